/*
 * Shows the level 5 card. Its views are bound and the button wired before CargarTextoNombres fills
 * the labels from niveles_text_idioma for level 5 in the language stored in Preferencias. The
 * button opens IV_Nivel05_ListaActividades and finishes the host activity, so Back from the level
 * list skips this screen.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.IV_Nivel05.IV_Nivel05_ListaActividades;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

/**
 * Planet card for level 5: the level number and name in the chosen language and a button to the
 * level's activity list. No worksheet of this level sets a flag, so there is no rating.
 */
public class Planeta05 extends Fragment {
    ImageButton btn_IVPlaneta05;
    TextView tv_NumPlaneta5;
    TextView tv_NomTemaPlanet5;

    public Planeta05() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_planeta05, container, false);

        tv_NumPlaneta5 = (TextView) v.findViewById(R.id.tv_NumPlaneta5);
        tv_NomTemaPlanet5 = (TextView) v.findViewById(R.id.tv_NomTemaPlanet5);
        btn_IVPlaneta05 = (ImageButton) v.findViewById(R.id.btn_IVPlaneta05);

        // The listener reaches the activity through getActivity() when tapped, which requires the
        // fragment to be attached at that moment.
        btn_IVPlaneta05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(), IV_Nivel05_ListaActividades.class);
                startActivity(intent);
                // Finishing the host after startActivity leaves the level list as the top screen,
                // with the planet screen gone from the back stack.
                getActivity().finish();
            }
        });

        CargarTextoNombres();

        return v;
    }

    private void CargarTextoNombres() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String PreferenciaIDIOMA = preferencias.getIDIOMA();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // Only the language is a bound parameter; the level is fixed by the literal '5'. From the
        // first matching row, column 1 is the level number and column 2 the topic name. If no row
        // matches, the labels are left as inflated.
        Cursor c = db.rawQuery("SELECT * FROM  niveles_text_idioma where id_idioma=? AND num_nivel='5'", new String[]{String.valueOf(PreferenciaIDIOMA)});
        if (c.moveToFirst()) {
            tv_NumPlaneta5.setText(c.getString(1));
            tv_NomTemaPlanet5.setText(c.getString(2));
        }
        // The cursor is closed first, then the helper.
        c.close();
        conn.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
