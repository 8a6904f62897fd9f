/*
 * Shows the third question of the first worksheet and keeps the student's two typed answers in the
 * local "administracion" SQLite database. onCreateView inflates the layout, takes the next button
 * from the host activity and disables it. It then attaches text watchers that turn the button on
 * only while both answer fields hold text. After that it fills the question labels from the
 * current language's vciclo_ficha_01 row and restores earlier answers from the student's
 * vciclo_ficha_01_resp row. onPause writes both fields back into that same row.
 */
package com.evvavo.minedu.VCiclo_Nivel01;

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

public class V_Nivel01_ficha01_preg03 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    TextView V_tvFicha01_preg03Text;
    TextView V_tvFicha01_preg03Text1;
    TextView V_tvFicha01_preg03Text2;
    EditText V_etFicha01_RespText31; EditText V_etFicha01_RespText32;
    Button btnSiguientePregunta;
    public V_Nivel01_ficha01_preg03() {
        // Required empty public constructor
    }
    /**
     * Puts the two strings in the arguments Bundle, which the fragment framework keeps when it
     * recreates the fragment; onCreate reads them back into mParam1 and mParam2.
     */
    public static V_Nivel01_ficha01_preg03 newInstance(String param1, String param2) {
        V_Nivel01_ficha01_preg03 fragment = new V_Nivel01_ficha01_preg03();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Keeps the enabled state and the background in step: disabled shows siguiente_disabled and
     * enabled shows animate_btnsiguiente, so callers only pass the flag.
     */
    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);
        if(!habilitar)
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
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
        View view= inflater.inflate(R.layout.fragment_v__nivel01_ficha01_preg03, container, false);
        // The button belongs to the host activity's layout, so V_btnSiguienteFicha01 must already
        // be there when onCreateView runs. If the lookup returns null, every HabilitarBotones call
        // throws.
        btnSiguientePregunta=(Button)getActivity().findViewById(R.id.V_btnSiguienteFicha01);
        HabilitarBotones(false);
        V_tvFicha01_preg03Text=(TextView) view. findViewById(R.id.V_tvFicha01_preg03Text);
        V_tvFicha01_preg03Text1=(TextView) view. findViewById(R.id.V_tvFicha01_preg03Text1);
        V_tvFicha01_preg03Text2=(TextView) view. findViewById(R.id.V_tvFicha01_preg03Text2);
        V_etFicha01_RespText31=(EditText) view.findViewById(R.id.V_etFicha01_RespText31);
        V_etFicha01_RespText32=(EditText) view.findViewById(R.id.V_etFicha01_RespText32);
        // IME_ACTION_DONE with a raw text input type makes the keyboard offer a Done key instead
        // of a newline; setRawInputType changes only what the keyboard is told, not how the field
        // lays out its text.
        V_etFicha01_RespText31.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha01_RespText31.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha01_RespText32.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha01_RespText32.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha01_RespText31.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The single & evaluates both length checks but gives the same result as &&. The
                // button is enabled only when both fields are non-empty, so "lana" with "" leaves
                // it disabled.
                if ((V_etFicha01_RespText31.getText().length()>0) &((V_etFicha01_RespText32.getText().length() > 0)))
                    HabilitarBotones(true);
                else HabilitarBotones(false);
            }
        });
        V_etFicha01_RespText32.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the first watcher, so whichever field changed last decides the
                // button state.
                if ((V_etFicha01_RespText31.getText().length()>0) &((V_etFicha01_RespText32.getText().length() > 0)))
                    HabilitarBotones(true);
                else HabilitarBotones(false);
            }
        });
        // Order matters: the watchers are attached before CargarRespuestasAnt calls setText, so
        // restored answers fire them. Setting field 31 sees 32 still empty and keeps the button
        // off; setting 32 then enables it if both saved values are non-empty.
        CargarTexto();CargarRespuestasAnt();
        return view;
    }
    /**
     * Takes the first vciclo_ficha_01 row whose ididioma equals the stored language id and shows
     * columns 13, 14 and 15 by position. Reordering that table's columns changes which texts
     * appear. With no matching row the labels keep their layout text.
     */
    private void CargarTexto() {
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String IDIOMA_ID=preferencias.getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // String.valueOf turns a null preference into the text "null", which is then used as the
        // match value.
        Cursor cursor = db.rawQuery("SELECT * FROM  vciclo_ficha_01 where ididioma=?", new String[]{String.valueOf(IDIOMA_ID)});
        if(cursor.moveToFirst()){
            V_tvFicha01_preg03Text.setText(cursor.getString(13));
            V_tvFicha01_preg03Text1.setText(cursor.getString(14));
            V_tvFicha01_preg03Text2.setText(cursor.getString(15));
        }
        cursor.close();
        db.close();
    }
    /**
     * Reads columns 7 and 8 of the first matching vciclo_ficha_01_resp row. With no row the fields
     * stay empty and the button stays disabled.
     */
    private void CargarRespuestasAnt() {
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String IDUSER=preferencias.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  vciclo_ficha_01_resp where id_alumno=?", new String[]{String.valueOf(IDUSER)});
        if(cursor.moveToFirst()){
            V_etFicha01_RespText31.setText(cursor.getString(7));
            V_etFicha01_RespText32.setText(cursor.getString(8));
        }
        cursor.close();
        db.close();
    }
    /**
     * Only updates, never inserts: if the student has no vciclo_ficha_01_resp row, nothing is
     * written. The found row's first column is passed as the id_teji_fibrasv value in the WHERE
     * clause, and empty fields are stored as empty strings.
     */
    private void GuardarRespuestas() {
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String IDUSER=preferencias.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  vciclo_ficha_01_resp where id_alumno=?", new String[]{String.valueOf(IDUSER)});
        if(cursor.moveToFirst()){
            db.execSQL("update vciclo_ficha_01_resp set materiales_tejerv=?,mater_comodeb_ser=? " +
                    "where id_teji_fibrasv=?",
                    new Object[]{V_etFicha01_RespText31.getText().toString(), V_etFicha01_RespText32.getText().toString(), String.valueOf(cursor.getString(0))});
        }
        cursor.close();
        db.close();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause writes the answers whenever the fragment is left, whether or not the
        // next button was pressed.
        GuardarRespuestas();
    }
    public interface OnFragmentInteractionListener {
    }
}
