/*
 * Drives the solubility screens through Robolectric as a user would. The first test opens topic 8
 * of the inorganic menu and feeds the intent MainActivity started into SolutionActivity. It then
 * reads cells of its grid and the dialogs that clicks on them open. The second test opens topic 2,
 * enters four formulas and checks the text colour of each result row. It also checks which rows
 * open a dialog when clicked.
 */
package net.lorrerex.kadmium73.chemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SolubilityTest {

    @Test
    public void tableShowsIonsAndCompounds() {
        MainActivity main = Ui.start();
        Ui.choose(main, false, 8);
        // SolutionActivity gets the very intent MainActivity started, so it sees the same extras a
        // real launch would pass.
        GridView grid = Robolectric.buildActivity(SolutionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get().findViewById(R.id.gvMain);
        assertEquals("H+1", Ui.text(grid.getAdapter().getView(1, null, grid)));
        assertEquals("OH-1", Ui.text(grid.getAdapter().getView(20, null, grid)));
        // Index 1 holds an ion and index 20 holds OH-1, so a row has 20 cells; row 3, column 4 is
        // 3*20+4 = 64.
        assertEquals("Р", Ui.text(grid.getAdapter().getView(3 * 20 + 4, null, grid)));
        assertEquals("Н", Ui.text(grid.getAdapter().getView(8 * 20 + 6, null, grid)));
        grid.performItemClick(null, 3 * 20 + 4, 0);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Хлорид натрия", dialog.getTitle().toString());
        assertEquals("Растворимое соединение", dialog.getMessage().toString());
        grid.performItemClick(null, 8 * 20 + 1, 0);
        assertEquals("Серная кислота", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Ca(OH)2", new Radical("Ca(OH)2", main.db).toString());
    }

    @Test
    public void compoundCheckMarksBalancedSaltsAcidsAndBases() {
        MainActivity main = Ui.start();
        Ui.choose(main, false, 2);
        // Ui.enter appends the newline that starts the check of all four formulas.
        Ui.enter(main.findViewById(R.id.reactionEdit), "NaCl+Ca(OH)2+H2SO4+NaCl2");
        LinearLayout rows = main.findViewById(R.id.radicals);
        int correct = Color.parseColor("#364d00");
        // Children 1 to 3 must carry the colour; child 0 is never checked.
        for (int i = 1; i <= 3; i++) assertEquals(correct, colour(rows, i));
        assertNotEquals(correct, colour(rows, 4));
        // The topic menu is still the latest dialog, so assertSame proves clicking child 4 opened
        // nothing.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        rows.getChildAt(4).performClick();
        assertSame(menu, ShadowAlertDialog.getLatestAlertDialog());
        rows.getChildAt(1).performClick();
        assertEquals("Хлорид натрия\nРастворимое соединение",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Throws ClassCastException if a row is not a ViewGroup or its second child is not a TextView.
     */
    private static int colour(LinearLayout rows, int row) {
        return ((TextView) ((ViewGroup) rows.getChildAt(row)).getChildAt(1)).getCurrentTextColor();
    }
}
