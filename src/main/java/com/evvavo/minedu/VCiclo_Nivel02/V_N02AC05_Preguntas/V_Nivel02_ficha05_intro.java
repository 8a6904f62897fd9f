package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC05_Preguntas;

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
 * Use the {@link V_Nivel02_ficha05_intro#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel02_ficha05_intro extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * The button belongs to the host activity's layout, not to this fragment's view. All three
     * fragments of this ficha look it up by the same id, and each one sets its own enabled state.
     */
    Button btnSiguientePregunta;
    TextView tvV_Niv02_fic05_intro;

    /**
     * Sets the enabled state and the background together, so a disabled button always shows the
     * disabled drawable and an enabled one the animated drawable.
     */
    private void HabilitarBotones(boolean ACTIVAR) {
        btnSiguientePregunta.setEnabled(ACTIVAR);
        if (!ACTIVAR) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    public V_Nivel02_ficha05_intro() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel02_ficha05_intro.
     */
    public static V_Nivel02_ficha05_intro newInstance(String param1, String param2) {
        V_Nivel02_ficha05_intro fragment = new V_Nivel02_ficha05_intro();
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
        View rootView = inflater.inflate(R.layout.fragment_v__nivel02_ficha05_intro, container, false);
        // The button is in the activity layout. The intro asks no question, so moving on is
        // allowed at once.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic05);
        HabilitarBotones(true);

        tvV_Niv02_fic05_intro = (TextView)rootView.findViewById(R.id.tvV_Niv02_fic05_intro);

        CargarTextoIdioma();



        return rootView;
    }


    /**
     * Loads the intro text from column 3 of the first row that matches the language stored in
     * preferences. If no row exists for that language, the text from the layout stays.
     */
    private void CargarTextoIdioma() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(),"administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha05_animales_text where ididioma=?",
                new String[]{String.valueOf(preferencias.getIDIOMA())});

        if(fila.moveToFirst()){
            tvV_Niv02_fic05_intro.setText(fila.getString(3));
        }

        fila.close();
        db.close();

    }



    public interface OnFragmentInteractionListener {
    }

}
