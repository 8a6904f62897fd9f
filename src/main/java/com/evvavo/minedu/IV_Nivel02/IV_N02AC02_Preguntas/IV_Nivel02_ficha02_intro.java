package com.evvavo.minedu.IV_Nivel02.IV_N02AC02_Preguntas;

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
 * Use the {@link IV_Nivel02_ficha02_intro#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IV_Nivel02_ficha02_intro extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Not in this fragment's layout: the host activity owns this "next" button, and the other
     * question pages of this worksheet use it too.
     */
    Button btnSiguientePregunta;

    TextView tvIV_Niv02_fic02_intro;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    public IV_Nivel02_ficha02_intro() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IV_Nivel02_ficha02_intro.
     */
    // TODO: Rename and change types and number of parameters
    public static IV_Nivel02_ficha02_intro newInstance(String param1, String param2) {
        IV_Nivel02_ficha02_intro fragment = new IV_Nivel02_ficha02_intro();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Keeps the enabled state and the look in step: the disabled drawable when off, the animated
     * drawable when on.
     */
    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);
        if(!habilitar){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{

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
        View vista = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha02_intro, container, false);
        // This looks the button up in the activity, so that view must already exist before the
        // fragment's view is created. If it is missing this returns null and HabilitarBotones
        // throws.
        btnSiguientePregunta = (Button)getActivity(). findViewById(R.id.btnSiguiente_IV_Niv02Fic02);
        // The intro asks for nothing, so "next" is always enabled here.
        HabilitarBotones(true);
        tvIV_Niv02_fic02_intro = (TextView)vista.findViewById(R.id.tvIV_Niv02_fic02_intro);
        // This must run after the TextView is bound, because it writes into it.
        CargarTextoIdioma();

        return vista;
    }
    /**
     * Reads the worksheet row for the selected language and shows column 3 as the intro text. If
     * no row matches, the layout's own text stays.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias =new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper objlistSQLiteHelper=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase objdb = objlistSQLiteHelper.getWritableDatabase();
        Cursor c = objdb.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio where ididioma=?",
                new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (c.moveToFirst()) {
            tvIV_Niv02_fic02_intro.setText(c.getString(3));
        }
        c.close();
        objdb.close();
    }

    public interface OnFragmentInteractionListener {}
}
