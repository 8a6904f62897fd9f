/*
 * Shows the completion message of one activity in the student's chosen language and reads the
 * second text aloud in Spanish. onCreateView fills both text views from the database and then
 * creates a TextToSpeech engine. When the engine starts, its callback sets Spanish and speaks the
 * second view's text. onPause stops the engine and shuts it down.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas;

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

public class V_Nivel02_ficha06_complet extends Fragment {

    /**
     * The first view receives column 2 of the matched text row and the second receives column 3;
     * only the second one is spoken.
     */
    TextView V_tvNiv02Ficha06Complet, V_tvNiv02Ficha06CompletCastellano;
    String text;
    TextToSpeech t1;

    public V_Nivel02_ficha06_complet() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_v__nivel02_ficha06_complet, container, false);
        V_tvNiv02Ficha06Complet = (TextView) view.findViewById(R.id.V_tvNiv02Ficha06Complet);
        V_tvNiv02Ficha06CompletCastellano = (TextView) view.findViewById(R.id.V_tvNiv02Ficha06CompletCastellano);
        // The texts must be in the views before onInit runs, because ConvertTextToSpeech reads the
        // view rather than the database; loading them before the engine exists guarantees that
        // order.
        CargarTexto();

        t1 = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // setLanguage returns a status code; only missing data and unsupported
                    // language are treated as failures, and any other result leads to speech.
                    int result = t1.setLanguage(new Locale("es"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "This Language is not supported");
                    } else {
                        ConvertTextToSpeech();
                    }
                } else {
                    Log.e("error", "Initilization Failed!");
                }
            }
        });
        return view;
    }

    private void ConvertTextToSpeech() {
        // If no database row matched, the view keeps whatever text the layout gave it.
        text = V_tvNiv02Ficha06CompletCastellano.getText().toString();
        // An empty text is replaced by a fixed Spanish phrase, so the engine has something to say.
        if (text == null || "".equals(text)) {
            text = "Algo salió mal";
        }
        // QUEUE_FLUSH drops anything still queued on this engine, so only this text plays.
        t1.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    //texto de ficha completada segun el idioma
    private void CargarTexto() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper consultas = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase BD = consultas.getWritableDatabase();
        // Only the first row for activity id '4' and the language id stored in Preferencias is
        // used.
        Cursor DatBD = BD.rawQuery("SELECT * FROM  activity_texto_idioma where idactivity='4' and id_idioma=?", new String[]{preferencias.getIDIOMA()});
        if (DatBD.moveToFirst()) {
            V_tvNiv02Ficha06Complet.setText(DatBD.getString(2));
            V_tvNiv02Ficha06CompletCastellano.setText(DatBD.getString(3));
        }
        DatBD.close();
        BD.close();
    }

    @Override
    public void onPause() {
        // The engine is created only in onCreateView, so after shutdown here no speech happens
        // until the view is built again.
        if (t1 != null) {
            t1.stop();
            t1.shutdown();
        }
        super.onPause();
    }

    public interface OnFragmentInteractionListener {
    }
}
