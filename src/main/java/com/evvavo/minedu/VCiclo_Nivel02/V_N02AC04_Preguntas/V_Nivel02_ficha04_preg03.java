/*
 * Shows a one-answer question page: one label taken from column 14 of the language text table and
 * one free-text field. The field's saved value is read from column 7 of the student's
 * vciclo_niv02_ficha04_monte_resp row and written back as otros_ecosis. The page looks up the same
 * host-activity button id as the five-answer page, disables it when the view is created and
 * enables it only while the field is non-empty. The label is loaded first, then the saved answer
 * is restored after the watcher is attached, and each pause stores the field again.
 */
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
 * A simple {@link Fragment} subclass.
 * Use the {@link V_Nivel02_ficha04_preg03#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel02_ficha04_preg03 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Button btnSiguientePregunta;
    TextView V_Niv02tvFicha04_preg03_Text1;
    /**
     * The only answer field. Its text maps to otros_ecosis on save and comes from response column
     * 7 on load.
     */
    EditText V_etFicha04_RespText31;

    public V_Nivel02_ficha04_preg03() {
        // Required empty public constructor
    }

    /**
     * Keeps the shared button's enabled state and its background drawable in step, so both always
     * change together.
     */
    private void HabilitarBotones(boolean estado){
        btnSiguientePregunta.setEnabled(estado);
        if(!estado) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel02_ficha04_preg03.
     */
    public static V_Nivel02_ficha04_preg03 newInstance(String param1, String param2) {
        V_Nivel02_ficha04_preg03 fragment = new V_Nivel02_ficha04_preg03();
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
        View view= inflater.inflate(R.layout.fragment_v__nivel02_ficha04_preg03, container, false);
        // The button is looked up in the activity, so the activity's layout must already contain
        // btnSiguiente_V_Niv02Fic04 when this view is created, or the cast result is null.
        btnSiguientePregunta=(Button)getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic04);
        HabilitarBotones(false);
        V_Niv02tvFicha04_preg03_Text1=(TextView) view.findViewById(R.id.V_Niv02tvFicha04_preg03_Text1);
        V_etFicha04_RespText31=(EditText) view.findViewById(R.id.V_etFicha04_RespText31);
        V_etFicha04_RespText31.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha04_RespText31.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Re-checks after every edit: "" disables the button, while "x" or even " " enables it,
        // because only the length is tested.
        V_etFicha04_RespText31.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean Campo1=V_etFicha04_RespText31.getText().length() > 0;
                if(Campo1){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });
        // CargarRespuestasAnt runs after the watcher is attached, so a restored non-empty answer
        // fires afterTextChanged and re-enables the button disabled above.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }
    /**
     * Updates only otros_ecosis and leaves the five observe_* columns of the same row as they
     * were. When the student has no row yet, nothing is written.
     */
    private void GuardarRespuestas(){
        String alumno_ID;
        Cursor cListCurso;
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        alumno_ID=preferencias.getUSUARIO_ID();
        ListSQLiteHelper conexion = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conexion.getWritableDatabase();
        // Column 0 of the first row matching the student ID supplies the id_niv02_monte value for
        // the update.
        cListCurso = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno=?", new String[]{String.valueOf(alumno_ID)});
        if(cListCurso.moveToFirst()){
            db.execSQL("update vciclo_niv02_ficha04_monte_resp set otros_ecosis=?" +
                    " where id_niv02_monte=?",
                    new Object[]{V_etFicha04_RespText31.getText().toString(),
                            String.valueOf(cListCurso.getString(0))});
        }
        cListCurso.close();
        db.close();
    }
    /**
     * Restores column 7 into the field only when a row exists for the stored student ID. Otherwise
     * the field keeps its layout text.
     */
    private void CargarRespuestasAnt() {
        String alumno_ID;
        Cursor cCatRespuesta;
        Preferencias preferencias=new Preferencias (getActivity().getBaseContext());
        alumno_ID=preferencias.getUSUARIO_ID();
        ListSQLiteHelper conexion = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conexion.getWritableDatabase();
        cCatRespuesta=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno=?", new String[]{String.valueOf(alumno_ID)});
        if(cCatRespuesta.moveToFirst()){
            V_etFicha04_RespText31.setText(cCatRespuesta.getString(7));
        }
        cCatRespuesta.close();
        db.close();
    }
    /**
     * Reads only column 14 of the first text row for the current language. With no row, the label
     * keeps its layout text.
     */
    private void CargarTextoIdioma() {
        ListSQLiteHelper conexion;
        Cursor cCatalogo;
        Preferencias preferencias=new Preferencias (getActivity().getBaseContext());
        conexion = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conexion.getWritableDatabase();
        cCatalogo = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_text where ididioma=?", new String[]{String.valueOf(preferencias.getIDIOMA())});
        if(cCatalogo.moveToFirst()){
            V_Niv02tvFicha04_preg03_Text1.setText(cCatalogo.getString(14));
        }
        cCatalogo.close();
        db.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
