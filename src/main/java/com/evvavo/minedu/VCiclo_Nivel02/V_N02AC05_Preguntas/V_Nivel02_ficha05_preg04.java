/*
 * Shows one written-answer question: a prompt in the current language and a text box whose content
 * is kept in the comporta_animal column of the student's answer row. The host activity's next
 * button is unlocked only while the box is non-empty. The earlier answer is loaded into the box
 * when the view is created, and the box's text is written back on every pause.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC05_Preguntas;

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

public class V_Nivel02_ficha05_preg04 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView V_Niv02tvFicha05_preg04_Text1;
    EditText V_etFicha05_RespText41;
    Button btnSiguientePregunta;


    public interface OnFragmentInteractionListener {
    }

    /**
     * Enables or disables the activity's shared next button and switches its background to match.
     */
    private void HabilitarBotones(boolean valor) {
        btnSiguientePregunta.setEnabled(valor);
        if (valor == false) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    public static V_Nivel02_ficha05_preg04 newInstance(String param1, String param2) {
        V_Nivel02_ficha05_preg04 fragment = new V_Nivel02_ficha05_preg04();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        View view=inflater.inflate(R.layout.fragment_v__nivel02_ficha05_preg04, container, false);
        // The button lives in the activity, so this fragment first locks it, clearing the state
        // left by the previous question until its own answer is known.
        btnSiguientePregunta = (Button) this.getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic05);
        HabilitarBotones(false);

        //control de vinculación de Elementos del Activity
        V_Niv02tvFicha05_preg04_Text1 = (TextView) view.findViewById(R.id.V_Niv02tvFicha05_preg04_Text1);
        V_etFicha05_RespText41 = (EditText ) view.findViewById(R.id.V_etFicha05_RespText41);
        // The raw input type sets the keyboard class to plain text without changing how the view
        // lays out its text, alongside the Done action set just above.
        V_etFicha05_RespText41.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha05_RespText41.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha05_RespText41.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText in CargarRespuestasAnt, so a non-empty
                // stored answer unlocks the button as soon as it is loaded; clearing the box locks
                // it again.
                if (V_etFicha05_RespText41.getText().length()>0){
                    HabilitarBotones(true);
                }else HabilitarBotones(false);

            }
        });

        // Both loads run after the watcher is registered, which is what lets the restored answer
        // set the button state.
        CargarTextoIdioma();
        //-- Cargar Respuestas anteriores --
        CargarRespuestasAnt();
        return  view;
    }

    //- Guardando y Actualizando Respuestas -
    private void GuardarRespuestas(){
        //-- Id del Alumno
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        // Overwrites comporta_animal in the student's first answer row with the box's current
        // text, matching the row by its first column. The values are passed as bound arguments, so
        // the answer is stored exactly as typed. An empty box stores an empty string, and with no
        // row nothing is written.
        String id=preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);//**administracion, nombre de db
        SQLiteDatabase db=conn.getWritableDatabase();
        String SQL="SELECT * FROM  vciclo_niv02_ficha05_animales_resp where id_alumno='"+id+"'";
        Cursor c=db.rawQuery(SQL,null);
        if (c.moveToFirst()){
            String UPDATE="update vciclo_niv02_ficha05_animales_resp"+
                    " set comporta_animal=?"+
                    " where id_niv02_animalesV=?";
            db.execSQL(UPDATE, new Object[]{V_etFicha05_RespText41.getText().toString(), c.getString(0)});
        }
        c.close();
        db.close();
    }

    /**
     * Puts column 6 of the student's first answer row into the box; a null value shows as an empty
     * box and leaves the button locked.
     */
    private void CargarRespuestasAnt(){
        //-- Id del Alumno
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String id=preferencias.getUSUARIO_ID();
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);//**administracion, nombre de db
        SQLiteDatabase db=conn.getWritableDatabase();
        String SQL="SELECT * FROM  vciclo_niv02_ficha05_animales_resp where id_alumno='"+id+"'";
        Cursor c=db.rawQuery(SQL,null);
        if (c.moveToFirst()){
            V_etFicha05_RespText41.setText(c.getString(6));
        }
        c.close();
        db.close();
    }

    //-- Actualizando Nuevas Respuestas
    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause without checking the text, so the stored answer always matches what
        // the box held when the page was left.
        GuardarRespuestas();
    }

    /**
     * Column 12 of the row for the preferred language is this page's prompt; if no row exists for
     * that language, the layout's text stays.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        String SQL="SELECT * FROM  vciclo_niv02_ficha05_animales_text "+
                "where ididioma='"+preferencias.getIDIOMA()+"'";
        Cursor c=db.rawQuery(SQL,null);
        if (c.moveToFirst()) {
            V_Niv02tvFicha05_preg04_Text1.setText(c.getString(12));
        }
        c.close();
        db.close();
    }
}
