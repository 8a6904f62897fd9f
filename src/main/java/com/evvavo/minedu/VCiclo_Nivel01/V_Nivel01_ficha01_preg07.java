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
 * Use the {@link V_Nivel01_ficha01_preg07#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel01_ficha01_preg07 extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView V_tvFicha01_preg07Text,V_tvFicha01_preg07Text1;
    EditText V_etFicha01_RespText7;
    Button btnSiguientePregunta;


    public V_Nivel01_ficha01_preg07() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel01_ficha01_preg07.
     */
    public static V_Nivel01_ficha01_preg07 newInstance(String param1, String param2) {
        V_Nivel01_ficha01_preg07 fragment = new V_Nivel01_ficha01_preg07();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Switches the background together with the enabled state, so the button's look matches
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
        final View view= inflater.inflate(R.layout.fragment_v__nivel01_ficha01_preg07, container, false);
        // The next button is found in the host activity's layout, so that layout must be in place
        // before this fragment's view is created.
        btnSiguientePregunta=(Button)  getActivity().findViewById(R.id.V_btnSiguienteFicha01);
        // Disabled until the student types a comment.
        HabilitarBotones(false);
        V_tvFicha01_preg07Text=(TextView)view.findViewById(R.id.V_tvFicha01_preg07Text);
        V_tvFicha01_preg07Text1=(TextView)view.findViewById(R.id.V_tvFicha01_preg07Text1);

        V_etFicha01_RespText7=(EditText)view.findViewById(R.id.V_etFicha01_RespText7);
        V_etFicha01_RespText7.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha01_RespText7.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha01_RespText7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A single character is enough to enable the button; an empty box disables it
                // again.
                if (V_etFicha01_RespText7.getText().length()>0) { HabilitarBotones(true); }else {HabilitarBotones(false);}
            }
        });

        // The listener is attached before the saved answer is loaded, so restoring a non-empty
        // answer enables the button straight away.
        CargarTexto();
        CargarRespuestasAnt();
        return view;
    }

    private void CargarTexto(){ //CARGA LOS TEXTOS DE LA PREGUNTA SEGUN EL IDIOMA
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext()); //PARA LEER EL IDIOMA
        String IDIOMA = preferencias.getIDIOMA();

        ListSQLiteHelper consultas = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase BD = consultas.getWritableDatabase();

        String Sentencia="SELECT * FROM  vciclo_ficha_01 where ididioma='" + IDIOMA + "'";

        Cursor DatBD= BD.rawQuery(Sentencia,null);
        if(DatBD.moveToFirst()){
            // Two texts come from the same row by position: indexes 24 and 25 (the 25th and 26th
            // columns), right after the column question 6 uses.
            V_tvFicha01_preg07Text.setText(DatBD.getString(24));
            V_tvFicha01_preg07Text1.setText(DatBD.getString(25));
        }
        DatBD.close();
        BD.close();
    }

    private void CargarRespuestasAnt(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext()); //PARA LEER EL USUARIO_ID
        String USUARIO_ID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper consultas = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase BD = consultas.getWritableDatabase();

        String Sentencia="SELECT * FROM  vciclo_ficha_01_resp where id_alumno='" + USUARIO_ID + "'";

        Cursor DatBD= BD.rawQuery(Sentencia,null);
        if(DatBD.moveToFirst()){
            // Index 15 is the column just after question 6's answer at index 14. With no row for
            // the student, the box stays empty and the button disabled.
            V_etFicha01_RespText7.setText(DatBD.getString(15));
        }
        DatBD.close();
        BD.close();
    }

    private void GuardarRespuestas(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext()); //PARA LEER EL USUARIO_ID
        String USUARIO_ID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper consultas = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase BD = consultas.getWritableDatabase();

        String Sentencia="SELECT * FROM  vciclo_ficha_01_resp where id_alumno='" + USUARIO_ID + "'";

        Cursor DatBD= BD.rawQuery(Sentencia,null);
        if(DatBD.moveToFirst()){
            // Besides the comment text, this sets estad_ficha1v to '1' on the row whose
            // id_teji_fibrasv matches column 0 of the student's first row. Nothing is inserted
            // when no row exists.
            BD.execSQL("update vciclo_ficha_01_resp set comen_ficha1v=?,estad_ficha1v='1' where id_teji_fibrasv=?", new Object[]{V_etFicha01_RespText7.getText().toString(), DatBD.getString(0)});
            // Also marks ficha 01 with state '1' for the student. Both writes run on every save,
            // which onPause makes only once a comment was typed, but only when the student already
            // has an answer row.
            BD.execSQL("update v_alumno_fichas_estado set niv01_ficha01_estado='1' where id_alumno='" + USUARIO_ID + "'");
        }
        DatBD.close();
        BD.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause saves the comment and the ficha state only when the box holds text, as Next
        // requires.
        if (V_etFicha01_RespText7.getText().length()>0) { GuardarRespuestas(); }
    }

    public interface OnFragmentInteractionListener {
    }
}
