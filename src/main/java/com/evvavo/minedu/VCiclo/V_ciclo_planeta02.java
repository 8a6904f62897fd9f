/*
 * Shows the card for level 2 as a fragment and lets the student open that level's list of
 * activities. onCreateView inflates the layout and binds the button, two text views and the rating
 * bar, then calls CargarTextoNombres and VerificarActividades in that order. Both helpers write to
 * the view fields bound just before. Each helper reads its key from Preferencias and queries the
 * "administracion" database through its own ListSQLiteHelper at version 1. The button starts
 * V_Nivel02_ListaActividades and finishes the host activity.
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
import com.evvavo.minedu.VCiclo_Nivel02.V_Nivel02_ListaActividades;

public class V_ciclo_planeta02 extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes the two strings, and onCreate, which reads
     * them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    TextView V_tv_NumPlaneta2, V_tv_Planeta_NomNivel2;

    RatingBar V_Niv02_ratingBar;
    /**
     * The system needs this public no-argument constructor to recreate the fragment; arguments
     * come from newInstance instead.
     */
    public V_ciclo_planeta02() {
        // Required empty public constructor
    }

    /**
     * Star count for this level, set back to 0 at the start of VerificarActividades so repeated
     * calls do not add up.
     */
    int ContFichasPlaneta = 0;

    /**
     * Builds the fragment and stores both strings as arguments, which survive the system
     * recreating the fragment.
     */
    public static V_ciclo_planeta02 newInstance(String param1, String param2) {
        V_ciclo_planeta02 fragment = new V_ciclo_planeta02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the bare constructor there are no arguments, and mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_v_ciclo_planeta02, container, false);
        Button V_btnPlaneta02 = (Button) vista.findViewById(R.id.V_btnPlaneta02);

        V_btnPlaneta02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent V_IntentListaActividades;
                // finish() ends the host activity after the list screen starts, so Back from the
                // list does not come back to this card.
                V_IntentListaActividades = new Intent(getActivity().getApplicationContext(), V_Nivel02_ListaActividades.class);
                startActivity(V_IntentListaActividades);
                getActivity().finish();
            }
        });

        V_tv_NumPlaneta2 = (TextView) vista.findViewById(R.id.V_tv_NumPlaneta2);
        V_tv_Planeta_NomNivel2 = (TextView) vista.findViewById(R.id.V_tv_Planeta_NomNivel2);
        // The rating bar must be bound here, before VerificarActividades writes the star count to
        // it.
        V_Niv02_ratingBar = (RatingBar) vista.findViewById(R.id.V_ratingBarNIv02);

        CargarTextoNombres();
        VerificarActividades();
        return vista;
    }

    private void CargarTextoNombres() {
        Preferencias V_Datos = new Preferencias(getActivity().getBaseContext());
        String IDIOMA = V_Datos.getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // The language id is a bound argument and the level number is fixed in the SQL. Column 1
        // fills the number label and column 2 the level name, read by position. With no matching
        // row, both text views keep their layout text.
        Cursor c = db.rawQuery("SELECT * FROM  v_niveles_text_idioma where id_idioma=? AND num_nivel='2'", new String[]{String.valueOf(IDIOMA)});
        if (c.moveToFirst()) {
            V_tv_NumPlaneta2.setText(c.getString(1));
            V_tv_Planeta_NomNivel2.setText(c.getString(2));
        }
        c.close();
        conn.close();
    }


    // Each completed activity of this level (status 1) adds one star
    private void VerificarActividades() {
        Preferencias V_Datos = new Preferencias(getActivity().getBaseContext());
        String ID_USUARIO = V_Datos.getUSUARIO_ID();
        ContFichasPlaneta = 0;
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        // Only the first row returned for this student is checked, using status columns 3 through
        // 8, so the count runs from 0 to 6. Example: columns 3, 4 and 7 equal to 1 and the rest 0
        // give 3 stars. With no row the count stays 0.
        Cursor c = db.rawQuery("SELECT * FROM  v_alumno_fichas_estado where id_alumno=?", new String[]{String.valueOf(ID_USUARIO)});
        if (c.moveToFirst()) {

            if (c.getInt(3) == 1) {
                ContFichasPlaneta++;
            }
            if (c.getInt(4) == 1) {
                ContFichasPlaneta++;
            }
            if (c.getInt(5) == 1) {
                ContFichasPlaneta++;
            }
            if (c.getInt(6) == 1) {
                ContFichasPlaneta++;
            }
            if (c.getInt(7) == 1) {
                ContFichasPlaneta++;
            }
            if (c.getInt(8) == 1) {
                ContFichasPlaneta++;
            }

        }
        // The int count converts to the float that setRating takes, so 3 becomes 3.0 stars.
        V_Niv02_ratingBar.setRating(ContFichasPlaneta);
        c.close();
        conn.close();
    }
    public interface OnFragmentInteractionListener {
    }
}
