/*
 * Puts the activity 4 texts for the stored language into two views, then starts a TextToSpeech
 * engine whose init callback chooses Spanish and reads the Castellano view. Because loading
 * happens before the engine is created, the later callback sees the text. That callback is the
 * only place speech starts, and onPause and onStop both shut the engine down, so the page speaks
 * once per created view.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas;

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
 * Completion page of level 2, ficha 04: the worksheet completion text (activity 4) in the chosen
 * language, its Castellano text read aloud with TextToSpeech.
 */
public class IV_Nivel02_ficha04_complet extends Fragment {
    /**
     * Needed so the framework can re-create the fragment with no arguments.
     */
    public IV_Nivel02_ficha04_complet() {}

    /**
     * Set up in onCreateView and shut down in onPause and onStop; no resume code sets it up again.
     */
    TextToSpeech t1;
    TextView tvIV_Niv02_fic04_complet;
    TextView tvIV_Niv02_fic04_complet_castellano;
    String text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha04_complet, container, false);

        tvIV_Niv02_fic04_complet = (TextView)view.findViewById(R.id.tvIV_Niv02_fic04_complet);
        tvIV_Niv02_fic04_complet_castellano = (TextView)view.findViewById(R.id.tvIV_Niv02_fic04_complet_castellano);

        CargarTexto();

        t1 = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS){
                    // Spanish is requested; missing or unsupported voice data is logged and no
                    // speech follows.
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
        text = tvIV_Niv02_fic04_complet_castellano.getText().toString();
        // An empty Castellano view is replaced by a fixed Spanish fallback phrase; QUEUE_FLUSH
        // clears anything the engine still held.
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
        // Activity 4 is fixed in the query and the language is the sole parameter; a null language
        // becomes the bound text "null".
        Cursor cursor = db.rawQuery("SELECT * FROM  activity_texto_idioma where idactivity='4' and id_idioma=?",
                new String[]{String.valueOf(_IDIOMA)});
        // Only the first row is read: column 2 to the main view, column 3 to the Castellano view;
        // if none matches, the layout texts stay.
        if (cursor.moveToFirst()){
            tvIV_Niv02_fic04_complet.setText(cursor.getString(2));
            tvIV_Niv02_fic04_complet_castellano.setText(cursor.getString(3));
        }
        cursor.close();
        db.close();
    }

    @Override
    public void onPause() {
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

    /**
     * Declares no callbacks.
     */
    public interface OnFragmentInteractionListener {}
}
