/*
 * Runs a level 1 quiz sheet of nine steps: an intro, seven questions and a completion page, each
 * shown as a new fragment in the container fragmento_ficha01. numFragment holds the current step,
 * and the Previous and Next buttons change it before setFragment swaps the fragment and updates
 * the progress bar and its percent label. Background music is created and started in onCreate,
 * restarted in onResume, paused in onPause and onStop, and released in onDestroy. The home button
 * stops the music and opens the level 1 list, and each time the window gains focus the system bars
 * are hidden again.
 */
package com.evvavo.minedu.Nivel01;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha01_complet;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha01_intro;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha01_preg01;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha01_preg02;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha01_preg03;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha01_preg04;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha01_preg05;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha01_preg06;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha01_preg07;
import com.evvavo.minedu.R;

public class Nivel01_Actividad01 extends AppCompatActivity implements View.OnClickListener, Nivel01_ficha01_intro.OnFragmentInteractionListener,Nivel01_ficha01_preg01.OnFragmentInteractionListener,Nivel01_ficha01_preg02.OnFragmentInteractionListener,Nivel01_ficha01_preg03.OnFragmentInteractionListener,Nivel01_ficha01_preg04.OnFragmentInteractionListener,Nivel01_ficha01_preg05.OnFragmentInteractionListener,Nivel01_ficha01_preg06.OnFragmentInteractionListener,Nivel01_ficha01_preg07.OnFragmentInteractionListener,Nivel01_ficha01_complet.OnFragmentInteractionListener{
    LinearLayout lnActividad01Nivel01;
    TextView tv_ProgresoFicha01;
    Button btnAnteriorFicha01, btnSiguienteFicha01,btnInicioNivel01;
    ProgressBar ProgresoFicha01;
    MediaPlayer mediaPlayer;

    /**
     * Current step, from 1 (intro) through 2 to 8 (questions) up to 9 (completion); the initial 0
     * is replaced in onCreate before any fragment is shown.
     */
    int numFragment = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nivel01__actividad01);

        // Must be set before setFragment(numFragment) at the end of onCreate, which shows the
        // intro.
        numFragment=1;

        lnActividad01Nivel01=findViewById(R.id.lnActividad01Nivel01);
        btnAnteriorFicha01=findViewById(R.id.btnAnteriorFicha01);
        btnSiguienteFicha01=findViewById(R.id.btnSiguienteFicha01);
        btnInicioNivel01=findViewById(R.id.btnInicioNivel01);

        btnAnteriorFicha01.setOnClickListener(this);
        btnSiguienteFicha01.setOnClickListener(this);
        btnInicioNivel01.setOnClickListener(this);
        //Progress
        ProgresoFicha01 = findViewById(R.id.ProgresoFicha01);
        tv_ProgresoFicha01 = findViewById(R.id.tv_ProgresoFicha01);
          //musica
        mediaPlayer = MediaPlayer.create(this,R.raw.musica_fondo_quiz);
        // onResume runs right after onCreate and calls start again on the same player.
        mediaPlayer.start();
        setFragment(numFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAnteriorFicha01:
                // On the intro, Previous redraws step 1 instead of going below it; from step 3 it
                // moves back to step 2.
                if(numFragment<=1){
                    setFragment(1);
                }
                else{
                    numFragment=numFragment-1;
                    setFragment(numFragment);
                }
                break;
            case R.id.btnSiguienteFicha01:
                // Next advances only while the step is at most 8, so 9 (completion) is the highest
                // it reaches; for example, 8 becomes 9 and shows the completion fragment.
                if(numFragment<=8){
                    numFragment=numFragment+1;
                    setFragment(numFragment);
                }
                break;
            case R.id.btnInicioNivel01:
                // stop ends playback before leaving; afterwards isPlaying is false, so the guarded
                // pause calls in onPause and onStop are skipped, and onDestroy then releases the
                // player.
                mediaPlayer.stop();
                startActivity(new Intent(this,Nivel01_Lista_Actividades.class));
                finish();
                break;
        }

    }
    /**
     * Replaces the fragment in fragmento_ficha01 with a new instance for the given step and
     * commits it. Steps 1 and 2 reset progress to 0%, and steps 3 to 9 pass the number of
     * questions already behind the user to CalcularProgreso. A value outside 1 to 9 matches no
     * case, so the transaction is begun but never committed and the screen is unchanged.
     */
    private void setFragment(int valor) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (valor) {
            case 1:
                ProgresoFicha01.setProgress(0);
                tv_ProgresoFicha01.setText("0%");
                transaction.replace(R.id.fragmento_ficha01, new Nivel01_ficha01_intro());
                transaction.commit();
                break;
            case 2:
                ProgresoFicha01.setProgress(0);
                tv_ProgresoFicha01.setText("0%");
                transaction.replace(R.id.fragmento_ficha01, new Nivel01_ficha01_preg01());
                transaction.commit();

                break;
            case 3:
                transaction.replace(R.id.fragmento_ficha01, new Nivel01_ficha01_preg02());
                transaction.commit();
                // Step 3 means one question has been passed, so progress is 1 of 7.
                CalcularProgreso(1);
                break;
            case 4:
                transaction.replace(R.id.fragmento_ficha01, new Nivel01_ficha01_preg03());
                transaction.commit();
                CalcularProgreso(2);
                break;
            case 5:
                transaction.replace(R.id.fragmento_ficha01, new Nivel01_ficha01_preg04());
                transaction.commit();
                CalcularProgreso(3);
                break;
            case 6:
                transaction.replace(R.id.fragmento_ficha01, new Nivel01_ficha01_preg05());
                transaction.commit();
                CalcularProgreso(4);
                break;
            case 7:
                transaction.replace(R.id.fragmento_ficha01, new Nivel01_ficha01_preg06());
                transaction.commit();
                CalcularProgreso(5);
                break;
            case 8:
                transaction.replace(R.id.fragmento_ficha01, new Nivel01_ficha01_preg07());
                transaction.commit();
                CalcularProgreso(6);
                break;
            case 9:
                transaction.replace(R.id.fragmento_ficha01, new Nivel01_ficha01_complet());
                transaction.commit();
                // Both navigation buttons are hidden on the completion page and nothing in this
                // activity shows them again, so from here only the home button leaves.
                btnAnteriorFicha01.setVisibility(View.GONE);
                btnSiguienteFicha01.setVisibility(View.GONE);
                CalcularProgreso(7);
                break;

        }
    }
    /**
     * Turns the number of passed questions into a whole percent of 7, which the bar and the label
     * both show.
     */
    private void CalcularProgreso(int numero){
        // Multiplying before the integer division keeps the result nonzero: 1 gives 100/7 = 14, 3
        // gives 300/7 = 42, and 7 gives 100; dividing first would give 0 for any count below 7.
        int valor = ((numero*100)/7);
        ProgresoFicha01.setProgress(valor);
        tv_ProgresoFicha01.setText(String.valueOf(valor)+"%");
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The music is paused in both onPause and onStop, so it never plays while the screen is
        // hidden.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes each time the screen comes back to the foreground, including the first
        // time right after onCreate.
        mediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isPlaying check skips pause when playback has already been stopped or paused, for
        // example after the home button called stop.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; nothing in this activity uses mediaPlayer after this
        // point.
        mediaPlayer.release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are set again whenever the window regains focus, for example after a dialog
        // closes or the user returns from another app.
        if(hasFocus)
            hideSystemUI();
    }
    /**
     * Hides both the status and the navigation bar. IMMERSIVE keeps them hidden until the user
     * swipes from an edge, and the LAYOUT flags lay the content out as if the bars were absent, so
     * it does not move when they appear.
     */
    private void hideSystemUI() {
        //ocultar barra de navegación.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    /**
     * Keeps only the layout flags, so the bars can show again while the content keeps its
     * full-screen layout.
     */
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
