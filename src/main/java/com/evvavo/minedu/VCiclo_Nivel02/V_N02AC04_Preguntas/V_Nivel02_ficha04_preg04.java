/*
 * Runs one question screen for the logged-in student, with a prompt and six free-text answer
 * boxes. The prompt comes from a table keyed by language. Earlier answers are read from the
 * student's row in a response table when the view is built, and all six answers are written back
 * to that row whenever the fragment pauses. A Next button found in the host activity is disabled
 * when the view is built and enabled only while every box holds text. Each database method opens
 * and closes its own connection.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC04_Preguntas;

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
 * The host activity must already contain the Next button when onCreateView runs, because the
 * button is fetched from the activity and not from this fragment's layout.
 */
public class V_Nivel02_ficha04_preg04 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView V_Niv02tvFicha04_preg04_Text1;
    /**
     * The declaration order differs from the numbering, but every check, load and save uses the
     * boxes by name in the order 41 to 46.
     */
    EditText V_etFicha04_RespText41,V_etFicha04_RespText42,V_etFicha04_RespText43,V_etFicha04_RespText46,V_etFicha04_RespText44,V_etFicha04_RespText45;
    /**
     * The same button id is used by the other question fragment, so this fragment resets the
     * button's state instead of assuming it.
     */
    Button btnSiguientePregunta;

    /**
     * Filled from the arguments Bundle in onCreate.
     */
    private String mParam1;
    private String mParam2;

    public V_Nivel02_ficha04_preg04() {
        // Required empty public constructor
    }


    /**
     * Both strings go into the arguments Bundle, not into fields, so the framework can return them
     * in onCreate after it recreates the fragment with the empty constructor.
     */
    public static V_Nivel02_ficha04_preg04 newInstance(String param1, String param2) {
        V_Nivel02_ficha04_preg04 fragment = new V_Nivel02_ficha04_preg04();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Keeps the enabled state and the look in step: a disabled button gets the disabled drawable
     * and an enabled one gets the animated drawable. Callers should change both through this
     * method and never set either alone.
     */
    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);

        if(!habilitar) {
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

        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_v__nivel02_ficha04_preg04, container, false);
        // Looked up in the activity's view tree and not in view, because the button is outside
        // this fragment's layout.
        btnSiguientePregunta=getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic04);
        // Starts disabled; the watchers and the answer reload below decide whether it turns on.
        HabilitarBotones(false);
        V_Niv02tvFicha04_preg04_Text1=(TextView)view.findViewById(R.id.V_Niv02tvFicha04_preg04_Text1);
        V_etFicha04_RespText41=(EditText)view.findViewById(R.id.V_etFicha04_RespText41);
        V_etFicha04_RespText42=(EditText)view.findViewById(R.id.V_etFicha04_RespText42);
        V_etFicha04_RespText43=(EditText)view.findViewById(R.id.V_etFicha04_RespText43);
        V_etFicha04_RespText44=(EditText)view.findViewById(R.id.V_etFicha04_RespText44);
        V_etFicha04_RespText45=(EditText)view.findViewById(R.id.V_etFicha04_RespText45);
        V_etFicha04_RespText46=(EditText)view.findViewById(R.id.V_etFicha04_RespText46);
        // The keyboard is asked for a Done action and plain text. setRawInputType changes only
        // what the keyboard is told and leaves the field's own display settings as the layout made
        // them.
        V_etFicha04_RespText41.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha04_RespText41.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha04_RespText42.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha04_RespText42.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha04_RespText43.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha04_RespText43.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha04_RespText44.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha04_RespText44.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha04_RespText45.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha04_RespText45.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha04_RespText46.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha04_RespText46.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Each of the six watchers re-checks all six boxes, not just its own, so the result is the
        // same whichever box changed. Only afterTextChanged does any work.
        V_etFicha04_RespText41.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A box counts as filled when it has at least one character, so a single space
                // counts as filled.
                boolean LlenoetFicha04_RespText41 = V_etFicha04_RespText41.getText().length() > 0;
                boolean LlenoetFicha04_RespText42 = V_etFicha04_RespText42.getText().length() > 0;
                boolean LlenoetFicha04_RespText43 = V_etFicha04_RespText43.getText().length() > 0;
                boolean LlenoetFicha04_RespText44 = V_etFicha04_RespText44.getText().length() > 0;
                boolean LlenoetFicha04_RespText45 = V_etFicha04_RespText45.getText().length() > 0;
                boolean LlenoetFicha04_RespText46 = V_etFicha04_RespText46.getText().length() > 0;
                // The non-short-circuit & evaluates all six flags, which have no side effects, so
                // the result is a plain AND. Example: boxes 41 to 45 filled and 46 empty gives
                // false, and the button stays disabled. Typing one character in 46 makes all six
                // true and enables it, and deleting that character disables it again.
                if (LlenoetFicha04_RespText41 & LlenoetFicha04_RespText42 & LlenoetFicha04_RespText43 & LlenoetFicha04_RespText44 & LlenoetFicha04_RespText45 & LlenoetFicha04_RespText46) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });
        // Same check as the first watcher; any change to the rule has to be made in all six
        // copies.
        V_etFicha04_RespText42.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean LlenoetFicha04_RespText41 = V_etFicha04_RespText41.getText().length() > 0;
                boolean LlenoetFicha04_RespText42 = V_etFicha04_RespText42.getText().length() > 0;
                boolean LlenoetFicha04_RespText43 = V_etFicha04_RespText43.getText().length() > 0;
                boolean LlenoetFicha04_RespText44 = V_etFicha04_RespText44.getText().length() > 0;
                boolean LlenoetFicha04_RespText45 = V_etFicha04_RespText45.getText().length() > 0;
                boolean LlenoetFicha04_RespText46 = V_etFicha04_RespText46.getText().length() > 0;
                if (LlenoetFicha04_RespText41 & LlenoetFicha04_RespText42 & LlenoetFicha04_RespText43 & LlenoetFicha04_RespText44 & LlenoetFicha04_RespText45 & LlenoetFicha04_RespText46) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });
        V_etFicha04_RespText43.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean LlenoetFicha04_RespText41 = V_etFicha04_RespText41.getText().length() > 0;
                boolean LlenoetFicha04_RespText42 = V_etFicha04_RespText42.getText().length() > 0;
                boolean LlenoetFicha04_RespText43 = V_etFicha04_RespText43.getText().length() > 0;
                boolean LlenoetFicha04_RespText44 = V_etFicha04_RespText44.getText().length() > 0;
                boolean LlenoetFicha04_RespText45 = V_etFicha04_RespText45.getText().length() > 0;
                boolean LlenoetFicha04_RespText46 = V_etFicha04_RespText46.getText().length() > 0;
                if (LlenoetFicha04_RespText41 & LlenoetFicha04_RespText42 & LlenoetFicha04_RespText43 & LlenoetFicha04_RespText44 & LlenoetFicha04_RespText45 & LlenoetFicha04_RespText46) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });
        V_etFicha04_RespText44.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean LlenoetFicha04_RespText41 = V_etFicha04_RespText41.getText().length() > 0;
                boolean LlenoetFicha04_RespText42 = V_etFicha04_RespText42.getText().length() > 0;
                boolean LlenoetFicha04_RespText43 = V_etFicha04_RespText43.getText().length() > 0;
                boolean LlenoetFicha04_RespText44 = V_etFicha04_RespText44.getText().length() > 0;
                boolean LlenoetFicha04_RespText45 = V_etFicha04_RespText45.getText().length() > 0;
                boolean LlenoetFicha04_RespText46 = V_etFicha04_RespText46.getText().length() > 0;
                if (LlenoetFicha04_RespText41 & LlenoetFicha04_RespText42 & LlenoetFicha04_RespText43 & LlenoetFicha04_RespText44 & LlenoetFicha04_RespText45 & LlenoetFicha04_RespText46) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });
        V_etFicha04_RespText45.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean LlenoetFicha04_RespText41 = V_etFicha04_RespText41.getText().length() > 0;
                boolean LlenoetFicha04_RespText42 = V_etFicha04_RespText42.getText().length() > 0;
                boolean LlenoetFicha04_RespText43 = V_etFicha04_RespText43.getText().length() > 0;
                boolean LlenoetFicha04_RespText44 = V_etFicha04_RespText44.getText().length() > 0;
                boolean LlenoetFicha04_RespText45 = V_etFicha04_RespText45.getText().length() > 0;
                boolean LlenoetFicha04_RespText46 = V_etFicha04_RespText46.getText().length() > 0;
                if (LlenoetFicha04_RespText41 & LlenoetFicha04_RespText42 & LlenoetFicha04_RespText43 & LlenoetFicha04_RespText44 & LlenoetFicha04_RespText45 & LlenoetFicha04_RespText46) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });
        V_etFicha04_RespText46.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean LlenoetFicha04_RespText41 = V_etFicha04_RespText41.getText().length() > 0;
                boolean LlenoetFicha04_RespText42 = V_etFicha04_RespText42.getText().length() > 0;
                boolean LlenoetFicha04_RespText43 = V_etFicha04_RespText43.getText().length() > 0;
                boolean LlenoetFicha04_RespText44 = V_etFicha04_RespText44.getText().length() > 0;
                boolean LlenoetFicha04_RespText45 = V_etFicha04_RespText45.getText().length() > 0;
                boolean LlenoetFicha04_RespText46 = V_etFicha04_RespText46.getText().length() > 0;
                if (LlenoetFicha04_RespText41 & LlenoetFicha04_RespText42 & LlenoetFicha04_RespText43 & LlenoetFicha04_RespText44 & LlenoetFicha04_RespText45 & LlenoetFicha04_RespText46) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });
        // Order matters: the prompt and earlier answers load after the watchers are attached. Each
        // setText in the reload therefore fires afterTextChanged, so if all six saved answers come
        // back non-empty the button is enabled without any typing.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return view;

    }
    /**
     * Writes the current six boxes, empty ones as empty strings, into the student's existing
     * response row. This method only updates and never inserts, so if no row exists for the
     * student nothing is saved.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String usuario_id=preferencias.getUSUARIO_ID();
        // A new helper and database connection are opened on each call and closed at the end of
        // the method.
        SQLiteDatabase db= new ListSQLiteHelper(getActivity(),"administracion",null,1).getWritableDatabase();
        // The user id comes from preferences; if several rows match, only the first one is used.
        Cursor c=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno=?",new String[]{String.valueOf(usuario_id)});
        if(c.moveToFirst()){
            // The update is keyed on id_niv02_monte, using the value from column 0 of the row
            // found by id_alumno, so the select must run before it.
            db.execSQL("update vciclo_niv02_ficha04_monte_resp set relacion1=?,relacion2=?,relacion3=?,relacion4=?,relacion5=?,relacion6=? where id_niv02_monte=?",
                    new Object[]{
                            V_etFicha04_RespText41.getText().toString(),
                            V_etFicha04_RespText42.getText().toString(),
                            V_etFicha04_RespText43.getText().toString(),
                            V_etFicha04_RespText44.getText().toString(),
                            V_etFicha04_RespText45.getText().toString(),
                            V_etFicha04_RespText46.getText().toString(),
                            String.valueOf(c.getString(0))});
        }
        // The cursor is closed before the database, so no open cursor outlives its connection.
        c.close();
        db.close();
    }
    /**
     * Restores earlier answers into the six boxes from the student's response row, reading columns
     * 8 to 13 by position. Adding or reordering table columns would shift which answer lands in
     * which box. With no row, the boxes keep their layout defaults.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String usuario_id=preferencias.getUSUARIO_ID();
        SQLiteDatabase db= new ListSQLiteHelper(getActivity(),"administracion",null,1).getWritableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno=?",new String[]{String.valueOf(usuario_id)});
        // Only the first row for the student is read, which matches the row that GuardarRespuestas
        // updates.
        if(c.moveToFirst()){
            V_etFicha04_RespText41.setText(c.getString(8));
            V_etFicha04_RespText42.setText(c.getString(9));
            V_etFicha04_RespText43.setText(c.getString(10));
            V_etFicha04_RespText44.setText(c.getString(11));
            V_etFicha04_RespText45.setText(c.getString(12));
            V_etFicha04_RespText46.setText(c.getString(13));
        }
        c.close();
        db.close();
    }
    /**
     * Saving on pause covers both moving away from this question and leaving the screen. The
     * answers are read from the views, which still exist at this point in the lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }
    public interface OnFragmentInteractionListener {

    }
    /**
     * Sets the prompt from the row whose ididioma matches the stored language, reading column 14
     * by position. If no row matches, the prompt keeps the layout's text.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        SQLiteDatabase db= new ListSQLiteHelper(getActivity(),"administracion",null,1).getWritableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_text where ididioma=?",new String[]{String.valueOf(preferencias.getIDIOMA())});
        if(c.moveToFirst()){
            V_Niv02tvFicha04_preg04_Text1.setText(c.getString(14));
        }
        c.close();
        db.close();
    }
}
