/*
 * Shows question 6 of ficha 01 and keeps the student's answer. onCreateView reads the question
 * text for the stored language and the student's earlier answer from the local SQLite database
 * "administracion". It ties the host activity's next button to whether the answer box holds text.
 * onPause writes the box's text back into the student's row of vciclo_ficha_01_resp. Both loaders
 * run after the views are found, since they write straight into those views.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link V_Nivel01_ficha01_preg06#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel01_ficha01_preg06 extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView V_tvFicha01_preg06Text;
    EditText V_etFicha01_RespText6;
    /**
     * Found in onCreateView, so HabilitarBotones must not be called before onCreateView sets this
     * field.
     */
    Button btnSiguientePregunta;

    public V_Nivel01_ficha01_preg06() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel01_ficha01_preg06.
     */
    public static V_Nivel01_ficha01_preg06 newInstance(String param1, String param2) {
        V_Nivel01_ficha01_preg06 fragment = new V_Nivel01_ficha01_preg06();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the enabled state and the matching background together, so the button's look follows
     * whether it can be pressed.
     */
    private void HabilitarBotones(boolean Habilitar){
        btnSiguientePregunta.setEnabled(Habilitar);
        if (!Habilitar) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else {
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
        final View view= inflater.inflate(R.layout.fragment_v__nivel01_ficha01_preg06, container, false);
        // The next button belongs to the host activity's layout, not to this fragment, so it is
        // looked up through getActivity(). The activity's content view must already be set when
        // this fragment's view is created.
        btnSiguientePregunta=(Button)  getActivity().findViewById(R.id.V_btnSiguienteFicha01);
        // Starts disabled. The watcher added below enables it again when CargarRespuestasAnt fills
        // in a saved non-empty answer, because setText fires text watchers.
        HabilitarBotones(false);
        V_tvFicha01_preg06Text=(TextView)view.findViewById(R.id.V_tvFicha01_preg06Text);

        V_etFicha01_RespText6=(EditText)view.findViewById(R.id.V_etFicha01_RespText6);
        // The Done key is shown on the keyboard, and the raw input type marks the content as plain
        // text without replacing the view's key handling.
        V_etFicha01_RespText6.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha01_RespText6.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha01_RespText6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables next, even a single space (length 1 > 0). Clearing
                // the box back to length 0 disables it.
                if (V_etFicha01_RespText6.getText().length()>0){ HabilitarBotones(true); }else {HabilitarBotones(false);}
            }
        });

        // The order matters: the watcher must already be attached when CargarRespuestasAnt sets a
        // stored answer, or the button would stay disabled despite restored text.
        CargarTexto();
        CargarRespuestasAnt();
        return view;
    }

    /**
     * Uses only the first row that matches the language. Column 23 of that row is this question's
     * text, so a change in the table's column order changes what is shown. With no matching row,
     * the TextView keeps its layout text.
     */
    private void CargarTexto(){ //CARGA EL TEXTO DE LA PREGUNTA SEGUN EL IDIOMA
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext()); //PARA LEER EL IDIOMA
        String IDIOMA = preferencias.getIDIOMA();

        ListSQLiteHelper consultas = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase BD = consultas.getWritableDatabase();

        String Sentencia="SELECT * FROM  vciclo_ficha_01 where ididioma='" + IDIOMA + "'";

        Cursor DatBD= BD.rawQuery(Sentencia,null);
        if(DatBD.moveToFirst()){
            V_tvFicha01_preg06Text.setText(DatBD.getString(23));
        }
        DatBD.close();
        BD.close();
    }

    /**
     * Fills the box from column 14 of the student's first row in vciclo_ficha_01_resp. With no row
     * the box stays empty and next stays disabled.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext()); //PARA LEER EL USUARIO_ID
        String USUARIO_ID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper consultas = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase BD = consultas.getWritableDatabase();

        String Sentencia="SELECT * FROM  vciclo_ficha_01_resp where id_alumno='" + USUARIO_ID + "'";

        Cursor DatBD= BD.rawQuery(Sentencia,null);
        if(DatBD.moveToFirst()){
            V_etFicha01_RespText6.setText(DatBD.getString(14));
        }
        DatBD.close();
        BD.close();
    }

    /**
     * Writes only into an existing row: it finds the student's first answer row and updates
     * podemos_hacerv. With no row, nothing is written and no row is inserted.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext()); //PARA LEER EL USUARIO_ID
        String USUARIO_ID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper consultas = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase BD = consultas.getWritableDatabase();

        String Sentencia="SELECT * FROM  vciclo_ficha_01_resp where id_alumno='" + USUARIO_ID + "'";

        Cursor DatBD= BD.rawQuery(Sentencia,null);
        if(DatBD.moveToFirst()){
            // Column 0 of the found row is passed as id_teji_fibrasv, so the update hits every row
            // that shares that value.
            BD.execSQL("update vciclo_ficha_01_resp set podemos_hacerv=? where id_teji_fibrasv=?", new Object[]{V_etFicha01_RespText6.getText().toString(), DatBD.getString(0)});
        }
        DatBD.close();
        BD.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause, even with an empty box, so clearing the answer and leaving stores
        // an empty string.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
