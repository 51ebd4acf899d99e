/*
 * A pager page fragment where page 0 is a solution calculator and other pages show static layouts.
 * On page 0 the user enters a substance formula, a solution amount and then either a mass
 * percentage or a molar concentration. Enter in the percent or molar field triggers a calculation:
 * the formula is parsed with Equation to get the solute's molar mass, and the outputs are written
 * to four result views. Enter in the formula or amount field only strips the newline and hides the
 * keyboard. Mr is shared fragment state and keeps its last value between calculations.
 */
package net.lorrerex.kadmium73.chemistry;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Random;

public class SolutionPageFragment extends Fragment {

	static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
	
	int pageNumber;
	int backColor;
	
	static SolutionPageFragment newInstance(int page) {
		SolutionPageFragment pageFragment = new SolutionPageFragment();
		
		Bundle arguments = new Bundle();
		
		arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
		
		pageFragment.setArguments(arguments);
	
		return pageFragment;
	}
	
	public SolutionPageFragment(){
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
		
		Random rnd = new Random();
		backColor = Color.argb(40, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
	}
	
	/**
	 * Molar mass of the current solute. It starts at 0 and is only overwritten when the formula
	 * parses to a single substance.
	 */
	float Mr = 0.0f;
	/**
	 * Molar mass of water in g/mol, used to convert the solvent's mass into moles.
	 */
	float MrH2O = (float) 18.02;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		switch(pageNumber){
		case 0:
			view = inflater.inflate(R.layout.solution_1, null);
			
			// Final copies let the anonymous watchers reach these views and the window token.
			final View finalView = view;
			final EditText entityFormula = (EditText)view.findViewById(R.id.entityFormula);
			final EditText etVolume = (EditText)view.findViewById(R.id.etVolume);
			
			final TextView resultEntity = (TextView)view.findViewById(R.id.resultEntity);
			final TextView resultEntityMolar = (TextView)view.findViewById(R.id.resultEntityMolar);
			final TextView resultSolution = (TextView)view.findViewById(R.id.resultSolution);
			final TextView resultSolutionMolar = (TextView)view.findViewById(R.id.resultSolutionMolar);
			
			entityFormula.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					// The newline from Enter is removed and the keyboard hidden; because the
					// stripped text has no newline, the setText call does not re-trigger this
					// branch.
					if (arg0.toString().contains("\n")){
						
						InputMethodManager iMethod = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						iMethod.hideSoftInputFromWindow(finalView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						
						entityFormula.setText(arg0.toString().replace("\n", ""));
						
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
			
			etVolume.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					if (arg0.toString().contains("\n")){
						
						InputMethodManager iMethod = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						iMethod.hideSoftInputFromWindow(finalView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						
						etVolume.setText(arg0.toString().replace("\n", ""));
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
			
			final EditText editPercent = (EditText)view.findViewById(R.id.editPercent);
			
			editPercent.addTextChangedListener(new TextWatcher() {
				
			
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					if (arg0.toString().contains("\n")){
						InputMethodManager iMethod = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						iMethod.hideSoftInputFromWindow(finalView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						
						editPercent.setText(arg0.toString().replace("\n", ""));
						
						try{
							Equation result = new Equation(entityFormula.getText().toString(), getActivity());
							// Mr is updated only for a single left-side substance with no right
							// side. Otherwise the previous value stays, and while it is still 0
							// the mole result becomes infinite rather than throwing.
							if(result.left.size()==1 && result.rightSide == false){
								Mr = result.left.get(0).Mr();
							}
							// The newline is stripped again because arg0 still holds the text from
							// before setText.
							float percent = Float.valueOf(arg0.toString().replace("\n", ""));
							float volume = Float.valueOf(etVolume.getText().toString());
							
							// Treats the amount field as the solution's mass in grams: percent 10
							// and amount 200 give 20 g of solute and 180 g of water.
							float resultEntityValue = percent * volume / 100;
							float resultSolutionValue = volume - resultEntityValue;
							
							resultEntity.setText(String.format("%.2f г", resultEntityValue));
							resultSolution.setText(String.format("%.2f г", resultSolutionValue));
							// Continuing the example, 180 / 18.02 ≈ 9.99 mol of water.
							resultSolutionMolar.setText(String.format("%.2f моль", resultSolutionValue / MrH2O));
							resultEntityMolar.setText(String.format("%.2f моль", resultEntityValue / Mr));
						
						}catch(Exception ex){
							
						}
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
			
			final EditText editMolar = (EditText)view.findViewById(R.id.editMolar);
			editMolar.addTextChangedListener(new TextWatcher() {
				
			
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					if (arg0.toString().contains("\n")){
						InputMethodManager iMethod = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						iMethod.hideSoftInputFromWindow(finalView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						
						editMolar.setText(arg0.toString().replace("\n", ""));
						
						try{
							Equation result = new Equation(entityFormula.getText().toString(), getActivity());
							if(result.left.size()==1 && result.rightSide == false){
								Mr = result.left.get(0).Mr();
							}
							float molar = Float.valueOf(arg0.toString().replace("\n", ""));
							float volume = Float.valueOf(etVolume.getText().toString());
							
							// Here the amount field is read as litres: concentration 0.5 mol/L and
							// 2 L give 1 mol of solute, and with Mr 58.44 that is 58.44 g.
							float resultEntityMolarValue = molar * volume;
							
							
							resultEntityMolar.setText(String.format("%.2f моль", resultEntityMolarValue));
							resultEntity.setText(String.format("%.2f г", resultEntityMolarValue * Mr));
							// In this mode the solution line shows the total volume to make up to,
							// not a water mass.
							resultSolution.setText(String.format("до %.2f л", volume));
							// Water moles are not computed for molar concentration, so the old
							// value from a percent calculation is cleared.
							resultSolutionMolar.setText("");
						
						}catch(Exception ex){
							
						}
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
			// Pages 1 to 6 inflate static layouts, and any other page number gets the empty
			// layout.
			break;
		case 1:
			view = inflater.inflate(R.layout.solution_2, null);
			break;
		case 2:
			view = inflater.inflate(R.layout.solution_3, null);
			break;
		case 3:
			view = inflater.inflate(R.layout.solution_4, null);
			break;
		case 4:
			view = inflater.inflate(R.layout.solution_5, null);
			break;
		case 5:
			view = inflater.inflate(R.layout.solution_6, null);
			break;
		case 6:
			view = inflater.inflate(R.layout.solution_7, null);
			break;
		default:
			view = inflater.inflate(R.layout.fragment_empty, null);
		}
		return view;
	}
	
}
