/*
 * Shows the periodic table as three grids (the main table, the lanthanoid row and the actinoid
 * row), each fed by its own PeriodicViewArrayAdapter, and opens a card dialog for a tapped
 * element. onCreate forces landscape and builds or reuses the static adapters. It then sizes all
 * three grids from the main adapter's column count and cell size, and wires click listeners that
 * turn a grid position into a DB.Element. showElement fills the card from the element's fields and
 * its EType. The card's buttons open Wikipedia, return the element id as this activity's result,
 * or open Activitynfo with a longer text. onDestroy closes the adapters' databases and clears the
 * static fields.
 */
package net.lorrerex.kadmium73.chemistry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

public class PeriodicActivity extends Activity {

    /**
     * The main table plus the two separate series rows; adjustGridView gives all three the same
     * column setup.
     */
    private GridView gvMain, lantanoides, actinoides;

    /**
     * The adapters are static and built on onCreate when missing. onDestroy closes their databases
     * and drops them, so an instance recreated by the orientation request below builds its own.
     */
    private static PeriodicViewArrayAdapter adapter;
    private static PeriodicViewArrayAdapter lantanoidesAdapter;
    private static PeriodicViewArrayAdapter actinoidesAdapter;

    /**
     * Lets the anonymous dialog and click listeners reach the activity; it is the same object as
     * this.
     */
    private Activity activity;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_periodic);
        // The adapters compute cellSize from the longer and shorter screen sides, so the cell size
        // does not depend on which orientation is active when they are built.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        gvMain = (GridView) findViewById(R.id.gvMain);
        lantanoides = (GridView) findViewById(R.id.lantanoides);
        actinoides = (GridView) findViewById(R.id.actinoides);

        activity = this;

        Log.d("chemicalLogs", "OnCreate");

        // The id passed to the adapter picks its layout: 0 is the full table, 1 the lanthanoid
        // row, 2 the actinoid row.
        if (adapter == null) {
            adapter = new PeriodicViewArrayAdapter(this, 0);
        }
        gvMain.setAdapter(adapter);

        if (lantanoidesAdapter == null) {
            lantanoidesAdapter = new PeriodicViewArrayAdapter(this, 1);
        }
        lantanoides.setAdapter(lantanoidesAdapter);

        if (actinoidesAdapter == null) {
            actinoidesAdapter = new PeriodicViewArrayAdapter(this, 2);
        }
        actinoides.setAdapter(actinoidesAdapter);

        // Must run after the adapters exist, since it reads the main adapter's COLUMNS_COUNT and
        // cellSize for all three grids.
        adjustGridView();
        gvMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View itemSelected,
                                    int selectedItemPosition, long selectedId) {
                // Main grid positions map to a row and column in the DB, so a blank table cell
                // yields null and showElement then does nothing.
                DB.Element element = adapter.getElementByGridPosition(selectedItemPosition);
                showElement(element);
            }
        });


        lantanoides.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View itemSelected,
                                    int selectedItemPosition, long selectedId) {
                // The lanthanoid row is looked up by id with an offset: position 0 asks for
                // getElement(57), position 13 for getElement(70). The main adapter's DB connection
                // serves this row too.
                DB.Element element = adapter.db.getElement(selectedItemPosition + 57);
                showElement(element);
            }
        });
        actinoides.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View itemSelected,
                                    int selectedItemPosition, long selectedId) {
                // Same scheme with offset 89: position 0 is getElement(89), position 13 is
                // getElement(102).
                DB.Element element = adapter.db.getElement(selectedItemPosition + 89);
                showElement(element);
            }
        });
    }

    /**
     * Builds and shows a modal card for one element; null input, as from a blank table cell, shows
     * nothing. All labels and the type switch are filled before builder.show(), and the detail
     * button is added only when the element's type has a long text.
     */
    private void showElement(final DB.Element element) {
        if (element != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View view = activity.getLayoutInflater().inflate(R.layout.element_card, null);

            //Диалоговое окно для модального вызова
            builder.setView(view);
            // Opens the Wikipedia page titled by element.Name through an ACTION_VIEW intent and
            // leaves this activity open.
            builder.setNegativeButton("Wiki", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ru.wikipedia.org/wiki/" + element.Name));
                    activity.startActivity(i);
                }
            });
            builder.setNeutralButton("Электронная конфигурация", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Hands the element's id back under the extra "elementId" with RESULT_OK to
                    // whatever started this activity, then closes the table.
                    Intent intent = new Intent();
                    intent.putExtra("elementId", element.id);
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                }
            });

            //Ищем заголовок
            TextView elementHead = ((TextView) view.findViewById(R.id.elementHead));
            elementHead.setText(element.Symbol + " : " + element.Name);

            //Ищем номер
            TextView idElement = ((TextView) view.findViewById(R.id.idElement));
            idElement.setText("№" + element.id);

            //Ищем англ. название
            TextView elementName = ((TextView) view.findViewById(R.id.elementName));
            elementName.setText(element.LatName);

            //Ищем атомный вес
            TextView elementAM = ((TextView) view.findViewById(R.id.elementAM));
            // Numeric fields go through formatted string resources, so units and wording live in
            // the resource files rather than here.
            elementAM.setText(activity.getResources().getString(R.string.am_text, element.AM));
            //Ищем плотность
            TextView elementDensity = ((TextView) view.findViewById(R.id.elementDensity));
            elementDensity.setText(activity.getResources().getString(R.string.density_text, element.Density));
            //Ищем температуру плавления
            TextView elementTfus = ((TextView) view.findViewById(R.id.elementTfus));
            elementTfus.setText(activity.getResources().getString(R.string.tfus_text, element.Tfus));
            //Ищем температуру кипения
            TextView elementTvap = ((TextView) view.findViewById(R.id.elementTvap));
            elementTvap.setText(activity.getResources().getString(R.string.tvap_text, element.Tvap));
            //Ищем год открытия
            TextView elementYear = ((TextView) view.findViewById(R.id.elementYear));
            elementYear.setText(activity.getResources().getString(R.string.year_text, element.Year));
            TextView elementDev = ((TextView) view.findViewById(R.id.elementDev));
            elementDev.setText(activity.getResources().getString(R.string.dev_text, element.Dev));
            //Ищем электроотрицательность
            TextView elementElNeg = ((TextView) view.findViewById(R.id.elementElNeg));
            elementElNeg.setText(activity.getResources().getString(R.string.elneg_text, element.ElNeg));
            //Ищем тип
            String sType = "";
            int res = 0;
            // EType codes 0 to 9 match the colour codes in PeriodicViewArrayAdapter.getView. Any
            // other value leaves the label empty, keeps the layout's default description and adds
            // no detail button.
            switch (element.EType) {
                case 0:
                    sType = "Переходный металл";
                    res = R.string.transitionalMetallsTextFull;
                    TextView elementDescription0 = ((TextView) view.findViewById(R.id.elementDescription));
                    elementDescription0.setText(R.string.transitionalMetallsText);
                    break;
                case 1:
                    sType = "Неметалл";
                    res = R.string.nonMetalsTextPniktidFull;
                    TextView elementDescription1 = ((TextView) view.findViewById(R.id.elementDescription));
                    elementDescription1.setText(R.string.nonMetalsTextPniktid);
                    break;
                case 2:
                    sType = "Инертный газ";
                    // Noble gases have no long text, so their card gets no "Подробно" button.
                    res = 0;
                    TextView elementDescription2 = ((TextView) view.findViewById(R.id.elementDescription));
                    elementDescription2.setText(R.string.nobleGasText);
                    break;
                case 3:
                    sType = "Щелочной металл";
                    res = R.string.alcalineMetallsTextFull;
                    TextView elementDescription3 = ((TextView) view.findViewById(R.id.elementDescription));
                    elementDescription3.setText(R.string.alcalineMetallsText);
                    break;
                case 4:
                    sType = "Щелочноземельный металл";
                    res = R.string.alcalineEarthMetallsTextFull;
                    TextView elementDescription4 = ((TextView) view.findViewById(R.id.elementDescription));
                    elementDescription4.setText(R.string.alcalineEarthMetallsText);
                    break;
                case 5:
                    sType = "Постпереходный металл";
                    res = R.string.postTransitionalMetallsTextFull;
                    TextView elementDescription5 = ((TextView) view.findViewById(R.id.elementDescription));
                    elementDescription5.setText(R.string.postTransitionalMetallsText);
                    break;
                case 6:
                    sType = "Галоген";
                    res = R.string.halogenTextFull;
                    TextView elementDescription6 = ((TextView) view.findViewById(R.id.elementDescription));
                    elementDescription6.setText(R.string.halogenText);
                    break;
                case 7:
                    sType = "Полуметалл";
                    res = R.string.semiMetalsTextFull;
                    TextView elementDescription7 = ((TextView) view.findViewById(R.id.elementDescription));
                    elementDescription7.setText(R.string.semiMetalsText);
                    break;
                case 8:
                    sType = "Лантаноид";
                    res = R.string.lantanoidsTextFull;
                    TextView elementDescription8 = ((TextView) view.findViewById(R.id.elementDescription));
                    elementDescription8.setText(R.string.lantanoidsText);
                    break;
                case 9:
                    sType = "Актиноид";
                    res = R.string.actinoidsTextFull;
                    TextView elementDescription9 = ((TextView) view.findViewById(R.id.elementDescription));
                    elementDescription9.setText(R.string.actinoidsText);
                    break;
            }
            if (res != 0) {
                // Copied into a final local so the anonymous listener can capture it.
                final int infoId = res;
                builder.setPositiveButton("Подробно", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens Activitynfo with the long text's string id and finishes this
                        // activity, so the table does not stay on the back stack.
                        Intent intent = new Intent(activity, Activitynfo.class);
                        intent.putExtra("infoId", infoId);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                });
            }
            TextView elementType = ((TextView) view.findViewById(R.id.elementType));
            elementType.setText(sType);
            builder.show();
        }
    }
    /**
     * Gives all three grids the main adapter's column count (18) and cellSize, so the 14-cell
     * series rows use the same column width as the table. NO_STRETCH keeps every column exactly
     * cellSize wide, and a left padding of one cell shifts each grid right by one column.
     */
    private void adjustGridView() {
        gvMain.setNumColumns(adapter.COLUMNS_COUNT);
        gvMain.setColumnWidth(adapter.cellSize);
        gvMain.setVerticalSpacing(2);
        gvMain.setHorizontalSpacing(2);
        gvMain.setStretchMode(GridView.NO_STRETCH);
        gvMain.setPadding(adapter.cellSize,10,0,0);

        lantanoides.setNumColumns(adapter.COLUMNS_COUNT);
        lantanoides.setColumnWidth(adapter.cellSize);
        lantanoides.setVerticalSpacing(2);
        lantanoides.setHorizontalSpacing(2);
        lantanoides.setStretchMode(GridView.NO_STRETCH);
        lantanoides.setPadding(adapter.cellSize,10,0,0);

        actinoides.setNumColumns(adapter.COLUMNS_COUNT);
        actinoides.setColumnWidth(adapter.cellSize);
        actinoides.setVerticalSpacing(2);
        actinoides.setHorizontalSpacing(2);
        actinoides.setStretchMode(GridView.NO_STRETCH);
        actinoides.setPadding(adapter.cellSize,3,0,0);
    }

    @Override
    protected void onDestroy() {
        // Relies on onCreate having built all three adapters. The adapters hold this activity as
        // their context, so nulling the static fields also stops them from keeping a destroyed
        // activity alive.
        super.onDestroy();
        adapter.db.close();
        lantanoidesAdapter.db.close();
        actinoidesAdapter.db.close();
        adapter = null;
        lantanoidesAdapter = null;
        actinoidesAdapter = null;
    }
}
