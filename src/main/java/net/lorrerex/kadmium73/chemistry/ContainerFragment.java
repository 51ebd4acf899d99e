/*
 * Hosts a ViewPager of topic pages. onCreateView reads the topic id from MainActivity, stores that
 * topic's page count in the static PAGE_COUNT and attaches an adapter built for the id. The
 * adapter reads the count from that shared static and creates one page fragment per position
 * through the matching class's newInstance. An id with no case gets an empty layout instead.
 */
package net.lorrerex.kadmium73.chemistry;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ContainerFragment extends Fragment {

    /**
     * Topic ids compared against MainActivity.ID_FRAGMENT. The values are not contiguous, and any
     * value not listed, such as 4 or 6, falls to the default branch.
     */
    public static final int
            ID_ATOM=0,
            ID_ENTITY=1,
            ID_REACTIONS=2,
            ID_OXY_REACTIONS=3,
            ID_ENTITY_GAS=5,
            ID_SOLUTION=7,
            ID_TERMO=9,
            ID_BUTLEROV=20,
            ID_ALCANS = 22,
            ID_ALCENS = 23,
            ID_ALCINS = 24,
            ID_ETHERS = 25,
            ID_ALCOHOL = 26,
            ID_ALDEHYDE = 27,
            ID_AREN = 28;
    static final String LOG_TAG = "fragmentLogs";
    /**
     * Static, so every adapter's getCount reads the same value: the one set by the most recent
     * onCreateView.
     */
    static int PAGE_COUNT = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The host must be a MainActivity, or this cast throws ClassCastException.
        int ID = ((MainActivity)getActivity()).ID_FRAGMENT;
        View v = inflater.inflate(R.layout.fragment_with_pager, container, false);

        // Each count must match the positions its page fragment handles, e.g. 11 for ID_ENTITY,
        // whose fragment has layouts for positions 0 to 10.
        switch (ID){
            case ID_ATOM:
                PAGE_COUNT = 7;
                break;
            case ID_ENTITY:
                PAGE_COUNT = 11;
                break;
            case ID_REACTIONS:
                PAGE_COUNT = 5;
                break;
            case ID_OXY_REACTIONS:
                PAGE_COUNT = 6;
                break;
            case ID_ENTITY_GAS:
                PAGE_COUNT = 4;
                break;
            case ID_SOLUTION:
                PAGE_COUNT = 7;
                break;
            case ID_TERMO:
                PAGE_COUNT = 7;
                break;
            case ID_BUTLEROV:
                PAGE_COUNT = 5;
                break;
            case ID_ALCANS:
                PAGE_COUNT = 9;
                break;
            case ID_ALCENS:
                PAGE_COUNT = 8;
                break;
            case ID_ALCINS:
                PAGE_COUNT = 2;
                break;
            case ID_ALCOHOL:
                PAGE_COUNT = 5;
                break;
            case ID_ALDEHYDE:
                PAGE_COUNT = 11;
                break;
            case ID_ETHERS:
                PAGE_COUNT = 2;
                break;
            case ID_AREN:
                PAGE_COUNT = 7;
                break;
            default:
                // An unknown id swaps in the empty layout and leaves PAGE_COUNT as an earlier call
                // set it.
                v = inflater.inflate(R.layout.fragment_empty, container, false);
        }

        // Null when the inflated layout has no view with id pager; then no adapter is set and the
        // view is returned as is.
        ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
        if (pager != null) {
            MyFragmentPagerAdapter pagerAdapter =
                    new MyFragmentPagerAdapter(((FragmentActivity) getActivity()).getSupportFragmentManager(), ID);
            pager.setAdapter(pagerAdapter);
        }
        return v;
    }


    /**
     * Keeps the topic id fixed from construction. As a FragmentStatePagerAdapter it may destroy
     * off-screen pages and rebuild them through getItem, so a position must always yield the same
     * page.
     */
    public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        final int ID;
        public MyFragmentPagerAdapter(FragmentManager fm, int ID) {
            super(fm);
            this.ID = ID;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Covers the same fifteen ids as the count switch; any other id returns null.
            switch (ID){
                case ID_ATOM:
                    return AtomPageFragment.newInstance(position);
                case ID_BUTLEROV:
                    return ButlerovPageFragment.newInstance(position);
                case ID_ENTITY:
                    return EntityPageFragment.newInstance(position);
                case ID_OXY_REACTIONS:
                    return ReduktionsOxydationsFragment.newInstance(position);
                case ID_ENTITY_GAS:
                    return GasPageFragment.newInstance(position);
                case ID_REACTIONS:
                    return ReactionsPageFragment.newInstance(position);
                case ID_SOLUTION:
                    return SolutionPageFragment.newInstance(position);
                case ID_TERMO:
                    return TermoPageFragment.newInstance(position);
                case ID_ALCANS:
                    return AlcansPageFragment.newInstance(position);
                case ID_ALCENS:
                    return AlcensPageFragment.newInstance(position);
                case ID_ALCINS:
                    return AlcinsPageFragment.newInstance(position);
                case ID_ALCOHOL:
                    return AlcoholPageFragment.newInstance(position);
                case ID_ALDEHYDE:
                    return AldehydePageFragment.newInstance(position);
                case ID_ETHERS:
                    return EthersPageFragment.newInstance(position);
                case ID_AREN:
                    return ArenPageFragment.newInstance(position);
            default:return null;
            }
        }
    }

}
