/*
 * Fragment for one page of a paged view, whose content is picked by page number. newInstance
 * stores the number in the argument bundle, onCreate reads it back, and onCreateView maps pages 0
 * through 8 to fixed layouts, using the empty-page layout for any other number.
 */
package net.lorrerex.kadmium73.chemistry;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AlcansPageFragment extends Fragment {

    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    int pageNumber;

    /**
     * Build pages only through this factory. onCreate reads the page number from the arguments,
     * and the framework keeps arguments when it recreates the fragment.
     */
    static AlcansPageFragment newInstance(int page) {
        AlcansPageFragment pageFragment = new AlcansPageFragment();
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
                // A null parent means the layout's own root layout attributes are not applied
                // against container.
                view = inflater.inflate(R.layout.alcan_schema, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.alcan_1, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.alcan_2, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.alcan_3, null);
                break;
            case 4:
                view = inflater.inflate(R.layout.alcan_4, null);
                break;
            case 5:
                view = inflater.inflate(R.layout.alcan_5, null);
                break;
            case 6:
                // Page 6 holds the halogen layout, so alcan_6 and alcan_7 sit on pages 7 and 8.
                view = inflater.inflate(R.layout.alcan_halogen, null);
                break;
            case 7:
                view = inflater.inflate(R.layout.alcan_6, null);
                break;
            case 8:
                view = inflater.inflate(R.layout.alcan_7, null);
                break;

            // Covers any page number outside 0 to 8.
            default:
                view = inflater.inflate(R.layout.fragment_empty, null);
        }

        return view;
    }

}
