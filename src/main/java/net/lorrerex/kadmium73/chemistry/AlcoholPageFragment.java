/*
 * Fragment for one page of a paged view. newInstance stores the page number in the argument
 * bundle, onCreate reads it, and onCreateView maps pages 0 through 4 to layouts, showing the
 * empty-page layout for any other number.
 */
package net.lorrerex.kadmium73.chemistry;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AlcoholPageFragment extends Fragment {


    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    int pageNumber;

    /**
     * Create pages through this factory so the page number is in the arguments, where it survives
     * recreation of the fragment.
     */
    static AlcoholPageFragment newInstance(int page) {
        AlcoholPageFragment pageFragment = new AlcoholPageFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        switch (pageNumber) {
            case 0:
                view = inflater.inflate(R.layout.alcohol_1, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.alcohol_2, null);
                break;
            case 2:
                // Pages 2 and 3 show alcohol_4 and then alcohol_3, so layout numbers do not match
                // page order here.
                view = inflater.inflate(R.layout.alcohol_4, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.alcohol_3, null);
                break;
            case 4:
                // The phenol layout is the last page, number 4.
                view = inflater.inflate(R.layout.alcohol_phenol, null);
                break;
            default:
                view = inflater.inflate(R.layout.fragment_empty, null);

        }
        return view;
    }

}
