/*
 * Shows the sheet's closing question with two prompt texts for the current language and one
 * free-text answer. The answer is read from and written to the student's row in
 * vciclo_niv02_ficha02_espacio_resp. The host activity's Next button is enabled only while the
 * answer is non-empty. Saving on pause stores the answer and sets the sheet's completed flag in
 * both that row and v_alumno_fichas_estado.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC02_Preguntas;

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
 * Holds no state besides its views, so each save reads the answer straight from the EditText.
 */
public class V_Nivel02_ficha02_preg05 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Button btnSiguientePregunta;
    TextView V_Niv02tvFicha02_preg05_Text1,V_Niv02tvFicha02_preg05_Text2;

    EditText et_V_Niv022_tFicha02_RespText51;

    public V_Nivel02_ficha02_preg05() {
        // Required empty public constructor
    }
    public static V_Nivel02_ficha02_preg05 newInstance(String param1, String param2) {
        V_Nivel02_ficha02_preg05 fragment = new V_Nivel02_ficha02_preg05();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Sets the enabled state and swaps the background drawable together, so the button's look
     * matches whether it can be pressed.
     */
    private void HabilitarBotones(boolean pNivel){
        btnSiguientePregunta.setEnabled(pNivel);
        if(pNivel){
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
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
        View com = inflater.inflate(R.layout.fragment_v__nivel02_ficha02_preg05, container, false);
        // The Next button lives in the host activity's layout, so it is found through
        // getActivity() and starts disabled.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic02);
        HabilitarBotones(false);
        V_Niv02tvFicha02_preg05_Text1 = (TextView) com.findViewById(R.id.V_Niv02tvFicha02_preg05_Text1);
        V_Niv02tvFicha02_preg05_Text2 = (TextView) com.findViewById(R.id.V_Niv02tvFicha02_preg05_Text2);

        et_V_Niv022_tFicha02_RespText51 = (EditText) com.findViewById(R.id.et_V_Niv022_tFicha02_RespText51);
        et_V_Niv022_tFicha02_RespText51.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Any character counts, including spaces. A field holding only a space still
                // enables Next.
                if(et_V_Niv022_tFicha02_RespText51.getText().length()>0){
                    HabilitarBotones(true);
                }
                else{
                    HabilitarBotones(false);
                }
            }
        });
        et_V_Niv022_tFicha02_RespText51.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_V_Niv022_tFicha02_RespText51.setRawInputType(InputType.TYPE_CLASS_TEXT);
        CargarTextoIdioma();
        // The watcher is attached before this call, so restoring a non-empty saved answer through
        // setText enables Next right away.
        CargarRespuestasAnt();
        return com;
    }
    /**
     * Works on the first response row for the student id. If there is no row, neither update runs,
     * so the completion flags stay unset.
     */
    private void GuardarRespuestas() {
        Preferencias prefe = new Preferencias(getActivity().getBaseContext());
        String strUSUARIO = prefe.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor rws = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_resp where id_alumno='"+strUSUARIO+"'", null);
        if (rws.moveToFirst()){
            // Save the answer and mark this sheet as completed
            db.execSQL("update vciclo_niv02_ficha02_espacio_resp set lo_aprendido_ni02_fich02=?,estado_niv02_ficha02V='1' where id_niv02_espacioV='" + rws.getString(0) + "'",
                    new Object[]{et_V_Niv022_tFicha02_RespText51.getText().toString()});
            // Sets the same completed flag in the per-student status table, matched by student id
            // and not by the row id used above.
            db.execSQL("update v_alumno_fichas_estado set niv02_ficha02_estado='1' where id_alumno='"+strUSUARIO+"'");
        }
        rws.close();
        db.close();
    }
    /**
     * Restores the answer from column 10 of the student's response row. A null column shows as
     * empty text, which leaves Next disabled.
     */
    private void CargarRespuestasAnt() {
        Preferencias prefe = new Preferencias(getActivity().getBaseContext());
        String strUSUARIO = prefe.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor rws = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_resp where id_alumno='"+strUSUARIO+"'", null);
        if (rws.moveToFirst()) {
            et_V_Niv022_tFicha02_RespText51.setText(rws.getString(10));
        }
        rws.close();
        db.close();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Runs on pause only with a non-empty answer, as Next requires. Whenever a response row
        // exists, the sheet is then marked completed.
        if(et_V_Niv022_tFicha02_RespText51.getText().length()>0){
            GuardarRespuestas();
        }
    }
    /**
     * Reads the first text row for the language stored in preferences and fills both prompts, from
     * columns 11 and 12.
     */
    private void CargarTextoIdioma() {
        Preferencias prefe = new Preferencias(getActivity().getBaseContext());
        String idioma = prefe.getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor rws = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_text where ididioma='" + idioma + "'", null);
        if (rws.moveToFirst()) {
            V_Niv02tvFicha02_preg05_Text1.setText(rws.getString(11));
            V_Niv02tvFicha02_preg05_Text2.setText(rws.getString(12));
        }
        rws.close();
        db.close();
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
    }
}
