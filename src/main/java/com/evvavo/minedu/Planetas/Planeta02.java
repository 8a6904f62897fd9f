/*
 * Fragment for level 2 that shows the level's number and topic in the chosen language, a star
 * rating of the student's finished cards, and a button that opens the level 2 activity list.
 * onCreateView finds the views before it calls CargarTextoNombres and VerificarActividades,
 * because both write into those fields and would throw on null views otherwise. Both helpers read
 * the local "administracion" database through ListSQLiteHelper and close the cursor and connection
 * before returning. VerificarActividades reads the same per-student row as the level 1 fragment
 * but counts only columns 3 to 8.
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
import com.evvavo.minedu.IV_Nivel02.IV_Nivel02_ListaActividades;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Planeta02#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Planeta02 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView tv_Planeta_NomNivel2;
    TextView tv_NumPlaneta2;


    /**
     * Starts at 0 once per instance. VerificarActividades resets it to 0 and then adds to it.
     */
    int ContFichasPlaneta = 0;
    RatingBar IV_Niv02_ratingBar;

    public Planeta02() {
        // Required empty public constructor
    }

    /**
     * Arguments placed in the bundle survive recreation of the fragment, and onCreate copies them
     * into mParam1 and mParam2.
     */
    public static Planeta02 newInstance(String param1, String param2) {
        Planeta02 fragment = new Planeta02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        View v = inflater.inflate(R.layout.fragment_planeta02, container, false);

        Button btnPlaneta02 = (Button) v.findViewById(R.id.btnPlaneta02);
        // Must be assigned before VerificarActividades runs at the end of this method, since that
        // method sets its rating.
        IV_Niv02_ratingBar = (RatingBar) v.findViewById(R.id.IV_Niv02_ratingBar);

        btnPlaneta02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is finished right after the list is launched, so Back from the
                // list does not come back to this fragment's activity.
                Intent intent = new Intent(getActivity().getApplicationContext(), IV_Nivel02_ListaActividades.class);
                startActivity(intent);
                getActivity().finish();

            }
        });

        tv_NumPlaneta2 = (TextView) v.findViewById(R.id.tv_NumPlaneta2);
        tv_Planeta_NomNivel2 = (TextView) v.findViewById(R.id.tv_Planeta_NomNivel2);


        CargarTextoNombres();


        VerificarActividades();

        return v;
    }


    private void CargarTextoNombres() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String PreferenciaIDIOMA = preferencias.getIDIOMA();


        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // Reads only the first row for this language and level 2: column 1 is the level number
        // text and column 2 the topic name. With no row, the layout's text stays in both views.
        Cursor c = db.rawQuery("SELECT * FROM  niveles_text_idioma where id_idioma=? AND num_nivel='2'", new String[]{String.valueOf(PreferenciaIDIOMA)});
        if (c.moveToFirst()) {
            tv_NumPlaneta2.setText(c.getString(1));
            tv_Planeta_NomNivel2.setText(c.getString(2));
        }
        c.close();
        conn.close();
    }

    private void VerificarActividades(){

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String PreferenciaUsuario_ID = preferencias.getUSUARIO_ID();


        ListSQLiteHelper conn= new ListSQLiteHelper (getActivity(), "administracion", null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        // The stored user id is a bound argument, and only the first row for that student counts,
        // even if more rows exist.
        Cursor c = db.rawQuery("SELECT * FROM  iv_alumno_fichas_estado where id_alumno=?",new String[]{String.valueOf(PreferenciaUsuario_ID)});
        // Columns 3 to 8 hold the card states of this planet
        ContFichasPlaneta = 0;
        if (c.moveToFirst()) {
            if (c.getInt(3) ==1){
                ContFichasPlaneta++;
            }
            if (c.getInt(4) ==1){
                ContFichasPlaneta++;
            }
            if (c.getInt(5) ==1){
                ContFichasPlaneta++;
            }
            if (c.getInt(6) ==1){
                ContFichasPlaneta++;
            }
            if (c.getInt(7) ==1){
                ContFichasPlaneta++;
            }
            if (c.getInt(8) ==1){
                ContFichasPlaneta++;
            }

        }
        // The rating is the count of columns 3 to 8 that equal exactly 1, so 0 to 6. For example,
        // ones in columns 3, 5 and 8 and zeros elsewhere give three stars. With no row for the
        // student, the count stays 0.
        IV_Niv02_ratingBar.setRating(ContFichasPlaneta);
        c.close();
        conn.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
