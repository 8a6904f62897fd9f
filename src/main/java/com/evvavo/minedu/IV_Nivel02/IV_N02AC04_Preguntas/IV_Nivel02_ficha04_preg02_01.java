/*
 * Shows a question page with ten prompt texts and six answer boxes. It loads the prompts for the
 * current language and the student's saved answers from the local SQLite database, and writes the
 * answers back when the fragment pauses. onCreateView disables the host activity's next button,
 * binds the views and attaches one watcher per answer box, then fills in prompts and earlier
 * answers. The watchers are attached first, so restoring saved answers also sets the button state.
 * Every watcher enables the button only when all six boxes hold at least one character.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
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

public class IV_Nivel02_ficha04_preg02_01 extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments bundle in onCreate; both stay null when the fragment is created
     * without arguments.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Looked up in the host activity, not in this fragment's view, and changed only through
     * HabilitarBotones, so all six watchers toggle the same button.
     */
    Button btnSiguientePregunta;
    /**
     * Ten prompt labels, filled in order from columns 7 to 16 of the language row read in
     * CargarTextoIdioma.
     */
    TextView IV_tvNiv02_fic04_pg21_text1, IV_tvNiv02_fic04_pg21_text2, IV_tvNiv02_fic04_pg21_text3, IV_tvNiv02_fic04_pg21_text4,
            IV_tvNiv02_fic04_pg21_text5, IV_tvNiv02_fic04_pg21_text6, IV_tvNiv02_fic04_pg21_text7, IV_tvNiv02_fic04_pg21_text8,
            IV_tvNiv02_fic04_pg21_text9, IV_tvNiv02_fic04_pg21_text10;
    /**
     * Six answer boxes: filled from columns 3 to 8 of the student's answer row when the view is
     * built, and written to the six nu_ columns on pause.
     */
    EditText etIV_Niv02_fic04_resp21, etIV_Niv02_fic04_resp22, etIV_Niv02_fic04_resp23,
            etIV_Niv02_fic04_resp24, etIV_Niv02_fic04_resp25, etIV_Niv02_fic04_resp26;

    public IV_Nivel02_ficha04_preg02_01() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments bundle rather than constructor parameters, because the
     * framework recreates fragments through the empty constructor and keeps only the arguments;
     * onCreate reads them back.
     */
    public static IV_Nivel02_ficha04_preg02_01 newInstance(String param1, String param2) {
        IV_Nivel02_ficha04_preg02_01 fragment = new IV_Nivel02_ficha04_preg02_01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Keeps the enabled flag and the background in step: false shows the siguiente_disabled
     * drawable and true shows animate_btnsiguiente, so callers never set either one on its own.
     */
    private void HabilitarBotones(boolean b) {
        btnSiguientePregunta.setEnabled(b);
        if(!b){btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);}
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor; in that
        // case both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha04_preg02_01, container, false);
        // The button belongs to the host activity's layout, not this fragment's, so that layout
        // must already be set when this fragment's view is created.
        btnSiguientePregunta = getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic04);
        // Starts disabled before any answer is known; the CargarRespuestasAnt call at the end of
        // this method can enable it again through the watchers.
        HabilitarBotones(false);
        IV_tvNiv02_fic04_pg21_text1 = (TextView)view.findViewById(R.id.IV_tvNiv02_fic04_pg21_text1);
        IV_tvNiv02_fic04_pg21_text2 = (TextView)view.findViewById(R.id.IV_tvNiv02_fic04_pg21_text2);
        IV_tvNiv02_fic04_pg21_text3 = (TextView)view.findViewById(R.id.IV_tvNiv02_fic04_pg21_text3);
        IV_tvNiv02_fic04_pg21_text4 = (TextView)view.findViewById(R.id.IV_tvNiv02_fic04_pg21_text4);
        IV_tvNiv02_fic04_pg21_text5 = (TextView)view.findViewById(R.id.IV_tvNiv02_fic04_pg21_text5);
        IV_tvNiv02_fic04_pg21_text6 = (TextView)view.findViewById(R.id.IV_tvNiv02_fic04_pg21_text6);
        IV_tvNiv02_fic04_pg21_text7 = (TextView)view.findViewById(R.id.IV_tvNiv02_fic04_pg21_text7);
        IV_tvNiv02_fic04_pg21_text8 = (TextView)view.findViewById(R.id.IV_tvNiv02_fic04_pg21_text8);
        IV_tvNiv02_fic04_pg21_text9 = (TextView)view.findViewById(R.id.IV_tvNiv02_fic04_pg21_text9);
        IV_tvNiv02_fic04_pg21_text10 = (TextView)view.findViewById(R.id.IV_tvNiv02_fic04_pg21_text10);

        etIV_Niv02_fic04_resp21=(EditText)view.findViewById(R.id.etIV_Niv02_fic04_resp21);
        etIV_Niv02_fic04_resp22=(EditText)view.findViewById(R.id.etIV_Niv02_fic04_resp22);
        etIV_Niv02_fic04_resp23=(EditText)view.findViewById(R.id.etIV_Niv02_fic04_resp23);
        etIV_Niv02_fic04_resp24=(EditText)view.findViewById(R.id.etIV_Niv02_fic04_resp24);
        etIV_Niv02_fic04_resp25=(EditText)view.findViewById(R.id.etIV_Niv02_fic04_resp25);
        etIV_Niv02_fic04_resp26=(EditText)view.findViewById(R.id.etIV_Niv02_fic04_resp26);

        //RESPUESTA 01.-
        etIV_Niv02_fic04_resp21.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // Reads all six boxes, not only the one that changed, so the result is the same
                // whichever box fired.
                boolean b1_01 = etIV_Niv02_fic04_resp21.getText().length() > 0;
                boolean b2_01 = etIV_Niv02_fic04_resp22.getText().length() > 0 ;
                boolean b3_01 = etIV_Niv02_fic04_resp23.getText().length() > 0 ;
                boolean b4_01 = etIV_Niv02_fic04_resp24.getText().length() > 0 ;
                boolean b5_01 = etIV_Niv02_fic04_resp25.getText().length() > 0 ;
                boolean b6_01 = etIV_Niv02_fic04_resp26.getText().length() > 0 ;

                // != binds tighter than &, so the last term is just b6_01 and the test is a plain
                // AND of all six flags. Example: boxes one to five filled and box six empty gives
                // b6_01 false, so the result is false and the button is disabled. Typing one
                // character in box six makes all six true and enables it.
                if (b1_01 & b2_01  & b3_01  & b4_01  & b5_01  & b6_01 != false) {
                    HabilitarBotones(true);
                }else{HabilitarBotones(false);}
            }
        });
//RESPUESTA 02.-
        etIV_Niv02_fic04_resp22.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // Same six-box check as the first watcher: clearing this box to zero characters
                // disables the button even when the other five are filled.
                boolean b1_02 = etIV_Niv02_fic04_resp21.getText().length() > 0;
                boolean b2_02 = etIV_Niv02_fic04_resp22.getText().length() > 0 ;
                boolean b3_02 = etIV_Niv02_fic04_resp23.getText().length() > 0 ;
                boolean b4_02 = etIV_Niv02_fic04_resp24.getText().length() > 0 ;
                boolean b5_02 = etIV_Niv02_fic04_resp25.getText().length() > 0 ;
                boolean b6_02 = etIV_Niv02_fic04_resp26.getText().length() > 0 ;

                if (b1_02 & b2_02  & b3_02  & b4_02  & b5_02  & b6_02 != false) {
                    HabilitarBotones(true);
                }else{HabilitarBotones(false);}
            }
        });
//RESPUESTA 03.-
        etIV_Niv02_fic04_resp23.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // Same check again, repeated per box so that an edit in any box re-evaluates the
                // whole set.
                boolean b1_03 = etIV_Niv02_fic04_resp21.getText().length() > 0;
                boolean b2_03 = etIV_Niv02_fic04_resp22.getText().length() > 0 ;
                boolean b3_03 = etIV_Niv02_fic04_resp23.getText().length() > 0 ;
                boolean b4_03 = etIV_Niv02_fic04_resp24.getText().length() > 0 ;
                boolean b5_03 = etIV_Niv02_fic04_resp25.getText().length() > 0 ;
                boolean b6_03 = etIV_Niv02_fic04_resp26.getText().length() > 0 ;

                if (b1_03 & b2_03  & b3_03  & b4_03  & b5_03  & b6_03 != false) {
                    HabilitarBotones(true);
                }else{HabilitarBotones(false);}
            }
        });
//RESPUESTA 04.-
        etIV_Niv02_fic04_resp24.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // Same six-box check; the order of the terms has no effect on the result.
                boolean b1_04 = etIV_Niv02_fic04_resp21.getText().length() > 0;
                boolean b2_04 = etIV_Niv02_fic04_resp22.getText().length() > 0 ;
                boolean b3_04 = etIV_Niv02_fic04_resp23.getText().length() > 0 ;
                boolean b4_04 = etIV_Niv02_fic04_resp24.getText().length() > 0 ;
                boolean b5_04 = etIV_Niv02_fic04_resp25.getText().length() > 0 ;
                boolean b6_04 = etIV_Niv02_fic04_resp26.getText().length() > 0 ;

                if (b1_04 & b2_04  & b3_04  & b4_04  & b5_04  & b6_04 != false) {
                    HabilitarBotones(true);
                }else{HabilitarBotones(false);}
            }
        });

        //RESPUESTA 05.-
        etIV_Niv02_fic04_resp25.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // Same six-box check; a box holding only spaces still counts as filled, because
                // only length is tested.
                boolean b1_05 = etIV_Niv02_fic04_resp21.getText().length() > 0;
                boolean b2_05 = etIV_Niv02_fic04_resp22.getText().length() > 0 ;
                boolean b3_05 = etIV_Niv02_fic04_resp23.getText().length() > 0 ;
                boolean b4_05 = etIV_Niv02_fic04_resp24.getText().length() > 0 ;
                boolean b5_05 = etIV_Niv02_fic04_resp25.getText().length() > 0 ;
                boolean b6_05 = etIV_Niv02_fic04_resp26.getText().length() > 0 ;

                if (b1_05 & b2_05  & b3_05  & b4_05  & b5_05  & b6_05 != false) {
                    HabilitarBotones(true);
                }else{HabilitarBotones(false);}
            }
        });
        //RESPUESTA 06.-
        etIV_Niv02_fic04_resp26.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // Same six-box check for the last box; all six watchers must stay identical or the
                // button state would depend on which box was edited last.
                boolean b1_06 = etIV_Niv02_fic04_resp21.getText().length() > 0;
                boolean b2_06 = etIV_Niv02_fic04_resp22.getText().length() > 0 ;
                boolean b3_06 = etIV_Niv02_fic04_resp23.getText().length() > 0 ;
                boolean b4_06 = etIV_Niv02_fic04_resp24.getText().length() > 0 ;
                boolean b5_06 = etIV_Niv02_fic04_resp25.getText().length() > 0 ;
                boolean b6_06 = etIV_Niv02_fic04_resp26.getText().length() > 0 ;

                if (b1_06 & b2_06  & b3_06  & b4_06  & b5_06  & b6_06 != false) {
                    HabilitarBotones(true);
                }else{HabilitarBotones(false);}
            }
        });
        CargarTextoIdioma();
        // Must run after the watchers are attached: each setText in CargarRespuestasAnt fires
        // afterTextChanged, and that is what enables the button for answers saved earlier.
        CargarRespuestasAnt();
        return view;
    }
    /**
     * Selects the prompt rows whose ididioma matches the language in Preferencias and copies
     * columns 7 to 16 of the first row into the ten labels. If no row matches, the labels keep
     * their text from the layout.
     */
    private void CargarTextoIdioma() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        SQLiteOpenHelper conn;
        // Every database method here builds its own helper on the same database name and closes
        // the database before returning, so no connection is shared between calls.
        conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        String SQL = "SELECT * FROM  ivciclo_niv02_ficha_04_purma where ididioma='" + preferencias.getIDIOMA() + "'";
        Cursor cursor = db.rawQuery(SQL, null);
        if (cursor.moveToFirst()) {
            IV_tvNiv02_fic04_pg21_text1.setText(cursor.getString(7));
            IV_tvNiv02_fic04_pg21_text2.setText(cursor.getString(8));
            IV_tvNiv02_fic04_pg21_text3.setText(cursor.getString(9));
            IV_tvNiv02_fic04_pg21_text4.setText(cursor.getString(10));
            IV_tvNiv02_fic04_pg21_text5.setText(cursor.getString(11));
            IV_tvNiv02_fic04_pg21_text6.setText(cursor.getString(12));
            IV_tvNiv02_fic04_pg21_text7.setText(cursor.getString(13));
            IV_tvNiv02_fic04_pg21_text8.setText(cursor.getString(14));
            IV_tvNiv02_fic04_pg21_text9.setText(cursor.getString(15));
            IV_tvNiv02_fic04_pg21_text10.setText(cursor.getString(16));
        }
        // Cursor and database are closed whether or not a row was found.
        cursor.close();
        db.close();
    }
    /**
     * Only updates, never inserts: it looks up the student's answer row by id_alumno and, if one
     * exists, overwrites its six answer columns. With no row for this student, nothing is written.
     * Empty boxes are stored as empty strings.
     */
    private void GuardarRespuestas() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        // The student id from Preferencias keys the lookup and so decides which row the update
        // reaches.
        final String ibIDALUMNO = preferencias.getUSUARIO_ID();
        SQLiteOpenHelper conn;
        conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        ContentValues valores = new ContentValues();
        String SQL1 = "SELECT * FROM  ivciclo_niv02_ficha_04_purma_resp where id_alumno='" + ibIDALUMNO + "'";
        Cursor cursor1 = db.rawQuery(SQL1, null);
        // When several rows share this id_alumno, only the first is used; its column 0 supplies
        // the id_purma that the update targets.
        if (cursor1.moveToFirst()) {
            // Las respuestas se pasan como parámetros para que el texto del alumno no altere la sentencia
            db.execSQL("update ivciclo_niv02_ficha_04_purma_resp set " +
                    "nu_animales_purma=?" +
                    ",nu_aves_purma=?" +
                    ",nu_insectos_purma=?" +
                    ",nu_medicina_purma=?" +
                    ",nu_comstible_purma=?" +
                    ",nu_otros_purma=?" +
                    " where id_purma=?",
                    new Object[]{etIV_Niv02_fic04_resp21.getText().toString(),
                            etIV_Niv02_fic04_resp22.getText().toString(),
                            etIV_Niv02_fic04_resp23.getText().toString(),
                            etIV_Niv02_fic04_resp24.getText().toString(),
                            etIV_Niv02_fic04_resp25.getText().toString(),
                            etIV_Niv02_fic04_resp26.getText().toString(),
                            cursor1.getString(0)});
        }
        cursor1.close();
        db.close();
    }
    /**
     * Reads the first answer row for the current student and puts columns 3 to 8 into the six
     * boxes in order. Without a row, the boxes keep the text they were inflated with.
     */
    private void CargarRespuestasAnt() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        final String ibIDALUMNO = preferencias.getUSUARIO_ID();
        SQLiteOpenHelper conn;
        conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        String SQL = "SELECT * FROM  ivciclo_niv02_ficha_04_purma_resp where id_alumno='" + ibIDALUMNO + "'" ;
        Cursor cursor = db.rawQuery(SQL,null);
        if (cursor.moveToFirst()) {
            // Each setText fires all the watchers. After this first call boxes two to six may
            // still be empty, so the button stays disabled, and only the state after the sixth
            // call matters.
            etIV_Niv02_fic04_resp21.setText(cursor.getString(3));
            etIV_Niv02_fic04_resp22.setText(cursor.getString(4));
            etIV_Niv02_fic04_resp23.setText(cursor.getString(5));
            etIV_Niv02_fic04_resp24.setText(cursor.getString(6));
            etIV_Niv02_fic04_resp25.setText(cursor.getString(7));
            etIV_Niv02_fic04_resp26.setText(cursor.getString(8));
        }
        cursor.close();
        db.close();
    }

    // Método de ciclo de vida del fragmento.
    @Override
    public void onPause() {
        super.onPause();    // Nunca quitar esta primera linea del método.
        // Saves on every pause, for example when the user leaves this page or the app goes to the
        // background. It relies on the answer boxes bound in onCreateView.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
