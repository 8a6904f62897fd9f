/*
 * Runs the first question page of ficha 01 inside a host activity and borrows that activity's Next
 * button by id. onCreateView first disables Next and attaches one shared watcher to the three
 * answer fields. It then fills the labels from ficha_01_ivciclo for the language stored in
 * Preferencias, and last restores the pupil's earlier answers from ficha_01_ivciclo_resp. The
 * pupil is found through the user id in Preferencias. onPause writes the fields back, so what the
 * pupil typed is stored whenever the page is left.
 */
package com.evvavo.minedu.Nivel01_fichas;

import android.content.ContentValues;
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

// Casilla: objeto tejido, quién lo teje y para qué se usa
/**
 * First question of ficha 01: three answers, saved on every pause. It is the first page to write
 * ficha_01_ivciclo_resp, so it inserts the pupil's row that questions 02 to 07 update. Next is
 * enabled only while all three fields hold text.
 */
public class Nivel01_ficha01_preg01 extends Fragment {
    /**
     * The TextViews are labels that only CargarTexto fills; the EditTexts are the answers that the
     * watcher checks and GuardarRespuestas stores.
     */
    TextView tvFicha01_preg01tit, tvFicha01_preg01Text, tvFicha01_preg01Text1, tvFicha01_preg01Text2, tvFicha01_preg01Text3;
    EditText tvFicha01_RespText11, tvFicha01_RespText12, tvFicha01_RespText13;

    /**
     * This button lives in the host activity's layout, so any page that looks up the same id
     * changes the same button's state.
     */
    Button btnSiguientePregunta;

    public Nivel01_ficha01_preg01() {
        // Required empty public constructor
    }

    /**
     * Enabled state and background are set together, so the button never looks tappable while
     * disabled, or the other way round.
     */
    private void HabilitarBotones(boolean Estado) {
        btnSiguientePregunta.setEnabled(Estado);
        if (Estado == false) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_nivel01_ficha01_preg01, container, false);
        // The lookup goes through getActivity(), not vista, because the button is outside this
        // fragment's inflated layout.
        btnSiguientePregunta = getActivity().findViewById(R.id.btnSiguienteFicha01);
        // Next starts disabled; only the watcher below can enable it again.
        HabilitarBotones(false);

        tvFicha01_preg01tit = vista.findViewById(R.id.tvFicha01_preg01tit);
        tvFicha01_preg01Text = vista.findViewById(R.id.tvFicha01_preg01Text);
        tvFicha01_preg01Text1 = vista.findViewById(R.id.tvFicha01_preg01Text1);
        tvFicha01_preg01Text2 = vista.findViewById(R.id.tvFicha01_preg01Text2);
        tvFicha01_preg01Text3 = vista.findViewById(R.id.tvFicha01_preg01Text3);

        tvFicha01_RespText11 = vista.findViewById(R.id.tvFicha01_RespText11);
        tvFicha01_RespText12 = vista.findViewById(R.id.tvFicha01_RespText12);
        tvFicha01_RespText13 = vista.findViewById(R.id.tvFicha01_RespText13);

        // One watcher serves all three fields, and on every change it re-reads all three rather
        // than just the edited one. For example, with "a", "" and "b" the result is false and Next
        // stays disabled; typing one letter into the second field makes all three true and enables
        // it.
        TextWatcher validar = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean campo01 = tvFicha01_RespText11.getText().length() > 0;
                boolean campo02 = tvFicha01_RespText12.getText().length() > 0;
                boolean campo03 = tvFicha01_RespText13.getText().length() > 0;
                // All three booleans are already computed, so the non-short-circuit & gives the
                // same result as &&.
                HabilitarBotones(campo01 & campo02 & campo03);
            }
        };
        // The same keyboard settings and the shared watcher are applied to each answer field, so
        // the three behave alike.
        for (EditText campo : new EditText[]{tvFicha01_RespText11, tvFicha01_RespText12, tvFicha01_RespText13}) {
            campo.setImeOptions(EditorInfo.IME_ACTION_DONE);
            campo.setRawInputType(InputType.TYPE_CLASS_TEXT);
            campo.addTextChangedListener(validar);
        }

        // The labels are loaded before the answers are restored; the two reads are independent,
        // and both need the views bound above.
        CargarTexto();
        // After the watchers: restored answers enable Next through afterTextChanged.
        CargarRespuestasAnt();
        return vista;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This runs on every pause, including when the pupil moves to the next page. Blank fields
        // are stored as they stand, replacing whatever the row held before.
        GuardarRespuestas();
    }

    /**
     * Title, statement and the three questions sit at columns 4 to 8 of the language's row.
     */
    private void CargarTexto(){
        Preferencias Admin = new Preferencias(getActivity().getBaseContext());
        String ididioma = Admin.getIDIOMA();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();
        // The language id is the only bound value, and the first matching row is read. SELECT *
        // means the column indexes below depend on the table's column order.
        Cursor fila = db.rawQuery("SELECT * FROM  ficha_01_ivciclo where ididioma=?", new String[]{String.valueOf(ididioma)});

        if (fila.moveToFirst()) {
            tvFicha01_preg01tit.setText(fila.getString(4));
            tvFicha01_preg01Text.setText(fila.getString(5));
            tvFicha01_preg01Text1.setText(fila.getString(6));
            tvFicha01_preg01Text2.setText(fila.getString(7));
            tvFicha01_preg01Text3.setText(fila.getString(8));
        }
        fila.close();
        db.close();
    }

    /**
     * Reads the pupil's first row, if any. With no row, the fields keep their inflated content and
     * Next stays disabled.
     */
    private void CargarRespuestasAnt(){
        Preferencias Admin = new Preferencias(getActivity().getBaseContext());
        String idusuario = Admin.getUSUARIO_ID();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();
        Cursor fila = db.rawQuery("SELECT * FROM  ficha_01_ivciclo_resp where id_alumno=?", new String[]{String.valueOf(idusuario)});

        // Answers sit at columns 2, 3 and 4 of the pupil's row.
        if (fila.moveToFirst()) {
            // Each setText fires the watcher, so once the third field is set, Next matches the
            // restored answers.
            tvFicha01_RespText11.setText(fila.getString(2));
            tvFicha01_RespText12.setText(fila.getString(3));
            tvFicha01_RespText13.setText(fila.getString(4));
        }
        fila.close();
        db.close();
    }

    /**
     * Updates the pupil's row if one exists, otherwise inserts it.
     */
    private void GuardarRespuestas(){
        Preferencias Admin = new Preferencias(getActivity().getBaseContext());
        String idusuario = Admin.getUSUARIO_ID();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();

        // This lookup by id_alumno decides between updating and inserting; only its first row is
        // considered.
        Cursor fila = db.rawQuery("SELECT * FROM  ficha_01_ivciclo_resp where id_alumno=?", new String[]{String.valueOf(idusuario)});
        if (fila.moveToFirst()) {
            // The update is keyed by column 0 of the row just found (id_teji_fibras), not by
            // id_alumno, so exactly that one row changes.
            db.execSQL("update ficha_01_ivciclo_resp set obje_tejido=?,sexo_tejedor=?,uso_dan=? where id_teji_fibras=?",
                    new Object[]{tvFicha01_RespText11.getText().toString(), tvFicha01_RespText12.getText().toString(), tvFicha01_RespText13.getText().toString(), fila.getString(0)});
        } else {
            // On the pupil's first save, a row is created with id_alumno and the three answers.
            // Columns not put here get the table's defaults.
            ContentValues values = new ContentValues();
            values.put("id_alumno", idusuario);
            values.put("obje_tejido", tvFicha01_RespText11.getText().toString());
            values.put("sexo_tejedor", tvFicha01_RespText12.getText().toString());
            values.put("uso_dan", tvFicha01_RespText13.getText().toString());
            db.insert("ficha_01_ivciclo_resp", null, values);
        }
        fila.close();
        db.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
