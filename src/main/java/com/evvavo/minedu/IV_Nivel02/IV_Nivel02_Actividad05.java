/*
 * Runs a ten-step worksheet inside one activity: numFragment holds the current step, the Anterior
 * and Siguiente buttons move it, and setFragment swaps the matching fragment into the frame and
 * updates the progress bar and its percentage label together. Inicio stops the background music
 * and goes back to the level's activity list. The window is returned to immersive full-screen each
 * time it regains focus.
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

import com.evvavo.minedu.IV_Nivel02.IV_N02AC01_Preguntas.IV_Nivel02_ficha01_complet;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas.IV_Nivel02_ficha05_intro;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas.IV_Nivel02_ficha05_preg01_01;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas.IV_Nivel02_ficha05_preg01_02;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas.IV_Nivel02_ficha05_preg02;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas.IV_Nivel02_ficha05_preg03;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas.IV_Nivel02_ficha05_preg04;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas.IV_Nivel02_ficha05_preg05;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas.IV_Nivel02_ficha05_preg06;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas.IV_Nivel02_ficha05_preg07;
import com.evvavo.minedu.R;

/**
 * Worksheet 5 of level 2: step 1 is the intro, steps 2 and 3 are the two parts of question 1 and
 * steps 4 to 9 are questions 2 to 7; the last one sets the worksheet's flag. Step 10 is the
 * level's completion page, where only Inicio stays.
 */
public class IV_Nivel02_Actividad05 extends AppCompatActivity implements View.OnClickListener,IV_Nivel02_ficha05_intro.OnFragmentInteractionListener,IV_Nivel02_ficha05_preg01_01.OnFragmentInteractionListener,IV_Nivel02_ficha05_preg01_02.OnFragmentInteractionListener,IV_Nivel02_ficha05_preg02.OnFragmentInteractionListener,IV_Nivel02_ficha05_preg03.OnFragmentInteractionListener,IV_Nivel02_ficha05_preg04.OnFragmentInteractionListener,IV_Nivel02_ficha05_preg05.OnFragmentInteractionListener,IV_Nivel02_ficha05_preg06.OnFragmentInteractionListener,IV_Nivel02_ficha05_preg07.OnFragmentInteractionListener,IV_Nivel02_ficha01_complet.OnFragmentInteractionListener{

    FrameLayout IV_fragmento_NIV02_ficha05;
    /**
     * Current step, 1 to 10; onCreate sets it to 1 and afterwards only the Anterior and Siguiente
     * clicks change it.
     */
    int numFragment=0;
    ProgressBar IV_Progreso_niv02_Ficha05;
    TextView IV_tv_Prog_niv02_Ficha05;
    Button btnInicio_IV_Niv02Fic05;
    Button btnAnterior_IV_Niv02Fic05;
    Button btnSiguiente_IV_Niv02Fic05;
    /**
     * Started in onCreate and onResume, paused in onPause and onStop, released in onDestroy.
     */
    MediaPlayer mediaPlayer;  //objeto del reproductor
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_v__nivel02__actividad05);
        IV_fragmento_NIV02_ficha05 = findViewById(R.id.IV_fragmento_NIV02_ficha05);
        numFragment=1;
        IV_Progreso_niv02_Ficha05=findViewById(R.id.IV_Progreso_niv02_Ficha05);
        IV_tv_Prog_niv02_Ficha05=findViewById(R.id.IV_tv_Prog_niv02_Ficha05);
        btnInicio_IV_Niv02Fic05=findViewById(R.id.btnInicio_IV_Niv02Fic05);
        btnAnterior_IV_Niv02Fic05=findViewById(R.id.btnAnterior_IV_Niv02Fic05);
        btnSiguiente_IV_Niv02Fic05=findViewById(R.id.btnSiguiente_IV_Niv02Fic05);
        btnInicio_IV_Niv02Fic05.setOnClickListener(this);
        btnAnterior_IV_Niv02Fic05.setOnClickListener(this);
        btnSiguiente_IV_Niv02Fic05.setOnClickListener(this);
        // MediaPlayer.create returns a player already prepared from the raw resource, so start can
        // follow directly.
        mediaPlayer = MediaPlayer.create(this,R.raw.musica_fondo_quiz);
        mediaPlayer.start();
        setFragment(numFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnInicio_IV_Niv02Fic05:
                // Music is stopped before leaving; finish keeps this worksheet out of the back
                // stack, and the list opens as a new instance.
                mediaPlayer.stop();
                startActivity(new Intent(this,IV_Nivel02_ListaActividades.class));
                finish();
                break;
            case R.id.btnAnterior_IV_Niv02Fic05:
                // At step 1 or below it redraws step 1 instead of going lower, which also resets
                // the bar to 0%; otherwise, for example, step 3 becomes 2 and shows the first part
                // of question 1.
                if(numFragment<=1)
                    setFragment(1);
                else
                    setFragment(--numFragment);
                break;
            case R.id.btnSiguiente_IV_Niv02Fic05:
                // Stops at 10; on step 10 both arrows are hidden anyway.
                if(numFragment<10)
                    setFragment(++numFragment);
                break;
        }
    }

    private void setFragment(int numFrag){
        // Every call builds a new fragment instance, so going back shows a fresh question screen
        // rather than the earlier one. A step outside 1 to 10 matches no case and the begun
        // transaction is never committed, leaving the screen as it was.
        FragmentTransaction frgt = getSupportFragmentManager().beginTransaction();
        switch (numFrag){
            case 1:
                // Steps 1 and 2 both show 0%; from step 3 on the progress counts the step minus 2,
                // so step 5 passes 3.
                IV_Progreso_niv02_Ficha05.setProgress(0);
                IV_tv_Prog_niv02_Ficha05.setText("0%");
                frgt.replace(R.id.IV_fragmento_NIV02_ficha05,new IV_Nivel02_ficha05_intro());
                frgt.commit();
                break;
            case 2:
                IV_Progreso_niv02_Ficha05.setProgress(0);
                IV_tv_Prog_niv02_Ficha05.setText("0%");
                frgt.replace(R.id.IV_fragmento_NIV02_ficha05,new IV_Nivel02_ficha05_preg01_01());
                frgt.commit();
                break;
            case 3:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha05,new IV_Nivel02_ficha05_preg01_02());
                frgt.commit();
                V_CalcularProgreso(1);
                break;
            case 4:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha05,new IV_Nivel02_ficha05_preg02());
                frgt.commit();
                V_CalcularProgreso(2);
                break;
            case 5:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha05,new IV_Nivel02_ficha05_preg03());
                frgt.commit();
                V_CalcularProgreso(3);
                break;
            case 6:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha05,new IV_Nivel02_ficha05_preg04());
                frgt.commit();
                V_CalcularProgreso(4);
                break;
            case 7:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha05,new IV_Nivel02_ficha05_preg05());
                frgt.commit();
                V_CalcularProgreso(5);
                break;
            case 8:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha05,new IV_Nivel02_ficha05_preg06());
                frgt.commit();
                V_CalcularProgreso(6);
                break;
            case 9:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha05,new IV_Nivel02_ficha05_preg07());
                frgt.commit();
                V_CalcularProgreso(7);
                break;
            case 10:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha05,new IV_Nivel02_ficha01_complet());
                frgt.commit();
                // With the arrows gone numFragment stays at 10, and V_CalcularProgreso(8) gives
                // 800 / 8 = 100%.
                btnAnterior_IV_Niv02Fic05.setVisibility(View.GONE);
                btnSiguiente_IV_Niv02Fic05.setVisibility(View.GONE);
                V_CalcularProgreso(8);
                break;
        }
    }

    /**
     * Screens passed out of the eight question screens, as a whole percentage.
     */
    private void V_CalcularProgreso(int valor){
        // Multiplies before dividing so integer division keeps the result: 3 gives 300 / 8 = 37
        // (37.5 truncated), whereas 3 / 8 first would give 0. The same value goes to both the bar
        // and the label.
        valor*=100;
        valor/=8;
        IV_Progreso_niv02_Ficha05.setProgress(valor);
        IV_tv_Prog_niv02_Ficha05.setText(String.valueOf(valor)+"%");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paused rather than stopped, so onResume can start again from the same position.
        mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the superclass call; it must not be used afterwards.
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
        mediaPlayer.pause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on each focus gain, since the system can show the bars again, for example
        // after a dialog or an edge swipe.
        if(hasFocus) hideSystemUI();
    }

    private void hideSystemUI(){
        // Hides the status and navigation bars and lays content out as if they were hidden, so it
        // does not jump when they appear; IMMERSIVE keeps them hidden until the user swipes from
        // an edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
                View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE);
    }
}
