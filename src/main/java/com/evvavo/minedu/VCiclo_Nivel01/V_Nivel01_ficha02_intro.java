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
 * A simple {@link Fragment} subclass.
 * Use the {@link V_Nivel01_ficha02_intro#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel01_ficha02_intro extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView V_tvFicha02_01intro;
    Button btnSiguientePregunta;

    public V_Nivel01_ficha02_intro() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel01_ficha02_intro.
     */
    public static V_Nivel01_ficha02_intro newInstance(String param1, String param2) {
        V_Nivel01_ficha02_intro fragment = new V_Nivel01_ficha02_intro();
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
        View view= inflater.inflate(R.layout.fragment_v__nivel01_ficha02_intro, container, false);
        // Looks up ficha 02's next button in the host activity. The activity's layout must already
        // be in place when this fragment's view is created.
        btnSiguientePregunta=(Button)  getActivity().findViewById(R.id.V_btnSiguienteFicha02);
        // Enabled at once, because the intro asks for no answer before moving on.
        HabilitarBotones(true);
        V_tvFicha02_01intro=(TextView)view.findViewById(R.id.V_tvFicha02_01intro);
        CargarTexto();

        return view;
    }

    private void CargarTexto(){ //CARGA EL TEXTO DE INTRODUCCION SEGUN EL IDIOMA
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext()); //PARA LEER EL IDIOMA
        String IDIOMA = preferencias.getIDIOMA();

        ListSQLiteHelper consultas = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase BD = consultas.getWritableDatabase();

        String Sentencia="SELECT * FROM  vciclo_niv01_ficha02_text where ididioma='" + IDIOMA + "'";

        Cursor DatBD= BD.rawQuery(Sentencia,null);
        if(DatBD.moveToFirst()){
            // Only the first row for the language is read. Column 2 (the third column) holds the
            // intro text; with no row, the view keeps its layout text.
            V_tvFicha02_01intro.setText(DatBD.getString(2));
        }
        DatBD.close();
        consultas.close();
    }

    /**
     * Switches the background together with the enabled state, so the look always matches whether
     * the button can be pressed.
     */
    private void HabilitarBotones(boolean Habilitar){
        btnSiguientePregunta.setEnabled(Habilitar);
        if (!Habilitar) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    public interface OnFragmentInteractionListener {
    }
}
