/*
 * Shows one page of a paged set of static layouts, choosing the layout from a page number.
 * newInstance stores that number in the arguments bundle, onCreate reads it back, and onCreateView
 * inflates the matching layout. Each creation also picks a random translucent background color.
 */
package net.lorrerex.kadmium73.chemistry;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

public class TermoPageFragment extends Fragment {

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public TermoPageFragment() {
    }

    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    int pageNumber;
    int backColor;

    static TermoPageFragment newInstance(int page) {
        TermoPageFragment pageFragment = new TermoPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        // Arguments survive recreation, unlike a constructor parameter.
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the fragment was not built through newInstance, getArguments() returns null and this
        // line throws.
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);

        Random rnd = new Random();
        // Alpha 40 of 255 with random RGB, chosen again each time onCreate runs.
        backColor = Color.argb(40, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=null;

        // Pages 0–6 map to termo_1 through termo_7, so page 3 inflates termo_4; any other number
        // gets fragment_empty.
        switch (pageNumber){

            case 0:
                view = inflater.inflate(R.layout.termo_1, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.termo_2, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.termo_3, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.termo_4, null);
                break;
            case 4:
                view = inflater.inflate(R.layout.termo_5, null);
                break;
            case 5:
                view = inflater.inflate(R.layout.termo_6, null);
                break;
            case 6:
                view = inflater.inflate(R.layout.termo_7, null);
                break;


            default:
                view=inflater.inflate(R.layout.fragment_empty,null);
                break;
        }

        return view;
    }
}
