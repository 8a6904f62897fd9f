/*
 * Drives a nine-step quiz screen where the second question is split across two fragments: onCreate
 * wires the home, Previous and Next buttons to onClick, starts background music and shows step 1.
 * numFragment is the state shared by onClick and setFragment, and setFragment both replaces the
 * fragment in the container and updates the progress bar and label via V_CalcularProgreso. Step 1
 * is the intro, steps 2 to 8 are the seven question screens and step 9 is the completion screen.
 * Lifecycle callbacks pause, resume and release the one MediaPlayer, and focus changes restore
 * immersive full-screen mode.
 */
package com.evvavo.minedu.IV_Nivel02;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas.IV_Nivel02_ficha04_complet;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas.IV_Nivel02_ficha04_intro;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas.IV_Nivel02_ficha04_preg01;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas.IV_Nivel02_ficha04_preg02_01;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas.IV_Nivel02_ficha04_preg02_02;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas.IV_Nivel02_ficha04_preg03;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas.IV_Nivel02_ficha04_preg04;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas.IV_Nivel02_ficha04_preg05;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas.IV_Nivel02_ficha04_preg06;
import com.evvavo.minedu.R;

/**
 * Acts as click listener for its buttons and implements the listener interface of each fragment it
 * can place in the container.
 */
public class IV_Nivel02_Actividad04 extends AppCompatActivity implements View.OnClickListener,IV_Nivel02_ficha04_intro.OnFragmentInteractionListener,IV_Nivel02_ficha04_preg01.OnFragmentInteractionListener,IV_Nivel02_ficha04_preg02_01.OnFragmentInteractionListener,IV_Nivel02_ficha04_preg02_02.OnFragmentInteractionListener,IV_Nivel02_ficha04_preg03.OnFragmentInteractionListener,IV_Nivel02_ficha04_preg04.OnFragmentInteractionListener,IV_Nivel02_ficha04_preg05.OnFragmentInteractionListener,IV_Nivel02_ficha04_preg06.OnFragmentInteractionListener,IV_Nivel02_ficha04_complet.OnFragmentInteractionListener{

    FrameLayout IV_fragmento_NIV02_ficha04;
    /**
     * Step currently on screen, kept between 1 and 9 by onClick after onCreate sets it to 1.
     */
    int numFragment=0;
    ProgressBar IV_Progreso_niv02_Ficha04;
    TextView IV_tv_Prog_niv02_Ficha04;
    Button btnInicio_IV_Niv02Fic04;
    Button btnAnterior_IV_Niv02Fic04;
    Button btnSiguiente_IV_Niv02Fic04;
    /**
     * Single player owned by this activity; released in onDestroy.
     */
    MediaPlayer mediaPlayer;  //objeto del reproductor
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_v__nivel02__actividad04);
        IV_fragmento_NIV02_ficha04 = findViewById(R.id.IV_fragmento_NIV02_ficha04);
        // Has to be set before the final setFragment call in onCreate so the intro is shown first.
        numFragment=1;
        IV_Progreso_niv02_Ficha04=findViewById(R.id.IV_Progreso_niv02_Ficha04);
        IV_tv_Prog_niv02_Ficha04=findViewById(R.id.IV_tv_Prog_niv02_Ficha04);
        btnInicio_IV_Niv02Fic04=findViewById(R.id.btnInicio_IV_Niv02Fic04);
        btnAnterior_IV_Niv02Fic04=findViewById(R.id.btnAnterior_IV_Niv02Fic04);
        btnSiguiente_IV_Niv02Fic04=findViewById(R.id.btnSiguiente_IV_Niv02Fic04);
        btnInicio_IV_Niv02Fic04.setOnClickListener(this);
        btnAnterior_IV_Niv02Fic04.setOnClickListener(this);
        btnSiguiente_IV_Niv02Fic04.setOnClickListener(this);
        mediaPlayer = MediaPlayer.create(this,R.raw.musica_fondo_quiz);
        // onResume follows onCreate and calls start again, which keeps an already playing player
        // going.
        mediaPlayer.start();
        setFragment(numFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnInicio_IV_Niv02Fic04:
                // Here the music is stopped, not paused, before returning to the activity list;
                // finish() drops this activity from the back stack and onDestroy later releases
                // the player.
                mediaPlayer.stop();
                startActivity(new Intent(this,IV_Nivel02_ListaActividades.class));
                finish();
                break;
            case R.id.btnAnterior_IV_Niv02Fic04:
                // Previous never goes below step 1: at the intro it just shows the intro again;
                // otherwise the counter is decremented first, so from 5 it becomes 4 and preg02_02
                // is shown.
                if(numFragment<=1)
                    setFragment(1);
                else
                    setFragment(--numFragment);
                break;
            case R.id.btnSiguiente_IV_Niv02Fic04:
                // Next only advances while below 9, e.g. from 8 the counter becomes 9 and the
                // completion screen appears.
                if(numFragment<9)
                    setFragment(++numFragment);
                break;
        }
    }

    /**
     * Step numbers 1 to 9 each have a case; any other value leaves the container and progress
     * unchanged without committing.
     */
    private void setFragment(int numFrag){
        FragmentTransaction frgt = getSupportFragmentManager().beginTransaction();
        switch (numFrag){
            // No question is passed at steps 1 and 2, so both write 0% directly; returning from
            // step 3 to step 2 resets the bar.
            case 1:
                IV_Progreso_niv02_Ficha04.setProgress(0);
                IV_tv_Prog_niv02_Ficha04.setText("0%");
                frgt.replace(R.id.IV_fragmento_NIV02_ficha04,new IV_Nivel02_ficha04_intro());
                frgt.commit();
                break;
            case 2:
                IV_Progreso_niv02_Ficha04.setProgress(0);
                IV_tv_Prog_niv02_Ficha04.setText("0%");
                frgt.replace(R.id.IV_fragmento_NIV02_ficha04,new IV_Nivel02_ficha04_preg01());
                frgt.commit();
                break;
            // preg02_01 and preg02_02 occupy steps 3 and 4, so question 2 counts as two of the
            // seven progress units.
            case 3:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha04,new IV_Nivel02_ficha04_preg02_01());
                frgt.commit();
                V_CalcularProgreso(1);
                break;
            case 4:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha04,new IV_Nivel02_ficha04_preg02_02());
                frgt.commit();
                V_CalcularProgreso(2);
                break;
            case 5:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha04,new IV_Nivel02_ficha04_preg03());
                frgt.commit();
                V_CalcularProgreso(3);
                break;
            case 6:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha04,new IV_Nivel02_ficha04_preg04());
                frgt.commit();
                V_CalcularProgreso(4);
                break;
            case 7:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha04,new IV_Nivel02_ficha04_preg05());
                frgt.commit();
                V_CalcularProgreso(5);
                break;
            case 8:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha04,new IV_Nivel02_ficha04_preg06());
                frgt.commit();
                V_CalcularProgreso(6);
                break;
            // At step 9 Previous and Next disappear, so the home button is the only way out, and
            // the bar shows 100%.
            case 9:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha04,new IV_Nivel02_ficha04_complet());
                frgt.commit();
                btnAnterior_IV_Niv02Fic04.setVisibility(View.GONE);
                btnSiguiente_IV_Niv02Fic04.setVisibility(View.GONE);
                V_CalcularProgreso(7);
                break;
        }
    }

    /**
     * Integer percent of seven units with truncation: 2 gives 200/7 = 28, 6 gives 600/7 = 85, 7
     * gives 700/7 = 100. The multiplication must come before the division, or every value under 7
     * would yield 0.
     */
    private void V_CalcularProgreso(int valor){
        valor*=100;
        valor/=7;
        IV_Progreso_niv02_Ficha04.setProgress(valor);
        IV_tv_Prog_niv02_Ficha04.setText(String.valueOf(valor)+"%");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isPlaying() means pause is only called while audio is actually playing.
        if(mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the native player; as the last lifecycle callback, nothing here uses it
        // afterwards.
        mediaPlayer.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music is paused in both onPause and onStop and started again in onResume.
        if(mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after an edge swipe, a dialog or switching apps, when the system bars may
        // be showing, so immersive mode is applied again.
        if(hasFocus) hideSystemUI();
    }

    private void hideSystemUI(){
        // Hides both system bars and lays content out full-screen behind them; the IMMERSIVE flag
        // lets an edge swipe reveal the bars, which also clears the hide flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
                View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    private void showSystemUI(){
        // Uses only the layout flags, so the bars become visible while the content keeps its
        // full-screen layout.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
