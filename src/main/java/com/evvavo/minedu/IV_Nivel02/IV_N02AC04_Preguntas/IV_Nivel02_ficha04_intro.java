/*
 * Intro page of sheet 04: shows one paragraph of introduction text for the language stored in
 * preferences. It enables the host activity's Next button at once, since there is nothing to
 * answer. It reads the same language table as the sheet 04 question fragment and writes nothing.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas;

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

public class IV_Nivel02_ficha04_intro extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView tvIV_Niv02_fic04_intro;

    Button btnSiguientePregunta;


    public IV_Nivel02_ficha04_intro() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IV_Nivel02_ficha04_intro.
     */
    public static IV_Nivel02_ficha04_intro newInstance(String param1, String param2) {
        IV_Nivel02_ficha04_intro fragment = new IV_Nivel02_ficha04_intro();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same toggle as in the question fragments: the enabled flag and the background drawable
     * change together.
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
        View view = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha04_intro, container, false);
        btnSiguientePregunta = getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic04);
        // Enabled unconditionally, which also clears any disabled look left on this button, found
        // through the activity because it lives in the activity layout.
        HabilitarBotones(true);

        tvIV_Niv02_fic04_intro =  (TextView) view.findViewById(R.id.tvIV_Niv02_fic04_intro);

        // Called after the TextView is bound, because it writes into it.
        CargarTextoIdioma();

        return view;
    }


    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // The language id is passed as a bound argument and the first matching row is used; column
        // 3 holds the intro text, and with no row the layout text stays.
        Cursor fila = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma where ididioma=?", new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (fila.moveToFirst()) {
            tvIV_Niv02_fic04_intro.setText(fila.getString(3));
        }
        fila.close();
        db.close();

    }

    public interface OnFragmentInteractionListener {
    }
}
