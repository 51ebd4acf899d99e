/*
 * Landscape screen for the non-metals branch of the classification. Each button calls
 * ClassifyActivity.showInfo with a title, a short text resource, a full text resource or null, and
 * this activity. All listeners are attached once in onCreate; several group buttons share one
 * title and differ only in their texts.
 */
package net.lorrerex.kadmium73.chemistry;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Класс Формуляра неметаллов.
 */
public class NonMetalls extends Activity {
    /**
     * Holds this activity for the anonymous listeners, because inside them this would mean the
     * listener itself.
     */
    private Activity activity;
    /**
     * Fields keep ten of the buttons, and the binary one is a local; all of them are used only to
     * attach listeners.
     */
    private Button butSol;
    private Button butNonMetals;
    private Button butOxids;
    private Button butSemiMetals;
    private Button butNonMetalsPnik;
    private Button butHalogen;
    private Button butNoble;
    private Button butHydrid;
    private Button butHaloHyd;
    private Button butComplex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_metalls);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //ориентация ландшафтная
        activity = this;


        butNonMetals = (Button) findViewById(R.id.butNonMetals);
        butNonMetals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The general non-metals entry passes null, so it has only a short text.
                ClassifyActivity.showInfo("Неметаллы", R.string.nonMetalsText, null, activity);
            }
        });

        Button butBinary = (Button) findViewById(R.id.butBinary);
        butBinary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same title and resources as the binary-compound button on the metals screen.
                ClassifyActivity.showInfo("Бинарное соединение", R.string.binaryEntityText, R.string.binaryEntityTextFull, activity);
            }
        });

        butOxids = (Button) findViewById(R.id.butOxids);
        butOxids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here oxides use oxidsText as the short text, while the metals screen uses
                // solOxidsText with the same full text.
                ClassifyActivity.showInfo("Оксиды", R.string.oxidsText, R.string.oxidsTextFull, activity);
            }
        }); //                                                Оксиды

        butSol = (Button) findViewById(R.id.butSol);
        butSol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyActivity.showInfo("Соли", R.string.solText, R.string.solTextFull, activity);
            }
        }); //                                                Соли

        butSemiMetals = (Button) findViewById(R.id.butSemiMetals);
        butSemiMetals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Semi-metals, pnictogens, halogens and noble gases all reuse the title
                // "Неметаллы", so only their text resources tell the entries apart.
                ClassifyActivity.showInfo("Неметаллы", R.string.semiMetalsText, R.string.semiMetalsTextFull, activity);
            }
        });                                       // полуметалы


        butNonMetalsPnik = (Button) findViewById(R.id.butNonMetalsPnik);
        butNonMetalsPnik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyActivity.showInfo("Неметаллы", R.string.nonMetalsTextPniktid, R.string.nonMetalsTextPniktidFull, activity);

            }
        });

        butHalogen = (Button) findViewById(R.id.butHalogen);
        butHalogen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyActivity.showInfo("Неметаллы", R.string.halogenText, R.string.halogenTextFull, activity);
            }
        }); //                                                галогены

        butNoble = (Button) findViewById(R.id.butNoble);
        butNoble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Noble gases pass null for the full text and have only a short text.
                ClassifyActivity.showInfo("Неметаллы", R.string.nobleGasText,null, activity);
            }
        });                                       // Благородные газы

        butHydrid = (Button) findViewById(R.id.butHydrid);
        butHydrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hydrides and hydrogen halides each have their own pair of short and full texts.
                ClassifyActivity.showInfo("Гидриды", R.string.hydridText, R.string.hydridTextFull, activity);
            }
        });

        butHaloHyd = (Button) findViewById(R.id.butHaloHyd);
        butHaloHyd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassifyActivity.showInfo("Галогеноводороды", R.string.haloHydText, R.string.haloHydTextFull, activity);
            }
        });

        butComplex = (Button) findViewById(R.id.butComplex);
        butComplex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The complex-compounds entry matches the metals screen: a short text with null
                // for the full text.
                ClassifyActivity.showInfo("Комплексные соединения", R.string.complexText, null, activity);
            }
        });
    }
}
