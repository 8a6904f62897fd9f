/*
 * Shows question 7 of sheet 03 as two free-text answers under three prompt labels. The host
 * activity's Next button stays disabled until both answers are non-empty. onCreateView binds the
 * views, attaches one watcher to each field, then loads the prompts for the stored language and
 * the student's earlier answers. Restoring text through setText fires those watchers, so two
 * restored answers enable Next right away. onPause writes both answers into the student's existing
 * response row in the "administracion" database and flags sheet 03 as done.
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

public class IV_Nivel02_ficha03_preg07 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Answer fields whose text lengths decide both the Next state and whether onPause saves.
     */
    EditText etIV_Niv02_fic03_resp71, etIV_Niv02_fic03_resp72;

    /**
     * Prompt labels filled from columns 17 to 19 of the language row in CargarTextoIdioma.
     */
    TextView IV_tvNiv02_fic03_pg7_text1,IV_tvNiv02_fic03_pg7_text2,IV_tvNiv02_fic03_pg7_text3;

    /**
     * Next button owned by the host activity; this fragment only toggles it through
     * HabilitarBotones.
     */
    Button btnSiguientePregunta;



    public IV_Nivel02_ficha03_preg07() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IV_Nivel02_ficha03_preg07.
     */
    public static IV_Nivel02_ficha03_preg07 newInstance(String param1, String param2) {
        IV_Nivel02_ficha03_preg07 fragment = new IV_Nivel02_ficha03_preg07();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here are read back in onCreate and are kept by the framework when the
        // fragment is recreated.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the enabled flag and swaps the background together, so the button looks disabled
     * exactly when clicks are blocked.
     */
    private void HabilitarBotones(boolean estatus){
        btnSiguientePregunta.setEnabled(estatus);
        if(!estatus)
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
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
        View view = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha03_preg07, container, false);
        // The next button belongs to the host activity's layout, not this fragment's, so it is
        // looked up through getActivity() once this fragment's view is inflated. The
        // activity layout must contain this id.
        btnSiguientePregunta = getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic03);
        // Next starts disabled and is enabled again only by the watchers below, once both fields
        // hold text.
        HabilitarBotones(false);

        IV_tvNiv02_fic03_pg7_text1 =  (TextView) view.findViewById(R.id.IV_tvNiv02_fic03_pg7_text1);
        IV_tvNiv02_fic03_pg7_text2 =  (TextView) view.findViewById(R.id.IV_tvNiv02_fic03_pg7_text2);
        IV_tvNiv02_fic03_pg7_text3 =  (TextView) view.findViewById(R.id.IV_tvNiv02_fic03_pg7_text3);
        etIV_Niv02_fic03_resp71 =  (EditText) view.findViewById(R.id.etIV_Niv02_fic03_resp71);
        etIV_Niv02_fic03_resp72 =  (EditText) view.findViewById(R.id.etIV_Niv02_fic03_resp72);

        // IME_ACTION_DONE puts a Done key on the keyboard; setRawInputType changes the keyboard
        // type without replacing the field's key listener.
        etIV_Niv02_fic03_resp71.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic03_resp71.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etIV_Niv02_fic03_resp72.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic03_resp72.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // Both watchers run the same check on both fields, so editing either one re-evaluates the
        // pair; e.g. clearing field 72 while 71 still has text disables Next again.
        etIV_Niv02_fic03_resp71.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {


            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                boolean CampoLleno01,CampoLleno02;

                // Only the length is tested, so a single space already counts as filled.
                CampoLleno01 = etIV_Niv02_fic03_resp71.getText().length() > 0 ;
                CampoLleno02 = etIV_Niv02_fic03_resp72.getText().length() > 0 ;

                boolean CamposLLenos = CampoLleno01 & CampoLleno02;

                if(CamposLLenos)
                    HabilitarBotones(true);
                else
                    HabilitarBotones(false);
            }
        });

        // Mirror of the watcher above for the second field.
        etIV_Niv02_fic03_resp72.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {


            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                boolean CampoLleno01,CampoLleno02;

                CampoLleno01 = etIV_Niv02_fic03_resp71.getText().length() > 0 ;
                CampoLleno02 = etIV_Niv02_fic03_resp72.getText().length() > 0 ;

                boolean CamposLLenos = CampoLleno01 & CampoLleno02;

                if(CamposLLenos)
                    HabilitarBotones(true);
                else
                    HabilitarBotones(false);


            }
        });

        // Order matters: both loaders write into views bound above, and the answers are restored
        // after the watchers exist so the restored text sets the Next state.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return view;
    }


    /**
     * Reads the row for the language id stored in preferences; with no matching row the labels
     * keep their layout text.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor fila = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_03_ecosis where ididioma=?", new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (fila.moveToFirst()) {
            // Columns are read by position, so adding or reordering columns in the table shifts
            // these indexes.
            IV_tvNiv02_fic03_pg7_text1.setText(fila.getString(17));
            IV_tvNiv02_fic03_pg7_text2.setText(fila.getString(18));
            IV_tvNiv02_fic03_pg7_text3.setText(fila.getString(19));
        }
        fila.close();
        db.close();

    }

    /**
     * Restores the saved answers from columns 16 and 17 of the student's first response row; with
     * no row the fields stay empty and Next stays disabled.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String UsuarioID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor fila = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_03_ecosis_resp where id_alumno=?", new String[]{String.valueOf(UsuarioID)});
        if (fila.moveToFirst()) {
            etIV_Niv02_fic03_resp71.setText(fila.getString(16));
            etIV_Niv02_fic03_resp72.setText(fila.getString(17));
        }
        fila.close();
        db.close();
    }
    /**
     * Only updates: when the student has no response row yet, nothing is written here.
     */
    private void GuardarRespuestas(){

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String UsuarioID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();


        // Looks up the student's row to learn whether it exists and to get its key from column 0.
        Cursor cExiste = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_03_ecosis_resp where id_alumno=?", new String[]{String.valueOf(UsuarioID)});
        if (cExiste.moveToFirst()) {
            // Stores both answers and sets this sheet's state in the response row to '1', matched
            // by the row's own id rather than by student.
            db.execSQL("update ivciclo_niv02_ficha_03_ecosis_resp set relacion_entre_cosis=?,comportamiento_ecosis=?, estad_ficha3_ecosis='1' where id_ecosis=?",
                    new Object[]{etIV_Niv02_fic03_resp71.getText().toString(), etIV_Niv02_fic03_resp72.getText().toString(), String.valueOf(cExiste.getString(0))});
            // Also records sheet 03 of level 02 as complete in the student's progress table.
            db.execSQL("update iv_alumno_fichas_estado set niv02_ficha03_estado='1' where id_alumno=?", new Object[]{String.valueOf(UsuarioID)});
        }
        cExiste.close();

        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saving runs only when both fields are filled, as Next requires, so empty fields neither
        // overwrite the stored answers nor mark sheet 03 finished.
        if(etIV_Niv02_fic03_resp71.getText().length() > 0 & etIV_Niv02_fic03_resp72.getText().length() > 0)
            GuardarRespuestas();



    }

    public interface OnFragmentInteractionListener {
    }
}
