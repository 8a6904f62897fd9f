/*
 * Shows a question with two texts and one comment field, restores any saved comment and, on pause,
 * stores it and sets a state flag for the user. onCreateView disables the activity's next button
 * and adds a watcher that enables it once the comment is non-empty. It then loads columns 24 and
 * 25 of the first ficha_01_ivciclo row for the stored ididioma value and column 15 of the first
 * ficha_01_ivciclo_resp row for the stored id_alumno value. GuardarRespuestas writes the comment
 * plus fixed ciclo and estad_ficha1 values, and sets niv01_ficha01_estado to '1' in
 * iv_alumno_fichas_estado.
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

public class Nivel01_ficha01_preg07 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    TextView tvFicha01_preg07Text,tvFicha01_preg07Text1;
    EditText etFicha01_RespText7;

    Button btnSiguientePregunta;

    private String mParam1;
    private String mParam2;

    public Nivel01_ficha01_preg07() {
        // Required empty public constructor
    }

    public static Nivel01_ficha01_preg07 newInstance(String param1, String param2) {
        Nivel01_ficha01_preg07 fragment = new Nivel01_ficha01_preg07();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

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

        View rootView = inflater.inflate(R.layout.fragment_nivel01_ficha01_preg07, container, false);
        // The button is reset to disabled first, so an enabled state left by an earlier question
        // does not carry over before this comment is checked.
        btnSiguientePregunta= (Button)getActivity().findViewById(R.id.btnSiguienteFicha01);
        HabilitarBotones(false);

        tvFicha01_preg07Text = (TextView)rootView.findViewById(R.id.tvFicha01_preg07Text);
        tvFicha01_preg07Text1 = (TextView)rootView.findViewById(R.id.tvFicha01_preg07Text1);

        etFicha01_RespText7= (EditText)rootView.findViewById(R.id.etFicha01_RespText7);

        etFicha01_RespText7.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha01_RespText7.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFicha01_RespText7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // One field decides the button: any non-empty text, even a single space, enables it.
            @Override
            public void afterTextChanged(Editable s) {
                if(etFicha01_RespText7.getText().length()>0 )
                {
                    HabilitarBotones(true);
                }else
                {
                    HabilitarBotones(false);
                }

            }
        });

        // CargarRespuestasAnt runs after the watcher is attached, so a restored comment enables
        // the button through its setText call.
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

        // Indices 24 and 25 continue the positional SELECT * columns used by the earlier
        // questions. With no row for the stored ididioma, the texts stay as the layout sets them.
        Cursor Registro = db.rawQuery("SELECT * FROM  ficha_01_ivciclo where ididioma='"+MY_ID_IDIOMA+"'",null);

        if (Registro.moveToFirst()) {

            tvFicha01_preg07Text.setText(Registro.getString(24));
            tvFicha01_preg07Text1.setText(Registro.getString(25));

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

        //Verificar Si existe
        Cursor Registros = db.rawQuery("SELECT * FROM  ficha_01_ivciclo_resp where id_alumno='"+MY_ID_USUARIO+"'", null);

        if (Registros.moveToFirst())
        {
            // ciclo and estad_ficha1 are written as literals on every save, overwriting whatever
            // they held. The WHERE matches id_teji_fibras against the first column of the row
            // found by id_alumno.
            db.execSQL("update ficha_01_ivciclo_resp set comen_ficha1=?,ciclo='IV',estad_ficha1='1' where id_teji_fibras=?",
                    new Object[]{etFicha01_RespText7.getText().toString(), Registros.getString(0)});
            // The completion flag is set on every save, which onPause makes only with a non-empty
            // comment. It is only set when a response row exists.
            db.execSQL("update iv_alumno_fichas_estado set niv01_ficha01_estado='1' where id_alumno='"+MY_ID_USUARIO+"'");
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

        // Column 15 is read by position. If no response row exists, the button stays disabled, and
        // a comment typed later is still not stored, because GuardarRespuestas finds no row to
        // update.
        if (Registro.moveToFirst()) {
            etFicha01_RespText7.setText(Registro.getString(15));

        }


        Registro.close();
        db.close();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike the other questions, saving is skipped when the comment is empty. Clearing the
        // comment before leaving therefore leaves the stored comment and both state flags
        // untouched.
        if(etFicha01_RespText7.getText().length()>0 )
        {
            GuardarRespuestas();
        }

    }


    public interface OnFragmentInteractionListener {
    }
}
