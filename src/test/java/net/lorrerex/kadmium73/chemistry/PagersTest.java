/*
 * For each menu item that opens a pager, checks the page count and that each page builds its view.
 * Then it checks the items that start other screens instead: the periodic table for a result, the
 * solution and info screens, and the rating link to the app market. When no app can open that
 * link, the link's action string shows up as a toast.
 */
package net.lorrerex.kadmium73.chemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagersTest {

    @Test
    public void everyPagerShowsItsPages() {
        // {organic, position, pages}
        int[][] items = {{0, 0, 7}, {0, 1, 11}, {0, 2, 5}, {0, 3, 6}, {0, 5, 4}, {0, 7, 7}, {0, 9, 7},
                {1, 0, 5}, {1, 2, 9}, {1, 3, 8}, {1, 4, 2}, {1, 5, 2}, {1, 6, 5}, {1, 7, 11}, {1, 8, 7}};
        MainActivity main = Ui.start();
        for (int[] item : items) {
            Ui.choose(main, item[0] == 1, item[1]);
            ViewPager pager = main.findViewById(R.id.pager);
            PagerAdapter adapter = pager.getAdapter();
            // The adapter reports the number of pages expected for this item.
            assertEquals(item[2], adapter.getCount());
            for (int i = 0; i < item[2]; i++) {
                Fragment page = (Fragment) adapter.instantiateItem(pager, i);
                // finishUpdate commits the fragment transaction, so the page's view exists for the
                // check below.
                adapter.finishUpdate(pager);
                assertNotNull(item[1] + "/" + i, page.getView());
            }
        }
        Ui.choose(main, true, 1);
        // Organic position 1 starts the organic classification screen, and building it checks that
        // it sets up.
        Robolectric.buildActivity(ClassifyOrganicActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void otherMenuItemsStartTheirScreens() {
        MainActivity main = Ui.start();
        Ui.choose(main, false, 6);
        // The periodic table is started for a result, because it returns the chosen element.
        assertEquals(PeriodicActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Ui.choose(main, false, 8);
        assertEquals(SolutionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Ui.choose(main, false, 10);
        Intent info = shadowOf(main).getNextStartedActivity();
        // The qualitative reactions item passes its text resource and its title as extras.
        assertEquals(R.string.test_reactions_non_organic, info.getIntExtra("infoId", 0));
        assertEquals("Качественные реакции:", info.getStringExtra("title"));
        for (boolean organic : new boolean[]{false, true}) {
            // With the check off, the market intent is recorded even though no app handles it.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            Ui.choose(main, organic, organic ? 9 : 11);
            Intent rate = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals("market", rate.getData().getScheme());
            // now nothing can open it, and startActivity throws
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            ShadowToast.reset();
            Ui.choose(main, organic, organic ? 9 : 11);
            // The failure shows the intent's action string in a toast.
            assertEquals(Intent.ACTION_VIEW, ShadowToast.getTextOfLatestToast());
        }
    }
}
