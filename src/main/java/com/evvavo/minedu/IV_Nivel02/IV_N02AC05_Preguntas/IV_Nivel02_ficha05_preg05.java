/*
 * Shows a free-text question, restores the student's earlier answer from the local SQLite answer
 * row, and saves the text back each time the fragment pauses. The "next" button belongs to the
 * host activity and is enabled only while the field is non-empty. The text watcher is registered
 * before CargarRespuestasAnt runs, so restoring a saved answer also enables the button.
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

public class IV_Nivel02_ficha05_preg05 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    TextView IV_tvNiv02_fic05_pg5_text1;
    EditText etIV_Niv02_fic05_resp51;
    Button btnSiguientePregunta;

    public IV_Nivel02_ficha05_preg05() {
    }

    public static IV_Nivel02_ficha05_preg05 newInstance(String param1, String param2) {
        IV_Nivel02_ficha05_preg05 fragment = new IV_Nivel02_ficha05_preg05();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changes the enabled state and the background drawable together, so a disabled button also
     * looks disabled.
     */
    private void HabilitarBotones(boolean estado){
        btnSiguientePregunta.setEnabled(estado);
        if(estado==false)
        {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }
        else
        {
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
        View v=inflater.inflate(R.layout.fragment_i_v__nivel02_ficha05_preg05, container, false);
        // The button is found through the activity, not this fragment's view, because it lives in
        // the host layout that these question fragments share by id.
        btnSiguientePregunta=(Button)getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic05);
        // Starts disabled; the text watcher enables it once the field has text.
        HabilitarBotones(false);

        IV_tvNiv02_fic05_pg5_text1=(TextView)v.findViewById(R.id.IV_tvNiv02_fic05_pg5_text1);
        etIV_Niv02_fic05_resp51=(EditText)v.findViewById(R.id.etIV_Niv02_fic05_resp51);

        // afterTextChanged checks the field length after each edit. The setText call in
        // CargarRespuestasAnt triggers it too, which enables the button for a restored answer.
        etIV_Niv02_fic05_resp51.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(etIV_Niv02_fic05_resp51.getText().length()>0)
                {
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });
        // Both loaders fill views bound above, and CargarRespuestasAnt relies on the watcher
        // already being attached.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return v;
    }

    /**
     * Locates the student's row through USUARIO_ID from preferences, takes only the first match,
     * and does nothing if there is no row. The answer is bound as an argument rather than placed
     * in the SQL text, so any characters are stored as typed.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID=preferencias.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db= conn.getWritableDatabase();
        Cursor fila_animales =db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_resp where id_alumno='"+USUARIO_ID+"'",null);
        if(fila_animales.moveToFirst())
        {
            // The row to update is chosen by the value in its first column, not by the student id.
            db.execSQL("update " + "ivciclo_niv02_ficha_05_resp set " +
                    "elegi_animales=?"+
                    " where id_animales='" + fila_animales.getString(0) + "'",
                    new Object[]{etIV_Niv02_fic05_resp51.getText().toString()});

        }
        fila_animales.close();
        db.close();
    }

    /**
     * Restores the saved answer from column 14 by position. Without a row for the student, the
     * field stays empty and the button disabled.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID=preferencias.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db= conn.getWritableDatabase();
        Cursor fila_animales =db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_resp where id_alumno='"+USUARIO_ID+"'",null);
        if(fila_animales.moveToFirst())
        {
            etIV_Niv02_fic05_resp51.setText(fila_animales.getString(14));
        }
        fila_animales.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause, including an empty field, which overwrites any earlier answer with
        // an empty string.
        GuardarRespuestas();
    }

    /**
     * Loads the prompt for the language id from preferences, joining columns 22 and 23 by position
     * with a line break between them. If that language has no row, the text view keeps its layout
     * default.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db= conn.getWritableDatabase();
        Cursor fila_animales =db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_animales where ididioma='"+preferencias.getIDIOMA()+"'",null);
        if(fila_animales.moveToFirst())
        {
            IV_tvNiv02_fic05_pg5_text1.setText(fila_animales.getString(22)+"\n"+fila_animales.getString(23));
        }
        fila_animales.close();
        db.close();
    }

    public interface OnFragmentInteractionListener {

    }
}
