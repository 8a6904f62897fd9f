/*
 * Shows a question page with two free-text answers: three labels come from columns 14 to 16 of the
 * per-language row in ficha_01_ivciclo, and saved answers from columns 8 and 9 of the student's
 * row in ficha_01_ivciclo_resp. The host activity's next button starts disabled, and two text
 * watchers, one per field, enable it only while both fields are non-empty. Each onPause writes
 * both fields into materiales_tejer and donde_encuen of the student's existing row.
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

// Casilla: Lista de materiales e hilos para tejido
public class Nivel01_ficha01_preg04 extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Belongs to the host activity's layout and is shared with the other pages, which look up the
     * same id.
     */
    Button btnSiguientePregunta;
    TextView tvFicha01_preg04Text, tvFicha01_preg04Text1, tvFicha01_preg04Text2;
    EditText tvFicha01_RespText41, tvFicha01_RespText42;

    /**
     * Changes clickability and background together so the button's look matches its state.
     */
    private void HabilitarBotones(boolean Estado) {
        btnSiguientePregunta.setEnabled(Estado);
        if (Estado == false) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }
    public Nivel01_ficha01_preg04() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Nivel01_ficha01_preg04.
     */
    public static Nivel01_ficha01_preg04 newInstance(String param1, String param2) {
        // Stores both strings in the fragment's arguments so onCreate can read them after
        // re-creation.
        Nivel01_ficha01_preg04 fragment = new Nivel01_ficha01_preg04();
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
        View vista = inflater.inflate(R.layout.fragment_nivel01_ficha01_preg04, container, false);
        // Locked at creation; only the watchers below can unlock it, whether fired by typing or by
        // the restore step.
        btnSiguientePregunta = getActivity().findViewById(R.id.btnSiguienteFicha01);
        HabilitarBotones(false);

        tvFicha01_preg04Text=vista.findViewById(R.id.tvFicha01_preg04Text);
        tvFicha01_preg04Text1=vista.findViewById(R.id.tvFicha01_preg04Text1);
        tvFicha01_preg04Text2=vista.findViewById(R.id.tvFicha01_preg04Text2);


        tvFicha01_RespText41 = vista.findViewById(R.id.tvFicha01_RespText41);
        tvFicha01_RespText42 = vista.findViewById(R.id.tvFicha01_RespText42);

        // Each field gets a Done action and a plain text input type, so the keyboard shows Done
        // rather than a newline key.
        tvFicha01_RespText41.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tvFicha01_RespText41.setRawInputType(InputType.TYPE_CLASS_TEXT);

        tvFicha01_RespText42.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tvFicha01_RespText42.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // Each field has its own watcher with the same two-field rule, so editing either one
        // re-checks both: "lana" in the first and nothing in the second keeps the button disabled,
        // and typing "x" in the second enables it.
        tvFicha01_RespText41.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both lengths must be above zero; a field holding only spaces still counts.
                boolean BtnSig = (tvFicha01_RespText41.getText().length() > 0) & (tvFicha01_RespText42.getText().length() > 0);
                if (BtnSig == true) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });

        tvFicha01_RespText42.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean BtnSig = (tvFicha01_RespText41.getText().length() > 0) & (tvFicha01_RespText42.getText().length() > 0);

                if (BtnSig == true) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });

        // During restore, filling the first field fires its watcher while the second is still
        // empty, so the button stays disabled; filling the second then enables it if both saved
        // values are non-empty.
        CargarTexto();
        CargarRespuestasAnt();

        return vista;
    }

    /**
     * Copies columns 14 to 16 of the first row for the current language into the three labels by
     * position; with no row the labels keep their layout text.
     */
    private void CargarTexto(){
        Preferencias Admin = new Preferencias(getActivity().getBaseContext());
        String ididioma=Admin.getIDIOMA();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();
        Cursor fila = db.rawQuery("SELECT * FROM  ficha_01_ivciclo where ididioma='"+ididioma+"'", null);

        if (fila.moveToFirst()) {

            tvFicha01_preg04Text.setText(fila.getString(14));
            tvFicha01_preg04Text1.setText(fila.getString(15));
            tvFicha01_preg04Text2.setText(fila.getString(16));
        }
        fila.close();
        db.close();
    }

    /**
     * Columns 8 and 9 of the student's first answer row go into the two fields; with no row both
     * stay empty and the button stays disabled.
     */
    private void CargarRespuestasAnt(){
        Preferencias Admin = new Preferencias(getActivity().getBaseContext());
        String idusuario=Admin.getUSUARIO_ID();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  ficha_01_ivciclo_resp where id_alumno='"+idusuario+"'", null);

        if (fila.moveToFirst()) {
            tvFicha01_RespText41.setText(fila.getString(8));
            tvFicha01_RespText42.setText(fila.getString(9));
        }

        fila.close();
        db.close();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause, with no condition, so empty fields overwrite earlier answers.
        GuardarRespuestas();
    }

    /**
     * Both answers are updated on the row whose id_teji_fibras equals column 0 of the student's
     * first answer row; with no such row, nothing is written or inserted.
     */
    private void GuardarRespuestas(){
        Preferencias Admin = new Preferencias(getActivity().getBaseContext());
        String idusuario=Admin.getUSUARIO_ID();


        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  ficha_01_ivciclo_resp where id_alumno='"+idusuario+"'", null);
        if (fila.moveToFirst()) {
            db.execSQL("update ficha_01_ivciclo_resp " +
                    "set materiales_tejer=?," +
                    "donde_encuen=?" +
                    " where id_teji_fibras=?",
                    new Object[]{tvFicha01_RespText41.getText().toString(),
                            tvFicha01_RespText42.getText().toString(), fila.getString(0)});
        }
        fila.close();
        db.close();
    }

    public interface OnFragmentInteractionListener {
    }

}
