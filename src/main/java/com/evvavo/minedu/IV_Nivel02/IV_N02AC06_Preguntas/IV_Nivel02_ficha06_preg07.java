/*
 * Shows two question texts chosen by the stored language, plus a free-text answer field. The
 * answer is loaded from the student's row in ivciclo_niv02_ficha_06_resp and written back on
 * pause, and each save also sets this sheet's state to '1' in iv_alumno_fichas_estado. A
 * TextWatcher keeps the host activity's Next button enabled only while the field holds text.
 * onCreateView disables Next first, then loads the texts and the stored answer; the answer's
 * setText fires the watcher, which enables Next when that answer is non-empty.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC06_Preguntas;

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

public class IV_Nivel02_ficha06_preg07 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    TextView IV_tvNiv02_fic06_pg7_text1,IV_tvNiv02_fic06_pg7_text2;
    EditText etIV_Niv02_fic06_resp71;

    /**
     * Uses the same host-activity button id as the image question fragment, so each fragment
     * resets the shared Next button when its view is created.
     */
    Button  btnSiguientePregunta;

    public IV_Nivel02_ficha06_preg07() {
        // Required empty public constructor
    }

    public static IV_Nivel02_ficha06_preg07 newInstance(String param1, String param2) {
        IV_Nivel02_ficha06_preg07 fragment = new IV_Nivel02_ficha06_preg07();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sets both the enabled state and the background drawable so the button's look follows whether
     * it can be pressed.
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista= inflater.inflate(R.layout.fragment_i_v__nivel02_ficha06_preg07, container, false);
        // The button belongs to the activity's layout, so it is found through getActivity() and
        // must be set before HabilitarBotones is called.
        btnSiguientePregunta=getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic06);
        HabilitarBotones(false);

        IV_tvNiv02_fic06_pg7_text1=(TextView) vista.findViewById(R.id.IV_tvNiv02_fic06_pg7_text1);
        IV_tvNiv02_fic06_pg7_text2=(TextView) vista.findViewById(R.id.IV_tvNiv02_fic06_pg7_text2);

        etIV_Niv02_fic06_resp71=(EditText)vista.findViewById(R.id.etIV_Niv02_fic06_resp71);
        // afterTextChanged fires both for typing and for the setText in CargarRespuestasAnt, so a
        // loaded answer updates Next as well.
        etIV_Niv02_fic06_resp71.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing one character enables Next, and deleting it again disables
                // Next.
                if (etIV_Niv02_fic06_resp71.getText().length() > 0) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });

        // Runs after the watcher is attached, so loading the stored answer also sets the Next
        // state.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return vista;
    }

    /**
     * Columns 18 and 19 of the language row hold this question's two texts; with no matching row
     * both TextViews keep their layout text.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper admin=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_peces "+
                "where ididioma="+"'"+preferencias.getIDIOMA()+"'", null);

        if(fila.moveToFirst()){
            IV_tvNiv02_fic06_pg7_text1.setText(fila.getString(18));
            IV_tvNiv02_fic06_pg7_text2.setText(fila.getString(19));
        }
        fila.close();
        db.close();
    }

    /**
     * Updates only an existing row, found by user id and addressed by its id_peces from column 0;
     * with no row, neither the answer nor the sheet state is written.
     */
    private void GuardarRespuestas(){

        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String usuario_ID=preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin=new ListSQLiteHelper(this.getActivity(),"administracion",null,1);
        SQLiteDatabase db=admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_resp "+
                "where id_alumno="+"'"+usuario_ID+"'", null);
        if (fila.moveToFirst()) {
            // The answer is typed by the user, so it is bound rather than concatenated
            db.execSQL("update ivciclo_niv02_ficha_06_resp "+
                    "set aprendido_peces=?"+
                    "  where id_peces=?",
                    new Object[]{etIV_Niv02_fic06_resp71.getText().toString(), fila.getString(0)});
            // Runs on every save, which onPause makes only when the answer holds text.
            db.execSQL("update iv_alumno_fichas_estado set niv02_ficha06_estado='1' where id_alumno="+"'"+usuario_ID+"'");
        }
        fila.close();
        db.close();
    }

    /**
     * Column 11 holds the stored answer. A null value leaves the field empty and Next disabled,
     * and with no row the field keeps its layout content.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String usuario_ID=preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=admin.getWritableDatabase();
        Cursor fila = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_resp "+
                "where id_alumno="+"'"+usuario_ID+"'", null);

        if (fila.moveToFirst()) {
            etIV_Niv02_fic06_resp71.setText(fila.getString(11));
        }
        fila.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves only when the field holds text, as Next requires, so an emptied field does not
        // overwrite the stored answer.
        if (etIV_Niv02_fic06_resp71.getText().length() > 0) {
            GuardarRespuestas();
        }
    }

    public interface OnFragmentInteractionListener {
    }
}
