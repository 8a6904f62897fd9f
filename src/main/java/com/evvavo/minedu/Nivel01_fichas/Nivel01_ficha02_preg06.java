/*
 * Shows question six of a worksheet and stores the student's two written answers to it.
 * CargarTexto fills three labels from columns 23–25 of the first ficha02_ivciclo row for the
 * chosen language. CargarRespuestasAnt prefills field 61 from column 15 and field 62 from column
 * 16 of the student's first ficha02_ivciclo_resp row. The activity's next button stays locked
 * unless both fields hold text, and watchers on each field re-check this. On pause,
 * GuardarRespuestas writes field 61 to materi_tram and field 62 to ubi_mater in that same row.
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
 * Use the {@link Nivel01_ficha02_preg06#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Nivel01_ficha02_preg06 extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    Button btnSiguientePregunta;


    /**
     * Labels filled only by CargarTexto; they keep their layout text when no row exists for the
     * language.
     */
    TextView tvFicha02_preg06Text, tvFicha02_preg06Text1, tvFicha02_preg06Text2;

    /**
     * Declared 62 first, but field 61 maps to column 15 and materi_tram, and field 62 to column 16
     * and ubi_mater.
     */
    EditText etFicha02_RespText62,etFicha02_RespText61;

    public Nivel01_ficha02_preg06() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Nivel01_ficha02_preg06.
     */
    // TODO: Rename and change types and number of parameters
    public static Nivel01_ficha02_preg06 newInstance(String param1, String param2) {
        // Values go into the arguments Bundle, which Android keeps across fragment recreation and
        // onCreate reads back.
        Nivel01_ficha02_preg06 fragment = new Nivel01_ficha02_preg06();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the enabled state and the matching background; btnSiguientePregunta must be assigned
     * before this is called.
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
        // Arguments are null when the fragment is built with the public constructor, leaving both
        // fields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_nivel01_ficha02_preg06, container, false);
        // The button is in the activity's layout, not this fragment's. Disabling it locks the
        // question until both fields are filled.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguienteFicha02);
        HabilitarBotones(false);


        tvFicha02_preg06Text = (TextView) vista.findViewById(R.id.tvFicha02_preg06Text);
        tvFicha02_preg06Text1 = (TextView) vista.findViewById(R.id.tvFicha02_preg06Text1);
        tvFicha02_preg06Text2 = (TextView) vista.findViewById(R.id.tvFicha02_preg06Text2);

        etFicha02_RespText62 = (EditText) vista.findViewById(R.id.etFicha02_RespText62);
        etFicha02_RespText61 = (EditText) vista.findViewById(R.id.etFicha02_RespText61);

        // setRawInputType changes only the type reported to the keyboard, without the multi-line
        // flag, so a Done action is shown instead of a newline key.
        etFicha02_RespText62.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText62.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFicha02_RespText61.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText61.setRawInputType(InputType.TYPE_CLASS_TEXT);


        etFicha02_RespText61.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The non-short-circuit & reads both lengths. For example, an empty field 61 and
                // "red" in field 62 gives false, so the button stays locked.
                boolean verRespuesta = etFicha02_RespText61.getText().length() > 0 & etFicha02_RespText62.getText().length() > 0 ? true : false;
                if (verRespuesta) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }


            }
        });

        etFicha02_RespText62.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same check on the other field, so changing either one updates the button.
                boolean verRespuesta = etFicha02_RespText61.getText().length() > 0 & etFicha02_RespText62.getText().length() > 0 ? true : false;
                if (verRespuesta) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }


            }
        });


        // The watchers are attached before this call, so the setText calls in CargarRespuestasAnt
        // fire them, and two saved answers unlock the button straight away.
        CargarTexto();
        CargarRespuestasAnt();
        return vista;
    }

    private void CargarTexto() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String idiomaSelect = preferencias.getIDIOMA();

        ListSQLiteHelper conexion = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conexion.getWritableDatabase();
        // The language is a bound argument; only the first matching row is read.
        Cursor cursor = db.rawQuery("SELECT * FROM  ficha02_ivciclo where ididioma=?", new String[]{String.valueOf(idiomaSelect)});

        if (cursor.moveToFirst()) {
            tvFicha02_preg06Text.setText(cursor.getString(23));
            tvFicha02_preg06Text1.setText(cursor.getString(24));
            tvFicha02_preg06Text2.setText(cursor.getString(25));


        }
        cursor.close();
        conexion.close();
    }

    private void CargarRespuestasAnt() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String idAlumnoSelect = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conexion = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conexion.getWritableDatabase();
        // With no row for the student, both fields stay empty and the button stays locked.
        Cursor cursor = db.rawQuery("SELECT * FROM  ficha02_ivciclo_resp where id_alumno=?", new String[]{String.valueOf(idAlumnoSelect)});

        if (cursor.moveToFirst()) {
            etFicha02_RespText61.setText(cursor.getString(15));
            etFicha02_RespText62.setText(cursor.getString(16));
        }
        cursor.close();
        conexion.close();
    }

    /**
     * Updates an existing row only and never inserts one, so a student without a
     * ficha02_ivciclo_resp row keeps no answers.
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
            String query = "update ficha02_ivciclo_resp set materi_tram=?,ubi_mater=? where id_trampa=?";
            db.execSQL(query, new Object[]{etFicha02_RespText61.getText().toString(), etFicha02_RespText62.getText().toString(), cursor.getString(0)});
        }
        cursor.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause, so empty fields overwrite earlier answers with empty strings.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }


}
