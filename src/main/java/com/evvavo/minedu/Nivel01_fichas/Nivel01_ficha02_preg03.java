/*
 * Shows a question's prompt and collects three typed answers, keeping the host activity's shared
 * next button disabled until every answer field has text. When the view is created, watchers are
 * attached first, then the prompt is loaded for the stored language, then the student's saved
 * answers are put back into the fields. On each pause the three fields are written back into the
 * student's existing row. Every database step opens its own helper and database and closes both
 * before returning, so nothing is held between calls, and no row is ever inserted here.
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
 * Third question of sheet 02, first part. Prompt text comes from ficha02_ivciclo for the chosen
 * language. The three answers live in the student's row of ficha02_ivciclo_resp, in the si_
 * columns. Nivel01_ficha02_preg03_01 shares that row and writes the no_ columns.
 */
public class Nivel01_ficha02_preg03 extends Fragment {

    /**
     * Bundle keys used by newInstance to store the two arguments and by onCreate to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Prompt views, filled once per view creation by CargarTexto; Text1 shows two columns joined
     * together.
     */
    TextView
            tvFicha02_preg03Text,
            tvFicha02_preg03Text1,
            tvFicha02_preg03Text2,
            tvFicha02_preg03Text3,
            tvFicha02_preg03Text4;
    /**
     * Answer fields whose text the watchers test for emptiness and GuardarRespuestas stores.
     */
    EditText
            etFicha02_RespText31,
            etFicha02_RespText32,
            etFicha02_RespText33;

    /**
     * Lives in the host activity's layout, not in this fragment's view, and
     * Nivel01_ficha02_preg03_01 looks up the same id, so whichever fragment is shown sets its
     * state.
     */
    Button btnSiguientePregunta;

    public Nivel01_ficha02_preg03() {
        // Required empty public constructor
    }

    /**
     * Arguments go into a Bundle through setArguments so they come back in onCreate even when the
     * system recreates the fragment.
     */
    public static Nivel01_ficha02_preg03 newInstance(String param1, String param2) {
        Nivel01_ficha02_preg03 fragment = new Nivel01_ficha02_preg03();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the enabled flag and the background image in step: false shows the disabled image,
     * true the animated one.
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
        View vista=inflater.inflate(R.layout.fragment_nivel01_ficha02_preg03, container, false);
        // Found through getActivity(), so this needs an attached activity whose layout holds
        // btnSiguienteFicha02; if it is absent, the result is null and HabilitarBotones throws.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguienteFicha02);
        // Starts disabled; the watchers can enable it again once CargarRespuestasAnt fills the
        // fields.
        HabilitarBotones(false);

        tvFicha02_preg03Text=(TextView)vista.findViewById(R.id.tvFicha02_preg03Text);
        tvFicha02_preg03Text1=(TextView)vista.findViewById(R.id.tvFicha02_preg03Text1);
        tvFicha02_preg03Text2=(TextView)vista.findViewById(R.id.tvFicha02_preg03Text2);
        tvFicha02_preg03Text3=(TextView)vista.findViewById(R.id.tvFicha02_preg03Text3);
        tvFicha02_preg03Text4=(TextView)vista.findViewById(R.id.tvFicha02_preg03Text4);
        
        etFicha02_RespText31=(EditText)vista.findViewById(R.id.etFicha02_RespText31);
        etFicha02_RespText32=(EditText)vista.findViewById(R.id.etFicha02_RespText32);
        etFicha02_RespText33=(EditText)vista.findViewById(R.id.etFicha02_RespText33);


        // Each field shows a Done action on the keyboard and takes plain text input.
        etFicha02_RespText31.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText31.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFicha02_RespText32.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText32.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFicha02_RespText33.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText33.setRawInputType(InputType.TYPE_CLASS_TEXT);


        // All three watchers run the same check over all three fields, so an edit in any one field
        // re-evaluates the whole set.
        etFicha02_RespText31.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // Only length is tested, so a single space counts as an answer.
                boolean campo01 = etFicha02_RespText31.getText().length() > 0;
                boolean campo02 = etFicha02_RespText32.getText().length() > 0;
                boolean campo03 = etFicha02_RespText33.getText().length() > 0;

                // For example, filled, empty, filled gives false and keeps the button disabled; it
                // is enabled only when all three are true.
                boolean swHabilitado = campo01 & campo02 & campo03;

                if (swHabilitado == true) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });

        etFicha02_RespText32.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                boolean campo01 = etFicha02_RespText31.getText().length() > 0;
                boolean campo02 = etFicha02_RespText32.getText().length() > 0;
                boolean campo03 = etFicha02_RespText33.getText().length() > 0;

                boolean swHabilitado = campo01 & campo02 & campo03;

                if (swHabilitado == true) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });

        etFicha02_RespText33.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean campo01 = etFicha02_RespText31.getText().length() > 0;
                boolean campo02 = etFicha02_RespText32.getText().length() > 0;
                boolean campo03 = etFicha02_RespText33.getText().length() > 0;

                boolean swHabilitado = campo01 & campo02 & campo03;

                if (swHabilitado == true) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });


        // Order matters: the watchers are already attached, so the setText calls in
        // CargarRespuestasAnt fire them, and three stored non-empty answers enable the button
        // straight away.
        CargarTexto();
        CargarRespuestasAnt();
        return vista;
    }

    /**
     * Reads the first ficha02_ivciclo row for the stored language and copies columns 11 to 16,
     * taken by position, into the prompt views.
     */
    private void CargarTexto() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());

        String getIDIOMA = preferencias.getIDIOMA();


        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor registro;
        registro = db.rawQuery("SELECT * FROM  ficha02_ivciclo where ididioma=" + "'" + getIDIOMA + "'", null);

        String ficha02_preg03TextST;
        String ficha02_preg03Text2ST;
        String ficha02_preg03Text3ST;
        String ficha02_preg03Text4ST;

        // When no row matches the language, the views keep whatever text the layout gives them and
        // no error is raised.
        if (registro.moveToFirst()) {
            ficha02_preg03TextST = registro.getString(11);
            tvFicha02_preg03Text.setText(ficha02_preg03TextST);

            // Two columns are joined with a period and a space; for example "a" and "b" show as
            // "a. b". Column 16 is the one part that differs from the sibling fragment, which uses
            // column 17.
            String ficha02_preg03Text1ST1 = registro.getString(12);
            String ficha02_preg03Text1ST2 = registro.getString(16);
            tvFicha02_preg03Text1.setText(ficha02_preg03Text1ST1 + ". " + ficha02_preg03Text1ST2);

            ficha02_preg03Text2ST = registro.getString(13);
            tvFicha02_preg03Text2.setText(ficha02_preg03Text2ST);

            ficha02_preg03Text3ST = registro.getString(14);
            tvFicha02_preg03Text3.setText(ficha02_preg03Text3ST);

            ficha02_preg03Text4ST = registro.getString(15);
            tvFicha02_preg03Text4.setText(ficha02_preg03Text4ST);
        }
        // The cursor is closed before its database so each call releases everything it opened.
        registro.close();
        db.close();
    }

    /**
     * Restores the three fields from columns 5, 6 and 7 of the student's first matching row, read
     * by position. GuardarRespuestas writes the si_ columns by name, so loading and saving agree
     * only while those positions hold those columns.
     */
    private void CargarRespuestasAnt() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String getUsuarioID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor registro;

        registro = db.rawQuery("SELECT * FROM  ficha02_ivciclo_resp where id_alumno=" + "'" + getUsuarioID + "'", null);
        // With no saved row the fields stay empty and the button stays disabled.
        if (registro.moveToFirst()) {
            etFicha02_RespText31.setText(registro.getString(5));
            etFicha02_RespText32.setText(registro.getString(6));
            etFicha02_RespText33.setText(registro.getString(7));
        }

        registro.close();
        db.close();
    }

    /**
     * Updates only a row that already exists: if the student has none, moveToFirst fails and the
     * typed answers are not stored.
     */
    private void GuardarRespuestas() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String getUsuarioID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor registro;

        // This lookup only finds the student's row; its first column then serves as the key for
        // the update.
        registro = db.rawQuery("SELECT * FROM  ficha02_ivciclo_resp where id_alumno=" + "'" +
                getUsuarioID + "'", null);

        String sql;
        if (registro.moveToFirst()) {
            // Las respuestas escritas se pasan como parámetros enlazados
            sql = "update ficha02_ivciclo_resp set " +
                    "si_usan_tramp=?, " +
                    "si_atrapa=?," +
                    "si_donde_coloca=?" +
                    " where " + "id_trampa=?";

            // The four values are bound to the placeholders in order; empty fields are stored as
            // empty strings, so a later load shows them empty again.
            db.execSQL(sql, new Object[]{
                    etFicha02_RespText31.getText().toString(),
                    etFicha02_RespText32.getText().toString(),
                    etFicha02_RespText33.getText().toString(),
                    registro.getString(0)});
        }

        registro.close();
        db.close();
    }

    /**
     * Saving runs after the superclass call while getActivity() still returns the activity that
     * the preferences and database helper need.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }


    public interface OnFragmentInteractionListener {

    }
}
