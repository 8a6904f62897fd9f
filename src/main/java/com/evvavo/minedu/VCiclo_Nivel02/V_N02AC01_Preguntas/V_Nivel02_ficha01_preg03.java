/*
 * Shows one open-text question page inside a host activity that owns the shared Next button.
 * onCreateView disables Next, fills the label from the language-keyed text table, restores the
 * user's last answer from the response table, and a TextWatcher on the answer field decides
 * whether Next is enabled. Leaving the page triggers onPause, which writes the current field text
 * back to the same user row. Each database call opens a fresh helper on the "administracion"
 * database and closes it before returning.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC01_Preguntas;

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

public class V_Nivel02_ficha01_preg03 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Lives in the host activity's layout. This fragment only toggles its enabled state and
     * background, so the host layout must contain that id.
     */
    Button btnSiguientePregunta;

    TextView V_tvNiv02Fiha01_preg03_Text1;
    EditText et_V_Niv02Ficha01_Resp31;


    public V_Nivel02_ficha01_preg03() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle, which the framework keeps when it re-creates
     * the fragment; onCreate reads them back.
     */
    public static V_Nivel02_ficha01_preg03 newInstance(String param1, String param2) {
        V_Nivel02_ficha01_preg03 fragment = new V_Nivel02_ficha01_preg03();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the enabled flag and the look in step: disabled shows siguiente_disabled and enabled
     * shows the animated drawable. It needs the button lookup in onCreateView to have run first.
     */
    private void HabilitarBotones(boolean value){
        btnSiguientePregunta.setEnabled(value);
        if (!value){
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_v__nivel02_ficha01_preg03, container, false);
        // The Next button lives in the host activity's layout, not this fragment's view. It starts
        // disabled so a fresh page cannot be skipped.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic01);
        HabilitarBotones(false);

        V_tvNiv02Fiha01_preg03_Text1 = (TextView) v.findViewById(R.id.V_tvNiv02Fiha01_preg03_Text1);
        et_V_Niv02Ficha01_Resp31 = (EditText) v.findViewById(R.id.et_V_Niv02Ficha01_Resp31);


        // With the Done action and a plain text class, the soft keyboard offers a Done key for
        // this field.
        et_V_Niv02Ficha01_Resp31.setImeOptions(EditorInfo.IME_ACTION_DONE );
        et_V_Niv02Ficha01_Resp31.setRawInputType(InputType.TYPE_CLASS_TEXT);


        /*VALIDACIONES*/
        et_V_Niv02Ficha01_Resp31.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even one space, enables Next, and clearing the field
                // disables it again. This also fires when CargarRespuestasAnt fills in a stored
                // answer, because the listener is attached before that call, so a saved non-empty
                // answer unlocks Next at once.
                if(et_V_Niv02Ficha01_Resp31.getText().length()>0 ){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });



        /*carga textos en el idioma*/
        CargarTextoIdioma();

        /*carga ultimas respuestas ingresadas y las muestra en pantalla*/
        CargarRespuestasAnt();

        return  v;
    }



    /**
     * Writes the field text into the first response row for the current user, matched by that
     * row's first column. If the user has no row, nothing is written. Because onPause calls this,
     * leaving the page saves whatever is typed, an empty string included.
     */
    private void GuardarRespuestas() {
        String usu_ID;
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        usu_ID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion", null,1);
        SQLiteDatabase db=conn.getWritableDatabase();

        Cursor fila = db.rawQuery
                ("SELECT * FROM  vciclo_niv02_ficha01_mapeo_resp where id_alumno='"+usu_ID+"'", null);

        if (fila.moveToFirst()) {
            db.execSQL("update vciclo_niv02_ficha01_mapeo_resp set comunidad_cambiado=? where id_niv02_mapeoV=?",
                    new Object[]{et_V_Niv02Ficha01_Resp31.getText().toString(), fila.getString(0)});
        }
        fila.close();
        db.close();
    }

    /**
     * Puts the fourth column (index 3) of the user's first response row into the answer field.
     * With no row, the field stays empty and Next stays disabled.
     */
    private void CargarRespuestasAnt() {
        String usu_ID;
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        usu_ID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        Cursor fila = db.rawQuery
                ("SELECT * FROM  vciclo_niv02_ficha01_mapeo_resp where id_alumno='"+usu_ID+"'", null);


        if (fila.moveToFirst()) {
            et_V_Niv02Ficha01_Resp31.setText(fila.getString(3));
        }

        fila.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }


    /*CARGAR IDIOMA*/
    private void CargarTextoIdioma() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        // Selects the text row for the language stored in preferences. This page shows only column
        // 14 of it.
        Cursor fila = db.rawQuery
                ("SELECT * FROM  vciclo_niv02_ficha01_mapeo_text where ididioma='"+preferencias.getIDIOMA()+"'", null);

        // Only the first matching row is used. If the language has no row, the label keeps its
        // layout text.
        if (fila.moveToFirst()) {
            V_tvNiv02Fiha01_preg03_Text1.setText(fila.getString(14));
        }
        fila.close();
        db.close();

    }

    public interface OnFragmentInteractionListener {}
}
