/*
 * Shows the card for level 1 as a fragment and lets the student enter that level. onCreateView
 * inflates the layout, binds the rating bar, button and two text views, and then calls
 * CargarTextoNombres and VerificarActividades in that order. Both helpers write into the view
 * fields bound just before, so they must run after the lookups. Each helper reads its key from
 * Preferencias (language id or user id), opens its own ListSQLiteHelper on the "administracion"
 * database at version 1, runs one query and closes what it opened. Tapping the button starts
 * V_Nivel01_intro and finishes the host activity.
 */
package com.evvavo.minedu.VCiclo;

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
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;
import com.evvavo.minedu.VCiclo_Nivel01.V_Nivel01_intro;

public class V_ciclo_planeta01 extends Fragment {

    /**
     * Bundle keys shared by newInstance, which stores the two strings, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    RatingBar V_ratingBar;
    Button V_btnPlaneta01;
    TextView V_tv_NumPlaneta1, V_tv_NomTemaPlanet1;

    /**
     * Star count shown on the rating bar; VerificarActividades resets it to 0 before counting so a
     * repeated call does not add to an earlier total.
     */
    int ContFichasPlaneta = 0;


    /**
     * The system recreates fragments through a public no-argument constructor, so any arguments
     * must travel in the Bundle set by newInstance.
     */
    public V_ciclo_planeta01() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment and attaches both strings as arguments, which survive the system
     * recreating the fragment.
     */
    public static V_ciclo_planeta01 newInstance(String param1, String param2) {
        V_ciclo_planeta01 fragment = new V_ciclo_planeta01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor; mParam1 and
        // mParam2 then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_v_ciclo_planeta01, container, false);

        // The view lookups below must happen before the two helper calls, which write to these
        // fields.
        V_ratingBar = (RatingBar) vista.findViewById(R.id.V_ratingBar);

        V_btnPlaneta01 = (Button) vista.findViewById(R.id.V_btnPlaneta01);

        V_btnPlaneta01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent V_IntentCicloNivel01;
                // After starting the intro screen, finish() ends the host activity, so Back from
                // the intro does not return to this card.
                V_IntentCicloNivel01 = new Intent(getActivity().getApplicationContext(), V_Nivel01_intro.class);
                startActivity(V_IntentCicloNivel01);
                getActivity().finish();
            }
        });

        V_tv_NumPlaneta1 = (TextView) vista.findViewById(R.id.V_tv_NumPlaneta1);
        V_tv_NomTemaPlanet1 = (TextView) vista.findViewById(R.id.V_tv_NomTemaPlanet1);

        // Text is loaded before the star count; the two steps are independent, but both need the
        // views bound above.
        CargarTextoNombres();
        VerificarActividades();
        return vista;
    }


    private void CargarTextoNombres() {
        Preferencias V_Datos = new Preferencias(getActivity().getBaseContext());
        String IDIOMA = V_Datos.getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // The language id is passed as a bound argument while the level number is fixed in the
        // SQL. Columns are read by position: column 1 goes to the number label and column 2 to the
        // theme name, so the table's column order matters. If no row matches, both text views keep
        // their layout text.
        Cursor c = db.rawQuery("SELECT * FROM  v_niveles_text_idioma where id_idioma=? AND num_nivel='1'", new String[]{String.valueOf(IDIOMA)});
        if (c.moveToFirst()) {
            V_tv_NumPlaneta1.setText(c.getString(1));
            V_tv_NomTemaPlanet1.setText(c.getString(2));
        }
        c.close();
        db.close();
        conn.close();
    }

    // Each completed activity of this level (status 1) adds one star
    private void VerificarActividades() {
        Preferencias V_Datos = new Preferencias(getActivity().getBaseContext());
        String ID_USUARIO = V_Datos.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        // Only the first row returned for this student is checked, and only status columns 1 and 2
        // count for this level. Example: column 1 = 1 and column 2 = 0 gives a count of 1, so one
        // star. With no row the count stays 0 and no stars show.
        Cursor c = db.rawQuery("SELECT * FROM  v_alumno_fichas_estado where id_alumno=?", new String[]{String.valueOf(ID_USUARIO)});
        ContFichasPlaneta = 0;
        if (c.moveToFirst()) {

            if (c.getInt(1) == 1) {
                ContFichasPlaneta++;
            }

            if (c.getInt(2) == 1) {
                ContFichasPlaneta++;
            }
        }
        // The int count converts to the float that setRating takes, so a count of 2 becomes 2.0
        // stars.
        V_ratingBar.setRating(ContFichasPlaneta);
        c.close();
        db.close();
        conn.close();
    }

    public interface OnFragmentInteractionListener {
    }

}
