/*
 * Shows the card for level 5 as a fragment. It displays the level's number label and name in the
 * student's chosen language. onCreateView inflates the layout, binds the two text views and then
 * calls CargarTextoNombres, which reads the language id from Preferencias and queries the level 5
 * row in the "administracion" database through a ListSQLiteHelper at version 1. This card has
 * neither a button nor a star rating.
 */
package com.evvavo.minedu.VCiclo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

public class V_ciclo_planeta05 extends Fragment {


    /**
     * Bundle keys shared by newInstance, which stores the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    TextView V_tv_NumPlaneta5, V_tv_Planeta_NomNivel5;

    /**
     * The system recreates fragments through this public no-argument constructor, so arguments
     * must go through newInstance.
     */
    public V_ciclo_planeta05() {
        // Required empty public constructor
    }

    public static V_ciclo_planeta05 newInstance(String param1, String param2) {
        V_ciclo_planeta05 fragment = new V_ciclo_planeta05();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment was built without arguments, both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_v_ciclo_planeta05, container, false);
        V_tv_NumPlaneta5 = (TextView) vista.findViewById(R.id.V_tv_NumPlaneta5);
        V_tv_Planeta_NomNivel5 = (TextView) vista.findViewById(R.id.V_tv_Planeta_NomNivel5);

        // Must follow the view lookups above, since it writes to both text views.
        CargarTextoNombres();
        return vista;
    }


    private void CargarTextoNombres() {
        Preferencias V_Datos = new Preferencias(getActivity().getBaseContext());
        String IDIOMA = V_Datos.getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // The language id is a bound argument and level 5 is fixed in the SQL. Column 1 goes to
        // the number label and column 2 to the level name, read by position. If no row matches,
        // both views keep their layout text.
        Cursor c = db.rawQuery("SELECT * FROM  v_niveles_text_idioma where id_idioma=? AND num_nivel='5'", new String[]{String.valueOf(IDIOMA)});
        if (c.moveToFirst()) {
            V_tv_NumPlaneta5.setText(c.getString(1));
            V_tv_Planeta_NomNivel5.setText(c.getString(2));
        }
        c.close();
        conn.close();
    }
    public interface OnFragmentInteractionListener {
    }
}
