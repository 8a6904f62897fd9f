/*
 * Runs the last page of ficha 02 for V cycle level 1. The host activity's V_btnSiguienteFicha02
 * starts disabled, and a watcher enables it while the comment field holds text. onCreateView loads
 * the prompt from vciclo_niv01_ficha02_text and the earlier comment from
 * vciclo_niv01_ficha02_resp. onPause saves only a non-empty comment and sets the ficha status in
 * v_alumno_fichas_estado.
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

/**
 * Last question of ficha 02: a comment on the worksheet. Leaving it with a comment marks ficha 02
 * as done.
 */
public class V_Nivel01_ficha02_preg10 extends Fragment {

    TextView V_tvFicha02_preg10Text1;
    EditText V_etFicha02_RespText10;
    /**
     * This is the host activity's Next button, found by id outside this fragment's layout.
     */
    Button btnSiguientePregunta;

    public V_Nivel01_ficha02_preg10() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void HabilitarBotones(boolean value){
        btnSiguientePregunta.setEnabled(value);
        if(value==false){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_v__nivel01_ficha02_preg10, container, false);
        // The lookup needs the host activity's layout to be already set, since the id is not part
        // of this fragment's view.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.V_btnSiguienteFicha02);
        HabilitarBotones(false);

        V_tvFicha02_preg10Text1=(TextView)view.findViewById(R.id.V_tvFicha02_preg10Text1);
        V_etFicha02_RespText10=(EditText)view.findViewById(R.id.V_etFicha02_RespText10);

        V_etFicha02_RespText10.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha02_RespText10.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // The watcher is attached before CargarRespuestasAnt, so restoring a saved comment through
        // setText also enables Next.
        V_etFicha02_RespText10.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text at all, even a single space, counts as an answer and enables Next.
                if(V_etFicha02_RespText10.getText().length()>0){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });

        CargarTexto();
        CargarRespuestasAnt();

        return view;
    }

    private void CargarTexto(){
        Preferencias pref=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper admin= new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd=admin.getWritableDatabase();
        // Only the language is bound; column 25 of the first matching row is the prompt for this
        // question.
        Cursor fila=bd.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_text where ididioma=?",new String[]{pref.getIDIOMA()});
        if (fila.moveToFirst()){
            // p10_texto1
            V_tvFicha02_preg10Text1.setText(fila.getString(25));
        }
        fila.close();
        bd.close();
    }

    private void CargarRespuestasAnt(){
        Preferencias prefUser=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper admin= new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd=admin.getWritableDatabase();
        // Column 16 of the pupil's first response row holds the saved comment; with no row, the
        // field stays empty and Next stays disabled.
        Cursor fila=bd.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno=?",new String[]{prefUser.getUSUARIO_ID()});
        if (fila.moveToFirst()){
            // comen_ficha2V
            V_etFicha02_RespText10.setText(fila.getString(16));
        }
        fila.close();
        bd.close();
    }

    /**
     * Only updates, never inserts: if the pupil has no row in vciclo_niv01_ficha02_resp yet,
     * neither the comment nor the status is written.
     */
    private void GuardarRespuestas(){
        Preferencias prefUser=new Preferencias(getActivity().getBaseContext());
        String oMUSUARIOID=prefUser.getUSUARIO_ID();

        ListSQLiteHelper admin= new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd=admin.getWritableDatabase();
        Cursor fila=bd.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno=?",new String[]{oMUSUARIOID});
        if (fila.moveToFirst()){
            // The row is matched by its column 0 (id_trampaV) from the lookup, so only that one
            // row of the pupil is changed.
            bd.execSQL("update vciclo_niv01_ficha02_resp set comen_ficha2V=? where id_trampaV=?",new Object[]{V_etFicha02_RespText10.getText().toString(), fila.getString(0)});
            // The status is set in the same branch as the comment update, so the ficha is marked
            // done only when a comment was stored. If no status row exists for the pupil, this
            // update changes nothing.
            bd.execSQL("update v_alumno_fichas_estado set niv01_ficha02_estado='1' where id_alumno=?",new Object[]{oMUSUARIOID});
        }
        fila.close();
        bd.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // An empty field skips the save, so a comment stored earlier stays in the database rather
        // than being blanked.
        if(V_etFicha02_RespText10.getText().length()>0){
            GuardarRespuestas();
        }
    }

    public interface OnFragmentInteractionListener {
    }
}
