/*
 * Shows one question screen of a worksheet: eight labels filled with text for the user's language,
 * and four answer boxes prefilled from the student's saved response row. onCreateView inflates the
 * layout, disables the activity's Next button, hooks a watcher on each answer box, then loads the
 * labels and the saved answers in that order. Each watcher enables Next only while all four boxes
 * are non-empty, and because setText fires the watchers, restoring a complete stored row enables
 * Next straight away. onPause writes the four boxes back into the student's row, so answers
 * persist whenever the fragment leaves the foreground.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

public class IV_Nivel02_ficha05_preg01_02 extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back
     * into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Eight labels filled in order from columns 4 to 7 and 12 to 15 of the language row by
     * CargarTextoIdioma.
     */
    TextView IV_tvNiv02_fic05_pg1_text1_1;
    TextView IV_tvNiv02_fic05_pg1_text1_2;
    TextView IV_tvNiv02_fic05_pg1_text1_3;
    TextView IV_tvNiv02_fic05_pg1_text1_4;
    TextView IV_tvNiv02_fic05_pg1_text1_5;
    TextView IV_tvNiv02_fic05_pg1_text1_6;
    TextView IV_tvNiv02_fic05_pg1_text1_7;
    TextView IV_tvNiv02_fic05_pg1_text1_8;
    /**
     * Next button owned by the activity rather than this fragment's layout; this class only
     * toggles its state and background.
     */
    Button btnSiguientePregunta;

    /**
     * Answer boxes mapped one to one to columns 6 to 9 of the student's response row on load, and
     * to the four playa/chacra animal columns on save.
     */
    EditText etIV_Niv02_fic05_resp51_1;
    EditText etIV_Niv02_fic05_resp51_2;
    EditText etIV_Niv02_fic05_resp51_3;
    EditText etIV_Niv02_fic05_resp51_4;

    public IV_Nivel02_ficha05_preg01_02() {
    }

    /**
     * Sets the enabled flag and the drawable together so the button's look always matches whether
     * it can be pressed: false shows siguiente_disabled, true shows animate_btnsiguiente.
     */
    private void HabilitarBotones(boolean cond){
        btnSiguientePregunta.setEnabled(cond);

        if (cond != true){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    /**
     * Stores both strings in the arguments Bundle, which the framework keeps across fragment
     * recreation, so onCreate can read them back.
     */
    public static IV_Nivel02_ficha05_preg01_02 newInstance(String param1, String param2) {
        IV_Nivel02_ficha05_preg01_02 fragment = new IV_Nivel02_ficha05_preg01_02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built through the bare constructor, and then
        // both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha05_preg01_02, container, false);
        // The button is looked up in the activity's views, not this fragment's. The activity must
        // already show a layout containing btnSiguiente_IV_Niv02Fic05 when this fragment's view is
        // created. Starting disabled keeps Next locked until the answers are filled in.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic05);
        HabilitarBotones(false);

        // These lookups must run before CargarTextoIdioma and CargarRespuestasAnt, which write
        // into these fields.
        IV_tvNiv02_fic05_pg1_text1_1 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic05_pg1_text1_1);
        IV_tvNiv02_fic05_pg1_text1_2 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic05_pg1_text1_2);
        IV_tvNiv02_fic05_pg1_text1_3 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic05_pg1_text1_3);
        IV_tvNiv02_fic05_pg1_text1_4 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic05_pg1_text1_4);
        IV_tvNiv02_fic05_pg1_text1_5 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic05_pg1_text1_5);
        IV_tvNiv02_fic05_pg1_text1_6 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic05_pg1_text1_6);
        IV_tvNiv02_fic05_pg1_text1_7 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic05_pg1_text1_7);
        IV_tvNiv02_fic05_pg1_text1_8 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic05_pg1_text1_8);

        etIV_Niv02_fic05_resp51_1 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic05_resp51_1);
        etIV_Niv02_fic05_resp51_2 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic05_resp51_2);
        etIV_Niv02_fic05_resp51_3 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic05_resp51_3);
        etIV_Niv02_fic05_resp51_4 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic05_resp51_4);

        // The four watchers run the same check, so editing any box re-evaluates the whole set;
        // they are attached before CargarRespuestasAnt so restored answers also pass through it.
        etIV_Niv02_fic05_resp51_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A box counts as answered as soon as it holds one character, whitespace included.
                // Example: boxes holding "3", "", "5", "2" give condB false, so Next stays
                // disabled.
                boolean condA = etIV_Niv02_fic05_resp51_1.getText().length() > 0 ? true : false;
                boolean condB = etIV_Niv02_fic05_resp51_2.getText().length() > 0 ? true : false;
                boolean condC = etIV_Niv02_fic05_resp51_3.getText().length() > 0 ? true : false;
                boolean condD = etIV_Niv02_fic05_resp51_4.getText().length() > 0 ? true : false;

                // The non-short-circuit & gives the same result as && here, since all four lengths
                // were already read above.
                if (condA & condB & condC & condD ){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });

        // Same all-four check as the first box's watcher.
        etIV_Niv02_fic05_resp51_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean condA = etIV_Niv02_fic05_resp51_1.getText().length() > 0 ? true : false;
                boolean condB = etIV_Niv02_fic05_resp51_2.getText().length() > 0 ? true : false;
                boolean condC = etIV_Niv02_fic05_resp51_3.getText().length() > 0 ? true : false;
                boolean condD = etIV_Niv02_fic05_resp51_4.getText().length() > 0 ? true : false;

                if (condA & condB & condC & condD ){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });

        etIV_Niv02_fic05_resp51_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean condA = etIV_Niv02_fic05_resp51_1.getText().length() > 0 ? true : false;
                boolean condB = etIV_Niv02_fic05_resp51_2.getText().length() > 0 ? true : false;
                boolean condC = etIV_Niv02_fic05_resp51_3.getText().length() > 0 ? true : false;
                boolean condD = etIV_Niv02_fic05_resp51_4.getText().length() > 0 ? true : false;

                if (condA & condB & condC & condD ){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });

        etIV_Niv02_fic05_resp51_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean condA = etIV_Niv02_fic05_resp51_1.getText().length() > 0 ? true : false;
                boolean condB = etIV_Niv02_fic05_resp51_2.getText().length() > 0 ? true : false;
                boolean condC = etIV_Niv02_fic05_resp51_3.getText().length() > 0 ? true : false;
                boolean condD = etIV_Niv02_fic05_resp51_4.getText().length() > 0 ? true : false;

                if (condA & condB & condC & condD ){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });

        // Labels load first, then answers; the answers' setText calls trigger the watchers, which
        // set Next from the restored values.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return vista;
    }

    private void GuardarRespuestas() {
        // The student id from preferences selects the response row; String.valueOf turns a null id
        // into the text "null" instead of throwing.
        Preferencias objPre = new Preferencias(getActivity().getBaseContext());
        String Cod_Usuario = objPre.getUSUARIO_ID();

        // The helper opens the "administracion" database anew on each call, and the connection is
        // closed at the end of the method.
        ListSQLiteHelper list_Paso01 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db_paso01 = list_Paso01.getWritableDatabase();
        Cursor OCursor;
        OCursor = db_paso01.rawQuery("SELECT * FROM  " + "ivciclo_niv02_ficha_05_resp" + " where " + "id_alumno=?", new String[]{String.valueOf(Cod_Usuario)});
        // Only an existing row is updated: if the student has no row in the response table,
        // nothing is inserted and the typed answers are not stored.
        if (OCursor.moveToFirst()) {
            // The WHERE clause takes column 0 of the row found by id_alumno as the id_animales
            // value.
            db_paso01.execSQL("update ivciclo_niv02_ficha_05_resp set abu_playa_animales=?"
                    + ", poco_playa_animales=?"
                    + ", abu_chacra_animales=?"
                    + ", poco_chacra_animales=?"
                    + "  where id_animales=?",
                    new Object[]{etIV_Niv02_fic05_resp51_1.getText().toString(),
                            etIV_Niv02_fic05_resp51_2.getText().toString(),
                            etIV_Niv02_fic05_resp51_3.getText().toString(),
                            etIV_Niv02_fic05_resp51_4.getText().toString(),
                            OCursor.getString(0)});
        }

        // Cursor and then database are closed on every call, including when no row matched.
        OCursor.close();
        db_paso01.close();
    }

    /**
     * Copies columns 6 to 9 of the student's row into the four boxes by position, so these indexes
     * follow the table's column order under SELECT *; with no row the boxes keep their layout
     * defaults.
     */
    private void CargarRespuestasAnt() {
        Preferencias objPre = new Preferencias(getActivity().getBaseContext());
        String Cod_Usuario = objPre.getUSUARIO_ID();

        ListSQLiteHelper list_Paso01 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db_paso01 = list_Paso01.getWritableDatabase();
        Cursor OCursor;
        OCursor = db_paso01.rawQuery("SELECT * FROM  " + "ivciclo_niv02_ficha_05_resp" + " where " + "id_alumno=?", new String[]{String.valueOf(Cod_Usuario)});
        if (OCursor.moveToFirst()) {
            etIV_Niv02_fic05_resp51_1.setText(OCursor.getString(6));
            etIV_Niv02_fic05_resp51_2.setText(OCursor.getString(7));
            etIV_Niv02_fic05_resp51_3.setText(OCursor.getString(8));
            etIV_Niv02_fic05_resp51_4.setText(OCursor.getString(9));
        }
        OCursor.close();
        db_paso01.close();
    }

    @Override
    public void onPause() {
        // Saving on every pause, not only on Next, stores the answers whenever the fragment leaves
        // the foreground.
        super.onPause();
        //Aqu√≠ guardaremos nuestras respuestas
        GuardarRespuestas();
    }

    /**
     * Reads only the first row matching the preferred language id and maps columns 4 to 7 and 12
     * to 15 to the eight labels in order, skipping 8 to 11; with no row the labels keep their
     * layout text.
     */
    private void CargarTextoIdioma() {
        Preferencias objPre = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper list_Paso01 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db_paso01 = list_Paso01.getWritableDatabase();
        Cursor OCursor;
        OCursor = db_paso01.rawQuery("SELECT * FROM  " + "ivciclo_niv02_ficha_05_animales" + " where " + "ididioma=?", new String[]{String.valueOf(objPre.getIDIOMA())});
        if (OCursor.moveToFirst()) {
            IV_tvNiv02_fic05_pg1_text1_1.setText(OCursor.getString(4));
            IV_tvNiv02_fic05_pg1_text1_2.setText(OCursor.getString(5));
            IV_tvNiv02_fic05_pg1_text1_3.setText(OCursor.getString(6));
            IV_tvNiv02_fic05_pg1_text1_4.setText(OCursor.getString(7));
            IV_tvNiv02_fic05_pg1_text1_5.setText(OCursor.getString(12));
            IV_tvNiv02_fic05_pg1_text1_6.setText(OCursor.getString(13));
            IV_tvNiv02_fic05_pg1_text1_7.setText(OCursor.getString(14));
            IV_tvNiv02_fic05_pg1_text1_8.setText(OCursor.getString(15));

        }
        OCursor.close();
        db_paso01.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
