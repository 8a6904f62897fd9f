/*
 * Shows a free-text question page. The prompt comes from the language table, and the student's
 * earlier answer is loaded from the answer row into the EditText. A TextWatcher enables the shared
 * next button whenever the field holds at least one character and disables it when it is empty.
 * Each pause writes the current text back to the student's row, with no condition.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas;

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

public class IV_Nivel02_ficha04_preg05 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Found in the host activity's layout rather than this fragment's view, so this page shares
     * the button with the other pages of the sheet.
     */
    Button btnSiguientePregunta;
    TextView IV_tvNiv02_fic04_pg5_text1;
    EditText etIV_Niv02_fic04_resp51;

    public static IV_Nivel02_ficha04_preg05 newInstance(String param1, String param2) {
        IV_Nivel02_ficha04_preg05 fragment = new IV_Nivel02_ficha04_preg05();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void HabilitarBotones(boolean Habilitado){
        btnSiguientePregunta.setEnabled(Habilitado);
        if(!Habilitado)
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha04_preg05, container, false);
        // The button starts disabled; restoring a non-empty answer later enables it again through
        // the text watcher.
        btnSiguientePregunta=(Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic04);
        HabilitarBotones(false);
        IV_tvNiv02_fic04_pg5_text1=view.findViewById(R.id.IV_tvNiv02_fic04_pg5_text1);
        etIV_Niv02_fic04_resp51=view.findViewById(R.id.etIV_Niv02_fic04_resp51);
        etIV_Niv02_fic04_resp51.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "a" gives length 1 and enables the button, and deleting it gives
                // length 0 and disables it again.
                if  (etIV_Niv02_fic04_resp51.getText().length()>0)
                {
                    HabilitarBotones(true);
                }
                else
                {
                    HabilitarBotones(false);
                }
            }
        });
        // Loading the saved answer calls setText, which fires afterTextChanged, so the button
        // state follows the restored text; the watcher has to be attached before this call.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return view;
    }

    private void CargarTextoIdioma(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper UsdbH = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase dbt = UsdbH.getWritableDatabase();

        Cursor Lenguaje = dbt.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma where ididioma='" +pref.getIDIOMA()+ "'", null);
        // Only the first row for the stored language is used; column 27 is the prompt, and if no
        // row matches, the layout text is kept.
        if (Lenguaje.moveToFirst()) {
            IV_tvNiv02_fic04_pg5_text1.setText(Lenguaje.getString(27));
        }
        Lenguaje.close();
        dbt.close();
    }

    /**
     * Writes the field's text, empty or not, into the student's first answer row; if the student
     * has no row, nothing is written.
     */
    private void GuardarRespuestas(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID=pref.getUSUARIO_ID();
        ListSQLiteHelper UsdbH = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase dbt = UsdbH.getWritableDatabase();

        Cursor fila = dbt.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma_resp where id_alumno='" +USUARIO_ID+ "'", null);
        if (fila.moveToFirst()) {
            // Both values are bound as arguments, so the text is stored as typed even when it
            // contains quotes; column 0 of the row serves as the id_purma key.
            dbt.execSQL("update ivciclo_niv02_ficha_04_purma_resp set nom_planta_purma=? where id_purma=?",
                    new Object[]{etIV_Niv02_fic04_resp51.getText().toString(), fila.getString(0)});
        }
        fila.close();
        dbt.close();
    }

    private void CargarRespuestasAnt(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID=pref.getUSUARIO_ID();
        ListSQLiteHelper UsdbH = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase dbt = UsdbH.getWritableDatabase();
        Cursor fila = dbt.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma_resp where id_alumno='" +USUARIO_ID+ "'", null);
        if (fila.moveToFirst()) {
            // Column 17 holds the stored answer text.
            etIV_Niv02_fic04_resp51.setText(fila.getString(17));
        }
        fila.close();
        dbt.close();
    }

    /**
     * Saves on every pause, even when the text is unchanged or empty.
     */
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
