/*
 * Fragment for one page of a paged view, whose layout is picked by page number. newInstance puts
 * the number into the argument bundle, onCreate reads it, and onCreateView maps pages 0 through 7
 * to layouts. Any other number falls back to the empty-page layout.
 */
package net.lorrerex.kadmium73.chemistry;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AlcensPageFragment extends Fragment {

    int backColor;

    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    int pageNumber;

    /**
     * Use this instead of the constructor, because onCreate expects the page number in the
     * arguments.
     */
    static AlcensPageFragment newInstance(int page) {
        AlcensPageFragment pageFragment = new AlcensPageFragment();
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
        // Page order does not follow the layout numbering: the schema layout comes second, after
        // alcen_1.
        switch (pageNumber) {
            case 0:
                view = inflater.inflate(R.layout.alcen_1, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.alcen_schema, null);
                break;
            case 2:
                // Pages 2 and 5 reuse layouts from the alcan set, alcan_7 and alcan_4.
                view = inflater.inflate(R.layout.alcan_7, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.alcen_2, null);
                break;
            case 4:
                view = inflater.inflate(R.layout.alcen_3, null);
                break;
            case 5:
                view = inflater.inflate(R.layout.alcan_4, null);
                break;
            case 6:
                view = inflater.inflate(R.layout.alcen_4, null);
                break;
            case 7:
                view = inflater.inflate(R.layout.alcen_5, null);
                break;
            default:
                view = inflater.inflate(R.layout.fragment_empty, null);
        }
        return view;
    }


}
