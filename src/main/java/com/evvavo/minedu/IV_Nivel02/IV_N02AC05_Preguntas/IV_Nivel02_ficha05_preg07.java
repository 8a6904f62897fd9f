/*
 * Runs a question screen with two free-text answers, and the host activity's Next button is
 * enabled only while both fields are non-empty. When the view is created, the fragment loads both
 * prompts for the current language, then restores earlier answers from the student's response row.
 * Two identical text watchers keep the button state in step with the fields. When the fragment
 * pauses with both fields filled, it writes both answers back and marks this ficha's state for the
 * student.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

public class IV_Nivel02_ficha05_preg07 extends Fragment {


    EditText etIV_Niv02_fic05_resp71;
    EditText etIV_Niv02_fic05_resp72;

    TextView IV_tvNiv02_fic05_pg7_text1;
    TextView IV_tvNiv02_fic05_pg7_text2;


    Button btnSiguientePregunta;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Sets the enabled state of the shared Next button and swaps its background between the
     * disabled and animated drawables.
     */
    private void HabilitarBotones(boolean enabled) {
        btnSiguientePregunta.setEnabled(enabled);
        if(enabled==false) btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
    }
    public IV_Nivel02_ficha05_preg07() {

    }


    /**
     * The two strings go into the arguments bundle and are read back into mParam1 and mParam2 in
     * onCreate.
     */
    public static IV_Nivel02_ficha05_preg07 newInstance(String param1, String param2) {
        IV_Nivel02_ficha05_preg07 fragment = new IV_Nivel02_ficha05_preg07();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_i_v__nivel02_ficha05_preg07, container, false);
        // The button belongs to the activity's layout and starts disabled. Only the watchers below
        // can enable it.
        btnSiguientePregunta=(Button)getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic05);
        HabilitarBotones(false);

        IV_tvNiv02_fic05_pg7_text1=(TextView )v.findViewById(R.id.IV_tvNiv02_fic05_pg7_text1);
        IV_tvNiv02_fic05_pg7_text2=(TextView )v.findViewById(R.id.IV_tvNiv02_fic05_pg7_text2);

        etIV_Niv02_fic05_resp71=(EditText)v.findViewById(R.id.etIV_Niv02_fic05_resp71);
        etIV_Niv02_fic05_resp72=(EditText)v.findViewById(R.id.etIV_Niv02_fic05_resp72);

        // Both watchers run the same check, so an edit in either field re-evaluates the button
        // against both.
        etIV_Niv02_fic05_resp71.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean c1 = etIV_Niv02_fic05_resp71.getText().length() > 0;
                boolean c2 = etIV_Niv02_fic05_resp72.getText().length() > 0;


                if(c1&c2 ) {
                    HabilitarBotones(true);

                } else {
                    HabilitarBotones(false);
                }
            }
        });
        // Mirrors the first watcher. For example, with field 1 filled, typing one character here
        // enables Next, and clearing it disables Next again.
        etIV_Niv02_fic05_resp72.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean c1 = etIV_Niv02_fic05_resp71.getText().length() > 0;
                boolean c2 = etIV_Niv02_fic05_resp72.getText().length() > 0;


                if(c1&c2 ) {
                    HabilitarBotones(true);

                } else {
                    HabilitarBotones(false);
                }
            }
        });


        // No explicit button check follows the restore, because each setText fires the watchers.
        // The first setText leaves field 2 empty and disables Next, while the second enables Next
        // if both stored answers have text.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return v;

    }

    /**
     * Writes both answers into the student's first response row, matched by its first column, then
     * sets the ficha state. If the student has no response row, neither update runs.
     */
    private void GuardarRespuestas() {

        Preferencias pref= new Preferencias(getActivity().getBaseContext());
        String iD_Alumno=pref.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor c2;
        c2 = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_resp where id_alumno='"+iD_Alumno+"'",null);
        if (c2.moveToFirst()) {

            db.execSQL("update ivciclo_niv02_ficha_05_resp set apendido_animales1=?, apendido_animales2=?  where id_animales=?",
                    new Object[]{etIV_Niv02_fic05_resp71.getText().toString(), etIV_Niv02_fic05_resp72.getText().toString(), c2.getString(0)});
            // Sets the ficha state to '1' for this student every time answers are saved.
            db.execSQL("update iv_alumno_fichas_estado set niv02_ficha05_estado='1' where id_alumno='"+iD_Alumno+"'");
        }
        c2.close();
        db.close();


    }
    /**
     * Restores the two answers from columns 17 and 18 of the student's first response row. If no
     * row exists, the fields and the button are left untouched.
     */
    private void CargarRespuestasAnt() {

        Preferencias pref= new Preferencias(getActivity().getBaseContext());
        String iD_Alumno=pref.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor c2;
        c2 = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_resp where id_alumno='"+iD_Alumno+"'",null);
        if (c2.moveToFirst()) {
            etIV_Niv02_fic05_resp71.setText(c2.getString(17));
            etIV_Niv02_fic05_resp72.setText(c2.getString(18));

        }
        c2.close();
        db.close();
    }
    @Override
    public void onPause() {
        super.onPause();

            // Saves only when both fields have text, as Next requires, so cleared fields do not
            // overwrite the stored answers.
            if(etIV_Niv02_fic05_resp71.getText().length() > 0 & etIV_Niv02_fic05_resp72.getText().length() > 0) {
                GuardarRespuestas();
            }
        }




    /**
     * Fills the two prompts from columns 25 and 26 of the first row matching the language
     * preference.
     */
    private void CargarTextoIdioma() {
        Preferencias preferencias=new Preferencias(this.getActivity().getBaseContext());

        ListSQLiteHelper conn = new ListSQLiteHelper(this.getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor  c;
        c = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_animales where ididioma='"+preferencias.getIDIOMA()+"'",null);
        if (c.moveToFirst()) {
            IV_tvNiv02_fic05_pg7_text1.setText(c.getString(25));
            IV_tvNiv02_fic05_pg7_text2.setText(c.getString(26));
        }
        c.close();
        db.close();
    }


    public interface OnFragmentInteractionListener {
    }
}
