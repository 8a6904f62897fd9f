/*
 * Shows one question's texts and three answer fields, restores any saved answers, and writes them
 * back when the fragment pauses. onCreateView binds the views, disables the activity's next button
 * and attaches watchers. It then calls CargarTexto, which reads columns 17 to 20 of the first
 * ficha_01_ivciclo row for the stored ididioma value, and CargarRespuestasAnt, which reads columns
 * 10 to 12 of the first ficha_01_ivciclo_resp row for the stored id_alumno value. onPause calls
 * GuardarRespuestas, which updates that same response row and never inserts one. Each database
 * method opens its own helper and closes its cursor and then its database before returning.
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

public class Nivel01_ficha01_preg05 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    EditText tvFicha01_RespText51,tvFicha01_RespText52,tvFicha01_RespText53;

    TextView tvFicha01_preg05Text,tvFicha01_preg05Text1,tvFicha01_preg05Text2,tvFicha01_preg05Text3;

    Button btnSiguientePregunta;

    private String mParam1;
    private String mParam2;

    public Nivel01_ficha01_preg05() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle, which onCreate reads back into mParam1 and
     * mParam2. Keeping them in the arguments rather than in fields lets the framework restore them
     * when it recreates the fragment.
     */
    public static Nivel01_ficha01_preg05 newInstance(String param1, String param2) {
        Nivel01_ficha01_preg05 fragment = new Nivel01_ficha01_preg05();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the button's enabled state and its background drawable in step: false shows
     * siguiente_disabled and true shows animate_btnsiguiente. It needs btnSiguientePregunta to be
     * assigned already, so it must not run before onCreateView looks the button up.
     */
    private void HabilitarBotones(boolean valor)
    {
        btnSiguientePregunta.setEnabled(valor);

        if(!valor)
        {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else
        {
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

        View rootView = inflater.inflate(R.layout.fragment_nivel01_ficha01_preg05, container, false);
        // The button is looked up in the host activity, not in this fragment's view, so the
        // activity layout must already hold btnSiguienteFicha01 here. Other question
        // fragments use the same button.
        btnSiguientePregunta= (Button)getActivity().findViewById(R.id.btnSiguienteFicha01);
        HabilitarBotones(false);

        tvFicha01_preg05Text = (TextView)rootView.findViewById(R.id.tvFicha01_preg05Text);
        tvFicha01_preg05Text1 = (TextView)rootView.findViewById(R.id.tvFicha01_preg05Text1);
        tvFicha01_preg05Text2 = (TextView)rootView.findViewById(R.id.tvFicha01_preg05Text2);
        tvFicha01_preg05Text3 = (TextView)rootView.findViewById(R.id.tvFicha01_preg05Text3);

        tvFicha01_RespText51= (EditText)rootView.findViewById(R.id.tvFicha01_RespText51);
        tvFicha01_RespText52= (EditText)rootView.findViewById(R.id.tvFicha01_RespText52);
        tvFicha01_RespText53= (EditText)rootView.findViewById(R.id.tvFicha01_RespText53);

        // setRawInputType changes only the input type the keyboard sees and leaves the layout's
        // other text settings in place, so each field gets a text keyboard with a Done action.
        tvFicha01_RespText51.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tvFicha01_RespText51.setRawInputType(InputType.TYPE_CLASS_TEXT);

        tvFicha01_RespText52.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tvFicha01_RespText52.setRawInputType(InputType.TYPE_CLASS_TEXT);

        tvFicha01_RespText53.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tvFicha01_RespText53.setRawInputType(InputType.TYPE_CLASS_TEXT);

        tvFicha01_RespText51.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each of the three watchers tests all three fields, not only its own, so the button
            // follows the whole form. With texts "ab", "c" and "" it stays disabled, and typing
            // one character into the third field enables it.
            @Override
            public void afterTextChanged(Editable s) {
                if(tvFicha01_RespText51.getText().length()>0 & tvFicha01_RespText52.getText().length()>0 & tvFicha01_RespText53.getText().length()>0)
                {
                    HabilitarBotones(true);
                }else
                {
                    HabilitarBotones(false);
                }

            }
        });

        tvFicha01_RespText52.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(tvFicha01_RespText51.getText().length()>0 & tvFicha01_RespText52.getText().length()>0 & tvFicha01_RespText53.getText().length()>0)
                {
                    HabilitarBotones(true);
                }else
                {
                    HabilitarBotones(false);
                }

            }
        });

        tvFicha01_RespText53.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(tvFicha01_RespText51.getText().length()>0 & tvFicha01_RespText52.getText().length()>0 & tvFicha01_RespText53.getText().length()>0)
                {
                    HabilitarBotones(true);
                }else
                {
                    HabilitarBotones(false);
                }

            }
        });

        // This order matters: setText in CargarRespuestasAnt fires the watchers attached above, so
        // if all three restored answers are non-empty, the button is enabled again after the
        // earlier HabilitarBotones(false).
        CargarTexto();
        CargarRespuestasAnt();

        return rootView;
    }

    private void CargarTexto()
    {
        Preferencias prefs =new Preferencias(getActivity().getBaseContext());
        String MY_ID_IDIOMA = prefs.getIDIOMA();

        //Crear conexion con la BD
        ListSQLiteHelper helper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db = helper.getWritableDatabase();

        // SELECT * makes the indices read below positional, so they depend on the table's column
        // order, and adding or reordering columns in ficha_01_ivciclo shifts which text each view
        // gets. With no matching row, moveToFirst is false and the views keep their layout text.
        // With several matching rows, only the first is used.
        Cursor Registro = db.rawQuery("SELECT * FROM  ficha_01_ivciclo where ididioma='"+MY_ID_IDIOMA+"'",null);

        if (Registro.moveToFirst()) {

            tvFicha01_preg05Text.setText(Registro.getString(17));
            tvFicha01_preg05Text1.setText(Registro.getString(18));
            tvFicha01_preg05Text2.setText(Registro.getString(19));
            tvFicha01_preg05Text3.setText(Registro.getString(20));

        }


        Registro.close();
        db.close();

    }

    private void GuardarRespuestas()
    {
        Preferencias prefs =new Preferencias(getActivity().getBaseContext());
        String MY_ID_USUARIO = prefs.getUSUARIO_ID();

        //Crear conexion con la BD
        ListSQLiteHelper helper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        //Verificar Si existe
        Cursor Registros = db.rawQuery("SELECT * FROM  ficha_01_ivciclo_resp where id_alumno='"+MY_ID_USUARIO+"'", null);

        // Only an existing response row is updated. With no row for this id_alumno, nothing is
        // written and the typed answers are not stored. The WHERE matches id_teji_fibras against
        // the found row's first column value.
        if (Registros.moveToFirst())
        {
            db.execSQL("update ficha_01_ivciclo_resp set no_encuentran_ciudad=?,obje_susti=?,se_sustituyen=? where id_teji_fibras=?",
                    new Object[]{tvFicha01_RespText51.getText().toString(), tvFicha01_RespText52.getText().toString(), tvFicha01_RespText53.getText().toString(), Registros.getString(0)});
        }

        Registros.close();
        db.close();
    }

    private void CargarRespuestasAnt()
    {
        Preferencias prefs =new Preferencias(getActivity().getBaseContext());
        String MY_ID_USUARIO = prefs.getUSUARIO_ID();

        //Crear conexion con la BD
        ListSQLiteHelper helper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db = helper.getWritableDatabase();

        // With no response row for this id_alumno, no setText runs, so the watchers do not fire
        // and the button stays disabled.
        Cursor Registro = db.rawQuery("SELECT * FROM  ficha_01_ivciclo_resp where id_alumno='"+MY_ID_USUARIO+"'",null);

        if (Registro.moveToFirst()) {
            tvFicha01_RespText51.setText(Registro.getString(10));
            tvFicha01_RespText52.setText(Registro.getString(11));
            tvFicha01_RespText53.setText(Registro.getString(12));
        }


        Registro.close();
        db.close();

    }

    /**
     * Saves on every pause, whatever the fields hold, so clearing a field before leaving stores an
     * empty string over the earlier answer.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
