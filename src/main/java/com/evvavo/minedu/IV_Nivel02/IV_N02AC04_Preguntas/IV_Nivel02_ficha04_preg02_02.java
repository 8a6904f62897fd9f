/*
 * Shows ten labels whose text comes from a language-filtered SQLite table, plus six answer fields
 * for the current student, and ties a button owned by the host activity to whether all six fields
 * are filled. onCreateView inflates the layout, disables that button, and gives each field a
 * watcher that re-checks all six. It then loads the labels and any answers saved earlier. onPause
 * writes the six fields back to the student's answer row. Each database helper opens its own
 * connection to the "administracion" database and closes it before returning.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas;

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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IV_Nivel02_ficha04_preg02_02#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IV_Nivel02_ficha04_preg02_02 extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Ten labels filled by CargarTextoIdioma from row positions 7–9 and 17–23 of the language
     * table.
     */
    TextView IV_tvNiv02_fic04_pg22_text1,IV_tvNiv02_fic04_pg22_text2,IV_tvNiv02_fic04_pg22_text3,IV_tvNiv02_fic04_pg22_text4,
            IV_tvNiv02_fic04_pg22_text5,IV_tvNiv02_fic04_pg22_text6,IV_tvNiv02_fic04_pg22_text7,IV_tvNiv02_fic04_pg22_text8,
            IV_tvNiv02_fic04_pg22_text9,IV_tvNiv02_fic04_pg22_text10;
    /**
     * Six answer fields. On load they take positions 9–14 of the answer row, in order, and on save
     * they go into six named columns, in the same order.
     */
    EditText etIV_Niv02_fic02_resp21_1,etIV_Niv02_fic02_resp21_2,etIV_Niv02_fic02_resp21_3,etIV_Niv02_fic02_resp21_4,
            etIV_Niv02_fic02_resp21_5,etIV_Niv02_fic02_resp21_6;
    private String mParam1;
    private String mParam2;
    /**
     * Looked up in the activity's view tree, not the fragment's, so it is only found while the
     * host layout contains that id.
     */
    Button btnSiguientePregunta;
    public IV_Nivel02_ficha04_preg02_02() {
        // Required empty public constructor

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IV_Nivel02_ficha04_preg02_02.
     */
    public static IV_Nivel02_ficha04_preg02_02 newInstance(String param1, String param2) {
        // The strings go into the arguments bundle, which the framework restores when it recreates
        // the fragment, so onCreate can read them back then too.
        IV_Nivel02_ficha04_preg02_02 fragment = new IV_Nivel02_ficha04_preg02_02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Toggles both the enabled state and the drawable so the look matches the state.
     * btnSiguientePregunta must already be assigned, which onCreateView does before its first call
     * here.
     */
    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);
        if(habilitar==false){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance. In that case both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_i_v__nivel02_ficha04_preg02_02, container, false);
        // getActivity() is non-null here because onCreateView only runs while the fragment is
        // attached. The lookup returns null if the activity's layout lacks this id, and the next
        // line would then fail.
        btnSiguientePregunta=getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic04);
        // The button starts disabled. It is only enabled later by a watcher, once every field
        // holds at least one character.
        HabilitarBotones(false);
        IV_tvNiv02_fic04_pg22_text1=view.findViewById(R.id.IV_tvNiv02_fic04_pg22_text1);
        IV_tvNiv02_fic04_pg22_text2=view.findViewById(R.id.IV_tvNiv02_fic04_pg22_text2);
        IV_tvNiv02_fic04_pg22_text3=view.findViewById(R.id.IV_tvNiv02_fic04_pg22_text3);
        IV_tvNiv02_fic04_pg22_text4=view.findViewById(R.id.IV_tvNiv02_fic04_pg22_text4);
        IV_tvNiv02_fic04_pg22_text5=view.findViewById(R.id.IV_tvNiv02_fic04_pg22_text5);
        IV_tvNiv02_fic04_pg22_text6=view.findViewById(R.id.IV_tvNiv02_fic04_pg22_text6);
        IV_tvNiv02_fic04_pg22_text7=view.findViewById(R.id.IV_tvNiv02_fic04_pg22_text7);
        IV_tvNiv02_fic04_pg22_text8=view.findViewById(R.id.IV_tvNiv02_fic04_pg22_text8);
        IV_tvNiv02_fic04_pg22_text9=view.findViewById(R.id.IV_tvNiv02_fic04_pg22_text9);
        IV_tvNiv02_fic04_pg22_text10=view.findViewById(R.id.IV_tvNiv02_fic04_pg22_text10);

        etIV_Niv02_fic02_resp21_1=view.findViewById(R.id.etIV_Niv02_fic02_resp21_1);
        etIV_Niv02_fic02_resp21_2=view.findViewById(R.id.etIV_Niv02_fic02_resp21_2);
        etIV_Niv02_fic02_resp21_3=view.findViewById(R.id.etIV_Niv02_fic02_resp21_3);
        etIV_Niv02_fic02_resp21_4=view.findViewById(R.id.etIV_Niv02_fic02_resp21_4);
        etIV_Niv02_fic02_resp21_5=view.findViewById(R.id.etIV_Niv02_fic02_resp21_5);
        etIV_Niv02_fic02_resp21_6=view.findViewById(R.id.etIV_Niv02_fic02_resp21_6);

        // All six watchers repeat the same check, so editing any field re-evaluates the whole set.
        // Only afterTextChanged does work; the other two callbacks are required by the interface.
        etIV_Niv02_fic02_resp21_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The non-short-circuit & evaluates all six lengths, but the result equals &&.
                // Example: fields 1–5 hold text and field 6 is empty, giving false, so the button
                // is disabled. Typing one character into field 6 makes every term true and enables
                // it.
                if( (etIV_Niv02_fic02_resp21_1.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_2.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_3.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_4.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_5.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_6.getText().length() > 0 )){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });

        // Same all-six check as the first watcher, attached to the second field.
        etIV_Niv02_fic02_resp21_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if( (etIV_Niv02_fic02_resp21_1.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_2.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_3.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_4.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_5.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_6.getText().length() > 0 )){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });

        etIV_Niv02_fic02_resp21_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if( (etIV_Niv02_fic02_resp21_1.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_2.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_3.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_4.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_5.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_6.getText().length() > 0 )){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });

        etIV_Niv02_fic02_resp21_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if( (etIV_Niv02_fic02_resp21_1.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_2.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_3.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_4.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_5.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_6.getText().length() > 0 )){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });

        etIV_Niv02_fic02_resp21_5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if( (etIV_Niv02_fic02_resp21_1.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_2.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_3.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_4.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_5.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_6.getText().length() > 0 )){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });

        // Last of the six identical watchers. Adding a seventh field would mean extending every
        // condition as well as adding a watcher here.
        etIV_Niv02_fic02_resp21_6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if( (etIV_Niv02_fic02_resp21_1.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_2.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_3.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_4.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_5.getText().length() > 0 )&
                        (etIV_Niv02_fic02_resp21_6.getText().length() > 0 )){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });
        // Runs after the watchers are registered. Every setText in CargarRespuestasAnt therefore
        // fires afterTextChanged, and if all six saved answers are non-empty the button ends up
        // enabled without any typing.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return view;
    }
    private void CargarTextoIdioma(){
        // The language id stored in preferences selects which translation row of the table
        // supplies the label text.
        Preferencias misPreferencias=new Preferencias(getActivity().getBaseContext());
        final ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        // SELECT * means the getString positions below depend on the table's column order. Only
        // the first matching row is read.
        Cursor cursorIDIOMA= db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma where ididioma=?", new String[]{String.valueOf(misPreferencias.getIDIOMA())});
        // If no row matches the language, the labels keep whatever text the layout gives them.
        if (cursorIDIOMA.moveToFirst()) {
            IV_tvNiv02_fic04_pg22_text1.setText(cursorIDIOMA.getString(7));
            IV_tvNiv02_fic04_pg22_text2.setText(cursorIDIOMA.getString(8));
            IV_tvNiv02_fic04_pg22_text3.setText(cursorIDIOMA.getString(9));

            IV_tvNiv02_fic04_pg22_text4.setText(cursorIDIOMA.getString(17));
            IV_tvNiv02_fic04_pg22_text5.setText(cursorIDIOMA.getString(18));
            IV_tvNiv02_fic04_pg22_text6.setText(cursorIDIOMA.getString(19));
            IV_tvNiv02_fic04_pg22_text7.setText(cursorIDIOMA.getString(20));
            IV_tvNiv02_fic04_pg22_text8.setText(cursorIDIOMA.getString(21));
            IV_tvNiv02_fic04_pg22_text9.setText(cursorIDIOMA.getString(22));
            IV_tvNiv02_fic04_pg22_text10.setText(cursorIDIOMA.getString(23));

        }
        // The cursor is closed before the database it reads from.
        cursorIDIOMA.close();
        db.close();
    }
    /**
     * Only updates an existing answer row and never inserts one. If the student has no row, the
     * typed answers are not stored.
     */
    private void GuardarRespuestas() {
        Preferencias MisPreferencias = new Preferencias(getActivity().getBaseContext());
        // The student id from preferences finds this user's answer row. The same lookup is used by
        // CargarRespuestasAnt.
        String id_alumno=MisPreferencias.getUSUARIO_ID();

        final ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        ContentValues values=new ContentValues();
        // The row is found by id_alumno, but the update below filters on id_purma, matching it
        // against column 0 of the found row.
        Cursor cursorResp = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma_resp where id_alumno=?", new String[]{String.valueOf(id_alumno)});
        if (cursorResp.moveToFirst()) {
            // Bound in order: fields 1–6 fill the six column placeholders, and the last value
            // fills the id_purma filter. Values are bound, not concatenated, so typed text cannot
            // change the SQL.
            db.execSQL("update ivciclo_niv02_ficha_04_purma_resp set an_animales_purma=?,an_aves_purma=?,an_insecto_purma=?,an_medicina_purma=?,an_comestible_purma=?,an_otros_purma=? where id_purma=?",
                    new Object[]{etIV_Niv02_fic02_resp21_1.getText().toString(), etIV_Niv02_fic02_resp21_2.getText().toString(),
                            etIV_Niv02_fic02_resp21_3.getText().toString(), etIV_Niv02_fic02_resp21_4.getText().toString(),
                            etIV_Niv02_fic02_resp21_5.getText().toString(), etIV_Niv02_fic02_resp21_6.getText().toString(),
                            String.valueOf(cursorResp.getString(0))});
        }
        cursorResp.close();
        db.close();

    }

    /**
     * Loads the student's saved answers from positions 9–14 into fields 1–6. It must run after the
     * fields are assigned in onCreateView.
     */
    private void CargarRespuestasAnt(){
        Preferencias MisPreferencias = new Preferencias(getActivity().getBaseContext());
        String id_alumno=MisPreferencias.getUSUARIO_ID();

        final ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursorResp = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma_resp where id_alumno=?", new String[]{String.valueOf(id_alumno)});
        // With no saved row the fields stay empty and the button stays disabled.
        if (cursorResp.moveToFirst()) {
            etIV_Niv02_fic02_resp21_1.setText(cursorResp.getString(9));
            etIV_Niv02_fic02_resp21_2.setText(cursorResp.getString(10));
            etIV_Niv02_fic02_resp21_3.setText(cursorResp.getString(11));
            etIV_Niv02_fic02_resp21_4.setText(cursorResp.getString(12));
            etIV_Niv02_fic02_resp21_5.setText(cursorResp.getString(13));
            etIV_Niv02_fic02_resp21_6.setText(cursorResp.getString(14));
        }
        // Both the cursor and the connection are closed on every path, whether or not a row was
        // found.
        cursorResp.close();
        db.close();
    }
    /**
     * Saving here persists the fields whenever the fragment is paused, for example when the user
     * navigates away. The view fields read by GuardarRespuestas must still be set, which holds
     * after onCreateView has run.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }


    /**
     * Declares no methods.
     */
    public interface OnFragmentInteractionListener {

    }
}
