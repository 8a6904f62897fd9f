/*
 * Runs a shorter quiz as nine screens in one container: an intro, seven question fragments and a
 * completion screen. onClick moves numFragment by one between 1 and 9, and setFragment swaps in a
 * new fragment for that number and refreshes the progress bar and label via V_CalcularProgreso.
 * The background music follows the activity lifecycle: it starts on creation, pauses on pause or
 * stop, restarts on resume, and is released on destroy. Focus changes reapply full-screen
 * immersive mode.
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
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC05_Preguntas.V_Nivel02_ficha05_complet;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC05_Preguntas.V_Nivel02_ficha05_intro;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC05_Preguntas.V_Nivel02_ficha05_preg01;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC05_Preguntas.V_Nivel02_ficha05_preg02;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC05_Preguntas.V_Nivel02_ficha05_preg03;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC05_Preguntas.V_Nivel02_ficha05_preg04;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC05_Preguntas.V_Nivel02_ficha05_preg05;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC05_Preguntas.V_Nivel02_ficha05_preg06;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC05_Preguntas.V_Nivel02_ficha05_preg07;

/**
 * Declares the interaction listener of every fragment placed in the container, together with the
 * click listener for the navigation buttons.
 */
public class V_Nivel02_Actividad05 extends AppCompatActivity implements View.OnClickListener,
        V_Nivel02_ficha05_intro.OnFragmentInteractionListener,
        V_Nivel02_ficha05_preg02.OnFragmentInteractionListener,
        V_Nivel02_ficha05_preg03.OnFragmentInteractionListener,
        V_Nivel02_ficha05_preg01.OnFragmentInteractionListener,
        V_Nivel02_ficha05_preg04.OnFragmentInteractionListener,
        V_Nivel02_ficha05_preg05.OnFragmentInteractionListener,
        V_Nivel02_ficha05_preg06.OnFragmentInteractionListener,
        V_Nivel02_ficha05_preg07.OnFragmentInteractionListener,
        V_Nivel02_ficha05_complet.OnFragmentInteractionListener
{
    FrameLayout V_fragmento_NIV02_ficha05;
    Button btnInicio_V_Niv02Fic05, btnAnterior_V_Niv02Fic05, btnSiguiente_V_Niv02Fic05;
    MediaPlayer mediaPlayer;
    /**
     * Screen number in 1..9, where 1 is the intro and 9 the completion screen. It is set to 1 in
     * onCreate.
     */
    int numFragment = 0;
    ProgressBar V_Progreso_niv02_Ficha05;
    TextView V_tv_Prog_niv02_Ficha05;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v__nivel02__actividad05);

        V_fragmento_NIV02_ficha05 = (FrameLayout)findViewById(R.id.V_fragmento_NIV02_ficha05);

        numFragment = 1;
        V_Progreso_niv02_Ficha05 = (ProgressBar)findViewById(R.id.V_Progreso_niv02_Ficha05);
        V_tv_Prog_niv02_Ficha05 = (TextView) findViewById(R.id.V_tv_Prog_niv02_Ficha05);

        btnInicio_V_Niv02Fic05 = (Button)findViewById(R.id.btnInicio_V_Niv02Fic05);
        btnAnterior_V_Niv02Fic05 = (Button)findViewById(R.id.btnAnterior_V_Niv02Fic05);
        btnSiguiente_V_Niv02Fic05 = (Button)findViewById(R.id.btnSiguiente_V_Niv02Fic05);

        btnInicio_V_Niv02Fic05.setOnClickListener(this);
        btnAnterior_V_Niv02Fic05.setOnClickListener(this);
        btnSiguiente_V_Niv02Fic05.setOnClickListener(this);

        // The prepared player starts immediately; later lifecycle callbacks pause, restart and
        // release this same instance.
        mediaPlayer = MediaPlayer.create(this,R.raw.musica_fondo_quiz);
        mediaPlayer.start();

        setFragment(numFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnInicio_V_Niv02Fic05:
                // Music is stopped before the list activity starts, and finish removes this quiz
                // so Back does not return to it.
                mediaPlayer.stop();
                startActivity(new Intent(this, V_Nivel02_ListaActividades.class));
                finish();
                break;
            case R.id.btnAnterior_V_Niv02Fic05:
                // At the intro, Anterior just redisplays screen 1, so numFragment stays at 1 or
                // above.
                if(numFragment <= 1){
                    setFragment(1);
                }else{
                    numFragment--;
                    setFragment(numFragment);
                }
                break;
            case R.id.btnSiguiente_V_Niv02Fic05:
                // Limit 9 is the completion screen, the last case handled by setFragment.
                if(numFragment < 9){
                    numFragment++;
                    setFragment(numFragment);
                }
                break;
        }
    }

    /**
     * Builds one replace transaction per call, putting a fresh fragment for the screen number in
     * the container. Numbers outside 1..9 fall through the switch with nothing shown or committed.
     */
    private void setFragment(int numero_fragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch(numero_fragment){
            // The intro and the first question both show 0%. Later screens pass their number minus
            // 2, so screen 4 passes 2 and shows 200/7 = 28%.
            case 1:
                V_Progreso_niv02_Ficha05.setProgress(0);
                V_tv_Prog_niv02_Ficha05.setText("0%");
                transaction.replace(R.id.V_fragmento_NIV02_ficha05, new V_Nivel02_ficha05_intro());
                transaction.commit();
                break;
            case 2:
                V_Progreso_niv02_Ficha05.setProgress(0);
                V_tv_Prog_niv02_Ficha05.setText("0%");
                transaction.replace(R.id.V_fragmento_NIV02_ficha05, new V_Nivel02_ficha05_preg01());
                transaction.commit();
                break;
            case 3:
                transaction.replace(R.id.V_fragmento_NIV02_ficha05, new V_Nivel02_ficha05_preg02());
                transaction.commit();
                V_CalcularProgreso(1);
                break;
            case 4:
                transaction.replace(R.id.V_fragmento_NIV02_ficha05, new V_Nivel02_ficha05_preg03());
                transaction.commit();
                V_CalcularProgreso(2);
                break;
            case 5:
                transaction.replace(R.id.V_fragmento_NIV02_ficha05, new V_Nivel02_ficha05_preg04());
                transaction.commit();
                V_CalcularProgreso(3);
                break;
            case 6:
                transaction.replace(R.id.V_fragmento_NIV02_ficha05, new V_Nivel02_ficha05_preg05());
                transaction.commit();
                V_CalcularProgreso(4);
                break;
            case 7:
                transaction.replace(R.id.V_fragmento_NIV02_ficha05, new V_Nivel02_ficha05_preg06());
                transaction.commit();
                V_CalcularProgreso(5);
                break;
            case 8:
                transaction.replace(R.id.V_fragmento_NIV02_ficha05, new V_Nivel02_ficha05_preg07());
                transaction.commit();
                V_CalcularProgreso(6);
                break;
            // On the completion screen, Anterior and Siguiente are hidden, so leaving goes only
            // through Inicio, and progress reaches 7 of 7, that is 100%.
            case 9:
                transaction.replace(R.id.V_fragmento_NIV02_ficha05, new V_Nivel02_ficha05_complet());
                transaction.commit();
                btnAnterior_V_Niv02Fic05.setVisibility(View.GONE);
                btnSiguiente_V_Niv02Fic05.setVisibility(View.GONE);
                V_CalcularProgreso(7);
                break;
        }
    }

    /**
     * Integer division truncates the percentage: index 1 gives 14, index 6 gives 600/7 = 85, and
     * only index 7 reaches 100. Multiplying first keeps the result from collapsing to 0.
     */
    private void V_CalcularProgreso(int index){
        int progreso; // porcentaje de pasos completados sobre 7
        progreso = ( 100 * index )/7;
        V_Progreso_niv02_Ficha05.setProgress(progreso);
        V_tv_Prog_niv02_Ficha05.setText(String.valueOf(progreso)+"%");
    }

    /**
     * Pause keeps the player prepared, so the start in onResume continues the track.
     */
    @Override
    protected void onStop() {
        super.onStop();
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

    /**
     * Releases the player. No call on it may follow.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }

    /**
     * Hides the bars again every time the window gets focus back, since non-sticky immersive mode
     * clears its flags when the user reveals them.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus)
            hideSystemUI();
    }

    /**
     * Hides the navigation and status bars with non-sticky immersive mode. The layout flags keep
     * the content sized as if the bars were absent.
     */
    private void hideSystemUI()
    {
        final int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;

        getWindow().getDecorView().setSystemUiVisibility(ui);
    }

    /**
     * Uses the same layout flags without the hide flags, so the bars return without the content
     * being laid out again.
     */
    private void showSystemUI()
    {
        final int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        getWindow().getDecorView().setSystemUiVisibility(ui);
    }
}
