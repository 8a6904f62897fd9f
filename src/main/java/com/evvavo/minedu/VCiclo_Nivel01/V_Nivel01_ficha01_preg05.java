/*
 * Shows the fifth question of the first worksheet and keeps the student's two typed answers in the
 * local "administracion" SQLite database. onCreateView inflates the layout, disables the next
 * button borrowed from the host activity and attaches a watcher to each answer field. The watchers
 * re-enable the button once both fields are non-empty. The question labels come from the current
 * language's vciclo_ficha_01 row, and restored answers come from the student's
 * vciclo_ficha_01_resp row. onPause writes both fields back into that row.
 */
package com.evvavo.minedu.VCiclo_Nivel01;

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

public class V_Nivel01_ficha01_preg05 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    TextView V_tvFicha01_preg05Text;
    TextView V_tvFicha01_preg05Text1;
    TextView V_tvFicha01_preg05Text2;
    EditText V_etFicha01_RespText51;
    EditText V_etFicha01_RespText52;
    Button btnSiguientePregunta;
    public V_Nivel01_ficha01_preg05() {
        // Required empty public constructor
    }
    /**
     * The two strings travel in the arguments Bundle, which outlives fragment recreation; onCreate
     * reads them back.
     */
    public static V_Nivel01_ficha01_preg05 newInstance(String param1, String param2) {
        V_Nivel01_ficha01_preg05 fragment = new V_Nivel01_ficha01_preg05();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Pairs setEnabled with the matching drawable, so a disabled button never shows the active
     * background.
     */
    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);
        if(!habilitar)
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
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
        View view= inflater.inflate(R.layout.fragment_v__nivel01_ficha01_preg05, container, false);
        // The button comes from the host activity's layout and must exist when onCreateView runs.
        // It stays disabled until both answers hold text.
        btnSiguientePregunta=(Button)getActivity().findViewById(R.id.V_btnSiguienteFicha01);
        HabilitarBotones(false);
        V_tvFicha01_preg05Text=(TextView) view.findViewById(R.id.V_tvFicha01_preg05Text);
        V_tvFicha01_preg05Text1=(TextView) view.findViewById(R.id.V_tvFicha01_preg05Text1);
        V_tvFicha01_preg05Text2=(TextView) view.findViewById(R.id.V_tvFicha01_preg05Text2);
        V_etFicha01_RespText51=(EditText) view.findViewById(R.id.V_etFicha01_RespText51);
        V_etFicha01_RespText52=(EditText) view.findViewById(R.id.V_etFicha01_RespText52);

        // A Done action plus a raw plain-text input type gives a Done key on the keyboard instead
        // of newline, while leaving the field's own text layout alone.
        V_etFicha01_RespText51.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha01_RespText51.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha01_RespText52.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha01_RespText52.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha01_RespText51.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both lengths are checked with a non-short-circuit &; the button is enabled only
                // when both are above zero, so "x" and "" keeps it disabled.
                if ((V_etFicha01_RespText51.getText().length()>0) &(V_etFicha01_RespText52.getText().length()>0) )
                    HabilitarBotones(true);
                else HabilitarBotones(false);
            }
        });
        V_etFicha01_RespText52.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This watcher checks in onTextChanged instead of afterTextChanged. Both run after
                // the text has changed, so getText already holds the new value and the rule gives
                // the same result.
                if ((V_etFicha01_RespText51.getText().length()>0) &(V_etFicha01_RespText52.getText().length()>0) )
                    HabilitarBotones(true);
                else HabilitarBotones(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Because the watchers are in place before CargarRespuestasAnt, restoring saved text
        // re-runs the check: setting field 51 alone leaves the button off, and setting 52 turns it
        // on if both saved values are non-empty.
        CargarTexto();CargarRespuestasAnt();
        return view;
    }
    /**
     * Takes the first vciclo_ficha_01 row matching the stored language id and reads columns 20, 21
     * and 22 by position into the labels. With no matching row the labels keep their layout text.
     */
    private void CargarTexto() {
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String IDIOMA_ID=preferencias.getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  vciclo_ficha_01 where ididioma=?", new String[]{String.valueOf(IDIOMA_ID)});
        if(cursor.moveToFirst()){
            V_tvFicha01_preg05Text.setText(cursor.getString(20));
            V_tvFicha01_preg05Text1.setText(cursor.getString(21));
            V_tvFicha01_preg05Text2.setText(cursor.getString(22));
        }
        cursor.close();
        db.close();
    }

    /**
     * Reads columns 12 and 13 of the student's first vciclo_ficha_01_resp row into the fields.
     * With no row both stay empty and the button stays disabled.
     */
    private void CargarRespuestasAnt() {
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String IDUSER=preferencias.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  vciclo_ficha_01_resp where id_alumno=?", new String[]{String.valueOf(IDUSER)});
        if(cursor.moveToFirst()){
            V_etFicha01_RespText51.setText(cursor.getString(12));
            V_etFicha01_RespText52.setText(cursor.getString(13));
        }
        cursor.close();
        db.close();
    }
    /**
     * Only updates an existing row, whose first column is passed as id_teji_fibrasv in the WHERE
     * clause. A student without a vciclo_ficha_01_resp row gets nothing saved, and empty fields
     * are stored as empty strings.
     */
    private void GuardarRespuestas() {
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String IDUSER=preferencias.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  vciclo_ficha_01_resp where id_alumno=?", new String[]{String.valueOf(IDUSER)});
        if(cursor.moveToFirst()){
            db.execSQL("update vciclo_ficha_01_resp set obje_fabricav=?," +
                    "motivo_fabricav=?  " +
                    "where id_teji_fibrasv=?",
                    new Object[]{V_etFicha01_RespText51.getText().toString(), V_etFicha01_RespText52.getText().toString(), String.valueOf(cursor.getString(0))});
        }
        cursor.close();
        db.close();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause stores the answers whenever the fragment is left, not only when the next
        // button is used.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
