/*
 * Fragment for one page of a paged view, picked by page number. newInstance saves the number in
 * the argument bundle, onCreate reads it, and onCreateView inflates aren_1 through aren_6 for
 * pages 0 to 5 and the schema for page 6. Any other number gives the empty-page layout.
 */
package net.lorrerex.kadmium73.chemistry;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ArenPageFragment extends Fragment {

    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    int pageNumber;

    /**
     * Pages should come from this factory, because onCreate reads the page number out of the
     * arguments it sets.
     */
    static ArenPageFragment newInstance(int page) {
        ArenPageFragment pageFragment = new ArenPageFragment();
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
                // Page n shows aren_(n+1) for pages 0 to 5, so page 0 shows aren_1.
                view = inflater.inflate(R.layout.aren_1, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.aren_2, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.aren_3, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.aren_4, null);
                break;
            case 4:
                view = inflater.inflate(R.layout.aren_5, null);
                break;
            case 5:
                view = inflater.inflate(R.layout.aren_6, null);
                break;
            case 6:
                // Unlike the other page sets, the schema here is the last page.
                view = inflater.inflate(R.layout.aren_schema, null);
                break;

            // Used for any number outside 0 to 6.
            default:
                view = inflater.inflate(R.layout.fragment_empty, null);
        }
        return view;
    }


}
