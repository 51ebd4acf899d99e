/*
 * A pager page fragment that shows one of six static layouts chosen by the page number passed
 * through newInstance. Pages outside 0 to 5 fall back to an empty layout. It has no listeners or
 * shared state: onCreate reads the page number and picks a random translucent colour, and
 * onCreateView inflates the matching layout.
 */
package net.lorrerex.kadmium73.chemistry;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

public class ReduktionsOxydationsFragment extends Fragment {

	static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
	
	int pageNumber;
	int backColor;
	
	/**
	 * Puts the page number into the arguments bundle, which onCreate reads and which survives
	 * framework recreation, unlike constructor parameters.
	 */
	static ReduktionsOxydationsFragment newInstance(int page) {
		ReduktionsOxydationsFragment pageFragment = new ReduktionsOxydationsFragment();
		
		Bundle arguments = new Bundle();
		
		arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
		
		pageFragment.setArguments(arguments);
	
		return pageFragment;
	}
	
	public ReduktionsOxydationsFragment(){
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws if the fragment was not created through newInstance, because getArguments() would
		// then be null.
		pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
		
		Random rnd = new Random();
		// Alpha is fixed at 40 of 255 while each colour channel is random from 0 to 255.
		backColor = Color.argb(40, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		// For example, page 2 inflates the third layout, and page 6 or a negative number gives the
		// empty one.
		switch(pageNumber){
		case 0:
			view = inflater.inflate(R.layout.reduktions_oxydations_1, null);
			break;
		case 1:
			view = inflater.inflate(R.layout.reduktions_oxydations_2, null);
			break;
		case 2:
			view = inflater.inflate(R.layout.reduktions_oxydations_3, null);
			break;
		case 3:
			view = inflater.inflate(R.layout.reduktions_oxydations_4, null);
			break;
		case 4:
			view = inflater.inflate(R.layout.reduktions_oxydations_5, null);
			break;
		case 5:
			view = inflater.inflate(R.layout.reduktions_oxydations_6, null);
			break;
		default:
			view = inflater.inflate(R.layout.fragment_empty, null);
		}
		return view;
	}
	
}
