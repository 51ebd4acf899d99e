/*
 * Represents a parsed chemical formula as a tree. The root holds the leading coefficient in index,
 * element leaves hold a symbol and its subscript, and inner nodes are parenthesised groups with
 * their multiplier. The string constructor builds the tree in one left-to-right pass, looking
 * element symbols up in the DB. The other methods walk the tree recursively to compute molar mass,
 * per-element counts, equation-matrix coefficients, text and on-screen views. checkRadical tests
 * the formula against DB anions and cations and marks the tree correct when the oxidation degrees
 * add up to zero, which changes the colour visualize uses.
 */
package net.lorrerex.kadmium73.chemistry;

import android.graphics.Color;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class Radical {

    /**
     * Subscript for a leaf, multiplier for a group, or leading coefficient for the root; the
     * default 1 is never printed.
     */
    private int index = 1;
    /**
     * Set only on leaves; a node with a null element is the root or a group and uses items
     * instead.
     */
    private DB.Element element = null;
    private ArrayList<Radical> items = null;
    private Radical parent = null;

    public float massPart = 0;

    public TextView textView = null;
    static final int CORRECT_COLOR = Color.parseColor("#303F9F");
    private float textSize = 16;

    DB.Anion anion = null;
    DB.Cation cation = null;
    boolean isCorrect  = false;

    /**
     * Creates an empty child node; addRadical also adds it to this parent's items.
     */
    public Radical(Radical parent) {
        items = new ArrayList<>();
        this.parent = parent;
    }

    /**
     * Parses a formula after removing spaces. A capital letter waits in curElement until the next
     * character shows whether a lowercase letter extends it, digits build up into index, and
     * parentheses move curRadical down and up. For "2H2O": the first 2 becomes the root
     * coefficient, H is added when the next 2 arrives, that 2 is applied to H when O is read, and
     * O, being last, is added at once.
     */
    public Radical(String sr, DB db) {
        items = new ArrayList<>();
        parent = null;
        String newString = sr.replace(" ","");
        Radical curRadical = this;
        String curElement = "";
        Equation.SymbolType lastST = Equation.SymbolType.other;

        // The number being read; multi-digit numbers build up digit by digit, as "12" gives 1,
        // then 2 + 1*10 = 12.
        int index = 0;
        // True when the number starts the string or follows + or =. Such a number is a coefficient
        // for curRadical itself rather than a subscript for its last item.
        boolean expectingIndex = false;
        for (int i = 0; i < newString.length(); i++) {
            String curVal = newString.substring(i, i + 1);
            Equation.SymbolType st = Equation.AnalyzeSymbol(curVal);

            if (st == Equation.SymbolType.leftParenthesis) {
                // A leading coefficient and a pending capital letter go to this radical before the
                // group is opened.
                if (lastST == Equation.SymbolType.digit) {
                    if (expectingIndex) {
                        curRadical.setIndex(index);
                        expectingIndex = false;
                    } else {
                        curRadical.correctLastRadicalIndex(index);
                    }
                }
                if (lastST == Equation.SymbolType.bigAlpha) {
                    curRadical.checkElement(curElement, db);
                }
                // From here curRadical is the new group. The later digit step then calls
                // correctLastRadicalIndex on it, which changes nothing because the group is still
                // empty.
                curRadical = curRadical.addRadical();
            }

            if (st == Equation.SymbolType.rightParenthesis) {
                // A digit just before ')' is applied here, inside the group, before moving back
                // up. The digit step below skips ')', so the number is not applied twice.
                if (lastST == Equation.SymbolType.digit) {
                    curRadical.correctLastRadicalIndex(index);
                }
                if (lastST == Equation.SymbolType.bigAlpha) {
                    curRadical.checkElement(curElement, db);
                }
                curRadical = curRadical.getParent();
            }

            // Resolves a pending capital letter once the next character is not lowercase. This
            // must run before the digit handling below, so that in "H2" the H is already added
            // when the 2 is applied to the last item. The parentheses are excluded because the
            // branches above have already checked the element there.
            if (lastST == Equation.SymbolType.bigAlpha && st != Equation.SymbolType.smallAlpha) {
                if (st != Equation.SymbolType.rightParenthesis && st != Equation.SymbolType.leftParenthesis) {
                    curRadical.checkElement(curElement, db);
                }
            }

            if (st == Equation.SymbolType.digit) {
                if (i == 0 || (lastST == Equation.SymbolType.plus || lastST == Equation.SymbolType.equals)) {
                    expectingIndex = true;
                }
                if (lastST != Equation.SymbolType.digit) {
                    index = Integer.valueOf(curVal);
                } else {
                    index = Integer.valueOf(curVal) + index * 10;
                }
                // A trailing number has no following character to trigger it, so it is applied
                // now. In "Ca(OH)2" the final 2 becomes the multiplier of the (OH) group, which is
                // the root's last item.
                if (i == newString.length() - 1) {
                    curRadical.correctLastRadicalIndex(index);
                }
            } else {
                if (lastST == Equation.SymbolType.digit && st != Equation.SymbolType.rightParenthesis) {
                    if (expectingIndex) {
                        curRadical.setIndex(index);
                        expectingIndex = false;
                    } else {
                        curRadical.correctLastRadicalIndex(index);
                    }
                }
            }
            // Each lowercase letter extends the pending symbol and tries it at once, so "Na" is
            // added when 'a' is read. Because lastST is then lowercase, the capital-letter check
            // above does not add it again.
            if (st == Equation.SymbolType.smallAlpha) {
                curElement += curVal;
                curRadical.checkElement(curElement, db);
            }

            if (st == Equation.SymbolType.bigAlpha) {
                // A capital letter at the end has no next character to resolve it, so it is looked
                // up here.
                if (i == newString.length() - 1) {
                    curRadical.checkElement(curVal, db);
                }
                curElement = curVal;
            }
            lastST = st;
        }
    }

    /**
     * Adds plain text in the default colour and size, regardless of any tree's correctness or text
     * size.
     */
    public static void addView(LinearLayout layout, String sr) {
        TextView tv = new TextView(layout.getContext());
        tv.setText(sr);
        tv.setTextColor(CORRECT_COLOR);
        tv.setTextSize(16);
        layout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Adds one piece of a formula. isCorrect switches it to the second colour, and subscript wraps
     * the text in HTML sub tags.
     */
    public void addView(LinearLayout layout, String sr, boolean subscript) {
        TextView tv = new TextView(layout.getContext());
        tv.setTextColor(CORRECT_COLOR);
        if (isCorrect) {
            tv.setTextColor(Color.parseColor("#364d00"));
        }
        tv.setTextSize(textSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (subscript) {
            tv.setText(Html.fromHtml("<sub>" + sr + "</sub>"), TextView.BufferType.SPANNABLE);
        } else {
            tv.setText(sr);
        }
        layout.addView(tv, params);
    }

    /**
     * Adds a leaf with subscript 1 when the DB knows the symbol; an unknown symbol adds nothing.
     */
    private boolean checkElement(String elSym, DB db) {
        DB.Element element = db.getElementBySymbol(elSym);
        if (element != null) {
            addRadical(element, 1);
            return true;
        }
        return false;
    }

    public Radical addRadical() {
        Radical radical = new Radical(this);
        items.add(radical);
        return radical;
    }

    public Radical addRadical(DB.Element element, int index) {
        Radical radical = addRadical();
        radical.setElement(element, index);
        return radical;
    }

    public void setElement(DB.Element element, int index) {
        this.element = element;
        this.index = index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Digits after a symbol or ')' refer to the last item added; with no items the call does
     * nothing.
     */
    public void correctLastRadicalIndex(int index) {
        if (items.size() > 0) {
            items.get(items.size() - 1).setIndex(index);
        }
    }

    public Radical getParent() {
        return parent;
    }

    /**
     * Appends one TextView per symbol, bracket and number. The root's coefficient is drawn only
     * when clearLeft is set and it exceeds 1. Groups with a multiplier above 1 are bracketed, with
     * the multiplier as a subscript; groups at 1 are drawn without brackets.
     */
    public void visualize(LinearLayout ll, boolean clearLeft) {
        if (parent == null && index > 1 && clearLeft) {
            addView(ll, index+"", false);
        }
        if (element == null) {
            if (index > 1 && parent != null) addView(ll,"(", false);
            for (Radical radical: items) {
                radical.visualize(ll, clearLeft);
            }
            if (index > 1 && parent != null) {
                addView(ll,")", false);
                addView(ll,index+"", true);
            }
        } else {
            addView(ll, element.Symbol, false);
            if (index > 1) {
                addView(ll, index+"", true);
            }
        }
    }

    /**
     * Sums atomic masses times subscripts and multiplies groups by their multiplier, but leaves
     * out the root's coefficient. With AM values 40, 16 and 1, Ca(OH)2 gives 40 + (16 + 1)*2 = 74.
     */
    public float Mr() {
        float mr = 0;
        if (element == null) {
            for (Radical radical: items) {
                if (parent == null) {
                    mr += radical.Mr();
                } else {
                    mr += radical.Mr() * index;
                }
            }
        } else {
            mr += element.AM * index;
        }
        return mr;
    }

    /**
     * Adds this formula's count of line.element into column koeff of the equation row, or
     * subtracts it when answer is set. factor carries the product of enclosing group multipliers;
     * the root passes 1, so its coefficient is left out. For Ca(OH)2 and hydrogen, the group
     * passes 2 and H adds 2*1 = 2.
     */
    public void setCoeffs(Equation.MatLine line, int koeff, boolean answer, int factor) {
        if (element == null) {
            for (Radical radical: items) {
                int parentIndex = 1;
                if (parent != null) {
                    parentIndex = index;
                }
                radical.setCoeffs(line, koeff, answer, parentIndex * factor);
            }
        } else {
            // Only leaves holding the row's element change the row; the if below belongs to this
            // condition.
            if (element.id == line.element.id)
            if (answer) {
                line.coeff[koeff] -= factor * index;
            } else {
                line.coeff[koeff] += factor * index;
            }
        }
    }

    public float getIndex() {
        return index;
    }

    public int getSize() {
        return items.size();
    }

    /**
     * Counts atoms of one element by id the same way Mr sums masses: group multipliers apply, the
     * root coefficient does not. Ca(OH)2 counts 2 for H.
     */
    public int getElementCount(DB.Element element) {
        int elementCount = 0;
        if (this.element == null) {
            for (Radical rad: items) {
                if (parent == null) {
                    elementCount += rad.getElementCount(element);
                } else {
                    elementCount += rad.getElementCount(element) * index;
                }
            }
        } else {
            if (element.id == this.element.id) {
                elementCount += index;
            }
        }
        return elementCount;
    }

    @Override
    public String toString() {
        // Builds the formula text without the root coefficient, for example "Ca(OH)2";
        // checkRadical and findSubRadical match against this text.
        StringBuilder sb = new StringBuilder("");
        if (element == null) {
            if (index > 1 && parent != null) sb.append("(");
            for (Radical radical: items) {
                sb.append(radical.toString());
            }
            if (index > 1 && parent != null) {
                sb.append(")");
                sb.append(index);
            }
        } else {
            sb.append(element.Symbol);
            if (index > 1) {
                sb.append(index);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the first direct child whose text contains value, so a group such as (OH)2 matches
     * "OH". Only one level is searched.
     */
    public Radical findSubRadical(String value) {
        for (Radical rad: items) {
            if (rad.toString().contains(value)) {
                return rad;
            }
        }
        return null;
    }

    /**
     * Matches direct element leaves only, by exact symbol; groups are skipped.
     */
    public Radical findSubRadicalElement(String elementSymbol) {
        for (Radical rad: items) {
            if (rad.element != null) {
                if (rad.element.Symbol.equals(elementSymbol)) {
                    return rad;
                }
            }
        }
        return null;
    }

    /**
     * Marks this node and every descendant, so all their views use the correct colour.
     */
    public void setCorrect() {
        isCorrect = true;
        if (items != null) {
            for (Radical rad: items) {
                rad.setCorrect();
            }
        }
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        if (items != null) {
            for (Radical rad: items) {
                rad.setTextSize(textSize);
            }
        }
    }

    public void checkRadical(DB db) { //Проверяет, является ли данный радикал радикалом кислоты, основания, соли. Если да, то помечает его как верный.
        // Gets an anion found in the formula text from the DB, removes the last occurrence of its
        // symbol and looks up cations in what remains. Each candidate cation is tried in turn; the
        // first whose oxidation sum with the anion is zero marks the tree correct. When none
        // matches, cation keeps the last candidate tried.
        String compound = this.toString();
        Radical cationRadical = null;
        anion = db.checkAnion(compound);
        if (anion != null) {
                //Убираем последнее вхождение аниона, остаток проверяем как катион
                int anionPos = compound.lastIndexOf(anion.Symbol);
                // If the anion symbol is "Cl" and the text is "NaCl", anionPos is 2 and
                // cationString is "Na".
                String cationString = compound.substring(0, anionPos) + compound.substring(anionPos + anion.Symbol.length());
                if (this.getSize() == 2) {//Если два элемента в радикале
                    Radical anionRadical = null;
                    // When the second item is an element leaf, the anion is found by exact symbol;
                    // otherwise by text containment, which finds groups such as (OH)2.
                    if (items.get(1).element != null) {
                        anionRadical = this.findSubRadicalElement(anion.Symbol);
                    } else {
                        anionRadical = this.findSubRadical(anion.Symbol);
                    }
                    ArrayList<DB.Cation> caTIons = db.checkCation(cationString);
                    if (caTIons != null) {
                        for (DB.Cation cation : caTIons) {
                            this.cation = cation;
                            cationRadical = this.findSubRadical(this.cation.Symbol);
                            // Both parts are weighted by their counts: for CaCl2 with degrees +2
                            // and -1, 2*1 + (-1)*2 = 0.
                            float sum = cation.OxiDegree * cationRadical.getIndex();
                            sum += anion.OxiDegree * anionRadical.getIndex();// (учитывая число ее каждого)
                            if (sum == 0) {
                                this.setCorrect();
                                return;
                            }
                        }
                    }
                } else { // Если в радикале не два элемента
                    ArrayList<DB.Cation> caTIons = db.checkCation(cationString);
                    if (caTIons != null) {
                        for (DB.Cation cation : caTIons) {
                            this.cation = cation;
                            cationRadical = this.findSubRadical(this.cation.Symbol);
                            // With any other number of items only the cation's count is applied
                            // and the anion counts once; when no cation radical is found, its
                            // degree stays unweighted.
                            float sum = cation.OxiDegree;
                            if (cationRadical != null) {
                                sum *= cationRadical.getIndex();
                            }
                            sum += anion.OxiDegree ;
                            if (sum == 0) {
                                this.setCorrect();
                                return;
                            }
                        }
                    }
                }
        }
    }
}
