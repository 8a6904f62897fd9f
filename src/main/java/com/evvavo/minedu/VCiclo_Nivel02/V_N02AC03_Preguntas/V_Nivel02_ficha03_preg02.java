/*
 * Fragment for one question with five free-text answers, read from and saved to the student's row
 * in the vciclo_niv02_ficha03_ecosis tables. onCreateView binds seven labels and five answer
 * fields and fills the labels from the current language's text row. It then restores earlier
 * answers from the student's response row. A watcher on each field re-checks all five and enables
 * the host activity's next button only when none is empty. onPause writes the five fields back to
 * the same row. The activity must already hold the button when onCreateView runs, and each
 * database method opens and closes its own connection.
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
 * Use the {@link V_Nivel02_ficha03_preg02#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel02_ficha03_preg02 extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Next button owned by the host activity, not this layout. V_Nivel02_ficha03_preg03 looks up
     * the same id, so both fragments toggle the same button; this one only changes its enabled
     * state and background.
     */
    Button btnSiguientePregunta;

    /**
     * Answer fields. In order, they are loaded from columns 2 to 6 of the response row and saved
     * to animaes_ecosis through otros_ecosis.
     */
    EditText et_VNiv02_Ficha03_RespText21,et_VNiv02_Ficha03_RespText22,et_VNiv02_Ficha03_RespText23,
                et_VNiv02_Ficha03_RespText24,et_VNiv02_Ficha03_RespText25;

    /**
     * Question labels, filled in order from columns 6 to 12 of the language's text row.
     */
    TextView V_Niv02tvFicha03_preg02_Text1,V_Niv02tvFicha03_preg02_Text2,V_Niv02tvFicha03_preg02_Text3,
            V_Niv02tvFicha03_preg02_Text4,V_Niv02tvFicha03_preg02_Text5,V_Niv02tvFicha03_preg02_Text6,
            V_Niv02tvFicha03_preg02_Text7;

    public V_Nivel02_ficha03_preg02() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel02_ficha03_preg02.
     */
    public static V_Nivel02_ficha03_preg02 newInstance(String param1, String param2) {
        V_Nivel02_ficha03_preg02 fragment = new V_Nivel02_ficha03_preg02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the enabled flag and the look of the next button in step: false shows the disabled
     * drawable and true the animated one. Callers should go through here rather than set either
     * alone.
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
        View vista= inflater.inflate(R.layout.fragment_v__nivel02_ficha03_preg02, container, false);
        // Looked up through the activity because the button is outside this fragment's layout.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic031) ;
        // Starts disabled. If the restored answers fill all five fields, the watchers turn it back
        // on while CargarRespuestasAnt runs below.
        HabilitarBotones(false);

        V_Niv02tvFicha03_preg02_Text1= (TextView) vista.findViewById(R.id.V_Niv02tvFicha03_preg02_Text1);
        V_Niv02tvFicha03_preg02_Text2= (TextView) vista.findViewById(R.id.V_Niv02tvFicha03_preg02_Text2);
        V_Niv02tvFicha03_preg02_Text3= (TextView) vista.findViewById(R.id.V_Niv02tvFicha03_preg02_Text3);
        V_Niv02tvFicha03_preg02_Text4= (TextView) vista.findViewById(R.id.V_Niv02tvFicha03_preg02_Text4);
        V_Niv02tvFicha03_preg02_Text5= (TextView) vista.findViewById(R.id.V_Niv02tvFicha03_preg02_Text5);
        V_Niv02tvFicha03_preg02_Text6= (TextView) vista.findViewById(R.id.V_Niv02tvFicha03_preg02_Text6);
        V_Niv02tvFicha03_preg02_Text7= (TextView) vista.findViewById(R.id.V_Niv02tvFicha03_preg02_Text7);

        et_VNiv02_Ficha03_RespText21= (EditText) vista.findViewById(R.id.et_VNiv02_Ficha03_RespText21);
        et_VNiv02_Ficha03_RespText22= (EditText) vista.findViewById(R.id.et_VNiv02_Ficha03_RespText22);
        et_VNiv02_Ficha03_RespText23= (EditText) vista.findViewById(R.id.et_VNiv02_Ficha03_RespText23);
        et_VNiv02_Ficha03_RespText24= (EditText) vista.findViewById(R.id.et_VNiv02_Ficha03_RespText24);
        et_VNiv02_Ficha03_RespText25= (EditText) vista.findViewById(R.id.et_VNiv02_Ficha03_RespText25);

        // Every field gets a DONE action key. setRawInputType changes only the content type and
        // leaves the view's other input settings as the layout set them.
        et_VNiv02_Ficha03_RespText21.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_VNiv02_Ficha03_RespText21.setRawInputType(InputType.TYPE_CLASS_TEXT);
        et_VNiv02_Ficha03_RespText22.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_VNiv02_Ficha03_RespText22.setRawInputType(InputType.TYPE_CLASS_TEXT);
        et_VNiv02_Ficha03_RespText23.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_VNiv02_Ficha03_RespText23.setRawInputType(InputType.TYPE_CLASS_TEXT);
        et_VNiv02_Ficha03_RespText24.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_VNiv02_Ficha03_RespText24.setRawInputType(InputType.TYPE_CLASS_TEXT);
        et_VNiv02_Ficha03_RespText25.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_VNiv02_Ficha03_RespText25.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // Each of the five watchers runs the same check over all fields, so an edit in any field
        // re-evaluates the button; only afterTextChanged does any work.
        et_VNiv02_Ficha03_RespText21.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean tmpval=true;
                // The non-short-circuit & still gives true only if every length is above zero. For
                // example, texts "a", "b", "", "c", "d" give false because the third field is
                // empty. A field holding only spaces counts as answered.
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText21.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText22.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText23.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText24.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText25.getText().length()>0);
                if(tmpval){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });

        // Same all-fields check as the watcher on the first field.
        et_VNiv02_Ficha03_RespText22.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean tmpval=true;
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText21.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText22.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText23.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText24.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText25.getText().length()>0);
                if(tmpval){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });
        // Same all-fields check, attached to the third field.
        et_VNiv02_Ficha03_RespText23.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean tmpval=true;
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText21.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText22.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText23.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText24.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText25.getText().length()>0);
                if(tmpval){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });
        et_VNiv02_Ficha03_RespText24.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean tmpval=true;
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText21.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText22.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText23.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText24.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText25.getText().length()>0);
                if(tmpval){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });
        // Same all-fields check, attached to the last field.
        et_VNiv02_Ficha03_RespText25.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean tmpval=true;
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText21.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText22.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText23.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText24.getText().length()>0);
                tmpval=tmpval & (et_VNiv02_Ficha03_RespText25.getText().length()>0);
                if(tmpval){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });
        // Labels are loaded first. The answers are loaded after the watchers are attached, so each
        // setText there fires a watcher and the last field filled settles the button state. With
        // saved texts "x", "y", "z", "w", "v", the checks fail until the fifth is set and then
        // enable the button.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return vista;
    }

    /**
     * Copies the five current field texts into the student's existing response row, found through
     * the user id from Preferencias. If no row matches, nothing is written, since no row is
     * inserted here. If several rows match, only the first is updated.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String _id_Usuario=preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        String query="SELECT * FROM  vciclo_niv02_ficha03_ecosis_resp where id_alumno=?";

        Cursor cursor = db.rawQuery(query,new String[]{String.valueOf(_id_Usuario)});
        if(cursor.moveToFirst()){
            // The first column of the matched row is taken as its key and bound to id_niv02_ecosis
            // in the update, so this relies on the table's column order.
            String _idnivel02ficha03 =cursor.getString(0);
            db.execSQL("update vciclo_niv02_ficha03_ecosis_resp set " +
                    "animaes_ecosis=?," +
                    "aves_ecosis=?," +
                    "insecto_ecosis=?," +
                    "plantas_ecosis=?," +
                    "otros_ecosis=?" +
                    " where id_niv02_ecosis=?",
                    new Object[]{
                            et_VNiv02_Ficha03_RespText21.getText().toString(),
                            et_VNiv02_Ficha03_RespText22.getText().toString(),
                            et_VNiv02_Ficha03_RespText23.getText().toString(),
                            et_VNiv02_Ficha03_RespText24.getText().toString(),
                            et_VNiv02_Ficha03_RespText25.getText().toString(),
                            _idnivel02ficha03});
        }
        cursor.close();
        db.close();
    }

    /**
     * Reads the same row that GuardarRespuestas writes and copies columns 2 to 6 into the answer
     * fields in order. With no row, the fields keep their inflated text and the button stays
     * disabled.
     */
    private void CargarRespuestasAnt()  {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String _id_Usuario=preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        String query="SELECT * FROM  vciclo_niv02_ficha03_ecosis_resp where id_alumno=?";

        Cursor cursor = db.rawQuery(query,new String[]{String.valueOf(_id_Usuario)});
        if(cursor.moveToFirst()){
            // Indices follow the SELECT * column order of the response table, so adding or
            // reordering columns there shifts every read here.
            et_VNiv02_Ficha03_RespText21.setText(cursor.getString(2));
            et_VNiv02_Ficha03_RespText22.setText(cursor.getString(3));
            et_VNiv02_Ficha03_RespText23.setText(cursor.getString(4));
            et_VNiv02_Ficha03_RespText24.setText(cursor.getString(5));
            et_VNiv02_Ficha03_RespText25.setText(cursor.getString(6));
        }
        cursor.close();
        db.close();
    }

    /**
     * Saves the answers each time the fragment pauses; the next onCreateView reads them back.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }

    /**
     * Fetches the text row for the language id stored in Preferencias and sets the seven labels
     * from it. If that language has no row, the labels keep their layout text.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        String query="SELECT * FROM  vciclo_niv02_ficha03_ecosis_text where ididioma=?";

        // The language id is bound as text through String.valueOf before being matched against
        // ididioma.
        Cursor cursor = db.rawQuery(query,new String[]{String.valueOf(preferencias.getIDIOMA())});

        if(cursor.moveToFirst()){
            V_Niv02tvFicha03_preg02_Text1.setText(cursor.getString(6));
            V_Niv02tvFicha03_preg02_Text2.setText(cursor.getString(7));
            V_Niv02tvFicha03_preg02_Text3.setText(cursor.getString(8));
            V_Niv02tvFicha03_preg02_Text4.setText(cursor.getString(9));
            V_Niv02tvFicha03_preg02_Text5.setText(cursor.getString(10));
            V_Niv02tvFicha03_preg02_Text6.setText(cursor.getString(11));
            V_Niv02tvFicha03_preg02_Text7.setText(cursor.getString(12));
        }
        cursor.close();
        db.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
