/*
 * Fragment for one page of a paged view with eleven pages, numbered 0 to 10. newInstance stores
 * the page number in the argument bundle, onCreate reads it back, and onCreateView inflates the
 * layout for that number. Any number outside the range gives the empty-page layout.
 */
package net.lorrerex.kadmium73.chemistry;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AldehydePageFragment extends Fragment {

    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    int pageNumber;

    /**
     * Always build pages here and not with the bare constructor. onCreate reads the page number
     * from the arguments, which are kept when the framework recreates the fragment.
     */
    static AldehydePageFragment newInstance(int page) {
        AldehydePageFragment pageFragment = new AldehydePageFragment();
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
                view = inflater.inflate(R.layout.aldehyde_1, null);
                break;
            case 1:
                // The schema layout is page 1, between aldehyde_1 and aldehyde_2, so from page 2
                // on each page shows the layout numbered the same as the page.
                view = inflater.inflate(R.layout.aldehyde_schema, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.aldehyde_2, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.aldehyde_3, null);
                break;
            case 4:
                view = inflater.inflate(R.layout.aldehyde_4, null);
                break;
            case 5:
                view = inflater.inflate(R.layout.aldehyde_5, null);
                break;
            case 6:
                view = inflater.inflate(R.layout.aldehyde_6, null);
                break;
            case 7:
                view = inflater.inflate(R.layout.aldehyde_7, null);
                break;
            case 8:
                view = inflater.inflate(R.layout.aldehyde_8, null);
                break;
            case 9:
                view = inflater.inflate(R.layout.aldehyde_9, null);
                break;
            // Page 10 is the last mapped page.
            case 10:
                view = inflater.inflate(R.layout.aldehyde_10, null);
                break;
            // Reached for negative numbers or numbers above 10.
            default:
                view = inflater.inflate(R.layout.fragment_empty, null);
                break;

        }
        return view;
    }


}
