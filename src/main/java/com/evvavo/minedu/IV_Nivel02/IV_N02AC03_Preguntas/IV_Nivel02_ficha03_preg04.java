/*
 * Runs a single-answer question page for the same exercise as preg03 and shares its answer table.
 * The host activity's Next button is enabled whenever the one field has text. On view creation the
 * fragment loads the prompt from column 13 of the language row and restores the student's earlier
 * answer from column 11. On each pause it writes the field to seres_habitan_ecosis.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC03_Preguntas;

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

public class IV_Nivel02_ficha03_preg04 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Looked up in the activity's layout, so this page controls the same Next button that preg03
     * uses.
     */
    Button btnSiguientePregunta;
    EditText etIV_Niv02_fic03_resp41;
    TextView IV_tvNiv02_fic03_pg4_text1;
    private String mParam1;
    private String mParam2;

    public IV_Nivel02_ficha03_preg04() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings as arguments, which onCreate reads into mParam1 and mParam2.
     */
    public static IV_Nivel02_ficha03_preg04 newInstance(String param1, String param2) {
        IV_Nivel02_ficha03_preg04 fragment = new IV_Nivel02_ficha03_preg04();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the enabled flag and the background drawable in step.
     */
    private void HabilitarBotones(boolean habilitar) {
        btnSiguientePregunta.setEnabled(habilitar);
        if (!habilitar) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha03_preg04, container, false);
        // This must be set before the HabilitarBotones call that follows, because that method
        // dereferences it.
        this.btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic03);
        HabilitarBotones(false);
        IV_tvNiv02_fic03_pg4_text1 = (TextView) view.findViewById(R.id.IV_tvNiv02_fic03_pg4_text1);
        etIV_Niv02_fic03_resp41 = (EditText) view.findViewById(R.id.etIV_Niv02_fic03_resp41);

        etIV_Niv02_fic03_resp41.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic03_resp41.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Only one condition applies here: an empty field disables the button and a field with "x"
        // enables it.
        etIV_Niv02_fic03_resp41.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                boolean b1 = etIV_Niv02_fic03_resp41.getText().length() > 0;
                if (b1) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });
        // Restoring the answer after the watcher is attached lets the watcher's setText callback
        // set the button state, so no separate check is needed. With no saved row, the button
        // stays disabled.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return view;
    }

    private void CargarTextoIdioma() {
        Preferencias prefe =new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase BaseDeDatos = admin.getWritableDatabase();
        // Reads column 13 of the first row for the value of prefe.getIDIOMA(); with no match, the
        // layout text remains.
        Cursor fila2 = BaseDeDatos.rawQuery(  "SELECT * FROM  ivciclo_niv02_ficha_03_ecosis where ididioma='"+prefe.getIDIOMA()+"'", null);
        if (fila2.moveToFirst()) {
            IV_tvNiv02_fic03_pg4_text1.setText(fila2.getString(13));
        }
        fila2.close();
        BaseDeDatos.close();
    }

    private void CargarRespuestasAnt() {
        Preferencias prefe =new Preferencias(getActivity().getBaseContext());
        String usuarioIDSP = prefe.getUSUARIO_ID();
        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase BaseDeDatos = admin.getWritableDatabase();
        Cursor fila2 = BaseDeDatos.rawQuery(  "SELECT * FROM  ivciclo_niv02_ficha_03_ecosis_resp where id_alumno='"+usuarioIDSP+"'", null);
        if (fila2.moveToFirst()) {
            // Column 11 of this student's row holds the earlier answer.
            etIV_Niv02_fic03_resp41.setText(fila2.getString(11));
        }
        fila2.close();
        BaseDeDatos.close();
    }

    /**
     * Updates only an existing row, keyed by id_ecosis from column 0 of the row found by
     * id_alumno. It writes just seres_habitan_ecosis, so the columns preg03 writes in the same row
     * are left as they are. With no row, nothing is stored.
     */
    private void GuardarRespuestas() {
        Preferencias prefe =new Preferencias(getActivity().getBaseContext());
        String usuarioIDSP = prefe.getUSUARIO_ID();
        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase BaseDeDatos = admin.getWritableDatabase();
        Cursor fila = BaseDeDatos.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_03_ecosis_resp where id_alumno='"+usuarioIDSP+"'", null);
        if (fila.moveToFirst()) {

            BaseDeDatos.execSQL("update ivciclo_niv02_ficha_03_ecosis_resp set seres_habitan_ecosis=? where id_ecosis=?",
                    new Object[]{etIV_Niv02_fic03_resp41.getText().toString(), fila.getString(0)});
        }
        fila.close();
        BaseDeDatos.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so the answer is saved each time the page is left.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {

    }
}
