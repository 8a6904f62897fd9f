/*
 * Shows the second worksheet's introduction text in the user's chosen language and turns on the
 * host activity's Next button. onCreateView inflates the layout, enables the shared button, then
 * calls CargarTextoIdioma. That method reads the localized text row from the local SQLite database
 * and puts the value at column index 3 into the single TextView.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC02_Preguntas;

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

public class V_Nivel02_ficha02_intro extends Fragment {
    Button btnSiguientePregunta;
    TextView tvV_Niv02_fic02_intro;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public V_Nivel02_ficha02_intro() {
        // Required empty public constructor
    }

    /**
     * Packs both strings into the argument Bundle, which the framework keeps when it recreates the
     * fragment; onCreate copies them back out.
     */
    public static V_Nivel02_ficha02_intro newInstance(String param1, String param2) {
        V_Nivel02_ficha02_intro fragment = new V_Nivel02_ficha02_intro();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Changes the enabled state and the background together, so a disabled button also looks
     * disabled: false gives the disabled drawable, true the animated one.
     */
    private void HabilitarBotones(boolean hab){
        btnSiguientePregunta.setEnabled(hab);
        if(!hab){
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root =inflater.inflate(R.layout.fragment_v__nivel02_ficha02_intro, container, false);
        // The Next button belongs to the host activity, not this layout, so it is looked up on the
        // activity; the intro has no answer to wait for, so it starts enabled.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic02);
        HabilitarBotones(true);
        tvV_Niv02_fic02_intro = (TextView) root.findViewById(R.id.tvV_Niv02_fic02_intro);

        CargarTextoIdioma();

        return root;
    }
    private void CargarTextoIdioma(){
        //PASO 1
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        //PASO 2
        ListSQLiteHelper admin =new ListSQLiteHelper(getActivity(), "administracion",null,1);
        SQLiteDatabase db= admin.getWritableDatabase();

        // The language id from preferences picks the row. Only the first match is read, and if
        // there is none the TextView keeps its layout text.
        Cursor fila2=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_text where ididioma=?",new String[]{String.valueOf(preferencias.getIDIOMA())});
        //nos aseguramos de que existe al menos un registro
        if(fila2.moveToFirst()){
            //OBTENEMOS LOS VALORES
            tvV_Niv02_fic02_intro.setText(fila2.getString(3));

        }


        // Cursor and database are closed on every call, so each loader opens its own connection.
        fila2.close();
        db.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
