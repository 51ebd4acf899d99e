/*
 * Checks the atom page, which opens at position 0 of the inorganic menu. Entering an atomic number
 * or a symbol fills in the other field and the electron count of each subshell. Bad input brings a
 * toast and falls back to hydrogen. Other checks cover the step buttons, the button that opens the
 * periodic table, and the element card with its browser and detail buttons. Every test first calls
 * open(), which stores the activity in main so that text() and field() can read its views.
 */
package net.lorrerex.kadmium73.chemistry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AtomPageTest {

    private MainActivity main;

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private EditText field(int id) {
        return main.findViewById(id);
    }

    private void open() {
        main = Ui.start();
        Ui.choose(main, false, 0);
    }

    @Test
    public void numberSymbolAndCheckButtonDrawTheConfiguration() {
        open();
        Ui.enter(field(R.id.editNumber), "26");
        // Iron has 26 electrons, ending in 3d6 4s2.
        assertEquals("Fe", text(R.id.elementName));
        assertEquals("2", text(R.id.e_4s));
        assertEquals("6", text(R.id.e_3d));

        Ui.enter(field(R.id.elementName), "Cu");
        assertEquals("29", text(R.id.editNumber));
        // Copper is one of the exceptions: one 4s electron moves to 3d, which gives 3d10 4s1.
        assertEquals("10", text(R.id.e_3d));
        assertEquals("1", text(R.id.e_4s));

        field(R.id.editNumber).setText("1");
        field(R.id.elementName).setText("Cr");
        // When the number and the symbol disagree, the check button takes the symbol: Cr overrides
        // the number 1, which gives 24 and the exception 3d5 4s1.
        main.findViewById(R.id.checkElement).performClick();
        assertEquals("24", text(R.id.editNumber));
        assertEquals("5", text(R.id.e_3d));
    }

    @Test
    public void badNumberFallsBackToOneAndButtonsStep() {
        open();
        main.findViewById(R.id.numberIncrease).performClick();
        main.findViewById(R.id.numberIncrease).performClick();
        main.findViewById(R.id.numberDecrease).performClick();
        // Starting from 1, the steps go up, up and down, which gives 2, helium.
        assertEquals("He", text(R.id.elementName));
        Ui.enter(field(R.id.editNumber), "abc");
        // The toast is the page's message for an invalid atomic number.
        assertEquals("Неверный порядковый номер!", ShadowToast.getTextOfLatestToast());
        assertEquals("H", text(R.id.elementName));
        // Stepping down from 1 stays at hydrogen, with one 1s electron.
        main.findViewById(R.id.numberDecrease).performClick();
        assertEquals("1", text(R.id.e_1s));
        // The toast count starts again here, so that only the three clicks below are counted.
        ShadowToast.reset();
        field(R.id.editNumber).setText("");
        for (int button : new int[]{R.id.numberIncrease, R.id.numberDecrease, R.id.checkElement})
            main.findViewById(button).performClick();
        // With an empty number field, each of the three buttons shows one toast.
        assertEquals(3, ShadowToast.shownToastCount());

        main.findViewById(R.id.MendeleevTable).performClick();
        assertEquals(PeriodicActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void elementCardShowsTypeAndOpensDetailsAndWikipedia() {
        open();
        Ui.enter(field(R.id.editNumber), "26");
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // Lets the page switch finish before the click on the second page.
        Ui.idle();
        main.findViewById(R.id.elementLatin).performClick();
        AlertDialog card = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Переходный металл", ((TextView) card.findViewById(R.id.elementType)).getText().toString());
        assertEquals("Fe : Железо", ((TextView) card.findViewById(R.id.elementHead)).getText().toString());
        card.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Ui.idle();
        // The neutral button opens a VIEW intent, which is the Wikipedia link.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        card.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(Activitynfo.class.getName(), info.getComponent().getClassName());
        // The positive button passes the string resource with the full text for the element's type
        // as infoId.
        assertEquals(R.string.transitionalMetallsTextFull, info.getIntExtra("infoId", 0));

        Ui.enter(field(R.id.editNumber), "2");
        main.findViewById(R.id.elementLatin).performClick();
        // For element 2 the positive button reads just OK, with no detail link.
        assertEquals("OK", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
