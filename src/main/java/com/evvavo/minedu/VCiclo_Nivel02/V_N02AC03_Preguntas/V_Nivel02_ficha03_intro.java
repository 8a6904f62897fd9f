/*
 * Shows the worksheet's introduction text in the user's language and enables the host activity's
 * next button at once, since this screen asks nothing. onCreateView inflates the layout, finds
 * that button in the activity's layout, enables it, then fills the text view from the local SQLite
 * text table for the language id in Preferencias.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC03_Preguntas;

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

public class V_Nivel02_ficha03_intro extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    Button btnSiguientePregunta;
    TextView tvV_Niv02_fic03_intro;

    private String mParam1;
    private String mParam2;

    public interface OnFragmentInteractionListener {
    }
    /**
     * Stores both strings in the arguments Bundle under param1 and param2, so they come back after
     * the fragment is recreated; onCreate copies them into mParam1 and mParam2.
     */
    public static V_Nivel02_ficha03_intro newInstance(String param1, String param2) {
        V_Nivel02_ficha03_intro fragment = new V_Nivel02_ficha03_intro();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Swaps the background drawable along with the enabled state so the button looks disabled. It
     * needs btnSiguientePregunta to be set, so it only works after onCreateView has looked the
     * button up.
     */
    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);
        if(!habilitar) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the no-argument constructor is used instead of newInstance; both
        // fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_v__nivel02_ficha03_intro,
                container, false);
        // The button is looked up in the host activity's layout, not in this fragment's view.
        btnSiguientePregunta=(Button)getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic031);
        HabilitarBotones(true);


        tvV_Niv02_fic03_intro=(TextView)v.findViewById(R.id.tvV_Niv02_fic03_intro);

        // Must run after tvV_Niv02_fic03_intro is looked up, because it writes into that view.
        CargarTextoIdioma();
        return v;
    }
    /**
     * Filters rows by the language id and uses only the first match, reading column index 3 by
     * position, so it depends on the table's column order. With no matching row the TextView keeps
     * its layout text.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn= new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor textos = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha03_ecosis_text where ididioma=?",new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (textos.moveToFirst()){
            tvV_Niv02_fic03_intro.setText(textos.getString(3));
        }
        textos.close();
        db.close();
    }
}
