/*
 * Fragment that fills a screen for level 1 from the local "administracion" SQLite database and
 * links to that level's intro activity. onCreateView inflates the layout, looks up its views and
 * wires the button, then calls CargarTextoNombres and VerificarActividades, which write into those
 * views, so the lookups must come first. CargarTextoNombres shows the level number and topic text
 * for the language stored in Preferencias. VerificarActividades counts finished cards for the
 * stored user id and shows the count as stars. Each helper opens and closes its own database
 * connection.
 */
package com.evvavo.minedu.Planetas;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Nivel01.Nivel01_intro;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Planeta01#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Planeta01 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView tv_NumPlaneta1;
    TextView tv_NomTemaPlanet1;

    Button btnPlaneta01;
    /**
     * Starts at 0 once per instance. VerificarActividades resets it to 0 and then adds to it.
     */
    int ContFichasPlaneta = 0;
    RatingBar ratingbar;

    public Planeta01() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments bundle so that onCreate can read them back, also after
     * the system recreates the fragment from its saved arguments.
     */
    public static Planeta01 newInstance(String param1, String param2) {
        Planeta01 fragment = new Planeta01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the plain constructor has no arguments, so both fields then stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        View v=inflater.inflate(R.layout.fragment_planeta01, container, false);

        // Must be assigned before VerificarActividades runs at the end of this method, since that
        // method sets its rating.
        ratingbar = (RatingBar) v.findViewById(R.id.ratingBar);

        btnPlaneta01 =(Button)v.findViewById(R.id.btnPlaneta01);
        btnPlaneta01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host activity right after starting the intro removes it from the
                // back stack, so Back from the intro does not return here.
                Intent intent = new Intent (getActivity().getApplicationContext(), Nivel01_intro.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        tv_NumPlaneta1=(TextView)v.findViewById(R.id.tv_NumPlaneta1);
        tv_NomTemaPlanet1=(TextView)v.findViewById(R.id.tv_NomTemaPlanet1);

        CargarTextoNombres();
        VerificarActividades();

        return v;
    }


    private void CargarTextoNombres (){

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String PreferenciaIDIOMA = preferencias.getIDIOMA();


        ListSQLiteHelper conn= new ListSQLiteHelper (getActivity(), "administracion", null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        // Only the first matching row is read: column 1 gives the level number text and column 2
        // the topic name. If no row exists for the language, both text views keep the text the
        // layout gives them.
        Cursor c = db.rawQuery("SELECT * FROM  niveles_text_idioma where id_idioma=? AND num_nivel='1'",new String[]{String.valueOf(PreferenciaIDIOMA)});
        if (c.moveToFirst()) {
            tv_NumPlaneta1.setText(c.getString(1));
            tv_NomTemaPlanet1.setText(c.getString(2));
        }
        c.close();
        conn.close();
    }


    private void VerificarActividades(){

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String PreferenciaUsuario_ID = preferencias.getUSUARIO_ID();


        ListSQLiteHelper conn= new ListSQLiteHelper (getActivity(), "administracion", null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        // The user id is passed as a bound argument, not spliced into the SQL, and only the first
        // row for the student is read even if more exist.
        Cursor c = db.rawQuery("SELECT * FROM  iv_alumno_fichas_estado where id_alumno=?",new String[]{String.valueOf(PreferenciaUsuario_ID)});
        // Columns 1 and 2 hold the card states of this planet
        ContFichasPlaneta = 0;
        if (c.moveToFirst()) {
            if (c.getInt(1) ==1){
                ContFichasPlaneta++;
            }
            if (c.getInt(2) ==1){
                ContFichasPlaneta++;
            }
        }
        // The rating is the count of card columns equal to exactly 1, so 0 to 2 here. For example,
        // values 1 and 0 give one star. With no row for the student, the count stays 0.
        ratingbar.setRating(ContFichasPlaneta);
        c.close();
        conn.close();
    }

    public interface OnFragmentInteractionListener {
    }

}
