/*
 * First page of the sheet. It switches on the host activity's next button and fills one TextView
 * with the intro text for the user's language from the local database. The button lives in the
 * activity's layout, so the question pages that follow share it and change its state in turn.
 */
package com.evvavo.minedu.Nivel01_fichas;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

public class Nivel01_ficha02_intro extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView tvFicha02_01intro;

    Button btnSiguientePregunta;
    private String mParam1;
    private String mParam2;

    public Nivel01_ficha02_intro() {}

    /**
     * Packs both strings into the arguments Bundle, and onCreate unpacks them when the fragment is
     * created or recreated.
     */
    public static Nivel01_ficha02_intro newInstance(String param1, String param2) {
        Nivel01_ficha02_intro fragment = new Nivel01_ficha02_intro();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Enabled state and background change together, so a disabled button also looks disabled.
     */
    private void HabilitarBotones(boolean accion){
        btnSiguientePregunta.setEnabled(accion);
        if(accion==false) btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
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
        View view = inflater.inflate(R.layout.fragment_nivel01_ficha02_intro, container, false);
        // Looked up on the activity, not on the inflated view, because the button belongs to the
        // host layout. This page enables it because it asks for no input.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguienteFicha02);
        HabilitarBotones(true);
        tvFicha02_01intro = (TextView)view.findViewById(R.id.tvFicha02_01intro);
        CargarTexto();
        return view;
    }

    /**
     * Reads column 2 of the first row for the stored language id. With no matching row the view
     * keeps its layout text.
     */
    private void CargarTexto(){

        String _IDIOMA = new Preferencias(getActivity().getBaseContext()).getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        String comando="SELECT * FROM  ficha02_ivciclo where " +
                "ididioma='"+_IDIOMA+"'" ;

        Cursor cursor = db.rawQuery(comando,null);

        if (cursor.moveToFirst()){
            tvFicha02_01intro.setText(cursor.getString(2));
        }

        cursor.close();
        db.close();
        conn.close();
    }

    public interface OnFragmentInteractionListener {}
}
