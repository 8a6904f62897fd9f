package com.evvavo.minedu.Nivel01_fichas;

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
 * Intro page of ficha 01. It shows the intro text for the chosen language and leaves the next
 * button enabled, since there is nothing to answer.
 */
public class Nivel01_ficha01_intro extends Fragment {
    TextView tvFicha01_01intro;

    Button btnSiguientePregunta;

    public Nivel01_ficha01_intro() {}

    private void HabilitarBotones(boolean accion){
        btnSiguientePregunta.setEnabled(accion);
        if(accion==false) btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nivel01_ficha01_intro, container, false);
        // The next button is in the host activity's layout, not in this fragment's.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguienteFicha01);
        HabilitarBotones(true);
        tvFicha01_01intro = (TextView)view.findViewById(R.id.tvFicha01_01intro);
        CargarTexto();
        return view;
    }

    private void CargarTexto(){
        String _IDIOMA = new Preferencias(getActivity().getBaseContext()).getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  ficha_01_ivciclo where ididioma=?", new String[]{String.valueOf(_IDIOMA)});

        // Column 3 holds the intro text. With no row, the layout text stays.
        if (cursor.moveToFirst()){
            tvFicha01_01intro.setText(cursor.getString(3));
        }

        cursor.close();
        db.close();
        conn.close();
    }

    public interface OnFragmentInteractionListener {}
}
