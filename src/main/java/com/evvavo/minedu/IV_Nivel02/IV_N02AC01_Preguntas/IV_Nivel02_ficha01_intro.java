package com.evvavo.minedu.IV_Nivel02.IV_N02AC01_Preguntas;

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
 * Use the {@link IV_Nivel02_ficha01_intro#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IV_Nivel02_ficha01_intro extends Fragment {

    TextView tvIV_Niv02_fic01_intro;
    Button btnSiguientePregunta;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;



    /**
     * Enables or disables the activity's shared Next button and swaps its background to match, so
     * the disabled state is visible as well as enforced.
     */
    private void HabilitarBotones(boolean parametro)
    {
        btnSiguientePregunta.setEnabled(parametro);
        if(!parametro)
        { btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled); }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    public IV_Nivel02_ficha01_intro() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IV_Nivel02_ficha01_intro.
     */
    public static IV_Nivel02_ficha01_intro newInstance(String param1, String param2) {
        IV_Nivel02_ficha01_intro fragment = new IV_Nivel02_ficha01_intro();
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
        View viewnivel02_Ficha01_intro = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha01_intro, container, false);
        // The Next button belongs to the host activity's layout, not to this fragment's view, so
        // it is looked up through getActivity(). This needs the activity's layout to be set, which
        // holds in onCreateView.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic01);
        // The intro has nothing to answer, so Next is enabled at once.
        HabilitarBotones(true);
        tvIV_Niv02_fic01_intro = (TextView)viewnivel02_Ficha01_intro.findViewById(R.id.tvIV_Niv02_fic01_intro);
        CargarTextoIdioma();
        return viewnivel02_Ficha01_intro;
    }

    /**
     * Loads the intro text for the language saved in preferences. Column 3 is read by position
     * from SELECT *, so it depends on the table's column order. If no row matches the language,
     * the text from the layout stays.
     */
    private void CargarTextoIdioma(){
        Preferencias configIdioma =new Preferencias(getActivity().getBaseContext());
        String sqlIdioma=configIdioma.getIDIOMA();
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db= conn.getWritableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo where ididioma=?",new String[]{String.valueOf(sqlIdioma)});
        if(cursor.moveToFirst()){
            tvIV_Niv02_fic01_intro.setText(cursor.getString(3));
        }
        cursor.close();
        db.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
