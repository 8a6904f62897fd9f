/*
 * Collects two free-text answers for the first question and stores them in
 * vciclo_niv02_ficha06_seres_resp, one row per student id read from Preferencias. On view creation
 * it disables the activity's shared next button, loads the question texts for the current
 * language, attaches watchers, and then restores saved answers. The watchers enable the button
 * only while both fields hold text. On each pause the answers are written back: the student's row
 * is updated if it exists and inserted otherwise. The second question's fragment only updates an
 * existing row, so it relies on the row this one inserts.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas;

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

/**
 * A simple {@link Fragment} subclass.
 */
public class V_Nivel02_ficha06_preg01 extends Fragment {

    /**
     * This is the activity's shared next button, not a view of this fragment; it is fetched again
     * each time the view is created.
     */
    Button btnSiguientePregunta;
    EditText V_etFicha06_RespText11,V_etFicha06_RespText12;

    TextView V_Niv02tvFicha06_preg01_Text1,V_Niv02tvFicha06_preg01_Text2,V_Niv02tvFicha06_preg01_Text3;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public V_Nivel02_ficha06_preg01() {
        // Required empty public constructor
    }

    public static V_Nivel02_ficha06_preg01 newInstance(String param1, String param2) {
        V_Nivel02_ficha06_preg01 fragment = new V_Nivel02_ficha06_preg01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    private void HabilitarBotones(boolean OpcioneD) {
        btnSiguientePregunta.setEnabled(OpcioneD);
        if (OpcioneD == false) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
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
        View v = inflater.inflate(R.layout.fragment_v__nivel02_ficha06_preg01, container, false);
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic06);
        // The button starts disabled. The text watchers, or answers restored further down, turn it
        // back on.
        HabilitarBotones(false);

        V_Niv02tvFicha06_preg01_Text1 = (TextView) v.findViewById(R.id.V_Niv02tvFicha06_preg01_Text1);
        V_Niv02tvFicha06_preg01_Text2 = (TextView) v.findViewById(R.id.V_Niv02tvFicha06_preg01_Text2);
        V_Niv02tvFicha06_preg01_Text3 = (TextView) v.findViewById(R.id.V_Niv02tvFicha06_preg01_Text3);

        V_etFicha06_RespText11= (EditText)v.findViewById(R.id.V_etFicha06_RespText11);
        V_etFicha06_RespText12= (EditText)v.findViewById(R.id.V_etFicha06_RespText12);

        // Together these give the keyboard a Done action and plain text input. setRawInputType
        // changes only the content type the keyboard sees and leaves the view's other state as it
        // was.
        V_etFicha06_RespText11.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha06_RespText11.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha06_RespText12.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha06_RespText12.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha06_RespText11.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fields are re-read on every edit, so clearing either one disables the
                // button again. For example, "abc" in the first field and "" in the second gives
                // true and false, and the button stays off.
                boolean R11 = V_etFicha06_RespText11.getText().length() > 0;
                boolean R12 = V_etFicha06_RespText12.getText().length() > 0;

                if (R11 & R12) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });
        // The same check is attached to the second field, so the order in which the student fills
        // the two fields does not matter.
        V_etFicha06_RespText12.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean R11 = V_etFicha06_RespText11.getText().length() > 0;
                boolean R12 = V_etFicha06_RespText12.getText().length() > 0;

                if (R11 & R12) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });

        // Order matters here. The watchers are attached before CargarRespuestasAnt, so restoring
        // text with setText fires afterTextChanged and enables the button when both saved answers
        // are non-empty.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return v;
    }//Fin onCreateView
//Almacena los datos registrados en local

    private void GuardarRespuestas(){
        Preferencias sharedPreferences_alumno=new Preferencias(getActivity().getBaseContext());
        String xId_Alumno = sharedPreferences_alumno.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        ContentValues valoresinsertar = new ContentValues();

        Cursor c ;
        c = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_resp where id_alumno=?", new String[]{xId_Alumno});
        if (c.moveToFirst()) {
            String Recuperar_id_niv02_seresV = c.getString(0);
            db.execSQL("update vciclo_niv02_ficha06_seres_resp set peces_animales_abundan=?,peces_animales_casi_encuentran=? where id_niv02_seresV=?",
                    new Object[]{V_etFicha06_RespText11.getText().toString(), V_etFicha06_RespText12.getText().toString(), Recuperar_id_niv02_seresV});

        }else {

            valoresinsertar.put("id_alumno", xId_Alumno);
            valoresinsertar.put("peces_animales_abundan", V_etFicha06_RespText11.getText().toString());
            valoresinsertar.put("peces_animales_casi_encuentran", V_etFicha06_RespText12.getText().toString());

            db.insert("vciclo_niv02_ficha06_seres_resp", null, valoresinsertar);


        }

        c.close();
        db.close();

    }
    //Cargar respuestas ya registradas
    private void CargarRespuestasAnt(){
        Preferencias sharedPreferences_alumno=new Preferencias(getActivity().getBaseContext());
        String xId_Alumno = sharedPreferences_alumno.getUSUARIO_ID();
        String[]parametros={xId_Alumno};
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor c  = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_resp where id_alumno=?", parametros);

        if (c.moveToFirst()) {
            V_etFicha06_RespText11.setText(c.getString(1));
            V_etFicha06_RespText12.setText(c.getString(2));
        }

        c.close();
        db.close();
    }
    /**
     * Saves every time the fragment leaves the foreground, for example when the activity moves on.
     * This needs the answer views already bound and getActivity() still non-null.
     */
    @Override
    public void onPause(){
        super.onPause();
        GuardarRespuestas();
    }
    /**
     * Reads columns 4, 5 and 6 of the first text row for the current language into the three
     * question labels. The intro uses column 3 and the next question uses 7 to 9, so each screen
     * takes its own slice of the same row.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_text where ididioma=?", new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (c.moveToFirst()) {
            V_Niv02tvFicha06_preg01_Text1.setText(c.getString(4));
            V_Niv02tvFicha06_preg01_Text2.setText(c.getString(5));
            V_Niv02tvFicha06_preg01_Text3.setText(c.getString(6));

        }
        c.close();
        db.close();
    }


    /**
     * Declares no methods; the fragment's own code never refers to it.
     */
    public interface OnFragmentInteractionListener {
    }
}
