/*
 * First question page. It shows question texts for the user's language and two answer fields, and
 * keeps the host activity's next button off until both fields hold at least one character. The
 * current student's earlier answers are loaded into the fields when the view is built. On every
 * pause the fields are written back to the answers table, either by updating the student's row or
 * by creating it. The second question page reads and updates that same row.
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

public class Nivel01_ficha02_preg01 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView tvFicha02_preg012Text1;
    TextView tvFicha02_preg01Text1;
    TextView tvFicha02_preg01Text2;
    TextView tvFicha02_preg01Text3;
    EditText etFicha02_RespText11;
    EditText etFicha02_RespText12;
    Button btnSiguientePregunta;

    private String mParam1;
    private String mParam2;
    /**
     * Holds the row id returned by the insert in GuardarRespuestas, or -1 if the insert failed. It
     * stays null when an existing row was updated instead.
     */
    Long idRespuestaFicha;

    public Nivel01_ficha02_preg01() {}


    public static Nivel01_ficha02_preg01 newInstance(String param1, String param2) {
        Nivel01_ficha02_preg01 fragment = new Nivel01_ficha02_preg01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void HabilitarBotones(boolean accion){
        btnSiguientePregunta.setEnabled(accion);
        if(accion==false) btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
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
        View view = inflater.inflate(R.layout.fragment_nivel01_ficha02_preg01, container, false);
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguienteFicha02);
        // The button starts disabled, and the text watchers below turn it on once both fields are
        // filled.
        HabilitarBotones(false);

        tvFicha02_preg012Text1 = (TextView)view.findViewById(R.id.tvFicha02_preg012Text1);
        tvFicha02_preg01Text2 = (TextView)view.findViewById(R.id.tvFicha02_preg01Text2);
        tvFicha02_preg01Text1 = (TextView)view.findViewById(R.id.tvFicha02_preg01Text1);
        tvFicha02_preg01Text3 = (TextView)view.findViewById(R.id.tvFicha02_preg01Text3);

        etFicha02_RespText11 = (EditText)view.findViewById(R.id.etFicha02_RespText11);
        etFicha02_RespText12 = (EditText)view.findViewById(R.id.etFicha02_RespText12);

        // The keyboard shows a Done action. setRawInputType sets a plain-text keyboard without
        // changing the field's other input settings.
        etFicha02_RespText11.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText11.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFicha02_RespText12.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText12.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // Both watchers run the same check on both fields, so typing in either one re-evaluates
        // the button. For example, if field one holds "a" and field two is empty, the button stays
        // off. Typing "b" in field two turns it on, and clearing either field turns it off again.
        etFicha02_RespText11.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean txtnombre = (etFicha02_RespText11.getText().length() > 0) ;
                boolean txtnombre2 = (etFicha02_RespText12.getText().length() > 0) ;

                if(txtnombre & txtnombre2) HabilitarBotones(true);
                else HabilitarBotones(false);
            }
        });
        etFicha02_RespText12.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean txtnombre = (etFicha02_RespText11.getText().length() > 0) ;
                boolean txtnombre2 = (etFicha02_RespText12.getText().length() > 0) ;

                if(txtnombre & txtnombre2) HabilitarBotones(true);
                else HabilitarBotones(false);
            }
        });
        // The order matters here. The watchers are attached before the saved answers load, so the
        // setText calls in CargarRespuestasAnt fire them, and a fully answered page reopens with
        // the button on.
        CargarTexto();
        CargarRespuestasAnt();
        return view;
    }

    /**
     * Fills the four texts from the first row by column position. Columns 3, 5, 4 and 6 go to the
     * views in the order set below, which does not follow the views' numbering.
     */
    private void CargarTexto(){

        String _IDIOMA = new Preferencias(getActivity().getBaseContext()).getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        String comando="SELECT * FROM  ficha02_ivciclo where " +
                "ididioma='"+_IDIOMA+"'" ;
        Cursor cursor = db.rawQuery(comando,null);
        if (cursor.moveToFirst()){
            tvFicha02_preg012Text1.setText(cursor.getString(3));
            tvFicha02_preg01Text1.setText(cursor.getString(5));
            tvFicha02_preg01Text2.setText(cursor.getString(4));
            tvFicha02_preg01Text3.setText(cursor.getString(6));
        }
        cursor.close();
        db.close();
    }
    /**
     * Loads the first answers row for the student id stored in preferences and puts its columns 1
     * and 2 into the two fields by position. With no row, the fields stay empty and the button
     * stays off.
     */
    private void CargarRespuestasAnt(){
        String _ID_ALUMNO = new Preferencias(getActivity().getBaseContext()).getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        String comando="SELECT * FROM  ficha02_ivciclo_resp where " +
                "id_alumno='"+_ID_ALUMNO+"'" ;
        Cursor cursor = db.rawQuery(comando,null);
        if (cursor.moveToFirst()){
            etFicha02_RespText11.setText(cursor.getString(1));
            etFicha02_RespText12.setText(cursor.getString(2));
        }
        cursor.close();
        db.close();
    }
    /**
     * Saves the answers, empty fields included. If a row already exists for the student, it
     * updates that row, matched on id_trampa taken from column 0 of the found row. Otherwise it
     * inserts a row with the student id and both answers, so later pauses update that row instead
     * of adding another.
     */
    private void GuardarRespuestas(){
        String _ID_ALUMNO = new Preferencias(getActivity().getBaseContext()).getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id_alumno", _ID_ALUMNO);
        values.put("nom_trampa", etFicha02_RespText11.getText().toString());
        values.put("que_atrapa", etFicha02_RespText12.getText().toString());

        String comando="SELECT * FROM  ficha02_ivciclo_resp where " +
                "id_alumno='"+_ID_ALUMNO+"'" ;
        Cursor cursor = db.rawQuery(comando,null);
        if (cursor.moveToFirst()){
            db.execSQL("update ficha02_ivciclo_resp set nom_trampa=?, que_atrapa=? where id_trampa=?", new Object[]{etFicha02_RespText11.getText().toString(), etFicha02_RespText12.getText().toString(), cursor.getString(0)});
        }else{
            idRespuestaFicha = db.insert("ficha02_ivciclo_resp", null, values);
        }

        cursor.close();
        db.close();
    }

    /**
     * Calls super first and then saves, so the typed answers are stored each time the page leaves
     * the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {}
}
