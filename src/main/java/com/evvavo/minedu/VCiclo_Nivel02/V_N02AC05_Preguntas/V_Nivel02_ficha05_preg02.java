/*
 * Shows the second question screen of the same worksheet: three prompt texts from the language
 * table, and two more free-text answers stored in the same per-student row as the first question.
 * onCreateView disables the activity's shared next button, attaches watchers that enable it while
 * both answers are non-empty, then loads the prompts and earlier answers. onPause writes the
 * answers back, but only by updating a row that already exists. Unlike the first question it never
 * inserts, so with no row for the student nothing is stored.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link V_Nivel02_ficha05_preg02#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel02_ficha05_preg02 extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Looked up in the activity's layout under the same id as in the other screens, so this
     * fragment overrides whatever state the previous screen left on it.
     */
    Button btnSiguientePregunta;
    TextView V_Niv02tvFicha05_preg02_Text1,V_Niv02tvFicha05_preg02_Text2,V_Niv02tvFicha05_preg02_Text3;
    EditText V_etFicha05_RespText21,V_etFicha05_RespText22;


    /**
     * Switches the enabled flag and the matching drawable together; all of this fragment's button
     * changes go through here.
     */
    private void HabilitarBotones(boolean ACTIVAR) {
        btnSiguientePregunta.setEnabled(ACTIVAR);
        if (!ACTIVAR) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    public V_Nivel02_ficha05_preg02() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel02_ficha05_preg02.
     */
    public static V_Nivel02_ficha05_preg02 newInstance(String param1, String param2) {
        V_Nivel02_ficha05_preg02 fragment = new V_Nivel02_ficha05_preg02();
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
        View rootView = inflater.inflate(R.layout.fragment_v__nivel02_ficha05_preg02, container, false);
        // Starts disabled; the watchers and the restored answers below decide when it is enabled
        // again.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic05);
        HabilitarBotones(false);

        V_Niv02tvFicha05_preg02_Text1 = (TextView)rootView.findViewById(R.id.V_Niv02tvFicha05_preg02_Text1);
        V_Niv02tvFicha05_preg02_Text2 = (TextView)rootView.findViewById(R.id.V_Niv02tvFicha05_preg02_Text2);
        V_Niv02tvFicha05_preg02_Text3 = (TextView)rootView.findViewById(R.id.V_Niv02tvFicha05_preg02_Text3);
        V_etFicha05_RespText21 = (EditText)rootView.findViewById(R.id.V_etFicha05_RespText21);
        V_etFicha05_RespText22 = (EditText)rootView.findViewById(R.id.V_etFicha05_RespText22);

        // Sets the raw plain-text input type with the Done action directly on the view, so only
        // the keyboard behaviour changes.
        V_etFicha05_RespText21.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha05_RespText21.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha05_RespText22.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha05_RespText22.setRawInputType(InputType.TYPE_CLASS_TEXT);


        // Each watcher checks both fields, so an edit in either one recomputes the pair. With
        // field 21 holding text and field 22 empty the button is disabled, and typing one
        // character into field 22 enables it.
        V_etFicha05_RespText21.addTextChangedListener(new TextWatcher() {
             @Override
              public void afterTextChanged(Editable s) {
                 boolean RT21=V_etFicha05_RespText21.getText().length() > 0, RT22=V_etFicha05_RespText22.getText().length() > 0;
                 if (RT21 & RT22) {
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


        V_etFicha05_RespText22.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean RT21=V_etFicha05_RespText21.getText().length() > 0, RT22=V_etFicha05_RespText22.getText().length() > 0;
                if (RT21 & RT22) {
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


        // Answers are restored after the watchers exist, so setText on two saved non-empty answers
        // triggers afterTextChanged and enables the button at once.
        CargarTextoIdioma();
        CargarRespuestasAnt();



        return rootView;
    }

    /**
     * Finds the student's first row by id_alumno and updates the two answers there, keyed by
     * column 0 of that row. When no row exists this method writes nothing, so answers typed here
     * are kept only if a row already exists, such as the one the first question's save inserts.
     */
    private void GuardarRespuestas(){

        Preferencias usuario=null;

        usuario= new Preferencias(getActivity().getBaseContext());

        String id_alumno=usuario.getUSUARIO_ID();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();
        String queryConsulta;

        queryConsulta="SELECT * FROM  vciclo_niv02_ficha05_animales_resp where id_alumno=?";
        Cursor fila = db.rawQuery(queryConsulta,new String[]{String.valueOf(id_alumno)});

        if(fila.moveToFirst()){
            // The other columns of the row, including the ones the first question writes, are left
            // untouched.
            queryConsulta="update vciclo_niv02_ficha05_animales_resp set animales_no_ecuentran=?,razones_animales=? where id_niv02_animalesV=?";
            db.execSQL(queryConsulta, new Object[]{V_etFicha05_RespText21.getText().toString(), V_etFicha05_RespText22.getText().toString(), fila.getString(0)});
        }

        fila.close();
        db.close();
    }

    /**
     * Fills the two fields from columns 3 and 4 of the first row for this student. With no row
     * they stay unchanged and the button remains disabled.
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

            V_etFicha05_RespText21.setText(fila.getString(3));
            V_etFicha05_RespText22.setText(fila.getString(4));

        }
        fila.close();
        db.close();

    }
    /**
     * Runs on every pause, so both moving on and leaving the app trigger a save while the view's
     * fields still hold the typed text.
     */
    @Override
    public void onPause() {
        super.onPause();

        GuardarRespuestas();

    }

    /**
     * Uses columns 7 to 9 of the first text row for the preferred language id; the first question
     * reads columns 4 to 6 of the same table. With no matching row the prompts keep the text they
     * were inflated with.
     */
    private void CargarTextoIdioma() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(),"administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha05_animales_text where ididioma=?",
                new String[]{String.valueOf(preferencias.getIDIOMA())});

        if(fila.moveToFirst()){
            V_Niv02tvFicha05_preg02_Text1.setText(fila.getString(7));
            V_Niv02tvFicha05_preg02_Text2.setText(fila.getString(8));
            V_Niv02tvFicha05_preg02_Text3.setText(fila.getString(9));
        }

        fila.close();
        db.close();

    }


    public interface OnFragmentInteractionListener {
    }

}
