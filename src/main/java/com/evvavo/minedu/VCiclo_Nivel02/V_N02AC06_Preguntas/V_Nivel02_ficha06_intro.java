/*
 * Shows the opening text screen for this group of questions. When the view is created, it turns on
 * the next button, which belongs to the host activity, and fills one text view from a local SQLite
 * table. The row for that text is picked by the language id stored in Preferencias. newInstance
 * and onCreate pass two optional strings through the fragment's argument Bundle and back.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas;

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

/**
 * A simple {@link Fragment} subclass.
 */
public class V_Nivel02_ficha06_intro extends Fragment {
    /**
     * This button lives in the host activity's layout, so its enabled state is shared with the
     * question fragments that set it when their own views are created.
     */
    Button btnSiguientePregunta;
    TextView tvV_Niv02_fic06_intro;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public V_Nivel02_ficha06_intro() {

    }
    public static V_Nivel02_ficha06_intro newInstance(String param1, String param2) {
        V_Nivel02_ficha06_intro fragment = new V_Nivel02_ficha06_intro();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Keeps the button's look in step with its state: false sets it disabled with the
     * siguiente_disabled background, and true enables it with animate_btnsiguiente.
     */
    private void HabilitarBotones(boolean OpcioneD) {
        btnSiguientePregunta.setEnabled(OpcioneD);
        if (OpcioneD == false) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the empty constructor instead of
        // newInstance; in that case both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_v__nivel02_ficha06_intro, container, false);
        // Looked up in the activity, not in this fragment's view.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic06);
        // This screen has no input to wait for, so the button is enabled at once. If the activity
        // layout has no view with that id, the lookup returns null and this call throws.
        HabilitarBotones(true);
        tvV_Niv02_fic06_intro=(TextView)v.findViewById(R.id.tvV_Niv02_fic06_intro);
        CargarTextoIdioma();
        return v;
    }

    /**
     * Opens the "administracion" database and selects the text rows for the current language. Only
     * column index 3 of the first row is used, and because the query is SELECT *, that index
     * depends on the table's column order. If no row matches, the layout's own text stays. The
     * cursor is closed before the database.
     */
    private void CargarTextoIdioma() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_text where ididioma=?", new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (c.moveToFirst()) {
            tvV_Niv02_fic06_intro.setText(c.getString(3));
        }
        c.close();
        db.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
