/*
 * Shows a question page with eight label texts and five free-text answer fields, and keeps a next
 * button in the host activity enabled only while every field holds at least one character. When
 * the view is built, the labels are filled from the first row of vciclo_niv02_ficha04_monte_text
 * for the stored language. Any answers already saved for the stored student ID are then loaded
 * from vciclo_niv02_ficha04_monte_resp. Each pause writes the five fields back to that same
 * student row. Each database helper opens its own connection to the "administracion" database and
 * closes both cursor and database before returning.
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
 * Use the {@link V_Nivel02_ficha04_preg02#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel02_ficha04_preg02 extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Button btnSiguientePregunta;
    /**
     * Label views whose layout text is overwritten from the language text table whenever a row for
     * the current language is found.
     */
    TextView V_Niv02tvFicha04_preg02_Text1,V_Niv02tvFicha04_preg02_Text2,V_Niv02tvFicha04_preg02_Text3,V_Niv02tvFicha04_preg02_Text4,
            V_Niv02tvFicha04_preg02_Text5,V_Niv02tvFicha04_preg02_Text6,V_Niv02tvFicha04_preg02_Text7,V_Niv02tvFicha04_preg02_Text21;
    /**
     * The five answer fields, saved in this order to observe_animales, observe_aves,
     * observe_insecto, observe_plantas and observe_otros, and loaded back from response columns 2
     * to 6.
     */
    EditText V_etFicha03_RespText21,V_etFicha03_RespText22,V_etFicha03_RespText23,V_etFicha03_RespText24,V_etFicha03_RespText25;

    public V_Nivel02_ficha04_preg02() {
        // Required empty public constructor
    }

    /**
     * Sets the enabled state and the matching background together, so a disabled button also looks
     * disabled. Every enable or disable in this class goes through here, which keeps the two from
     * drifting apart.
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
     * @return A new instance of fragment V_Nivel02_ficha04_preg02.
     */
    public static V_Nivel02_ficha04_preg02 newInstance(String param1, String param2) {
        // Arguments go in a Bundle through setArguments rather than through a constructor, because
        // the framework recreates fragments with the empty constructor and restores only the
        // arguments Bundle.
        V_Nivel02_ficha04_preg02 fragment = new V_Nivel02_ficha04_preg02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was created with the bare constructor instead of
        // newInstance; in that case both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_v__nivel02_ficha04_preg02, container, false);
        // The button belongs to the host activity's layout, not this fragment's. The button starts
        // disabled until all five answers are filled.
        btnSiguientePregunta=(Button)getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic04);
        // Disabling first means the button stays off when there are no saved answers. The load at
        // the end of this method may turn it back on.
        HabilitarBotones(false);
        V_Niv02tvFicha04_preg02_Text1=(TextView) view.findViewById(R.id.V_Niv02tvFicha04_preg02_Text1);
        V_Niv02tvFicha04_preg02_Text2=(TextView) view.findViewById(R.id.V_Niv02tvFicha04_preg02_Text2);
        V_Niv02tvFicha04_preg02_Text3=(TextView) view.findViewById(R.id.V_Niv02tvFicha04_preg02_Text3);
        V_Niv02tvFicha04_preg02_Text4=(TextView) view.findViewById(R.id.V_Niv02tvFicha04_preg02_Text4);
        V_Niv02tvFicha04_preg02_Text5=(TextView) view.findViewById(R.id.V_Niv02tvFicha04_preg02_Text5);
        V_Niv02tvFicha04_preg02_Text6=(TextView) view.findViewById(R.id.V_Niv02tvFicha04_preg02_Text6);
        V_Niv02tvFicha04_preg02_Text7=(TextView) view.findViewById(R.id.V_Niv02tvFicha04_preg02_Text7);
        V_Niv02tvFicha04_preg02_Text21=(TextView) view.findViewById(R.id.V_Niv02tvFicha04_preg02_Text21);
        V_etFicha03_RespText21=(EditText) view.findViewById(R.id.V_etFicha03_RespText21);
        V_etFicha03_RespText22=(EditText) view.findViewById(R.id.V_etFicha03_RespText22);
        V_etFicha03_RespText23=(EditText) view.findViewById(R.id.V_etFicha03_RespText23);
        V_etFicha03_RespText24=(EditText) view.findViewById(R.id.V_etFicha03_RespText24);
        V_etFicha03_RespText25=(EditText) view.findViewById(R.id.V_etFicha03_RespText25);
        // setRawInputType changes the keyboard's input type without changing how the field itself
        // is displayed, so the keyboard gets plain text and can offer the Done action set on the
        // line above.
        V_etFicha03_RespText21.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha03_RespText21.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha03_RespText22.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha03_RespText22.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha03_RespText23.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha03_RespText23.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha03_RespText24.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha03_RespText24.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha03_RespText25.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha03_RespText25.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // All five fields carry the same watcher logic, so editing any one of them re-checks all
        // five. For example, texts "perro", "", "loro", "pino", "rana" leave Campo2 false and keep
        // the button disabled.
        V_etFicha03_RespText21.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is tested, so a single space counts as an answer.
                boolean Campo1=V_etFicha03_RespText21.getText().length() > 0;
                boolean Campo2=V_etFicha03_RespText22.getText().length() > 0;
                boolean Campo3=V_etFicha03_RespText23.getText().length() > 0;
                boolean Campo4=V_etFicha03_RespText24.getText().length() > 0;
                boolean Campo5=V_etFicha03_RespText25.getText().length() > 0;
                // The non-short-circuit & still reads all five lengths, but the outcome equals &&:
                // true only when none of the fields is empty.
                if(Campo1&Campo2&Campo3&Campo4&Campo5){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });
        V_etFicha03_RespText22.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean Campo1=V_etFicha03_RespText21.getText().length() > 0;
                boolean Campo2=V_etFicha03_RespText22.getText().length() > 0;
                boolean Campo3=V_etFicha03_RespText23.getText().length() > 0;
                boolean Campo4=V_etFicha03_RespText24.getText().length() > 0;
                boolean Campo5=V_etFicha03_RespText25.getText().length() > 0;
                if(Campo1&Campo2&Campo3&Campo4&Campo5){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });
        V_etFicha03_RespText23.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean Campo1=V_etFicha03_RespText21.getText().length() > 0;
                boolean Campo2=V_etFicha03_RespText22.getText().length() > 0;
                boolean Campo3=V_etFicha03_RespText23.getText().length() > 0;
                boolean Campo4=V_etFicha03_RespText24.getText().length() > 0;
                boolean Campo5=V_etFicha03_RespText25.getText().length() > 0;
                if(Campo1&Campo2&Campo3&Campo4&Campo5){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });
        V_etFicha03_RespText24.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean Campo1=V_etFicha03_RespText21.getText().length() > 0;
                boolean Campo2=V_etFicha03_RespText22.getText().length() > 0;
                boolean Campo3=V_etFicha03_RespText23.getText().length() > 0;
                boolean Campo4=V_etFicha03_RespText24.getText().length() > 0;
                boolean Campo5=V_etFicha03_RespText25.getText().length() > 0;
                if(Campo1&Campo2&Campo3&Campo4&Campo5){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });
        V_etFicha03_RespText25.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean Campo1=V_etFicha03_RespText21.getText().length() > 0;
                boolean Campo2=V_etFicha03_RespText22.getText().length() > 0;
                boolean Campo3=V_etFicha03_RespText23.getText().length() > 0;
                boolean Campo4=V_etFicha03_RespText24.getText().length() > 0;
                boolean Campo5=V_etFicha03_RespText25.getText().length() > 0;
                if(Campo1&Campo2&Campo3&Campo4&Campo5){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });
        // Order matters here. The watchers are already attached when CargarRespuestasAnt calls
        // setText, so restoring five non-empty saved answers fires afterTextChanged and re-enables
        // the button that was disabled above.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the answers when the user moves to another page or leaves
        // the screen, not only at a final submit.
        GuardarRespuestas();
    }
    /**
     * Finds the student's row by id_alumno and, if one exists, overwrites the five observe_*
     * columns with the current field text. When no row exists yet, nothing is inserted and the
     * typed text is not stored.
     */
    private void GuardarRespuestas(){
        String alumno_ID;
        Cursor cListCurso;
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        alumno_ID=preferencias.getUSUARIO_ID();
        ListSQLiteHelper conexion = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conexion.getWritableDatabase();
        // Only the first matching row is used, and its column 0 value is passed as the
        // id_niv02_monte key of the update below.
        cListCurso = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno=?", new String[]{String.valueOf(alumno_ID)});
        if(cListCurso.moveToFirst()){
            // Empty fields are written as empty strings rather than null, because
            // getText().toString() is used for each value.
            db.execSQL("update vciclo_niv02_ficha04_monte_resp set observe_animales=?" +
                    ",observe_aves=?" +
                    ",observe_insecto=?" +
                    ",observe_plantas=?" +
                    ",observe_otros=?" +
                    " where id_niv02_monte=?",
                    new Object[]{V_etFicha03_RespText21.getText().toString(),
                            V_etFicha03_RespText22.getText().toString(),
                            V_etFicha03_RespText23.getText().toString(),
                            V_etFicha03_RespText24.getText().toString(),
                            V_etFicha03_RespText25.getText().toString(),
                            String.valueOf(cListCurso.getString(0))});
        }
        cListCurso.close();
        db.close();
    }
    /**
     * Copies columns 2 through 6 of the student's first response row into the five fields in
     * order. With no row, the fields keep whatever text the layout gave them and the button stays
     * disabled.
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
            V_etFicha03_RespText21.setText(cCatRespuesta.getString(2));
            V_etFicha03_RespText22.setText(cCatRespuesta.getString(3));
            V_etFicha03_RespText23.setText(cCatRespuesta.getString(4));
            V_etFicha03_RespText24.setText(cCatRespuesta.getString(5));
            V_etFicha03_RespText25.setText(cCatRespuesta.getString(6));
        }
        cCatRespuesta.close();
        db.close();
    }
    /**
     * Looks up the first text row for the language returned by getIDIOMA and spreads columns 6 to
     * 13 over the eight labels. With no row, the labels keep their layout text.
     */
    private void CargarTextoIdioma() {
        ListSQLiteHelper conexion;
        Cursor cCatalogo;
        Preferencias preferencias=new Preferencias (getActivity().getBaseContext());
        conexion = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conexion.getWritableDatabase();
        cCatalogo = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_text where ididioma=?", new String[]{String.valueOf(preferencias.getIDIOMA())});
        if(cCatalogo.moveToFirst()){
            V_Niv02tvFicha04_preg02_Text1.setText(cCatalogo.getString(6));
            // Text21 takes column 8 while Text2 takes column 7, so the label field order and the
            // column order are not the same.
            V_Niv02tvFicha04_preg02_Text21.setText(cCatalogo.getString(8));
            V_Niv02tvFicha04_preg02_Text2.setText(cCatalogo.getString(7));
            V_Niv02tvFicha04_preg02_Text3.setText(cCatalogo.getString(9));
            V_Niv02tvFicha04_preg02_Text4.setText(cCatalogo.getString(10));
            V_Niv02tvFicha04_preg02_Text5.setText(cCatalogo.getString(11));
            V_Niv02tvFicha04_preg02_Text6.setText(cCatalogo.getString(12));
            V_Niv02tvFicha04_preg02_Text7.setText(cCatalogo.getString(13));

        }
        cCatalogo.close();
        db.close();
    }

    public interface OnFragmentInteractionListener {
    }

}
