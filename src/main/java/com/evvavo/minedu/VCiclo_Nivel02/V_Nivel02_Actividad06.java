/*
 * Runs a nine-step quiz inside one FrameLayout: an intro fragment (step 1), seven question
 * fragments (steps 2 to 8) and a completion fragment (step 9). The field numFragment holds the
 * current step. The previous and next buttons change it, and setFragment swaps the fragment and
 * updates the progress bar and percentage label to match. Background music starts in onCreate, is
 * paused and restarted as the activity leaves and returns to the foreground, and is stopped when
 * the home button goes back to the level's activity list. It is released in onDestroy.
 */
package com.evvavo.minedu.VCiclo_Nivel02;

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

import com.evvavo.minedu.R;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas.V_Nivel02_ficha06_complet;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas.V_Nivel02_ficha06_intro;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas.V_Nivel02_ficha06_preg01;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas.V_Nivel02_ficha06_preg02;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas.V_Nivel02_ficha06_preg03;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas.V_Nivel02_ficha06_preg04;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas.V_Nivel02_ficha06_preg05;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas.V_Nivel02_ficha06_preg06;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas.V_Nivel02_ficha06_preg07;

/**
 * Lists one listener interface for each of the nine fragment classes that setFragment can show.
 */
public class V_Nivel02_Actividad06 extends AppCompatActivity implements View.OnClickListener,
        V_Nivel02_ficha06_intro.OnFragmentInteractionListener,
        V_Nivel02_ficha06_preg02.OnFragmentInteractionListener,
        V_Nivel02_ficha06_preg03.OnFragmentInteractionListener,
        V_Nivel02_ficha06_preg01.OnFragmentInteractionListener,
        V_Nivel02_ficha06_preg04.OnFragmentInteractionListener,
        V_Nivel02_ficha06_preg05.OnFragmentInteractionListener,
        V_Nivel02_ficha06_preg06.OnFragmentInteractionListener,
        V_Nivel02_ficha06_preg07.OnFragmentInteractionListener,
        V_Nivel02_ficha06_complet.OnFragmentInteractionListener{

    Button btnInicio_V_Niv02Fic06,btnAnterior_V_Niv02Fic06,btnSiguiente_V_Niv02Fic06;
    FrameLayout V_fragmento_NIV02_ficha06;
    ProgressBar V_Progreso_niv02_Ficha06;
    TextView V_tv_Prog_niv02_Ficha06;
    MediaPlayer mediaPlayer;
    /**
     * Current step, from 1 to 9 once onCreate has run; the 0 here is overwritten before the first
     * fragment is shown.
     */
    int  numFragment=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v__nivel02__actividad06);

        V_fragmento_NIV02_ficha06=findViewById(R.id.V_fragmento_NIV02_ficha06);
        numFragment=1;
        V_Progreso_niv02_Ficha06=findViewById(R.id.V_Progreso_niv02_Ficha06);
        V_tv_Prog_niv02_Ficha06=findViewById(R.id.V_tv_Prog_niv02_Ficha06);

        btnInicio_V_Niv02Fic06=findViewById(R.id.btnInicio_V_Niv02Fic06);
        btnAnterior_V_Niv02Fic06=findViewById(R.id.btnAnterior_V_Niv02Fic06);
        btnSiguiente_V_Niv02Fic06=findViewById(R.id.btnSiguiente_V_Niv02Fic06);

        btnInicio_V_Niv02Fic06.setOnClickListener(this);
        btnAnterior_V_Niv02Fic06.setOnClickListener(this);
        btnSiguiente_V_Niv02Fic06.setOnClickListener(this);

        // MediaPlayer.create returns a player that is already prepared, so start can follow at
        // once; onResume calls start again when the activity comes to the foreground.
        mediaPlayer= MediaPlayer.create(this, R.raw.musica_fondo_quiz);
        mediaPlayer.start();
        setFragment(numFragment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnInicio_V_Niv02Fic06:
                // Stops the music before leaving; the player itself is only released later, in
                // onDestroy.
                mediaPlayer.stop();
                Intent intent2 = new Intent(V_Nivel02_Actividad06.this, V_Nivel02_ListaActividades.class);
                startActivity(intent2);
                // finish removes the quiz from the back stack, so Back from the list does not
                // return here and the quiz restarts at step 1 next time.
                finish();
                break;
            case R.id.btnAnterior_V_Niv02Fic06:
                // At the intro, previous does not go below 1: it replaces the intro with a fresh
                // instance of itself.
                if(numFragment<=1){
                    numFragment=1;
                    setFragment(numFragment);
                }else {
                    numFragment--;
                    setFragment(numFragment);
                }
                break;
            case R.id.btnSiguiente_V_Niv02Fic06:
                // Next stops at 9. Once step 9 is shown, the buttons are hidden anyway.
                if(numFragment<9){
                    numFragment++;
                    setFragment(numFragment);
                }
                break;
        }
    }

    /**
     * The parameter shadows the field of the same name; callers pass the field. Each case replaces
     * whatever the container holds with a new fragment instance. Steps 1 and 2 show 0%, and step n
     * from 3 to 9 reports n-2 of 7 answered.
     */
    private void setFragment(int numFragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (numFragment){
            case 1:
                V_Progreso_niv02_Ficha06.setProgress(0);
                V_tv_Prog_niv02_Ficha06.setText("0%");
                fragmentTransaction.replace(R.id.V_fragmento_NIV02_ficha06,new V_Nivel02_ficha06_intro());
                fragmentTransaction.commit();
                break;
            case 2:
                V_Progreso_niv02_Ficha06.setProgress(0);
                V_tv_Prog_niv02_Ficha06.setText("0%");
                fragmentTransaction.replace(R.id.V_fragmento_NIV02_ficha06,new V_Nivel02_ficha06_preg01());
                fragmentTransaction.commit();
                break;
            case 3:
                fragmentTransaction.replace(R.id.V_fragmento_NIV02_ficha06,new V_Nivel02_ficha06_preg02());
                fragmentTransaction.commit();
                V_CalcularProgreso(1);
                break;
            case 4:
                fragmentTransaction.replace(R.id.V_fragmento_NIV02_ficha06,new V_Nivel02_ficha06_preg03());
                fragmentTransaction.commit();
                V_CalcularProgreso(2);
                break;
            case 5:
                fragmentTransaction.replace(R.id.V_fragmento_NIV02_ficha06,new V_Nivel02_ficha06_preg04());
                fragmentTransaction.commit();
                V_CalcularProgreso(3);
                break;
            case 6:
                fragmentTransaction.replace(R.id.V_fragmento_NIV02_ficha06,new V_Nivel02_ficha06_preg05());
                fragmentTransaction.commit();
                V_CalcularProgreso(4);
                break;
            case 7:
                fragmentTransaction.replace(R.id.V_fragmento_NIV02_ficha06,new V_Nivel02_ficha06_preg06());
                fragmentTransaction.commit();
                V_CalcularProgreso(5);
                break;
            case 8:
                fragmentTransaction.replace(R.id.V_fragmento_NIV02_ficha06,new V_Nivel02_ficha06_preg07());
                fragmentTransaction.commit();
                V_CalcularProgreso(6);
                break;
            case 9:
                fragmentTransaction.replace(R.id.V_fragmento_NIV02_ficha06,new V_Nivel02_ficha06_complet());
                fragmentTransaction.commit();
                // At the completion screen both navigation buttons are hidden and nothing in this
                // class shows them again, so only the home button remains.
                btnAnterior_V_Niv02Fic06.setVisibility(View.GONE);
                btnSiguiente_V_Niv02Fic06.setVisibility(View.GONE);
                V_CalcularProgreso(7);
                 break;
        }
    }

    private void V_CalcularProgreso(int numPaso) {
        // Integer division truncates, for example 1*100/7 = 14, 4*100/7 = 57 and 7*100/7 = 100, so
        // only the last step reaches exactly 100.
        int progreso=(numPaso*100)/7;
        V_Progreso_niv02_Ficha06.setProgress(progreso);
        V_tv_Prog_niv02_Ficha06.setText(String.valueOf(progreso)+"%");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onPause runs before onStop, so the player is normally already paused here.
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
        // Frees the player's native resources; mediaPlayer must not be used after this.
        mediaPlayer.release();
    }

    /**
     * Re-applies the hidden system bars each time the window regains focus, because the user can
     * reveal the bars with a swipe in immersive mode or focus can pass to another window.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            hideSystemUI();
        }
    }
    // METHOD USE TO HIDE ALL SYSTEM UI
    private void hideSystemUI() {
        // The LAYOUT flags lay the content out as if the bars were absent, so it does not shift
        // when they appear or disappear. IMMERSIVE keeps the bars hidden until the user swipes
        // from a screen edge.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        |  View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Esconde la barra de navegación
                        | View.SYSTEM_UI_FLAG_FULLSCREEN      // Esconde la barra de estado
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);

    }
    // METHOD USE TO SHOW ALL SYSTEM UI
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
