/*
 * Presents a two-part prompt for one worksheet question, chosen by the saved language, and reloads
 * the student's stored answer from the first response row. It drives the same activity-level Next
 * button as the image question, looked up by the same id, and disables it as soon as its view is
 * built. Saving writes the text back to that response row and then updates the worksheet state
 * table.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC02_Preguntas;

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
 * Question fragment with one text answer. The next button is enabled whenever the field is
 * non-empty, and a pause with text in the field saves the answer and marks the worksheet state.
 */
public class IV_Nivel02_ficha02_preg06 extends Fragment {

    /**
     * Keys under which newInstance stores the two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView IV_tvNiv02_fic02_pg6_text1,IV_tvNiv02_fic02_pg6_text2;
    EditText etIV_Niv02_fic02_resp61;

    Button btnSiguientePregunta;

    /**
     * Builds the fragment with both strings placed in its arguments Bundle, so they are available
     * again in onCreate.
     */
    public static IV_Nivel02_ficha02_preg06 newInstance(String param1, String param2) {
        IV_Nivel02_ficha02_preg06 fragment = new IV_Nivel02_ficha02_preg06();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the Next button's enabled state and its background drawable in step; both are set on
     * every call.
     */
    private void HabilitarBotones(boolean boton) {
        btnSiguientePregunta.setEnabled(boton);
        if(boton==false){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha02_preg06, container, false);
        // Found through the activity because the button is not part of this fragment's view; it
        // stays disabled until the field holds text.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic02);
        HabilitarBotones(false);

        IV_tvNiv02_fic02_pg6_text1 = (TextView) view.findViewById(R.id.IV_tvNiv02_fic02_pg6_text1);
        IV_tvNiv02_fic02_pg6_text2 = (TextView) view.findViewById(R.id.IV_tvNiv02_fic02_pg6_text2);
        etIV_Niv02_fic02_resp61 = (EditText) view.findViewById(R.id.etIV_Niv02_fic02_resp61);
        etIV_Niv02_fic02_resp61.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic02_resp61.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // Only the text decides Next here: any non-empty content enables it, including a lone
        // space.
        etIV_Niv02_fic02_resp61.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s){
                boolean editText1 = etIV_Niv02_fic02_resp61.getText().length()>0;
                if( editText1 ){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
            public void beforeTextChanged(CharSequence s,int start,int count,int after){ }
            public void onTextChanged(CharSequence s,int start,int before,int count){ }
        });

        CargarTextoIdioma();
        CargarRespuestasAnt();

        return view;
    }

    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(),"administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        String idioma = preferencias.getIDIOMA();
        Cursor cursorFic02 = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio where ididioma='"+idioma+"'", null);
        if (cursorFic02.moveToFirst()) {
            // Columns 13 and 14 of the first row for the language fill the two prompts; if no row
            // matches, both keep their layout text.
            IV_tvNiv02_fic02_pg6_text1.setText(cursorFic02.getString(13));
            IV_tvNiv02_fic02_pg6_text2.setText(cursorFic02.getString(14));
        }
        cursorFic02.close();
        db.close();
    }

    private void CargarRespuestasAnt(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String id_alumno = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(),"administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio_resp where id_alumno='"+id_alumno+"'", null);
        if (cursor.moveToFirst()) {
            // setText fires the TextWatcher above, so a non-empty stored answer enables Next at
            // once without any typing.
            etIV_Niv02_fic02_resp61.setText(cursor.getString(10));
        }
        cursor.close();
        db.close();
    }

    /**
     * The answer update is keyed on the first response row's id_espacio from column 0, while the
     * state update is keyed directly on id_alumno, so for answers only rows sharing that
     * id_espacio are changed.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String id_alumno = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(),"administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio_resp where id_alumno='"+id_alumno+"'", null);
        if (cursor.moveToFirst()) {
            db.execSQL("update ivciclo_niv02_ficha_02_espacio_resp set nuestro_terri_espacio=? where id_espacio=?",
                    new Object[]{etIV_Niv02_fic02_resp61.getText().toString(), cursor.getString(0)});
            // Sets the worksheet state to '1' for the student on every save, but only when a
            // response row exists.
            db.execSQL("update iv_alumno_fichas_estado set niv02_ficha02_estado='1' where id_alumno='"+id_alumno+"'");
        }
        cursor.close();


        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves only when the field holds text, as Next requires, so an emptied field neither
        // overwrites the stored answer nor marks the worksheet finished.
        if(etIV_Niv02_fic02_resp61.getText().length()>0){
            GuardarRespuestas();
        }
    }

    public interface OnFragmentInteractionListener {
    }
}
