/*
 * Fragment for level 3 that shows the level's number and topic in the language stored in
 * Preferencias, a star rating of the student's finished cards, and an image button that opens the
 * level 3 activity list. onCreateView looks up all four views first, then wires the button, then
 * calls CargarTextoNombres and VerificarActividades, which write into those views and would throw
 * if the lookups came later. Both helpers open their own ListSQLiteHelper on the "administracion"
 * database and close the cursor and connection when done. Out of the shared per-student card row,
 * this level counts columns 9 to 15, after the columns that levels 1 and 2 count.
 */
package com.evvavo.minedu.Planetas;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.IV_Nivel03.IV_Nivel03_ListaActividades;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Planeta03#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Planeta03 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    ImageButton btn_IVPlaneta03;
    TextView tv_NumPlaneta3;
    TextView tv_NomTemaPlanet3;

    /**
     * Starts at 0 once per instance. VerificarActividades resets it to 0 and then adds to it.
     */
    int ContFichasPlaneta = 0;
    RatingBar IV_Niv03_ratingBar;

    public Planeta03() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments bundle, which is kept when the fragment is recreated,
     * so onCreate can copy them into mParam1 and mParam2.
     */
    public static Planeta03 newInstance(String param1, String param2) {
        Planeta03 fragment = new Planeta03();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made with the empty constructor has no arguments, and both fields then stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        View v = inflater.inflate(R.layout.fragment_planeta03, container, false);

        tv_NumPlaneta3 = (TextView) v.findViewById(R.id.tv_NumPlaneta3);
        tv_NomTemaPlanet3 = (TextView) v.findViewById(R.id.tv_NomTemaPlanet3);
        // The rating bar and both text views are found here, before the two helpers below use
        // them.
        IV_Niv03_ratingBar = (RatingBar) v.findViewById(R.id.IV_Niv03_ratingBar);
        btn_IVPlaneta03 = (ImageButton) v.findViewById(R.id.btn_IVPlaneta03);

        btn_IVPlaneta03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host activity after launching the list takes it off the back
                // stack, so Back from the list does not lead back to this screen.
                Intent intent = new Intent(getActivity().getApplicationContext(), IV_Nivel03_ListaActividades.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        CargarTextoNombres();
        VerificarActividades();


        return v;
    }

    private void CargarTextoNombres() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String PreferenciaIDIOMA = preferencias.getIDIOMA();


        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // Only the first row for this language and level 3 is used: column 1 fills the number view
        // and column 2 the topic view. With no such row, both views keep their layout text.
        Cursor c = db.rawQuery("SELECT * FROM  niveles_text_idioma where id_idioma=? AND num_nivel='3'", new String[]{String.valueOf(PreferenciaIDIOMA)});
        if (c.moveToFirst()) {
            tv_NumPlaneta3.setText(c.getString(1));
            tv_NomTemaPlanet3.setText(c.getString(2));
        }
        c.close();
        conn.close();
    }

    private void VerificarActividades(){

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String PreferenciaUsuario_ID = preferencias.getUSUARIO_ID();


        ListSQLiteHelper conn= new ListSQLiteHelper (getActivity(), "administracion", null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        // The user id is bound as an argument. Only the first row for the student is read, even if
        // more exist.
        Cursor c = db.rawQuery("SELECT * FROM  iv_alumno_fichas_estado where id_alumno=?",new String[]{String.valueOf(PreferenciaUsuario_ID)});
        // Columns 9 to 15 hold the card states of this planet
        ContFichasPlaneta = 0;
        if (c.moveToFirst()) {
            if (c.getInt(9) ==1){
                ContFichasPlaneta++;
            }
            if (c.getInt(10) ==1){
                ContFichasPlaneta++;
            }
            if (c.getInt(11) ==1){
                ContFichasPlaneta++;
            }
            if (c.getInt(12) ==1){
                ContFichasPlaneta++;
            }
            if (c.getInt(13) ==1){
                ContFichasPlaneta++;
            }
            if (c.getInt(14) ==1){
                ContFichasPlaneta++;
            }
            if (c.getInt(15) ==1){
                ContFichasPlaneta++;
            }
        }
        // The rating is the count of columns 9 to 15 that equal exactly 1, so 0 to 7. For example,
        // four ones and three zeros give four stars. With no row for the student, the count stays
        // 0.
        IV_Niv03_ratingBar.setRating(ContFichasPlaneta);
        c.close();
        conn.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
