/*
 * Checks the periodic table: the cells survive the landscape recreation, clicking a cell opens the
 * element card, and its neutral button returns the element to the atom page. The adapters are
 * static fields, so each test starts by clearing them. A cell's symbol is read by asking the
 * grid's adapter for a fresh view.
 */
package net.lorrerex.kadmium73.chemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PeriodicActivityTest {

    @Before
    public void dropAdaptersOfEarlierTests() throws Exception {
        for (String name : new String[]{"adapter", "lantanoidesAdapter", "actinoidesAdapter"}) {
            java.lang.reflect.Field f = PeriodicActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static String symbol(Activity a, int grid, int cell) {
        View v = ((GridView) a.findViewById(grid)).getAdapter().getView(cell, null, null);
        return ((TextView) v.findViewById(R.id.elSym)).getText().toString();
    }

    @Test
    public void tableShowsCellsAndHandsTheChosenElementToTheAtomPage() {
        MainActivity main = Ui.start();
        Ui.choose(main, false, 6);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        ActivityController<PeriodicActivity> controller = Robolectric.buildActivity(PeriodicActivity.class, started).setup();
        // the landscape request recreates the table, and the new one draws its cells itself
        PeriodicActivity table = controller.recreate().get();
        GridView cells = table.findViewById(R.id.gvMain);
        // After the recreate, the views are inflated with the new activity as context.
        assertSame(table, cells.getAdapter().getView(0, null, cells).getContext());
        // 18 cells per row, so index 36 is the first column of the third row: Na.
        assertEquals("Na", symbol(table, R.id.gvMain, 2 * 18));
        assertEquals("La", symbol(table, R.id.lantanoides, 0));
        assertEquals("Ac", symbol(table, R.id.actinoides, 0));

        cells.performItemClick(null, 2 * 18, 0);
        AlertDialog card = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Na : Натрий", ((TextView) card.findViewById(R.id.elementHead)).getText().toString());
        assertEquals("№11", ((TextView) card.findViewById(R.id.idElement)).getText().toString());
        card.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Ui.idle();
        // The neutral button returns RESULT_OK with the element number and closes the table.
        assertEquals(Activity.RESULT_OK, shadowOf(table).getResultCode());
        Intent result = shadowOf(table).getResultIntent();
        assertEquals(11, result.getIntExtra("elementId", 0));
        assertTrue(table.isFinishing());

        // Hands the result back to the main screen. The atom page then shows sodium and its single
        // 3s electron.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, result);
        Ui.idle();
        assertEquals("Na", ((TextView) main.findViewById(R.id.elementName)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.e_3s)).getText().toString());
    }
}
