/*
 * Supplies the cells of one periodic-table grid, chosen by the id given to the constructor: either
 * the full 18 by 7 table or a 14-cell row for the lanthanoid or actinoid series. Each cell shows
 * an element's symbol, name and atomic mass on a rounded background coloured by its EType. The
 * constructor also computes a square cell size from the screen and opens a DB that stays open
 * until the owner closes it.
 */
package net.lorrerex.kadmium73.chemistry;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PeriodicViewArrayAdapter extends BaseAdapter {

    /**
     * Grid width used for the position arithmetic in getElementByGridPosition.
     */
    public int COLUMNS_COUNT;
    /**
     * Total cells reported to the grid, blank ones included: 126 for the table, 14 for each series
     * row.
     */
    public int SUMM_COUNT;

    public int cellSize;

    private Context context;
    public DB db;

    /**
     * Layout kind: 0 for the table, 1 for the lanthanoid row, 2 for the actinoid row. Any other
     * value is set up like 0 in the constructor, but getView then finds no element, so every cell
     * is blank.
     */
    private int id = 0;

    public PeriodicViewArrayAdapter(Context context, int id) {
        this.context = context;
        this.id = id;
        switch (id) {
            case 1:
                COLUMNS_COUNT = 14;
                SUMM_COUNT = 14;
                break;
            case 2:
                COLUMNS_COUNT = 14;
                SUMM_COUNT = 14;
                break;
            default:
                COLUMNS_COUNT = 18;
                SUMM_COUNT = 18*7;
                break;
        }

        // Taking the longer and shorter screen sides keeps the size the same in either
        // orientation. On a 1920 by 1080 screen this is min(1920/20, 1080/10) = min(96, 108) = 96
        // pixels.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = Math.max(metrics.heightPixels, metrics.widthPixels);
        int height = Math.min(metrics.heightPixels, metrics.widthPixels);

        //Для адаптации для каждого размера экрана
        cellSize = Math.min(width/20,height/10);

        // The connection stays open for the adapter's life; PeriodicActivity.onDestroy closes it.
        db = new DB(context);
        db.open();
    }

    @Override
    public int getCount() {
        return SUMM_COUNT;
    }

    @Override
    public Object getItem(int i) {
        // Items are not exposed as objects; the click handlers resolve elements from the position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Обслуживает представление значка и текста
        View gridItemView;

        //Получаем ссылку на разметку представления
        LayoutInflater mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //Создаем из ранее описанной разметки объект View
        gridItemView = mInflater.inflate(R.layout.item_periodic, null);
        //Определем параметры отображения
        gridItemView.setMinimumHeight(cellSize);

        //Определем свойства TextView для текста
        TextView tvName = (TextView) gridItemView.findViewById(R.id.elName);
        TextView tvSym = (TextView) gridItemView.findViewById(R.id.elSym);
        TextView tvAm = (TextView) gridItemView.findViewById(R.id.elAm);
        LinearLayout llElement = (LinearLayout) gridItemView.findViewById(R.id.element);

        DB.Element element = null;
        // Table cells are found by row and column, series cells by id, using the same offsets of
        // 57 and 89 as the activity's click handlers.
        if (id == 0) {
            element = getElementByGridPosition(i);
        }
        if (id == 1) {
            element = db.getElement(i+57);
        }
        if (id == 2) {
            element = db.getElement(i+89);
        }

        // Blank slots, where the DB has no element, keep the layout's default look and show no
        // text.
        if (element != null) {
            tvSym.setText(element.Symbol);
            tvName.setText(element.Name);
            // Atomic mass is rounded to one decimal and formatted with the default locale.
            tvAm.setText(String.format("%.1f", element.AM));

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(3);

            switch (element.EType) {
                case 0:
                    gradientDrawable.setColor(context.getResources().getColor(R.color.colorTransitionMetal));
                    break;
                case 1:
                    gradientDrawable.setColor(context.getResources().getColor(R.color.colorMetalloid));
                    break;
                case 2:
                    gradientDrawable.setColor(context.getResources().getColor(R.color.colorNobleGas));
                    break;
                case 3:
                    gradientDrawable.setColor(context.getResources().getColor(R.color.colorAlcaliMetal));
                    break;
                case 4:
                    gradientDrawable.setColor(context.getResources().getColor(R.color.colorAlcalineEarthMetal));
                    break;
                case 5:
                    gradientDrawable.setColor(context.getResources().getColor(R.color.colorBasicMetal));
                    break;
                case 6:
                    gradientDrawable.setColor(context.getResources().getColor(R.color.colorHallogen));
                    break;
                case 7:
                    gradientDrawable.setColor(context.getResources().getColor(R.color.colorSemiMetal));
                    break;
                case 8:
                    gradientDrawable.setColor(context.getResources().getColor(R.color.colorLantanoid));
                    break;
                case 9:
                    gradientDrawable.setColor(context.getResources().getColor(R.color.colorActinoid));
                    break;
                default:
                    gradientDrawable.setColor(Color.WHITE);
                    break;
            }

            gradientDrawable.setStroke(1, context.getResources().getColor(R.color.colorPrimaryDark));

            llElement.setBackground(gradientDrawable);
        }

        return gridItemView;
    }

    /**
     * Converts a flat position into a 1-based row (block) and column (number). With 18 columns,
     * position 20 gives block 20/18+1 = 2 and number 20%18+1 = 3.
     */
    public DB.Element getElementByGridPosition(int i) {
        int block = i / COLUMNS_COUNT + 1;
        int number = i % COLUMNS_COUNT + 1;

        return db.getElementByPosition(block, number);
    }
}
