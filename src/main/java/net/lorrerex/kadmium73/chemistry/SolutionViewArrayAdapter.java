/*
 * Builds the cells of a 20×16 solubility grid for a grid view. Cell 0 is a corner label. The rest
 * of row 0 shows cations and the rest of column 0 shows anions, each drawn through Radical with a
 * red charge superscript. Every inner cell shows the DB entity string for its anion/cation pair,
 * on a background colored by that string. The DB is opened once in the constructor and serves both
 * getView and getEntity.
 */
package net.lorrerex.kadmium73.chemistry;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SolutionViewArrayAdapter extends BaseAdapter {
    private Context context;
    public int COLUMNS_COUNT = 20;
    public int ROWS_COUNT = 16;
    /**
     * Computed once from the initial field values, so later changes to ROWS_COUNT or COLUMNS_COUNT
     * do not update it.
     */
    public int SUMM_COUNT = ROWS_COUNT * COLUMNS_COUNT;
    public int cellSize;
    public DB db;

    public SolutionViewArrayAdapter(Context context) {
        this.context = context;
        DisplayMetrics metrics=context.getResources().getDisplayMetrics();
        int max=Math.max(metrics.heightPixels,metrics.widthPixels);
        // A 24th of the longer screen side, e.g. 1920 px gives 80; cells then get a minimum height
        // of 65 and header cells a minimum width of 160.
        cellSize=max/ 24;
        db=new DB(context);
        db.open();
    }


    @Override
    public int getCount() {
        // Always 320 cells, whatever the DB holds.
        return SUMM_COUNT;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed here; callers look up cell data through getEntity instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater li=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View res=li.inflate(R.layout.item_solubility,null);
        res.setMinimumHeight(cellSize-15);
        LinearLayout ionLayout=(LinearLayout) res.findViewById(R.id.ion);
        TextView content=new TextView(ionLayout.getContext());
        content.setTextSize(12);
    // Row-major mapping, e.g. position 45 gives row 2, column 5.
    int currentRow=position/COLUMNS_COUNT;
        int currentColumn=position%COLUMNS_COUNT;
        if (position==0){
            res.setMinimumWidth(cellSize*2);
            ionLayout.addView(content);
            content.setTextSize(10);
            content.setText("Ионы");

        }else {
            if (currentRow==0) {
                // Column 0 is the anion header, so cation indexes start at column 1; a null cation
                // leaves the cell blank.
                DB.Cation cation = db.getCation(currentColumn-1);
if (cation!=null) {
    Radical radical = new Radical(cation.Symbol, db);
    radical.setCorrect();
    radical.setTextSize(10);
    radical.visualize(ionLayout, false);
    content.setText(Html.fromHtml("<sup>+" + String.valueOf(cation.OxiDegree) + "</sup>"), TextView.BufferType.SPANNABLE);
    content.setTextColor(Color.RED);
    content.setTextSize(7);
    ionLayout.addView(content);
}
            }else {
                if (currentColumn==0){
                    res.setMinimumWidth(cellSize*2);
                    DB.Anion anion=db.getAnion(currentRow-1);
                    if (anion!=null) {
                        Radical radical = new Radical(anion.Symbol, db);
                        radical.setCorrect();
                        // Anion id 12 alone is drawn at size 7 instead of 10.
                        if (anion.id==12) {
                            radical.setTextSize(7);
                        }else {
                            radical.setTextSize(10);
                        }
                        radical.visualize(ionLayout, false);
                        content.setText(Html.fromHtml("<sup>" + String.valueOf(anion.OxiDegree) + "</sup>"), TextView.BufferType.SPANNABLE);
                        content.setTextColor(Color.RED);
                        content.setTextSize(7);
                        ionLayout.addView(content);
                    }
                }else {
                    GradientDrawable gd=new GradientDrawable();
                    gd.setCornerRadius(1);
                    gd.setStroke(1,context.getResources().getColor(R.color.colorPrimaryDark));
                    // Both indexes drop the header offset, so position 45 asks for (1, 4); a null
                    // result gives a white, empty cell.
                    String entity=db.getEntityString(currentRow-1,currentColumn-1);
                    if (entity!=null){
                        ionLayout.addView(content);

                        content.setText(entity);
                        // Each of the four recognised strings picks a color resource, and any
                        // other string gets white.
                        switch (entity){
                            case "Р": gd.setColor(context.getResources().getColor(R.color.colorSolubleEntity)); break;
                            case "-": gd.setColor(context.getResources().getColor(R.color.colorEntityDoesNotExist)); break;
                            case "М": gd.setColor(context.getResources().getColor(R.color.colorPoorlySolubleEntity)); break;
                            case "Н": gd.setColor(context.getResources().getColor(R.color.colorLantanoid)); break;
                            default: gd.setColor(Color.WHITE);
                        }

                    }else {
                        gd.setColor(Color.WHITE);
                    }
                    ionLayout.setBackground(gd);
                }
            }
        }


        return res;
    }

    /**
     * Uses the same mapping as getView; for header positions the row or column index passed to the
     * DB is -1.
     */
    public DB.Entity getEntity(int position){
        int row=position/COLUMNS_COUNT;
        int column=position%COLUMNS_COUNT;
        return db.getEntity(row-1,column-1);
    }
}
