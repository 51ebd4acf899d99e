/*
 * Landscape screen for the metals branch of the classification. Each button shows an info entry
 * through ClassifyActivity.showInfo, passing a title, a short text resource, a full text resource
 * or null, and this activity. All listeners are attached once in onCreate, and nothing is kept
 * between clicks.
 */
package net.lorrerex.kadmium73.chemistry;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Класс Формуляра (и развилки) классификации металлов.
 */
public class Metalls extends Activity {
    /**
     * Holds this activity for the anonymous listeners, because inside them this would mean the
     * listener itself.
     */
    private Activity activity;
    /**
     * Fields keep five of the buttons while the rest are locals in onCreate; both kinds are used
     * only to attach listeners.
     */
    private Button butSol;
    private Button butBasics;
    private Button butAlcali;
    private Button butOxids;
    private Button butComplex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metalls);
        // Orientation is forced after the layout is set, so a screen opened in portrait may be
        // recreated once in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity = this;

        Button butAlcaline = (Button) findViewById(R.id.butAlcaline);
        butAlcaline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Each of the four metal-group buttons passes a title with a matching pair
                        // of short and full text resources.
                        ClassifyActivity.showInfo("Щелочные металлы", R.string.alcalineMetallsText, R.string.alcalineMetallsTextFull, activity);

            }
        }); //                                  Щелочки

        Button butAlcalineEarth = (Button) findViewById(R.id.butAlcalineEarth);
        butAlcalineEarth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyActivity.showInfo("Щёлочноземельные металлы", R.string.alcalineEarthMetallsText,
                        R.string.alcalineEarthMetallsTextFull, activity);
            }
        }); //                               Щёлочноземельные

        Button butTransitional = (Button) findViewById(R.id.butTransitional);
        butTransitional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyActivity.showInfo("Переходные металлы", R.string.transitionalMetallsText,
                        R.string.transitionalMetallsTextFull, activity);
            }
        }); //                              Переходные

        Button butPostTransitional = (Button) findViewById(R.id.butPostTransitional);
        butPostTransitional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyActivity.showInfo("Постпереходные металлы", R.string.postTransitionalMetallsText,
                        R.string.postTransitionalMetallsTextFull, activity);
            }
        }); //                            Постпереходные

        Button butBinary = (Button) findViewById(R.id.butBinary);
        butBinary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same title and resources as the binary-compound button on the non-metals screen.
                ClassifyActivity.showInfo("Бинарное соединение", R.string.binaryEntityText, R.string.binaryEntityTextFull, activity);
            }
        }); //                                     Бинарные

        butOxids = (Button) findViewById(R.id.butOxids);
        butOxids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses solOxidsText as the short text, paired with the general oxidsTextFull as
                // the full text.
                ClassifyActivity.showInfo("Оксиды", R.string.solOxidsText, R.string.oxidsTextFull, activity);
            }
        }); //                                     Оксиды

        butAlcali = (Button) findViewById(R.id.butAlcali);
        butAlcali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alkalis and hydroxides share hydrooxidsTextFull as the full text; only their
                // short texts differ.
                ClassifyActivity.showInfo("Щелочи", R.string.alcaliText, R.string.hydrooxidsTextFull, activity);
            }
        }); //                                     Щелочи

        butBasics = (Button) findViewById(R.id.butBasics);
        butBasics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyActivity.showInfo("Гидроксиды", R.string.hydrooxidsText, R.string.hydrooxidsTextFull, activity);
            }
        });

        butSol = (Button) findViewById(R.id.butSol);
        butSol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Salts use the same resource pair as the salts button on the non-metals screen.
                ClassifyActivity.showInfo("Соли", R.string.solText, R.string.solTextFull, activity);
            }
        }); //                                                Соли

        butComplex = (Button) findViewById(R.id.butComplex);
        butComplex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full text is null, so complex compounds have only a short text here.
                ClassifyActivity.showInfo("Комплексные соединения", R.string.complexText, null, activity);
            }
        });
    }
}
