/*
 * Shows two prompts for the chosen language and an answer field, and stores the typed answer in
 * the student's response row of the local SQLite database. A TextWatcher keeps the host activity's
 * shared Next button enabled exactly while the field holds text, and restoring a saved answer
 * passes through that same watcher. On pause a non-empty answer is written, along with status
 * flags in two tables. Each database step opens the helper, reads only the first matching row and
 * closes the database.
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

public class V_Nivel02_ficha05_preg07 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public V_Nivel02_ficha05_preg07() {
        // Required empty public constructor
    }


    public static V_Nivel02_ficha05_preg07 newInstance(String param1, String param2) {
        V_Nivel02_ficha05_preg07 fragment = new V_Nivel02_ficha05_preg07();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    Button btnSiguientePregunta;
    /**
     * Enabled Next gets the animated background and disabled Next the static one, matching the
     * other question fragment's behaviour on the same button.
     */
    private void HabilitarBotones(boolean Isactiv){
        btnSiguientePregunta.setEnabled(Isactiv);
        if (Isactiv == false) {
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

    TextView V_Niv02tvFicha05_preg07_Text1;
    TextView V_Niv02tvFicha05_preg07_Text2;


    EditText V_etFicha05_RespText71;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_v__nivel02_ficha05_preg07, container, false);
        // Same host-activity button id as the previous question, so this fragment takes over its
        // state on creation.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic05);
        HabilitarBotones(false);
        V_Niv02tvFicha05_preg07_Text1 = rootView.findViewById(R.id.V_Niv02tvFicha05_preg07_Text1);
        V_Niv02tvFicha05_preg07_Text2 = rootView.findViewById(R.id.V_Niv02tvFicha05_preg07_Text2);

        V_etFicha05_RespText71 = rootView.findViewById(R.id.V_etFicha05_RespText71);
        // The keyboard shows a Done action; setRawInputType sets plain text input without changing
        // the view's other state.
        V_etFicha05_RespText71.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha05_RespText71.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha05_RespText71.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Whichever branch runs, Next ends enabled when the field holds at least one
                // character and disabled when it is empty, for example after deleting the last
                // letter.
                if(V_etFicha05_RespText71.getText().length() > 0){
                    boolean TH1 = (V_etFicha05_RespText71.getText().length() > 0);
                    if (TH1 == true) {
                        HabilitarBotones(true);
                    } else {
                        HabilitarBotones(false);
                    }
                }else{
                    boolean TH1 = (V_etFicha05_RespText71.getText().length() > 0);
                    if (TH1 == true) {
                        HabilitarBotones(true);
                    } else {
                        HabilitarBotones(false);
                    }
                }

            }
        });

        // The watcher is registered above before this runs, so the setText in CargarRespuestasAnt
        // fires it: a restored answer enables Next and a NULL column leaves the field empty and
        // Next disabled.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return rootView;
    }

    /**
     * The answer goes in as a bind argument, so quotes typed by the student reach the column
     * unchanged. The same statement sets the row's status column to '1', and a second one sets
     * niv02_ficha05_estado for the student. Without a response row neither update runs.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String IDALUMNO = preferencias.getUSUARIO_ID();
        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase basedatos = listSQLiteHelper.getWritableDatabase();
        Cursor filas = basedatos.rawQuery("SELECT * FROM  vciclo_niv02_ficha05_animales_resp where id_alumno='"+ IDALUMNO +"'", null);

        if (filas.moveToFirst()) {
            basedatos.execSQL("update vciclo_niv02_ficha05_animales_resp set lo_aprendido_ni02_fich05=?,estado_niv02_ficha05V='1' where id_niv02_animalesV=?",
                    new Object[]{V_etFicha05_RespText71.getText().toString(), filas.getString(0)});
            basedatos.execSQL("update v_alumno_fichas_estado set niv02_ficha05_estado='1' where id_alumno='"+ IDALUMNO +"'");
        }
        filas.close();
        basedatos.close();
    }

    private void CargarRespuestasAnt() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String IDALUMNO = preferencias.getUSUARIO_ID();

        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase basedatos = listSQLiteHelper.getWritableDatabase();
        Cursor filas = basedatos.rawQuery("SELECT * FROM  vciclo_niv02_ficha05_animales_resp where id_alumno='"+ IDALUMNO +"'", null);

        if (filas.moveToFirst()) {
            // Restores the text stored in column 10 of the student's first response row.
            V_etFicha05_RespText71.setText(filas.getString(10));

        }
        filas.close();
        basedatos.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause with a non-empty answer, as Next requires, even if unchanged.
        if(V_etFicha05_RespText71.getText().length() > 0){
            GuardarRespuestas();
        }
    }

    private void CargarTextoIdioma() {
        //CARGAR ANIMALES TEXT
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String IDIOMA = preferencias.getIDIOMA();
        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase basedatos = listSQLiteHelper.getWritableDatabase();
        Cursor filas = basedatos.rawQuery("SELECT * FROM  vciclo_niv02_ficha05_animales_text where ididioma='"+ IDIOMA +"'", null);
        if (filas.moveToFirst()) {
            // The prompts are columns 15 and 16 of the first text row for the language in
            // preferences; with no row, both keep the layout's text.
            V_Niv02tvFicha05_preg07_Text1.setText(filas.getString(15));
            V_Niv02tvFicha05_preg07_Text2.setText(filas.getString(16));
        }
        filas.close();
        basedatos.close();
    }


    public interface OnFragmentInteractionListener {
    }
}
