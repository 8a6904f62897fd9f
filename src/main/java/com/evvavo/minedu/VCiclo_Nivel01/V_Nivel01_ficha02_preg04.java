/*
 * Shows one free-text question: it loads its prompt from the local SQLite database for the stored
 * IDIOMA value, fills in any saved answer for the stored USUARIO_ID, and writes the answer back
 * each time the fragment pauses. The V_btnSiguienteFicha02 button lives in the host activity and
 * is also used by the sibling question fragments. onCreateView disables it, and a text watcher
 * enables it only while the answer box holds text. The watcher is attached before
 * CargarRespuestasAnt runs, so when setText restores a saved answer, the watcher fires and can
 * re-enable the button.
 */
package com.evvavo.minedu.VCiclo_Nivel01;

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

public class V_Nivel01_ficha02_preg04 extends Fragment {


    TextView V_tvFicha02_preg04Text1, V_tvFicha02_preg04Text2;
    EditText V_etFicha02_RespText4;
    Button btnSiguientePregunta;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public V_Nivel01_ficha02_preg04() {
        // Required empty public constructor
    }

    public static V_Nivel01_ficha02_preg04 newInstance(String param1, String param2) {
        V_Nivel01_ficha02_preg04 fragment = new V_Nivel01_ficha02_preg04();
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

    /**
     * The enabled state and the background drawable are changed together, so the shared button
     * never looks active while it is disabled.
     */
    private void HabilitarBotones(boolean eBool){
        btnSiguientePregunta.setEnabled(eBool);
        if (!eBool){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_v__nivel01_ficha02_preg04, container, false);
        // The button is looked up in the activity's view tree because it sits outside this
        // fragment's layout. It stays disabled until the box has text.
        btnSiguientePregunta = getActivity().findViewById(R.id.V_btnSiguienteFicha02);
        HabilitarBotones(false);

        V_tvFicha02_preg04Text1 = vista.findViewById(R.id.V_tvFicha02_preg04Text1);
        V_tvFicha02_preg04Text2 = vista.findViewById(R.id.V_tvFicha02_preg04Text2);
        V_etFicha02_RespText4 = vista.findViewById(R.id.V_etFicha02_RespText4);
        // Gives the keyboard a Done action. setRawInputType sets plain text input without changing
        // the view's other state.
        V_etFicha02_RespText4.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha02_RespText4.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha02_RespText4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, including the setText from CargarRespuestasAnt. One
                // character enables the button, and clearing the box disables it again.
                if(V_etFicha02_RespText4.getText().length()>0){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });

        CargarTexto();
        CargarRespuestasAnt();
        return vista;
    }

    private void CargarTexto() {

        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String idioma=preferencias.getIDIOMA();

        ListSQLiteHelper admin1 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase BaseDeDatos = admin1.getWritableDatabase();

        // Only the first row for the IDIOMA value is read. Columns 11 to 14 hold this question's
        // text, and columns 12, 13 and 14 are joined by line breaks into the second label. If no
        // row matches, the labels keep their layout text.
        Cursor fila = BaseDeDatos.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_text where ididioma='"+idioma+"'" , null);

        if (fila.moveToFirst()) { //si existe

            V_tvFicha02_preg04Text1.setText(fila.getString(11));
            V_tvFicha02_preg04Text2.setText(fila.getString(12)+"\n"+fila.getString(13)+"\n"+fila.getString(14));
        }
        fila.close();
        BaseDeDatos.close();
    }


    private void CargarRespuestasAnt() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String usuario_id = preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin1 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase BaseDeDatos = admin1.getWritableDatabase();

        // Column 6 of the matching answer row holds this question's answer. With no row, the box
        // stays empty and the button stays disabled.
        Cursor fila = BaseDeDatos.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno='" + usuario_id + "'", null);
        if (fila.moveToFirst()) { //si existe
            V_etFicha02_RespText4.setText(fila.getString(6));
        }

        fila.close();
        BaseDeDatos.close();

    }


    private void GuardarRespuestas() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String usuario_id = preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin1 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin1.getWritableDatabase();

        // There is no insert fallback: if USUARIO_ID has no answer row, nothing is written.
        // Otherwise the row's first column is passed as the id_trampaV key of the update.
        Cursor fila = db.rawQuery(
                "SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno='"+usuario_id+"'", null);

        if (fila.moveToFirst()) { //si existe

            db.execSQL("update vciclo_niv01_ficha02_resp set elegi_trampaV=? where id_trampaV=?",
                    new Object[]{V_etFicha02_RespText4.getText().toString(), fila.getString(0)});

        }

        fila.close();
        db.close();

    }



    @Override
    public void onPause() {
        super.onPause();
        // Because saving happens on pause, leaving the screen by any route stores the current
        // text, even an empty one.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
