/*
 * Shows one worksheet question whose prompt is column 28 of the ficha02_ivciclo row for the
 * preferred language, and collects a single text answer. The activity's Next button is enabled
 * only while the field is non-empty. The earlier answer is read from column 19 of the student's
 * ficha02_ivciclo_resp row when the view is built. onPause writes the field to that row's
 * explic_motivo column.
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
 * Use the {@link Nivel01_ficha02_preg08#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Nivel01_ficha02_preg08 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Button owned by the hosting activity and shared with the other questions; it is looked up
     * through getActivity, not this fragment's view.
     */
    Button btnSiguientePregunta;
    TextView tvFicha02_preg08Text;
    EditText etFicha02_RespText8;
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
    public Nivel01_ficha02_preg08() {
        // Required empty public constructor
    }

    public static Nivel01_ficha02_preg08 newInstance(String param1, String param2) {
        Nivel01_ficha02_preg08 fragment = new Nivel01_ficha02_preg08();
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
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_nivel01_ficha02_preg08, container, false);
        // Disabled first so Next stays off until this question is answered, whatever state the
        // previous question left it in.
        btnSiguientePregunta=getActivity().findViewById(R.id.btnSiguienteFicha02);
        HabilitarBotones(false);
        tvFicha02_preg08Text=view.findViewById(R.id.tvFicha02_preg08Text);
        etFicha02_RespText8 = view.findViewById(R.id.etFicha02_RespText8);
        // Plain text input with a Done action on the keyboard.
        etFicha02_RespText8.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_RespText8.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etFicha02_RespText8.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any single character is enough, so a lone space counts as an answer.
                if((etFicha02_RespText8.getText().length()>0))
                {
                    HabilitarBotones(true);
                }
                else
                {
                    HabilitarBotones(false);
                }
            }
        });
        // The earlier answer is loaded after the watcher is attached, so a restored non-empty
        // answer enables Next at once.
        CargarTexto();CargarRespuestasAnt();
        return view;
    }
    /**
     * Opens its own helper on the administracion database, reads only the first matching row, and
     * closes cursor and database before returning; if no row matches, the label keeps its layout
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
            tvFicha02_preg08Text.setText(cursor.getString(28));
        }
        cursor.close();
        db.close();
    }
    /**
     * Only the first response row for the stored user id is used; without one the field stays
     * empty and Next stays off.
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
            etFicha02_RespText8.setText(cursor.getString(19));
        }
        cursor.close();
        db.close();
    }
    /**
     * Updates explic_motivo on the existing response row, keyed by that row's first column as
     * id_trampa; no row is inserted if none exists for the user id.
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
            db.execSQL("update ficha02_ivciclo_resp set explic_motivo=? " +
                    "where id_trampa=?",
                    new Object[]{etFicha02_RespText8.getText().toString(), cursor.getString(0)});

        }
        cursor.close();
        db.close();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause with no check, so an emptied field overwrites the stored answer
        // with empty text.
        GuardarRespuestas();
    }
    public interface OnFragmentInteractionListener {
    }
}
