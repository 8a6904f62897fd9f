/*
 * Presents one written-answer question of sheet 04 and keeps the reply in the local SQLite
 * database. On view creation it takes the Next button from the activity and disables it, then
 * watches the answer field, loads the localized question and restores the earlier reply. The
 * watcher enables Next only while the field is non-empty. Because it is attached before the
 * restore, a saved reply enables Next as soon as it is loaded. Each pause saves the field into
 * no_respeta_dueno of the student's response row.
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

public class V_Nivel02_ficha04_preg07 extends Fragment {

    TextView V_Niv02tvFicha04_preg07_Text1;
    /**
     * The answer field. Its length gates Next, and its text is what each pause stores.
     */
    EditText V_etFicha04_RespText71;
    Button btnSiguientePregunta;

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Keeps the shared Next button's enabled state and its drawable in step. It needs
     * btnSiguientePregunta, which onCreateView assigns before the first call.
     */
    private void HabilitarBotones(boolean leer){
        btnSiguientePregunta.setEnabled(leer);
        if(leer==false)
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);

    }

    public V_Nivel02_ficha04_preg07() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel02_ficha04_preg07.
     */
    // TODO: Rename and change types and number of parameters
    public static V_Nivel02_ficha04_preg07 newInstance(String param1, String param2) {
        // Arguments set through the Bundle survive fragment recreation, which uses the empty
        // public constructor.
        V_Nivel02_ficha04_preg07 fragment = new V_Nivel02_ficha04_preg07();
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
        View v= inflater.inflate(R.layout.fragment_v__nivel02_ficha04_preg07, container, false);
        // Found on the activity, since the button is in the activity layout.
        btnSiguientePregunta =(Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic04);
        // Disabled until text appears. If the restore below loads a non-empty reply, the watcher
        // enables it again.
        HabilitarBotones(false);

        V_Niv02tvFicha04_preg07_Text1=(TextView)v.findViewById(R.id.V_Niv02tvFicha04_preg07_Text1);
        V_etFicha04_RespText71=(EditText)v.findViewById(R.id.V_etFicha04_RespText71);
        V_etFicha04_RespText71.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha04_RespText71.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Registered before CargarRespuestasAnt, so restoring text counts as a change. For
        // example, a saved "si" has length 2 and enables Next, while a missing row leaves it off.
        V_etFicha04_RespText71.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(V_etFicha04_RespText71.getText().length()>0)
                    HabilitarBotones(true);
                else
                    HabilitarBotones(false);
            }
        });


        // These run after the views are bound, and each touches a separate view.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return v;
    }

    /**
     * Reads the student's response rows by the Preferencias id and writes the field into
     * no_respeta_dueno of the row keyed by the first match's column 0. If no row exists, the
     * answer is silently not saved.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID = preferencias.getUSUARIO_ID();


        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = listSQLiteHelper.getWritableDatabase();

        // The id is concatenated into the query text, while the update binds its two values as
        // parameters.
        Cursor respuestas = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno='" + USUARIO_ID + "'", null);
        if (respuestas.moveToFirst()) {

            db.execSQL("update vciclo_niv02_ficha04_monte_resp set no_respeta_dueno=? where id_niv02_monte=?",
                    new Object[]{V_etFicha04_RespText71.getText().toString(), respuestas.getString(0)});
        }
        // The helper is created anew on each call, so the cursor and connection are released
        // before returning.
        respuestas.close();
        db.close();

    }

    /**
     * Restores the reply from column 16 of the student's first response row. The position has to
     * stay aligned with no_respeta_dueno, which GuardarRespuestas writes by name.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID = preferencias.getUSUARIO_ID();


        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = listSQLiteHelper.getWritableDatabase();

        Cursor respuestas = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno='" + USUARIO_ID + "'", null);
        if (respuestas.moveToFirst()) {
            V_etFicha04_RespText71.setText(respuestas.getString(16));
        }
        respuestas.close();
        db.close();

    }

    //Cada vez que cierra el fragment guarda las respuestas anteriores
    @Override
    public void onPause() {
        super.onPause();
        // Saves unconditionally, so an emptied field replaces the stored reply with "".
        GuardarRespuestas();
    }

    /**
     * Loads column 18 of the first text row whose ididioma matches the saved language. If no row
     * matches, the layout's own text stays.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());


        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = listSQLiteHelper.getWritableDatabase();

        Cursor preguntas = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_text where ididioma='" + preferencias.getIDIOMA() + "'", null);
        if (preguntas.moveToFirst()) {
            V_Niv02tvFicha04_preg07_Text1.setText(preguntas.getString(18));

        }
        preguntas.close();
        db.close();

    }

    public interface OnFragmentInteractionListener {
    }
}
