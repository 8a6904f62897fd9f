/*
 * Runs a level 1 quiz sheet of twelve steps: an intro, ten question pages and a completion page,
 * each placed as a new fragment in fragmento_ficha02. numFragment tracks the step; Previous and
 * Next adjust it and call setFragment, which replaces the fragment and updates the progress bar
 * and its percent label. Progress counts nine questions, because the extra page preg03_01 repeats
 * the value of the page before it. A single MediaPlayer plays background music from onCreate until
 * onDestroy releases it. The home button pauses the music and opens the level 1 list.
 */
package com.evvavo.minedu.Nivel01;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha02_complet;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha02_intro;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha02_preg01;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha02_preg02;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha02_preg03;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha02_preg03_01;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha02_preg04;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha02_preg05;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha02_preg06;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha02_preg07;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha02_preg08;
import com.evvavo.minedu.Nivel01_fichas.Nivel01_ficha02_preg09;
import com.evvavo.minedu.R;

/**
 * The class declares twelve fragment listener interfaces but adds no methods for them in this
 * code.
 */
public class Nivel01_Actividad02 extends AppCompatActivity implements View.OnClickListener, Nivel01_ficha02_intro.OnFragmentInteractionListener,Nivel01_ficha02_preg01.OnFragmentInteractionListener,Nivel01_ficha02_preg02.OnFragmentInteractionListener,Nivel01_ficha02_preg03.OnFragmentInteractionListener,Nivel01_ficha02_preg04.OnFragmentInteractionListener,Nivel01_ficha02_preg05.OnFragmentInteractionListener,Nivel01_ficha02_preg06.OnFragmentInteractionListener,Nivel01_ficha02_preg07.OnFragmentInteractionListener,Nivel01_ficha02_preg08.OnFragmentInteractionListener,Nivel01_ficha02_preg09.OnFragmentInteractionListener,Nivel01_ficha02_complet.OnFragmentInteractionListener,Nivel01_ficha02_preg03_01.OnFragmentInteractionListener{
    Button btnAnteriorFicha02, btnInicioNivel02, btnSiguienteFicha02;
    /**
     * Step index from 1 (intro) to 12 (completion); it is set to 1 in onCreate before the first
     * fragment is shown.
     */
    int numFragment = 0;
    ProgressBar ProgresoFicha02;
    TextView tv_ProgresoFicha02;
    MediaPlayer mediaPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nivel01__actividad02);
        btnAnteriorFicha02=findViewById(R.id.btnAnteriorFicha02);
        btnSiguienteFicha02=findViewById(R.id.btnSiguienteFicha02);
        // The home button field is looked up by the id btnInicioNivel01Ficha2, and onClick matches
        // that same id, so the field name and the id differ.
        btnInicioNivel02= findViewById(R.id.btnInicioNivel01Ficha2);
        btnAnteriorFicha02.setOnClickListener(this);
        btnSiguienteFicha02.setOnClickListener(this);
        btnInicioNivel02.setOnClickListener(this);
        //progress
        ProgresoFicha02=findViewById(R.id.ProgresoFicha02);
        tv_ProgresoFicha02=findViewById(R.id.tv_ProgresoFicha02);
        //MUSICA
        mediaPlayer = MediaPlayer.create(this,R.raw.musica_fondo_quiz);
        // onResume, which follows onCreate, calls start on the player a second time.
        mediaPlayer.start();

        // Must be assigned before setFragment so that the intro (step 1) is the first page shown.
        numFragment=1;
        setFragment(numFragment);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAnteriorFicha02:
                // On the intro, Previous redraws step 1 rather than going lower; from step 6 it
                // returns to step 5.
                if(numFragment<=1){
                    setFragment(1);
                }
                else{
                    numFragment=numFragment-1;
                    setFragment(numFragment);
                }
                break;
            case R.id.btnSiguienteFicha02:
                // Next advances while the step is at most 12; since both buttons disappear at 12,
                // the completion page is the last step actually reached.
                if(numFragment<=12){
                    numFragment=numFragment+1;
                    setFragment(numFragment);
                }
                break;
            case R.id.btnInicioNivel01Ficha2:
                // The music is paused before this screen is replaced by the level list.
                mediaPlayer.pause();
                startActivity(new Intent(this,Nivel01_Lista_Actividades.class));
                finish();
                break;
        }

    }
    /**
     * Converts the count of passed questions into a whole percent of 9 using integer division: 1
     * gives 11, 2 gives 22, 8 gives 88 and 9 gives 100.
     */
    private void CalcularProgreso(int numero){
        int valor = ((numero*100)/9);
        ProgresoFicha02.setProgress(valor);
        tv_ProgresoFicha02.setText(String.valueOf(valor)+"%");
    }

    /**
     * Each case replaces the fragment with a new instance and commits. Steps 1 and 2 show 0%,
     * steps 3 to 12 show progress for 1 to 9 passed questions, and any other value matches no case
     * and leaves the transaction uncommitted.
     */
    private void setFragment(int valor) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (valor) {
            case 1:
                ProgresoFicha02.setProgress(0);
                tv_ProgresoFicha02.setText("0%");
                transaction.replace(R.id.fragmento_ficha02, new Nivel01_ficha02_intro());
                transaction.commit();
                break;
            case 2:
                ProgresoFicha02.setProgress(0);
                tv_ProgresoFicha02.setText("0%");
                transaction.replace(R.id.fragmento_ficha02, new Nivel01_ficha02_preg01());
                transaction.commit();

                break;
            case 3:
                transaction.replace(R.id.fragmento_ficha02, new Nivel01_ficha02_preg02());
                transaction.commit();
                CalcularProgreso(1);
                break;
            case 4:
                transaction.replace(R.id.fragmento_ficha02, new Nivel01_ficha02_preg03());
                transaction.commit();
                CalcularProgreso(2);
                break;
            case 5:
                transaction.replace(R.id.fragmento_ficha02, new Nivel01_ficha02_preg03_01());
                transaction.commit();
                // preg03_01 counts as part of the same question as preg03, so steps 4 and 5 both
                // show 2 of 9, which is 22%.
                CalcularProgreso(2);
                break;
            case 6:
                transaction.replace(R.id.fragmento_ficha02, new Nivel01_ficha02_preg04());
                transaction.commit();
                // From here the count lags the step by three: step 6 shows 3 of 9 (33%), and step
                // 11 shows 8 of 9 (88%).
                CalcularProgreso(3);
                break;
            case 7:
                transaction.replace(R.id.fragmento_ficha02, new Nivel01_ficha02_preg05());
                transaction.commit();
                CalcularProgreso(4);
                break;
            case 8:
                transaction.replace(R.id.fragmento_ficha02, new Nivel01_ficha02_preg06());
                transaction.commit();
                CalcularProgreso(5);
                break;
            case 9:
                transaction.replace(R.id.fragmento_ficha02, new Nivel01_ficha02_preg07());
                transaction.commit();
                CalcularProgreso(6);
                break;
            case 10:
                transaction.replace(R.id.fragmento_ficha02, new Nivel01_ficha02_preg08());
                transaction.commit();
                CalcularProgreso(7);
                break;
            case 11:
                transaction.replace(R.id.fragmento_ficha02, new Nivel01_ficha02_preg09());
                transaction.commit();
                CalcularProgreso(8);
                break;
            case 12:
                transaction.replace(R.id.fragmento_ficha02, new Nivel01_ficha02_complet());
                transaction.commit();
                // Hiding both navigation buttons leaves the home button as the only way off the
                // completion page; nothing here makes them visible again.
                btnAnteriorFicha02.setVisibility(View.GONE);
                btnSiguienteFicha02.setVisibility(View.GONE);
                CalcularProgreso(9);
                break;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // The music pauses in onPause and again in onStop, so nothing plays while the screen is not
        // visible.
        mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player; nothing in this activity uses mediaPlayer after onDestroy.
        mediaPlayer.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the music each time the screen returns, including right after onCreate.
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
        // Immersive mode is reapplied whenever the window regains focus, because the bars can
        // return after a dialog or a task switch.
        if(hasFocus)
            hideSystemUI();
    }
    /**
     * Hides the status and navigation bars in immersive mode, with layout flags that keep the
     * content from shifting when the bars show.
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
     * Keeps only the layout flags, so the bars reappear over content that stays laid out full
     * screen.
     */
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
