/*
 * Shows a reference text taken from a string resource passed in the launching intent, and offers
 * the equations found in that text for calculation. onCreate sets the text and title and calls
 * parseEquations, which fills two parallel arrays: styled equations for the picker list, and
 * normalized plain strings in equationsText that sit one index higher. Choosing the calculation
 * menu item opens a dialog that lists the styled equations. Tapping one stores the matching plain
 * string in the main activity held by the application object and closes this screen.
 */
package net.lorrerex.kadmium73.chemistry;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class Activitynfo extends AppCompatActivity {
    private static final int CM_DELETE_ID = 0;
    /**
     * Starts empty, so the picker dialog has no entries when no info text was passed.
     */
    Spannable[] equations = new Spannable[0];
    private String[] equationsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitynfo);
        Intent startIntent = getIntent();
        // infoId is a string resource id; 0 means none was passed, and then no text is set and the
        // equation list stays empty.
        int id = startIntent.getIntExtra("infoId",0);
        if (id != 0) {
            TextView textInfo = (TextView)findViewById(R.id.textInfoFull);
            textInfo.setText(id);
                equations = parseEquations(id);
        }

        String title = startIntent.getStringExtra("title");
        if (title != null)
        {
            setTitle(title);
        } else {
            setTitle("Дополнительная информация");
        }

    }

    // Extracts the equation lines from the info text: styled copies for display,
    // plain normalized strings for the calculator
    private Spannable[] parseEquations(int id) {
        Spannable spannable = new SpannableString(getResources().getText(id));
        String temp = spannable.toString();
        // Each equation is expected on a line that begins with two tabs, so each split point marks
        // the start of an equation. Element 0 is the prose before the first equation and is
        // blanked, which is why the styled array has one slot fewer than equationsText.
        equationsText = temp.split("\\n\\t\\t");
        equationsText[0]="";
        // If the text has no tab-indented line, the split yields one element and this array is
        // empty.
        Spannable[] equations = new Spannable[equationsText.length-1];
        for (int i=0;i<equationsText.length;i++){
                // Cuts each piece at its first line break and then before any further tab, so only
                // the equation itself remains.
                if (equationsText[i].contains("\n")){
                    equationsText[i]=equationsText[i].substring(0,equationsText[i].indexOf("\n"));
                }
                if (equationsText[i].contains("\t")){
                    equationsText[i]=equationsText[i].substring(0,equationsText[i].indexOf("\t"));
                }
            
            // Finding the trimmed text in the full string lets the styled copy keep the resource's
            // formatting spans. Element 0 is empty, so indexOf returns 0 and the element gets no
            // slot.
            int start = temp.indexOf(equationsText[i]);
            if (start>0) {
                CharSequence tempEquation = spannable.subSequence(start, equationsText[i].length() + start);
                equations[i - 1] = new SpannableString(tempEquation);
            } else if (i>0 && i<equationsText.length){
                equations[i-1] = new SpannableString(equationsText[i]);

            }
            // Normalizes the text for the calculator, so "2H2 + O2 → 2H2O↑" becomes "2H2+O2=2H2O".
            // Square brackets become parentheses.
            equationsText[i] = equationsText[i].replace(" ", "");
            equationsText[i] = equationsText[i].replace("↑","");
            equationsText[i] = equationsText[i].replace("↓","");
            equationsText[i] = equationsText[i].replace("[","(");
            equationsText[i] = equationsText[i].replace("]",")");
            equationsText[i] = equationsText[i].replace("\u2192", "=");


        }
        return equations;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inf = getMenuInflater();
        inf.inflate(R.menu.menu_info, menu);
        return true;
    }

    DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ((TheChemistryApplication)getApplication()).mainActivity.equation = equationsText[which+1];
            finish();
        }
    };

    public boolean onOptionsItemSelected(MenuItem item) {

        // Вот обработчик кнопок
        switch (item.getItemId()) {
            case R.id.action_calculation:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The adapter is fed the styled equations, so the dialog rows keep their
                // formatting. The row index it reports matches the equations array.
                ArrayAdapter<Spannable> list = new ArrayAdapter<Spannable>(this, R.layout.item_list, equations);
                builder.setAdapter(list, myClickListener);
                builder.show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
