/*
 * Shows a welcome screen whose two texts come from the activity_texto_idioma table for the stored
 * language, then reads the second text aloud in Spanish. The speech engine is built after the text
 * is loaded, because its asynchronous init callback speaks whatever tv_Castellano holds at that
 * moment. The start button reads the stored cycle and replaces this screen with the matching level
 * screen. Speech is stopped and shut down when the screen pauses or stops.
 */
package com.evvavo.minedu;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.Database.ListSQLiteHelper;

import java.util.Locale;

public class Bienvenido extends AppCompatActivity   {

    Button btnIniciarJuego;
    MediaPlayer mediaPlayer;
    TextView lblMensajeBienv,tv_Castellano;
    TextToSpeech t1;
    String text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bienvenido);
        btnIniciarJuego = (Button) findViewById(R.id.btnIniciarJuego);

        // Final so the click listener can use it; getCICLO runs at click time, so it sees whatever
        // cycle is stored when the button is pressed.
        final Preferencias preferencias = new Preferencias(getBaseContext());//preferencias guardadas en dispositivo

        btnIniciarJuego.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Only the exact string "IV" opens Niveles; any other stored value, including an
                // unset one, goes to V_ciclo_niveles. finish() removes this screen so Back does
                // not return to it.
                if(preferencias.getCICLO().equals("IV"))
                {
                    Intent intent = new Intent(Bienvenido.this, Niveles.class);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    Intent intent = new Intent(Bienvenido.this, V_ciclo_niveles.class);
                    startActivity(intent);
                    finish();
                }

            }
        });


        mediaPlayer= MediaPlayer.create(this,R.raw.musica_fondo);
        lblMensajeBienv= (TextView)findViewById(R.id.lblMensajeBienv);
        tv_Castellano= (TextView)findViewById(R.id.tv_Castellano);

        // Must run before the TextToSpeech object is created below, since the init callback reads
        // tv_Castellano to decide what to say.
        CargarTextoIdiomat();//Cargar texto  segun el idioma seleccionado

        // Initialisation completes asynchronously; speech starts only if the engine reports
        // SUCCESS and accepts Spanish, otherwise the failure is only logged and nothing is spoken.
        t1= new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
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

    /**
     * Speaks the current tv_Castellano text, flushing anything already queued; an empty text is
     * replaced by a fixed Spanish fallback phrase so the engine still says something.
     */
    private void  ConvertTextToSpeech(){
        text = tv_Castellano.getText().toString();
        if(text == null||"".equals(text)){
            text = "Algo salió mal";
            t1.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }else
            t1.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onPause() {
        if(t1 !=null){
            t1.stop();
            t1.shutdown();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if(t1 !=null){
            t1.stop();
            t1.shutdown();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if(mediaPlayer !=null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    //texto segun el idioma
    private void CargarTextoIdiomat()
    {
        Preferencias preferencias = new Preferencias(getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(this, "administracion", null, 1); //Bd
        SQLiteDatabase db = conn.getWritableDatabase();
        // Selects the row for the saved language id and idactivity 1; the language id is
        // concatenated into the SQL text.
        Cursor c=db.rawQuery("SELECT * from activity_texto_idioma where id_idioma='"+preferencias.getIDIOMA()+"' and idactivity='1'", null);
        // Only the first matching row is used: column 2 fills the heading and column 3 the spoken
        // text. With no row, both views keep their layout text.
        if(c.moveToFirst()){
            lblMensajeBienv.setText(c.getString(2));
            tv_Castellano.setText(c.getString(3));
        }
        c.close();
        conn.close();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies immersive mode each time focus returns, since dialogs or a swipe can bring the
        // system bars back.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void showSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


}
