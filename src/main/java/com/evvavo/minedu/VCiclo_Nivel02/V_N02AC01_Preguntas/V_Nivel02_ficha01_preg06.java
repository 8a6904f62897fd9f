/*
 * Shows the sixth question of the same worksheet as two labels and one free-text answer, stored in
 * the student's row of the local "administracion" database. onCreateView disables the activity's
 * shared next button and attaches a watcher that enables the button while the answer is non-empty.
 * It then loads the labels for the current language and any saved answer. On pause a non-empty
 * answer is written back, and the same save sets the worksheet's completion flag in two tables.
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

public class V_Nivel02_ficha01_preg06 extends Fragment {
    /**
     * Looked up in the host activity rather than this layout, so it is the same button other pages
     * with this id enable and disable.
     */
    Button btnSiguientePregunta;
    EditText et_V_Niv02Ficha01_Resp61;

    TextView V_tvNiv02Fiha01_preg06_Text1,V_tvNiv02Fiha01_preg06_Text2;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public V_Nivel02_ficha01_preg06() {

    }

    /**
     * Stores both strings in the arguments Bundle so onCreate can read them back, also after the
     * fragment is recreated.
     */
    public static V_Nivel02_ficha01_preg06 newInstance(String param1, String param2) {
        V_Nivel02_ficha01_preg06 fragment = new V_Nivel02_ficha01_preg06();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the enabled state and the matching drawable together: false gives the disabled image,
     * true the animated one.
     */
    private void HabilitarBotones(boolean estado) {
        btnSiguientePregunta.setEnabled(estado);

        if (estado == false)
        {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }
        else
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_v__nivel02_ficha01_preg06, container, false);
        // The button must exist in the activity's layout before this view is built; it starts
        // disabled until an answer is present.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic01);
        HabilitarBotones(false);

        V_tvNiv02Fiha01_preg06_Text1 =(TextView)view.findViewById(R.id.V_tvNiv02Fiha01_preg06_Text1);
        V_tvNiv02Fiha01_preg06_Text2 =(TextView)view.findViewById(R.id.V_tvNiv02Fiha01_preg06_Text2);
        et_V_Niv02Ficha01_Resp61 = (EditText) view.findViewById(R.id.et_V_Niv02Ficha01_Resp61);
        // Done key and plain-text keyboard; setRawInputType leaves the rest of the field's layout
        // settings alone.
        et_V_Niv02Ficha01_Resp61.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_V_Niv02Ficha01_Resp61.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // With one field the watcher alone decides the button: any text, even a single space,
        // enables it, and clearing the field disables it again.
        et_V_Niv02Ficha01_Resp61.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                boolean text1 = et_V_Niv02Ficha01_Resp61.getText().length() > 0;

                if(text1){
                    HabilitarBotones(true);
                }
                else{
                    HabilitarBotones(false);
                }
            }
        });
        // Called after the watcher is attached, so loading a saved non-empty answer fires it and
        // enables the button at once.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return view;
    }

    /**
     * Called on pause only with a non-empty answer, so both completion flags are set to '1' each
     * time the page is left answered while a row exists. Without a row for the student, neither
     * table is touched.
     */
    private void GuardarRespuestas(){
        SQLiteDatabase BD_InformP = null;
        String id_usuario = "";

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        id_usuario = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        BD_InformP = conn.getWritableDatabase();

        // Only the first row for the student is used; its column 0 supplies the key for the update
        // below.
        Cursor cursor = BD_InformP.rawQuery("SELECT * FROM  vciclo_niv02_ficha01_mapeo_resp where id_alumno=?", new String[]{String.valueOf(id_usuario)});
        if (cursor.moveToFirst()) {
            // Saving the last answer also marks the worksheet as completed
            BD_InformP.execSQL("update vciclo_niv02_ficha01_mapeo_resp set lo_aprendido_ni02_fich01=?,estado_niv02_ficha01V='1' where id_niv02_mapeoV=?",
                    new Object[]{et_V_Niv02Ficha01_Resp61.getText().toString(), String.valueOf(cursor.getString(0))});
            // Keyed by id_alumno rather than the row id; if v_alumno_fichas_estado has no row for
            // the student, this update matches nothing and raises no error.
            BD_InformP.execSQL("update v_alumno_fichas_estado set  niv02_ficha01_estado='1' where id_alumno=?", new Object[]{String.valueOf(id_usuario)});
        }
        cursor.close();
        BD_InformP.close();

    }

    /**
     * Reads column 8 by position; it has to be lo_aprendido_ni02_fich01 for the saved answer to
     * come back.
     */
    private void CargarRespuestasAnt(){
        SQLiteDatabase BD_InformP = null;
        String id_usuario = "";

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        id_usuario = preferencias.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        BD_InformP = conn.getWritableDatabase();
        Cursor cursor = BD_InformP.rawQuery("SELECT * FROM  vciclo_niv02_ficha01_mapeo_resp where id_alumno=?", new String[]{String.valueOf(id_usuario)});
        if (cursor.moveToFirst() ) {
            et_V_Niv02Ficha01_Resp61.setText(cursor.getString(8));
        }
        cursor.close();
        BD_InformP.close();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The length check stops an empty field from clearing a saved answer or setting the
        // completion flags.
        if(et_V_Niv02Ficha01_Resp61.getText().length() > 0){
            GuardarRespuestas();
        }
    }

    public interface OnFragmentInteractionListener {

    }


    /**
     * Reads columns 25 and 26 of the same language row whose columns 21 to 24 fill the fifth
     * question's labels; with no row, the layout text stays.
     */
    private void CargarTextoIdioma(){
        SQLiteDatabase BD_InformP=null;
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion",null,1);
        BD_InformP= conn.getWritableDatabase();
        Cursor cursor = BD_InformP.rawQuery("SELECT * FROM  vciclo_niv02_ficha01_mapeo_text where ididioma=?", new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (cursor.moveToFirst() ) {
            V_tvNiv02Fiha01_preg06_Text1.setText(cursor.getString(25));
            V_tvNiv02Fiha01_preg06_Text2.setText(cursor.getString(26));
        }
        cursor.close();
        BD_InformP.close();
    }

}
