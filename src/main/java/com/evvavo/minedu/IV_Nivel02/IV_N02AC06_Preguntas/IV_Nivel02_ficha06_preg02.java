/*
 * Presents the second question of the sheet: three prompt texts loaded by language and two answer
 * fields. The shared Next button in the host activity starts disabled, and watchers on both fields
 * enable it only while both hold text. Saved answers are restored from the student's resp row when
 * the view is built and written back on pause, but only by updating that row. The row is created
 * by the first question screen, so if it is missing, nothing from this screen is stored.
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

public class IV_Nivel02_ficha06_preg02 extends Fragment {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Button btnSiguientePregunta;

    /**
     * Prompt labels, filled from columns 10 to 12 of the language row.
     */
    TextView IV_tvNiv02_fic06_pg2_text1, IV_tvNiv02_fic06_pg2_text2, IV_tvNiv02_fic06_pg2_text3;
    /**
     * Answer fields, stored as no_encuentran_peces and razon_peces in the resp table.
     */
    EditText etIV_Niv02_fic06_resp21,etIV_Niv02_fic06_resp22;

    public static IV_Nivel02_ficha06_preg02 newInstance(String param1, String param2) {
        IV_Nivel02_ficha06_preg02 fragment = new IV_Nivel02_ficha06_preg02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void HabilitarBotones(boolean valor) {
        btnSiguientePregunta.setEnabled(valor);

        if(valor==false){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }
    public IV_Nivel02_ficha06_preg02() {
        // Required empty public constructor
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
        View v = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha06_preg02, container, false);
        btnSiguientePregunta=(Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic06);
        // Stays disabled until both answers hold text.
        HabilitarBotones(false);


        IV_tvNiv02_fic06_pg2_text1 =(TextView) v.findViewById(R.id.IV_tvNiv02_fic06_pg2_text1);
        IV_tvNiv02_fic06_pg2_text2 =(TextView) v.findViewById(R.id.IV_tvNiv02_fic06_pg2_text2);
        IV_tvNiv02_fic06_pg2_text3 =(TextView) v.findViewById(R.id.IV_tvNiv02_fic06_pg2_text3);


        etIV_Niv02_fic06_resp21=(EditText) v.findViewById(R.id.etIV_Niv02_fic06_resp21);
        etIV_Niv02_fic06_resp22=(EditText) v.findViewById(R.id.etIV_Niv02_fic06_resp22);

        // Both watchers run the same two-field check. For example, "x" and "" keep the button
        // disabled, and any text typed into the second field then enables it.
        etIV_Niv02_fic06_resp21.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if((etIV_Niv02_fic06_resp21.getText().length()>0)& (etIV_Niv02_fic06_resp22.getText().length()>0)){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);

                }
            }
        });

        etIV_Niv02_fic06_resp22.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if((etIV_Niv02_fic06_resp21.getText().length()>0)& (etIV_Niv02_fic06_resp22.getText().length()>0)){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);

                }
            }
        });


        // The watchers are attached before CargarRespuestasAnt, so restoring two non-empty saved
        // answers enables the button through afterTextChanged.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return v;
    }

    /**
     * Updates only. When the student has a resp row, its two answer columns are set in the row
     * whose id_peces equals the first column of the found row. When there is no row, nothing is
     * inserted and the typed answers are not kept. The columns written by the first question
     * screen are left as they are.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        final String id_alumno = preferencias.getUSUARIO_ID();

        final ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db = conn.getWritableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_resp where id_alumno=?", new String[]{String.valueOf(id_alumno)});
        if (c.moveToFirst()) { //comprueba si hubo resultados
            //Si existe actualiza
            db.execSQL("update ivciclo_niv02_ficha_06_resp set no_encuentran_peces=?, razon_peces=?  where id_peces=?",
                    new Object[]{etIV_Niv02_fic06_resp21.getText().toString(), etIV_Niv02_fic06_resp22.getText().toString(), c.getString(0)});
        }
        c.close();
        db.close();
    }

    /**
     * Restores columns 5 and 6 of the student's first resp row; the first question screen reads
     * its three answers from columns 2 to 4 of the same row.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        final String id_alumno = preferencias.getUSUARIO_ID();

        final ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db =conn.getWritableDatabase();
        Cursor lcursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_resp where id_alumno=?", new String[]{String.valueOf(id_alumno)});

        if (lcursor.moveToFirst()) { //comprueba si hubo resultados
            //cargamos textos
            etIV_Niv02_fic06_resp21.setText(lcursor.getString(5));
            etIV_Niv02_fic06_resp22.setText(lcursor.getString(6));
        }

        lcursor.close();
        conn.close();


    }

    /**
     * Saves on every pause, so the update happens even while the Next button is still disabled.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }

    /**
     * Copies columns 10 to 12 of the first row matching the language into the three labels. The
     * intro uses column 3 of the same row and the first question uses columns 4 to 9.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());

        final ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db =conn.getWritableDatabase();
        Cursor lcursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_peces where ididioma=?", new String[]{String.valueOf(preferencias.getIDIOMA())});

        if (lcursor.moveToFirst()) { //comprueba si hubo resultados
            //cargamos textos

            IV_tvNiv02_fic06_pg2_text1.setText(lcursor.getString(10));
            IV_tvNiv02_fic06_pg2_text2.setText(lcursor.getString(11));
            IV_tvNiv02_fic06_pg2_text3.setText(lcursor.getString(12));
        }

        lcursor.close();
        conn.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
