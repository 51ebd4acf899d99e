/*
 * Supplies the pages of a pager over five static layouts. newInstance records the page number in
 * the arguments, onCreate reads it back, and onCreateView inflates the matching layout.
 */
package net.lorrerex.kadmium73.chemistry;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ButlerovPageFragment extends Fragment {
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    /**
     * Read from the arguments in onCreate, before onCreateView uses it to pick the layout.
     */
    int pageNumber;

    static ButlerovPageFragment newInstance(int page) {
        ButlerovPageFragment pageFragment = new ButlerovPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = null;
        // Pages 0 to 4 map to butlerov_1 to butlerov_5, and any other number gets the empty
        // fragment layout.
        switch (pageNumber) {
            case 0:
                view = inflater.inflate(R.layout.butlerov_1, null);
              break;
            case 1:
                view = inflater.inflate(R.layout.butlerov_2, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.butlerov_3, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.butlerov_4, null);
                break;
            case 4:
                view = inflater.inflate(R.layout.butlerov_5, null);
                break;
            default: view = inflater.inflate(R.layout.fragment_empty, null);
        }

        return view;
    }
}
