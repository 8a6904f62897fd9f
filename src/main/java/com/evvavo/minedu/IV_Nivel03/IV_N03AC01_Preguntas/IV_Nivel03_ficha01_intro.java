/*
 * Shows the intro text of worksheet one of level 3 and lets the pupil move on with no input.
 * onCreateView finds the host activity's shared Next button and enables it. It then fills the text
 * view from the first ivciclo_niv03_ficha_01 row for the saved language.
 */
package com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas;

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
 * Intro of worksheet one of level 3: shows the worksheet's intro text in the chosen language.
 * There is nothing to answer, so the host's Next button is enabled at once.
 */
public class IV_Nivel03_ficha01_intro extends Fragment {

    TextView tvIV_Niv03_fic01_intro;
    Button btnSiguientePregunta;

    /**
     * Sets the enabled state and the background together, so the look always matches:
     * siguiente_disabled when false, animate_btnsiguiente when true.
     */
    private void HabilitarBotones(boolean parametro)
    {
        btnSiguientePregunta.setEnabled(parametro);
        if(!parametro)
        { btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled); }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View viewnivel03_Ficha01_intro = inflater.inflate(R.layout.fragment_i_v__nivel03_ficha01_intro, container, false);
        // The Next button belongs to the host activity's layout.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguiente_IV_NIV03Fic01);
        // The question steps disable this same button until they are answered. Enabling it here
        // resets it, so the intro never inherits a disabled state.
        HabilitarBotones(true);
        tvIV_Niv03_fic01_intro = (TextView)viewnivel03_Ficha01_intro.findViewById(R.id.tvIV_Niv03_fic01_intro);
        CargarTextoIdioma();
        return viewnivel03_Ficha01_intro;
    }

    /**
     * Column 3 of the language row holds the intro.
     */
    private void CargarTextoIdioma(){
        Preferencias configIdioma =new Preferencias(getActivity().getBaseContext());
        String sqlIdioma=configIdioma.getIDIOMA();
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db= conn.getWritableDatabase();
        // The language id is bound as a parameter. When no row matches, the view keeps its layout
        // text.
        Cursor cursor=db.rawQuery("SELECT * FROM  ivciclo_niv03_ficha_01 where ididioma=?",new String[]{String.valueOf(sqlIdioma)});
        if(cursor.moveToFirst()){
            tvIV_Niv03_fic01_intro.setText(cursor.getString(3));
        }
        cursor.close();
        // Closing the helper also closes the database it opened.
        conn.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
