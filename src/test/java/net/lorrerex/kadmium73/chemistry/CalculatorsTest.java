/*
 * Checks the calculator pages reached from the inorganic menu: the reaction balancer at position
 * 2, the gas laws at 5, solutions at 7, and qualitative reactions at 10. On the reaction page each
 * compound gets a row in the entities table. field() and result() reach into these rows to enter
 * an amount and to read the converted result. Expected numbers are written as the pages format
 * them, with two decimals and the unit words in Russian.
 */
package net.lorrerex.kadmium73.chemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    @Test
    public void reactionsBalanceAndFillAmountsInBothModes() {
        MainActivity a = open(2);
        Ui.enter(a.findViewById(R.id.reactionEdit), "NaOH+H2SO4=Na2SO4+H2O");
        // The balancer adds a coefficient of 2 to NaOH and to H2O, so that Na, H and O balance.
        assertEquals("2NaOH+H2SO4=Na2SO4+2H2O", Ui.text(a.findViewById(R.id.resultFormula)));
        String mr = Ui.text(a.findViewById(R.id.radicals));
        for (String m : new String[]{"(NaOH) = 40.00", "(H2SO4) = 98.07", "(Na2SO4) = 142.04", "(H2O) = 18.02"})
            assertTrue(mr, mr.contains(m));
        assertTrue(Ui.text(a.findViewById(R.id.radicalPercent)).contains("Массовая доля элементов"));

        // A trailing m marks moles. 2 mol of NaOH shows 79.99 g, and the 2:1 coefficients give 1
        // mol of H2SO4.
        Ui.enter(field(a, 0), "2m");
        String byNa = Ui.text(a.findViewById(R.id.entities2));
        assertTrue(byNa, byNa.contains("M(NaOH)=79.99 г -> 2.00 моль") && byNa.contains("M(H2SO4)=98.07 г -> 1.00 моль"));

        // Switching to the compounds mode changes the mass-fraction text from elements to
        // compounds.
        a.findViewById(R.id.radioEntities).performClick();
        assertTrue(Ui.text(a.findViewById(R.id.radicalPercent)).contains("Массовая доля соединений"));
        // A trailing l marks litres of gas. 11.2 l / 22.4 = 0.5 mol of H2SO4, which needs 1 mol
        // (40 g) of NaOH in row 0.
        Ui.enter(field(a, 1), "11.2l");
        assertEquals("M=40.00 г -> 1.00 моль", result(a, 0));
        // A plain number is grams. 80 g / 40 = 2 mol of NaOH, which gives 2 mol (36.03 g) of the
        // water in row 3.
        Ui.enter(field(a, 0), "80");
        assertEquals("M=36.03 г -> 2.00 моль", result(a, 3));
        a.findViewById(R.id.radioElements).performClick();
        assertTrue(Ui.text(a.findViewById(R.id.radicalPercent)).contains("Массовая доля элементов"));

        // A new equation rebuilds the result: 2NaCl balances Na and Cl.
        Ui.enter(a.findViewById(R.id.reactionEdit), "BaCl2+Na2SO4=BaSO4+NaCl");
        assertEquals("BaCl2+Na2SO4=BaSO4+2NaCl", Ui.text(a.findViewById(R.id.resultFormula)));
    }

    @Test
    public void gasFillsMrAndSolvesTheEmptyValues() {
        MainActivity a = open(5);
        Ui.enter(a.findViewById(R.id.gasFormula), "O2");
        // Entering the formula fills in Mr: O2 = 2 × 16.00.
        assertEquals("32.00", value(a, R.id.etMr));
        ((EditText) a.findViewById(R.id.etN)).setText("1");
        ((EditText) a.findViewById(R.id.etT)).setText("273");
        Ui.enter(a.findViewById(R.id.etV), "22.4");
        // PV = nRT with n = 1, T = 273 and V = 22.4 gives P = 1.00.
        assertEquals("1.00", value(a, R.id.etP));
        Ui.enter(a.findViewById(R.id.etMass), "64");
        // 64 g / 32.00 = 2.00 mol.
        assertEquals("2.00", value(a, R.id.etN));
        // n is solved again from P, V and T, and the mass follows from Mr
        ((EditText) a.findViewById(R.id.etN)).setText("");
        Ui.enter(a.findViewById(R.id.etT), "273");
        assertEquals("1.00", value(a, R.id.etN));
        // n comes out only close to 1 here, so the mass Mr × n is 31.98 rather than 32.00.
        assertEquals("31.98", value(a, R.id.etMass));
        // a comma-decimal locale writes Mr as "61,83"; the one-letter B stays outside the group
        Locale.setDefault(new Locale("ru"));
        Ui.enter(a.findViewById(R.id.gasFormula), "B(OH)3");
        assertEquals("61,83", value(a, R.id.etMr));
        ((EditText) a.findViewById(R.id.etN)).setText("");
        Ui.enter(a.findViewById(R.id.etT), "273");
        // The same rounded n times 61.83 gives 61.79.
        assertEquals("61,79", value(a, R.id.etMass));
    }

    @Test
    public void solutionByPercentAndByMolarity() {
        MainActivity a = open(7);
        Ui.enter(a.findViewById(R.id.entityFormula), "NaCl");
        Ui.enter(a.findViewById(R.id.etVolume), "200");
        Ui.enter(a.findViewById(R.id.editPercent), "10");
        // 10% of 200 g of solution is 20 g of NaCl, and 180 g is the rest.
        assertEquals("20.00 г", value(a, R.id.resultEntity));
        assertEquals("180.00 г", value(a, R.id.resultSolution));
        assertEquals("9.99 моль", value(a, R.id.resultSolutionMolar));

        Ui.enter(a.findViewById(R.id.etVolume), "2");
        Ui.enter(a.findViewById(R.id.editMolar), "0.5");
        // A volume of 2 at 0.5 molar gives 1.00 mol, and one mole of NaCl is 58.44 g.
        assertEquals("1.00 моль", value(a, R.id.resultEntityMolar));
        assertEquals("58.44 г", value(a, R.id.resultEntity));

        ((EditText) a.findViewById(R.id.etVolume)).setText("");
        Ui.enter(a.findViewById(R.id.editMolar), "3");
        // With the volume empty, the molar result keeps its earlier value of 1.00 mol.
        assertEquals("1.00 моль", value(a, R.id.resultEntityMolar));
    }

    @Test
    public void qualitativeReactionGoesToTheReactionsPage() {
        // Keeps the controller, so that the main activity can be paused and resumed later.
        ActivityController<MainActivity> main = Ui.launch();
        Ui.choose(main.get(), false, 10);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        Activitynfo info = Robolectric.buildActivity(Activitynfo.class, intent).setup().get();
        assertEquals("Качественные реакции:", info.getTitle());
        assertTrue(Ui.text(info.findViewById(R.id.textInfoFull)).startsWith("Качественные реакции позволяют"));

        shadowOf(info).clickMenuItem(R.id.action_calculation);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Nine reactions are listed. Item 6 is the iron(III) test with NaOH.
        assertEquals(9, list.getCount());
        assertEquals("FeCl3 + 3NaOH → Fe(OH)3↓ + 3NaCl", list.getItemAtPosition(6).toString());
        list.performItemClick(null, 6, 6);
        // Choosing a reaction closes the info screen.
        assertTrue(info.isFinishing());

        main.pause().resume();
        Ui.idle();
        // On resume the main screen shows the chosen reaction in balancer form, with = in place of
        // the arrows and the precipitate mark.
        assertEquals("FeCl3+3NaOH=Fe(OH)3+3NaCl", Ui.text(main.get().findViewById(R.id.resultFormula)));

        Activitynfo bare = Robolectric.buildActivity(Activitynfo.class).setup().get();
        shadowOf(bare).clickMenuItem(R.id.action_calculation);
        // Started without extras, the info screen offers an empty list.
        assertEquals(0, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    private static MainActivity open(int position) {
        MainActivity a = Ui.start();
        Ui.choose(a, false, position);
        return a;
    }

    private static EditText field(MainActivity a, int row) {
        TableRow r = (TableRow) ((TableLayout) a.findViewById(R.id.entities)).getChildAt(row);
        // Returns the first EditText in the row.
        for (int i = 0; ; i++) if (r.getChildAt(i) instanceof EditText) return (EditText) r.getChildAt(i);
    }

    private static String result(MainActivity a, int row) {
        ViewGroup r = (ViewGroup) ((TableLayout) a.findViewById(R.id.entities)).getChildAt(row);
        // The third child of a row holds its converted result.
        return Ui.text(r.getChildAt(2));
    }

    private static String value(MainActivity a, int id) {
        return Ui.text(a.findViewById(id));
    }
}
