/*
 * Checks that start-up counts launches in the default preferences and takes the advertising branch
 * on the third one. Then it checks that the menu button shows 12 items in inorganic mode and 10 in
 * organic mode. Organic mode is static and outlives a single activity, so the test sets it with
 * the toggle before it counts.
 */
package net.lorrerex.kadmium73.chemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsBothMenusAndTakesTheAdBranchOnTheThirdStart() throws Exception {
        // A stored count of 2 makes this launch the third.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("starts", 2).commit();
        MainActivity activity = Ui.start();

        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("starts", 0));
        // Reflection is the only way to reach the private interstitial field.
        java.lang.reflect.Field ad = MainActivity.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        assertNotNull(ad.get(activity));
        assertFalse(activity.isFinishing());

        ToggleButton organic = activity.findViewById(R.id.but_organic);
        organic.performClick();
        if (organic.isChecked()) organic.performClick(); // the mode is static: set it off through the toggle
        activity.findViewById(R.id.button).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // 12 items in the inorganic menu, which matches positions 0 to 11 used in the other tests.
        assertEquals(12, menu.getListView().getAdapter().getCount());
        menu.dismiss();

        organic.performClick();
        activity.findViewById(R.id.button).performClick();
        // 10 items in the organic menu, positions 0 to 9.
        assertEquals(10, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
    }
}
