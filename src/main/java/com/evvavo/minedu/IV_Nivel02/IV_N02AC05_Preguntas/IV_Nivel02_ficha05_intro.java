package com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas;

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
 * Use the {@link IV_Nivel02_ficha05_intro#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IV_Nivel02_ficha05_intro extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Button btnSiguientePregunta;
    TextView tvIV_Niv02_fic05_intro;

    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);
        if(!habilitar){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }
        else
        {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    public IV_Nivel02_ficha05_intro() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IV_Nivel02_ficha05_intro.
     */
    public static IV_Nivel02_ficha05_intro newInstance(String param1, String param2) {
        IV_Nivel02_ficha05_intro fragment = new IV_Nivel02_ficha05_intro();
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
        View rootView=inflater.inflate(R.layout.fragment_i_v__nivel02_ficha05_intro, container, false);
        // The intro has nothing to answer, so the shared next button is enabled right away. The
        // same button id is disabled again by the ficha05 question fragment's onCreateView.
        btnSiguientePregunta=(Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic05);
        HabilitarBotones(true);

        tvIV_Niv02_fic05_intro=(TextView)rootView.findViewById(R.id.tvIV_Niv02_fic05_intro);
        CargarTextoIdioma();
        return rootView;
    }



    /**
     * Reads the same language row that the first ficha05 question page uses. It takes only column
     * 3, while that page takes columns 4 to 11.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());

        String idiomapref=preferencias.getIDIOMA();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd = admin.getWritableDatabase();

        //traduccion idioma
        Cursor consulta2=bd.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_animales where ididioma='"+idiomapref+"'",null);
        // If no row matches the chosen language, the intro text keeps the layout default.
        if(consulta2.moveToFirst()){
            tvIV_Niv02_fic05_intro.setText(consulta2.getString(3));

        }
        consulta2.close();
        admin.close();
    }



    public interface OnFragmentInteractionListener {

    }

}
