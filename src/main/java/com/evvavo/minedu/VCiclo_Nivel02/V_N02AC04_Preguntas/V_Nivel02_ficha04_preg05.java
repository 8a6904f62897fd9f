/*
 * Runs a single free-text question in the same way as the six-box question: the prompt is loaded
 * by language, the earlier answer is restored from the student's response row, and the answer is
 * saved back on pause. The shared Next button from the host activity is disabled when the view is
 * created and enabled only while the one box holds text.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC04_Preguntas;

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

public class V_Nivel02_ficha04_preg05 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView V_Niv02tvFicha04_preg05_Text1;
    EditText V_etFicha04_RespText51;
    /**
     * Fetched from the host activity in onCreateView; this is the same button id the six-box
     * question uses.
     */
    Button btnSiguientePregunta;

    private String mParam1;
    private String mParam2;

    public V_Nivel02_ficha04_preg05() {
        // Required empty public constructor
    }


    /**
     * Both strings go into the arguments Bundle so the framework can return them in onCreate after
     * recreating the fragment.
     */
    public static V_Nivel02_ficha04_preg05 newInstance(String param1, String param2) {
        V_Nivel02_ficha04_preg05 fragment = new V_Nivel02_ficha04_preg05();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Sets the enabled state and the drawable together, in the same way as the six-box question.
     */
    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);

        if(!habilitar) {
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

        View view = inflater.inflate(R.layout.fragment_v__nivel02_ficha04_preg05, container, false);
        // Looked up in the activity and not in view, because the button is outside this fragment's
        // layout.
        btnSiguientePregunta=getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic04);
        HabilitarBotones(false);
        V_Niv02tvFicha04_preg05_Text1=(TextView)view.findViewById(R.id.V_Niv02tvFicha04_preg05_Text1);
        V_etFicha04_RespText51=(EditText)view.findViewById(R.id.V_etFicha04_RespText51);
        // The keyboard gets a Done action and plain text, and the field keeps its own display
        // settings.
        V_etFicha04_RespText51.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha04_RespText51.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha04_RespText51.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any character, including a space, enables Next; clearing the box disables it
                // again.
                if (V_etFicha04_RespText51.getText().length()>0){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });
        // Loading after the watcher is attached means a restored non-empty answer fires the
        // watcher and enables Next right away.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return view;

    }
    /**
     * Updates only the otras_relaciones column of an existing row, keyed by column 0 of the row
     * found for the student. With no row, nothing is stored, because the method never inserts.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String usuario_id=preferencias.getUSUARIO_ID();
        SQLiteDatabase db= new ListSQLiteHelper(getActivity(),"administracion",null,1).getWritableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno=?",new String[]{String.valueOf(usuario_id)});
        if(c.moveToFirst()){
            db.execSQL("update vciclo_niv02_ficha04_monte_resp set otras_relaciones=? where id_niv02_monte=?",
                    new Object[]{V_etFicha04_RespText51.getText().toString(), String.valueOf(c.getString(0))});
        }
        c.close();
        db.close();
    }
    private void CargarRespuestasAnt(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String usuario_id=preferencias.getUSUARIO_ID();
        SQLiteDatabase db= new ListSQLiteHelper(getActivity(),"administracion",null,1).getWritableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno=?",new String[]{String.valueOf(usuario_id)});
        if(c.moveToFirst()){
            // Column 14 by position holds the earlier answer; the six-box question reads columns 8
            // to 13 of the same table.
            V_etFicha04_RespText51.setText(c.getString(14));
        }
        c.close();
        db.close();
    }
    /**
     * Saves on every pause, while the answer box still exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }
    public interface OnFragmentInteractionListener {

    }
    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        SQLiteDatabase db= new ListSQLiteHelper(getActivity(),"administracion",null,1).getWritableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_text where ididioma=?",new String[]{String.valueOf(preferencias.getIDIOMA())});
        if(c.moveToFirst()){
            // The prompt is column 16 of the language row, not the column 14 used by the six-box
            // question.
            V_Niv02tvFicha04_preg05_Text1.setText(c.getString(16));
        }
        c.close();
        db.close();
    }
}
