/*
 * Shows one written-answer question and keeps the student's text in their answer row in the local
 * SQLite database. When the view is created, the host activity's next button is disabled and a
 * text watcher is attached. After that the question text for the chosen language is loaded and the
 * stored answer is put back into the field. The watcher keeps the button enabled only while the
 * field has text, and onPause writes the field back.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC06_Preguntas;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

public class IV_Nivel02_ficha06_preg04 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView IV_tvNiv02_fic06_pg4_text1;
    EditText etIV_Niv02_fic06_resp41;
    Button btnSiguientePregunta;
    /**
     * Puts both strings into the arguments bundle, which survives fragment recreation; onCreate
     * copies them into the fields.
     */
    public static IV_Nivel02_ficha06_preg04 newInstance(String param1, String param2) {
        IV_Nivel02_ficha06_preg04 fragment = new IV_Nivel02_ficha06_preg04();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so values go
     * through newInstance.
     */
    public IV_Nivel02_ficha06_preg04() {

    }

    /**
     * Changes the enabled state and the background of the shared next button together, so its look
     * never disagrees with its state.
     */
    private void HabilitarBotones(boolean valor) {
        btnSiguientePregunta.setEnabled(valor);
        if(valor==false){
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

        View view=inflater.inflate(R.layout.fragment_i_v__nivel02_ficha06_preg04, container, false);
        // Taken from the activity's layout because the button is shared by the question screens,
        // not part of this fragment's view.
        btnSiguientePregunta=(Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic06);
        // Disabled until the field has text; restoring a saved answer later turns it back on
        // through the watcher.
        HabilitarBotones(false);
        IV_tvNiv02_fic06_pg4_text1=(TextView) view.findViewById(R.id.IV_tvNiv02_fic06_pg4_text1);
        etIV_Niv02_fic06_resp41=(EditText) view.findViewById(R.id.etIV_Niv02_fic06_resp41);

        // Attached before CargarRespuestasAnt, so that putting the saved text in also runs
        // afterTextChanged and enables the button for a non-empty answer.
        etIV_Niv02_fic06_resp41.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {
                // Any character counts, so a single space is enough to enable the button.
                if( etIV_Niv02_fic06_resp41.getText().length()>0){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });

        CargarTextoIdioma();
        CargarRespuestasAnt();
        return view;
    }

    /**
     * Updates the answer column of the first row for the student id, matched by its first column's
     * value. Bound arguments carry the text, so quotes in the answer need no escaping. With no
     * row, nothing is saved.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID=preferencias.getUSUARIO_ID();

        ListSQLiteHelper listSqLite = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db_AprIniRiego=listSqLite.getWritableDatabase();
        Cursor fila=db_AprIniRiego.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_resp where id_alumno='"+USUARIO_ID+"'", null);
        if (fila.moveToFirst()) {
            db_AprIniRiego.execSQL("update ivciclo_niv02_ficha_06_resp set descripcion_peces=?  where id_peces=?", new Object[]{etIV_Niv02_fic06_resp41.getText().toString(), fila.getString(0)});
        }
        fila.close();
        db_AprIniRiego.close();
    }

    private void CargarRespuestasAnt(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID=preferencias.getUSUARIO_ID();

        ListSQLiteHelper listSqLite = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db_AprIniRiego=listSqLite.getWritableDatabase();
        Cursor fila=db_AprIniRiego.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_resp where id_alumno='"+USUARIO_ID+"'", null);
        if(fila.moveToFirst()){
            // Column 8 is read by position; a null value leaves the field empty.
            etIV_Niv02_fic06_resp41.setText(fila.getString(8));
        }
        fila.close();
        db_AprIniRiego.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause, even with no edits, so leaving the question always rewrites the
        // stored answer with what the field holds.
        GuardarRespuestas();
    }

    /**
     * Reads column 15 of the first row for the language from Preferencias into the question text;
     * with no row, the layout's own text stays.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper lista = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db_textosLectura = lista.getWritableDatabase();
        Cursor cursor=db_textosLectura.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_peces where ididioma='"+preferencias.getIDIOMA()+"'", null);
        if(cursor.moveToFirst()){
            // Primer parrafo
            IV_tvNiv02_fic06_pg4_text1.setText(cursor.getString(15));
        }
        cursor.close();
        db_textosLectura.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
