/*
 * Shows the third page of the worksheet: three prompt labels and two answer fields for one
 * student. The prompts come from columns 8 to 10 of the language's row in
 * vciclo_niv01_ficha02_text. The saved answers come from columns 4 and 5 of the student's row in
 * vciclo_niv01_ficha02_resp. Two watchers keep the activity's shared next button enabled only
 * while both fields hold text. On pause the answers go into no_usanV and porque_V of that row,
 * which this page only updates and never creates.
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
 * Use the {@link V_Nivel01_ficha02_preg03#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel01_ficha02_preg03 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The three labels hold prompt text, and the two fields map to no_usanV and porque_V on save.
     */
    TextView V_tvFicha02_preg03Text1, V_tvFicha02_preg03Text2, V_tvFicha02_preg03Text3;
    EditText V_etFicha02_RespText31, V_etFicha02_RespText32;
    Button btnSiguientePregunta;

    public V_Nivel01_ficha02_preg03() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel01_ficha02_preg03.
     */
    public static V_Nivel01_ficha02_preg03 newInstance(String param1, String param2) {
        V_Nivel01_ficha02_preg03 fragment = new V_Nivel01_ficha02_preg03();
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
        View vistaFragment = inflater.inflate(R.layout.fragment_v__nivel01_ficha02_preg03, container, false);
        // The button lives in the activity layout and is shared with the other ficha02 pages, so
        // it is reset to disabled each time this view is built.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.V_btnSiguienteFicha02);
        HabilitarBotones(false);
        V_tvFicha02_preg03Text1 = (TextView)vistaFragment.findViewById(R.id.V_tvFicha02_preg03Text1);
        V_tvFicha02_preg03Text2 = (TextView)vistaFragment.findViewById(R.id.V_tvFicha02_preg03Text2);
        V_tvFicha02_preg03Text3 = (TextView)vistaFragment.findViewById(R.id.V_tvFicha02_preg03Text3);

        V_etFicha02_RespText31 = (EditText)vistaFragment.findViewById(R.id.V_etFicha02_RespText31);
        V_etFicha02_RespText32 = (EditText)vistaFragment.findViewById(R.id.V_etFicha02_RespText32);

        // Both fields get a Done action and the plain text input class.
        V_etFicha02_RespText31.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha02_RespText31.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha02_RespText32.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha02_RespText32.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha02_RespText31.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same two-field rule as preg01. For example, "x" and "y" gives true and
                // enables the button, while clearing either field disables it. Both watchers
                // repeat the rule so an edit to either field re-checks the pair.
                boolean hab = V_etFicha02_RespText31.getText().length()>0 & V_etFicha02_RespText32.getText().length()>0;
                if (hab)
                    HabilitarBotones(true);
                else
                    HabilitarBotones(false);
            }
        });
        V_etFicha02_RespText32.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hab = V_etFicha02_RespText31.getText().length()>0 & V_etFicha02_RespText32.getText().length()>0;
                if (hab)
                    HabilitarBotones(true);
                else
                    HabilitarBotones(false);
            }
        });
        // The listeners are attached before CargarRespuestasAnt runs, so restored text passes
        // through them and sets the button state.
        CargarTexto();
        CargarRespuestasAnt();
        return vistaFragment;
    }

    /**
     * Keeps the enabled state and background drawable together. btnSiguientePregunta must already
     * be assigned before the first call.
     */
    private void HabilitarBotones(boolean estado){
        btnSiguientePregunta.setEnabled(estado);
        if (!estado)
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
    }

    /**
     * Reads the first row for the language id, with the while and break acting as an if. With no
     * row, the three labels keep their layout text. The database is opened and closed within the
     * call.
     */
    private void CargarTexto(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String IdIdioma = pref.getIDIOMA();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursorVARIABLES = db.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_text where ididioma=?",
                new String[]{String.valueOf(IdIdioma)});
        while (cursorVARIABLES.moveToFirst()){
            V_tvFicha02_preg03Text1.setText(cursorVARIABLES.getString(8));
            V_tvFicha02_preg03Text2.setText(cursorVARIABLES.getString(9));
            V_tvFicha02_preg03Text3.setText(cursorVARIABLES.getString(10));
            break;
        }
        cursorVARIABLES.close();
        db.close();

    }

    /**
     * Restores columns 4 and 5 of the first response row. setText triggers the watchers, so two
     * stored answers leave the button enabled.
     */
    private void CargarRespuestasAnt(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String IdAlumno = pref.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor2 = db.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno=?",
                new String[]{String.valueOf(IdAlumno)});
        while (cursor2.moveToFirst()) {
            V_etFicha02_RespText31.setText(cursor2.getString(4));
            V_etFicha02_RespText32.setText(cursor2.getString(5));
            break;
        }
        cursor2.close();
        db.close();
    }

    /**
     * Writes both fields into the student's first response row, matched by the value of its first
     * column as id_trampaV. With no row for the student, nothing is stored; preg01 is the page
     * whose save inserts the row.
     */
    private void GuardarRespuestas(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String IdAlumno = pref.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor2 = db.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno=?",
                new String[]{String.valueOf(IdAlumno)});
        while (cursor2.moveToFirst()) {
            String queryU = "update vciclo_niv01_ficha02_resp set no_usanV=?,porque_V=? where id_trampaV=?";
            db.execSQL(queryU, new Object[]{V_etFicha02_RespText31.getText().toString(),
                    V_etFicha02_RespText32.getText().toString(), cursor2.getString(0)});
            break;
        }
        cursor2.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so empty fields overwrite earlier answers with empty strings.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
