/*
 * Shows the first page of a worksheet and keeps one student's two written answers for it in a
 * local SQLite database. When the view is built, the prompts are read from
 * vciclo_niv01_ficha02_text for the language id in Preferencias. Any saved answers are read from
 * vciclo_niv01_ficha02_resp for the student id. Two text watchers keep the activity's next button
 * enabled only while both answer fields hold text. On every pause the answers are written back:
 * the student's existing row is updated, or a new row is inserted if none exists.
 */
package com.evvavo.minedu.VCiclo_Nivel01;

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
 * Use the {@link V_Nivel01_ficha02_preg01#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel01_ficha02_preg01 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The four labels are filled from columns 3 to 6 of the language's text row. The two edit
     * fields are saved as nom_trampaV and que_atrapaV.
     */
    TextView V_tvFicha02_preg01Text, V_tvFicha02_preg02Text, V_tvFicha02_preg03Text, V_tvFicha02_preg04Text;
    EditText V_etFicha02_RespText21, V_etFicha02_RespText22;

    Button btnSiguientePregunta;
    /**
     * Holds the row id returned by the insert in GuardarRespuestas. It is set only when a new row
     * is created, and SQLiteDatabase.insert returns -1 if the insert fails.
     */
    Long idRespuestaFicha;

    public V_Nivel01_ficha02_preg01() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel01_ficha02_preg01.
     */
    public static V_Nivel01_ficha02_preg01 newInstance(String param1, String param2) {
        V_Nivel01_ficha02_preg01 fragment = new V_Nivel01_ficha02_preg01();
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
        View vistaFragment = inflater.inflate(R.layout.fragment_v__nivel01_ficha02_preg01, container, false);
        // The button is looked up in the activity layout, not in this fragment's view, so the
        // activity must already have it inflated when onCreateView runs. It starts disabled until
        // both answers have text.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.V_btnSiguienteFicha02);
        HabilitarBotones(false);
        V_tvFicha02_preg01Text = (TextView)vistaFragment.findViewById(R.id.V_tvFicha02_preg01Text);
        V_tvFicha02_preg02Text = (TextView)vistaFragment.findViewById(R.id.V_Niv02tvFicha02_preg01_Text2);
        V_tvFicha02_preg03Text = (TextView)vistaFragment.findViewById(R.id.V_tvFicha02_preg03Text);
        V_tvFicha02_preg04Text = (TextView)vistaFragment.findViewById(R.id.V_tvFicha02_preg04Text);
        V_etFicha02_RespText21 = (EditText)vistaFragment.findViewById(R.id.V_etFicha02_RespText21);
        V_etFicha02_RespText22 = (EditText)vistaFragment.findViewById(R.id.V_etFicha02_RespText22);
        // Both fields get a Done action on the keyboard and the plain text input class, without
        // changing their key listener.
        V_etFicha02_RespText21.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha02_RespText21.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha02_RespText22.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha02_RespText22.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha02_RespText21.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers compute the same rule from both fields, so typing in either one
                // re-checks the pair. The non-short-circuit & evaluates both lengths but gives the
                // same result as &&. Example: "abc" and "" gives false, so the button stays
                // disabled.
                boolean hab = V_etFicha02_RespText21.getText().length()>0 & V_etFicha02_RespText22.getText().length()>0;
                if (hab)
                    HabilitarBotones(true);
                else
                    HabilitarBotones(false);
            }
        });
        V_etFicha02_RespText22.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hab = V_etFicha02_RespText21.getText().length()>0 & V_etFicha02_RespText22.getText().length()>0;
                if (hab)
                    HabilitarBotones(true);
                else
                    HabilitarBotones(false);
            }
        });
        // The listeners are attached before answers are restored. The setText calls in
        // CargarRespuestasAnt therefore fire them, and a student with two saved answers sees the
        // button enabled at once.
        CargarTexto();
        CargarRespuestasAnt();
        return vistaFragment;
    }

    /**
     * Keeps the button's enabled state and its background drawable in step. btnSiguientePregunta
     * must already be assigned, which onCreateView does before its first call.
     */
    private void HabilitarBotones(boolean estado){
        btnSiguientePregunta.setEnabled(estado);
        if (!estado)
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
    }

    /**
     * Fills the four labels from the first row matching the language id. The while with break runs
     * its body at most once, acting as an if, so with no matching row the labels keep their layout
     * text.
     */
    private void CargarTexto(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String IdIdioma = pref.getIDIOMA();

        // Each database method opens its own helper and database and closes both before returning,
        // so no connection is held between calls.
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursorVARIABLES = db.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_text where ididioma=?",
                new String[]{String.valueOf(IdIdioma)});

        while (cursorVARIABLES.moveToFirst()){
            V_tvFicha02_preg01Text.setText(cursorVARIABLES.getString(3));
            V_tvFicha02_preg02Text.setText(cursorVARIABLES.getString(4));
            V_tvFicha02_preg03Text.setText(cursorVARIABLES.getString(5));
            V_tvFicha02_preg04Text.setText(cursorVARIABLES.getString(6));
            break;
        }
        cursorVARIABLES.close();
        db.close();

    }

    /**
     * Restores the answers from columns 1 and 2 of the student's first response row. With no row,
     * the fields stay empty and the button stays disabled.
     */
    private void CargarRespuestasAnt(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String IdAlumno = pref.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor2 = db.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno=?",
                new String[]{String.valueOf(IdAlumno)});
        while (cursor2.moveToFirst()) {
            V_etFicha02_RespText21.setText(cursor2.getString(1));
            V_etFicha02_RespText22.setText(cursor2.getString(2));
            break;
        }
        cursor2.close();
        db.close();
    }

    /**
     * Saves both answers. If a response row exists for the student, only the first one is updated,
     * matched by its first column as id_trampaV. Otherwise a new row with id_alumno and both
     * answers is inserted.
     */
    private void GuardarRespuestas(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String IdAlumno = pref.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // These values are used only by the insert branch below.
        ContentValues valnewrowRC = new ContentValues();
        valnewrowRC.put("id_alumno", IdAlumno);
        valnewrowRC.put("nom_trampaV", V_etFicha02_RespText21.getText().toString());
        valnewrowRC.put("que_atrapaV", V_etFicha02_RespText22.getText().toString());

        Cursor cursor2 = db.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno=?",
                new String[]{String.valueOf(IdAlumno)});
        while (cursor2.moveToFirst()) {
            String queryU = "update vciclo_niv01_ficha02_resp set nom_trampaV=?,que_atrapaV=? where id_trampaV=?";
            db.execSQL(queryU, new Object[]{V_etFicha02_RespText21.getText().toString(),
                    V_etFicha02_RespText22.getText().toString(), cursor2.getString(0)});
            break;
        }

        // moveToFirst is called again to tell the two cases apart. It is false only when the query
        // returned no rows, so an update and an insert never both happen.
        if (!cursor2.moveToFirst()){
            idRespuestaFicha = db.insert("vciclo_niv01_ficha02_resp", null, valnewrowRC);
        }
        cursor2.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving in onPause stores the answers each time the fragment leaves the foreground, which
        // comes before its view and fields are destroyed.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
