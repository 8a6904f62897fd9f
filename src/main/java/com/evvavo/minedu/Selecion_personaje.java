package com.evvavo.minedu;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Selecion_personaje extends AppCompatActivity implements View.OnClickListener {

    MediaPlayer mediaPlayer;

    Button btnPersonajeVaron, btnPersonajeMujer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecion_personaje);


        btnPersonajeVaron  = (Button)findViewById(R.id.btnPersonajeVaron);
        btnPersonajeMujer  = (Button)findViewById(R.id.btnPersonajeMujer);

        btnPersonajeVaron.setOnClickListener(this);
        btnPersonajeMujer.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        Preferencias preferencias  = new Preferencias(getBaseContext());

        Intent intent;

        switch (view.getId()) {

            case  R.id.btnPersonajeVaron:
                preferencias.putPERSONAJE("1");
                intent = new Intent(this, Bienvenido.class);
                startActivity(intent);
                finish();
                break;
            case  R.id.btnPersonajeMujer:
                preferencias.putPERSONAJE("0");
                intent = new Intent(this, Bienvenido.class);
                startActivity(intent);
                finish();
                break;

        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        // Enables regular immersive mode.
        // For "lean back" mode, remove SYSTEM_UI_FLAG_IMMERSIVE.
        // Or for "sticky immersive," replace it with SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        // Coloca el contenido debajo de las barras del sistema
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        //Esconde la barra de navegación y la barra de estado
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    // Shows the system bars by removing all the flags
// except for the ones that make the content appear under the system bars.
    private void showSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

}
