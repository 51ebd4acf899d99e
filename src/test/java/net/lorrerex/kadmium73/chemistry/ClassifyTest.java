/*
 * Checks the classification screen, which opens at position 4 of the inorganic menu. Its Simple,
 * Complex and Elements toggles each show their own group of buttons. The Oxides button opens a
 * short dialog, and its positive button leads to the full text on the info screen. The metal and
 * non-metal buttons open their own screens, where each button's dialog offers a detail link only
 * where a full text exists. assertVisible checks a whole group at once, and assertButton clicks a
 * button, checks the label of the dialog's positive button, and closes the dialog.
 */
package net.lorrerex.kadmium73.chemistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {
    private static final int[] SIMPLE = {R.id.butMetalls, R.id.butNonMetalls};
    private static final int[] COMPLEX = {R.id.butOxids, R.id.butBasic, R.id.butAmphoteric, R.id.butAcid,
            R.id.butHydrooxids, R.id.butAcids};

    @Test
    public void togglesShowTheirButtonsAndOxidsLeadToTheFullText() {
        MainActivity main = Ui.start();
        Ui.choose(main, false, 4);
        Intent classify = shadowOf(main).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ClassifyActivity.class, classify).setup().get();
        activity.findViewById(R.id.butSimple).performClick();
        assertVisible(activity, SIMPLE, View.VISIBLE);
        // Simple shows the metal and non-metal buttons and hides every compound button.
        assertVisible(activity, COMPLEX, View.INVISIBLE);
        activity.findViewById(R.id.butComplex).performClick();
        assertVisible(activity, SIMPLE, View.INVISIBLE);
        assertVisible(activity, COMPLEX, View.VISIBLE);
        activity.findViewById(R.id.butElements).performClick();
        assertVisible(activity, SIMPLE, View.VISIBLE);
        // Elements shows both groups.
        assertVisible(activity, COMPLEX, View.VISIBLE);

        activity.findViewById(R.id.butOxids).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Оксиды", shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getText(R.string.oxidsText),
                ((TextView) dialog.findViewById(R.id.textInfo)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(R.string.oxidsTextFull, full.getIntExtra("infoId", 0));
        // Going on to the full text passes its resource as infoId and closes the classification
        // screen.
        assertTrue(activity.isFinishing());
        Activity info = Robolectric.buildActivity(Activitynfo.class, full).setup().get();
        assertEquals(info.getText(R.string.oxidsTextFull).toString(),
                ((TextView) info.findViewById(R.id.textInfoFull)).getText().toString());
        // The info screen reached this way is titled with the generic heading for further
        // information.
        assertEquals("Дополнительная информация", info.getTitle().toString());

        // Built again from the same intent, because the earlier activity is finishing.
        activity = Robolectric.buildActivity(ClassifyActivity.class, classify).setup().get();
        activity.findViewById(R.id.butMetalls).performClick();
        assertEquals(Metalls.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each category button also closes the classification screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void metalAndNonMetalFormsOfferTheFullTextWhereThereIsOne() {
        // Built without an intent, the classification screen still sets up and works.
        Activity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        classify.findViewById(R.id.butMetalls).performClick();
        Activity metalls = Robolectric.buildActivity(Metalls.class, shadowOf(classify).getNextStartedActivity()).setup().get();
        // Alkaline metals have a full text, so the positive button reads as a detail link. For
        // complex metals it is a plain OK.
        assertButton(metalls, R.id.butAlcaline, "Подробно");
        assertButton(metalls, R.id.butComplex, "OK");
        classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        classify.findViewById(R.id.butNonMetalls).performClick();
        Activity nonMetalls = Robolectric.buildActivity(NonMetalls.class, shadowOf(classify).getNextStartedActivity()).setup().get();
        assertButton(nonMetalls, R.id.butHalogen, "Подробно");
        assertButton(nonMetalls, R.id.butComplex, "OK");
        assertButton(nonMetalls, R.id.butNoble, "OK");
    }

    private static void assertVisible(Activity activity, int[] ids, int visibility) {
        for (int id : ids) assertEquals(visibility, activity.findViewById(id).getVisibility());
    }

    private static void assertButton(Activity activity, int id, String positive) {
        activity.findViewById(id).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(positive, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Closes this dialog before the next button opens its own.
        dialog.dismiss();
    }
}
