/*
 * Shows the second page of the worksheet: one prompt and one free-text answer. The prompt comes
 * from column 7 of the language's row in vciclo_niv01_ficha02_text. The saved answer comes from
 * column 3 of the student's row in vciclo_niv01_ficha02_resp. A text watcher enables the
 * activity's shared next button only while the field is non-empty, and onPause writes the answer
 * into cual_fal_incluirV. Saving here only updates an existing row and never inserts one.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link V_Nivel01_ficha02_preg02#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel01_ficha02_preg02 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView V_tvFicha02_preg02Text;
    EditText V_etFicha02_RespText2;
    Button btnSiguientePregunta;

    public V_Nivel01_ficha02_preg02() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel01_ficha02_preg02.
     */
    public static V_Nivel01_ficha02_preg02 newInstance(String param1, String param2) {
        V_Nivel01_ficha02_preg02 fragment = new V_Nivel01_ficha02_preg02();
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
     * Uses the same enable-and-restyle rule as preg01. Both act on the activity's
     * V_btnSiguienteFicha02, so these pages drive one shared button.
     */
    private void HabilitarBotones(boolean estado){
        btnSiguientePregunta.setEnabled(estado);
        if (!estado)
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vistaFragment = inflater.inflate(R.layout.fragment_v__nivel01_ficha02_preg02, container, false);
        // The button is looked up in the activity rather than in vistaFragment. It is disabled at
        // once so that an enabled state left by another page does not carry over.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.V_btnSiguienteFicha02);
        HabilitarBotones(false);
        V_tvFicha02_preg02Text = (TextView)vistaFragment.findViewById(R.id.V_tvFicha02_preg02Text);
        V_etFicha02_RespText2 = (EditText)vistaFragment.findViewById(R.id.V_etFicha02_RespText2);
        // Gives the field a Done action and the plain text input class.
        V_etFicha02_RespText2.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha02_RespText2.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha02_RespText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: deleting the last character leaves length 0 and disables the button,
                // and typing any single character enables it again.
                if (V_etFicha02_RespText2.getText().length()>0)
                    HabilitarBotones(true);
                else
                    HabilitarBotones(false);
            }
        });
        // The prompt is loaded first, then the answer. The watcher is already attached, so a
        // restored non-empty answer enables the button.
        CargarTexto();
        CargarRespuestasAnt();
        return vistaFragment;
    }

    /**
     * Reads only column 3 of the first response row. The other answers in that row belong to the
     * other pages and are not touched here.
     */
    private void CargarRespuestasAnt(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String IdAlumno = pref.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor2 = db.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno=?",
                new String[]{String.valueOf(IdAlumno)});
        while (cursor2.moveToFirst()) {
            V_etFicha02_RespText2.setText(cursor2.getString(3));
            break;
        }
        cursor2.close();
        db.close();
    }

    /**
     * Takes the single prompt from column 7 of the first row for the language. The loop with break
     * acts as an if, and the database is opened and closed within the call.
     */
    private void CargarTexto(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String IdIdioma = pref.getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursorVARIABLES = db.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_text where ididioma=?",
                new String[]{String.valueOf(IdIdioma)});
        while (cursorVARIABLES.moveToFirst()){
            V_tvFicha02_preg02Text.setText(cursorVARIABLES.getString(7));
            break;
        }
        cursorVARIABLES.close();
        db.close();
    }

    /**
     * Updates cual_fal_incluirV in the student's first row, keyed by that row's first column. If
     * the student has no row yet, for example because preg01 has never paused and saved, the query
     * finds nothing and the answer is not stored.
     */
    private void GuardarRespuestas(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String IdAlumno = pref.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor2 = db.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno=?",
                new String[]{String.valueOf(IdAlumno)});
        while (cursor2.moveToFirst()) {
            String queryU = "update vciclo_niv01_ficha02_resp set cual_fal_incluirV=? where id_trampaV=?";
            db.execSQL(queryU, new Object[]{V_etFicha02_RespText2.getText().toString(), cursor2.getString(0)});
            break;
        }
        cursor2.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so each visit writes the field back, even when it is empty.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
