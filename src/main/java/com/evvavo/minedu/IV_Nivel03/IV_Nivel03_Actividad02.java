/*
 * Runs a quiz as a fixed sequence of fourteen screens (an intro, twelve question fragments and a
 * completion screen) swapped into one frame container, with background music. numFragment tracks
 * the current screen. onClick changes it with Previous and Next, and setFragment installs the
 * matching fragment and refreshes the progress bar and percentage label. The MediaPlayer started
 * in onCreate is paused in onPause and onStop, started again in onResume, and released in
 * onDestroy. Immersive mode is applied again whenever the window regains focus.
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

import com.evvavo.minedu.IV_Nivel03.IV_N03AC02_Preguntas.IV_Nivel03_ficha02_complet;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC02_Preguntas.IV_Nivel03_ficha02_intro;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC02_Preguntas.IV_Nivel03_ficha02_preg01;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC02_Preguntas.IV_Nivel03_ficha02_preg02;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC02_Preguntas.IV_Nivel03_ficha02_preg03;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC02_Preguntas.IV_Nivel03_ficha02_preg04;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC02_Preguntas.IV_Nivel03_ficha02_preg05;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC02_Preguntas.IV_Nivel03_ficha02_preg06;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC02_Preguntas.IV_Nivel03_ficha02_preg07;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC02_Preguntas.IV_Nivel03_ficha02_preg08;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC02_Preguntas.IV_Nivel03_ficha02_preg09;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC02_Preguntas.IV_Nivel03_ficha02_preg10;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC02_Preguntas.IV_Nivel03_ficha02_preg11;
import com.evvavo.minedu.IV_Nivel03.IV_N03AC02_Preguntas.IV_Nivel03_ficha02_preg12;
import com.evvavo.minedu.R;

/**
 * Every fragment in the sequence has its OnFragmentInteractionListener implemented here, so each
 * can use this activity as its listener; this activity is also the click listener for all three
 * buttons.
 */
public class IV_Nivel03_Actividad02 extends AppCompatActivity  implements View.OnClickListener,
        IV_Nivel03_ficha02_preg01.OnFragmentInteractionListener,
        IV_Nivel03_ficha02_preg02.OnFragmentInteractionListener,
        IV_Nivel03_ficha02_preg03.OnFragmentInteractionListener,
        IV_Nivel03_ficha02_preg04.OnFragmentInteractionListener,
        IV_Nivel03_ficha02_preg05.OnFragmentInteractionListener,
        IV_Nivel03_ficha02_preg06.OnFragmentInteractionListener,
        IV_Nivel03_ficha02_preg07.OnFragmentInteractionListener,
        IV_Nivel03_ficha02_preg08.OnFragmentInteractionListener,
        IV_Nivel03_ficha02_preg09.OnFragmentInteractionListener,
        IV_Nivel03_ficha02_preg10.OnFragmentInteractionListener,
        IV_Nivel03_ficha02_preg11.OnFragmentInteractionListener,
        IV_Nivel03_ficha02_preg12.OnFragmentInteractionListener,
        IV_Nivel03_ficha02_intro.OnFragmentInteractionListener,
        IV_Nivel03_ficha02_complet.OnFragmentInteractionListener{
    //View
    Button btnInicio_IV_NIV03Fic02;
    /**
     * Previous and Next alone move numFragment; setFragment hides both when the completion screen
     * appears.
     */
    Button btnAnterior_IV_NIV03Fic02;
    Button btnSiguiente_IV_NIV03Fic02;

    /**
     * This is the single container id that every replace in setFragment writes into.
     */
    FrameLayout IV_fragmento_NIV03_ficha02;
    /**
     * Shows the truncated percentage from V_CalcularProgreso, 0 for the first two screens and 100
     * on completion.
     */
    ProgressBar IV_Progreso_NIV03_Ficha02;
    TextView IV_tv_Prog_NIV03_Ficha02;

    //RECURSOS
    MediaPlayer mediaPlayer;


    /**
     * Screen index from 1 to 14: 1 is the intro, 2 to 13 are questions 1 to 12, and 14 is the
     * completion screen. onCreate sets it to 1, so recreation restarts the quiz.
     */
    int numFragment= 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_v__nivel03__actividad02);

        IV_fragmento_NIV03_ficha02 = findViewById(R.id.IV_fragmento_NIV03_ficha02);
        numFragment = 1;

        IV_Progreso_NIV03_Ficha02 =  findViewById(R.id.IV_Progreso_NIV03_Ficha02);
        IV_tv_Prog_NIV03_Ficha02 =  findViewById(R.id.IV_tv_Prog_NIV03_Ficha02);

        btnInicio_IV_NIV03Fic02 =  findViewById(R.id.btnInicio_IV_NIV03Fic02);
        btnAnterior_IV_NIV03Fic02 =  findViewById(R.id.btnAnterior_IV_NIV03Fic02);
        btnSiguiente_IV_NIV03Fic02 =  findViewById(R.id.btnSiguiente_IV_NIV03Fic02);

        btnInicio_IV_NIV03Fic02.setOnClickListener(this);
        btnAnterior_IV_NIV03Fic02.setOnClickListener(this);
        btnSiguiente_IV_NIV03Fic02.setOnClickListener(this);

        // The player comes back prepared and starts immediately; onResume runs next and calls
        // start on it again, which keeps it playing.
        mediaPlayer=MediaPlayer.create(this,R.raw.musica_fondo_quiz);
        mediaPlayer.start();

        // Called after all views are looked up, because setFragment updates the progress bar and
        // label.
        setFragment(numFragment);
    }

    /**
     * Hides both system bars in immersive mode, where an edge swipe brings them back temporarily;
     * the LAYOUT flags keep content laid out full-screen so it does not resize.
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
        // Focus returns after a swipe or a dialog, which may have cleared the flags, so they are
        // set again here.
        if (hasFocus) {
            hideSystemUI();
        }

    }

    @Override
    public void onClick(View view) {
        switch(view.getId())
        {
            case R.id.btnInicio_IV_NIV03Fic02:
                // Playback stops before leaving for the activity list. finish() then removes this
                // screen from the back stack.
                mediaPlayer.stop();
                startActivity(new Intent(this, IV_Nivel03_ListaActividades.class));
                finish();
                break;

            case R.id.btnAnterior_IV_NIV03Fic02:
                // Previous on the intro reloads a fresh intro fragment and leaves numFragment at
                // 1.
                if(numFragment<=1) {
                    setFragment(1);
                }
                else {
                    numFragment--;
                    setFragment(numFragment);
                }

                break;
            case R.id.btnSiguiente_IV_NIV03Fic02:
                // The limit is 14 here, not 15, because this quiz has one question fewer; 14 is
                // the completion screen.
                if (numFragment < 14) {
                    numFragment++;
                    setFragment(numFragment);
                }
                break;

        }
    }

    /**
     * The argument shadows the field. Each call creates a new fragment and replaces the current
     * one without adding a back stack entry, and commit runs the change asynchronously.
     */
    private void setFragment(int numFragment) {

        FragmentManager fragmentManager= getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =fragmentManager.beginTransaction();

        switch(numFragment)
        {
            case 1:
                // No question has been passed on the intro or the first question, so both show 0%
                // directly.
                IV_Progreso_NIV03_Ficha02.setProgress(0);
                IV_tv_Prog_NIV03_Ficha02.setText("0%");

                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha02, new IV_Nivel03_ficha02_intro());
                fragmentTransaction.commit();
                break;

            case 2:
                IV_Progreso_NIV03_Ficha02.setProgress(0);
                IV_tv_Prog_NIV03_Ficha02.setText("0%");

                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha02, new IV_Nivel03_ficha02_preg01());
                fragmentTransaction.commit();
                break;

            case 3:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha02, new IV_Nivel03_ficha02_preg02());
                fragmentTransaction.commit();
                // Screen k from 3 to 14 reports k-2 questions passed; for example, screen 8 gives
                // 6*100/12 = 50.
                V_CalcularProgreso(1);
                break;

            case 4:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha02, new IV_Nivel03_ficha02_preg03());
                fragmentTransaction.commit();
                V_CalcularProgreso(2);
                break;

            case 5:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha02, new IV_Nivel03_ficha02_preg04());
                fragmentTransaction.commit();
                V_CalcularProgreso(3);
                break;

            case 6:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha02, new IV_Nivel03_ficha02_preg05());
                fragmentTransaction.commit();
                V_CalcularProgreso(4);
                break;

            case 7:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha02, new IV_Nivel03_ficha02_preg06());
                fragmentTransaction.commit();
                V_CalcularProgreso(5);
                break;

            case 8:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha02, new IV_Nivel03_ficha02_preg07());
                fragmentTransaction.commit();
                V_CalcularProgreso(6);
                break;

            case 9:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha02, new IV_Nivel03_ficha02_preg08());
                fragmentTransaction.commit();
                V_CalcularProgreso(7);
                break;

            case 10:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha02, new IV_Nivel03_ficha02_preg09());
                fragmentTransaction.commit();
                V_CalcularProgreso(8);
                break;

            case 11:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha02, new IV_Nivel03_ficha02_preg10());
                fragmentTransaction.commit();
                V_CalcularProgreso(9);
                break;

            case 12:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha02, new IV_Nivel03_ficha02_preg11());
                fragmentTransaction.commit();
                V_CalcularProgreso(10);
                break;

            case 13:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha02, new IV_Nivel03_ficha02_preg12());
                fragmentTransaction.commit();
                V_CalcularProgreso(11);
                break;




            case 14:
                fragmentTransaction.replace(R.id.IV_fragmento_NIV03_ficha02, new IV_Nivel03_ficha02_complet());
                fragmentTransaction.commit();
                // Once hidden, these buttons are not shown again by this class, leaving only the
                // home button.
                btnAnterior_IV_NIV03Fic02.setVisibility(View.GONE);
                btnSiguiente_IV_NIV03Fic02.setVisibility(View.GONE);
                V_CalcularProgreso(12);
                break;


        }
    }
    private void V_CalcularProgreso(int NumFrag){
        int total_frag= 12;

        // The division truncates: 2 passed gives 200/12 = 16, not 17. Multiplying by 100 first
        // keeps small counts from truncating to 0.
        int valor= NumFrag*100/total_frag;
        IV_Progreso_NIV03_Ficha02.setProgress(valor);
        IV_tv_Prog_NIV03_Ficha02.setText(String.valueOf(valor)+"%");

    }

    @Override
    protected void onStop() {
        super.onStop();
        // pause (not stop) so that onResume can start the player again
        mediaPlayer.pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continues playback from where the last pause left it.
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
        // The released player is not usable afterwards; only a new onCreate creates another one.
        mediaPlayer.release();
    }
}
