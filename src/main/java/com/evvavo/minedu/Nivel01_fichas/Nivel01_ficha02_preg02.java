/*
 * Second question page. It shows three texts for the user's language and two answer fields, and
 * keeps the host activity's next button off until both fields are non-empty. Previous answers come
 * from the same per-student answers row that the first question page writes. On each pause the two
 * fields are written into other columns of that row. This page only updates the row and never
 * creates it, so nothing is saved unless the first question page has already stored a row for this
 * student.
 */
package com.evvavo.minedu.Nivel01_fichas;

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

public class Nivel01_ficha02_preg02 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView tvFicha02_preg02Text;
    TextView tvFicha02_preg02Text1;
    TextView tvFicha02_preg02Text2;
    EditText etFicha02_RespText21;
    EditText etFicha02_RespText22;
    Button btnSiguientePregunta;

    private String mParam1;
    private String mParam2;

    public Nivel01_ficha02_preg02() {}

    public static Nivel01_ficha02_preg02 newInstance(String param1, String param2) {
        Nivel01_ficha02_preg02 fragment = new Nivel01_ficha02_preg02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void HabilitarBotones(boolean accion){
        btnSiguientePregunta.setEnabled(accion);
        if(accion==false) btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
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
        View view = inflater.inflate(R.layout.fragment_nivel01_ficha02_preg02, container, false);
        // The shared next button in the host layout stays disabled until both answers are present.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguienteFicha02);
        HabilitarBotones(false);

        tvFicha02_preg02Text = (TextView)view.findViewById(R.id.tvFicha02_preg02Text);
        tvFicha02_preg02Text1 = (TextView)view.findViewById(R.id.tvFicha02_preg02Text1);
        tvFicha02_preg02Text2 = (TextView)view.findViewById(R.id.tvFicha02_preg02Text2);
        etFicha02_RespText21 = (EditText)view.findViewById(R.id.etFicha02_RespText21);
        etFicha02_RespText22 = (EditText)view.findViewById(R.id.etFicha02_RespText22);

        // Uses the same keyboard setup as the first question page: a Done action and a plain-text
        // keyboard.
        etFicha02_RespText21.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText21.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFicha02_RespText22.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText22.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // Each watcher checks both fields, so the button follows the pair. Whichever field was
        // edited, the button is on only while both fields hold at least one character.
        etFicha02_RespText21.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean txtnombre = (etFicha02_RespText21.getText().length() > 0) ;
                boolean txtnombre2 = (etFicha02_RespText22.getText().length() > 0) ;

                if(txtnombre & txtnombre2) HabilitarBotones(true);
                else HabilitarBotones(false);
            }
        });
        etFicha02_RespText22.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean txtnombre = (etFicha02_RespText21.getText().length() > 0) ;
                boolean txtnombre2 = (etFicha02_RespText22.getText().length() > 0) ;

                if(txtnombre & txtnombre2) HabilitarBotones(true);
                else HabilitarBotones(false);
            }
        });
        // The watchers are already attached, so the setText calls made while previous answers load
        // re-run the check and can switch the button on.
        CargarTexto();
        CargarRespuestasAnt();
        return view;
    }

    /**
     * Question texts come from columns 8, 9 and 10 of the first row for the stored language, read
     * by position. The intro and first question pages read other columns of this same table.
     */
    private void CargarTexto(){

        String _IDIOMA = new Preferencias(getActivity().getBaseContext()).getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        String comando="SELECT * FROM  ficha02_ivciclo where " +
                "ididioma='"+_IDIOMA+"'" ;
        Cursor cursor = db.rawQuery(comando,null);
        if (cursor.moveToFirst()){
            tvFicha02_preg02Text.setText(cursor.getString(8));
            tvFicha02_preg02Text1.setText(cursor.getString(9));
            tvFicha02_preg02Text2.setText(cursor.getString(10));
        }
        cursor.close();
        db.close();
    }
    /**
     * Columns 3 and 4 of the student's answers row feed the two fields by position. Columns 1 and
     * 2 of that row are the ones the first question page reads.
     */
    private void CargarRespuestasAnt(){
        String _ID_ALUMNO = new Preferencias(getActivity().getBaseContext()).getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        String comando="SELECT * FROM  ficha02_ivciclo_resp where " +
                "id_alumno='"+_ID_ALUMNO+"'" ;
        Cursor cursor = db.rawQuery(comando,null);
        if (cursor.moveToFirst()){
            etFicha02_RespText21.setText(cursor.getString(3));
            etFicha02_RespText22.setText(cursor.getString(4));
        }
        cursor.close();
        db.close();
    }
    /**
     * Looks up the student's row and sets tramp_nousan and motivo_nousan where id_trampa equals
     * the row's column 0. With no row, the cursor is closed and nothing is written.
     */
    private void GuardarRespuestas(){
        String _ID_ALUMNO = new Preferencias(getActivity().getBaseContext()).getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        String comando="SELECT * FROM  ficha02_ivciclo_resp where " +
                "id_alumno='"+_ID_ALUMNO+"'" ;
        Cursor cursor = db.rawQuery(comando,null);
        if (cursor.moveToFirst()){
            db.execSQL("update ficha02_ivciclo_resp set tramp_nousan=?, motivo_nousan=? where id_trampa=?", new Object[]{etFicha02_RespText21.getText().toString(), etFicha02_RespText22.getText().toString(), cursor.getString(0)});
        }
        cursor.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {}
}
