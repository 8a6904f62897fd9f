/*
 * Shows the third question of the sheet as two free-text answers, with labels read from a local
 * SQLite table for the chosen language and earlier answers restored for the current student.
 * onCreateView wires the views, disables the host activity's Next button, then loads labels and
 * stored answers. Filling the fields fires the text watchers, which enable Next only when both
 * answers are non-empty. onPause writes both answers back into the student's existing answer row,
 * so each visit edits that same row rather than adding one.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC02_Preguntas;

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

public class IV_Nivel02_ficha02_preg03 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    EditText etIV_Niv02_fic02_resp31;
    EditText etIV_Niv02_fic02_resp32;

    /**
     * Belongs to the host activity's layout, not to this fragment's view; preg04 looks it up by
     * the same id, so both questions drive one shared button.
     */
    Button btnSiguientePregunta;

    TextView IV_tvNiv02_fic02_pg3_text1;
    TextView IV_tvNiv02_fic02_pg3_text2;
    TextView IV_tvNiv02_fic02_pg3_text3;
    TextView IV_tvNiv02_fic02_pg3_text4;


    private String mParam1;
    private String mParam2;

    public IV_Nivel02_ficha02_preg03() {

    }

    public static IV_Nivel02_ficha02_preg03 newInstance(String param1, String param2) {
        IV_Nivel02_ficha02_preg03 fragment = new IV_Nivel02_ficha02_preg03();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Enables or disables the shared Next button and swaps its background so the disabled state is
     * visible; callers pass true only when every answer of this question is filled.
     */
    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);
        if(habilitar==false)
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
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
        View v = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha02_preg03, container, false);
        // Found through the activity, so the activity must already hold this button when the view
        // is created, and it must be assigned before HabilitarBotones runs just below.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic02);
        HabilitarBotones(false);
        IV_tvNiv02_fic02_pg3_text1 = (TextView) v.findViewById(R.id.IV_tvNiv02_fic02_pg3_text1);
        IV_tvNiv02_fic02_pg3_text2 = (TextView) v.findViewById(R.id.IV_tvNiv02_fic02_pg3_text2);
        IV_tvNiv02_fic02_pg3_text3 = (TextView) v.findViewById(R.id.IV_tvNiv02_fic02_pg3_text3);
        IV_tvNiv02_fic02_pg3_text4 = (TextView) v.findViewById(R.id.IV_tvNiv02_fic02_pg3_text4);

        etIV_Niv02_fic02_resp31 = (EditText) v.findViewById(R.id.etIV_Niv02_fic02_resp31);
        etIV_Niv02_fic02_resp32 = (EditText) v.findViewById(R.id.etIV_Niv02_fic02_resp32);

        // Gives the keyboard a Done action; setRawInputType sets only the keyboard's input class,
        // without the transformation setInputType would also apply to the view.
        etIV_Niv02_fic02_resp31.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic02_resp31.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etIV_Niv02_fic02_resp32.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic02_resp32.setRawInputType(InputType.TYPE_CLASS_TEXT);


        // Both watchers run the same check on both fields, so editing either one re-evaluates the
        // button; e.g. clearing resp32 while resp31 still holds text gives text2 = 0 and disables
        // Next.
        etIV_Niv02_fic02_resp31.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int text1 = etIV_Niv02_fic02_resp31.getText().length() > 0 ? 1 : 0;
                int text2 = etIV_Niv02_fic02_resp32.getText().length() > 0 ? 1 : 0;
                if(text1==1 & text2==1)
                    HabilitarBotones(true);
                else
                    HabilitarBotones(false);
            }
        });
        etIV_Niv02_fic02_resp32.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int text1 = etIV_Niv02_fic02_resp31.getText().length() > 0 ? 1 : 0;
                int text2 = etIV_Niv02_fic02_resp32.getText().length() > 0 ? 1 : 0;
                if(text1==1 & text2==1)
                    HabilitarBotones(true);
                else
                    HabilitarBotones(false);
            }
        });
        // Labels first, then answers: setText on the restored answers fires the watchers above, so
        // a student with both answers already saved gets Next enabled without typing anything.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return v;
    }

    private void CargarTextoIdioma(){
        Preferencias prefs = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conexBD = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db = conexBD.getWritableDatabase();
        // Takes the first row for the language code kept in Preferencias; columns 7 to 10 hold
        // this question's four labels, and with no matching row the labels keep their layout text.
        Cursor cfilas = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio where ididioma='"  +
                prefs.getIDIOMA() + "'", null);
        if (cfilas.moveToFirst()) {
            IV_tvNiv02_fic02_pg3_text1.setText(cfilas.getString(7));
            IV_tvNiv02_fic02_pg3_text2.setText(cfilas.getString(8));
            IV_tvNiv02_fic02_pg3_text3.setText(cfilas.getString(9));
            IV_tvNiv02_fic02_pg3_text4.setText(cfilas.getString(10));
        }
        cfilas.close();
        db.close();
    }

    private void CargarRespuestasAnt() {
        Preferencias prefs = new Preferencias(getActivity().getBaseContext());
        String idalumno = prefs.getUSUARIO_ID();

        ListSQLiteHelper conexBD = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db = conexBD.getWritableDatabase();
        // The answers sit in columns 4 and 5 of the student's first matching row; with no row both
        // fields stay empty and Next stays disabled.
        Cursor consulta = db.rawQuery( "SELECT * FROM  ivciclo_niv02_ficha_02_espacio_resp where id_alumno='"+ idalumno +"'", null);
        if(consulta.moveToFirst()) {
            etIV_Niv02_fic02_resp31.setText(consulta.getString(4));
            etIV_Niv02_fic02_resp32.setText(consulta.getString(5));
        }
        consulta.close();
        db.close();
    }

    private void GuardarRespuestas() {
        Preferencias prefs = new Preferencias(getActivity().getBaseContext());
        String idalumno = prefs.getUSUARIO_ID();

        ListSQLiteHelper conexBD = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db = conexBD.getWritableDatabase();
        Cursor consulta = db.rawQuery( "SELECT * FROM  ivciclo_niv02_ficha_02_espacio_resp where id_alumno='"+ idalumno +"'", null);
        // Only an existing row is updated and none is inserted, so the answers are stored only if
        // a row for this student was created elsewhere.
        if(consulta.moveToFirst()) {
            // Answers are bound as parameters so quotes in the text cannot break the statement
            String sqlupdate = "update ivciclo_niv02_ficha_02_espacio_resp set nom_lugar2_espacio=?" +
                    ",significado_espacio=?" +
                    " where id_espacio=?";
            // The row is chosen by id_espacio, read from column 0 of the first row matched for
            // this student.
            db.execSQL(sqlupdate, new Object[]{etIV_Niv02_fic02_resp31.getText().toString(),
                    etIV_Niv02_fic02_resp32.getText().toString(), consulta.getString(0)});
        }
        consulta.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the answers when the student moves to another question or
        // leaves the screen, and it writes them even when the fields are empty.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {

    }
}
