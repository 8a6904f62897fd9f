package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC04_Preguntas;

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
 * Last question page of sheet 04, with a two-part prompt. Saving here also marks the sheet as done
 * for the student.
 */
public class V_Nivel02_ficha04_preg09 extends Fragment {

    TextView V_Niv02tvFicha04_preg09_Text1, V_Niv02tvFicha04_preg09_Text2;
    EditText V_etFicha04_RespText91;
    Button btnSiguientePregunta;

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Enables the activity's shared next button only while the answer has text, and sets the
     * matching drawable.
     */
    private void HabilitarBotones(boolean leer){
        btnSiguientePregunta.setEnabled(leer);
        if(leer==false)
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);

    }

    public V_Nivel02_ficha04_preg09() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel02_ficha04_preg09.
     */
    // TODO: Rename and change types and number of parameters
    public static V_Nivel02_ficha04_preg09 newInstance(String param1, String param2) {
        // Arguments live in a Bundle because the framework recreates the fragment with the empty
        // constructor and restores only the Bundle.
        V_Nivel02_ficha04_preg09 fragment = new V_Nivel02_ficha04_preg09();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_v__nivel02_ficha04_preg09, container, false);
        // Looked up on the activity, since the button is in the activity layout.
        btnSiguientePregunta =(Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic04);
        // Disabled until an answer is typed or a stored non-empty one is loaded.
        HabilitarBotones(false);

        V_Niv02tvFicha04_preg09_Text1=(TextView)v.findViewById(R.id.V_Niv02tvFicha04_preg09_Text1);
        V_Niv02tvFicha04_preg09_Text2=(TextView)v.findViewById(R.id.V_Niv02tvFicha04_preg09_Text2);
        V_etFicha04_RespText91=(EditText)v.findViewById(R.id.V_etFicha04_RespText91);
        V_etFicha04_RespText91.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Changes only the content type to plain text, leaving other field state and the Done
        // action in place.
        V_etFicha04_RespText91.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Attached before CargarRespuestasAnt so restoring the answer fires it and enables the
        // button.
        V_etFicha04_RespText91.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(V_etFicha04_RespText91.getText().length()>0)
                    HabilitarBotones(true);
                else
                    HabilitarBotones(false);
            }
        });

        // The prompt loads before the earlier answer.
        CargarTextoIdioma();
        CargarRespuestasAnt();



        return v;
    }

    private void GuardarRespuestas(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID = preferencias.getUSUARIO_ID();


        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = listSQLiteHelper.getWritableDatabase();

        // Uses the student's first response row. If none exists, neither the answer nor the sheet
        // state is written.
        Cursor respuestas = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno='" + USUARIO_ID + "'", null);
        if (respuestas.moveToFirst()) {

            // Stores the text as typed in the row keyed by column 0.
            db.execSQL("update vciclo_niv02_ficha04_monte_resp set aprendi_niv02_fich04=? where id_niv02_monte=?",
                    new Object[]{V_etFicha04_RespText91.getText().toString(), respuestas.getString(0)});
            // Sets the sheet-04 state to '1' for this student on every save here, which onPause
            // makes only with a non-empty answer. Runs only when a response row exists.
            db.execSQL("update v_alumno_fichas_estado set niv02_ficha04_estado='1' where id_alumno='"+ USUARIO_ID+"'");

        }
        respuestas.close();
        db.close();

    }

    private void CargarRespuestasAnt(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID = preferencias.getUSUARIO_ID();


        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = listSQLiteHelper.getWritableDatabase();

        Cursor respuestas = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno='" + USUARIO_ID + "'", null);
        if (respuestas.moveToFirst()) {
            // Index 18 of SELECT * must stay the aprendi_niv02_fich04 column. It is one past the
            // previous page's 17.
            V_etFicha04_RespText91.setText(respuestas.getString(18));
        }
        respuestas.close();
        db.close();

    }

    //Cada vez que cierra el fragment guarda las respuestas anteriores
    @Override
    public void onPause() {
        super.onPause();
        // Saving on a pause, only while the answer has text as Next requires, also reapplies the
        // sheet-04 state mark.
        if(V_etFicha04_RespText91.getText().length()>0)
            GuardarRespuestas();
    }

    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());


        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = listSQLiteHelper.getWritableDatabase();

        Cursor preguntas = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_text where ididioma='" + preferencias.getIDIOMA() + "'", null);
        if (preguntas.moveToFirst()) {
            // Columns 20 and 21 of the first row for the language hold the two prompt parts. With
            // no matching row both keep their layout text.
            V_Niv02tvFicha04_preg09_Text1.setText(preguntas.getString(20));
            V_Niv02tvFicha04_preg09_Text2.setText(preguntas.getString(21));

        }
        preguntas.close();
        db.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
