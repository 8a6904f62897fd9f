/*
 * Runs the next question screen: it shows two prompt lines chosen by the stored language and a
 * single text answer. The Next button in the host activity is enabled only while the field holds
 * text. Previous text is restored from the student's response row when the view is built. onPause
 * writes the answer and sets the ficha state columns to '1' in both the response table and the
 * student status table.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC01_Preguntas;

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

public class IV_Nivel02_ficha01_preg07 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Button btnSiguientePregunta;
    TextView IV_tvNiv02_fic01_pg7_text1;
    TextView IV_tvNiv02_fic01_pg7_text2;
    EditText etIV_Niv02_fic01_resp71;


    public IV_Nivel02_ficha01_preg07() {
        // Required empty public constructor
    }

    public static IV_Nivel02_ficha01_preg07 newInstance(String param1, String param2) {
        IV_Nivel02_ficha01_preg07 fragment = new IV_Nivel02_ficha01_preg07();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);
        if(!habilitar){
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
        View vista =  inflater.inflate(R.layout.fragment_i_v__nivel02_ficha01_preg07, container, false);
        // The Next button is found in the host activity's layout and starts disabled; the text
        // watcher alone toggles it afterwards.
        btnSiguientePregunta = getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic01);
        HabilitarBotones(false);

        IV_tvNiv02_fic01_pg7_text1 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic01_pg7_text1);
        IV_tvNiv02_fic01_pg7_text2 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic01_pg7_text2);
        etIV_Niv02_fic01_resp71= (EditText) vista.findViewById(R.id.etIV_Niv02_fic01_resp71);
        // The watcher is attached before CargarRespuestasAnt runs, so restoring non-empty text
        // also enables the button.
        etIV_Niv02_fic01_resp71.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                if(etIV_Niv02_fic01_resp71.getText().length()>0){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });
        // Gives the keyboard a Done action and sets the raw input class to plain text.
        etIV_Niv02_fic01_resp71.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic01_resp71.setRawInputType(InputType.TYPE_CLASS_TEXT);


        CargarTextoIdioma();
        CargarRespuestasAnt();
        return vista;
    }


    private void CargarTextoIdioma() {

        Preferencias  preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // Only the first row for the stored language is used.
        Cursor cursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo where ididioma='"+preferencias.getIDIOMA()+ "'", null);


        if (cursor.moveToFirst())
        {
            // Columns 15 and 16 of the language row hold the two prompt lines for this question.
            IV_tvNiv02_fic01_pg7_text1.setText(cursor.getString(15));
            IV_tvNiv02_fic01_pg7_text2.setText(cursor.getString(16));
        }
        cursor.close();
        db.close();

    }


    private void CargarRespuestasAnt() {
        //Traer ID de usuario //
        Preferencias  preferencias = new Preferencias(getActivity().getBaseContext());
        String IdAlumno = preferencias.getUSUARIO_ID();
        //Obtener respuestas de alumno//

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // Reads the student's first response row. With no row, the field stays empty and Next
        // stays disabled.
        Cursor cursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo_resp where id_alumno='"+IdAlumno+"'", null);
        if (cursor.moveToFirst())
        {

            // Column 17 holds the saved answer. Setting it fires the watcher, which sets the
            // button state.
            etIV_Niv02_fic01_resp71.setText(cursor.getString(17));
        }
        cursor.close();
        db.close();

    }



    /**
     * Writes only when a response row for the student already exists. Both updates are skipped
     * when none is found, so no row is created.
     */
    private void GuardarRespuestas() {

        //ID DE USUARIO//
        Preferencias  preferencias = new Preferencias(getActivity().getBaseContext());
        String IdAlumno = preferencias.getUSUARIO_ID();
        //FIN ID DE USUARIO//
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();


        //****Validar existencia de registro****//
        Cursor cursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo_resp where id_alumno='"+IdAlumno+"'", null);
        if (cursor.moveToFirst())
        {
            // The ficha state is set to '1' on every save.
            db.execSQL("update ivciclo_niv02_ficha_01_mapeo_resp set lugar_terri_mapeo=?,estad_ficha1_mapeo='1' where id_mapeo=?",
                    new Object[]{etIV_Niv02_fic01_resp71.getText().toString(), cursor.getString(0)});

            // Marks this ficha as done in the per-student status table, matched by id_alumno
            // rather than by the response row id.
            db.execSQL("update iv_alumno_fichas_estado set niv02_ficha01_estado='1' where id_alumno=?",
                    new Object[]{IdAlumno});
        }
        cursor.close();



        db.close();
    }


    @Override
    public  void onPause() {
        super.onPause();

        // This saves on pause only when the field holds text, so an empty answer does not mark
        // the ficha finished.
        if(etIV_Niv02_fic01_resp71.getText().length()>0){
            GuardarRespuestas();
        }
    }

    public interface OnFragmentInteractionListener {

    }
}
