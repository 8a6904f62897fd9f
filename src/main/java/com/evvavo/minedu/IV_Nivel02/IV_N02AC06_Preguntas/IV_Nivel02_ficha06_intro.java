/*
 * Shows the introduction screen of this question set. It inflates its layout and enables the
 * shared Next button, which lives in the host activity. It then fills the intro text from the
 * peces table row whose ididioma matches the language stored in Preferencias. The button is looked
 * up through getActivity(), so the fragment must be attached to an activity whose layout contains
 * btnSiguiente_IV_Niv02Fic06.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC06_Preguntas;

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

public class IV_Nivel02_ficha06_intro extends Fragment {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Button btnSiguientePregunta;
    TextView tvIV_Niv02_fic06_intro;

    /**
     * Packs both strings into the arguments Bundle so they survive re-creation of the fragment;
     * onCreate reads them back under the same two keys.
     */
    public static IV_Nivel02_ficha06_intro newInstance(String param1, String param2) {
        IV_Nivel02_ficha06_intro fragment = new IV_Nivel02_ficha06_intro();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Enables or disables the shared Next button and swaps its background to match, so the
     * disabled drawable always goes with a disabled button and the animated one with an enabled
     * button.
     */
    private void HabilitarBotones(boolean valor) {
        btnSiguientePregunta.setEnabled(valor);

        if(valor==false){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }


    }

    public IV_Nivel02_ficha06_intro() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha06_intro, container, false);
        // The button is searched in the activity rather than in v because it sits outside this
        // fragment's layout. The intro has no answers to check, so the button is enabled straight
        // away.
        btnSiguientePregunta=(Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic06);
        HabilitarBotones(true);

        tvIV_Niv02_fic06_intro=(TextView) v.findViewById(R.id.tvIV_Niv02_fic06_intro);


        CargarTextoIdioma();
        return v;
    }


    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());

        final ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);

        SQLiteDatabase db =conn.getWritableDatabase();
        // Only the first matching row is used, and column 3 of it holds the intro text. If no row
        // matches the language, the TextView keeps whatever text the layout gave it.
        Cursor lcursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_peces where ididioma=?", new String[]{String.valueOf(preferencias.getIDIOMA())});

        if (lcursor.moveToFirst()) { //comprueba si hubo resultados
            //cargamos textos
            tvIV_Niv02_fic06_intro.setText(lcursor.getString(3));
        }

        lcursor.close();
        db.close();


    }

    public interface OnFragmentInteractionListener {
    }
}
