/*
 * Shows this question's prompt for the current language and an answer field whose text is written
 * to the student's row in the administracion database on every pause. The host activity's shared
 * next button starts locked, and a TextWatcher keeps it enabled only while the field has text.
 * CargarRespuestasAnt restores the saved text after the watcher is attached, so a restored
 * non-empty answer unlocks the button at once. Saving only updates an existing row for the user
 * id; that row is inserted by the save in IV_Nivel02_ficha02_preg01.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IV_Nivel02_ficha02_preg02#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IV_Nivel02_ficha02_preg02 extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Button from the host activity, shared with the other fragments of this ficha.
     */
    Button btnSiguientePregunta;

    EditText etIV_Niv02_fic02_resp21;
    TextView IV_tvNiv02_fic02_pg2_text1;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    public IV_Nivel02_ficha02_preg02() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IV_Nivel02_ficha02_preg02.
     */
    // TODO: Rename and change types and number of parameters
    public static IV_Nivel02_ficha02_preg02 newInstance(String param1, String param2) {
        IV_Nivel02_ficha02_preg02 fragment = new IV_Nivel02_ficha02_preg02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Sets the next button's enabled state and its matching background together.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista= inflater.inflate(R.layout.fragment_i_v__nivel02_ficha02_preg02, container, false);
        btnSiguientePregunta = (Button)getActivity(). findViewById(R.id.btnSiguiente_IV_Niv02Fic02);
        // Locked until the answer field holds at least one character.
        HabilitarBotones(false);
        IV_tvNiv02_fic02_pg2_text1 = (TextView)vista.findViewById(R.id.IV_tvNiv02_fic02_pg2_text1);
        etIV_Niv02_fic02_resp21=(EditText)vista.findViewById(R.id.etIV_Niv02_fic02_resp21);

        // el teclado muestra la acción "Listo" en lugar de ENTER
        etIV_Niv02_fic02_resp21.setImeOptions( EditorInfo.IME_ACTION_DONE );
        // A raw plain-text type without the multi-line flag lets the keyboard show the Done action
        // set above.
        etIV_Niv02_fic02_resp21.setRawInputType( InputType.TYPE_CLASS_TEXT );

        etIV_Niv02_fic02_resp21.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character counts, so a single space unlocks the button, and clearing the
                // field locks it again.
                if (etIV_Niv02_fic02_resp21.getText().length()>0){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }

            }
        });
        // The watcher is attached first, so the setText call in CargarRespuestasAnt fires
        // afterTextChanged and updates the button.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return vista;
    }
    private void CargarTextoIdioma(){
        Preferencias preferencias =new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper objlistSQLiteHelper=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase objdb = objlistSQLiteHelper.getWritableDatabase();
        Cursor c = objdb.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio where ididioma=?",
                new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (c.moveToFirst()) {
            // Column 6 of the language row holds this question's prompt; when no row matches, the
            // layout's text stays.
            IV_tvNiv02_fic02_pg2_text1.setText(c.getString(6));
        }
        c.close();
        objdb.close();
    }

    private void CargarRespuestasAnt(){

        Preferencias preferencias =new Preferencias(getActivity().getBaseContext());
        String ideusuari= preferencias.getUSUARIO_ID();
        ListSQLiteHelper objlistSQLiteHelper=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase objdb = objlistSQLiteHelper.getWritableDatabase();
        Cursor c = objdb.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio_resp where id_alumno=?",
                new String[]{String.valueOf(ideusuari)});
        if (c.moveToFirst()) {
            // Column 3 of the student's first row; a null value leaves the field empty.
            etIV_Niv02_fic02_resp21.setText(c.getString(3));
        }
        c.close();
        objdb.close();
    }

    /**
     * Writes the field's current text, even an empty one, to otros_lugares of the student's first
     * row. When no row exists, nothing is written and the answer is lost.
     */
    private void GuardarRespuestas(){

        Preferencias preferencias =new Preferencias(getActivity().getBaseContext());
        String ideusuari= preferencias.getUSUARIO_ID();

        ListSQLiteHelper objlistSQLiteHelper=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase objdb = objlistSQLiteHelper.getWritableDatabase();
        Cursor c = objdb.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio_resp where id_alumno=?",
                new String[]{String.valueOf(ideusuari)});
        if (c.moveToFirst()) {
            // The target row is identified by the column 0 value from the cursor.
            objdb.execSQL("update ivciclo_niv02_ficha_02_espacio_resp set otros_lugares=? where id_espacio=?",
                    new Object[]{etIV_Niv02_fic02_resp21.getText().toString(), c.getString(0)});
        }
        c.close();
        objdb.close();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves on every pause without checking for changes, so leaving the question always
        // overwrites the stored answer with the field's text.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {}
}
