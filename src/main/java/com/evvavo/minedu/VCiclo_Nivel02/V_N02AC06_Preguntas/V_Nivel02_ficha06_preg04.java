/*
 * Free-text question: shows its prompt, preloads the student's earlier answer, and writes the
 * field into the student's answer row each time the fragment pauses. The host activity's Next
 * button is enabled only while the field holds at least one character; a text watcher keeps that
 * state current as the student types.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas;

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
 * Free-text question. The answer is stored in comporta_animal_ficha06 of the student's answer row.
 */
public class V_Nivel02_ficha06_preg04 extends Fragment {

    TextView V_Niv02tvFicha06_preg04_Text1;
    EditText V_etFicha06_RespText41;
    Button btnSiguientePregunta;

    public interface OnFragmentInteractionListener {
    }

    private void HabilitarBotones(boolean valor) {
        btnSiguientePregunta.setEnabled(valor);
        if (valor == false) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_v__nivel02_ficha06_preg04, container, false);
        // Next is looked up in the host activity's layout, so the host must contain this id; it
        // starts disabled.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic06);
        HabilitarBotones(false);

        V_Niv02tvFicha06_preg04_Text1 = (TextView) view.findViewById(R.id.V_Niv02tvFicha06_preg04_Text1);
        V_etFicha06_RespText41 = (EditText) view.findViewById(R.id.V_etFicha06_RespText41);
        // The Done IME action and the raw text input type are set together so the soft keyboard
        // offers Done for this field.
        V_etFicha06_RespText41.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha06_RespText41.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha06_RespText41.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit: typing the first character enables Next and
                // deleting the last one disables it.
                if (V_etFicha06_RespText41.getText().length()>0){
                    HabilitarBotones(true);
                }else HabilitarBotones(false);
            }
        });

        // The watcher is registered before CargarRespuestasAnt, so the setText of a saved
        // non-empty answer triggers afterTextChanged and enables Next.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return  view;
    }

    /**
     * Writes the field's current text, an empty string included, into the row matched by user id,
     * using column 0 as the key; with no row, nothing is saved.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_resp where id_alumno=?",new String[]{preferencias.getUSUARIO_ID()});
        if (c.moveToFirst()){
            db.execSQL("update vciclo_niv02_ficha06_seres_resp set comporta_animal_ficha06=? where id_niv02_seresV=?",
                    new Object[]{V_etFicha06_RespText41.getText().toString(), c.getString(0)});
        }
        c.close();
        db.close();
    }

    private void CargarRespuestasAnt(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_resp where id_alumno=?",new String[]{preferencias.getUSUARIO_ID()});
        if (c.moveToFirst()){
            // Column 6: comporta_animal_ficha06
            V_etFicha06_RespText41.setText(c.getString(6));
        }
        c.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause without checking for changes, so an unchanged answer is written
        // again.
        GuardarRespuestas();
    }

    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_text where ididioma=?",new String[]{preferencias.getIDIOMA()});
        if (c.moveToFirst()) {
            // Column 12 of the language row is this question's prompt.
            V_Niv02tvFicha06_preg04_Text1.setText(c.getString(12));
        }
        c.close();
        db.close();
    }
}
