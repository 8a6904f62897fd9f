/*
 * Fragment for a single free-text answer. It shares the vciclo_niv02_ficha03_ecosis response and
 * text tables, and the activity's next button, with V_Nivel02_ficha03_preg02, but reads and writes
 * only one answer column. onCreateView disables the button and sets the label from column 13 of
 * the language's text row. It then attaches a watcher that enables the button once the field is
 * non-empty and restores the saved answer, which can enable the button at once. onPause writes the
 * field back to the student's row.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC03_Preguntas;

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
 * Use the {@link V_Nivel02_ficha03_preg03#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel02_ficha03_preg03 extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Looked up from the activity with the same id V_Nivel02_ficha03_preg02 uses, so both
     * fragments drive the same button.
     */
    Button btnSiguientePregunta;
    /**
     * Sole answer field: loaded from column 7 of the response row and saved to
     * relaciones_obserbadas.
     */
    EditText et_VNiv02_Ficha03_RespText31;
    TextView V_Niv02tvFicha03_preg03_Text1;

    public V_Nivel02_ficha03_preg03() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel02_ficha03_preg03.
     */
    public static V_Nivel02_ficha03_preg03 newInstance(String param1, String param2) {
        V_Nivel02_ficha03_preg03 fragment = new V_Nivel02_ficha03_preg03();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the enabled flag and the matching drawable together; false shows the disabled drawable
     * and true the animated one.
     */
    private void HabilitarBotones(boolean estado){
        btnSiguientePregunta.setEnabled(estado);

        if(!estado){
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
        // Inflate the layout for this fragment
        View vista= inflater.inflate(R.layout.fragment_v__nivel02_ficha03_preg03, container, false);
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic031) ;
        // Disabled until the field has text. The watcher is attached before CargarRespuestasAnt,
        // so a non-empty saved answer re-enables the button during that load.
        HabilitarBotones(false);

        V_Niv02tvFicha03_preg03_Text1= (TextView) vista.findViewById(R.id.V_Niv02tvFicha03_preg03_Text1);

        et_VNiv02_Ficha03_RespText31= (EditText) vista.findViewById(R.id.et_VNiv02_Ficha03_RespText31);
        et_VNiv02_Ficha03_RespText31.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_VNiv02_Ficha03_RespText31.setRawInputType(InputType.TYPE_CLASS_TEXT);

        et_VNiv02_Ficha03_RespText31.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean tmpval=true;
                // With a single field, this reduces to checking that its length is above zero; a
                // field holding only spaces counts as answered.
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText31.getText().length()>0);

                if(tmpval){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });

        // Label first, then the saved answer, whose setText fires the watcher above.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return vista;
    }

    /**
     * Updates only relaciones_obserbadas in the student's first matching response row, leaving the
     * five columns written by V_Nivel02_ficha03_preg02 untouched. With no row for the user id,
     * nothing is saved.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String _id_Usuario=preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        String query="SELECT * FROM  vciclo_niv02_ficha03_ecosis_resp where id_alumno=?";

        Cursor cursor = db.rawQuery(query,new String[]{String.valueOf(_id_Usuario)});
        if(cursor.moveToFirst()){
            // The first column of the row is used as the key for id_niv02_ecosis, which ties this
            // update to the table's column order.
            String _idnivel02ficha03 =cursor.getString(0);
            db.execSQL("update vciclo_niv02_ficha03_ecosis_resp set " +
                    "relaciones_obserbadas=?" +
                    " where id_niv02_ecosis=?",
                    new Object[]{et_VNiv02_Ficha03_RespText31.getText().toString(), _idnivel02ficha03});
        }
        cursor.close();
        db.close();
    }

    /**
     * Reads the student's response row and copies column 7 into the field. With no row, the field
     * stays as inflated and the button stays disabled.
     */
    private void CargarRespuestasAnt()  {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String _id_Usuario=preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        String query="SELECT * FROM  vciclo_niv02_ficha03_ecosis_resp where id_alumno=?";

        Cursor cursor = db.rawQuery(query,new String[]{String.valueOf(_id_Usuario)});
        if(cursor.moveToFirst()){
            // Column 7 comes right after the five columns read as 2 to 6 in
            // V_Nivel02_ficha03_preg02; the index depends on the SELECT * column order.
            et_VNiv02_Ficha03_RespText31.setText(cursor.getString(7));
        }
        cursor.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves on every pause so the next onCreateView can restore the answer.
        GuardarRespuestas();
    }

    /**
     * Sets the label from column 13 of the text row for the stored language. This is the column
     * after the 6 to 12 range that V_Nivel02_ficha03_preg02 reads from the same row.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        String query="SELECT * FROM  vciclo_niv02_ficha03_ecosis_text where ididioma=?";

        Cursor cursor = db.rawQuery(query,new String[]{String.valueOf(preferencias.getIDIOMA())});

        if(cursor.moveToFirst()){
            V_Niv02tvFicha03_preg03_Text1.setText(cursor.getString(13));
        }
        cursor.close();
        db.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
