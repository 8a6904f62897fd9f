/*
 * Shows one free-text question of sheet 04 and stores the student's answer in the local SQLite
 * database. onCreateView inflates the layout, takes the activity's Next button and disables it,
 * attaches a text watcher, then loads the question text for the current language and the answer
 * saved earlier. The watcher enables Next only while the field has text. It is attached before the
 * saved answer is loaded, so a stored non-empty answer turns Next on right away. onPause writes
 * the field back to the student's response row in dueno_animales.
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

public class V_Nivel02_ficha04_preg06 extends Fragment {

    TextView V_Niv02tvFicha04_preg06_Text1;
    /**
     * Holds the answer. Its length decides whether Next is enabled, and its text is what onPause
     * saves.
     */
    EditText V_etFicha04_RespText61;
    Button btnSiguientePregunta;

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Enables or disables the activity's Next button and swaps its background to match, so the
     * look and the state always agree. btnSiguientePregunta must be assigned before any call,
     * which onCreateView does first.
     */
    private void HabilitarBotones(boolean leer){
        btnSiguientePregunta.setEnabled(leer);
        if(leer==false)
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);

    }

    public V_Nivel02_ficha04_preg06() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel02_ficha04_preg06.
     */
    // TODO: Rename and change types and number of parameters
    public static V_Nivel02_ficha04_preg06 newInstance(String param1, String param2) {
        // The strings go into the arguments Bundle, which the framework keeps and hands back when
        // it recreates the fragment through the empty constructor.
        V_Nivel02_ficha04_preg06 fragment = new V_Nivel02_ficha04_preg06();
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
        View v= inflater.inflate(R.layout.fragment_v__nivel02_ficha04_preg06, container, false);
        // Looked up on the activity because the button is in the activity layout.
        btnSiguientePregunta =(Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic04);
        // Starts disabled. The load at the end of this method enables it again through the watcher
        // when a saved answer exists.
        HabilitarBotones(false);

        V_Niv02tvFicha04_preg06_Text1=(TextView)v.findViewById(R.id.V_Niv02tvFicha04_preg06_Text1);
        V_etFicha04_RespText61=(EditText)v.findViewById(R.id.V_etFicha04_RespText61);
        V_etFicha04_RespText61.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha04_RespText61.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Attached before CargarRespuestasAnt runs, so the setText there also fires
        // afterTextChanged. A stored "abc" has length 3 > 0 and enables Next; an empty value or no
        // row leaves it disabled.
        V_etFicha04_RespText61.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(V_etFicha04_RespText61.getText().length()>0)
                    HabilitarBotones(true);
                else
                    HabilitarBotones(false);
            }
        });

        // Both loaders need the views found above, and each fills a different view.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return v;
    }

    /**
     * Finds the student's response row by the id from Preferencias, then updates dueno_animales on
     * the row whose key equals column 0 of the first match. If the student has no row, nothing is
     * written.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID = preferencias.getUSUARIO_ID();


        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = listSQLiteHelper.getWritableDatabase();

        // The student id is placed directly into the SQL text, while the update below passes its
        // values as bind arguments.
        Cursor respuestas = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno='" + USUARIO_ID + "'", null);
        if (respuestas.moveToFirst()) {

            db.execSQL("update vciclo_niv02_ficha04_monte_resp set dueno_animales=? where id_niv02_monte=?",
                    new Object[]{V_etFicha04_RespText61.getText().toString(), respuestas.getString(0)});
        }
        // A new helper and connection are opened on every call, so both the cursor and the
        // database are closed here.
        respuestas.close();
        db.close();

    }

    /**
     * Copies column 15 of the student's first response row into the answer field. Because this
     * reads by position and the save writes by name, the column order must keep index 15 pointing
     * at the field that GuardarRespuestas writes.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID = preferencias.getUSUARIO_ID();


        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = listSQLiteHelper.getWritableDatabase();

        Cursor respuestas = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno='" + USUARIO_ID + "'", null);
        if (respuestas.moveToFirst()) {
            V_etFicha04_RespText61.setText(respuestas.getString(15));
        }
        respuestas.close();
        db.close();

    }

    //Cada vez que cierra el fragment guarda las respuestas anteriores
    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, even when the field is empty. Clearing the answer and then leaving
        // overwrites the stored value with an empty string.
        GuardarRespuestas();
    }

    /**
     * Puts column 17 of the first text row for the language in Preferencias into the question
     * TextView. If no row matches, the view keeps its layout text.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());


        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = listSQLiteHelper.getWritableDatabase();

        Cursor preguntas = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_text where ididioma='" + preferencias.getIDIOMA() + "'", null);
        if (preguntas.moveToFirst()) {
            V_Niv02tvFicha04_preg06_Text1.setText(preguntas.getString(17));

        }
        preguntas.close();
        db.close();

    }


    public interface OnFragmentInteractionListener {
    }
}
