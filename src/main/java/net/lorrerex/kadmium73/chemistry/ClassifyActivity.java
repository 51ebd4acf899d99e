/*
 * Shows a classification screen of substances in landscape, where three toggle buttons act as a
 * single-choice filter that decides which category buttons are visible. Two category buttons open
 * another screen and close this one. The six others call showInfo, which builds a dialog from
 * string resources with a Wikipedia link and, when a full-text id is given, a button opening a
 * detail screen. showInfo is static and takes the host activity as a parameter, so any activity
 * can raise the same dialog.
 */
package net.lorrerex.kadmium73.chemistry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

public class ClassifyActivity extends Activity {
    /**
     * Holds this activity so the anonymous click listeners below, where this means the listener,
     * can pass it to showInfo.
     */
    private Activity activity;
    private ToggleButton
        butElements,
        butSimple,
        butComplex;
    private Button
        butMetalls,
        butNonMetalls,
        butOxids,
        butBasic,
        butAmphoteric,
        butAcid,
        butHydrooxids,
        butAcids
            ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(R.layout.activity_classify);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        butElements = (ToggleButton) findViewById(R.id.butElements);
        // Each toggle listener ignores the toggle's own checked flip and calls a show method that
        // sets all three states itself. A click on an already checked toggle would uncheck it, but
        // the show method checks it again.
        butElements.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showAll();
            }
        });
        butSimple = (ToggleButton) findViewById(R.id.butSimple);
        butSimple.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showSimple();
            }
        });
        butComplex = (ToggleButton) findViewById(R.id.butComplex);
        butComplex.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showComplex();
            }
        });
        butMetalls = (Button) findViewById(R.id.butMetalls);
        butMetalls.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Metalls.class));
                // Finishing after starting the next screen takes this one off the back stack, so
                // Back from there does not return here.
                finish();
            }
        });
        butNonMetalls = (Button) findViewById(R.id.butNonMetalls);
        butNonMetalls.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), NonMetalls.class));
                finish();
            }
        });
        butOxids = (Button) findViewById(R.id.butOxids);
        butOxids.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Each info button passes a dialog title, a short text resource and a full text
                // resource; the title also becomes the Wikipedia article name.
                showInfo("Оксиды", R.string.oxidsText, R.string.oxidsTextFull, activity);
            }
        });
        butBasic = (Button) findViewById(R.id.butBasic);
        butBasic.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showInfo("Основные оксиды", R.string.basicOxidsText, R.string.basicOxidsTextFull, activity);
            }
        });
        butAmphoteric = (Button) findViewById(R.id.butAmphoteric);
        butAmphoteric.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showInfo("Амфотерные оксиды", R.string.amphotericOxidsText, R.string.amphotericOxidsTextFull, activity);
            }
        });
        butAcid= (Button) findViewById(R.id.butAcid);
        butAcid.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showInfo("Кислотные оксиды", R.string.acidOxidsText, R.string.acidOxidsTextFull, activity);
            }
        });
        butHydrooxids= (Button) findViewById(R.id.butHydrooxids);
        butHydrooxids.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showInfo("Гидроксиды", R.string.hydrooxidsText, R.string.hydrooxidsTextFull, activity);
            }
        });
        butAcids= (Button) findViewById(R.id.butAcids);
        butAcids.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showInfo("Кислоты", R.string.acidsText, R.string.acidsTextFull, activity);
            }
        });
    }

    /**
     * Complex filter: hides butMetalls and butNonMetalls and shows the six others. INVISIBLE,
     * unlike GONE, keeps their space in the layout, so the buttons still shown do not move.
     */
    private void showComplex(){
        butElements.setChecked(false);
        butSimple.setChecked(false);
        butComplex.setChecked(true);

        butMetalls.setVisibility(View.INVISIBLE);
        butNonMetalls.setVisibility(View.INVISIBLE);

        butOxids.setVisibility(View.VISIBLE);
        butBasic.setVisibility(View.VISIBLE);
        butAmphoteric.setVisibility(View.VISIBLE);
        butAcid.setVisibility(View.VISIBLE);
        butHydrooxids.setVisibility(View.VISIBLE);
        butAcids.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of showComplex: only butMetalls and butNonMetalls stay visible.
     */
    private void showSimple(){
        butElements.setChecked(false);
        butSimple.setChecked(true);
        butComplex.setChecked(false);

        butMetalls.setVisibility(View.VISIBLE);
        butNonMetalls.setVisibility(View.VISIBLE);

        butOxids.setVisibility(View.INVISIBLE);
        butBasic.setVisibility(View.INVISIBLE);
        butAmphoteric.setVisibility(View.INVISIBLE);
        butAcid.setVisibility(View.INVISIBLE);
        butHydrooxids.setVisibility(View.INVISIBLE);
        butAcids.setVisibility(View.INVISIBLE);
    }

    /**
     * Clears the filter: all eight category buttons are shown and only butElements is checked. No
     * show method runs in onCreate, so the starting states come from the layout.
     */
    private void showAll(){
        butElements.setChecked(true);
        butSimple.setChecked(false);
        butComplex.setChecked(false);

        butMetalls.setVisibility(View.VISIBLE);
        butNonMetalls.setVisibility(View.VISIBLE);

        butOxids.setVisibility(View.VISIBLE);
        butBasic.setVisibility(View.VISIBLE);
        butAmphoteric.setVisibility(View.VISIBLE);
        butAcid.setVisibility(View.VISIBLE);
        butHydrooxids.setVisibility(View.VISIBLE);
        butAcids.setVisibility(View.VISIBLE);
    }

    /**
     * Builds and shows an info dialog on the given activity. title feeds both the dialog title and
     * the Wikipedia link, and text is a string resource id set on textInfo. infoFullId picks the
     * positive button: null gives a plain OK that only closes, any other value opens Activitynfo.
     * Parameters used inside the listeners are final so the anonymous classes can capture them.
     */
    public static void showInfo(final CharSequence title, int text, final Integer infoFullId,  final Activity activity){
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(title);
        // Any exception while inflating, filling or showing the dialog is caught and dropped, so
        // the call returns normally instead of crashing.
        try {
            LayoutInflater inflater = activity.getLayoutInflater();
            // Inflated with no parent, since the dialog attaches the view itself through setView.
            View dialogView = inflater.inflate(R.layout.short_description, null);
            TextView tvInfoText = (TextView) dialogView.findViewById(R.id.textInfo);
            dialog.setView(dialogView);
            tvInfoText.setText(text);

            dialog.setNeutralButton("Статья на Википедии", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Spaces in the title become underscores to form the article name, e.g.
                    // "Кислотные оксиды" gives "Кислотные_оксиды"; Uri.parse gets every other
                    // character as is.
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://ru.wikipedia.org/wiki/" + title.toString().replace(" ", "_")));
                    activity.startActivity(i);
                }
            });
            if (infoFullId != null)
                dialog.setPositiveButton("Подробно", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent nextActivity = new Intent(activity,Activitynfo.class);
                        // The full-text id goes across as an int extra under the key infoId.
                        // Finishing the caller takes it off the back stack.
                        nextActivity.putExtra("infoId", infoFullId.intValue());
                        activity.startActivity(nextActivity);
                        activity.finish();
                    }
                });
            else dialog.setPositiveButton("OK",null);
            dialog.show();
        } catch (Exception e) {}
    }
}
