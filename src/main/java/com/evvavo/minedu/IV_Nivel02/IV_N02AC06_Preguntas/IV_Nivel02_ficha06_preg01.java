/*
 * Presents the first question of the sheet: six prompt texts loaded by language and three answer
 * fields for one student. The shared Next button in the host activity starts disabled, and a
 * watcher on each field enables it only while all three fields hold text. Previous answers are
 * read back from the resp table when the view is built. onPause writes the current answers back,
 * inserting the student's row if it does not exist yet; the second question screen only updates
 * that row, so it depends on this screen having been paused first.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC06_Preguntas;

import android.content.ContentValues;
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

public class IV_Nivel02_ficha06_preg01 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Button btnSiguientePregunta;

    /**
     * Prompt labels, filled in order from columns 4 to 9 of the language row.
     */
    TextView IV_tvNiv02_fic06_pg1_text1, IV_tvNiv02_fic06_pg1_text2, IV_tvNiv02_fic06_pg1_text3, IV_tvNiv02_fic06_pg1_text4, IV_tvNiv02_fic06_pg1_text5, IV_tvNiv02_fic06_pg1_text6;
    /**
     * Answer fields; their texts are stored as abun_rio_peces, abun_quebrada_peces and
     * abun_cochas_peces in the resp table.
     */
    EditText etIV_Niv02_fic06_resp11,etIV_Niv02_fic06_resp12,etIV_Niv02_fic06_resp13;

    public static IV_Nivel02_ficha06_preg01 newInstance(String param1, String param2) {
        IV_Nivel02_ficha06_preg01 fragment = new IV_Nivel02_ficha06_preg01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same toggle as on the intro screen: the enabled state and the background drawable always
     * change together.
     */
    private void HabilitarBotones(boolean valor) {
        btnSiguientePregunta.setEnabled(valor);

        if(valor==false){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    public IV_Nivel02_ficha06_preg01() {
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
        View v = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha06_preg01, container, false);
        btnSiguientePregunta=(Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic06);
        // Starts disabled; the watchers and the reload of saved answers below decide when the
        // button may be enabled.
        HabilitarBotones(false);

        IV_tvNiv02_fic06_pg1_text1 =(TextView) v.findViewById(R.id.IV_tvNiv02_fic06_pg1_text1);
        IV_tvNiv02_fic06_pg1_text2 =(TextView) v.findViewById(R.id.IV_tvNiv02_fic06_pg1_text2);
        IV_tvNiv02_fic06_pg1_text3 =(TextView) v.findViewById(R.id.IV_tvNiv02_fic06_pg1_text3);
        IV_tvNiv02_fic06_pg1_text4 =(TextView) v.findViewById(R.id.IV_tvNiv02_fic06_pg1_text4);
        IV_tvNiv02_fic06_pg1_text5 =(TextView) v.findViewById(R.id.IV_tvNiv02_fic06_pg1_text5);
        IV_tvNiv02_fic06_pg1_text6 =(TextView) v.findViewById(R.id.IV_tvNiv02_fic06_pg1_text6);

        etIV_Niv02_fic06_resp11=(EditText) v.findViewById(R.id.etIV_Niv02_fic06_resp11);
        etIV_Niv02_fic06_resp12=(EditText) v.findViewById(R.id.etIV_Niv02_fic06_resp12);
        etIV_Niv02_fic06_resp13=(EditText) v.findViewById(R.id.etIV_Niv02_fic06_resp13);

        // All three watchers run the same check, so editing any field re-evaluates all three. The
        // & operator on booleans evaluates every operand but gives the same result as &&. Example:
        // texts "a", "b" and "" leave the button disabled, and typing one character into the third
        // field enables it.
        etIV_Niv02_fic06_resp11.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if((etIV_Niv02_fic06_resp11.getText().length()>0)& (etIV_Niv02_fic06_resp12.getText().length()>0)& (etIV_Niv02_fic06_resp13.getText().length()>0)){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);

                }
            }
        });

        etIV_Niv02_fic06_resp12.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if((etIV_Niv02_fic06_resp11.getText().length()>0)& (etIV_Niv02_fic06_resp12.getText().length()>0)& (etIV_Niv02_fic06_resp13.getText().length()>0)){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);

                }
            }
        });

        etIV_Niv02_fic06_resp13.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if((etIV_Niv02_fic06_resp11.getText().length()>0)& (etIV_Niv02_fic06_resp12.getText().length()>0)& (etIV_Niv02_fic06_resp13.getText().length()>0)){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);

                }
            }
        });


        // Order matters here: the watchers are attached before CargarRespuestasAnt. Setting the
        // saved texts therefore fires afterTextChanged, which enables the button when all three
        // saved answers are non-empty.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return v;
    }


    /**
     * Upserts the student's answers. If a resp row exists for id_alumno, the three answer columns
     * are updated in the row whose id_peces equals the first column of the found row. Otherwise a
     * new row is inserted with id_alumno and the three answers. Empty fields are saved as empty
     * strings.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        final String id_alumno = preferencias.getUSUARIO_ID();

        final ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db = conn.getWritableDatabase();
        ContentValues valores = new ContentValues();

        // Only the first row returned for the student is looked at to decide between update and
        // insert.
        Cursor c = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_resp where id_alumno=?", new String[]{String.valueOf(id_alumno)});
        if (c.moveToFirst()) { //comprueba si hubo resultados
            //Si existe actualiza
            db.execSQL("update ivciclo_niv02_ficha_06_resp set abun_rio_peces=?, abun_quebrada_peces=?, abun_cochas_peces=?  where id_peces=?",
                    new Object[]{etIV_Niv02_fic06_resp11.getText().toString(), etIV_Niv02_fic06_resp12.getText().toString(), etIV_Niv02_fic06_resp13.getText().toString(), c.getString(0)});
        }else{
            //de lo contrario inserto
            valores.put("id_alumno",id_alumno);
            valores.put("abun_rio_peces",etIV_Niv02_fic06_resp11.getText().toString());
            valores.put("abun_quebrada_peces",etIV_Niv02_fic06_resp12.getText().toString());
            valores.put("abun_cochas_peces",etIV_Niv02_fic06_resp13.getText().toString());

            db.insert("ivciclo_niv02_ficha_06_resp",null, valores);

        }
        c.close();
        db.close();
    }

    /**
     * Restores saved answers from columns 2, 3 and 4 of the student's first resp row. With no row,
     * the fields stay empty and the button stays disabled.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        final String id_alumno = preferencias.getUSUARIO_ID();

        final ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db =conn.getWritableDatabase();
        Cursor lcursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_resp where id_alumno=?", new String[]{String.valueOf(id_alumno)});

        if (lcursor.moveToFirst()) { //comprueba si hubo resultados
            //cargamos textos
            etIV_Niv02_fic06_resp11.setText(lcursor.getString(2));
            etIV_Niv02_fic06_resp12.setText(lcursor.getString(3));
            etIV_Niv02_fic06_resp13.setText(lcursor.getString(4));
        }

        lcursor.close();
        db.close();


    }

    /**
     * Saving on pause stores the answers whenever this screen is left or covered, whether or not
     * the Next button was enabled.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }

    /**
     * Reads the first row whose ididioma equals the language from Preferencias and copies columns
     * 4 to 9 into the six labels in order. If no row matches, the labels keep their layout text.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());

        final ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db =conn.getWritableDatabase();
        Cursor lcursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_peces where ididioma=?", new String[]{String.valueOf(preferencias.getIDIOMA())});

        if (lcursor.moveToFirst()) { //comprueba si hubo resultados
            //cargamos textos
            IV_tvNiv02_fic06_pg1_text1.setText(lcursor.getString(4));
            IV_tvNiv02_fic06_pg1_text2.setText(lcursor.getString(5));
            IV_tvNiv02_fic06_pg1_text3.setText(lcursor.getString(6));
            IV_tvNiv02_fic06_pg1_text4.setText(lcursor.getString(7));
            IV_tvNiv02_fic06_pg1_text5.setText(lcursor.getString(8));
            IV_tvNiv02_fic06_pg1_text6.setText(lcursor.getString(9));
        }

        lcursor.close();
        db.close();
    }





    public interface OnFragmentInteractionListener {
    }
}
