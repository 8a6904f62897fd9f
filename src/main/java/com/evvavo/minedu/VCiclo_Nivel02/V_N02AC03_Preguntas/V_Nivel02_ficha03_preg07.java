package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC03_Preguntas;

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
 * Fragment for question 7 of ficha 03. It loads and saves the student's free-text answer in the
 * ficha 03 answer row found by the stored student id.
 */
public class V_Nivel02_ficha03_preg07 extends Fragment {

    TextView V_Niv02tvFicha03_preg07_Text1,V_Niv02tvFicha03_preg07_Text2;
    EditText et_VNiv02_Ficha03_RespText71;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Button btnSiguientePregunta;

    public V_Nivel02_ficha03_preg07() {
        // Required empty public constructor
    }

    public static V_Nivel02_ficha03_preg07 newInstance(String param1, String param2) {
        V_Nivel02_ficha03_preg07 fragment = new V_Nivel02_ficha03_preg07();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    //METODO PRINCIPAL PARA HABILITAR O DESHABILITAR BOTONES
    private void HabilitarBotones(boolean valor){
        btnSiguientePregunta.setEnabled(valor);
        //// comparar el valor del boolean
        if (valor==false){
            //cambiar la imagen del botón por la imgen  gris
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }  else {
            //cambiar la imagen del botón por la imagen VERDE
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
        View view=inflater.inflate(R.layout.fragment_v__nivel02_ficha03_preg07, container, false);
        // The Next button belongs to the host activity's layout, not to this fragment, so it is
        // looked up through getActivity().
        btnSiguientePregunta=(Button)getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic031);
        // Next starts disabled. The text watcher enables it once the answer field holds at least
        // one character.
        HabilitarBotones(false);

        V_Niv02tvFicha03_preg07_Text1 = (TextView) view.findViewById(R.id.V_Niv02tvFicha03_preg07_Text1);
        V_Niv02tvFicha03_preg07_Text2 = (TextView) view.findViewById(R.id.V_Niv02tvFicha03_preg07_Text2);

        et_VNiv02_Ficha03_RespText71= (EditText)view.findViewById(R.id.V_etFicha03_RespText71);
        et_VNiv02_Ficha03_RespText71.setImeOptions(EditorInfo.IME_ACTION_DONE);                      ///para mostrar la acción "listo" en el teclado
        et_VNiv02_Ficha03_RespText71.setRawInputType(InputType.TYPE_CLASS_TEXT);                     ////para que solo acepte texto y no codigos

        /////EVENTO PARA CUANDO SE ESCRIBA EN EL EDITTEXT
        et_VNiv02_Ficha03_RespText71.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // This runs on every edit, including the setText in CargarRespuestasAnt. A restored
            // non-empty answer enables Next, and clearing the field disables it again.
            @Override
            public void afterTextChanged(Editable s) {
                ///LOGICA PARA HABILITAR BOTON SIGUIENTE
                if (et_VNiv02_Ficha03_RespText71.getText().length()>0 ){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });


        // The watcher is registered before the previous answer is loaded, so the restored text
        // sets the button state through it.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return view;
    }



    /**
     * Only an existing answer row is updated. If the student has no row, nothing is written. An
     * onPause calls it only when the field holds text, and both status columns are set to '1'.
     */
    private void GuardarRespuestas(){
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String vIdAlumno=objPreferencias.getUSUARIO_ID();

        ListSQLiteHelper objDbHelper= new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase dbSqlite = objDbHelper.getWritableDatabase();

        Cursor dbCursor=dbSqlite.rawQuery("SELECT * FROM  vciclo_niv02_ficha03_ecosis_resp where id_alumno='"+vIdAlumno+"'",null);
        if (dbCursor.moveToFirst()){
            // Column 0 is the row key used by the update below.
            String idNiv2Ecosis = dbCursor.getString(0);

            ///REALIZAMOS EL UPDATE DE LA INFORMACION
            dbSqlite.execSQL("update vciclo_niv02_ficha03_ecosis_resp set lo_aprendido_ni02_fich03=?,estado_niv02_ficha03V='1' where id_niv02_ecosis=?",
                    new Object[]{et_VNiv02_Ficha03_RespText71.getText().toString(), idNiv2Ecosis});

            //// ACTUALIZAR EL ESTADO DE LA FICHA EN TABLA ESTADOS
            dbSqlite.execSQL("update v_alumno_fichas_estado set niv02_ficha03_estado='1' where id_alumno='"+vIdAlumno+"'");

        }
        dbCursor.close();
        dbSqlite.close();
    }

    private void CargarRespuestasAnt(){
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String vIdAlumno=objPreferencias.getUSUARIO_ID();

        ListSQLiteHelper objDbHelper= new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase dbSqlite = objDbHelper.getWritableDatabase();

        //Recuperamos y mostramos las respuestas del alumno
        Cursor dbCursor=dbSqlite.rawQuery("SELECT * FROM  vciclo_niv02_ficha03_ecosis_resp where id_alumno='"+vIdAlumno+"'",null);
        if (dbCursor.moveToFirst()){
            // Column 11 is read by position from SELECT *, so it depends on the table's column
            // order.
            et_VNiv02_Ficha03_RespText71.setText(dbCursor.getString(11));                              ////mostrar el texto
        }
        ///cerramos el cursor de las respuestas
        dbCursor.close();
        dbSqlite.close();
        //////fin de cargar las respuestas anteriores
    }
    /**
     * The answer is saved when the fragment pauses, only if the field holds text, as Next requires.
     */
    @Override
    public void onPause(){
        super.onPause();
        //Guardarmos la informacion
        if (et_VNiv02_Ficha03_RespText71.getText().length()>0 ){
            GuardarRespuestas();
        }
    }

    private void CargarTextoIdioma(){
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String vIdIdioma=objPreferencias.getIDIOMA();

        ListSQLiteHelper objDbHelper= new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase dbSqlite = objDbHelper.getWritableDatabase();

        //Recuperamos el texto en el idioma escogido
        Cursor dbCursor=dbSqlite.rawQuery("SELECT * FROM  vciclo_niv02_ficha03_ecosis_text where ididioma='"+vIdIdioma+"'",null);
        if (dbCursor.moveToFirst()){
            // Columns 17 and 18 of the language row hold this question's two texts. If no row
            // matches the stored language id, the views keep their layout text.
            V_Niv02tvFicha03_preg07_Text1.setText(dbCursor.getString(17));
            V_Niv02tvFicha03_preg07_Text2.setText(dbCursor.getString(18));
        }
        dbCursor.close();
        dbSqlite.close();
    }

    public interface OnFragmentInteractionListener {

    }
}
