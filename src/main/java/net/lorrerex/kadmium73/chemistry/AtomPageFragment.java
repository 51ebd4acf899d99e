/*
 * Drives the pages of an atom-structure pager. newInstance stores a page number in the arguments,
 * and onCreateView inflates one layout per page; only page 0 gets interactive controls. On page 0
 * the user picks an element by number, either typed or stepped with buttons, or by symbol. Each
 * path looks the element up in the host MainActivity's db and puts it in the static
 * currentElement. It then redraws name, symbol and number through drawElement and redraws the
 * electron diagram through processNumber, which clears every sublevel, fills sublevels in the
 * order of ids, then applies per-element overrides. The host must implement both callback
 * interfaces and be a MainActivity.
 */
package net.lorrerex.kadmium73.chemistry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class AtomPageFragment extends Fragment{
    /**
     * Key under which newInstance stores the page; onAttach and onCreate read it back from the
     * arguments.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    static final String LOG_TAG = "pageLogs";
    /**
     * Copied from the arguments in onCreate; it picks the layout in onCreateView and decides
     * whether onStart draws anything.
     */
    int pageNumber;
    /**
     * Host saved in onAttach; used as the context for toasts and for the periodic-table Intent.
     */
    Activity activity=null;

    /**
     * Being static, this one element is shared by every instance of the fragment. onAttach of page
     * 0 sets it to null, and drawElement then reloads the host's initial element.
     */
    static DB.Element currentElement = null; //global element for atom_1 only
    /**
     * Static, so it holds whichever page-0 view was created last; drawElement writes the element
     * name to it when present.
     */
    static Button ElementControl; //global control for atom_1 only
    static EditText ElementSymbol; //global control for atom_1 only
    /**
     * Unlike the symbol field, this one belongs to the instance; onCreateView finds it only on
     * page 0, so drawElement skips it on other pages.
     */
    EditText EditNumber;

    // triples: electron count view, sublevel capacity, sublevel label view (in filling order)
    int[] ids = {
            R.id.e_1s,2,R.id.t_1s,
            R.id.e_2s,2,R.id.t_2s,R.id.e_2p,6,R.id.t_2p,
            R.id.e_3s,2,R.id.t_3s,R.id.e_3p,6,R.id.t_3p,
            R.id.e_4s,2,R.id.t_4s,R.id.e_3d,10,R.id.t_3d,R.id.e_4p,6,R.id.t_4p,
            R.id.e_5s,2,R.id.t_5s,R.id.e_4d,10,R.id.t_4d,R.id.e_5p,6,R.id.t_5p,
            R.id.e_6s,2,R.id.t_6s,R.id.e_4f,14,R.id.t_4f,R.id.e_5d,10,R.id.t_5d,R.id.e_6p,6,R.id.t_6p,
            R.id.e_7s,2,R.id.t_7s,R.id.e_5f,14,R.id.t_5f,R.id.e_6d,10,R.id.t_6d,R.id.e_7p,6,R.id.t_7p,
            R.id.e_8s,2,R.id.t_8s,R.id.e_5g,18,R.id.t_5g,R.id.e_6f,14,R.id.t_6f};

    /**
     * Implemented by the host; it receives currentElement when the element-name button on page 0
     * is pressed.
     */
    public interface onShowElementListener {
        void showElement(DB.Element element);
    }

    /**
     * Implemented by the host; it returns the number of the element page 0 starts with, which goes
     * through getElementById, so 0 becomes 1.
     */
    public interface onGetInitialElement {
        int GetInitialElement();
    }

    public onShowElementListener showElementListener;
    public onGetInitialElement getInitialElement;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
        // Both casts must succeed, so a host lacking either interface fails here at attach time
        // instead of on the first callback.
        try {
            showElementListener = (onShowElementListener) activity;
            getInitialElement = (onGetInitialElement) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement onSomeEventListener and onGetInitialElement");
        }
        // Cleared when page 0 attaches so the next drawElement loads this host's initial element,
        // not one left in the static field. Other pages leave the chosen element alone.
        if (getArguments().getInt(ARGUMENT_PAGE_NUMBER) == 0) currentElement = null;
    }

    /**
     * Loads the host's initial element only when none is selected, then copies symbol, name and
     * number into whichever of the three views exist. Setting the symbol text passes through its
     * watcher, which ignores text without a newline.
     */
    public void drawElement() //for atom_1 only
    {
        if (currentElement == null) currentElement = getElementById(getInitialElement.GetInitialElement());
        if (ElementSymbol != null)
        ElementSymbol.setText(currentElement.Symbol);
        if (ElementControl != null)
        ElementControl.setText(currentElement.Name);
        if (EditNumber!=null)
        EditNumber.setText(String.valueOf(currentElement.id));
    }

    /**
     * Keeping the page in the arguments lets it survive the framework recreating the fragment,
     * because the arguments bundle is restored with it.
     */
    static AtomPageFragment newInstance(int page) {
        AtomPageFragment pageFragment = new AtomPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start of page 0 overwrites the selection with the host's initial element. Element 1
        // skips processNumber, so its diagram stays as the layout was inflated.
        if (pageNumber == 0) {
            DB.Element element = getElementById(getInitialElement.GetInitialElement());
            currentElement = element;
            drawElement();
            if (element.id != 1) processNumber(element.id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = null;
        switch (pageNumber) {
            case 0:
                // Page 0 is the only page with controls; the symbol and name views go into static
                // fields shared by all instances.
                view = inflater.inflate(R.layout.atom_1, null);
                EditNumber = (EditText) view.findViewById(R.id.editNumber);
                ElementSymbol = (EditText) view.findViewById(R.id.elementName);
                ElementControl = (Button) view.findViewById(R.id.elementLatin);
                ElementControl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Falls back to the host's initial element when nothing is selected yet,
                        // so the listener gets that element instead of null.
                        if (currentElement==null)
                          currentElement = getElementById(getInitialElement.GetInitialElement());
                        showElementListener.showElement(currentElement);

                    }});
                view.findViewById(R.id.MendeleevTable).setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        // Opens the periodic table with request code 1.
                        startActivityForResult(new Intent(activity, PeriodicActivity.class), 1);
                    }});

                final View mView = view;
                view.findViewById(R.id.numberIncrease).setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        EditText EditNumber = (EditText)mView.findViewById(R.id.editNumber);
                        // Empty or non-numeric text gets the number field's message and changes
                        // nothing. The setText below does not loop back, because the number
                        // field's watcher acts only on text containing a newline.
                        int id;
                        try {
                            // Parses the current text and adds one, so "5" gives 6; no upper limit
                            // is applied here.
                            id = Integer.valueOf(EditNumber.getText().toString())+1;
                        } catch (NumberFormatException ex) {
                            Toast.makeText(activity.getApplicationContext(), "Неверный порядковый номер!", Toast.LENGTH_LONG).show();
                            return;
                        }
                        EditNumber.setText(String.valueOf(id));
                        processNumber(id);
                        currentElement = getElementById(id);
                        drawElement();
                    }});

                view.findViewById(R.id.numberDecrease).setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        EditText EditNumber = (EditText)mView.findViewById(R.id.editNumber);
                        int id;
                        try {
                            id = Integer.valueOf(EditNumber.getText().toString());
                        } catch (NumberFormatException ex) {
                            Toast.makeText(activity.getApplicationContext(), "Неверный порядковый номер!", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Only numbers above 1 step down, so at 1, 0 or a negative number the
                        // click does nothing after parsing.
                        if (id>1){
                        id--;
                        EditNumber.setText(String.valueOf(id));
                        processNumber(id);
                        currentElement = getElementById(id);
                        drawElement();}
                    }});

                view.findViewById(R.id.checkElement).setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                      EditText EditNumber = (EditText)mView.findViewById(R.id.editNumber);
                      // The keyboard is hidden first, even when parsing then fails.
                      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                      imm.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                      /*если номер не совпадает со знаком*/
                      int id;
                      try {
                          id = Integer.valueOf(EditNumber.getText().toString());
                      } catch (NumberFormatException ex) {
                          Toast.makeText(activity.getApplicationContext(), "Неверный порядковый номер!", Toast.LENGTH_LONG).show();
                          return;
                      }
                      // The typed symbol wins when it disagrees with the number. If the number's
                      // element has that symbol, only the diagram is redrawn; otherwise the
                      // element is looked up by symbol and the number field follows it.
                      String symbol = ElementSymbol.getText().toString();
                      currentElement = getElementById(id);
                      if (symbol.equals(currentElement.Symbol)==true) {
                          processNumber(id);
                      } else
                      {
                       currentElement = getElementBySymbol(symbol);
                       // An unknown symbol leaves currentElement null and skips the diagram. The
                       // drawElement below then reloads the host's initial element and rewrites
                       // all three fields from it, while the diagram keeps its previous state.
                       if (currentElement!=null)
                       {
                          EditNumber.setText(String.valueOf(currentElement.id));
                          processNumber(currentElement.id);
                       }
                      }
                      drawElement();
                    }});

                // Enter in the symbol field arrives as a newline in its text, and that newline
                // triggers a lookup by symbol.
                ElementSymbol.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().contains("\n")) { // проверка
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            // Rewriting the text without the newline fires this watcher again, but
                            // the new text has no newline, so the nested call returns at once.
                            ElementSymbol.setText(s.toString().replace("\n", "")); // удаляем символ
                            String symbol = ElementSymbol.getText().toString();
                            currentElement = getElementBySymbol(symbol);
                            // An unknown symbol leaves currentElement null with fields and diagram
                            // unchanged; the next drawElement or name-button press falls back to
                            // the initial element.
                            if (currentElement != null) {
                                EditText EditNumber = (EditText) mView.findViewById(R.id.editNumber);
                                EditNumber.setText(String.valueOf(currentElement.id));
                                drawElement();
                                processNumber(currentElement.id);
                            }

                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Uses the same newline trigger as the symbol field, but looks the element up by
                // number.
                EditNumber.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().contains("\n")) { // проверка на символ
                            EditText EditNumber = (EditText) mView.findViewById(R.id.editNumber);
                            try {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                String strNumber = s.toString().replace("\n", "");
                                // удаляем символ
                                int id = Integer.valueOf(strNumber);
                                EditNumber.setText(strNumber);
                                processNumber(id);
                                currentElement = getElementById(id);
                                drawElement();
                            } catch(NumberFormatException ex)
                            {
                                Toast.makeText(activity.getApplicationContext(), "Неверный порядковый номер!", Toast.LENGTH_LONG).show();
                                // Invalid input resets the number field, diagram and selection to
                                // element 1 instead of keeping the old selection.
                                EditNumber.setText("1");
                                processNumber(1);
                                currentElement = getElementById(1);
                                drawElement();
                            }

                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Page 0 starts on element 1 until onStart replaces it with the host's initial
                // element.
                currentElement = getElementById(1);
                break;
            // Pages 1 to 5 are static layouts atom_2 to atom_6, and any other page number gets
            // atom_7.
            case 1:
                view = inflater.inflate(R.layout.atom_2, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.atom_3, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.atom_4, null);
                break;
            case 4:
                view = inflater.inflate(R.layout.atom_5, null);
                break;
            case 5:
                view = inflater.inflate(R.layout.atom_6, null);
                break;
            default:
               view = inflater.inflate(R.layout.atom_7, null);
        }
        return view;
    }

    /**
     * Hides the count and label of all 22 sublevels, so a smaller element shows no sublevels left
     * over from a larger one; setLevel makes visible only those it fills. Does nothing before the
     * view exists.
     */
    void clearLevels()
    {
        View view = getView();
        if (view==null) return;
        view.findViewById(R.id.e_1s).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_2s).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_2p).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_3s).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_3p).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_3d).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_4s).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_4p).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_4d).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_4f).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_5s).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_5p).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_5d).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_5f).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_5g).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_6s).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_6p).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_6d).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_6f).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_7s).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_7p).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.e_8s).setVisibility(View.INVISIBLE);

        view.findViewById(R.id.t_1s).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_2s).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_2p).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_3s).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_3p).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_3d).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_4s).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_4p).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_4d).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_4f).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_5s).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_5p).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_5d).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_5f).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_5g).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_6s).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_6p).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_6d).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_6f).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_7s).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_7p).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.t_8s).setVisibility(View.INVISIBLE);
    }

    /**
     * Spreads nNumber electrons over the sublevels in ids order, each taking its full capacity
     * until the remainder fits. For 11, 1s takes 2 (9 left), 2s takes 2 (7), 2p takes 6 (1), then
     * 3s gets 1 and the loop stops. A remainder of exactly 0 lands on the next sublevel as a zero
     * count, which setLevel blanks. From 152 on, every sublevel is full.
     */
    void processNumber(int nNumber)
    {

        int n = nNumber;

        clearLevels();

        // 66 is the length of ids: 22 triples of count view, capacity and label view.
        for (int i = 0;i<66;i+=3)
        {
         if (n < ids[i+1])
         {
             setLevel(ids[i],n,ids[i+2]);
             break;
         } else
         {
             setLevel(ids[i],ids[i+1],ids[i+2]);
             n-=ids[i+1];
         }
        }

        // elements whose configuration deviates from the filling order
        switch (nNumber)
        {
            // The overrides run after the loop and rewrite only the sublevels they name. For 24
            // the loop gives 4s 2 and 3d 4, then this case sets 3d to 5 and 4s to 1.
            case 24: setLevel(R.id.e_3d,5,R.id.t_3d); setLevel(R.id.e_4s,1,R.id.t_4s); break;
            case 29: setLevel(R.id.e_3d,10,R.id.t_3d); setLevel(R.id.e_4s,1,R.id.t_4s); break;
            case 111: setLevel(R.id.e_6d,10,R.id.t_6d); setLevel(R.id.e_7s,1,R.id.t_7s); break;
            case 96: setLevel(R.id.e_5f,7,R.id.t_5f); setLevel(R.id.e_6d,1,R.id.t_6d); break;
            case 41: setLevel(R.id.e_4d,4,R.id.t_4d); setLevel(R.id.e_5s,1,R.id.t_5s); break;
            case 42: setLevel(R.id.e_4d,5,R.id.t_4d); setLevel(R.id.e_5s,1,R.id.t_5s); break;
            case 44: setLevel(R.id.e_4d,7,R.id.t_4d); setLevel(R.id.e_5s,1,R.id.t_5s); break;
            case 45: setLevel(R.id.e_4d,8,R.id.t_4d); setLevel(R.id.e_5s,1,R.id.t_5s); break;
            // A count of 0 blanks the 5s number and hides its label through setLevel's zero
            // branch.
            case 46: setLevel(R.id.e_4d,10,R.id.t_4d); setLevel(R.id.e_5s,0,R.id.t_5s); break;
            case 47: setLevel(R.id.e_4d,10,R.id.t_4d); setLevel(R.id.e_5s,1,R.id.t_5s); break;

            case 78: setLevel(R.id.e_4f,14,R.id.t_4f); setLevel(R.id.e_5d,9,R.id.t_5d); setLevel(R.id.e_6s,1,R.id.t_6s); break;
            case 79: setLevel(R.id.e_4f,14,R.id.t_4f); setLevel(R.id.e_5d,10,R.id.t_5d); setLevel(R.id.e_6s,1,R.id.t_6s); break;
            // For 89 the loop puts its last electron in 5f; this case moves it to 6d and blanks
            // 5f.
            case 89: setLevel(R.id.e_5f,0,R.id.t_5f); setLevel(R.id.e_6d,1,R.id.t_6d);  break;
            case 90: setLevel(R.id.e_5f,0,R.id.t_5f); setLevel(R.id.e_6d,2,R.id.t_6d);  break;
            case 91: setLevel(R.id.e_5f,2,R.id.t_5f); setLevel(R.id.e_6d,1,R.id.t_6d);  break;
            case 92: setLevel(R.id.e_5f,3,R.id.t_5f); setLevel(R.id.e_6d,1,R.id.t_6d);  break;
            case 93: setLevel(R.id.e_5f,4,R.id.t_5f); setLevel(R.id.e_6d,1,R.id.t_6d);  break;

        }
    }

    /**
     * Requires the host to be MainActivity; ids are passed to its db unchanged, except 0, which
     * becomes 1.
     */
    DB.Element getElementById(int id){
        if (id == 0) id = 1; //защита от NULL
        return ((MainActivity)getActivity()).db.getElement(id);
    }

    /**
     * Returns whatever db gives for the symbol; callers treat null as not found.
     */
    DB.Element getElementBySymbol(String Symbol){
        return ((MainActivity)getActivity()).db.getElementBySymbol(Symbol);
    }

    /**
     * Shows a count above 0 together with its label. A count of 0 or less blanks the count text
     * and hides the label, but leaves the count view's own visibility as it was. When the count
     * view is missing from the layout nothing changes, because the else pairs with the inner if.
     */
    void setLevel(int id,int number,int text) {
        TextView tid = (TextView)getView().findViewById(id);
        TextView ttext = (TextView)getView().findViewById(text);
        if (tid!=null)
        if (number>0) {
         tid.setText(String.valueOf(number));
         tid.setVisibility(View.VISIBLE);
         ttext.setVisibility(View.VISIBLE);
        } else
        {
            ttext.setVisibility(View.INVISIBLE);
            tid.setText("");
        }
    } //setlevel
} //class
