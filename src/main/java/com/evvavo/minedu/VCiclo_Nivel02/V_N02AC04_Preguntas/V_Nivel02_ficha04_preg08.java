/*
 * Displays one open question of sheet 04 and saves what the student types into the local SQLite
 * database. onCreateView binds the activity's Next button and disables it, then binds a text
 * watcher to the answer field, fills in the question for the chosen language, and restores the
 * previous answer. The watcher enables Next only when the field has at least one character. Since
 * the restore runs after the watcher is attached, a saved answer enables Next at once. Leaving the
 * fragment writes the answer into conservar_espacio_monte.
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

public class V_Nivel02_ficha04_preg08 extends Fragment {

    TextView V_Niv02tvFicha04_preg08_Text1;
    /**
     * Answer input. Its length controls Next, and onPause persists its text.
     */
    EditText V_etFicha04_RespText81;
    Button btnSiguientePregunta;

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Toggles the activity-owned Next button and picks the matching drawable for each state. It
     * must not run before btnSiguientePregunta is found.
     */
    private void HabilitarBotones(boolean leer){
        btnSiguientePregunta.setEnabled(leer);
        if(leer==false)
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);

    }

    public V_Nivel02_ficha04_preg08() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel02_ficha04_preg08.
     */
    // TODO: Rename and change types and number of parameters
    public static V_Nivel02_ficha04_preg08 newInstance(String param1, String param2) {
        // Passing values through setArguments lets them come back after the system recreates the
        // fragment.
        V_Nivel02_ficha04_preg08 fragment = new V_Nivel02_ficha04_preg08();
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
        View v= inflater.inflate(R.layout.fragment_v__nivel02_ficha04_preg08, container, false);
        // Taken from the activity's views. The id must be in the activity layout.
        btnSiguientePregunta =(Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic04);
        // Off at first. The restore at the end of onCreateView enables it again through the
        // watcher when an answer is stored.
        HabilitarBotones(false);

        V_Niv02tvFicha04_preg08_Text1=(TextView)v.findViewById(R.id.V_Niv02tvFicha04_preg08_Text1);
        V_etFicha04_RespText81=(EditText)v.findViewById(R.id.V_etFicha04_RespText81);
        V_etFicha04_RespText81.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha04_RespText81.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Must be added before CargarRespuestasAnt, because that setText is what enables Next for
        // a restored answer. "x" gives length 1 and enables it; "" keeps it disabled.
        V_etFicha04_RespText81.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(V_etFicha04_RespText81.getText().length()>0)
                    HabilitarBotones(true);
                else
                    HabilitarBotones(false);
            }
        });

        // The question text and the earlier answer both depend on the views bound above.
        CargarTextoIdioma();
        CargarRespuestasAnt();


        return v;
    }

    /**
     * Selects the student's response rows by the Preferencias id and sets conservar_espacio_monte
     * on the row whose key is column 0 of the first result. With no matching row, the update is
     * skipped.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID = preferencias.getUSUARIO_ID();


        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = listSQLiteHelper.getWritableDatabase();

        // The student id is spliced into the SQL string, whereas the update uses ? placeholders.
        Cursor respuestas = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno='" + USUARIO_ID + "'", null);
        if (respuestas.moveToFirst()) {

            db.execSQL("update vciclo_niv02_ficha04_monte_resp set conservar_espacio_monte=? where id_niv02_monte=?",
                    new Object[]{V_etFicha04_RespText81.getText().toString(), respuestas.getString(0)});
        }
        // Each call opens its own helper and database, so both are closed here.
        respuestas.close();
        db.close();

    }

    /**
     * Fills the answer from column 17 of the first response row. Since this is positional, index
     * 17 must keep matching the column that GuardarRespuestas updates by name.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID = preferencias.getUSUARIO_ID();


        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = listSQLiteHelper.getWritableDatabase();

        Cursor respuestas = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno='" + USUARIO_ID + "'", null);
        if (respuestas.moveToFirst()) {
            V_etFicha04_RespText81.setText(respuestas.getString(17));
        }
        respuestas.close();
        db.close();

    }

    //Cada vez que cierra el fragment guarda las respuestas anteriores
    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause regardless of length, so an emptied field stores an empty string.
        GuardarRespuestas();
    }

    /**
     * Sets the question from column 19 of the first text row for the Preferencias language. If no
     * row is found, the layout text is left unchanged.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());


        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = listSQLiteHelper.getWritableDatabase();

        Cursor preguntas = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_text where ididioma='" + preferencias.getIDIOMA() + "'", null);
        if (preguntas.moveToFirst()) {
            V_Niv02tvFicha04_preg08_Text1.setText(preguntas.getString(19));

        }
        preguntas.close();
        db.close();

    }

    public interface OnFragmentInteractionListener {
    }
}
