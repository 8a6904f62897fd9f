/*
 * Shows a question of ficha 06 that asks for a free-text answer under two prompt labels loaded for
 * the student's language. onCreateView disables the host activity's Next button, attaches a
 * watcher that enables it whenever the answer is non-empty, then loads the prompts and any saved
 * answer. onPause saves only a non-empty answer, and saving also marks the ficha's state as '1' in
 * the response row and in v_alumno_fichas_estado.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas;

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

public class V_Nivel02_ficha06_preg07 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;




    public V_Nivel02_ficha06_preg07() {
    }
    public static V_Nivel02_ficha06_preg07 newInstance(String param1, String param2) {
        V_Nivel02_ficha06_preg07 fragment = new V_Nivel02_ficha06_preg07();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    TextView V_Niv02tvFicha06_preg07_Text1,V_Niv02tvFicha06_preg07_Text2;

    EditText V_etFicha06_RespText71;


    Button btnSiguientePregunta;

    private void HabilitarBotones(boolean valor){
        btnSiguientePregunta.setEnabled(valor);
        if(valor==false) btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_v__nivel02_ficha06_preg07, container, false);
        // Next belongs to the host activity and is shared with the other question screens, so it
        // is disabled here until this answer is known to be non-empty.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic06);
        HabilitarBotones(false);

        V_Niv02tvFicha06_preg07_Text1 = (TextView) rootView.findViewById(R.id.V_Niv02tvFicha06_preg07_Text1);
        V_Niv02tvFicha06_preg07_Text2 = (TextView) rootView.findViewById(R.id.V_Niv02tvFicha06_preg07_Text2);

        V_etFicha06_RespText71=(EditText) rootView.findViewById(R.id.V_etFicha06_RespText71);

        V_etFicha06_RespText71.setImeOptions( EditorInfo.IME_ACTION_DONE);
        V_etFicha06_RespText71.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha06_RespText71.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the text matters on this screen: any non-empty answer enables Next and an
                // empty one disables it.
                boolean existe=V_etFicha06_RespText71.getText().length() > 0 ;
                if(existe) HabilitarBotones(true);

                else HabilitarBotones(false);


            }
        });


        CargarTextoIdioma();
        // The watcher is already attached, so setting the saved answer fires it and enables Next
        // when that answer is non-empty; no separate check is needed.
        CargarRespuestasAnt();

        return rootView;
    }


    /**
     * Looks up the student's response row by the id from Preferencias; both updates run only when
     * that row exists.
     */
    private  void GuardarRespuestas(){

        Preferencias spref = new Preferencias( getActivity().getBaseContext());
        String Alum_ID = spref.getUSUARIO_ID();

        ListSQLiteHelper adminSQL = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase Alu = adminSQL.getWritableDatabase();
        Cursor filaResp = Alu.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_resp where id_alumno='"+Alum_ID+"'", null);



        if (filaResp.moveToFirst()) {
            // Whenever the student's row exists, the answer is saved and the ficha's state is set
            // to '1' on every pause with a non-empty answer.
            Alu.execSQL("update vciclo_niv02_ficha06_seres_resp set lo_aprendido_ni02_fich06=?,estado_niv02_ficha06V='1' where id_niv02_seresV=?",
                    new Object[]{V_etFicha06_RespText71.getText().toString(), filaResp.getString(0)});
            // This status update matches on the student id rather than a row id, so every status
            // row for that student gets the ficha marked.
            Alu.execSQL("update v_alumno_fichas_estado set niv02_ficha06_estado='1' where id_alumno='"+Alum_ID+"'");
        }

        filaResp.close();
        Alu.close();

    }
    /**
     * Column 10 of the response row, by position in SELECT *, holds this question's saved answer.
     */
    private  void CargarRespuestasAnt(){

        Preferencias spref = new Preferencias( getActivity().getBaseContext());
        String Alum_ID = spref.getUSUARIO_ID();

        ListSQLiteHelper adminSQL = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase Alu = adminSQL.getWritableDatabase();
        Cursor filaResp = Alu.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_resp where id_alumno='"+Alum_ID+"'", null);



        if (filaResp.moveToFirst()) {
            V_etFicha06_RespText71.setText(filaResp.getString(10));
        }

        filaResp.close();
        Alu.close();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause with a non-empty answer, as Next requires, so leaving this question
        // answered marks the ficha as finished.
        if(V_etFicha06_RespText71.getText().length() > 0) GuardarRespuestas();
    }

    /**
     * Columns 15 and 16 of the language's prompt row fill the two labels; with no row for the
     * language the labels keep their layout text.
     */
    private  void CargarTextoIdioma(){

        //CONEXION BD
        Preferencias spref = new Preferencias( getActivity().getBaseContext());
        String Idioma = spref.getIDIOMA();

        ListSQLiteHelper adminSQL = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase Alu = adminSQL.getWritableDatabase();
        Cursor filaResp = Alu.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_text where ididioma='"+Idioma+"'", null);
        if (filaResp.moveToFirst()) {
            V_Niv02tvFicha06_preg07_Text1.setText(filaResp.getString(15));
            V_Niv02tvFicha06_preg07_Text2.setText(filaResp.getString(16));
        }

        filaResp.close();
        Alu.close();
    }
    public interface OnFragmentInteractionListener {
    }
}
