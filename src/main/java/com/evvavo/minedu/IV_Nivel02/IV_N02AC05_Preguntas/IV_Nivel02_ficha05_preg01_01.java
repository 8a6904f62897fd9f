/*
 * Shows one question page with eight prompt labels and four answer fields, and keeps the host
 * activity's shared next button disabled until all four fields hold text. When the view is built,
 * the prompts are read from the language table for the user's preferred language, and any answers
 * already stored for the current student are restored. On each pause, the four answers are written
 * to the student's row in the answers table. The row is updated if one exists, otherwise a new row
 * is inserted. The labels and answers are read by column position, so they depend on the column
 * order of both tables.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas;

import android.content.ContentValues;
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
 * Use the {@link IV_Nivel02_ficha05_preg01_01#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IV_Nivel02_ficha05_preg01_01 extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Receives the row id returned by the insert in GuardarRespuestas, or -1 if
     * SQLiteDatabase.insert fails; it is assigned only on the insert branch.
     */
    Long idRespuestaFicha;

    TextView IV_tvNiv02_fic05_pg1_text1,IV_tvNiv02_fic05_pg1_text2,IV_tvNiv02_fic05_pg1_text3,IV_tvNiv02_fic05_pg1_text4,
    IV_tvNiv02_fic05_pg1_text5,IV_tvNiv02_fic05_pg1_text6,IV_tvNiv02_fic05_pg1_text7,IV_tvNiv02_fic05_pg1_text8;

    EditText etIV_Niv02_fic05_resp51,etIV_Niv02_fic05_resp52,etIV_Niv02_fic05_resp53,etIV_Niv02_fic05_resp54;
    Button btnSiguientePregunta;

    /**
     * Switches the enabled state and the background drawable together, so the button's look always
     * matches whether it can be pressed.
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

    public IV_Nivel02_ficha05_preg01_01() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IV_Nivel02_ficha05_preg01_01.
     */
    public static IV_Nivel02_ficha05_preg01_01 newInstance(String param1, String param2) {
        // Arguments placed in the Bundle are kept by the framework and handed back when it
        // recreates the fragment with the no-argument constructor.
        IV_Nivel02_ficha05_preg01_01 fragment = new IV_Nivel02_ficha05_preg01_01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor, so both
        // params stay null in that case.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView=inflater.inflate(R.layout.fragment_i_v__nivel02_ficha05_preg01_01, container, false);
        // The button is looked up in the activity's view tree, not in rootView, because it lives
        // in the host layout. The intro fragment enables this same id, and this page disables it
        // again until every answer is filled.
        btnSiguientePregunta=(Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic05);
        HabilitarBotones(false);

        IV_tvNiv02_fic05_pg1_text1=(TextView)rootView.findViewById(R.id.IV_tvNiv02_fic05_pg1_text1);
        IV_tvNiv02_fic05_pg1_text2=(TextView)rootView.findViewById(R.id.IV_tvNiv02_fic05_pg1_text2);
        IV_tvNiv02_fic05_pg1_text3=(TextView)rootView.findViewById(R.id.IV_tvNiv02_fic05_pg1_text3);
        IV_tvNiv02_fic05_pg1_text4=(TextView)rootView.findViewById(R.id.IV_tvNiv02_fic05_pg1_text4);
        IV_tvNiv02_fic05_pg1_text5=(TextView)rootView.findViewById(R.id.IV_tvNiv02_fic05_pg1_text5);
        IV_tvNiv02_fic05_pg1_text6=(TextView)rootView.findViewById(R.id.IV_tvNiv02_fic05_pg1_text6);
        IV_tvNiv02_fic05_pg1_text7=(TextView)rootView.findViewById(R.id.IV_tvNiv02_fic05_pg1_text7);
        IV_tvNiv02_fic05_pg1_text8=(TextView)rootView.findViewById(R.id.IV_tvNiv02_fic05_pg1_text8);

        etIV_Niv02_fic05_resp51=(EditText)rootView.findViewById(R.id.etIV_Niv02_fic05_resp51);
        etIV_Niv02_fic05_resp52=(EditText)rootView.findViewById(R.id.etIV_Niv02_fic05_resp52);
        etIV_Niv02_fic05_resp53=(EditText)rootView.findViewById(R.id.etIV_Niv02_fic05_resp53);
        etIV_Niv02_fic05_resp54=(EditText)rootView.findViewById(R.id.etIV_Niv02_fic05_resp54);

        // The four watchers run the same check, so editing any one field re-evaluates all four.
        // For example, with three fields filled and the fourth empty, the result is false and the
        // button stays disabled. Typing one character into the fourth field makes its watcher
        // compute true and enable the button.
        etIV_Niv02_fic05_resp51.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Boolean camposllenos=false;
                // The non-short-circuit & evaluates every length check, but with these
                // side-effect-free operands the result equals that of &&.
                camposllenos=(etIV_Niv02_fic05_resp51.getText().length()>0)&(etIV_Niv02_fic05_resp52.getText().length()>0)&
                        (etIV_Niv02_fic05_resp53.getText().length()>0)&(etIV_Niv02_fic05_resp54.getText().length()>0);
                if(camposllenos){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });

        etIV_Niv02_fic05_resp52.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Boolean camposllenos=false;
                camposllenos=(etIV_Niv02_fic05_resp51.getText().length()>0)&(etIV_Niv02_fic05_resp52.getText().length()>0)&
                        (etIV_Niv02_fic05_resp53.getText().length()>0)&(etIV_Niv02_fic05_resp54.getText().length()>0);
                if(camposllenos){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });

        etIV_Niv02_fic05_resp53.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Boolean camposllenos=false;
                camposllenos=(etIV_Niv02_fic05_resp51.getText().length()>0)&(etIV_Niv02_fic05_resp52.getText().length()>0)&
                        (etIV_Niv02_fic05_resp53.getText().length()>0)&(etIV_Niv02_fic05_resp54.getText().length()>0);
                if(camposllenos){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });

        etIV_Niv02_fic05_resp54.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Boolean camposllenos=false;
                camposllenos=(etIV_Niv02_fic05_resp51.getText().length()>0)&(etIV_Niv02_fic05_resp52.getText().length()>0)&
                        (etIV_Niv02_fic05_resp53.getText().length()>0)&(etIV_Niv02_fic05_resp54.getText().length()>0);
                if(camposllenos){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }

            }
        });

        // Labels load first, then saved answers. Because the watchers are already attached,
        // setText on the restored fields fires afterTextChanged, so a student returning with all
        // four answers saved finds the button already enabled.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return rootView;
    }





    /**
     * Finds the student's row by the id stored in Preferencias, then updates the row or inserts a
     * new one, so the table is meant to hold one answer row per student.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String idalumno = preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();
        ContentValues registro=new ContentValues();

        //chequeamos si tiene datos grabados en el pricipio
        Cursor consulta2=bd.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_resp where id_alumno='"+idalumno+"'",null);
        // moveToFirst returns false when no row matches the student id. That case falls to the
        // insert branch, and later saves then take the update branch.
        if(consulta2.moveToFirst()){
            // The value in column 0 is used as the key in the update's where clause on
            // id_animales, so the update changes only the row the select found first.
            String id=consulta2.getString(0);
            //graba nuevas respuestas
            bd.execSQL("update ivciclo_niv02_ficha_05_resp set bau_monte_animales=?," +
                    " poco_monte_animales=?," +
                    " abu_purma_animales=?," +
                    " poc_purma_animales=? " +
                    " where id_animales='"+id+"'",
                    new Object[]{etIV_Niv02_fic05_resp51.getText().toString(),
                            etIV_Niv02_fic05_resp52.getText().toString(),
                            etIV_Niv02_fic05_resp53.getText().toString(),
                            etIV_Niv02_fic05_resp54.getText().toString()});
        }else{
            //si no tiene datos grabados antes
            registro.put("id_alumno", idalumno);
            registro.put("bau_monte_animales", etIV_Niv02_fic05_resp51.getText().toString());
            registro.put("poco_monte_animales", etIV_Niv02_fic05_resp52.getText().toString());
            registro.put("abu_purma_animales", etIV_Niv02_fic05_resp53.getText().toString());
            registro.put("poc_purma_animales", etIV_Niv02_fic05_resp54.getText().toString());
            // ContentValues carries only id_alumno and the four answer columns. Any other column
            // takes its table default.
            idRespuestaFicha = bd.insert("ivciclo_niv02_ficha_05_resp", null, registro);

        }

        // The cursor is closed before the database so that every query path releases its
        // resources, whichever branch ran.
        consulta2.close();
        bd.close();
    }


    /**
     * Restores the first matching row's answers from columns 2 through 5 in the same order as the
     * four fields. If the student has no row yet, the fields keep their layout defaults and the
     * button stays disabled.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String idalumno = preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();

        Cursor consulta2=bd.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_resp where id_alumno='"+idalumno+"'",null);
        if(consulta2.moveToFirst()){
            // The column indices are positional, so adding or reordering columns in
            // ivciclo_niv02_ficha_05_resp would put the wrong text into these fields.
            etIV_Niv02_fic05_resp51.setText(consulta2.getString(2));
            etIV_Niv02_fic05_resp52.setText(consulta2.getString(3));
            etIV_Niv02_fic05_resp53.setText(consulta2.getString(4));
            etIV_Niv02_fic05_resp54.setText(consulta2.getString(5));
        }
        consulta2.close();
        bd.close();
    }

    @Override
    public void onPause(){
        super.onPause();
        // Saves on every pause with no check on the fields, unlike the single-answer page, which
        // saves only when its field has text. Empty fields are stored as empty strings, and the
        // first pause with no existing row inserts one.
        GuardarRespuestas();
    }

    /**
     * Takes the first row whose ididioma equals the language preference and maps columns 4 through
     * 11 onto the eight labels in order. The intro fragment reads column 3 of the same table for
     * its own text. If no row matches, the labels keep their layout text.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());

        String idiomapref=preferencias.getIDIOMA();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();

        //traduccion idioma
        Cursor consulta2=bd.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_animales where ididioma='"+idiomapref+"'",null);
        // Only the first matching row is used, so duplicate rows for one language are ignored.
        if(consulta2.moveToFirst()){

            IV_tvNiv02_fic05_pg1_text1.setText(consulta2.getString(4));
            IV_tvNiv02_fic05_pg1_text2.setText(consulta2.getString(5));
            IV_tvNiv02_fic05_pg1_text3.setText(consulta2.getString(6));
            IV_tvNiv02_fic05_pg1_text4.setText(consulta2.getString(7));
            IV_tvNiv02_fic05_pg1_text5.setText(consulta2.getString(8));
            IV_tvNiv02_fic05_pg1_text6.setText(consulta2.getString(9));
            IV_tvNiv02_fic05_pg1_text7.setText(consulta2.getString(10));
            IV_tvNiv02_fic05_pg1_text8.setText(consulta2.getString(11));
        }
        consulta2.close();
        bd.close();
    }

    public interface OnFragmentInteractionListener {

    }

}
