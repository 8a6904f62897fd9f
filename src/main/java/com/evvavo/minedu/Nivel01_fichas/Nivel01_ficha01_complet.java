/*
 * Shows the completion message for level 1, worksheet 01, and reads it aloud. onCreateView fills
 * both TextViews from activity '4' of activity_texto_idioma in the chosen language, then creates
 * the speech engine. The engine's callback speaks the Castellano text once the engine is ready.
 * Pausing or stopping the fragment stops and shuts down the engine.
 */
package com.evvavo.minedu.Nivel01_fichas;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

import java.util.Locale;

/**
 * Completion page of level 1, ficha 01: the worksheet completion text (activity 4) in the chosen
 * language, its Castellano text read aloud with TextToSpeech.
 */
public class Nivel01_ficha01_complet extends Fragment {
    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment after
     * a configuration change or process restore.
     */
    public Nivel01_ficha01_complet() {}

    TextToSpeech t1;
    TextView tvFicha01Complet;
    TextView tvFicha01CompletCastellano;
    String text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nivel01_ficha01_complet, container, false);

        tvFicha01Complet = (TextView)view.findViewById(R.id.tvFicha01Complet);
        tvFicha01CompletCastellano = (TextView)view.findViewById(R.id.tvFicha01CompletCastellano);

        // Runs before the engine is built, so onInit finds the database text, not the layout's, in
        // the Castellano view.
        CargarTexto();

        t1 = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS){
                    // The voice is always Spanish, matching the Castellano text, whatever display
                    // language is chosen.
                    int result = t1.setLanguage(new Locale("es"));
                    if(result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED){
                        Log.e("error", "This Language is not supported");
                    }
                    else{
                        ConvertTextToSpeech();
                    }
                }
                else
                    Log.e("error", "Initilization Failed!");
            }
        });

        return view;
    }

    private void ConvertTextToSpeech() {
        text = tvFicha01CompletCastellano.getText().toString();
        // If the view is empty, for example because no row matched the language, the engine speaks
        // a fixed fallback phrase instead.
        if(text== null || "".equals(text))
        {
            text = "Algo salió mal";
            t1.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }else
            t1.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    private void CargarTexto(){
        String _IDIOMA = new Preferencias(getActivity().getBaseContext()).getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // Activity id '4' is fixed and the language comes from Preferencias. The first row's index
        // 2 gives the display text and index 3 the spoken text.
        Cursor cursor = db.rawQuery("SELECT * FROM  activity_texto_idioma where idactivity='4' and id_idioma=?",
                new String[]{String.valueOf(_IDIOMA)});
        if (cursor.moveToFirst()){
            tvFicha01Complet.setText(cursor.getString(2));
            tvFicha01CompletCastellano.setText(cursor.getString(3));
        }
        cursor.close();
        // Both the database and its helper are closed, so each call opens a fresh connection.
        db.close();
        conn.close();
    }

    @Override
    public void onPause() {
        // Releasing the engine on pause keeps speech from continuing after the page leaves the
        // screen.
        if(t1 !=null){
            t1.stop();
            t1.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if(t1 !=null){
            t1.stop();
            t1.shutdown();
        }
        super.onStop();
    }

    public interface OnFragmentInteractionListener {}
}
