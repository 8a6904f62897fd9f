package com.evvavo.minedu.VCiclo_Nivel01;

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
 * Intro page of fiche 01. It enables the host's Next button and loads the intro text for the saved
 * language.
 */
public class V_Nivel01_ficha01_intro extends Fragment {

    TextView V_tvFicha01_01intro;
    Button btnSiguientePregunta;
    /**
     * Sets the enabled state together with the drawable that matches it, so the button never looks
     * enabled while it is disabled.
     */
    private void HabilitarBotones(boolean nHabilitar) {
        btnSiguientePregunta.setEnabled(nHabilitar);
        if (nHabilitar == false) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public V_Nivel01_ficha01_intro() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parametro 1.
     * @param param2 Parametro 2.
     * @return A new instance of fragment V_Nivel01_ficha01_intro.
     */
    public static V_Nivel01_ficha01_intro newInstance(String param1, String param2) {
        V_Nivel01_ficha01_intro fragment = new V_Nivel01_ficha01_intro();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        View vista= inflater.inflate(R.layout.fragment_v__nivel01_ficha01_intro, container, false);
        // The Next button belongs to the host activity's layout, not to this fragment. The host
        // must contain V_btnSiguienteFicha01 and must already have set its content view, which a
        // restored fragment's onCreate runs before, so the lookup is here and not in onCreate.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.V_btnSiguienteFicha01 );
        // The intro has no answer to check, so Next is always enabled here.
        HabilitarBotones(true);
        V_tvFicha01_01intro=(TextView)vista.findViewById(R.id.V_tvFicha01_01intro);
        // The TextView must be bound before the text is loaded into it.
        CargarTexto();
        return vista;
    }
    private void CargarTexto(){
        Preferencias objPref= new Preferencias(getActivity().getBaseContext());
        String idIdioma=objPref.getIDIOMA();
        ListSQLiteHelper uscn= new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase dbv= uscn.getWritableDatabase();
        //CONSULTA DE LOS TEXTOS DE LA FICHA USANDO EL IDIOMA GUARDADO
        Cursor cv= dbv.rawQuery("SELECT * FROM  vciclo_ficha_01 where ididioma=?"
               ,new String[]{String.valueOf(idIdioma)});
        // Only the first row for the language is used. Column 3 is taken by position from SELECT
        // *. If no row matches, the layout text stays.
        if(cv.moveToFirst()){
            V_tvFicha01_01intro.setText(cv.getString(3));
        }
        cv.close();
        uscn.close();
    }

    /**
     * Implemented by the activities that host this fragment.
     */
    public interface OnFragmentInteractionListener {
    }
}
