/*
 * Shows one written-answer question: a prompt in the current language and a text box whose content
 * is kept in the opinion_mayores_animal column of the student's answer row. The activity's next
 * button follows the box, unlocked only while it holds text. The earlier answer fills the box when
 * the view is created, and whatever the box holds is saved each time the fragment pauses.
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

public class V_Nivel02_ficha05_preg05 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView V_Niv02tvFicha05_preg05_Text1;
    EditText V_etFicha05_RespText51;
    Button btnSiguientePregunta;

    public interface OnFragmentInteractionListener {
    }

    public static V_Nivel02_ficha05_preg05 newInstance(String param1, String param2) {
        V_Nivel02_ficha05_preg05 fragment = new V_Nivel02_ficha05_preg05();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the enabled state of the activity's next button and gives it the matching background,
     * disabled image or animated one.
     */
    private void HabilitarBotones(boolean valor) {
        btnSiguientePregunta.setEnabled(valor);
        if (valor == false) {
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
        View view=inflater.inflate(R.layout.fragment_v__nivel02_ficha05_preg05, container, false);
        // The next button is shared with the other questions of this activity, so it is locked
        // here before this page's answer is restored.
        btnSiguientePregunta = (Button) this.getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic05);
        HabilitarBotones(false);

        //control de vinculación de Elementos del Activity
        V_Niv02tvFicha05_preg05_Text1 = (TextView) view.findViewById(R.id.V_Niv02tvFicha05_preg05_Text1);
        V_etFicha05_RespText51 = (EditText ) view.findViewById(R.id.V_etFicha05_RespText51);
        V_etFicha05_RespText51.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Plain text is set as the raw keyboard class without altering the view's text layout,
        // next to the Done action requested above.
        V_etFicha05_RespText51.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha05_RespText51.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for the setText in CargarRespuestasAnt, so a restored non-empty
                // answer unlocks next immediately, and an emptied box locks it.
                if (V_etFicha05_RespText51.getText().length()>0){
                    HabilitarBotones(true);
                }else HabilitarBotones(false);

            }
        });

        //-- Cargando Datos idioma
        CargarTextoIdioma();

        //-- Cargar Respuestas anteriores --
        CargarRespuestasAnt();
        return  view;
    }

    //- Guardando y Actualizando Respuestas -
    private void GuardarRespuestas(){
        //-- Id del Alumno
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        // Writes the box's text into opinion_mayores_animal of the logged-in student's first
        // answer row, found by id_alumno and updated by the row's first column. Bound arguments
        // carry the text, so quotes in an answer are stored as typed. An empty box stores an empty
        // string, and a student without a row gets no write.
        String id=preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);//**administracion, nombre de db
        SQLiteDatabase db=conn.getWritableDatabase();
        String SQL="SELECT * FROM  vciclo_niv02_ficha05_animales_resp where id_alumno='"+id+"'";
        Cursor c=db.rawQuery(SQL,null);
        if (c.moveToFirst()){
            String UPDATE="update vciclo_niv02_ficha05_animales_resp"+
                    " set opinion_mayores_animal=?"+
                    " where id_niv02_animalesV=?";
            db.execSQL(UPDATE, new Object[]{V_etFicha05_RespText51.getText().toString(), c.getString(0)});
        }
        c.close();
        db.close();
    }

    /**
     * Fills the box from column 7 of the student's first answer row; a null column shows as empty
     * and the button stays locked.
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
            V_etFicha05_RespText51.setText(c.getString(7));
        }
        c.close();
        db.close();
    }

    //-- Actualizando Nuevas Respuestas
    @Override
    public void onPause() {
        super.onPause();
        // Every pause stores the current text, even when it is empty, replacing the earlier
        // answer.
        GuardarRespuestas();
    }

    /**
     * Shows column 13 of the text row for the language in preferences as the prompt; without such
     * a row, the layout's default text remains.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        String SQL="SELECT * FROM  vciclo_niv02_ficha05_animales_text "+
                "where ididioma='"+preferencias.getIDIOMA()+"'";
        Cursor c=db.rawQuery(SQL,null);
        if (c.moveToFirst()) {
            V_Niv02tvFicha05_preg05_Text1.setText(c.getString(13));
        }
        c.close();
        db.close();
    }

}
