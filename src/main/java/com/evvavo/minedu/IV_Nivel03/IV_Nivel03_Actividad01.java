/*
 * Runs one quiz as a fixed sequence of fifteen screens (an intro, thirteen question fragments and
 * a completion screen) shown one at a time in a single frame container, with background music
 * playing throughout. The field numFragment holds the current screen. onClick moves it with the
 * Previous and Next buttons, and setFragment swaps in the matching fragment and updates the
 * progress bar and percentage text. The MediaPlayer is created and started in onCreate, paused in
 * onPause and onStop, started again in onResume, and released in onDestroy. Immersive full-screen
 * mode is applied again each time the window regains focus.
 */
package com.evvavo.minedu.IV_Nivel03;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_complet;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_intro;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_preg01;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_preg02;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_preg03;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_preg04;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_preg05;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_preg06;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_preg07;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_preg08;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_preg09;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_preg10;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_preg11;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_preg12;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC01_Preguntas.IV_Nivel03_ficha01_preg13;
import com.evvavo.minedu.R;

/**
 * Each screen's OnFragmentInteractionListener is implemented here, so every fragment class in the
 * sequence can use this activity as its listener; the three buttons share this activity as their
 * click listener.
 */
public class IV_Nivel03_Actividad01 extends AppCompatActivity implements View.OnClickListener,
        IV_Nivel03_ficha01_preg01.OnFragmentInteractionListener,
        IV_Nivel03_ficha01_preg02.OnFragmentInteractionListener,
        IV_Nivel03_ficha01_preg03.OnFragmentInteractionListener,
        IV_Nivel03_ficha01_preg04.OnFragmentInteractionListener,
        IV_Nivel03_ficha01_preg05.OnFragmentInteractionListener,
        IV_Nivel03_ficha01_preg06.OnFragmentInteractionListener,
        IV_Nivel03_ficha01_preg07.OnFragmentInteractionListener,
        IV_Nivel03_ficha01_preg08.OnFragmentInteractionListener,
        IV_Nivel03_ficha01_preg09.OnFragmentInteractionListener,
        IV_Nivel03_ficha01_preg10.OnFragmentInteractionListener,
        IV_Nivel03_ficha01_preg11.OnFragmentInteractionListener,
        IV_Nivel03_ficha01_preg12.OnFragmentInteractionListener,
        IV_Nivel03_ficha01_preg13.OnFragmentInteractionListener,
        IV_Nivel03_ficha01_intro.OnFragmentInteractionListener,
        IV_Nivel03_ficha01_complet.OnFragmentInteractionListener{

    //View
    Button btnInicio_IV_NIV03Fic01;
    /**
     * Previous and Next are the only way to change numFragment; both are hidden on the completion
     * screen, leaving only the home button.
     */
    Button btnAnterior_IV_NIV03Fic01;
    Button btnSiguiente_IV_NIV03Fic01;

    /**
     * Every replace in setFragment targets this container's id, so only one screen is attached at
     * a time.
     */
    FrameLayout IV_fragmento_NIV03_ficha01;
    /**
     * Receives the whole-number percentage from V_CalcularProgreso, from 0 on the first two
     * screens up to 100 on the last.
     */
    ProgressBar IV_Progreso_NIV03_Ficha01;
    TextView IV_tv_Prog_NIV03_Ficha01;

    //RECURSOS
    MediaPlayer mediaPlayer;


    /**
     * Screen index from 1 to 15: 1 is the intro, 2 to 14 are questions 1 to 13, and 15 is the
     * completion screen. onCreate resets it to 1, so a recreated activity starts again at the
     * intro.
     */
    int numFragment= 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_v__nivel03__actividad01);

        // The container is looked up before setFragment runs at the end of onCreate, since
        // setFragment replaces into it.
        IV_fragmento_NIV03_ficha01 = findViewById(R.id.IV_fragmento_NIV03_ficha01);
        numFragment = 1;

        IV_Progreso_NIV03_Ficha01 =  findViewById(R.id.IV_Progreso_NIV03_Ficha01);
        IV_tv_Prog_NIV03_Ficha01 =  findViewById(R.id.IV_tv_Prog_NIV03_Ficha01);

        btnInicio_IV_NIV03Fic01 =  findViewById(R.id.btnInicio_IV_NIV03Fic01);
        btnAnterior_IV_NIV03Fic01 =  findViewById(R.id.btnAnterior_IV_NIV03Fic01);
        btnSiguiente_IV_NIV03Fic01 =  findViewById(R.id.btnSiguiente_IV_NIV03Fic01);

        btnInicio_IV_NIV03Fic01.setOnClickListener(this);
        btnAnterior_IV_NIV03Fic01.setOnClickListener(this);
        btnSiguiente_IV_NIV03Fic01.setOnClickListener(this);

        // MediaPlayer.create returns a player that is already prepared, so start can be called at
        // once; onResume, which follows onCreate, calls start again, and that only continues
        // playback.
        mediaPlayer=MediaPlayer.create(this,R.raw.musica_fondo_quiz);
        mediaPlayer.start();

        // Runs last, because setFragment writes to the progress bar and text view found above.
        setFragment(numFragment);
    }

    /**
     * The IMMERSIVE flag hides the status and navigation bars until the user swipes from an edge,
     * and the LAYOUT flags keep the content sized as if the bars were absent, so the layout does
     * not jump when they appear.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

    }

    // Shows the system bars by removing all the flags
// except for the ones that make the content appear under the system bars.
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A swipe or a dialog can bring the bars back, so the flags are applied again whenever
        // focus returns.
        if (hasFocus) {
            hideSystemUI();
        }

    }

    @Override
    public void onClick(View view) {
        switch(view.getId())
        {
            case R.id.btnInicio_IV_NIV03Fic01:
                mediaPlayer.stop();
                // finish() after startActivity removes this quiz from the back stack, so pressing
                // Back on the list does not return here.
                startActivity(new Intent(this, IV_Nivel03_ListaActividades.class));
                finish();
                break;

            case R.id.btnAnterior_IV_NIV03Fic01:
                // On the intro there is nothing before it: numFragment stays at 1 and a fresh
                // intro fragment replaces the current one.
                if(numFragment<=1) {
                    setFragment(1);
                }
                else {
                    numFragment--;
                    setFragment(numFragment);
                }

                break;
            case R.id.btnSiguiente_IV_NIV03Fic01:
                // 15 is the completion screen and the last index setFragment handles, so Next does
                // nothing once it is reached.
                if (numFragment < 15) {
                    numFragment++;
                    setFragment(numFragment);
                }
                break;

        }
    }

    /**
     * The parameter shadows the field of the same name. Each call builds a new fragment instance
     * and replaces whatever is in the container, with no back stack entry, so the system Back key
     * does not step through screens. commit only schedules the change; it runs asynchronously.
     */
    private void setFragment(int numFragment) {

        FragmentManager fragmentManager= getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =fragmentManager.beginTransaction();

        switch(numFragment)
        {
            case 1:
                // The intro and the first question show 0% because no question has been passed
                // yet.
                IV_Progreso_NIV03_Ficha01.setProgress(0);
                IV_tv_Prog_NIV03_Ficha01.setText("0%");

                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_intro());
                fragmentTransaction.commit();
                break;

            case 2:
                IV_Progreso_NIV03_Ficha01.setProgress(0);
                IV_tv_Prog_NIV03_Ficha01.setText("0%");

                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_preg01());
                fragmentTransaction.commit();
                break;

            case 3:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_preg02());
                fragmentTransaction.commit();
                // Screen k from 3 to 15 reports k-2 questions passed; for example, screen 3 gives
                // 1*100/13 = 7 after integer division.
                V_CalcularProgreso(1);
                break;

            case 4:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_preg03());
                fragmentTransaction.commit();
                V_CalcularProgreso(2);
                break;

            case 5:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_preg04());
                fragmentTransaction.commit();
                V_CalcularProgreso(3);
                break;

            case 6:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_preg05());
                fragmentTransaction.commit();
                V_CalcularProgreso(4);
                break;

            case 7:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_preg06());
                fragmentTransaction.commit();
                V_CalcularProgreso(5);
                break;

            case 8:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_preg07());
                fragmentTransaction.commit();
                V_CalcularProgreso(6);
                break;

            case 9:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_preg08());
                fragmentTransaction.commit();
                V_CalcularProgreso(7);
                break;

            case 10:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_preg09());
                fragmentTransaction.commit();
                V_CalcularProgreso(8);
                break;

            case 11:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_preg10());
                fragmentTransaction.commit();
                V_CalcularProgreso(9);
                break;

            case 12:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_preg11());
                fragmentTransaction.commit();
                V_CalcularProgreso(10);
                break;

            case 13:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_preg12());
                fragmentTransaction.commit();
                V_CalcularProgreso(11);
                break;

            case 14:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_preg13());
                fragmentTransaction.commit();
                V_CalcularProgreso(12);
                break;

            case 15:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha01, new IV_Nivel03_ficha01_complet());
                fragmentTransaction.commit();
                // Nothing in this class makes these buttons visible again, so after completion the
                // home button is the only way out.
                btnAnterior_IV_NIV03Fic01.setVisibility(View.GONE);
                btnSiguiente_IV_NIV03Fic01.setVisibility(View.GONE);
                V_CalcularProgreso(13);
                break;


        }
    }
    private void V_CalcularProgreso(int NumFrag){
        int total_frag= 13;

        // Integer arithmetic truncates: 12 passed gives 1200/13 = 92 and 13 gives exactly 100.
        // Multiplying before dividing keeps the result from collapsing to 0.
        int valor= NumFrag*100/total_frag;
        IV_Progreso_NIV03_Ficha01.setProgress(valor);
        IV_tv_Prog_NIV03_Ficha01.setText(String.valueOf(valor)+"%");

    }

    @Override
    protected void onStop() {
        super.onStop();
        // pause (not stop) so that onResume can start the player again
        mediaPlayer.pause();

    }

    @Override
    protected void onResume() {
        // start continues from the position where onPause or onStop paused the player.
        super.onResume();
        mediaPlayer.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the player cannot be used again; a new instance only comes from the next
        // onCreate.
        mediaPlayer.release();
    }
}
