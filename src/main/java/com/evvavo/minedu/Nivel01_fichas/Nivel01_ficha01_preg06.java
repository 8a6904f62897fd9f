/*
 * Shows one question with three texts and two answer fields, restores saved answers, and stores
 * them again when the fragment pauses. After binding views and disabling the activity's next
 * button, onCreateView attaches a watcher to each field. It then loads columns 21 to 23 of the
 * first ficha_01_ivciclo row for the stored ididioma value and columns 13 and 14 of the first
 * ficha_01_ivciclo_resp row for the stored id_alumno value. GuardarRespuestas, run from onPause,
 * updates obje_fabrica and motivo_fabrica in that response row and never creates one.
 */
package com.evvavo.minedu.Nivel01_fichas;

import android.content.ContentValues;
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

public class Nivel01_ficha01_preg06 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    TextView tvFicha01_preg06Text,tvFicha01_preg06Text1,tvFicha01_preg06Text2;
    EditText etFicha01_RespText61,etFicha01_RespText62;

    Button btnSiguientePregunta;

    private String mParam1;
    private String mParam2;


    public Nivel01_ficha01_preg06() {
        // Required empty public constructor
    }

    public static Nivel01_ficha01_preg06 newInstance(String param1, String param2) {
        Nivel01_ficha01_preg06 fragment = new Nivel01_ficha01_preg06();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sets the enabled state and the background together, so the button does not look active while
     * disabled. btnSiguientePregunta must already be assigned in onCreateView.
     */
    private void HabilitarBotones(boolean valor)
    {
        btnSiguientePregunta.setEnabled(valor);

        if(!valor)
        {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else
        {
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

        View rootView = inflater.inflate(R.layout.fragment_nivel01_ficha01_preg06, container, false);
        // The button belongs to the activity, so its state set here carries over from the previous
        // question. It is reset to disabled on every view creation.
        btnSiguientePregunta= (Button)getActivity().findViewById(R.id.btnSiguienteFicha01);
        HabilitarBotones(false);

        tvFicha01_preg06Text = (TextView)rootView.findViewById(R.id.tvFicha01_preg06Text);
        tvFicha01_preg06Text1 = (TextView)rootView.findViewById(R.id.tvFicha01_preg06Text1);
        tvFicha01_preg06Text2 = (TextView)rootView.findViewById(R.id.tvFicha01_preg06Text2);

        etFicha01_RespText61= (EditText)rootView.findViewById(R.id.etFicha01_RespText61);
        etFicha01_RespText62= (EditText)rootView.findViewById(R.id.etFicha01_RespText62);

        // Both fields get the Done action and a raw text input type in code. setRawInputType
        // leaves the layout's other text settings untouched.
        etFicha01_RespText61.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha01_RespText61.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFicha01_RespText62.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha01_RespText62.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFicha01_RespText61.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Both watchers share one rule: the button is enabled only while both fields are
            // non-empty, so deleting the last character of either field disables it again.
            @Override
            public void afterTextChanged(Editable s) {
                if(etFicha01_RespText61.getText().length()>0 & etFicha01_RespText62.getText().length()>0 )
                {
                    HabilitarBotones(true);
                }else
                {
                    HabilitarBotones(false);
                }

            }
        });

        etFicha01_RespText62.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(etFicha01_RespText61.getText().length()>0 & etFicha01_RespText62.getText().length()>0)
                {
                    HabilitarBotones(true);
                }else
                {
                    HabilitarBotones(false);
                }

            }
        });

        // Loading saved answers after the watchers exist means the restored text re-runs the rule
        // above, so a question answered earlier opens with the button enabled.
        CargarTexto();
        CargarRespuestasAnt();

        return rootView;
    }

    private void CargarTexto()
    {

        Preferencias prefs =new Preferencias(getActivity().getBaseContext());
        String MY_ID_IDIOMA = prefs.getIDIOMA();

        //Crear conexion con la BD
        ListSQLiteHelper helper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db = helper.getWritableDatabase();

        // Indices 21 to 23 are positions in SELECT * and follow the ones the previous question
        // reads. If no row matches the stored ididioma, the texts keep their layout values. Only
        // the first matching row is used.
        Cursor Registro = db.rawQuery("SELECT * FROM  ficha_01_ivciclo where ididioma='"+MY_ID_IDIOMA+"'",null);

        if (Registro.moveToFirst()) {

            tvFicha01_preg06Text.setText(Registro.getString(21));
            tvFicha01_preg06Text1.setText(Registro.getString(22));
            tvFicha01_preg06Text2.setText(Registro.getString(23));

        }


        Registro.close();
        db.close();

    }

    private void GuardarRespuestas()
    {
        Preferencias prefs =new Preferencias(getActivity().getBaseContext());
        String MY_ID_USUARIO = prefs.getUSUARIO_ID();

        //Crear conexion con la BD
        ListSQLiteHelper helper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        //Verificar Si existe
        Cursor Registros = db.rawQuery("SELECT * FROM  ficha_01_ivciclo_resp where id_alumno='"+MY_ID_USUARIO+"'", null);

        // The WHERE compares id_teji_fibras with the first column of the row found by id_alumno.
        // When no such row exists, the method writes nothing, so answers typed here are not kept.
        if (Registros.moveToFirst())
        {
            db.execSQL("update ficha_01_ivciclo_resp set obje_fabrica=?,motivo_fabrica=? where id_teji_fibras=?",
                    new Object[]{etFicha01_RespText61.getText().toString(), etFicha01_RespText62.getText().toString(), Registros.getString(0)});
        }

        Registros.close();
        db.close();
    }

    private void CargarRespuestasAnt()
    {
        Preferencias prefs =new Preferencias(getActivity().getBaseContext());
        String MY_ID_USUARIO = prefs.getUSUARIO_ID();

        //Crear conexion con la BD
        ListSQLiteHelper helper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db = helper.getWritableDatabase();

        Cursor Registro = db.rawQuery("SELECT * FROM  ficha_01_ivciclo_resp where id_alumno='"+MY_ID_USUARIO+"'",null);

        // Columns 13 and 14 are read by position. A missing row leaves both fields as the layout
        // sets them and the button disabled.
        if (Registro.moveToFirst()) {

            etFicha01_RespText61.setText(Registro.getString(13));
            etFicha01_RespText62.setText(Registro.getString(14));

        }


        Registro.close();
        db.close();

    }

    /**
     * Every pause saves both fields, empty or not, so an answer cleared before leaving replaces
     * the stored one with an empty string.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();

    }

    public interface OnFragmentInteractionListener {
    }
}
