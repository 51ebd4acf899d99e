/*
 * Inflates one static layout per pager position for the ID_ENTITY topic. newInstance stores the
 * position in the fragment arguments, onCreate reads it back, and onCreateView picks the layout
 * from it.
 */
package net.lorrerex.kadmium73.chemistry;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

public class EntityPageFragment extends Fragment {

    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    int pageNumber;
    int backColor;

    /**
     * Passing the page through arguments, not a constructor, lets the system rebuild the fragment
     * with the same page after destroying it.
     */
    static EntityPageFragment newInstance(int page) {
        EntityPageFragment pageFragment = new EntityPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null unless arguments were set, so the fragment must come from
        // newInstance.
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);

        Random rnd = new Random();
        // A random colour with alpha 40 of 255, picked afresh each time onCreate runs.
        backColor = Color.argb(40, rnd.nextInt(256), rnd.nextInt(256),
                rnd.nextInt(256));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept for any position outside 0 to 10. Inflating with a null root means layout
        // attributes that depend on a parent are not applied to the page's root view.
        View view = inflater.inflate(R.layout.fragment_empty, null);

        switch(pageNumber){
            case 0:
                view = inflater.inflate(R.layout.entity_1, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.entity_2, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.entity_3, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.entity_4, null);
                break;
            case 4:
                view = inflater.inflate(R.layout.entity_5, null);
                break;
            case 5:
                view = inflater.inflate(R.layout.entity_6, null);
                break;
            case 6:
                view = inflater.inflate(R.layout.entity_7, null);
                break;
            case 7:
                // For positions 0 to 6 the layout number is the position plus one, and for 8 to 10
                // it equals the position. Position 7 takes entity_7_1.
                view = inflater.inflate(R.layout.entity_7_1, null);
                break;
            case 8:
                view = inflater.inflate(R.layout.entity_8, null);
                break;
            case 9:
                view = inflater.inflate(R.layout.entity_9, null);
                break;
            case 10:
                view = inflater.inflate(R.layout.entity_10, null);
                break;

        }

        return view;
    }

}
