/*
 * Shows a question with two free-text answers. It loads three prompt labels from the local SQLite
 * database for the stored IDIOMA value, fills both boxes from the saved answer row for USUARIO_ID,
 * and writes both back on every pause. The host activity's V_btnSiguienteFicha02 button is
 * disabled on creation and enabled only while both boxes hold text. Two text watchers run the same
 * test, so editing either box re-evaluates the pair. The watchers are attached before
 * CargarRespuestasAnt, so restoring the answers through setText also sets the button.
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

public class V_Nivel01_ficha02_preg06 extends Fragment {

     TextView V_tvFicha02_preg06Text1,V_tvFicha02_preg06Text2,V_tvFicha02_preg06Text3;
     EditText V_etFicha02_RespText61,V_etFicha02_RespText62;
    Button btnSiguientePregunta;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;




    public V_Nivel01_ficha02_preg06() {
        // Required empty public constructor
    }

    public static V_Nivel01_ficha02_preg06 newInstance(String param1, String param2) {
        V_Nivel01_ficha02_preg06 fragment = new V_Nivel01_ficha02_preg06();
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

    /**
     * The enabled state and the background drawable are changed together, so the shared button
     * never looks active while it is disabled.
     */
    private void HabilitarBotones(boolean eBool){
        btnSiguientePregunta.setEnabled(eBool);
        if (!eBool){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_v__nivel01_ficha02_preg06, container, false);
        // Looked up in the activity's view tree because the button sits outside this fragment's
        // layout.
        btnSiguientePregunta = getActivity().findViewById(R.id.V_btnSiguienteFicha02);
        HabilitarBotones(false);

        V_tvFicha02_preg06Text1 = vista.findViewById(R.id.V_tvFicha02_preg06Text1);
        V_tvFicha02_preg06Text2 = vista.findViewById(R.id.V_tvFicha02_preg06Text2);
        V_tvFicha02_preg06Text3 = vista.findViewById(R.id.V_tvFicha02_preg06Text3);
        V_etFicha02_RespText61 = vista.findViewById(R.id.V_etFicha02_RespText61);
        V_etFicha02_RespText62 = vista.findViewById(R.id.V_etFicha02_RespText62);

        // Both boxes get a Done action key and plain text input.
        V_etFicha02_RespText61.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha02_RespText61.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha02_RespText62.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha02_RespText62.setRawInputType(InputType.TYPE_CLASS_TEXT);


        V_etFicha02_RespText61.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Both lengths must be positive. With "a" in the first box and the second box
                // empty, the button stays off; typing one character into the second box turns it
                // on.
                if((V_etFicha02_RespText61.getText().length()>0)&(V_etFicha02_RespText62.getText().length()>0)){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });

        V_etFicha02_RespText62.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // This is the same test as the first watcher, so the button reflects both boxes
                // whichever one changed.
                if((V_etFicha02_RespText61.getText().length()>0)&(V_etFicha02_RespText62.getText().length()>0)){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });
        CargarTexto();
        CargarRespuestasAnt();
        return vista;
    }


    private void CargarTexto() {

         Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
         String idioma=preferencias.getIDIOMA();

         ListSQLiteHelper admin1 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
         SQLiteDatabase BaseDeDatos = admin1.getWritableDatabase();

         // Only the first row for the IDIOMA value is read, and columns 18, 19 and 20 fill the
         // three labels. With no row, the labels keep their layout text.
         Cursor fila = BaseDeDatos.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_text where ididioma='"+idioma+"'" , null);

         if (fila.moveToFirst()) { //si existe

             V_tvFicha02_preg06Text1.setText(fila.getString(18));
             V_tvFicha02_preg06Text2.setText(fila.getString(19));
             V_tvFicha02_preg06Text3.setText(fila.getString(20));
         }
         fila.close();
         BaseDeDatos.close();
     }



    private void CargarRespuestasAnt() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String usuario_id = preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin1 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase BaseDeDatos = admin1.getWritableDatabase();

        Cursor fila = BaseDeDatos.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno='" + usuario_id + "'", null);
        if (fila.moveToFirst()) { //si existe
            // Columns 9 and 10 fill the boxes in turn. After the first setText the second box is
            // still empty, so the button is off. After the second, it is on only if both saved
            // answers are non-empty.
            V_etFicha02_RespText61.setText(fila.getString(9));
            V_etFicha02_RespText62.setText(fila.getString(10));
        }

        fila.close();
        BaseDeDatos.close();
    }


    private void GuardarRespuestas() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String usuario_id = preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin1 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin1.getWritableDatabase();

        // The row found for USUARIO_ID supplies its first column as the id_trampaV key. Without
        // such a row the answers are not stored, because there is no insert.
        Cursor fila = db.rawQuery(
                "SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno='"+usuario_id+"'", null);

        if (fila.moveToFirst()) { //si existe

            // Both answers are written in one statement with bound parameters, so the text is
            // stored exactly as typed.
            db.execSQL("update vciclo_niv01_ficha02_resp set materialesV=?,como_debenV=? where id_trampaV=?",
                    new Object[]{V_etFicha02_RespText61.getText().toString(),
                            V_etFicha02_RespText62.getText().toString(), fila.getString(0)});

        }

        fila.close();
        db.close();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, so the latest text is stored even when one or both boxes are empty.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
