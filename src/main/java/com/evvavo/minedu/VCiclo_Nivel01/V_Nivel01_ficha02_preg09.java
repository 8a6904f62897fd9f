/*
 * Shows one open-text question of a worksheet. The prompt comes from the language-specific text
 * table, and the answer lives in the current student's row of the response table in the local
 * SQLite database "administracion". When the view is created, the shared next button in the host
 * activity is disabled and a watcher is attached that enables it only while the answer box has
 * text. The prompt and any stored answer are then loaded; restoring a non-empty answer fires the
 * watcher and enables the button. Each time the page pauses, the current text is written back to
 * the student's row.
 */
package com.evvavo.minedu.VCiclo_Nivel01;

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

public class V_Nivel01_ficha02_preg09 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView V_tvFicha02_preg09Text1;
    EditText V_etFicha02_RespText9;
    Button btnSiguientePregunta;

    public V_Nivel01_ficha02_preg09() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the arguments bundle, which onCreate copies into mParam1 and mParam2;
     * the framework keeps that bundle across recreation.
     */
    public static V_Nivel01_ficha02_preg09 newInstance(String param1, String param2) {
        V_Nivel01_ficha02_preg09 fragment = new V_Nivel01_ficha02_preg09();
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

    /**
     * Keeps the button's enabled state and its background drawable in step, disabled with
     * siguiente_disabled and enabled with animate_btnsiguiente.
     */
    private void HabilitarBotones(boolean value){
        btnSiguientePregunta.setEnabled(value);
        if(value==false){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_v__nivel01_ficha02_preg09, container, false);
        // Looked up through the activity, not this fragment's view, so every question page
        // toggling this id shares the one button; it must exist before HabilitarBotones is called.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.V_btnSiguienteFicha02);
        HabilitarBotones(false);

        V_tvFicha02_preg09Text1=(TextView)view.findViewById(R.id.V_tvFicha02_preg09Text1);
        V_etFicha02_RespText9=(EditText)view.findViewById(R.id.V_etFicha02_RespText9);

        //Editar texto y permitir textos largos
        V_etFicha02_RespText9.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha02_RespText9.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha02_RespText9.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs for the programmatic setText in CargarRespuestasAnt, so restoring an
                // empty or null answer leaves the button disabled and a non-empty one enables it.
                int txt=V_etFicha02_RespText9.getText().length();
                if(txt>0){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });

        // Loading happens after the watcher is attached so that a restored answer updates the
        // button.
        CargarTexto();
        CargarRespuestasAnt();

        return view;
    }

    private void CargarTexto(){
        Preferencias pref=new Preferencias(getActivity().getBaseContext());
        String oMDIOMA_ID=pref.getIDIOMA();


        // Each data method opens its own database handle and closes it before returning, so no
        // connection outlives a call.
        ListSQLiteHelper admin= new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd=admin.getWritableDatabase();
        Cursor fila=bd.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_text where ididioma=?",new String[]{String.valueOf(oMDIOMA_ID)});
        //Cargar textos en preguntas
        if (fila.moveToFirst()){
            // Zero-based index 24 of SELECT *, so the result depends on the text table's column
            // order; only the first row for the language is read.
            V_tvFicha02_preg09Text1.setText(fila.getString(24));
        }

        fila.close();
        bd.close();
    }

    private void CargarRespuestasAnt(){
        Preferencias prefUser=new Preferencias(getActivity().getBaseContext());
        String oMUSUARIOID=prefUser.getUSUARIO_ID();

        ListSQLiteHelper admin= new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd=admin.getWritableDatabase();
        // Only the first row for the current student is read; with no row, the box stays empty and
        // the button disabled.
        Cursor fila=bd.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno=?",new String[]{String.valueOf(oMUSUARIOID)});

        if (fila.moveToFirst()){
            // Index 14 of SELECT * on the response table; setText triggers the watcher and so the
            // button state.
            V_etFicha02_RespText9.setText(fila.getString(14));
        }

        fila.close();
        bd.close();
    }

    private void GuardarRespuestas(){
        Preferencias prefUser=new Preferencias(getActivity().getBaseContext());
        String oMUSUARIOID=prefUser.getUSUARIO_ID();

        ListSQLiteHelper admin= new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd=admin.getWritableDatabase();

        // Used only to confirm the student has a response row and to take its first column as the
        // update key.
        Cursor fila=bd.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno=?",new String[]{String.valueOf(oMUSUARIOID)});

        if (fila.moveToFirst()){
            // Matches id_trampaV against that first-column value; if the student has no row, the
            // answer is not stored anywhere.
            bd.execSQL("update vciclo_niv01_ficha02_resp set explica_fracasoV=? where id_trampaV=?",new Object[]{V_etFicha02_RespText9.getText().toString(), fila.getString(0)});
        }

        fila.close();
        bd.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after super.onPause, so the answer is saved each time the page leaves the
        // foreground, including when the next question is shown.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
