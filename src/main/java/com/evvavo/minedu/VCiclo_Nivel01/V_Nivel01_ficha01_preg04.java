/*
 * Shows the fourth question of the first worksheet and collects three typed answers, stored in the
 * local "administracion" SQLite database. onCreateView inflates the layout, borrows the next
 * button from the host activity and attaches a watcher to each of the three fields. Each watcher
 * re-checks all three fields, so the button is on only while every field holds text. The question
 * labels come from the current language's vciclo_ficha_01 row, and earlier answers come from the
 * student's vciclo_ficha_01_resp row. onPause writes the three fields back into that row.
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

public class V_Nivel01_ficha01_preg04 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    TextView V_tvFicha01_preg04Text1;
    TextView V_tvFicha01_preg04Text2;
    TextView V_tvFicha01_preg04Text3;
    TextView V_tvFicha01_preg04Text4;
    EditText V_etFicha01_RespText41;
    EditText V_etFicha01_RespText42;
    EditText V_etFicha01_RespText43;
    Button btnSiguientePregunta;
    public V_Nivel01_ficha01_preg04() {
        // Required empty public constructor
    }
    /**
     * Stores both strings in the arguments Bundle so they survive fragment recreation; onCreate
     * copies them into mParam1 and mParam2.
     */
    public static V_Nivel01_ficha01_preg04 newInstance(String param1, String param2) {
        V_Nivel01_ficha01_preg04 fragment = new V_Nivel01_ficha01_preg04();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Sets enabled state and background together so the button's look always matches whether it
     * can be pressed.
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
        View view= inflater.inflate(R.layout.fragment_v__nivel01_ficha01_preg04, container, false);
        // The button is looked up in the host activity, not in this fragment's view, so it must
        // exist there when onCreateView runs. Otherwise every HabilitarBotones call throws. It
        // starts disabled.
        btnSiguientePregunta=(Button)getActivity().findViewById(R.id.V_btnSiguienteFicha01);
        HabilitarBotones(false);
        V_tvFicha01_preg04Text1=(TextView) view.findViewById(R.id.V_tvFicha01_preg04Text1);
        V_tvFicha01_preg04Text2=(TextView) view.findViewById(R.id.V_tvFicha01_preg04Text2);
        V_tvFicha01_preg04Text3=(TextView) view.findViewById(R.id.V_tvFicha01_preg04Text3);
        V_tvFicha01_preg04Text4=(TextView) view.findViewById(R.id.V_tvFicha01_preg04Text4);
        V_etFicha01_RespText41=(EditText) view.findViewById(R.id.V_etFicha01_RespText41);
        V_etFicha01_RespText42=(EditText) view.findViewById(R.id.V_etFicha01_RespText42);
        V_etFicha01_RespText43=(EditText) view.findViewById(R.id.V_etFicha01_RespText43);

        // The Done action together with a raw plain-text input type makes the keyboard show Done
        // rather than a newline key, without changing how each field lays out its text.
        V_etFicha01_RespText41.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha01_RespText41.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha01_RespText42.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha01_RespText42.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha01_RespText43.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha01_RespText43.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha01_RespText41.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The non-short-circuit & still requires all three lengths to be above zero. For
                // example, "a", "b" and "" keeps the button disabled until the third field gets a
                // character.
                if ((V_etFicha01_RespText41.getText().length()>0) &(V_etFicha01_RespText42.getText().length()>0)&(V_etFicha01_RespText43.getText().length()>0) )
                    HabilitarBotones(true);
                else HabilitarBotones(false);
            }
        });
        V_etFicha01_RespText42.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Repeats the all-three check, so an edit in any field can switch the button on or
                // off.
                if ((V_etFicha01_RespText41.getText().length()>0) &(V_etFicha01_RespText42.getText().length()>0)&(V_etFicha01_RespText43.getText().length()>0) )
                    HabilitarBotones(true);
                else HabilitarBotones(false);
            }
        });
        V_etFicha01_RespText43.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The third copy of the check; a change to the rule must be made in all three
                // watchers to keep them consistent.
                if ((V_etFicha01_RespText41.getText().length()>0) &(V_etFicha01_RespText42.getText().length()>0)&(V_etFicha01_RespText43.getText().length()>0) )
                    HabilitarBotones(true);
                else HabilitarBotones(false);
            }
        });
        // The watchers already exist when CargarRespuestasAnt sets the saved answers, so each
        // setText re-runs the check. After fields 41 and 42 are filled the button is still off;
        // filling 43 turns it on only if all three saved values are non-empty.
        CargarTexto();CargarRespuestasAnt();
        return view;
    }
    /**
     * Uses the first vciclo_ficha_01 row for the stored language id and reads columns 16 to 19 by
     * position into the four labels. A different column order in that table would show other
     * texts. With no matching row the labels keep their layout defaults.
     */
    private void CargarTexto() {
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String IDIOMA_ID=preferencias.getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  vciclo_ficha_01 where ididioma=?", new String[]{String.valueOf(IDIOMA_ID)});
        if(cursor.moveToFirst()){
            V_tvFicha01_preg04Text1.setText(cursor.getString(16));
            V_tvFicha01_preg04Text2.setText(cursor.getString(17));
            V_tvFicha01_preg04Text3.setText(cursor.getString(18));
            V_tvFicha01_preg04Text4.setText(cursor.getString(19));
        }
        cursor.close();
        db.close();
    }
    /**
     * Restores columns 9, 10 and 11 of the student's first vciclo_ficha_01_resp row into the three
     * fields. With no row the fields stay empty and the button stays disabled.
     */
    private void CargarRespuestasAnt() {
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String IDUSER=preferencias.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  vciclo_ficha_01_resp where id_alumno=?", new String[]{String.valueOf(IDUSER)});
        if(cursor.moveToFirst()){
            V_etFicha01_RespText41.setText(cursor.getString(9));
            V_etFicha01_RespText42.setText(cursor.getString(10));
            V_etFicha01_RespText43.setText(cursor.getString(11));
        }
        cursor.close();
        db.close();
    }
    /**
     * Looks up the student's row again to get its first column, then uses that value as
     * id_teji_fibrasv in the WHERE clause of an UPDATE of the three answer columns. Without an
     * existing row nothing is saved, since there is no insert path. The cursor is closed before
     * the database.
     */
    private void GuardarRespuestas() {
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String IDUSER=preferencias.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  vciclo_ficha_01_resp where id_alumno=?", new String[]{String.valueOf(IDUSER)});
        if(cursor.moveToFirst()){
            db.execSQL("update vciclo_ficha_01_resp set no_encuentran_ciudadv=?," +
                    "obje_sustiv=?,se_sustituyenv=? " +
                    "where id_teji_fibrasv=?",
                    new Object[]{V_etFicha01_RespText41.getText().toString(), V_etFicha01_RespText42.getText().toString(), V_etFicha01_RespText43.getText().toString(), String.valueOf(cursor.getString(0))});
        }
        cursor.close();
        db.close();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so leaving the question by any route stores the current field
        // contents, even partial or empty ones.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
