/*
 * Shows the second part of a question and gathers three typed answers, enabling the host
 * activity's shared next button only while all three fields hold text. View creation attaches a
 * text watcher to each field, fills the prompt for the stored language, and then restores the
 * student's earlier answers, which fires those watchers. Pausing writes the fields back into the
 * student's row, but only if that row already exists, since nothing here inserts one. Each load or
 * save opens a fresh helper and database and closes the cursor and the database before returning.
 */
package com.evvavo.minedu.Nivel01_fichas;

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
 * Third question of sheet 02, second part. It shares the prompt row in ficha02_ivciclo and the
 * student's row in ficha02_ivciclo_resp with Nivel01_ficha02_preg03. This fragment owns only the
 * no_ columns.
 */
public class Nivel01_ficha02_preg03_01 extends Fragment {

    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Prompt views filled by CargarTexto; Text1 joins two columns and the rest show one column
     * each.
     */
    TextView
            tvFicha02_preg03_01Text,
            tvFicha02_preg03_01Text1,
            tvFicha02_preg03_01Text2,
            tvFicha02_preg03_01Text3,
            tvFicha02_preg03_01Text4;
    /**
     * Answer fields checked by the watchers and stored by GuardarRespuestas.
     */
    EditText
            etFicha02_RespText311,
            etFicha02_RespText321,
            etFicha02_RespText331;

    /**
     * Taken from the activity's layout rather than this fragment's view; Nivel01_ficha02_preg03
     * uses the same id, so both fragments drive one shared button.
     */
    Button btnSiguientePregunta;


    public Nivel01_ficha02_preg03_01() {
        // Required empty public constructor
    }


    /**
     * Puts both strings into the argument Bundle so onCreate can read them, including after the
     * system recreates the fragment.
     */
    public static Nivel01_ficha02_preg03_01 newInstance(String param1, String param2) {
        Nivel01_ficha02_preg03_01 fragment = new Nivel01_ficha02_preg03_01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the enabled flag and picks the matching background, disabled image for false and
     * animated image for true.
     */
    private void HabilitarBotones(boolean sw) {
        btnSiguientePregunta.setEnabled(sw);
        if (sw == false) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate la vista  para este fragmento
        View vista = inflater.inflate(R.layout.fragment_nivel01_ficha02_preg03_01, container, false);
        // Needs an attached activity whose layout contains btnSiguienteFicha02; otherwise the
        // lookup gives null and the next call fails.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguienteFicha02);
        // Disabled first, so the button never stays enabled from the previous question while this
        // view is empty.
        HabilitarBotones(false);

        tvFicha02_preg03_01Text = (TextView) vista.findViewById(R.id.tvFicha02_preg03_01Text);
        tvFicha02_preg03_01Text1 = (TextView) vista.findViewById(R.id.tvFicha02_preg03_01Text1);
        tvFicha02_preg03_01Text2 = (TextView) vista.findViewById(R.id.tvFicha02_preg03_01Text2);
        tvFicha02_preg03_01Text3 = (TextView) vista.findViewById(R.id.tvFicha02_preg03_01Text3);
        tvFicha02_preg03_01Text4 = (TextView) vista.findViewById(R.id.tvFicha02_preg03_01Text4);
        
        etFicha02_RespText311 = (EditText) vista.findViewById(R.id.etFicha02_RespText311);
        etFicha02_RespText321 = (EditText) vista.findViewById(R.id.etFicha02_RespText321);
        etFicha02_RespText331 = (EditText) vista.findViewById(R.id.etFicha02_RespText331);


        // Each field gets a Done action key and plain text input.
        etFicha02_RespText311.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText311.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFicha02_RespText321.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText321.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFicha02_RespText331.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText331.setRawInputType(InputType.TYPE_CLASS_TEXT);


        // The three watchers share one check, so any edit recomputes the state from every field,
        // not just the edited one.
        etFicha02_RespText311.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty field fails this test, but whitespace alone passes.
                boolean campo01 = etFicha02_RespText311.getText().length()>0;
                boolean campo02 = etFicha02_RespText321.getText().length()>0;
                boolean campo03 = etFicha02_RespText331.getText().length()>0;

                // Example: empty, filled, filled gives false and the button is disabled; only
                // three filled fields give true.
                boolean swHabilitado =  campo01 & campo02 & campo03;

                if (swHabilitado == true) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });

        etFicha02_RespText321.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                boolean campo01 = etFicha02_RespText311.getText().length()>0;
                boolean campo02 = etFicha02_RespText321.getText().length()>0;
                boolean campo03 = etFicha02_RespText331.getText().length()>0;

                boolean swHabilitado =  campo01 & campo02 & campo03;

                if (swHabilitado == true) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });

        etFicha02_RespText331.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean campo01 = etFicha02_RespText311.getText().length()>0;
                boolean campo02 = etFicha02_RespText321.getText().length()>0;
                boolean campo03 = etFicha02_RespText331.getText().length()>0;

                boolean swHabilitado =  campo01 & campo02 & campo03;

                if (swHabilitado == true) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });


        // The watchers are in place before this point, so the answers restored by
        // CargarRespuestasAnt trigger them and may enable the button with no typing.
        CargarTexto();
        CargarRespuestasAnt();
        return vista;
    }

    /**
     * Takes the first ficha02_ivciclo row for the stored language and fills the prompt views from
     * columns 11 to 15 and 17, read by position.
     */
    private void CargarTexto() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());

        String getIDIOMA = preferencias.getIDIOMA();

        String ficha02_preg03_01TextST;
        String ficha02_preg03_01Text1ST;
        String ficha02_preg03_01Text2ST;
        String ficha02_preg03_01Text3ST;
        String ficha02_preg03_01Text4ST;



        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor registro;
        registro = db.rawQuery("SELECT * FROM  ficha02_ivciclo where ididioma=" + "'" + getIDIOMA + "'", null);

        // If the language has no row, the prompt views keep their layout text.
        if (registro.moveToFirst()) {
            ficha02_preg03_01TextST = registro.getString(11);
            tvFicha02_preg03_01Text.setText(ficha02_preg03_01TextST);

            // Columns 12 and 17 are joined with ". ", so "a" and "b" become "a. b"; the other
            // views reuse the same columns as the sibling fragment.
            String ficha02_preg03_01Text1ST1 = registro.getString(12);
            ficha02_preg03_01Text1ST = registro.getString(17);
            tvFicha02_preg03_01Text1.setText(ficha02_preg03_01Text1ST1 + ". " + ficha02_preg03_01Text1ST);

            ficha02_preg03_01Text2ST = registro.getString(13);
            tvFicha02_preg03_01Text2.setText(ficha02_preg03_01Text2ST);

            ficha02_preg03_01Text3ST = registro.getString(14);
            tvFicha02_preg03_01Text3.setText(ficha02_preg03_01Text3ST);

            ficha02_preg03_01Text4ST = registro.getString(15);
            tvFicha02_preg03_01Text4.setText(ficha02_preg03_01Text4ST);
        }
        // Closing the cursor and then the database leaves nothing open once the method returns.
        registro.close();
        db.close();
    }

    /**
     * Fills the fields from columns 8, 9 and 10 of the student's first matching row, by position.
     * The save writes the no_ columns by name, so both sides match only while those positions hold
     * them.
     */
    private void CargarRespuestasAnt() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String getUsuarioID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor registro;

        registro = db.rawQuery("SELECT * FROM  ficha02_ivciclo_resp where id_alumno=" + "'" + getUsuarioID + "'", null);
        // No saved row leaves the fields empty and the button disabled.
        if (registro.moveToFirst()) {
            etFicha02_RespText311.setText(registro.getString(8));
            etFicha02_RespText321.setText(registro.getString(9));
            etFicha02_RespText331.setText(registro.getString(10));
        }

        registro.close();
        db.close();
    }

    /**
     * Rewrites only the no_ columns of a row that already exists; when the student has no row,
     * moveToFirst fails and the answers are discarded.
     */
    private void GuardarRespuestas() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String getUsuarioID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor registro;

        // The first column of the found row becomes the id_trampa value for the update, so the
        // update reaches the row this query finds only through that column.
        registro = db.rawQuery("SELECT * FROM  ficha02_ivciclo_resp where id_alumno=" + "'" +
                getUsuarioID + "'", null);

        String sql;
        if (registro.moveToFirst()) {
            // Las respuestas escritas se pasan como parámetros enlazados
            sql = "update ficha02_ivciclo_resp set " +
                    "no_usan_tramp=?, " +
                    "no_atrapa=?," +
                    "no_donde_coloca=?" +
                    " where " + "id_trampa=?";

            // Values bind to the placeholders in order, and an empty field is saved as an empty
            // string.
            db.execSQL(sql, new Object[]{
                    etFicha02_RespText311.getText().toString(),
                    etFicha02_RespText321.getText().toString(),
                    etFicha02_RespText331.getText().toString(),
                    registro.getString(0)});
        }

        registro.close();
        db.close();
    }

    /**
     * Runs every time the fragment pauses, after the superclass call, while the activity needed
     * for preferences and the database is still attached.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }


    public interface OnFragmentInteractionListener {

    }
}
