/*
 * Shows the first question screen of a worksheet: three prompt texts loaded from the local
 * database in the chosen language, and two free-text answers from the student. onCreateView wires
 * the views and disables the activity's shared next button. It then attaches watchers that enable
 * the button only while both answers are non-empty, and fills in the prompts and any answers saved
 * earlier. onPause writes both answers back, updating the student's existing row or inserting one.
 * Each database method opens and closes its own connection.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC05_Preguntas;

import android.content.ContentValues;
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
 * Use the {@link V_Nivel02_ficha05_preg01#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel02_ficha05_preg01 extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * This button lives in the activity's layout, not in this fragment's. The intro and second
     * question fragments look up the same view id, so each screen resets its state when its view
     * is created.
     */
    Button btnSiguientePregunta;
    TextView V_Niv02tvFicha05_preg01_Text1,V_Niv02tvFicha05_preg01_Text2,V_Niv02tvFicha05_preg01_Text3;
    EditText V_etFicha05_RespText11,V_etFicha05_RespText12;

    /**
     * Keeps the enabled flag and the drawable in step, so a disabled button also looks disabled;
     * every enable or disable in this class goes through here.
     */
    private void HabilitarBotones(boolean ACTIVAR) {
        btnSiguientePregunta.setEnabled(ACTIVAR);
        if (!ACTIVAR) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    public V_Nivel02_ficha05_preg01() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel02_ficha05_preg01.
     */
    public static V_Nivel02_ficha05_preg01 newInstance(String param1, String param2) {
        V_Nivel02_ficha05_preg01 fragment = new V_Nivel02_ficha05_preg01();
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
        View rootView = inflater.inflate(R.layout.fragment_v__nivel02_ficha05_preg01, container, false);
        // Stays disabled until the watchers below see two non-empty answers; restoring saved
        // answers later in this method can enable it again.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic05);
        HabilitarBotones(false);

        V_Niv02tvFicha05_preg01_Text1 = (TextView)rootView.findViewById(R.id.V_Niv02tvFicha05_preg01_Text1);
        V_Niv02tvFicha05_preg01_Text2 = (TextView)rootView.findViewById(R.id.V_Niv02tvFicha05_preg01_Text2);
        V_Niv02tvFicha05_preg01_Text3 = (TextView)rootView.findViewById(R.id.V_Niv02tvFicha05_preg01_Text3);
        V_etFicha05_RespText11 = (EditText)rootView.findViewById(R.id.V_etFicha05_RespText11);
        V_etFicha05_RespText12 = (EditText)rootView.findViewById(R.id.V_etFicha05_RespText12);

        // setRawInputType sets the plain text class directly without changing other view state, so
        // the keyboard offers its Done action for these fields.
        V_etFicha05_RespText11.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha05_RespText11.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha05_RespText12.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha05_RespText12.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // Both watchers run the same check on both fields, so editing either one re-evaluates the
        // pair. For example, typing into field 11 while field 12 is empty leaves the button
        // disabled, and clearing either field disables it again.
        V_etFicha05_RespText11.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean RT11=V_etFicha05_RespText11.getText().length() > 0, RT12=V_etFicha05_RespText12.getText().length() > 0;
                if (RT11 & RT12) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });



        V_etFicha05_RespText12.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean RT11=V_etFicha05_RespText11.getText().length() > 0, RT12=V_etFicha05_RespText12.getText().length() > 0;
                if (RT11 & RT12) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        // Order matters here. The watchers are attached before CargarRespuestasAnt, so its setText
        // calls fire afterTextChanged, and a saved pair of non-empty answers enables the next
        // button without any typing.
        CargarTextoIdioma();
        CargarRespuestasAnt();





        return rootView;
    }

    /**
     * Looks up the student id from preferences. If a row matches id_alumno, the first one is
     * updated through the key value at its column 0; otherwise a new row is inserted with the
     * student id and both answers. Empty fields are stored as empty strings.
     */
    private void GuardarRespuestas(){

        Preferencias usuario=null;

        usuario= new Preferencias(getActivity().getBaseContext());

        String id_alumno=usuario.getUSUARIO_ID();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();
        String queryConsulta;
        ContentValues registro = new ContentValues();

        queryConsulta="SELECT * FROM  vciclo_niv02_ficha05_animales_resp where id_alumno=?";
        Cursor fila = db.rawQuery(queryConsulta,new String[]{String.valueOf(id_alumno)});

        if(fila.moveToFirst()){
            // Targets rows whose id_niv02_animalesV equals column 0 of the first matching row, not
            // every row for the student.
            queryConsulta="update vciclo_niv02_ficha05_animales_resp set animales_abundan=?,animales_casi_encuentran=? where id_niv02_animalesV=?";
            db.execSQL(queryConsulta, new Object[]{V_etFicha05_RespText11.getText().toString(), V_etFicha05_RespText12.getText().toString(), fila.getString(0)});
        }else {

            registro.put("id_alumno", id_alumno);
            registro.put("animales_abundan", V_etFicha05_RespText11.getText().toString());
            registro.put("animales_casi_encuentran",V_etFicha05_RespText12.getText().toString());
            db.insert("vciclo_niv02_ficha05_animales_resp", null, registro);

        }
        fila.close();
        db.close();
    }

    /**
     * Copies columns 1 and 2 of the first row for this student into the two fields. When no row
     * exists the fields are left unchanged and the button stays disabled.
     */
    private void CargarRespuestasAnt()
    {


        Preferencias usuario=null;

        usuario= new Preferencias(getActivity().getBaseContext());

        String id_alumno=usuario.getUSUARIO_ID();
        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(),"administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha05_animales_resp where id_alumno=?",new String[]{String.valueOf(id_alumno)});

        if(fila.moveToFirst()){

            V_etFicha05_RespText11.setText(fila.getString(1));
            V_etFicha05_RespText12.setText(fila.getString(2));

        }
        fila.close();
        db.close();

    }
    /**
     * Runs on every pause, while the view's fields still hold the typed text, so both moving on
     * and leaving the app save the answers.
     */
    @Override
    public void onPause() {
        super.onPause();

        GuardarRespuestas();

    }



    /**
     * Reads the text row for the preferred language id and uses its columns 4 to 6; the intro
     * reads column 3 and the second question columns 7 to 9. If no row matches, the prompts keep
     * the text they were inflated with.
     */
    private void CargarTextoIdioma() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(),"administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha05_animales_text where ididioma=?",
                new String[]{String.valueOf(preferencias.getIDIOMA())});

        if(fila.moveToFirst()){
            V_Niv02tvFicha05_preg01_Text1.setText(fila.getString(4));
            V_Niv02tvFicha05_preg01_Text2.setText(fila.getString(5));
            V_Niv02tvFicha05_preg01_Text3.setText(fila.getString(6));
        }

        fila.close();
        db.close();

    }

    public interface OnFragmentInteractionListener {
    }

}
