/*
 * Shows question 1's text and keeps the pupil's written answer in the per-pupil answer table.
 * onCreateView disables the host's shared Next button and attaches a watcher that enables it while
 * the field is non-empty. It then loads the question text and any saved answer. onPause writes the
 * field into resp_preg01 of the pupil's row, updating it if one exists or inserting it otherwise.
 * Questions 2 to 4 write their own columns of that same row, so whichever step saves first creates
 * it.
 */
package com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas;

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
 * Question 1 of worksheet one of level 3, with one written answer. Next stays disabled until
 * the field holds text; the answer is saved on every pause and shown again when the step returns.
 */
public class IV_Nivel03_ficha01_preg01 extends Fragment {

    /**
     * Belongs to the host activity, not to this fragment's view, and is shared with the other
     * steps.
     */
    Button btnSiguientePregunta;
    TextView IV_tvNiv03_fic01_pg1_text1;
    EditText etIV_Niv03_fic01_resp11;

    /**
     * Keeps the enabled state and the background drawable in step, so a disabled button never
     * shows the animated look.
     */
    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);
        if(!habilitar){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View vista= inflater.inflate(R.layout.fragment_i_v__nivel03_ficha01_preg01, container, false);
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguiente_IV_NIV03Fic01);
        // Resets the shared button, since the previous step may have left it enabled.
        HabilitarBotones(false);
        IV_tvNiv03_fic01_pg1_text1 = (TextView)vista.findViewById(R.id.IV_tvNiv03_fic01_pg1_text1);
        etIV_Niv03_fic01_resp11 = (EditText)vista.findViewById(R.id.etIV_Niv03_fic01_resp11);
        // Setting only the raw input type changes what the keyboard is told, not the view's own
        // behaviour. Text without the multi-line flag lets the keyboard offer Done instead of a
        // newline key.
        etIV_Niv03_fic01_resp11.setImeOptions( EditorInfo.IME_ACTION_DONE );
        etIV_Niv03_fic01_resp11.setRawInputType( InputType.TYPE_CLASS_TEXT );

        etIV_Niv03_fic01_resp11.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked after every edit: clearing the field to "" disables Next, and typing
                // "a" enables it. A field holding only spaces still counts as answered.
                HabilitarBotones(etIV_Niv03_fic01_resp11.getText().length()>0);
            }
        });
        CargarTextoIdioma();
        // Runs after the watcher is attached, so a restored answer also enables Next.
        CargarRespuestasAnt();
        return vista;
    }

    private void CargarTextoIdioma(){
        Preferencias preferencias =new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM  ivciclo_niv03_ficha_01 where ididioma=?",
                new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (c.moveToFirst()) {
            // Column 4 holds question 1 and the intro uses column 3, so question n sits at index n
            // + 3 in this row.
            IV_tvNiv03_fic01_pg1_text1.setText(c.getString(4));
        }
        c.close();
        db.close();
    }

    private void CargarRespuestasAnt(){
        Preferencias preferencias =new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM  ivciclo_niv03_ficha_01_resp where id_alumno=?",
                new String[]{String.valueOf(preferencias.getUSUARIO_ID())});
        if (c.moveToFirst()) {
            // Column 2 is read back as this answer. Steps 2 to 4 read columns 3 to 5, so answer n
            // is at index n + 1.
            etIV_Niv03_fic01_resp11.setText(c.getString(2));
        }
        c.close();
        db.close();
    }

    /**
     * One answer row per pupil: inserted by the first step saved, updated by the others.
     */
    private void GuardarRespuestas(){
        String id_alumno = new Preferencias(getActivity().getBaseContext()).getUSUARIO_ID();
        String respuesta = etIV_Niv03_fic01_resp11.getText().toString();
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // Looks up the pupil's row by the id in preferences. If several rows match, only the first
        // is updated.
        Cursor c = db.rawQuery("SELECT * FROM  ivciclo_niv03_ficha_01_resp where id_alumno=?",
                new String[]{String.valueOf(id_alumno)});
        if (c.moveToFirst()) {
            // Column 0 is taken as the row's id_resp. Only resp_preg01 is set, so answers already
            // stored by the other steps stay as they are.
            db.execSQL("update ivciclo_niv03_ficha_01_resp set resp_preg01=? where id_resp=?",
                    new Object[]{respuesta, c.getString(0)});
        }else{
            // The new row carries only id_alumno and this answer; the other answer columns take
            // whatever defaults the table defines.
            ContentValues values=new ContentValues();
            values.put("id_alumno",id_alumno);
            values.put("resp_preg01",respuesta);
            db.insert("ivciclo_niv03_ficha_01_resp",null,values);
        }
        c.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause, whatever the field holds, even empty text. The view still exists
        // at this point, so reading the field works.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {}
}
