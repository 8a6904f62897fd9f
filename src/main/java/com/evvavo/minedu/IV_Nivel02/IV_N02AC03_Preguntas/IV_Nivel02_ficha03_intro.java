/*
 * Shows this worksheet's intro text in the language set in the app preferences and turns on the
 * host activity's "next" button, so the student can move on without answering anything.
 * onCreateView inflates the layout, finds and enables the activity's button, binds the text view,
 * then calls CargarTextoIdioma. That method reads the row for the current language id from the
 * local SQLite database "administracion" and shows that row's fourth column.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC03_Preguntas;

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

public class IV_Nivel02_ficha03_intro extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Button btnSiguientePregunta;
    TextView tvIV_Niv02_fic03_intro;

    public IV_Nivel02_ficha03_intro() {
        // Required empty public constructor
    }

    public static IV_Nivel02_ficha03_intro newInstance(String param1, String param2) {
        IV_Nivel02_ficha03_intro fragment = new IV_Nivel02_ficha03_intro();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    //funcion para habilitar el boton siguiente
    private void HabilitarBotones(boolean bandera)
    {
        // Enabling alone does not change the look, so the background is also swapped: the disabled
        // drawable when false, the animated one when true.
        btnSiguientePregunta.setEnabled(bandera);
        if(bandera==false)
        {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }
        else
        {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_i_v__nivel02_ficha03_intro, container, false);
        // The "next" button belongs to the host activity's layout, not this fragment's, so it is
        // found through getActivity(). The activity's views must already exist when onCreateView
        // runs.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic03);
        //opciones para habilitar el boton
        HabilitarBotones(true);
        // The text view must be bound before CargarTextoIdioma runs, because that method writes
        // into it.
        tvIV_Niv02_fic03_intro=view.findViewById(R.id.tvIV_Niv02_fic03_intro);
        CargarTextoIdioma();
        return  view;
    }

    private void CargarTextoIdioma() {
        Preferencias preferencia=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        // The query matches on the preferred language id. Only the first matching row is used.
        Cursor c=db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_03_ecosis where ididioma=?",new String[]{String.valueOf(preferencia.getIDIOMA())});
        if(c.moveToFirst())
        {
            // Column index 3 is the intro paragraph. The question fragment reads columns 4 to 6 of
            // the same table.
            tvIV_Niv02_fic03_intro.setText(c.getString(3));
        }
        c.close();
        // The cursor, the database and the helper are closed here, so each view creation opens a
        // fresh connection.
        db.close();
        conn.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
