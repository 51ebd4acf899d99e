/*
 * Shows one page of content picked by a page index: newInstance stores the index in the fragment's
 * arguments, onCreate reads it back into pageNumber, and onCreateView inflates the matching
 * layout.
 */
package net.lorrerex.kadmium73.chemistry;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EthersPageFragment extends Fragment {


    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    int pageNumber;

    /**
     * The index travels in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    static EthersPageFragment newInstance(int page) {
        EthersPageFragment pageFragment = new EthersPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set by newInstance, since getArguments() returns null otherwise.
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Index 0 gives ether_1 and 1 gives ether_2, while any other index, such as 2 or -1, gives
        // fragment_empty.
        switch (pageNumber) {
            case 0:
                view = inflater.inflate(R.layout.ether_1, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.ether_2, null);
                break;
            default:
                view = inflater.inflate(R.layout.fragment_empty, null);
        }
        return view;
    }


}
