package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC04_Preguntas;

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
 * Intro screen of ficha 04. It shows one language-dependent text and has no answer to save.
 */
public class V_Nivel02_ficha04_intro extends Fragment {

    TextView tvV_Niv02_fic04_intro;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Button btnSiguientePregunta;

    public V_Nivel02_ficha04_intro() {
        // Required empty public constructor
    }

    public static V_Nivel02_ficha04_intro newInstance(String param1, String param2) {
        V_Nivel02_ficha04_intro fragment = new V_Nivel02_ficha04_intro();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    //METODO PRINCIPAL PARA HABILITAR O DESHABILITAR BOTONES
    private void HabilitarBotones(boolean valor){
        btnSiguientePregunta.setEnabled(valor);
        //// comparar el valor del boolean
        if (valor==false){
            //cambiar la imagen del botón por la imgen  gris
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }  else {
            //cambiar la imagen del botón por la imagen VERDE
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
        View view=inflater.inflate(R.layout.fragment_v__nivel02_ficha04_intro, container, false);
        // Next is enabled at once because there is nothing to answer here. The activity button
        // with this same id is also used by V_Nivel02_ficha04_preg01, which disables it in its own
        // onCreateView.
        btnSiguientePregunta=(Button)getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic04);
        HabilitarBotones(true);
        tvV_Niv02_fic04_intro=(TextView)view.findViewById(R.id.tvV_Niv02_fic04_intro);

        CargarTextoIdioma();
        return view;
    }
    private void CargarTextoIdioma(){
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String vIdIdioma=objPreferencias.getIDIOMA();

        ListSQLiteHelper objDbHelper= new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase dbSqlite = objDbHelper.getWritableDatabase();

        //Recuperamos el texto en el idioma escogido
        Cursor dbCursor=dbSqlite.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_text where ididioma='"+vIdIdioma+"'",null);
        // Column 3 of the language row is the intro text. If no row matches the stored language
        // id, the view keeps its layout text.
        if (dbCursor.moveToFirst()) {
            ////DEBEMOS CARGAR EL TEXTO SEGUN EL IDIOMA DE PREFERENCIAS
            tvV_Niv02_fic04_intro.setText(dbCursor.getString(3));
        }
        //cerrar el cursor del idioma
        dbCursor.close();
        dbSqlite.close();
    }

    public interface OnFragmentInteractionListener {

    }
}
