/*
 * A pager page that inflates one of several layouts chosen by its page number; only page 0 is
 * interactive. On that page, text typed into an edit field is parsed into an Equation, whose
 * output is drawn into layout containers as a formula, radicals and a percentage breakdown. The
 * host activity must implement onGetInitialEquation: onAttach casts it, and on page 0 onStart asks
 * it for a starting equation and calculates it if the text is non-empty. Pressing Enter in the
 * field recalculates, and the radio group switches the breakdown between entities and elements.
 * onCreateView must bind the view fields before onStart or Calculate runs.
 */
package net.lorrerex.kadmium73.chemistry;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.Random;

public class ReactionsPageFragment extends Fragment {

	private static final String LOG_TAG = "reactionsLog";
	static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
	
	int pageNumber;
	int backColor;
	
	TextView instruction;
	EditText et;
	LinearLayout formula;
	LinearLayout radicals;
	LinearLayout entities2;
	LinearLayout radicalPercent;
	TableLayout entities;
	RadioGroup radioGroup;
	RadioButton radio;
	Equation equation = null;
	
	/**
	 * Stores the page number in the fragment arguments so that onCreate can read it back,
	 * including when the framework recreates the fragment.
	 */
	static ReactionsPageFragment newInstance(int page) {
		ReactionsPageFragment pageFragment = new ReactionsPageFragment();
		
		Bundle arguments = new Bundle();
		
		arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
		
		pageFragment.setArguments(arguments);
	
		return pageFragment;
	}
	
	/**
	 * The framework recreates fragments through this no-argument constructor, so the page number
	 * must come from the arguments and not from constructor parameters.
	 */
	public ReactionsPageFragment(){
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is only filled when the fragment was built through newInstance; otherwise
		// this line throws a NullPointerException.
		pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
		
		Random rnd = new Random();
		// A random translucent colour with alpha 40 out of 255 and random red, green and blue
		// values, so each instance gets a different tint.
		backColor = Color.argb(40, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
	}
	
	/**
	 * Этот итрфейс включает в себя метод который позволяет объекту ReactionsPageFragment  
	 * запросить основную строку для вычисления.
	 */
	public interface onGetInitialEquation{
		String GetInitialEquation();
	}
	
	/**
	 * Assigned in onAttach, so it is non-null from onAttach onward and can be used in onStart.
	 */
	public onGetInitialEquation getInitialEquation;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try{
			// Fails fast with a readable message when the host activity does not implement the
			// interface.
			getInitialEquation = (ReactionsPageFragment.onGetInitialEquation)activity;
		}catch(ClassCastException e){
			throw new ClassCastException(activity.toString() + " must implement onGetInitialEquation");
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The edit field and result views are bound only for page 0, so other pages must not reach
		// Calculate.
		if(pageNumber == 0){
			String initialE = getInitialEquation.GetInitialEquation();
			// An empty string skips calculation; a null return from the host would throw here.
			if(!initialE.equals("")){
				et.setText(initialE);
				Calculate();
			};
		}
	}
	
	/**
	 * Rebuilds the Equation from the current text each time, then draws the formula, radicals and
	 * molar-mass sum before the percentages. entities2 is cleared first because the element mode
	 * adds views to it and the entity mode does not.
	 */
	private void Calculate(){
			equation = new Equation(et.getText().toString(), getActivity());
			
			instruction.setVisibility(View.VISIBLE);
			radioGroup.setVisibility(View.VISIBLE);
			equation.visualize(formula);
			equation.visualizeEquationByRadicals(radicals);
			equation.calculateSummMr();
			entities2.removeAllViews();
			// radio is the "entities" button; when it is not checked, the element-based breakdown
			// is shown.
			if(radio.isChecked()){
				showPercentsByEntities(equation, radicalPercent, entities);
			}else {
				showPercentsByElements(equation, radicalPercent, entities2, entities);
			}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		// Page number selects the layout; pages outside 0 to 4 get the empty layout.
		switch(pageNumber){
		case 0:
			view = inflater.inflate(R.layout.reactions_1, null);
			
			et = (EditText)view.findViewById(R.id.reactionEdit);
			formula = (LinearLayout)view.findViewById(R.id.resultFormula);
			radicals = (LinearLayout)view.findViewById(R.id.radicals);
			radicalPercent = (LinearLayout)view.findViewById(R.id.radicalPercent); 
			entities = (TableLayout)view.findViewById(R.id.entities);
			entities2 = (LinearLayout)view.findViewById(R.id.entities2);
			instruction = (TextView)view.findViewById(R.id.instruction);
			radioGroup = (RadioGroup)view.findViewById(R.id.radioGroup);
			radio = (RadioButton)view.findViewById(R.id.radioEntities);
			
			((RadioGroup)view.findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Before the first calculation there is no equation to redraw, so changing the
					// mode does nothing.
					if(equation == null)
						return;
					if(radio.isChecked()){
						showPercentsByEntities(equation, radicalPercent, entities);
					}else{
						showPercentsByElements(equation, radicalPercent, entities2, entities);
					}
					entities2.removeAllViews();
					
				}
			});
			
			// A final copy is needed so the anonymous TextWatcher can take the window token for
			// hiding the keyboard.
			final View finalView = view;
			
			((EditText)view.findViewById(R.id.reactionEdit)).addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
					// A newline from the Enter key acts as the submit signal. The keyboard is
					// hidden, the newline is stripped, and the equation is calculated. The setText
					// call triggers this listener again, but the stripped text has no newline, so
					// it does not loop.
					if (arg0.toString().contains("\n")){
						
						InputMethodManager iMethod = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						iMethod.hideSoftInputFromWindow(finalView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						entities2.removeAllViews();
						et.setText(arg0.toString().replace("\n", ""));
						Calculate();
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
			break;
		case 1:
			view = inflater.inflate(R.layout.reactions_2, null);
			break;
		case 2:
			view = inflater.inflate(R.layout.reactions_3, null);
			break;
		case 3:
			view = inflater.inflate(R.layout.reactions_4, null);
			break;
		case 4:
			view = inflater.inflate(R.layout.reactions_5, null);
			break;
		default:
			view = inflater.inflate(R.layout.fragment_empty, null);
		}
		return view;
	}
	
	/**
	 * In element mode the percentages go to one container and the entities are split between a
	 * table and a second linear container.
	 */
	private void showPercentsByElements(Equation equation, LinearLayout linearLayoutToPercents, LinearLayout linearLayoutToEntities, TableLayout tableLayoutToEntities){
		equation.visualizePercentByElements(linearLayoutToPercents);
		equation.visualizeEntityesByElements(tableLayoutToEntities, linearLayoutToEntities);
	}
	
	/**
	 * In entity mode only the table receives the entities, which is why Calculate clears entities2
	 * beforehand.
	 */
	private void showPercentsByEntities(Equation equation, LinearLayout linearLayoutToPercents, TableLayout tableLayoutToEntities){
		equation.visualizePercentByRadicals(linearLayoutToPercents);
		equation.visualizeEntityesByRadicals(tableLayoutToEntities);
	}
	
	
}
