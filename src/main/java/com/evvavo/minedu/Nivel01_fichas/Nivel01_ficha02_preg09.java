/*
 * Shows a worksheet question with two prompt lines, taken from columns 29 and 30 of the
 * ficha02_ivciclo row for the preferred language, and collects two text answers. The activity's
 * Next button is enabled only while both fields hold text, and each field's watcher runs the same
 * check. Earlier answers come from columns 20 and 21 of the student's ficha02_ivciclo_resp row.
 * Saving writes them as razon1 and razon2 along with fixed ciclo and esta_trampa values, and marks
 * the worksheet as done in iv_alumno_fichas_estado.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Nivel01_ficha02_preg09#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Nivel01_ficha02_preg09 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView tvFicha02_preg09Text,tvFicha02_preg09Text1;
    EditText etFicha02_RespText91,etFicha02_RespText92;
    /**
     * Next button from the hosting activity's layout, shared with the other question fragments.
     */
    Button btnSiguientePregunta;
    private String mParam1;
    private String mParam2;
    /**
     * Enables or disables Next and swaps its background between the disabled and animated
     * drawables.
     */
    private void HabilitarBotones(boolean respuesta)
    {
        btnSiguientePregunta.setEnabled(respuesta);
        if(respuesta==false)
        {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }
        else
        {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }
    public Nivel01_ficha02_preg09() {
        // Required empty public constructor
    }
    public static Nivel01_ficha02_preg09 newInstance(String param1, String param2) {
        Nivel01_ficha02_preg09 fragment = new Nivel01_ficha02_preg09();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        View view=inflater.inflate(R.layout.fragment_nivel01_ficha02_preg09, container, false);
        btnSiguientePregunta=getActivity().findViewById(R.id.btnSiguienteFicha02);
        // Starts disabled so this question's own check decides the state, not whatever the
        // previous question left.
        HabilitarBotones(false);
        tvFicha02_preg09Text=view.findViewById(R.id.tvFicha02_preg09Text);
        tvFicha02_preg09Text1=view.findViewById(R.id.tvFicha02_preg09Text1);
        etFicha02_RespText91 = view.findViewById(R.id.etFicha02_RespText91);
        etFicha02_RespText92 = view.findViewById(R.id.etFicha02_RespText92);
        // Both fields take plain text with a Done action on the keyboard.
        etFicha02_RespText91.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText91.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etFicha02_RespText92.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText92.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Both watchers test both fields because editing either one can complete or break the
        // pair; for example, typing into the first while the second is empty keeps Next off.
        etFicha02_RespText91.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if((etFicha02_RespText91.getText().length()>0)&(etFicha02_RespText92.getText().length()>0))
                {
                    HabilitarBotones(true);
                }
                else
                {
                    HabilitarBotones(false);
                }
            }
        });
        etFicha02_RespText92.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if((etFicha02_RespText91.getText().length()>0)&(etFicha02_RespText92.getText().length()>0))
                {
                    HabilitarBotones(true);
                }
                else
                {
                    HabilitarBotones(false);
                }
            }
        });
        // Both watchers are in place before earlier answers are restored, so each restoring
        // setText re-runs the check and two stored answers enable Next at once.
        CargarTexto();CargarRespuestasAnt();
        return view;
    }
    /**
     * Reads the first ficha02_ivciclo row for the language preference with its own helper, and
     * closes cursor and database before returning; if no row matches, the labels keep their layout
     * text.
     */
    private void CargarTexto()
    {
        Preferencias pref=new Preferencias(getActivity().getBaseContext());
        String TextIdioma = pref.getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db=conn.getWritableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM  ficha02_ivciclo" +
                " " +
                "where ididioma='"+TextIdioma+"'",null);
        if(cursor.moveToFirst())
        {
            tvFicha02_preg09Text.setText(cursor.getString(29));
            tvFicha02_preg09Text1.setText(cursor.getString(30));
        }
        cursor.close();
        db.close();
    }
    /**
     * Restores both answers from the first response row for the stored user id; with no row the
     * fields stay empty and Next stays off.
     */
    private void CargarRespuestasAnt()
    {
        Preferencias prefe=new Preferencias(getActivity().getBaseContext());
        String idAlumno=prefe.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db=conn.getWritableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM  ficha02_ivciclo_resp " +
                " " +
                "where id_alumno='"+idAlumno+"'",null);
        if(cursor.moveToFirst())
        {
            etFicha02_RespText91.setText(cursor.getString(20));
            etFicha02_RespText92.setText(cursor.getString(21));
        }
        cursor.close();
        db.close();
    }
    /**
     * Works only on an existing response row, using its first column as the id_trampa key; nothing
     * is inserted when the user id has no row.
     */
    private void GuardarRespuestas()
    {
        Preferencias prefe=new Preferencias(getActivity().getBaseContext());
        String idAlumno=prefe.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db=conn.getWritableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM  ficha02_ivciclo_resp" +
                " " +
                "where id_alumno='"+idAlumno+"'",null);
        if(cursor.moveToFirst()) {
            // ciclo and esta_trampa are written as fixed literals, while the two reasons and the
            // key are bound as parameters.
            db.execSQL("update ficha02_ivciclo_resp set ciclo='IV',esta_trampa='1',razon1=?,razon2=? " +
            "where id_trampa=?",
            new Object[]{etFicha02_RespText91.getText().toString(), etFicha02_RespText92.getText().toString(), cursor.getString(0)});
            // This runs on every save once the response row exists; onPause saves only when both
            // fields are filled.
            db.execSQL("update iv_alumno_fichas_estado set niv01_ficha02_estado='1' where id_alumno='"+idAlumno+"'");
        }
        cursor.close();
        db.close();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving happens on pause only when both fields hold text, as Next requires, so leaving
        // with a field empty writes neither the fields nor the ficha state.
        if((etFicha02_RespText91.getText().length()>0)&(etFicha02_RespText92.getText().length()>0))
        {
            GuardarRespuestas();
        }
    }
    public interface OnFragmentInteractionListener {
    }
}
