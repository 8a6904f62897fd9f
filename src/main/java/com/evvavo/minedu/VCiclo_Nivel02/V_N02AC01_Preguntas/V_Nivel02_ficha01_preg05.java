/*
 * Shows the fifth question of a worksheet as four text labels and three free-text answers, and
 * keeps the answers in the local "administracion" SQLite database, keyed by the student id from
 * Preferencias. onCreateView inflates the layout and disables the host activity's next button. It
 * then attaches a TextWatcher to each answer, fills the labels for the current language and
 * reloads any saved answers. The next button stays usable only while all three answers are
 * non-empty. onPause writes whatever the three fields hold back to the student's row, and each
 * database method opens its own helper and closes the database before returning.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC01_Preguntas;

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

public class V_Nivel02_ficha01_preg05 extends Fragment {
    /**
     * Not part of this fragment's layout: it is looked up in the host activity in onCreateView, so
     * any page that finds the same id toggles the same button.
     */
    Button btnSiguientePregunta;
    EditText et_V_Niv02Ficha01_Resp51,et_V_Niv02Ficha01_Resp52, et_V_Niv02Ficha01_Resp53 ;
    TextView V_tvNiv02Fiha01_preg05_Text1,V_tvNiv02Fiha01_preg05_Text2,V_tvNiv02Fiha01_preg05_Text3,V_tvNiv02Fiha01_preg05_Text4;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public V_Nivel02_ficha01_preg05() {

    }

    /**
     * Packs both strings into the arguments Bundle, which the Fragment keeps across recreation, so
     * onCreate can read them back.
     */
    public static V_Nivel02_ficha01_preg05 newInstance(String param1, String param2) {
        V_Nivel02_ficha01_preg05 fragment = new V_Nivel02_ficha01_preg05();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the enabled state and the drawable in step: false shows the disabled image and true
     * the animated one, so callers never have to set either alone.
     */
    private void HabilitarBotones(boolean estado) {
        btnSiguientePregunta.setEnabled(estado);

        if (estado == false)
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_v__nivel02_ficha01_preg05, container, false);
        // Uses getActivity() rather than view because the button belongs to the activity layout,
        // so that layout must already hold this id when the page is created.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic01);
        // Starts disabled so the page cannot be passed unanswered; reloading saved answers further
        // down may enable it again.
        HabilitarBotones(false);

        V_tvNiv02Fiha01_preg05_Text1 =(TextView)view.findViewById(R.id.V_tvNiv02Fiha01_preg05_Text1);
        V_tvNiv02Fiha01_preg05_Text2 =(TextView)view.findViewById(R.id.V_tvNiv02Fiha01_preg05_Text2);
        V_tvNiv02Fiha01_preg05_Text3 =(TextView)view.findViewById(R.id.V_tvNiv02Fiha01_preg05_Text3);
        V_tvNiv02Fiha01_preg05_Text4 =(TextView)view.findViewById(R.id.V_tvNiv02Fiha01_preg05_Text4);

        et_V_Niv02Ficha01_Resp51 = (EditText) view.findViewById(R.id.et_V_Niv02Ficha01_Resp51);
        et_V_Niv02Ficha01_Resp52 = (EditText) view.findViewById(R.id.et_V_Niv02Ficha01_Resp52);
        et_V_Niv02Ficha01_Resp53 = (EditText) view.findViewById(R.id.et_V_Niv02Ficha01_Resp53);
        // Each answer gets a done key and a plain-text keyboard; setRawInputType changes only the
        // input type, without the other view changes setInputType makes.
        et_V_Niv02Ficha01_Resp51.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_V_Niv02Ficha01_Resp51.setRawInputType(InputType.TYPE_CLASS_TEXT);

        et_V_Niv02Ficha01_Resp52.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_V_Niv02Ficha01_Resp52.setRawInputType(InputType.TYPE_CLASS_TEXT);

        et_V_Niv02Ficha01_Resp53.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_V_Niv02Ficha01_Resp53.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // All three watchers run the same check, so editing any one field re-tests all three; with
        // a single watcher, clearing another field would leave the button enabled.
        et_V_Niv02Ficha01_Resp51.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Any character counts, spaces included: a field holding a single space has length
                // 1 and passes.
                boolean text1 = et_V_Niv02Ficha01_Resp51.getText().length() > 0;
                boolean text2 = et_V_Niv02Ficha01_Resp52.getText().length() > 0;
                boolean text3 = et_V_Niv02Ficha01_Resp53.getText().length() > 0;
                // For example, answers "a", "b" and "" give true, true, false, so the button stays
                // disabled until the third field gets text.
                if(text1 & text2 & text3){
                    HabilitarBotones(true);
                }
                else{
                    HabilitarBotones(false);
                }
            }
        });
        et_V_Niv02Ficha01_Resp52.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

                boolean text1 = et_V_Niv02Ficha01_Resp51.getText().length() > 0;
                boolean text2 = et_V_Niv02Ficha01_Resp52.getText().length() > 0;
                boolean text3 = et_V_Niv02Ficha01_Resp53.getText().length() > 0;

                if(text1 & text2 & text3){
                    HabilitarBotones(true);
                }
                else{
                    HabilitarBotones(false);
                }
            }
        });

        et_V_Niv02Ficha01_Resp53.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

                boolean text1 = et_V_Niv02Ficha01_Resp51.getText().length() > 0;
                boolean text2 = et_V_Niv02Ficha01_Resp52.getText().length() > 0;
                boolean text3 = et_V_Niv02Ficha01_Resp53.getText().length() > 0;

                if(text1 & text2 & text3){
                    HabilitarBotones(true);
                }
                else{
                    HabilitarBotones(false);
                }
            }
        });

        // Labels load first and saved answers second, after the watchers exist, so each setText
        // fires them. Loading "x", "y", "z" keeps the button disabled after the first two fields
        // and enables it after the third.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return view;
    }

    /**
     * Finds the student's row by id_alumno and updates it through the value in its first column,
     * matched against id_niv02_mapeoV. When the student has no row, nothing is written, since no
     * insert is made here.
     */
    private void GuardarRespuestas(){
        SQLiteDatabase BD_InformP = null;
        String id_usuario = "";

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        id_usuario = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        BD_InformP = conn.getWritableDatabase();

        Cursor cursor = BD_InformP.rawQuery("SELECT * FROM  vciclo_niv02_ficha01_mapeo_resp where id_alumno=?", new String[]{String.valueOf(id_usuario)});
        // Only the first matching row is read and updated.
        if (cursor.moveToFirst()) {
            BD_InformP.execSQL("update vciclo_niv02_ficha01_mapeo_resp set color_mas_plano=?,color_menos_plano=?,cambio_territorio=? where id_niv02_mapeoV=?",
                    new Object[]{et_V_Niv02Ficha01_Resp51.getText().toString(), et_V_Niv02Ficha01_Resp52.getText().toString(), et_V_Niv02Ficha01_Resp53.getText().toString(), String.valueOf(cursor.getString(0))});
        }
        cursor.close();
        BD_InformP.close();

    }

    /**
     * Reads columns 5, 6 and 7 by position from SELECT *, so the result depends on the table's
     * column order. For answers to round-trip, these must be the columns GuardarRespuestas writes.
     */
    private void CargarRespuestasAnt(){
        SQLiteDatabase BD_InformP = null;
        String id_usuario = "";

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        id_usuario = preferencias.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        BD_InformP = conn.getWritableDatabase();
        Cursor cursor = BD_InformP.rawQuery("SELECT * FROM  vciclo_niv02_ficha01_mapeo_resp where id_alumno=?", new String[]{String.valueOf(id_usuario)});
        if (cursor.moveToFirst() ) {
            et_V_Niv02Ficha01_Resp51.setText(cursor.getString(5));
            et_V_Niv02Ficha01_Resp52.setText(cursor.getString(6));
            et_V_Niv02Ficha01_Resp53.setText(cursor.getString(7));
        }
        cursor.close();
        BD_InformP.close();
    }

    /**
     * Runs on every pause with whatever the three fields hold, empty or not.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {

    }


    /**
     * Reads the label row for the language from getIDIOMA and takes columns 21 to 24 by position;
     * with no row for that language the labels keep their layout text.
     */
    private void CargarTextoIdioma(){
        SQLiteDatabase BD_InformP=null;
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion",null,1);
        BD_InformP= conn.getWritableDatabase();
        Cursor cursor = BD_InformP.rawQuery("SELECT * FROM  vciclo_niv02_ficha01_mapeo_text where ididioma=?", new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (cursor.moveToFirst() ) {
            V_tvNiv02Fiha01_preg05_Text1.setText(cursor.getString(21));
            V_tvNiv02Fiha01_preg05_Text2.setText(cursor.getString(22));
            V_tvNiv02Fiha01_preg05_Text3.setText(cursor.getString(23));
            V_tvNiv02Fiha01_preg05_Text4.setText(cursor.getString(24));
        }
        cursor.close();
        BD_InformP.close();
    }


}
