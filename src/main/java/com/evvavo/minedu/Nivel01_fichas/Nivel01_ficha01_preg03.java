/*
 * Shows a single free-text question page: the prompt comes from column 13 of the per-language row
 * in ficha_01_ivciclo, and any earlier answer from column 7 of the student's row in
 * ficha_01_ivciclo_resp. The host activity's next button starts disabled, and a text watcher
 * enables it whenever the field is non-empty. Each onPause writes the field's current text, even
 * when empty, into abuelos_curan of the student's row, provided that row already exists.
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

// Casilla: ¿Quienes curaban?
public class Nivel01_ficha01_preg03 extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Found by id in the host activity; the other pages shown here look up the same id, and each
     * one resets its state when created.
     */
    Button btnSiguientePregunta;
    TextView tvFicha01_preg03Text;
    EditText etFicha01_RespText3;

    /**
     * Keeps clickability and background in step so the button's look always matches whether it can
     * be pressed.
     */
    private void HabilitarBotones(boolean Estado) {
        btnSiguientePregunta.setEnabled(Estado);
        if (Estado == false) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    public Nivel01_ficha01_preg03() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Nivel01_ficha01_preg03.
     */
    public static Nivel01_ficha01_preg03 newInstance(String param1, String param2) {
        // Both strings go into the fragment's arguments, which onCreate reads back after any
        // re-creation.
        Nivel01_ficha01_preg03 fragment = new Nivel01_ficha01_preg03();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_nivel01_ficha01_preg03, container, false);
        // Disabled before the restore step so the page starts locked unless a saved answer is
        // found.
        btnSiguientePregunta = getActivity().findViewById(R.id.btnSiguienteFicha01);
        HabilitarBotones(false);
        tvFicha01_preg03Text=vista.findViewById(R.id.tvFicha01_preg03Text);
        etFicha01_RespText3 = vista.findViewById(R.id.etFicha01_RespText3);

        // A Done action with a plain text input type gives the keyboard a Done key instead of a
        // newline.
        etFicha01_RespText3.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha01_RespText3.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etFicha01_RespText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the length is checked, so a single space counts as an answer.
                boolean BtnSig = (etFicha01_RespText3.getText().length() > 0);

                if (BtnSig == true) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });

        // Restoring a saved answer calls setText, which fires the watcher; a stored "hierberos"
        // therefore enables the button as soon as the page opens.
        CargarTexto();
        CargarRespuestasAnt();

        return vista;
    }

    /**
     * Copies column 13 of the first row for the current language into the prompt; with no such row
     * the prompt keeps its layout text.
     */
    private void CargarTexto(){
        Preferencias Admin = new Preferencias(getActivity().getBaseContext());
        String ididioma=Admin.getIDIOMA();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();
        Cursor fila = db.rawQuery("SELECT * FROM  ficha_01_ivciclo where ididioma='"+ididioma+"'", null);

        if (fila.moveToFirst()) {

            tvFicha01_preg03Text.setText(fila.getString(13));

        }
        fila.close();
        db.close();
    }

    /**
     * With no answer row for the student, the field stays empty and the button stays disabled.
     */
    private void CargarRespuestasAnt(){
        Preferencias Admin = new Preferencias(getActivity().getBaseContext());
        String idusuario=Admin.getUSUARIO_ID();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  ficha_01_ivciclo_resp where id_alumno='"+idusuario+"'", null);

        if (fila.moveToFirst()) {
            etFicha01_RespText3.setText(fila.getString(7));
        }

        fila.close();
        db.close();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unlike the image page, the save here has no condition, so clearing the field and leaving
        // stores an empty answer.
        GuardarRespuestas();
    }

    /**
     * Updates abuelos_curan on the row whose id_teji_fibras equals column 0 of the student's first
     * answer row; if the student has no row, nothing is written.
     */
    private void GuardarRespuestas(){
        Preferencias Admin = new Preferencias(getActivity().getBaseContext());
        String idusuario=Admin.getUSUARIO_ID();


        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  ficha_01_ivciclo_resp where id_alumno='"+idusuario+"'", null);
        if (fila.moveToFirst()) {
            db.execSQL("update ficha_01_ivciclo_resp " +
                    "set abuelos_curan=?" +
                    " where id_teji_fibras=?",
                    new Object[]{etFicha01_RespText3.getText().toString(), fila.getString(0)});
        }
        fila.close();
        db.close();
    }


    public interface OnFragmentInteractionListener {
    }


}
