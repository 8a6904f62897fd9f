/*
 * Shows a written-answer question whose prompt comes from the language text table and whose answer
 * is kept in the espacio_rio_quebrada column of the student's row. The host activity's Next button
 * is disabled on view creation and then follows the EditText, enabled whenever the field holds at
 * least one character. A saved answer is loaded into the field after the watcher is attached, and
 * the current text is written back on every pause.
 */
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

public class V_Nivel02_ficha03_preg06 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView V_Niv02tvFicha03_preg06_Text1;
    EditText et_VNiv02_Ficha03_RespText61;
    Button btnSiguientePregunta;
    private String mParam1;
    private String mParam2;

    public V_Nivel02_ficha03_preg06() {
        // Required empty public constructor
    }
    /**
     * Puts both strings in the arguments bundle so they survive recreation; onCreate reads them
     * back.
     */
    public static V_Nivel02_ficha03_preg06 newInstance(String param1, String param2) {
        V_Nivel02_ficha03_preg06 fragment = new V_Nivel02_ficha03_preg06();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Enables or disables the host's Next button and sets the matching background in one place.
     */
    private void HabilitarBotones(boolean lInformacion){
        btnSiguientePregunta.setEnabled(lInformacion);
        if(lInformacion == false){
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
        View view;
        view=inflater.inflate(R.layout.fragment_v__nivel02_ficha03_preg06, container, false);
        // Found through the activity because it lies outside this fragment's layout; needed before
        // HabilitarBotones is called.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic031);
        //bloque botones
        HabilitarBotones(false);
        V_Niv02tvFicha03_preg06_Text1 = (TextView) view.findViewById(R.id.V_Niv02tvFicha03_preg06_Text1);
        et_VNiv02_Ficha03_RespText61 = (EditText) view.findViewById(R.id.et_VNiv02_Ficha03_RespText61);
        et_VNiv02_Ficha03_RespText61.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // A raw plain-text type without the multi-line flag lets the keyboard show the Done action
        // set on the line above.
        et_VNiv02_Ficha03_RespText61.setRawInputType(InputType.TYPE_CLASS_TEXT);
        et_VNiv02_Ficha03_RespText61.addTextChangedListener(new TextWatcher() {
            // Runs after every change, including programmatic setText, so a length above zero
            // enables Next and an empty field disables it.
            public void afterTextChanged(Editable s) {
                if(et_VNiv02_Ficha03_RespText61.getText().length()>0){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,int before, int count) {
            }
        });
        CargarTextoIdioma();
        // Runs after the watcher is attached, so restoring a non-empty answer re-enables Next
        // through afterTextChanged.
        CargarRespuestasAnt();
        return view;
    }
    private void GuardarRespuestas(){
        //Obtener parametros
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String IdUsuario = objPreferencias.getUSUARIO_ID();
        //Instanciar controlador de la BD
        ListSQLiteHelper controlSQLite =
                new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        //abrir la base de datos
        SQLiteDatabase db = controlSQLite.getWritableDatabase();
        // Takes the first row whose id_alumno matches the user id from preferences.
        Cursor fila = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha03_ecosis_resp where id_alumno='"+ IdUsuario +"'", null);
        if (fila.moveToFirst()) {
            //Actualizar la respuesta
            db.execSQL("update vciclo_niv02_ficha03_ecosis_resp set espacio_rio_quebrada=? where id_niv02_ecosis=?",
                    new Object[]{et_VNiv02_Ficha03_RespText61.getText().toString(), fila.getString(0)});
        }
        //Cerrar la base de datos
        fila.close();
        db.close();
    }
    private void CargarRespuestasAnt(){
        //Obtener parametros
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String IdUsuario = objPreferencias.getUSUARIO_ID();
        //Instanciar controlador de la BD
        ListSQLiteHelper controlSQLite =
                new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        //abrir la base de datos
        SQLiteDatabase db = controlSQLite.getWritableDatabase();
        Cursor fila0 = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha03_ecosis_resp where id_alumno='"+ IdUsuario +"'", null);
        if (fila0.moveToFirst()) {
            // Column index 10 holds the saved answer; a null value shows as an empty field, which
            // leaves Next disabled.
            et_VNiv02_Ficha03_RespText61.setText(fila0.getString(10));
        }
        //cerrar cursor
        fila0.close();
        db.close();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Saves unconditionally, so an emptied field also overwrites any earlier answer.
        GuardarRespuestas();
    }
    /**
     * Fills the prompt from column index 16 of the first text row for the preferred language;
     * without a match the label keeps its layout text.
     */
    private void CargarTextoIdioma(){
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String IdIdioma = objPreferencias.getIDIOMA();
        //Instanciar controlador de la BD
        ListSQLiteHelper controlSQLite =
                new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        //abrir la base de datos
        SQLiteDatabase db = controlSQLite.getWritableDatabase();
        //Mostrar datos
        Cursor fila = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha03_ecosis_text where ididioma='"+ IdIdioma +"'", null);
        if (fila.moveToFirst()) {
            V_Niv02tvFicha03_preg06_Text1.setText(fila.getString(16));
        }
        //cerrar cursor
        fila.close();
        db.close();
    }
    public interface OnFragmentInteractionListener {
    }
}
