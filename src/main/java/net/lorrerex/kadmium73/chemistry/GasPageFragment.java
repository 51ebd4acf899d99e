/*
 * Serves the pager pages of the ID_ENTITY_GAS topic; only page 0 has behaviour, a calculator built
 * on PV = nRT. Each field acts only when Enter inserts a newline: the newline is stripped, the
 * keyboard hidden and derived fields filled. A formula in gasFormula is parsed by Equation to fill
 * Mr, and a mass divided by Mr fills etN. A new value in etN, etP, etV or etT makes MyTextWatcher
 * solve for whichever of the four is empty. All these listeners share the EditText fields.
 */
package net.lorrerex.kadmium73.chemistry;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Random;

public class GasPageFragment extends Fragment {

    /**
     * The constant R in PV = nRT as used by MyTextWatcher.
     */
    static final float _R = (float)0.0821;
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";


    int pageNumber;
    int backColor;
    /**
     * These EditText fields are assigned only when page 0 is built; on other pages they stay null.
     */
    EditText Mr;
    EditText etN;
    EditText
            mass,
            etP,
            etV,
            etT;
    static GasPageFragment newInstance(int page) {
        GasPageFragment pageFragment = new GasPageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);

        Random rnd = new Random();
        backColor = Color.argb(40, rnd.nextInt(256), rnd.nextInt(256),
                rnd.nextInt(256));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;

        switch(pageNumber){
            case 0:
                view = inflater.inflate(R.layout.gas_1, null);
                final EditText gasFormula = (EditText)view.findViewById(R.id.gasFormula);
                Mr = (EditText)view.findViewById(R.id.etMr);
                mass = (EditText)view.findViewById(R.id.etMass);
                etN = (EditText)view.findViewById(R.id.etN);
                // One watcher class serves all four gas-law fields. Each instance is told which
                // field it is attached to, so it can strip that field's newline.
                etN.addTextChangedListener(new MyTextWatcher(etN));
                etP = (EditText)view.findViewById(R.id.etP);
                etP.addTextChangedListener(new MyTextWatcher(etP));
                etV = (EditText)view.findViewById(R.id.etV);
                etV.addTextChangedListener(new MyTextWatcher(etV));
                etT = (EditText)view.findViewById(R.id.etT);
                etT.addTextChangedListener(new MyTextWatcher(etT));

                gasFormula.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Acts only on Enter. setText below removes the newline, so the listener
                        // fires again on the cleaned text and does nothing, which stops it from
                        // looping.
                        if (s.toString().contains("\n")) {
                            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            gasFormula.setText(s.toString().replace("\n", ""));
                            // Mr is filled only when the parse gives exactly one left-side entry
                            // and rightSide is false; otherwise Mr keeps its old text.
                            Equation equation = new Equation(gasFormula.getText().toString(), getActivity());
                            if (equation.left.size() == 1 && !equation.rightSide){
                                // %.2f uses the default locale, which may write a decimal comma.
                                // Every reader of these fields swaps commas for dots before
                                // parsing, so such text still parses.
                                Mr.setText(String.format("%.2f",equation.left.get(0).Mr()));
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                mass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.toString().contains("\n")) {
                            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            mass.setText(s.toString().replace("\n", ""));
                            try {
                                // Divides the mass by Mr, e.g. 32 and 16 give 2.00 in etN. An
                                // empty or non-numeric mass or Mr throws NumberFormatException,
                                // which is caught, so etN keeps its old text. Writing etN does not
                                // start the gas-law solve, since that watcher acts only on a
                                // newline.
                                float m = Float.valueOf(s.toString().replace(",", "."))/Float.valueOf(Mr.getText().toString().replace(",", "."));
                                etN.setText(String.format("%.2f", m));
                            }catch (Exception e){}
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                break;
            case 1:
                view = inflater.inflate(R.layout.gas_2, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.gas_3, null);
                break;
            case 3:
                view = inflater.inflate(R.layout.gas_4, null);
                break;
            default:
                view = inflater.inflate(R.layout.fragment_empty, null);
                break;
        }

        return view;
    }

    private class MyTextWatcher implements TextWatcher{
        private EditText view;

        MyTextWatcher(EditText view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The same Enter-only trigger as the other listeners. view is the field this watcher
            // belongs to, so its window token hides the keyboard and its own newline is removed.
            if (s.toString().contains("\n")) {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                view.setText(s.toString().replace("\n", ""));

                String
                        P = etP.getText().toString(),
                        V = etV.getText().toString(),
                        n = etN.getText().toString(),
                        T = etT.getText().toString();
                float _P = 0,
                        _V = 0,
                        _n = 0,
                        _T = 0;
                // An empty or unparsable field leaves its float at 0, so a missing input enters
                // the formulas as zero.
                try{_P = Float.valueOf(P.replace(",", "."));}catch (Exception e){}
                try{_V = Float.valueOf(V.replace(",", "."));}catch (Exception e){}
                try{_n = Float.valueOf(n.replace(",", "."));}catch (Exception e){}
                try{_T = Float.valueOf(T.replace(",", "."));}catch (Exception e){}
                // A field counts as empty when blank or holding the text NaN, so a result shown as
                // NaN is solved again on the next Enter. Branches run in order and each updates
                // its float, so later branches in the same pass use a value solved earlier.
                // Example: n 1, T 273 and V 22.4 with P blank give P = 1 × 0.0821 × 273 / 22.4 ≈
                // 1.00.
                try {
                    // Ideal gas law PV = nRT: fill in whichever value is empty
                    if (P.equals("") || P.equals("NaN")) {
                        _P = (_n * _R * _T) / (_V);
                        etP.setText(String.format("%.2f", _P));
                    }
                    if (V.equals("") || V.equals("NaN")) {
                        _V = (_n * _R * _T) / (_P);
                        etV.setText(String.format("%.2f", _V));
                    }
                    if (T.equals("") || T.equals("NaN")) {
                        _T = (_P * _V) / (_R * _n);
                        etT.setText(String.format("%.2f", _T));
                    }
                    if (n.equals("") || n.equals("NaN")) {
                        _n = (_P * _V) / (_R * _T);
                        etN.setText(String.format("%.2f", _n));
                        // When Mr holds text, the solved amount also fills mass as n × Mr, e.g. n
                        // 2 and Mr 16 give 32.00.
                        if (!Mr.getText().toString().equals(""))
                            mass.setText(String.format("%.2f", _n*Float.valueOf(Mr.getText().toString().replace(",", "."))));
                    }
                }catch (Exception e){}
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }
}
