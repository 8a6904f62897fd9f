/*
 * Shows a worksheet's first question: three prompt texts loaded from local SQLite for the chosen
 * language, and three free-text answers restored for the current student. onCreateView finds the
 * views, fills in the prompts, then restores any saved answers. Each answer edit re-checks all
 * three fields and turns the host activity's next button on or off. onPause writes the answers
 * back, updating the student's response row if one exists or inserting a new one. That row in
 * vciclo_ficha_01_resp is also used by the second-question fragment, which only ever updates it.
 */
package com.evvavo.minedu.VCiclo_Nivel01;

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

public class V_Nivel01_ficha01_preg01 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView V_tvFicha01_preg01tit,V_tvFicha01_preg01Text,V_tvFicha01_preg01Text1, V_tvFicha01_preg01Text2, V_tvFicha01_preg01Text3;
    EditText V_tvFicha01_RespText1,V_tvFicha01_RespText2,V_tvFicha01_RespText3;

    /**
     * Holds the row id returned by the insert in GuardarRespuestas (-1 if the insert fails); it
     * stays null while the row already exists and is updated instead.
     */
    Long idRespuestaFicha;
    Button btnSiguientePregunta;

    public V_Nivel01_ficha01_preg01() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel01_ficha01_preg01.
     */
    public static V_Nivel01_ficha01_preg01 newInstance(String param1, String param2) {
        V_Nivel01_ficha01_preg01 fragment = new V_Nivel01_ficha01_preg01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the enabled state and the background in step: false shows the disabled drawable, true
     * shows the animated drawable.
     */
    private void HabilitarBotones(boolean estado){
        btnSiguientePregunta.setEnabled(estado);
        if (estado==false){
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_v__nivel01_ficha01_preg01, container, false);
        // The next button belongs to the host activity's layout, not this fragment's, so the
        // activity's views must already exist when onCreateView runs. It starts disabled until
        // every answer is filled in.
        btnSiguientePregunta = getActivity().findViewById(R.id.V_btnSiguienteFicha01);
        HabilitarBotones(false);

        V_tvFicha01_preg01tit= view.findViewById(R.id.V_tvFicha01_preg01tit);
        V_tvFicha01_preg01Text= view.findViewById(R.id.V_tvFicha01_preg01Text);

        V_tvFicha01_preg01Text1= view.findViewById(R.id.V_tvFicha01_preg01Text1);
        V_tvFicha01_preg01Text2= view.findViewById(R.id.V_tvFicha01_preg01Text2);
        V_tvFicha01_preg01Text3= view.findViewById(R.id.V_tvFicha01_preg01Text3);

        V_tvFicha01_RespText1 = view.findViewById(R.id.V_tvFicha01_RespText1);
        V_tvFicha01_RespText2 = view.findViewById(R.id.V_tvFicha01_RespText2);
        V_tvFicha01_RespText3 = view.findViewById(R.id.V_tvFicha01_RespText3);

        // The Done action closes the keyboard instead of inserting a newline; setRawInputType sets
        // a text keyboard without changing the view's own line settings.
        V_tvFicha01_RespText1.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_tvFicha01_RespText1.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_tvFicha01_RespText2.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_tvFicha01_RespText2.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_tvFicha01_RespText3.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_tvFicha01_RespText3.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // All three watchers run the same check over all three fields, so an edit in any one field
        // re-evaluates the whole form.
        V_tvFicha01_RespText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean campo01=false;
                boolean campo02=false;
                boolean campo03=false;

                if (V_tvFicha01_RespText1.getText().length()>0)
                    campo01=true;
                else
                    campo01=false;

                if (V_tvFicha01_RespText2.getText().length()>0)
                    campo02=true;
                else
                    campo02=false;

                if (V_tvFicha01_RespText3.getText().length()>0)
                    campo03=true;
                else
                    campo03=false;

                // The button is enabled only when every field has at least one character. For
                // example, "a", "" and "b" leave campo02 false, so the button stays disabled.
                // Whitespace counts as content.
                if (campo01 & campo02 & campo03){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });

        // Same all-fields check as the first watcher, attached to the second answer.
        V_tvFicha01_RespText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                boolean campo01=false;
                boolean campo02=false;
                boolean campo03=false;

                if (V_tvFicha01_RespText1.getText().length()>0)
                    campo01=true;
                else
                    campo01=false;

                if (V_tvFicha01_RespText2.getText().length()>0)
                    campo02=true;
                else
                    campo02=false;

                if (V_tvFicha01_RespText3.getText().length()>0)
                    campo03=true;
                else
                    campo03=false;

                if (campo01 & campo02 & campo03){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }

            }
        });

        // Same all-fields check, attached to the third answer.
        V_tvFicha01_RespText3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                boolean campo01=false;
                boolean campo02=false;
                boolean campo03=false;

                if (V_tvFicha01_RespText1.getText().length()>0)
                    campo01=true;
                else
                    campo01=false;

                if (V_tvFicha01_RespText2.getText().length()>0)
                    campo02=true;
                else
                    campo02=false;

                if (V_tvFicha01_RespText3.getText().length()>0)
                    campo03=true;
                else
                    campo03=false;

                if (campo01 & campo02 & campo03){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }

            }
        });
        // The prompts are loaded before the saved answers. Because the watchers are already
        // attached, each setText in V_CargarRespuestasAnt runs the check, so the button reflects
        // the restored answers.
        V_CargarTexto();
        V_CargarRespuestasAnt();
        return view;
    }

    public interface OnFragmentInteractionListener {
    }


    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the typed answers when the user moves to another question or
        // leaves the screen, including answers that are partly empty.
        GuardarRespuestas();
    }

    /**
     * Reads the worksheet text for the language stored in preferences and fills the title,
     * statement and three prompts.
     */
    private void V_CargarTexto(){
        //Consultar idiona
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String idioma= objPreferencias.getIDIOMA();

        //Consultar base de datos
        ListSQLiteHelper objUsuariosSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase objMetodos = objUsuariosSQLiteHelper.getWritableDatabase();
        Cursor fila = objMetodos.rawQuery
                ("SELECT * FROM  vciclo_ficha_01 where ididioma='"+idioma+"'", null);

        // Only the first matching row is used; if the language has no row, the TextViews keep
        // their layout text.
        if (fila.moveToFirst()) {
            // Columns are read by position (4 to 8), so this depends on the table's column order;
            // the second-question fragment reads positions 9 to 12 of the same row.
            V_tvFicha01_preg01tit.setText(fila.getString(4));
            V_tvFicha01_preg01Text.setText(fila.getString(5));

            V_tvFicha01_preg01Text1.setText(fila.getString(6));
            V_tvFicha01_preg01Text2.setText(fila.getString(7));
            V_tvFicha01_preg01Text3.setText(fila.getString(8));

        }
        fila.close();
        objMetodos.close();
    }

    /**
     * Restores the student's previous answers from the response row, read by position 2 to 4. With
     * no row, the fields stay empty and the button stays disabled.
     */
    private void V_CargarRespuestasAnt(){
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String idUsuario = objPreferencias.getUSUARIO_ID();

        ListSQLiteHelper objUsuariosSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase objMetodos = objUsuariosSQLiteHelper.getWritableDatabase();
        Cursor fila = objMetodos.rawQuery
                ("SELECT * FROM  vciclo_ficha_01_resp where id_alumno='"+idUsuario+"'", null);

        if (fila.moveToFirst()) {
            V_tvFicha01_RespText1.setText(fila.getString(2));
            V_tvFicha01_RespText2.setText(fila.getString(3));
            V_tvFicha01_RespText3.setText(fila.getString(4));
        }
        fila.close();
        objMetodos.close();
    }

    /**
     * Upsert keyed by student id: a SELECT decides between updating the found row and inserting a
     * new one.
     */
    private void GuardarRespuestas() {
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String idUsuario = objPreferencias.getUSUARIO_ID();

        ListSQLiteHelper objUsuariosSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase objMetodos = objUsuariosSQLiteHelper.getWritableDatabase();
        String nombreTabla = "vciclo_ficha_01_resp";

        // These values are used only for the insert branch; the update passes the same three texts
        // as bind arguments.
        ContentValues values = new ContentValues();

        values.put("id_alumno", idUsuario);
        values.put("obje_tejidov", V_tvFicha01_RespText1.getText().toString());
        values.put("sexo_tejedorv", V_tvFicha01_RespText2.getText().toString());
        values.put("uso_danv", V_tvFicha01_RespText3.getText().toString());

        //Consultar Si actualiza o inserta nuevo registro
        Cursor fila = objMetodos.rawQuery
                ("SELECT * FROM  vciclo_ficha_01_resp where id_alumno='"+idUsuario+"'", null);
        if (fila.moveToFirst()) {
            // The update targets the row by its id_teji_fibrasv key, taken from column 0 of the
            // row the SELECT found.
            objMetodos.execSQL("update vciclo_ficha_01_resp set obje_tejidov=?,sexo_tejedorv=?,uso_danv=? where id_teji_fibrasv=?",
                    new Object[]{V_tvFicha01_RespText1.getText().toString(), V_tvFicha01_RespText2.getText().toString(), V_tvFicha01_RespText3.getText().toString(), fila.getString(0)});
        } else {
            // Creates the student's row, which the second-question fragment later updates with its
            // image and answer.
            idRespuestaFicha = objMetodos.insert
                    (nombreTabla, null, values);
        }
        fila.close();

        objMetodos.close();
    }
}
