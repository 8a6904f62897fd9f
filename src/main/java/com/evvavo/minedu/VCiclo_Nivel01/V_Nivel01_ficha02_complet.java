/*
 * Shows the reward screen that follows ficha 02 and reads its Spanish text aloud. onCreateView
 * loads two texts for the stored language from the activity '3' row of activity_texto_idioma. It
 * then builds a TextToSpeech engine whose init callback speaks the second text with a Spanish
 * locale. The texts must be loaded first, because the callback reads the spoken text back from its
 * TextView. onPause and onStop each stop and shut the engine down.
 */
package com.evvavo.minedu.VCiclo_Nivel01;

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
 * A simple {@link Fragment} subclass.
 * Use the {@link V_Nivel01_ficha02_complet#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel01_ficha02_complet extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView V_tvRegaloNivel01,V_tvRegaloNivel01Castellano;
    String text;
    /**
     * Created anew in every onCreateView and released in onPause and onStop. Speech only happens
     * once its asynchronous init reports back.
     */
    TextToSpeech t1;

    public V_Nivel01_ficha02_complet() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel01_ficha02_complet.
     */
    public static V_Nivel01_ficha02_complet newInstance(String param1, String param2) {
        V_Nivel01_ficha02_complet fragment = new V_Nivel01_ficha02_complet();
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
        View view= inflater.inflate(R.layout.fragment_v__nivel01_ficha02_complet, container, false);
        V_tvRegaloNivel01 = (TextView) view.findViewById(R.id.V_tvRegaloNivel01);
        V_tvRegaloNivel01Castellano = (TextView) view.findViewById(R.id.V_tvRegaloNivel01Castellano);
        // Runs before the engine is built, so the Castellano view already holds its text when
        // onInit calls ConvertTextToSpeech.
        CargarTexto();

        t1 = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Speech starts only on SUCCESS with a usable Spanish voice. In every other case a
                // log line is written and nothing is spoken.
                if(status == TextToSpeech.SUCCESS){
                    // The spoken text is the Castellano one, so the voice is Spanish.
                    int result=t1.setLanguage(new Locale("es"));
                    // Only missing data or no support for the language stop speech. Other
                    // setLanguage results, such as the language being available, let it go on.
                    if(result==TextToSpeech.LANG_MISSING_DATA || result==TextToSpeech.LANG_NOT_SUPPORTED){
                        Log.e("error", "This Language is not supported");
                    }
                    else{
                        ConvertTextToSpeech();
                    }
                }
                else{
                    Log.e("error", "Initilization Failed!");
                }

            }
        });
        return view;
    }

    /**
     * Speaks the Castellano view's current text and drops any queued speech (QUEUE_FLUSH). If that
     * text is empty, for example because no database row matched and the layout text is empty, a
     * fixed Spanish fallback sentence is spoken instead.
     */
    private void ConvertTextToSpeech() {
        text = V_tvRegaloNivel01Castellano.getText().toString();
        if(text==null||"".equals(text))
        {
            text = "Algo salió mal";
            t1.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
        else {t1.speak(text, TextToSpeech.QUEUE_FLUSH, null);}
    }


    /**
     * Reads the first row for activity '3' in the stored language. Column 2 fills the first view,
     * and column 3 fills the Castellano view that gets spoken. With no row, neither view changes.
     */
    private void CargarTexto(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext()); //PARA LEER EL IDIOMA
        String IDIOMA = preferencias.getIDIOMA();

        ListSQLiteHelper consultas = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase BD = consultas.getWritableDatabase();

        String Sentencia="SELECT * FROM  activity_texto_idioma where idactivity='3' and id_idioma='" + IDIOMA + "'";

        Cursor DatBD= BD.rawQuery(Sentencia,null);
        if(DatBD.moveToFirst()){
            V_tvRegaloNivel01.setText(DatBD.getString(2));
            V_tvRegaloNivel01Castellano.setText(DatBD.getString(3));
        }
        DatBD.close();
        BD.close();
    }


    @Override
    public void onPause() {

        // Stops speech before releasing the engine. The null check covers a pause that happens
        // before onCreateView has built it.
        if(t1 !=null){
            t1.stop();
            t1.shutdown();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // Repeats the release from onPause. t1 still holds its reference, so shutdown is called on
        // the same engine again here.
        if(t1 !=null){
            t1.stop();
            t1.shutdown();
        }
        super.onStop();
    }

    public interface OnFragmentInteractionListener {
    }
}
