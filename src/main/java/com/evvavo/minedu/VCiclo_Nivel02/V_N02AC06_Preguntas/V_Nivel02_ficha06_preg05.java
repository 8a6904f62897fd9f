/*
 * Free-text question that reloads the student's previous reply and saves the field whenever the
 * fragment pauses. The host's Next button tracks whether the field is empty through a text
 * watcher, so the student can advance only with a non-empty reply. The prompt comes from column 13
 * of the language row and the reply lives in column 7 of the answer row.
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
 * Free-text question. The answer is stored in opinion_mayores_ficha06 of the student's answer row.
 */
public class V_Nivel02_ficha06_preg05 extends Fragment {

    TextView V_Niv02tvFicha06_preg05_Text1;
    EditText V_etFicha06_RespText51;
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
        View view=inflater.inflate(R.layout.fragment_v__nivel02_ficha06_preg05, container, false);
        // Found in the host activity, not in this fragment's view; it starts disabled until text
        // is present.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic06);
        HabilitarBotones(false);

        V_Niv02tvFicha06_preg05_Text1 = (TextView) view.findViewById(R.id.V_Niv02tvFicha06_preg05_Text1);
        V_etFicha06_RespText51 = (EditText) view.findViewById(R.id.V_etFicha06_RespText51);
        // Together these give the soft keyboard a Done action for this single field.
        V_etFicha06_RespText51.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha06_RespText51.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha06_RespText51.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty content enables Next; clearing the field disables it again.
                if (V_etFicha06_RespText51.getText().length()>0){
                    HabilitarBotones(true);
                }else HabilitarBotones(false);
            }
        });

        // Registering the watcher first matters: CargarRespuestasAnt's setText fires it, so a
        // stored reply enables Next immediately.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return  view;
    }

    /**
     * The student's row is found by user id and updated by its column-0 key; the current text is
     * written even when empty, and nothing happens when the row is missing.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_resp where id_alumno=?",new String[]{preferencias.getUSUARIO_ID()});
        if (c.moveToFirst()){
            db.execSQL("update vciclo_niv02_ficha06_seres_resp set opinion_mayores_ficha06=? where id_niv02_seresV=?",
                    new Object[]{V_etFicha06_RespText51.getText().toString(), c.getString(0)});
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
            // Column 7: opinion_mayores_ficha06
            V_etFicha06_RespText51.setText(c.getString(7));
        }
        c.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, including when the host replaces this fragment with the next one.
        GuardarRespuestas();
    }

    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_text where ididioma=?",new String[]{preferencias.getIDIOMA()});
        if (c.moveToFirst()) {
            // Only the prompt column is read from the row for the stored language.
            V_Niv02tvFicha06_preg05_Text1.setText(c.getString(13));
        }
        c.close();
        db.close();
    }
}
