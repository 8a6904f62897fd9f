/*
 * Collects two free-text answers for the second question and saves them into columns 3 and 4 of
 * the same per-student row in vciclo_niv02_ficha06_seres_resp that the first question uses. On
 * view creation it disables the activity's shared next button, loads this question's labels for
 * the current language, and attaches watchers that enable the button only while both fields hold
 * text. It then restores earlier answers. On pause it only updates an existing row for the
 * student; if none exists, nothing is written.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class V_Nivel02_ficha06_preg02 extends Fragment {

    /**
     * This is the activity's shared next button, found again on each view creation; the state set
     * here replaces whatever the previous screen left.
     */
    Button btnSiguientePregunta;
    EditText V_etFicha06_RespText21,V_etFicha06_RespText22;

    TextView V_Niv02tvFicha06_preg02_Text1,V_Niv02tvFicha06_preg02_Text2,V_Niv02tvFicha06_preg02_Text3;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public V_Nivel02_ficha06_preg02() {
        // Required empty public constructor
    }

    public static V_Nivel02_ficha06_preg02 newInstance(String param1, String param2) {
        V_Nivel02_ficha06_preg02 fragment = new V_Nivel02_ficha06_preg02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    private void HabilitarBotones(boolean OpcioneD) {
        btnSiguientePregunta.setEnabled(OpcioneD);
        if (OpcioneD == false) {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_v__nivel02_ficha06_preg02, container, false);
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic06);
        // Disabled until both answers are present, either typed in or restored by
        // CargarRespuestasAnt.
        HabilitarBotones(false);

        V_Niv02tvFicha06_preg02_Text1 = (TextView) v.findViewById(R.id.V_Niv02tvFicha06_preg02_Text1);
        V_Niv02tvFicha06_preg02_Text2 = (TextView) v.findViewById(R.id.V_Niv02tvFicha06_preg02_Text2);
        V_Niv02tvFicha06_preg02_Text3 = (TextView) v.findViewById(R.id.V_Niv02tvFicha06_preg02_Text3);

        V_etFicha06_RespText21= (EditText)v.findViewById(R.id.V_etFicha06_RespText21);
        V_etFicha06_RespText22= (EditText)v.findViewById(R.id.V_etFicha06_RespText22);

        // Gives the keyboard a Done action and a plain text class without changing the view's
        // other state, as on the first question.
        V_etFicha06_RespText21.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha06_RespText21.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha06_RespText22.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha06_RespText22.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha06_RespText21.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fields are checked on each edit of either one. For example, "x" and "y"
                // enable the button, and deleting "y" disables it again.
                boolean R21 = V_etFicha06_RespText21.getText().length() > 0;
                boolean R22 = V_etFicha06_RespText22.getText().length() > 0;

                if (R21 & R22) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });
        // This is the mirror watcher on the second field, so filling the fields in either order
        // ends with the same button state.
        V_etFicha06_RespText22.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean R21 = V_etFicha06_RespText21.getText().length() > 0;
                boolean R22 = V_etFicha06_RespText22.getText().length() > 0;

                if (R21 & R22) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });

        // The watchers are already attached, so the setText calls in CargarRespuestasAnt run the
        // same check and can enable the button straight away.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return v;
    }//Fin onCreateView
//Almacena los datos registrados en local

    private void GuardarRespuestas(){
        Preferencias sharedPreferences_alumno=new Preferencias(getActivity().getBaseContext());
        String xId_Alumno = sharedPreferences_alumno.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        Cursor c  = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_resp where id_alumno=?", new String[]{xId_Alumno});
        if (c.moveToFirst()) {
            String Recuperar_id_niv02_seresV = c.getString(0);
            db.execSQL("update vciclo_niv02_ficha06_seres_resp set animales_no_ecuentran_ficha06=?,razones_animales_ficha06=? where id_niv02_seresV=?",
                    new Object[]{V_etFicha06_RespText21.getText().toString(), V_etFicha06_RespText22.getText().toString(), Recuperar_id_niv02_seresV});

        }
        c.close();
        db.close();

    }
    //Cargar respuestas ya registradas
    private void CargarRespuestasAnt(){
        Preferencias sharedPreferences_alumno=new Preferencias(getActivity().getBaseContext());
        String xId_Alumno = sharedPreferences_alumno.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_resp where id_alumno=?", new String[]{xId_Alumno});

        if (c.moveToFirst()) {
            V_etFicha06_RespText21.setText(c.getString(3));
            V_etFicha06_RespText22.setText(c.getString(4));
        }

        c.close();
        db.close();
    }
    /**
     * Runs the save each time the fragment is paused, while getActivity() and the answer views are
     * still available.
     */
    @Override
    public void onPause(){
        super.onPause();
        GuardarRespuestas();
    }
    /**
     * Fills the three labels from columns 7, 8 and 9 of the first text row for the current
     * language. If the language has no row, the layout's default texts remain.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_text where ididioma=?", new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (c.moveToFirst()) {
            V_Niv02tvFicha06_preg02_Text1.setText(c.getString(7));
            V_Niv02tvFicha06_preg02_Text2.setText(c.getString(8));
            V_Niv02tvFicha06_preg02_Text3.setText(c.getString(9));

        }
        c.close();
        db.close();
    }


    /**
     * An empty nested interface with no methods.
     */
    public interface OnFragmentInteractionListener {
    }
}
