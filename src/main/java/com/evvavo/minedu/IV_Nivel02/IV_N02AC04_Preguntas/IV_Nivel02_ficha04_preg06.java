package com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IV_Nivel02_ficha04_preg06#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IV_Nivel02_ficha04_preg06 extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView IV_tvNiv02_fic04_pg6_text1,IV_tvNiv02_fic04_pg6_text2;
    EditText etIV_Niv02_fic04_resp61;
    Button btnSiguientePregunta;

    /**
     * Enables or disables the shared next button and swaps its background with it, so how the
     * button looks always matches whether it can be pressed.
     */
    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);
        if(!habilitar){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }
        else
        {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    public IV_Nivel02_ficha04_preg06() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IV_Nivel02_ficha04_preg06.
     */
    public static IV_Nivel02_ficha04_preg06 newInstance(String param1, String param2) {
        IV_Nivel02_ficha04_preg06 fragment = new IV_Nivel02_ficha04_preg06();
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
        View rootView=inflater.inflate(R.layout.fragment_i_v__nivel02_ficha04_preg06, container, false);
        // The next button belongs to the host activity's layout, not this fragment's view, so it
        // must already be inflated when onCreateView runs. It starts disabled until an answer is
        // typed.
        btnSiguientePregunta=(Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic04);
        HabilitarBotones(false);

        IV_tvNiv02_fic04_pg6_text1=(TextView)rootView.findViewById(R.id.IV_tvNiv02_fic04_pg6_text1);
        IV_tvNiv02_fic04_pg6_text2=(TextView)rootView.findViewById(R.id.IV_tvNiv02_fic04_pg6_text2);
        etIV_Niv02_fic04_resp61=(EditText)rootView.findViewById(R.id.etIV_Niv02_fic04_resp61);

        etIV_Niv02_fic04_resp61.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button and clearing the field disables it.
                // CargarRespuestasAnt calls setText, which also fires this watcher, so a saved
                // answer re-enables the button on load.
                if(etIV_Niv02_fic04_resp61.getText().length()>0){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });

        // The watcher is attached before this call, so restoring a saved answer also sets the
        // button state.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return rootView;
    }




    /**
     * Only updates an existing row for the student. If none exists, neither the answer nor the
     * sheet state is written. Column 0 of the found row is used as its id_purma key.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String idalumno = preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();

        //chequeamos si tiene datos grabados en el pricipio
        Cursor consulta2=bd.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma_resp where id_alumno='"+idalumno+"'",null);
        if(consulta2.moveToFirst()){
            String id=consulta2.getString(0);
            //graba nuevas respuestas
            bd.execSQL("update ivciclo_niv02_ficha_04_purma_resp set aprendido_purma=?" +
                    " where id_purma='"+id+"'", new Object[]{etIV_Niv02_fic04_resp61.getText().toString()});//hay que guardar estado
            // Marks this sheet with state '1' for the student, in the same step as saving the
            // answer.
            bd.execSQL("update iv_alumno_fichas_estado set niv02_ficha04_estado='1' where id_alumno='"+idalumno+"'");
        }
        consulta2.close();
        bd.close();
    }


    private void CargarRespuestasAnt(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String idalumno = preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();

        Cursor consulta2=bd.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma_resp where id_alumno='"+idalumno+"'",null);
        if(consulta2.moveToFirst()){
            // Index 18 is a position in the table's column order. Adding or reordering columns
            // changes which value is loaded.
            etIV_Niv02_fic04_resp61.setText(consulta2.getString(18));
        }
        consulta2.close();
        bd.close();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Saving on pause keeps the answer when the user moves to another page or leaves the
        // screen; only when the field holds text, as Next requires.
        if(etIV_Niv02_fic04_resp61.getText().length()>0){
            GuardarRespuestas();
        }
    }

    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());

        String idiomapref=preferencias.getIDIOMA();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();

        //traduccion idioma
        Cursor consulta2=bd.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma where ididioma='"+idiomapref+"'",null);
        // If no row matches the chosen language, both texts keep whatever the layout defines.
        if(consulta2.moveToFirst()){
            // Columns 28 and 29 are positional. This page only reads those two from the row.
            IV_tvNiv02_fic04_pg6_text1.setText(consulta2.getString(28));
            IV_tvNiv02_fic04_pg6_text2.setText(consulta2.getString(29));
        }

        consulta2.close();
        bd.close();
    }


    public interface OnFragmentInteractionListener {

    }

}
