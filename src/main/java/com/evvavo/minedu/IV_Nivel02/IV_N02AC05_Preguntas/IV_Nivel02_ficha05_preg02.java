/*
 * Shows a two-answer question screen: three labels with text for the user's language and two
 * answer boxes prefilled from the student's saved response row. onCreateView disables the
 * activity's Next button, attaches a watcher to each box, then loads the labels and the saved
 * answers in that order. Next is enabled only while both boxes hold text. onPause writes both
 * boxes back to the same response row, whose columns 10 and 11 it reads, beside the columns 6 to 9
 * that the four-box screen uses.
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

public class IV_Nivel02_ficha05_preg02 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Filled from columns 16 to 18 of the language row.
     */
    TextView IV_tvNiv02_fic05_pg2_text1 ;
    TextView IV_tvNiv02_fic05_pg2_text2 ;
    TextView IV_tvNiv02_fic05_pg2_text3 ;
    /**
     * Same activity-owned Next button, by the same id, that the four-box question screen toggles.
     */
    Button btnSiguientePregunta;

    /**
     * Saved to no_encuentran_animales and razon_animales, and read back from columns 10 and 11.
     */
    EditText etIV_Niv02_fic05_resp21;
    EditText etIV_Niv02_fic05_resp22;

    public IV_Nivel02_ficha05_preg02() {
    }
    /**
     * Keeps the enabled flag and the drawable in step, matching the four-box screen's version.
     */
    private void HabilitarBotones(boolean cond){
        btnSiguientePregunta.setEnabled(cond);

        if (cond != true){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    public static IV_Nivel02_ficha05_preg02 newInstance(String param1, String param2) {
        IV_Nivel02_ficha05_preg02 fragment = new IV_Nivel02_ficha05_preg02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha05_preg02, container, false);
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic05);
        // Starting disabled locks Next until both boxes hold text, even if a previous screen had
        // left the shared button enabled.
        HabilitarBotones(false);

        IV_tvNiv02_fic05_pg2_text1 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic05_pg2_text1);
        IV_tvNiv02_fic05_pg2_text2 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic05_pg2_text2);
        IV_tvNiv02_fic05_pg2_text3 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic05_pg2_text3);

        etIV_Niv02_fic05_resp21 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic05_resp21);
        etIV_Niv02_fic05_resp22 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic05_resp22);

        // evento change del etText1
        etIV_Niv02_fic05_resp21.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box has length 0. Example: text in resp21 but none in resp22 gives
                // condA true and condB false, so Next stays disabled.
                boolean condA = etIV_Niv02_fic05_resp21.getText().length() > 0 ? true : false;
                boolean condB = etIV_Niv02_fic05_resp22.getText().length() > 0 ? true : false;

                if (condA & condB){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });

        // evento change del etText2
        etIV_Niv02_fic05_resp22.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean condA = etIV_Niv02_fic05_resp21.getText().length() > 0 ? true : false;
                boolean condB = etIV_Niv02_fic05_resp22.getText().length() > 0 ? true : false;

                if (condA & condB){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });

        // The answers load after the watchers exist, so restoring two non-empty stored answers
        // enables Next at once.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return vista;
    }

    /**
     * Updates only when the student's row already exists; with no row nothing is inserted and the
     * typed answers are not stored.
     */
    private void GuardarRespuestas() {
        Preferencias objPre = new Preferencias(getActivity().getBaseContext());
        String Cod_Usuario = objPre.getUSUARIO_ID();

        ListSQLiteHelper list_Paso01 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db_paso01 = list_Paso01.getWritableDatabase();
        Cursor OCursor;
        OCursor = db_paso01.rawQuery("SELECT * FROM  " + "ivciclo_niv02_ficha_05_resp" + " where " + "id_alumno=?", new String[]{String.valueOf(Cod_Usuario)});
        if (OCursor.moveToFirst()) {
            // Column 0 of the row found by id_alumno supplies the id_animales value for the WHERE
            // clause.
            db_paso01.execSQL("update ivciclo_niv02_ficha_05_resp set no_encuentran_animales=?, razon_animales=?  where id_animales=?",
                    new Object[]{etIV_Niv02_fic05_resp21.getText().toString(), etIV_Niv02_fic05_resp22.getText().toString(), OCursor.getString(0)});
        }

        OCursor.close();
        db_paso01.close();
    }

    /**
     * Positions 10 and 11 under SELECT * must stay aligned with the table's column order; with no
     * row the boxes keep their layout defaults.
     */
    private void CargarRespuestasAnt() {
        Preferencias objPre = new Preferencias(getActivity().getBaseContext());
        String Cod_Usuario = objPre.getUSUARIO_ID();

        ListSQLiteHelper list_Paso01 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db_paso01 = list_Paso01.getWritableDatabase();
        Cursor OCursor;
        OCursor = db_paso01.rawQuery("SELECT * FROM  " + "ivciclo_niv02_ficha_05_resp" + " where " + "id_alumno=?", new String[]{String.valueOf(Cod_Usuario)});
        if (OCursor.moveToFirst()) {
            etIV_Niv02_fic05_resp21.setText(OCursor.getString(10));
            etIV_Niv02_fic05_resp22.setText(OCursor.getString(11));

        }
        OCursor.close();
        db_paso01.close();
    }

    @Override
    public void onPause() {
        // Persisting on every pause keeps the stored answers current whenever the fragment leaves
        // the foreground.
        super.onPause();
        //Aqu√≠ guardaremos nuestras respuestas
        GuardarRespuestas();
    }

    /**
     * Only the first row for the preferred language id is read; if none exists the three labels
     * keep their layout text.
     */
    private void CargarTextoIdioma() {
        Preferencias objPre = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper list_Paso01 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db_paso01 = list_Paso01.getWritableDatabase();
        Cursor OCursor;
        OCursor = db_paso01.rawQuery("SELECT * FROM  " + "ivciclo_niv02_ficha_05_animales" + " where " + "ididioma=?", new String[]{String.valueOf(objPre.getIDIOMA())});
        if (OCursor.moveToFirst()) {
            IV_tvNiv02_fic05_pg2_text1.setText(OCursor.getString(16));
            IV_tvNiv02_fic05_pg2_text2.setText(OCursor.getString(17));
            IV_tvNiv02_fic05_pg2_text3.setText(OCursor.getString(18));
        }
        OCursor.close();
        db_paso01.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
