/*
 * Parses a chemical equation typed as text into reactant and product species (Radical objects),
 * balances their coefficients, and renders formulas, molar masses, mass percentages and mass/mole
 * calculators into Android layouts. The constructor runs the whole parse: analyzeFormula fills
 * left, right and the distinct element list, each Radical validates itself against the database,
 * and correctKoeffs balances only when a right side exists. The display methods share two pieces
 * of state: sMr, the coefficient-weighted molar mass of the left side, and each Radical's
 * massPart. sMr is computed only by visualizePercentByElements or calculateSummMr, and massPart is
 * filled by the percent and calculator views before they use it. Clicking a species row opens
 * showInfo through ClickListener.
 */
package net.lorrerex.kadmium73.chemistry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public class Equation {
    /**
     * Reactant species in input order; their positions are the first columns of the balancing
     * matrix.
     */
    public ArrayList<Radical> left = null;
    /**
     * Product species; in the matrix their columns follow all left-side columns.
     */
    private ArrayList<Radical> right = null;
    /**
     * Becomes true once '=' has been parsed, which makes addRadical append to right instead of
     * left.
     */
    boolean rightSide = false;
    DB mdb = null;
    /**
     * Sum of Mr times coefficient over the left side only. It is the denominator of every mass
     * fraction, so it must be computed before any fraction is used.
     */
    float sMr = 0;
    Activity activity=null;
    /**
     * Distinct elements in order of first appearance, compared by id. Each one becomes one row of
     * the balancing matrix and one row of the per-element views.
     */
    private ArrayList<DB.Element> elements =null;

    /**
     * One row of the balancing matrix for a single element. coeff[k] holds what species k
     * contributes, with species numbered left first, then right, as written by Radical.setCoeffs.
     */
    public class MatLine {
        DB.Element element=null; //по элементу
        final int size;
        public float[] coeff;
        public MatLine(int s, DB.Element e) {
            size=s;
            coeff=new float[size];
            element=e;
        }
    }

    /**
     * Needs an activity that is a MainActivity, because the element database is taken from it. Any
     * exception during parsing or balancing is only logged, so the object can be left partly
     * built.
     */
    public Equation(String s, Activity act) {
        activity=act;
        mdb = ((MainActivity)activity).db;
        left = new ArrayList<>();
        right = new ArrayList<>();
        elements=new ArrayList<>();
        try {
            analyzeFormula(s);
            for(Radical r:left) r.checkRadical(mdb);
            for(Radical r:right) r.checkRadical(mdb);
            // With no '=' there is nothing to balance, and the parsed coefficients stay as typed.
            if(right.size()>0) correctKoeffs(); //подбираем коэффициенты
        } catch (Exception ex) { Log.d("Error in:"+s,ex.getMessage(),ex); }
    }
    /**
     * Balances the equation by treating it as a homogeneous linear system: one row per element,
     * one unknown coefficient per species. It reduces the rows to upper-triangular form,
     * back-substitutes with the last coefficient fixed at 1, then scales by the smallest integer
     * that makes every coefficient whole. Back substitution reads rows 0..S-2, so it needs at
     * least S-1 rows after reordering.
     */
    public void correctKoeffs()
    {
        ArrayList<MatLine> a=new ArrayList<>(); //строки соответствующие элементам
        int sLeft=left.size();int sRight=right.size();
        int S=sLeft+sRight;
        for(DB.Element e:elements)
        {
            a.add(new MatLine(S,e));
            // The last flag passed to setCoeffs separates left-side columns (false) from
            // right-side columns (true), so both sides end up in one matrix.
            for(int i=0;i<sLeft;i++) left.get(i).setCoeffs(a.get(a.size()-1),i,false,1);
            for(int j=0;j<sRight;j++) right.get(j).setCoeffs(a.get(a.size()-1),sLeft+j,true,1);
        }

        //Преобразуем
        //переставляем строки, чтобы первый избавился от всех
        for(int i=2;i<a.size();i++)
        {
            // Rotation happens only when both row i and row 1 have a nonzero first column. Rows
            // 1..i-1 are moved to the end so row i lands at index 1. For example, [r0,r1,r2,r3]
            // with i=3 becomes [r0,r3,r1,r2]. Only the first match is rotated.
            if(a.get(i).coeff[0]!=0) continue;
            if(a.get(1).coeff[0]==0) continue;
            for(int j=1;j<i;j++) {a.add(a.get(1));a.remove(1);}
            break;
        }
        for(int i=0;i<Math.min(a.size(),S)-1;i++)
        {
            // If the next pivot column is zero in both row i and row i+1, row i+1 is pushed to the
            // end so a more useful row can move up.
            if(a.get(i).coeff[i+1]==0&&a.get(i+1).coeff[i+1]==0) {a.add(a.get(i+1));a.remove(i+1);}

            // A row that is nearly proportional to the row above adds no new equation, so it is
            // moved to the end instead of being eliminated to all zeros in the middle.
            if(lineDependend(a,i))
            {
                a.add(a.get(i+1));
                a.remove(i+1);
            }

            // Clears column i in every lower row: row j becomes k*row_j - row_i with k = pivot /
            // row_j[i]. For example, a pivot of 2 and row_j[i] = 4 give k = 0.5 and 0.5*4 - 2 = 0.
            // Columns before i are already zero, so n starts at i.
            for(int j=i+1;j<a.size();j++) if(a.get(j).coeff[i]!=0)
            {
                float k=a.get(i).coeff[i]/a.get(j).coeff[i];
                for(int n=i;n<S;n++) a.get(j).coeff[n]=k*a.get(j).coeff[n]-a.get(i).coeff[n];
            }
            //затем берем первый отличный от нуля, и и избавляемся от всех ниже его.
        }

        //Заполняем мульт
        float[] x=new float[S];
        // A homogeneous system is only solved up to scale, so the last species is fixed at 1 and
        // the others are expressed relative to it.
        x[S-1] = 1;
        // Standard back substitution, where row i determines unknown i: x[i] = -(sum over j>i of
        // a[i][j]*x[j]) / a[i][i].
        for(int i = S - 2; i > -1; i--) {
            for(int j = i + 1; j < S; j++) x[i] -= x[j] * a.get(i).coeff[j];
            x[i] /= a.get(i).coeff[i];
        }
        // Searches multipliers 1, 2, 3, … and stops at the first one that brings every x within
        // 0.01 of an integer. For example, x = {1, 0.5, 1} fails at 1 and passes at 2, giving {2,
        // 1, 2}.
        int mult = 1;
        while(!checkMul(mult, x, S)) mult++;

        for(int i=0;i<sLeft;i++)
        {
            // Rounding removes the small float error that checkMul tolerated. Right-side unknowns
            // start at offset sLeft.
            left.get(i).setIndex(Math.round(x[i]*mult));
        }
        for(int i=0;i<sRight;i++)
        {
            right.get(i).setIndex(Math.round(x[sLeft+i]*mult));
        }
    }

    /**
     * Treats rows r and r+1 as proportional when every column ratio is within 0.1 of the ratio in
     * pivot column r. A column that is 0 in both rows gives NaN, and NaN comparisons are false, so
     * such a column never clears the flag. A column that is 0 only in row r+1 gives an infinite
     * ratio and clears it.
     */
    private boolean lineDependend(ArrayList<MatLine> a, int r) {
        boolean lineDepend=true;
        float k=a.get(r).coeff[r]/a.get(r+1).coeff[r];
        for(int j=0;j<a.get(r).size;j++) if(Math.abs(a.get(r).coeff[j]/a.get(r+1).coeff[j]-k)>0.1f) lineDepend=false;
        return lineDepend;
    }

    private boolean checkMul(int mult, float[] x, int S) {
        // For example, x = 0.5 with mult 3 gives 1.5, which is 0.5 away from a rounded value, so
        // it fails. With mult 2 it gives exactly 1.0 and passes.
        for(int i = 0; i < S; i++) if(Math.abs(Math.round(x[i] * mult) - x[i] * mult) > 0.01f) return false;
        return true;
    }

    /**
     * Returns false if the right side was already active, so a second '=' does not change sides.
     */
    boolean switchToRight() {
        if (rightSide) return false;
        rightSide = true;
        return true;
    }

    /**
     * Creates a new top-level species and appends it to whichever side is currently active.
     */
    public Radical addRadical() {
        Radical r = new Radical(null);
        (rightSide ? right : left).add(r);
        return r;
    }

    /**
     * Rebuilds the layout as the equation text: species joined by "+", with "=" before the
     * products only when there are any.
     */
    public void visualize(LinearLayout ll) {
        ll.removeAllViews();
        for (int i = 0; i < left.size(); i++) {
            left.get(i).visualize(ll, true);
            if (i != left.size() - 1)
                Radical.addView(ll, "+");
        }
        if (right.size() > 0) {
            Radical.addView(ll, "=");
            for (int i = 0; i < right.size(); i++) {
                right.get(i).visualize(ll, true);
                if (i != right.size() - 1)
                    Radical.addView(ll, "+");
            }
        }
    }

    /**
     * Adds one clickable row per species showing its molar mass to two decimals. Each row is
     * tagged with its Radical so ClickListener can open that species' info dialog.
     */
    @SuppressLint("DefaultLocale")
    public void visualizeEquationByRadicals(LinearLayout ll) {
        ll.removeAllViews();
        Radical.addView(ll,"Молярная масса:");

        for (Radical r:left) {
            LinearLayout lll = new LinearLayout(ll.getContext());
            lll.setOrientation(LinearLayout.HORIZONTAL);
            ll.addView(lll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Radical.addView(lll, "Mr(");
            r.visualize(lll, false);
            Radical.addView(lll, String.format(") = %.2f ", r.Mr()));
            lll.setTag(r);
            lll.setOnClickListener(new ClickListener());
        }
        if (right.size() > 0) {
            for (Radical r:right) {
                LinearLayout lll = new LinearLayout(ll.getContext());
                lll.setOrientation(LinearLayout.HORIZONTAL);
                ll.addView(lll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                Radical.addView(lll, "Mr(");
                r.visualize(lll, false);
                Radical.addView(lll, String.format(") = %.2f ", r.Mr()));
                lll.setTag(r);
                lll.setOnClickListener(new ClickListener());
            }
        }

    }

    /**
     * Builds one table row per element with an input field. Entering an amount for an element
     * scales the whole left-side mass so that it contains that much of the element, and then lists
     * the mass and moles of every species. It divides by sMr, so sMr must already be computed.
     */
    public void visualizeEntityesByElements(final TableLayout tl, final LinearLayout ll)
    {
        tl.removeAllViews();
        for (final DB.Element e:elements) {
            TableRow tr=new TableRow(tl.getContext());
            tl.addView(tr);
            LinearLayout lll = new LinearLayout(tr.getContext());
            lll.setOrientation(LinearLayout.HORIZONTAL);
            tr.addView(lll);
            Radical.addView(lll, e.Symbol);
            TextView tv=new TextView(tr.getContext());
            tr.addView(tv);
            EditText et = new EditText(tr.getContext());
            et.setTextSize(12);
            et.setTag(e);
            tr.addView(et);
            et.addTextChangedListener(new TextWatcher() {

                @Override
                @SuppressLint("DefaultLocale")
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Acts only when the keyboard's Enter adds a newline. Ordinary typing is
                    // ignored.
                    if (s.toString().contains("\n")) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(tl.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        String np=s.toString().replace("\n", "");
                        ll.removeAllViews();
                        DB.Element Et=null;
                        // Finds the edited field by matching its text against every input in the
                        // table and clears each match. If two fields hold identical text, both are
                        // cleared and the last one's element is used. The setText("") calls fire
                        // this watcher again with empty text, which does nothing.
                        for(int i=0;i<tl.getChildCount();i++)
                        {
                            TableRow row=(TableRow) tl.getChildAt(i);
                            for(int j=0;j<row.getChildCount();j++)
                                if(row.getChildAt(j) instanceof EditText)
                                {
                                    EditText g=(EditText)row.getChildAt(j);
                                    if(g.getText().toString().equals(s.toString()))
                                    {
                                        Et=(DB.Element)row.getChildAt(j).getTag();
                                        g.setText("");
                                    }
                                }
                        }

                        // If no field matched, nothing is shown, because the output layout was
                        // already cleared.
                        if(Et!=null) {
                            try {
                                // Converts the entry to grams. A Latin or Cyrillic m/M suffix
                                // means moles and is multiplied by the element's atomic mass. An
                                // l/L/л/Л suffix means litres of gas, multiplied by AM / 22.4 (the
                                // molar volume at standard conditions). A plain number is taken as
                                // grams. A number that won't parse throws and is caught below.
                                float y =
                                        np.contains("m") || np.contains("M") || np.contains("м") || np.contains("М") ? Float.valueOf(np.replace("m", "").replace("M", "").replace("м", "").replace("М", "")) * Et.AM
                                        : np.contains("l") || np.contains("L") || np.contains("л") || np.contains("Л") ? Float.valueOf(np.replace("l", "").replace("L", "").replace("л", "").replace("Л", "")) * Et.AM / (float) 22.4 : Float.valueOf(np);
                                // getElementCount*AM/sMr is the element's mass share of the left
                                // side. For example, with sMr 36, AM 1 and a weighted count of 4,
                                // the share is 4/36, so an entry of 4 gives coeff 36, the total
                                // left-side mass.
                                float coeff=y/(getElementCount(Et)*Et.AM/sMr);
                                for (Radical r:left) {
                                    LinearLayout layout = new LinearLayout(ll.getContext());
                                    layout.setOrientation(LinearLayout.HORIZONTAL);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    ll.addView(layout, params);
                                    // massPart is recomputed here, overwriting any value left by
                                    // the percent views. mass = share × total mass, and moles =
                                    // mass / Mr.
                                    r.massPart=r.Mr()*r.getIndex()/sMr;
                                    float mass=r.massPart*coeff;
                                    float momlik=mass/r.Mr();
                                    Radical.addView(layout, "\tM(");
                                    r.visualize(layout, false);
                                    Radical.addView(layout, String.format(")=%.2f г -> %.2f моль", mass, momlik));
                                }
                                for (Radical r:right) {
                                    LinearLayout layout = new LinearLayout(ll.getContext());
                                    layout.setOrientation(LinearLayout.HORIZONTAL);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    ll.addView(layout, params);
                                    r.massPart=r.Mr()*r.getIndex()/sMr;
                                    float mass=r.massPart*coeff;
                                    float momlik=mass/r.Mr();
                                    Radical.addView(layout, "\tM(");
                                    r.visualize(layout, false);
                                    Radical.addView(layout, String.format(")=%.2f г -> %.2f моль", mass, momlik));
                                }
                            }
                            catch(Exception ex)
                            {
                                // A parse or arithmetic failure leaves the output layout empty.
                                return;
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }
            });
        }
    }
    /**
     * Builds one row per species with a clickable formula, an input field, and a TextView stored
     * on the Radical for results. Entering an amount for one species derives the total mass as
     * entry / massPart and writes every species' mass and moles. It relies on massPart already
     * being set by a percent view.
     */
    public void visualizeEntityesByRadicals(final TableLayout tl) {
        //Расставляем каждый на свое место
        tl.removeAllViews();
        for (int i=0;i<left.size();i++) {
            TableRow tr=new TableRow(tl.getContext());
            tl.addView(tr);
            LinearLayout lll = new LinearLayout(tr.getContext());

            lll.setOrientation(LinearLayout.HORIZONTAL);
            tr.addView(lll);
            lll.setTag(left.get(i));
            lll.setOnClickListener(new ClickListener());
            left.get(i).visualize(lll, false);
            EditText et = new EditText(tr.getContext());
            et.setTextSize(12);
            et.setTag(left.get(i));
            tr.addView(et);
            TextView textView = new TextView(tr.getContext());
            tr.addView(textView);
            // Stored on the Radical so any row's watcher can write results for every species, not
            // only its own.
            left.get(i).textView=textView;
            textView.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().contains("\n")) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(tl.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        Radical Rad=null;
                        for(int i=0;i<tl.getChildCount();i++)
                        {
                            TableRow tex= (TableRow)tl.getChildAt(i);
                            for(int j=0;j<tex.getChildCount();j++)
                                if(tex.getChildAt(j) instanceof EditText)
                                {
                                    EditText g=(EditText)tex.getChildAt(j);
                                    // The watcher finds its own Radical by matching field text,
                                    // because it identifies the edited field only by its content.
                                    if(g.getText().toString().equals(s.toString())) Rad=(Radical)tex.getChildAt(j).getTag();
                                }
                        }
                        if(Rad==null) return;
                        try
                        {
                            String np=s.toString().replace("\n", "");
                            // Same unit rules as the element calculator, but using the species'
                            // molar mass. For example, "2m" for a species with Mr 2 gives 4 g.
                            float y =
                                    np.contains("m") || np.contains("M") || np.contains("м") || np.contains("М") ? Float.valueOf(np.replace("m", "").replace("M", "").replace("м", "").replace("М", "")) * Rad.Mr()
                                    : np.contains("l") || np.contains("L") || np.contains("л") || np.contains("Л") ? Float.valueOf(np.replace("l", "").replace("L", "").replace("л", "").replace("Л", "")) * Rad.Mr() / (float) 22.4 : Float.valueOf(np);
                            // massPart is the species' fraction of the total mass. For example, 4
                            // g at massPart 4/36 gives a total of 36, and each species then gets
                            // massPart × 36 grams.
                            float coeff=y/Rad.massPart;
                            for (int j=0;j<tl.getChildCount();j++) {
                                TableRow tex= (TableRow)tl.getChildAt(j);
                            // Every input is cleared before results are written. The resulting
                            // empty-text callbacks contain no newline, so they do nothing.
                            for(int i=0;i<tex.getChildCount();i++) if(tex.getChildAt(i) instanceof EditText) {((EditText)tex.getChildAt(i)).setText(""); Radical rr=(Radical)tex.getChildAt(i).getTag();
                                if(rr!=null){float mass=rr.massPart*coeff;float momlik=mass/rr.Mr(); rr.textView.setText(String.format("M=%.2f г -> %.2f моль", mass, momlik));}
                                }
                            }
                        }
                        catch(Exception ex)
                        {
                            return;
                        }

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }
            });

        }
        // Products get identical rows. Their massPart is also taken relative to the left-side
        // total sMr.
        if (right.size() > 0) {
            for (int i=0;i<right.size();i++) {
                TableRow tr=new TableRow(tl.getContext());
                tl.addView(tr);
                LinearLayout lll = new LinearLayout(tl.getContext());
                lll.setOrientation(LinearLayout.HORIZONTAL);
                tr.addView(lll);
                lll.setTag(right.get(i));
                lll.setOnClickListener(new ClickListener());
                right.get(i).visualize(lll, false);
                EditText et = new EditText(tr.getContext());
                et.setTextSize(12);
                et.setTag(right.get(i));
                tr.addView(et);
                TextView textView = new TextView(tr.getContext());
                tr.addView(textView);
                right.get(i).textView=textView;
                textView.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().contains("\n")) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(tl.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            Radical Rad=null;
                            for(int i=0;i<tl.getChildCount();i++)
                            {
                                TableRow tex= (TableRow)tl.getChildAt(i);
                                for(int j=0;j<tex.getChildCount();j++)
                                    if(tex.getChildAt(j) instanceof EditText)
                                    {
                                        EditText g=(EditText)tex.getChildAt(j);
                                        if(g.getText().toString().equals(s.toString())) Rad=(Radical)tex.getChildAt(j).getTag();
                                    }
                            }
                            if(Rad==null) return;
                            try
                            {
                                String np=s.toString().replace("\n", "");
                                float y =
                                        np.contains("m") || np.contains("M") || np.contains("м") || np.contains("М") ? Float.valueOf(np.replace("m", "").replace("M", "").replace("м", "").replace("М", "")) * Rad.Mr()
                                        : np.contains("l") || np.contains("L") || np.contains("л") || np.contains("Л") ? Float.valueOf(np.replace("l", "").replace("L", "").replace("л", "").replace("Л", "")) * Rad.Mr() / (float) 22.4 : Float.valueOf(np);
                                float coeff=y/Rad.massPart;
                                for (int j=0;j<tl.getChildCount();j++) {
                                    TableRow tex= (TableRow)tl.getChildAt(j);
                                    for(int i=0;i<tex.getChildCount();i++) if(tex.getChildAt(i) instanceof EditText) {((EditText)tex.getChildAt(i)).setText(""); Radical rr=(Radical)tex.getChildAt(i).getTag();
                                        if(rr!=null){float mass=rr.massPart*coeff;float momlik=mass/rr.Mr(); rr.textView.setText(String.format("M=%.2f г -> %.2f моль", mass, momlik));}
                                    }
                                }
                            }
                            catch(Exception ex)
                            {
                                return;
                            }

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }
                });
            }
        }

    }
    /**
     * Recomputes sMr from the left side and then lists each element's mass percentage there: count
     * × AM / sMr × 100. For example, H2O alone with Mr 18 and two H of mass 1 gives 2/18 × 100 =
     * 11.11%. Each row opens the element's own dialog on click.
     */
    @SuppressLint("DefaultLocale")
    public void visualizePercentByElements(LinearLayout ll) {
        ll.removeAllViews();
        sMr = 0;
        for (int i = 0; i < left.size(); i++) sMr += left.get(i).Mr() * left.get(i).getIndex();
        if (left.size() > 0) {
            Radical.addView(ll, "\tМассовая доля элементов:");
            for (final DB.Element elem : elements) {
                LinearLayout lll = new LinearLayout(ll.getContext());
                lll.setOrientation(LinearLayout.HORIZONTAL);
                ll.addView(lll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                float x=getElementCount(elem);
                Radical.addView(lll, "\tM%(" + String.format("%s) = %.2f ", elem.Symbol, (x * elem.AM / sMr * (float) 100)) + "%");
                lll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        elem.showDialog(activity);
                    }
                });
            }
        } else {
            left.get(0).massPart=(float)1;
        }
    }
    /**
     * Counts atoms of an element weighted by species coefficients, using reactants only.
     */
    private float getElementCount(DB.Element elem)
    {
        float result=0;
        for(Radical r:left) result+=r.getElementCount(elem)*r.getIndex();
        return result;
    }

    /**
     * Needs both sides. It sets each species' massPart to Mr × coefficient / sMr and shows it as a
     * percentage. Products are divided by the reactant total, so for a mass-balanced equation they
     * add up to about 100% as well. It uses whatever sMr was last computed.
     */
    public void visualizePercentByRadicals(LinearLayout ll) {
        ll.removeAllViews();
        if (left.size() > 0 && right.size() > 0) {

            Radical.addView(ll, "\tМассовая доля соединений:");
            for (int i = 0; i < left.size(); i++) {
                LinearLayout lll = new LinearLayout(ll.getContext());
                lll.setOrientation(LinearLayout.HORIZONTAL);
                ll.addView(lll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                left.get(i).massPart=left.get(i).Mr()*left.get(i).getIndex()/sMr;
                Radical.addView(lll, "\tM%(");
                left.get(i).visualize(lll, false);
                Radical.addView(lll, String.format(") = %.2f ", left.get(i).massPart*(float) 100));
                Radical.addView(lll, "%");
                lll.setTag(left.get(i));
                lll.setOnClickListener(new ClickListener());
            }

            for (int i = 0; i < right.size(); i++) {
                LinearLayout lll = new LinearLayout(ll.getContext());
                lll.setOrientation(LinearLayout.HORIZONTAL);
                ll.addView(lll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                right.get(i).massPart=right.get(i).Mr()*right.get(i).getIndex()/sMr;
                Radical.addView(lll, "\tM%(");
                right.get(i).visualize(lll, false);
                Radical.addView(lll, String.format(") = %.2f ", right.get(i).massPart*(float) 100));
                Radical.addView(lll, "%");
                lll.setTag(right.get(i));
                lll.setOnClickListener(new ClickListener());
            }
        } else {
            // With no products, the first species gets the whole mass share, so an amount entered
            // for it maps directly onto its mass.
            left.get(0).massPart=(float)1;

        }
    }

    /**
     * Recomputes sMr exactly as visualizePercentByElements does, without touching any layout.
     */
    public void calculateSummMr() {
        sMr = 0;
        for (int i = 0; i < left.size(); i++) sMr += left.get(i).Mr() * left.get(i).getIndex();

    }

    /**
     * Single-pass scanner over the formula with spaces removed. curr is the species or bracket
     * group being filled. An uppercase letter stays pending in currentElemSym until the next
     * character shows whether the symbol continues. Digits build lastIndex in base 10 and are
     * applied once a non-digit follows. For example, "2H2O": '2' at the start is a coefficient, so
     * 'H' sets the species index to 2. The next '2' resolves H and then, at 'O', is applied to H.
     * 'O' is last and is resolved at once.
     */
    private void analyzeFormula(String s) {
        s = s.replace(" ", "");
        Radical curr = addRadical(); SymbolType lastType = SymbolType.other; String currentElemSym = ""; int lastIndex = 0; boolean indexBeforeRadical = false;
        for (int i = 0; i < s.length(); i++) {
            String symbol = s.substring(i, i + 1); SymbolType type = AnalyzeSymbol(symbol); if (type == SymbolType.leftParenthesis) {
                // A leading coefficient and a pending one-letter symbol go to curr before the group
                // opens, so in "B(OH)3" the B stays outside the group.
                if (lastType == SymbolType.digit) { if (indexBeforeRadical) { curr.setIndex(lastIndex); indexBeforeRadical = false; } else curr.correctLastRadicalIndex(lastIndex); }
                // curr.addRadical() opens a nested group, so the following elements land inside it
                // until the matching ')'.
                if (lastType == SymbolType.bigAlpha) checkElement(currentElemSym, curr); curr = curr.addRadical();
            }
            if (type == SymbolType.rightParenthesis) {
                // A digit right before ')' belongs to the last part inside the group. The group is
                // then closed by returning to its parent, and a digit after ')' is later applied
                // to the group itself.
                if (lastType == SymbolType.digit) curr.correctLastRadicalIndex(lastIndex);
                if (lastType == SymbolType.bigAlpha) checkElement(currentElemSym, curr); curr = curr.getParent();
            }
            // A pending uppercase symbol is complete once something other than a lowercase letter
            // follows. Brackets are excluded here because they resolve it themselves above.
            if (lastType == SymbolType.bigAlpha && type != SymbolType.smallAlpha && type != SymbolType.rightParenthesis && type != SymbolType.leftParenthesis)
                checkElement(currentElemSym, curr);
            if (type == SymbolType.digit) {
                // A number at the very start or right after '+' or '=' is a species coefficient,
                // not an atom count.
                if (i == 0 || lastType == SymbolType.plus || lastType == SymbolType.equals) indexBeforeRadical = true;
                if (lastType != SymbolType.digit) lastIndex = Integer.valueOf(symbol);
                else lastIndex = Integer.valueOf(symbol) + lastIndex * 10;
                // A trailing number has no following character to flush it, so it is applied here.
                if (i == s.length() - 1) curr.correctLastRadicalIndex(lastIndex);
            } else {
                // The ')' case already applied the digit inside the group, so it is skipped here
                // to avoid applying it twice.
                if (lastType == SymbolType.digit && type != SymbolType.rightParenthesis) {
                    if (indexBeforeRadical) {
                        curr.setIndex(lastIndex);
                        indexBeforeRadical = false;
                    } else curr.correctLastRadicalIndex(lastIndex);
                }
            }
            if (type == SymbolType.smallAlpha) {
                // Lowercase letters extend the pending symbol and are looked up at once. For "Na",
                // the lookup of "Na" happens at 'a', and the pending 'N' alone is never looked up.
                currentElemSym += symbol; checkElement(currentElemSym, curr);
            }
            if (type == SymbolType.bigAlpha) {
                // An uppercase letter as the final character has no successor to trigger its
                // lookup.
                if (i == s.length() - 1) checkElement(symbol, curr);
                currentElemSym = symbol;
            }
            // '=' switches to the products and starts their first species. '+' starts another
            // species on the current side.
            if (type == SymbolType.equals) {
                switchToRight();
                curr = addRadical();
            }
            if (type == SymbolType.plus) curr = addRadical();
            lastType = type;
        }
    }

    /**
     * Looks up a symbol and, if known, adds one atom of it to the current species. The element is
     * recorded once per id for matrix rows. Unknown symbols add nothing and return false, which
     * callers ignore.
     */
    private boolean checkElement(String element, Radical current) {
        DB.Element newElem = mdb.getElementBySymbol(element);
        if (newElem != null) {
            current.addRadical(newElem, 1);
            for(DB.Element e:elements) if(e.id==newElem.id) return true;
            elements.add(newElem);
            return true;
        }
        return false;
    }

    /**
     * Classifies one character. ASCII lowercase letters are smallAlpha, and ASCII uppercase
     * letters are bigAlpha through the case-insensitive match. Anything else, including Cyrillic
     * letters, is other, which the parser only uses to flush pending state.
     */
    public static SymbolType AnalyzeSymbol(String s) {
        if (s.equals("+")) return SymbolType.plus;
        if (s.equals("=")) return SymbolType.equals;
        if (s.equals("(")) return SymbolType.leftParenthesis;
        if (s.equals(")")) return SymbolType.rightParenthesis;
        String[] numbers = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}; for (int i = 0; i < 10; i++)
            if (s.equals(numbers[i])) return SymbolType.digit;
        String[] symbol = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"}; for (int i = 0; i < 26; i++)
            if (s.equals(symbol[i])) return SymbolType.smallAlpha;
            else if (s.equalsIgnoreCase(symbol[i])) return SymbolType.bigAlpha;
        return SymbolType.other;
    }

    public enum SymbolType {
        digit,
        bigAlpha,
        smallAlpha,
        plus,
        leftParenthesis,
        rightParenthesis,
        equals,
        other
    }
    /**
     * Shows a dialog naming the compound, its solubility from the database, and a button that
     * opens the matching Russian Wikipedia article. Species without both a cation and an anion, or
     * not marked correct, get no dialog.
     */
    public void showInfo(View tv,Radical r)
    {
        AlertDialog ad = new AlertDialog.Builder(tv.getContext()).create();
        ad.setTitle("Соединение");
        ad.setMessage("");
        // These early returns happen before show(), so the created dialog is simply never
        // displayed.
        if(r.cation==null||r.anion==null||!r.isCorrect) return;
        String wikiQuery;
        // With hydrogen as the cation, water is named directly and other compounds use the anion's
        // acid name. If that acid name is empty, no dialog is shown.
        if(r.cation.Symbol.equals("H"))
        {
            if(r.toString().equals("H2O")) wikiQuery="Вода";
            else {
                if(r.anion.Acid.equals("")) return;
                wikiQuery=r.anion.Acid+" кислота";
            }
        }
        else wikiQuery=r.anion.Name+" "+r.cation.Name;
        DB.Entity e=mdb.getEntity(r.anion.id,r.cation.id);
        String message=wikiQuery;
        if(e!=null)
        { 
            String g="";
            // Maps the single-letter solubility code to a description. An unrecognised code leaves
            // an empty second line.
            switch(e.solubility)
            {
                case "Р":g="Растворимое соединение";break;
                case "М":g="Малорастворимое соединение";break;
                case "Н":g="Нерастворимое соединение";break;
                case "-":g="Соединение не существует или разлагается водой";break;
            }
            message+="\n"+g;
        }
        ad.setMessage(message);
        final String wikiQueryF=wikiQuery;
        ad.setButton(DialogInterface.BUTTON_NEUTRAL,"\""+wikiQuery+"\" на Википедии", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Spaces become underscores to match Wikipedia's article URL form.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ru.wikipedia.org/wiki/"+wikiQueryF.replace(" ","_")));
                tv.getContext().startActivity(browserIntent);
            }
        });
        ad.setButton(DialogInterface.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                return;
        }});
        ad.show();

    }

    /**
     * Shared row click handler. It acts only on views tagged with a Radical; views with any other
     * tag are ignored.
     */
    private class ClickListener implements View.OnClickListener {
        public ClickListener() {
        }

        public void onClick(View tv) {
            if (tv.getTag() instanceof Radical) {
                Radical r = (Radical) tv.getTag();
                if (r != null) showInfo(tv, r);
            }
        }
    }
}
