/*
 * Runs one worksheet as nine pages swapped into a single frame. Back and Next move a page counter,
 * and Home returns to the level's activity list. The counter numFragment is the only navigation
 * state; setFragment maps it to a page and also sets the progress bar and its percentage label.
 * Background music starts in onCreate and follows the lifecycle: it is paused on pause and stop,
 * started again on resume and released on destroy. Each time the window gains focus, the
 * full-screen immersive flags are applied again.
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
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC03_Preguntas.V_Nivel02_ficha03_intro;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC03_Preguntas.V_Nivel02_ficha03_preg01;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC03_Preguntas.V_Nivel02_ficha03_preg02;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC03_Preguntas.V_Nivel02_ficha03_preg03;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC03_Preguntas.V_Nivel02_ficha03_preg04;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC03_Preguntas.V_Nivel02_ficha03_preg05;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC03_Preguntas.V_Nivel02_ficha03_preg06;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC03_Preguntas.V_Nivel02_ficha03_preg07;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC04_Preguntas.V_Nivel02_ficha04_complet;

/**
 * Steps through the intro, the 7 questions of this worksheet and the level's completion page
 * in one frame layout (numFragment 1 to 9).
 */
public class V_Nivel02_Actividad03 extends AppCompatActivity implements View.OnClickListener,
        V_Nivel02_ficha03_intro.OnFragmentInteractionListener,
        V_Nivel02_ficha03_preg01.OnFragmentInteractionListener,
        V_Nivel02_ficha03_preg02.OnFragmentInteractionListener,
        V_Nivel02_ficha03_preg03.OnFragmentInteractionListener,
        V_Nivel02_ficha03_preg04.OnFragmentInteractionListener,
        V_Nivel02_ficha03_preg05.OnFragmentInteractionListener,
        V_Nivel02_ficha03_preg06.OnFragmentInteractionListener,
        V_Nivel02_ficha03_preg07.OnFragmentInteractionListener,
        V_Nivel02_ficha04_complet.OnFragmentInteractionListener {
    FrameLayout V_fragmento_NIV02_ficha03;
    Button btnInicio_V_Niv02Fic03, btnAnterior_V_Niv02Fic03, btnSiguiente_V_Niv02Fic031;
    MediaPlayer mediaPlayer;
    /**
     * Set to 1 in onCreate before the first page is shown; Back never lowers it below 1 and Next
     * never raises it above 9.
     */
    int numFragment = 0;
    ProgressBar V_Progreso_niv02_Ficha03;
    TextView V_tv_Prog_niv02_Ficha03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v__nivel02__actividad03);

        V_fragmento_NIV02_ficha03 = (FrameLayout)findViewById(R.id.V_fragmento_NIV02_ficha03);

        numFragment = 1;
        V_Progreso_niv02_Ficha03 = (ProgressBar)findViewById(R.id.V_Progreso_niv02_Ficha03);
        V_tv_Prog_niv02_Ficha03 = (TextView) findViewById(R.id.V_tv_Prog_niv02_Ficha03);

        btnInicio_V_Niv02Fic03 = (Button)findViewById(R.id.btnInicio_V_Niv02Fic03);
        btnAnterior_V_Niv02Fic03 = (Button)findViewById(R.id.btnAnterior_V_Niv02Fic03);
        btnSiguiente_V_Niv02Fic031 = (Button)findViewById(R.id.btnSiguiente_V_Niv02Fic031);

        btnInicio_V_Niv02Fic03.setOnClickListener(this);
        btnAnterior_V_Niv02Fic03.setOnClickListener(this);
        btnSiguiente_V_Niv02Fic031.setOnClickListener(this);

        // Created before the first setFragment call, so the music already plays on the intro page;
        // every lifecycle callback below reuses this same player until onDestroy releases it.
        mediaPlayer = MediaPlayer.create(this,R.raw.musica_fondo_quiz);
        mediaPlayer.start();

        setFragment(numFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnInicio_V_Niv02Fic03:
                // Home stops the music and finishes this screen, so the system Back key on the
                // list does not return to this worksheet.
                mediaPlayer.stop();
                startActivity(new Intent(this, V_Nivel02_ListaActividades.class));
                finish();
                break;
            case R.id.btnAnterior_V_Niv02Fic03:
                // On the intro, Back reloads a fresh intro page instead of taking numFragment
                // below 1.
                if(numFragment <= 1){
                    setFragment(1);
                }else{
                    numFragment--;
                    setFragment(numFragment);
                }
                break;
            case R.id.btnSiguiente_V_Niv02Fic031:
                // Once the completion page (9) is shown, Next does nothing, and its button is
                // hidden there anyway.
                if(numFragment < 9){
                    numFragment++;
                    setFragment(numFragment);
                }
                break;
        }
    }

    private void setFragment(int numero_fragment){
        // Every call builds a new fragment instance, so a page revisited with Back starts fresh
        // rather than in the state it was left in.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch(numero_fragment){
            case 1:
                // The intro and the first question both show 0%, so stepping Back from page 3 to
                // page 2 drops the bar from 14% to 0%.
                V_Progreso_niv02_Ficha03.setProgress(0);
                V_tv_Prog_niv02_Ficha03.setText("0%");
                transaction.replace(R.id.V_fragmento_NIV02_ficha03, new V_Nivel02_ficha03_intro());
                transaction.commit();
                break;
            case 2:
                V_Progreso_niv02_Ficha03.setProgress(0);
                V_tv_Prog_niv02_Ficha03.setText("0%");
                transaction.replace(R.id.V_fragmento_NIV02_ficha03, new V_Nivel02_ficha03_preg01());
                transaction.commit();
                break;
            case 3:
                transaction.replace(R.id.V_fragmento_NIV02_ficha03, new V_Nivel02_ficha03_preg02());
                transaction.commit();
                // Pages 3 to 9 pass numFragment minus 2 as the index: page 3 gives 100 * 1 / 7 =
                // 14%, and page 8 gives 100 * 6 / 7 = 85%.
                V_CalcularProgreso(1);
                break;
            case 4:
                transaction.replace(R.id.V_fragmento_NIV02_ficha03, new V_Nivel02_ficha03_preg03());
                transaction.commit();
                V_CalcularProgreso(2);
                break;
            case 5:
                transaction.replace(R.id.V_fragmento_NIV02_ficha03, new V_Nivel02_ficha03_preg04());
                transaction.commit();
                V_CalcularProgreso(3);
                break;
            case 6:
                transaction.replace(R.id.V_fragmento_NIV02_ficha03, new V_Nivel02_ficha03_preg05());
                transaction.commit();
                V_CalcularProgreso(4);
                break;
            case 7:
                transaction.replace(R.id.V_fragmento_NIV02_ficha03, new V_Nivel02_ficha03_preg06());
                transaction.commit();
                V_CalcularProgreso(5);
                break;
            case 8:
                transaction.replace(R.id.V_fragmento_NIV02_ficha03, new V_Nivel02_ficha03_preg07());
                transaction.commit();
                V_CalcularProgreso(6);
                break;
            case 9:
                transaction.replace(R.id.V_fragmento_NIV02_ficha03, new V_Nivel02_ficha04_complet());
                transaction.commit();
                // Hiding Back and Next leaves Home as the only way out; nothing in this class
                // makes them visible again, so the completion page is final for this activity
                // instance.
                btnAnterior_V_Niv02Fic03.setVisibility(View.GONE);
                btnSiguiente_V_Niv02Fic031.setVisibility(View.GONE);
                V_CalcularProgreso(7);
                break;
        }
    }

    /**
     * Index 1 is the second question; the completion page (7) gives 100.
     */
    private void V_CalcularProgreso(int index){
        int progreso;
        // Integer division truncates, so the steps read 14, 28, 42, 57, 71, 85 and exactly 100 at
        // index 7. Multiplying before dividing matters: 100 / 7 * index would give multiples of 14
        // and end at 98.
        progreso = ( 100 * index )/7;
        V_Progreso_niv02_Ficha03.setProgress(progreso);
        V_tv_Prog_niv02_Ficha03.setText(String.valueOf(progreso)+"%");
    }

    @Override
    protected void onStop() {
        super.onStop();
        mediaPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the music each time the activity comes to the foreground, including the first
        // resume right after onCreate has already started it.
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
        mediaPlayer.release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applying the flags again on every focus gain brings back full screen after something,
        // such as the user revealing the bars, has cleared them.
        if (hasFocus)
            hideSystemUI();
    }

    private void hideSystemUI()
    {
        // The LAYOUT flags lay the content out as if the bars were absent, so it does not jump
        // when they hide or show; IMMERSIVE keeps the bars hidden on touches and brings them back
        // only on an edge swipe.
        final int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;

        getWindow().getDecorView().setSystemUiVisibility(ui);
    }
}
