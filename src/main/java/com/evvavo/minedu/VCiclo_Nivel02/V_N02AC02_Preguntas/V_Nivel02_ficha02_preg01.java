/*
 * Collects two free-text answers for the second worksheet, keeps the host activity's Next button
 * disabled until both are filled, and stores them per student in SQLite. onCreateView wires the
 * views, attaches a watcher to each field, loads the localized prompts, then restores any saved
 * answers. Restoring through setText fires the watchers, so the button state is recomputed at
 * once. onPause writes the current text back with GuardarRespuestas, which updates the student's
 * row or inserts one. The same answer table is read and updated by the image question fragment of
 * this worksheet.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC02_Preguntas;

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

public class V_Nivel02_ficha02_preg01 extends Fragment {
    Button btnSiguientePregunta;
    //TEXTO IDIOMA
    TextView V_Niv02tvFicha02_preg01_Text1,V_Niv02tvFicha02_preg01_Text2,V_Niv02tvFicha02_preg01_Text3,V_Niv02tvFicha02_preg01_Text4;
    //RESPUESTAS
    EditText V_etFicha02_RespText11,V_etFicha02_RespText12;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public V_Nivel02_ficha02_preg01() {
        // Required empty public constructor
    }

    public static V_Nivel02_ficha02_preg01 newInstance(String param1, String param2) {
        V_Nivel02_ficha02_preg01 fragment = new V_Nivel02_ficha02_preg01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    private void HabilitarBotones(boolean hab){
        btnSiguientePregunta.setEnabled(hab);
        if(!hab){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root =inflater.inflate(R.layout.fragment_v__nivel02_ficha02_preg01, container, false);
        // Looked up on the activity because the button is shared with the other fragments of this
        // worksheet; it starts disabled here because both answers are needed.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic02);
        HabilitarBotones(false);
        V_Niv02tvFicha02_preg01_Text1 = (TextView) root.findViewById(R.id.V_Niv02tvFicha02_preg01_Text1);
        V_Niv02tvFicha02_preg01_Text2 = (TextView) root.findViewById(R.id.V_Niv02tvFicha02_preg01_Text2);
        V_Niv02tvFicha02_preg01_Text3 = (TextView) root.findViewById(R.id.V_Niv02tvFicha02_preg01_Text3);
        V_Niv02tvFicha02_preg01_Text4 = (TextView) root.findViewById(R.id.V_Niv02tvFicha02_preg01_Text4);
        V_etFicha02_RespText11 = (EditText) root.findViewById(R.id.V_etFicha02_RespText11);
        V_etFicha02_RespText12 = (EditText) root.findViewById(R.id.V_etFicha02_RespText12);
        //PARA OCULTAR LA TECLA AL COMPLETAR EL DIALOGO
        V_etFicha02_RespText11.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha02_RespText11.setRawInputType(InputType.TYPE_CLASS_TEXT);
        //PARA OCULTAR LA TECLA AL COMPLETAR EL DIALOGO
        V_etFicha02_RespText12.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha02_RespText12.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // Both watchers run the same check, so editing either field re-evaluates the pair. For
        // example, typing "a" into the first field while the second is empty gives true & false,
        // and the button stays disabled; clearing either field disables it again.
        V_etFicha02_RespText11.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads both fields fresh rather than using s, since the decision also depends on
                // the field that did not change.
                boolean condicion1=  V_etFicha02_RespText11.getText().length()>0;
                boolean condicion2=  V_etFicha02_RespText12.getText().length()>0;

                if (condicion1 & condicion2) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);

                }

            }
        });
        // Mirror of the first watcher, needed because a change to the second field alone must also
        // be able to enable the button.
        V_etFicha02_RespText12.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean condicion1=  V_etFicha02_RespText11.getText().length()>0;
                boolean condicion2=  V_etFicha02_RespText12.getText().length()>0;

                if (condicion1 & condicion2) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);

                }

            }
        });

        // Must run after the watchers are attached, because the setText calls in
        // CargarRespuestasAnt fire them, and that is what enables the button when both saved
        // answers are non-empty.
        CargarTextoIdioma();
        //Cargar respuestas guardadas anteriormente
        CargarRespuestasAnt();

        return root;
    }
    /**
     * Upserts the student's answers. It looks up the row by the student id from preferences. If a
     * row is found, it updates that row by its key at column index 0; otherwise it inserts a new
     * row with the id and both texts. Empty fields are stored as empty strings, so the first pause
     * always leaves a row for the student.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        final String idalumnos=preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin =new ListSQLiteHelper(getActivity(), "administracion",null,1);
        SQLiteDatabase db= admin.getWritableDatabase();
        ContentValues registroalumnos=new ContentValues();


        Cursor fila2=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_resp where id_alumno=?",new String[]{idalumnos});
        //nos aseguramos de que existe al menos un registro
        if(fila2.moveToFirst()){
            // If several rows match the student, only the first one's key is updated.
            db.execSQL("update vciclo_niv02_ficha02_espacio_resp set lugar_espacio=?,nombre_espacio=? where id_niv02_espacioV=?",
                    new Object[]{V_etFicha02_RespText11.getText().toString(), V_etFicha02_RespText12.getText().toString(), fila2.getString(0)});
        } else {
            registroalumnos.put("id_alumno",idalumnos);
            registroalumnos.put("lugar_espacio", V_etFicha02_RespText11.getText().toString());
            registroalumnos.put("nombre_espacio", V_etFicha02_RespText12.getText().toString());

            db.insert("vciclo_niv02_ficha02_espacio_resp", null, registroalumnos);
        }
        fila2.close();
        db.close();
    }
    /**
     * Fills the two fields from column indexes 1 and 2 of the student's first row. With no row,
     * the fields keep their layout contents and the button stays disabled.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        final String idalumnos=preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin =new ListSQLiteHelper(getActivity(), "administracion",null,1);
        SQLiteDatabase db= admin.getWritableDatabase();

        Cursor fila2=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_resp where id_alumno=?",new String[]{idalumnos});
        //nos aseguramos de que existe al menos un registro
        if(fila2.moveToFirst()){
            V_etFicha02_RespText11.setText(fila2.getString(1));
            V_etFicha02_RespText12.setText(fila2.getString(2));

        }
        fila2.close();
        db.close();
    }
    @Override
    public void onPause(){
        super.onPause();
        // Writes the answers each time the fragment leaves the foreground, so there is no separate
        // save step.
        GuardarRespuestas();
    }

    /**
     * Reads the language row and fills the four prompts from column indexes 4 to 7. The intro
     * reads index 3 and the image question reads index 8 of the same table.
     */
    private void CargarTextoIdioma(){
        //PASO 1
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        //PASO 2
        ListSQLiteHelper admin =new ListSQLiteHelper(getActivity(), "administracion",null,1);
        SQLiteDatabase db= admin.getWritableDatabase();

        Cursor fila2=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_text where ididioma=?",new String[]{String.valueOf(preferencias.getIDIOMA())});
        //nos aseguramos de que existe al menos un registro
        if(fila2.moveToFirst()){
            //OBTENEMOS LOS VALORES
            V_Niv02tvFicha02_preg01_Text1.setText(fila2.getString(4));
            V_Niv02tvFicha02_preg01_Text2.setText(fila2.getString(5));
            V_Niv02tvFicha02_preg01_Text3.setText(fila2.getString(6));
            V_Niv02tvFicha02_preg01_Text4.setText(fila2.getString(7));

        }


        fila2.close();
        db.close();
    }
}
