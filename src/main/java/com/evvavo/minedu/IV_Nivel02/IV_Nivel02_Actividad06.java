/*
 * Runs a nine-step worksheet within one activity: numFragment is the current step, Anterior and
 * Siguiente keep it between 1 and 9, and setFragment swaps the step's fragment into the frame and
 * updates the progress bar and its label. Step 9 reuses the completion fragment from
 * IV_N02AC01_Preguntas. Inicio stops the background music and returns to the level's activity
 * list, and the window is put back into immersive full-screen each time it regains focus.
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
import com.evvavo.minedu.IV_Nivel02.IV_N02AC06_Preguntas.IV_Nivel02_ficha06_intro;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC06_Preguntas.IV_Nivel02_ficha06_preg01;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC06_Preguntas.IV_Nivel02_ficha06_preg02;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC06_Preguntas.IV_Nivel02_ficha06_preg03;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC06_Preguntas.IV_Nivel02_ficha06_preg04;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC06_Preguntas.IV_Nivel02_ficha06_preg05;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC06_Preguntas.IV_Nivel02_ficha06_preg06;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC06_Preguntas.IV_Nivel02_ficha06_preg07;
import com.evvavo.minedu.R;

/**
 * Worksheet 6 of level 2: step 1 is the intro and steps 2 to 8 are questions 1 to 7; the last one
 * sets the worksheet's flag. Step 9 is the level's completion page, where only Inicio stays.
 */
public class IV_Nivel02_Actividad06 extends AppCompatActivity implements View.OnClickListener,IV_Nivel02_ficha06_intro.OnFragmentInteractionListener,IV_Nivel02_ficha06_preg01.OnFragmentInteractionListener,IV_Nivel02_ficha06_preg02.OnFragmentInteractionListener,IV_Nivel02_ficha06_preg03.OnFragmentInteractionListener,IV_Nivel02_ficha06_preg04.OnFragmentInteractionListener,IV_Nivel02_ficha06_preg05.OnFragmentInteractionListener,IV_Nivel02_ficha06_preg06.OnFragmentInteractionListener,IV_Nivel02_ficha06_preg07.OnFragmentInteractionListener,IV_Nivel02_ficha01_complet.OnFragmentInteractionListener{

    FrameLayout IV_fragmento_NIV02_ficha06;
    /**
     * Current step, 1 to 9; set to 1 in onCreate before the first setFragment and afterwards
     * changed only by the arrow clicks.
     */
    int numFragment=0;
    ProgressBar IV_Progreso_niv02_Ficha06;
    TextView IV_tv_Prog_niv02_Ficha06;
    Button btnInicio_IV_Niv02Fic06;
    Button btnAnterior_IV_Niv02Fic06;
    Button btnSiguiente_IV_Niv02Fic06;
    /**
     * One player per activity: started in onCreate and onResume, paused in onPause and onStop,
     * released in onDestroy.
     */
    MediaPlayer mediaPlayer;  //objeto del reproductor
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_v__nivel02__actividad06);
        IV_fragmento_NIV02_ficha06 = findViewById(R.id.IV_fragmento_NIV02_ficha06);
        numFragment=1;
        IV_Progreso_niv02_Ficha06=findViewById(R.id.IV_Progreso_niv02_Ficha06);
        IV_tv_Prog_niv02_Ficha06=findViewById(R.id.IV_tv_Prog_niv02_Ficha06);
        btnInicio_IV_Niv02Fic06=findViewById(R.id.btnInicio_IV_Niv02Fic06);
        btnAnterior_IV_Niv02Fic06=findViewById(R.id.btnAnterior_IV_Niv02Fic06);
        btnSiguiente_IV_Niv02Fic06=findViewById(R.id.btnSiguiente_IV_Niv02Fic06);
        btnInicio_IV_Niv02Fic06.setOnClickListener(this);
        btnAnterior_IV_Niv02Fic06.setOnClickListener(this);
        btnSiguiente_IV_Niv02Fic06.setOnClickListener(this);
        // create hands back a prepared player for the raw resource, so start can be called at
        // once.
        mediaPlayer = MediaPlayer.create(this,R.raw.musica_fondo_quiz);
        mediaPlayer.start();
        setFragment(numFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnInicio_IV_Niv02Fic06:
                // Music stops before navigating; finish drops this worksheet so the list opens as
                // a new activity rather than sitting over it.
                mediaPlayer.stop();
                startActivity(new Intent(this,IV_Nivel02_ListaActividades.class));
                finish();
                break;
            case R.id.btnAnterior_IV_Niv02Fic06:
                // Never goes below step 1: at 1 the intro is redrawn with 0%; from step 4 it goes
                // to 3 and shows question 2.
                if(numFragment<=1)
                    setFragment(1);
                else
                    setFragment(--numFragment);
                break;
            case R.id.btnSiguiente_IV_Niv02Fic06:
                // Advances only below 9; on step 9 both arrow buttons are gone.
                if(numFragment<9)
                    setFragment(++numFragment);
                break;
        }
    }

    private void setFragment(int numFrag){
        // A fresh transaction and a new fragment instance per call, so an earlier question is
        // shown anew rather than restored; a number outside 1 to 9 commits nothing and changes
        // nothing.
        FragmentTransaction frgt = getSupportFragmentManager().beginTransaction();
        switch (numFrag){
            case 1:
                // Steps 1 and 2 set 0% here; from step 3 the value passed is the step minus 2, so
                // step 6 passes 4.
                IV_Progreso_niv02_Ficha06.setProgress(0);
                IV_tv_Prog_niv02_Ficha06.setText("0%");
                frgt.replace(R.id.IV_fragmento_NIV02_ficha06,new IV_Nivel02_ficha06_intro());
                frgt.commit();
                break;
            case 2:
                IV_Progreso_niv02_Ficha06.setProgress(0);
                IV_tv_Prog_niv02_Ficha06.setText("0%");
                frgt.replace(R.id.IV_fragmento_NIV02_ficha06,new IV_Nivel02_ficha06_preg01());
                frgt.commit();
                break;
            case 3:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha06,new IV_Nivel02_ficha06_preg02());
                frgt.commit();
                V_CalcularProgreso(1);
                break;
            case 4:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha06,new IV_Nivel02_ficha06_preg03());
                frgt.commit();
                V_CalcularProgreso(2);
                break;
            case 5:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha06,new IV_Nivel02_ficha06_preg04());
                frgt.commit();
                V_CalcularProgreso(3);
                break;
            case 6:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha06,new IV_Nivel02_ficha06_preg05());
                frgt.commit();
                V_CalcularProgreso(4);
                break;
            case 7:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha06,new IV_Nivel02_ficha06_preg06());
                frgt.commit();
                V_CalcularProgreso(5);
                break;
            case 8:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha06,new IV_Nivel02_ficha06_preg07());
                frgt.commit();
                V_CalcularProgreso(6);
                break;
            case 9:
                frgt.replace(R.id.IV_fragmento_NIV02_ficha06,new IV_Nivel02_ficha01_complet());
                frgt.commit();
                // With both arrows gone numFragment stays at 9; V_CalcularProgreso(7) gives 700 /
                // 7 = 100%.
                btnAnterior_IV_Niv02Fic06.setVisibility(View.GONE);
                btnSiguiente_IV_Niv02Fic06.setVisibility(View.GONE);
                V_CalcularProgreso(7);
                break;
        }
    }

    /**
     * Screens passed out of the seven question screens, as a whole percentage.
     */
    private void V_CalcularProgreso(int valor){
        // Multiplying first keeps integer division useful: 1 gives 100 / 7 = 14 and 6 gives 600 /
        // 7 = 85, the fractions dropped; dividing first would show 0% until the last step.
        valor*=100;
        valor/=7;
        IV_Progreso_niv02_Ficha06.setProgress(valor);
        IV_tv_Prog_niv02_Ficha06.setText(String.valueOf(valor)+"%");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paused, not stopped, so onResume can carry on from the same point.
        mediaPlayer.pause();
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
    protected void onDestroy() {
        super.onDestroy();
        // Released after the superclass call; the player cannot be used after this.
        mediaPlayer.release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system can reveal the bars again, so the flags are reapplied on every focus gain.
        if(hasFocus) hideSystemUI();
    }

    private void hideSystemUI(){
        // Hides the status and navigation bars, keeps the layout as if they were hidden so nothing
        // shifts, and IMMERSIVE keeps them away until an edge swipe.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
                View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE);
    }
}
