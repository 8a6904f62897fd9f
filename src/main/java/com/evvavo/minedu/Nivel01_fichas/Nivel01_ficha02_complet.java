/*
 * Shows the closing screen of the sheet. It loads two texts for activity '3' in the user's
 * language from the local database into two TextViews, then reads the second one aloud with a
 * TextToSpeech engine. onCreateView fills both views before it creates the engine. The engine's
 * init callback runs later and speaks whatever the second view holds at that moment. The engine is
 * stopped and released when the fragment pauses and again when it stops.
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

public class Nivel01_ficha02_complet extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public Nivel01_ficha02_complet() {}

    TextToSpeech t1;
    TextView tvRegaloNivel01;
    TextView tvRegaloNivel01Castellano;
    String text;

    /**
     * Stores both strings in the arguments Bundle instead of in fields, so onCreate can read them
     * back after the system recreates the fragment.
     */
    public static Nivel01_ficha02_complet newInstance(String param1, String param2) {
        Nivel01_ficha02_complet fragment = new Nivel01_ficha02_complet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        View view = inflater.inflate(R.layout.fragment_nivel01_ficha02_complet, container, false);

        tvRegaloNivel01 = (TextView)view.findViewById(R.id.tvRegaloNivel01);
        tvRegaloNivel01Castellano = (TextView)view.findViewById(R.id.tvRegaloNivel01Castellano);

        // Runs before the engine is created, so the Castellano view already holds its text when
        // the init callback reads it.
        CargarTexto();

        t1 = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Speech follows only a successful init. A failed init, or a language reported as
                // missing or unsupported, is only logged, and the screen stays silent.
                if(status == TextToSpeech.SUCCESS){
                    // The spoken text is the Castellano one, so the voice is Spanish.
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

    /**
     * Reads the text from the view at call time, not from the database. An empty text is replaced
     * by the fixed Spanish fallback phrase, so the user still hears something. QUEUE_FLUSH drops
     * anything still queued on the engine before this speech starts.
     */
    private void ConvertTextToSpeech() {
        text = tvRegaloNivel01Castellano.getText().toString();
        if(text== null || "".equals(text))
        {
            text = "Algo salió mal";
            t1.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }else
            t1.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Takes the language id from preferences and splices it into the query. Only the first
     * matching row is used, with its columns 2 and 3 read by position. When no row matches, both
     * views keep the text set in the layout.
     */
    private void CargarTexto(){
        String _IDIOMA = new Preferencias(getActivity().getBaseContext()).getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        String comando="SELECT * FROM  activity_texto_idioma " +
                "where idactivity='3' "+
                "and id_idioma='"+_IDIOMA+"'";

        Cursor cursor = db.rawQuery(comando,null);
        if (cursor.moveToFirst()){
            tvRegaloNivel01.setText(cursor.getString(2));
            tvRegaloNivel01Castellano.setText(cursor.getString(3));
        }
        cursor.close();
        conn.close();
    }


    @Override
    public void onPause() {
        // The null check covers a pause that comes before onCreateView has built the engine. After
        // shutdown this engine cannot speak again, and the next onCreateView builds a new one.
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
