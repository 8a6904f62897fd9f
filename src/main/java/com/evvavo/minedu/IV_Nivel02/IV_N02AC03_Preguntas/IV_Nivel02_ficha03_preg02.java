/*
 * Shows one question page: six labels are loaded from a per-language row, four answer fields are
 * prefilled from the student's saved row, and the answers are written back when the fragment
 * pauses. The "next" button belongs to the host activity and stays disabled until all four fields
 * hold text. In onCreateView the button is found first, then the watchers are attached, then
 * labels and saved answers are loaded, so restoring answers runs the watchers and can enable the
 * button. Saving only updates an existing answer row; it never inserts one.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC03_Preguntas;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

/**
 * Question fragment that keeps no database handle between calls: each load or save opens the
 * "administracion" database, reads or updates, and closes it again.
 */
public class IV_Nivel02_ficha03_preg02 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Filled by position from columns 7 through 12 of the language row, text1 taking column 7.
     */
    TextView IV_tvNiv02_fic03_pg2_text1,IV_tvNiv02_fic03_pg2_text2,IV_tvNiv02_fic03_pg2_text3,
            IV_tvNiv02_fic03_pg2_text4,IV_tvNiv02_fic03_pg2_text5,IV_tvNiv02_fic03_pg2_text6;
    /**
     * Answer fields, numbered 21 to 24, which map in order to columns 3 through 6 of the student's
     * answer row when loaded and to four named columns when saved.
     */
    EditText etIV_Niv02_fic03_resp21,etIV_Niv02_fic03_resp22,etIV_Niv02_fic03_resp23,etIV_Niv02_fic03_resp24;
    /**
     * Taken from the activity's view hierarchy, not this fragment's layout, so enabling or
     * disabling it changes the activity's button.
     */
    Button btnSiguientePregunta;

    public IV_Nivel02_ficha03_preg02() {
        // Required empty public constructor
    }

    /**
     * Bundles both strings as fragment arguments so onCreate can read them back under the same
     * keys.
     */
    public static IV_Nivel02_ficha03_preg02 newInstance(String param1, String param2) {
        IV_Nivel02_ficha03_preg02 fragment = new IV_Nivel02_ficha03_preg02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The background is swapped along with the enabled flag, so the button always shows the
     * disabled drawable when it cannot be pressed and the animated one when it can.
     */
    private void HabilitarBotones(boolean estado) {
        btnSiguientePregunta.setEnabled(estado);
        if (estado==false)btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the public constructor instead of
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha03_preg02, container, false);
        //Identificacion de Botones
        btnSiguientePregunta=(Button)getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic03);

        // Must run after the lookup above; if the activity has no view with that id the button is
        // null and this call throws.
        HabilitarBotones(false);
        IV_tvNiv02_fic03_pg2_text1 = (TextView) rootView.findViewById(R.id.IV_tvNiv02_fic03_pg2_text1);
        IV_tvNiv02_fic03_pg2_text2 = (TextView) rootView.findViewById(R.id.IV_tvNiv02_fic03_pg2_text2);
        IV_tvNiv02_fic03_pg2_text3 = (TextView) rootView.findViewById(R.id.IV_tvNiv02_fic03_pg2_text3);
        IV_tvNiv02_fic03_pg2_text4 = (TextView) rootView.findViewById(R.id.IV_tvNiv02_fic03_pg2_text4);
        IV_tvNiv02_fic03_pg2_text5 = (TextView) rootView.findViewById(R.id.IV_tvNiv02_fic03_pg2_text5);
        IV_tvNiv02_fic03_pg2_text6 = (TextView) rootView.findViewById(R.id.IV_tvNiv02_fic03_pg2_text6);
        etIV_Niv02_fic03_resp21= (EditText) rootView.findViewById(R.id.etIV_Niv02_fic03_resp21);
        etIV_Niv02_fic03_resp22= (EditText) rootView.findViewById(R.id.etIV_Niv02_fic03_resp22);
        etIV_Niv02_fic03_resp23= (EditText) rootView.findViewById(R.id.etIV_Niv02_fic03_resp23);
        etIV_Niv02_fic03_resp24= (EditText) rootView.findViewById(R.id.etIV_Niv02_fic03_resp24);

        // Sets the keyboard's action key to Done; setRawInputType sets the text input class
        // without changing how the field displays its text, and the same pair is repeated for each
        // of the four fields.
        etIV_Niv02_fic03_resp21.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic03_resp21.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etIV_Niv02_fic03_resp22.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic03_resp22.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etIV_Niv02_fic03_resp23.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic03_resp23.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etIV_Niv02_fic03_resp24.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic03_resp24.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // All four watchers share the same rule, so editing any field rechecks every field, not
        // just the one that changed.
        etIV_Niv02_fic03_resp21.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The single & evaluates all four length checks every time; with answers "a", "",
                // "b", "c" the second check is false, so es is false and the button is disabled.
                boolean es = ((etIV_Niv02_fic03_resp21.getText().length() > 0) & (etIV_Niv02_fic03_resp22.getText().length() > 0) &
                        (etIV_Niv02_fic03_resp23.getText().length() > 0) & (etIV_Niv02_fic03_resp24.getText().length() > 0));
                if (es) HabilitarBotones(true); else HabilitarBotones(false);
            }
        });
        etIV_Niv02_fic03_resp22.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean es = ((etIV_Niv02_fic03_resp21.getText().length() > 0) & (etIV_Niv02_fic03_resp22.getText().length() > 0) &
                        (etIV_Niv02_fic03_resp23.getText().length() > 0) & (etIV_Niv02_fic03_resp24.getText().length() > 0));
                if (es) HabilitarBotones(true); else HabilitarBotones(false);
            }
        });
        etIV_Niv02_fic03_resp23.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean es = ((etIV_Niv02_fic03_resp21.getText().length() > 0) & (etIV_Niv02_fic03_resp22.getText().length() > 0) &
                        (etIV_Niv02_fic03_resp23.getText().length() > 0) & (etIV_Niv02_fic03_resp24.getText().length() > 0));
                if (es) HabilitarBotones(true); else HabilitarBotones(false);
            }
        });
        etIV_Niv02_fic03_resp24.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean es = ((etIV_Niv02_fic03_resp21.getText().length() > 0) & (etIV_Niv02_fic03_resp22.getText().length() > 0) &
                        (etIV_Niv02_fic03_resp23.getText().length() > 0) & (etIV_Niv02_fic03_resp24.getText().length() > 0));
                if (es) HabilitarBotones(true); else HabilitarBotones(false);
            }
        });

        // Labels load before answers; setText on each answer field fires its watcher, so if every
        // saved answer is non-empty the button is enabled on arrival.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return rootView;
    }


    /**
     * Reads the language id from Preferencias and uses only the first matching row; if none
     * matches, the labels keep whatever text the layout gave them.
     */
    private void CargarTextoIdioma() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();
        Cursor cursor = bd.rawQuery(
                "SELECT * FROM  ivciclo_niv02_ficha_03_ecosis where ididioma=?",
                new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (cursor.moveToFirst()) {
            // Columns are read by index, so this depends on the table's column order; inserting a
            // column before index 12 would shift every label.
            IV_tvNiv02_fic03_pg2_text1.setText(cursor.getString(7));
            IV_tvNiv02_fic03_pg2_text2.setText(cursor.getString(8));
            IV_tvNiv02_fic03_pg2_text3.setText(cursor.getString(9));
            IV_tvNiv02_fic03_pg2_text4.setText(cursor.getString(10));
            IV_tvNiv02_fic03_pg2_text5.setText(cursor.getString(11));
            IV_tvNiv02_fic03_pg2_text6.setText(cursor.getString(12));
        }
        // The cursor is closed before the database, and both close on every path, including when
        // no row matched.
        cursor.close();
        bd.close();
    }

    /**
     * Finds the answer row by the student id from Preferencias; with no row the four fields stay
     * empty and the button stays disabled.
     */
    private void CargarRespuestasAnt() {
        Preferencias objUsuario = new Preferencias(getActivity().getBaseContext());
        String alumno_id = objUsuario.getUSUARIO_ID();
        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();
        Cursor cursor = bd.rawQuery(
                "SELECT * FROM  ivciclo_niv02_ficha_03_ecosis_resp where id_alumno=?",
                new String[]{String.valueOf(alumno_id)});
        if (cursor.moveToFirst()) {
            // Indexes 3 to 6 are the same columns that GuardarRespuestas updates by name, so the
            // order here must match the update statement.
            etIV_Niv02_fic03_resp21.setText(cursor.getString(3));
            etIV_Niv02_fic03_resp22.setText(cursor.getString(4));
            etIV_Niv02_fic03_resp23.setText(cursor.getString(5));
            etIV_Niv02_fic03_resp24.setText(cursor.getString(6));
        }
        cursor.close();
        bd.close();
    }

    /**
     * Looks up the student's row only to learn its key; with no row nothing is written and the
     * typed answers are not stored.
     */
    private void GuardarRespuestas(){
        Preferencias objUsuario = new Preferencias(getActivity().getBaseContext());
        String alumno_id = objUsuario.getUSUARIO_ID();
        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();
        Cursor cursor = bd.rawQuery(
                "SELECT * FROM  ivciclo_niv02_ficha_03_ecosis_resp where id_alumno=?",
                new String[]{String.valueOf(alumno_id)});
        if (cursor.moveToFirst()) {
            // Values are passed as bound arguments, so apostrophes in an answer need no escaping;
            // the row is matched on id_ecosis taken from column 0 of the row found above.
            bd.execSQL("update ivciclo_niv02_ficha_03_ecosis_resp set lugar_escogi_ecosis=?," +
                    "nombre_lugar_ecosis=?,peces_animales_ecosis=?," +
                    "planta_viven_ecosis=? where id_ecosis=?",
                    new Object[]{etIV_Niv02_fic03_resp21.getText().toString(), etIV_Niv02_fic03_resp22.getText().toString(),
                            etIV_Niv02_fic03_resp23.getText().toString(), etIV_Niv02_fic03_resp24.getText().toString(),
                            cursor.getString(0)});
        }
        cursor.close();
        bd.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving runs every time the fragment pauses, so answers are written whenever it goes into
        // the background or is replaced, not only when the next button is pressed.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }

}
