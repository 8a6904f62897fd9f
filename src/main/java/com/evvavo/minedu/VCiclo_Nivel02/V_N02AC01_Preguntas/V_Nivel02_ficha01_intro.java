/*
 * Shows the introduction text for this worksheet and turns on the host activity's "next" button so
 * the student can move on at once. The text comes from the first row of the local SQLite table
 * vciclo_niv02_ficha01_mapeo_text whose ididioma matches the language saved in Preferencias. The
 * button belongs to the activity, so this fragment only restyles it and never attaches a listener.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC01_Preguntas;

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

public class V_Nivel02_ficha01_intro extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    Button btnSiguientePregunta;

    TextView tvV_Niv02_fic01_intro;

    public V_Nivel02_ficha01_intro() {
        // Required empty public constructor
    }

    public static V_Nivel02_ficha01_intro newInstance(String param1, String param2) {
        V_Nivel02_ficha01_intro fragment = new V_Nivel02_ficha01_intro();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Enables or disables the activity's next button and swaps its background to match, so its
     * look always follows its state.
     */
    private void HabilitarBotones(boolean estado) {
        btnSiguientePregunta.setEnabled(estado);
        if (estado == false) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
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
        View vista = inflater.inflate(R.layout.fragment_v__nivel02_ficha01_intro, container, false);
        // The button is looked up in the host activity, not in the inflated view, so the
        // activity's layout must contain this id by the time onCreateView runs.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic01);
        HabilitarBotones(true);

        tvV_Niv02_fic01_intro = (TextView) vista.findViewById(R.id.tvV_Niv02_fic01_intro);
        CargarTextoIdioma();
        return vista;
    }

    private void CargarTextoIdioma() {
        Preferencias objIdioma = new Preferencias(getActivity().getBaseContext());
        //Conexion con la BDSQLITE
        ListSQLiteHelper funSQLite = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase objSQLite = funSQLite.getWritableDatabase();
        Cursor objCursor;

        // Only the first matching row is read, and column 3 holds the intro text; if no row exists
        // for the language, the TextView keeps its layout default.
        objCursor = objSQLite.rawQuery("SELECT * FROM  vciclo_niv02_ficha01_mapeo_text where ididioma=?", new String[]{String.valueOf(objIdioma.getIDIOMA())});
        if (objCursor.moveToFirst()) {
            tvV_Niv02_fic01_intro.setText(objCursor.getString(3));
        }
        // Every call opens its own helper and database, so both cursor and database are closed
        // here.
        objCursor.close();
        objSQLite.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
