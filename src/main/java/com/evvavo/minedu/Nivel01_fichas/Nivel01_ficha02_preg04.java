/*
 * Shows question four of a worksheet and stores the student's two written answers to it.
 * CargarTexto fills three labels from columns 18–20 of the first ficha02_ivciclo row for the
 * chosen language. CargarRespuestasAnt prefills two answer fields from columns 11 and 12 of the
 * student's first ficha02_ivciclo_resp row. The activity's shared next button stays locked unless
 * both fields hold text, and a watcher on each field re-checks this. On pause, GuardarRespuestas
 * writes both fields back to that same row, keyed by the user id from preferences.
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
 * A simple {@link Fragment} subclass.
 * Use the {@link Nivel01_ficha02_preg04#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Nivel01_ficha02_preg04 extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    Button btnSiguientePregunta;


    /**
     * Labels filled only by CargarTexto; they keep their layout text if no row exists for the
     * language.
     */
    TextView tvFicha02_preg04Text, tvFicha02_preg04Text1, tvFicha02_preg04Text2;

    /**
     * Both fields gate the next button and are saved together, field 41 to elegi_trampa and field
     * 42 to descrip_tramp.
     */
    EditText etFicha02_RespText41,etFicha02_RespText42;

    public Nivel01_ficha02_preg04() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Nivel01_ficha02_preg04.
     */
    // TODO: Rename and change types and number of parameters
    public static Nivel01_ficha02_preg04 newInstance(String param1, String param2) {
        // Values travel in the arguments Bundle rather than constructor parameters, because
        // Android keeps fragment arguments when it recreates the fragment and onCreate reads them
        // back.
        Nivel01_ficha02_preg04 fragment = new Nivel01_ficha02_preg04();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the enabled state and swaps the background so the button's look matches it.
     * btnSiguientePregunta must already be assigned, which onCreateView does before its first
     * call.
     */
    private void HabilitarBotones(boolean estadoBtn) {

        btnSiguientePregunta.setEnabled(estadoBtn);
        if (estadoBtn == false) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the public constructor instead of
        // newInstance, so both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_nivel01_ficha02_preg04, container, false);
        // The button is in the activity's layout, which is set by the time this view is created.
        // Disabling it here means each question starts locked until it is answered.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguienteFicha02);
        HabilitarBotones(false);

        tvFicha02_preg04Text = (TextView) vista.findViewById(R.id.tvFicha02_preg04Text);
        tvFicha02_preg04Text1 = (TextView) vista.findViewById(R.id.tvFicha02_preg04Text1);
        tvFicha02_preg04Text2 = (TextView) vista.findViewById(R.id.tvFicha02_preg04Text2);


        etFicha02_RespText41 = (EditText) vista.findViewById(R.id.etFicha02_RespText41);
        etFicha02_RespText42 = (EditText) vista.findViewById(R.id.etFicha02_RespText42);

        // setRawInputType changes only the type reported to the keyboard, without the multi-line
        // flag, so the keyboard shows a Done action instead of a newline key.
        etFicha02_RespText41.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText41.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFicha02_RespText42.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText42.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFicha02_RespText41.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The non-short-circuit & still reads both lengths. For example, "abc" in field 41
                // and an empty field 42 gives false, so the button stays locked.
                boolean verRespuesta = etFicha02_RespText41.getText().length() > 0 & etFicha02_RespText42.getText().length() > 0 ? true : false;
                if (verRespuesta) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }


            }
        });
        // The same check sits on the second field, so editing either field re-evaluates the pair.
        etFicha02_RespText42.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean verRespuesta = etFicha02_RespText41.getText().length() > 0 & etFicha02_RespText42.getText().length() > 0 ? true : false;
                if (verRespuesta) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }


            }
        });


        // Order matters here: the watchers are already attached, so setText in CargarRespuestasAnt
        // fires them, and saved answers in both fields unlock the button at once.
        CargarTexto();
        CargarRespuestasAnt();
        return vista;
    }

    private void CargarTexto() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String idiomaSelect = preferencias.getIDIOMA();

        // Each call opens the "administracion" database at version 1 and closes it before
        // returning.
        ListSQLiteHelper conexion = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conexion.getWritableDatabase();
        // The language code is passed as a bound argument rather than concatenated into the SQL.
        Cursor cursor = db.rawQuery("SELECT * FROM  ficha02_ivciclo where ididioma=?", new String[]{String.valueOf(idiomaSelect)});

        // Only the first matching row is read; with no row, the labels are left unchanged.
        if (cursor.moveToFirst()) {
            tvFicha02_preg04Text.setText(cursor.getString(18));
            tvFicha02_preg04Text1.setText(cursor.getString(19));
            tvFicha02_preg04Text2.setText(cursor.getString(20));

        }
        cursor.close();
        db.close();
    }

    private void CargarRespuestasAnt() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String idAlumnoSelect = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conexion = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conexion.getWritableDatabase();
        // With no response row for the student, both fields stay empty and the button stays
        // locked.
        Cursor cursor = db.rawQuery("SELECT * FROM  ficha02_ivciclo_resp where id_alumno=?", new String[]{String.valueOf(idAlumnoSelect)});

        if (cursor.moveToFirst()) {
            etFicha02_RespText41.setText(cursor.getString(11));
            etFicha02_RespText42.setText(cursor.getString(12));
        }
        cursor.close();
        db.close();
    }

    /**
     * Only updates an existing row and never inserts one, so answers from a student with no
     * ficha02_ivciclo_resp row are not stored.
     */
    private void GuardarRespuestas() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String idAlumnoSelect = preferencias.getUSUARIO_ID();
        ListSQLiteHelper conexion = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conexion.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM  ficha02_ivciclo_resp where id_alumno=?", new String[]{String.valueOf(idAlumnoSelect)});

        if (cursor.moveToFirst()) {
            // The row is matched by id_trampa against column 0 of the first row found for the
            // student.
            String query = "update ficha02_ivciclo_resp set elegi_trampa=?, descrip_tramp=? where id_trampa=?";
            db.execSQL(query, new Object[]{etFicha02_RespText41.getText().toString(), etFicha02_RespText42.getText().toString(), cursor.getString(0)});
        }
        cursor.close();
        db.close();
    }

    @Override
    public void onPause() {
        // Runs on every pause, so empty fields are written as empty strings over any earlier
        // answers.
        super.onPause();
        // Guardar estado cuando salimos de la página
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }


}
