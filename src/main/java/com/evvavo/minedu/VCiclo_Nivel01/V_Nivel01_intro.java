/*
 * Activity shown before V cycle level 1 starts. It loads the intro text for the language in
 * Preferencias into two TextViews, reads the second aloud in Spanish with TextToSpeech, and keeps
 * the window in immersive full screen. The start button opens V_Nivel01_Lista_Actividades and
 * finishes this activity. onPause stops and releases the speech engine.
 */
package com.evvavo.minedu.VCiclo_Nivel01;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

import java.util.Locale;

public class V_Nivel01_intro extends AppCompatActivity {

    Button V_btnIniciarNivel01;
    TextView V_tvIntroNivel01, V_tvIntroNivel01Castellano;
    TextToSpeech t1;
    String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v__nivel01_intro);
        V_btnIniciarNivel01 = (Button) findViewById(R.id.V_btnIniciarNivel01);

        V_btnIniciarNivel01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(V_Nivel01_intro.this, V_Nivel01_Lista_Actividades.class));
                // finish() removes the intro from the back stack, so Back from the activity list
                // does not show it again.
                finish();
            }
        });

        V_tvIntroNivel01 = (TextView) findViewById(R.id.V_tvIntroNivel01);
        V_tvIntroNivel01Castellano = (TextView) findViewById(R.id.V_tvIntroNivel01Castellano);

        // The text is loaded before the engine is created, because the asynchronous onInit speaks
        // whatever the second TextView holds at that moment.
        CargarTextoIdioma();

        t1 = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // A successful init alone is not enough: missing or unsupported Spanish data
                    // is logged and the intro stays silent.
                    int result = t1.setLanguage(new Locale("es"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("error", "This Language is not supported");
                    } else {
                        ConvertTextToSpeech();
                    }
                } else
                    Log.e("error", "Initilization Failed!");
            }
        });
    }

    private void ConvertTextToSpeech() {
        text = V_tvIntroNivel01Castellano.getText().toString();
        // The fallback covers an empty second label, as when no row matched and the layout left it
        // blank.
        if (text == null || "".equals(text)) {
            text = "Algo salió mal";
        }
        // QUEUE_FLUSH replaces any earlier utterance on this engine instead of queueing after it.
        t1.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onPause() {
        if (t1 != null) {
            t1.stop();
            t1.shutdown();
        }
        super.onPause();
    }

    //texto de la introduccion del nivel 1 segun el idioma
    private void CargarTextoIdioma() {
        Preferencias preferencias = new Preferencias(getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(this, "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // idactivity '2' is fixed in the SQL; columns 2 and 3 of the first matching row fill the
        // two labels.
        Cursor c = db.rawQuery("SELECT * FROM  activity_texto_idioma where id_idioma=? and idactivity='2'", new String[]{preferencias.getIDIOMA()});
        if (c.moveToFirst()) {
            V_tvIntroNivel01.setText(c.getString(2));
            V_tvIntroNivel01Castellano.setText(c.getString(3));
        }
        // The cursor is closed first, then the helper.
        c.close();
        conn.close();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        // The LAYOUT flags lay content out as if the bars were hidden, so it does not jump when
        // they appear. HIDE_NAVIGATION and FULLSCREEN hide the bars, and IMMERSIVE_STICKY lets a
        // swipe show them only briefly.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
