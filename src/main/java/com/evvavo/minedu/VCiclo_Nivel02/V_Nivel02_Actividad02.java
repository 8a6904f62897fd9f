/*
 * Shows a second worksheet as an intro, six question screens and a completion page in one frame
 * layout, moved through by Home, Previous and Next. numFragment is the only navigation state:
 * onClick keeps it within 1 to 8, and setFragment maps each value to a fragment and a progress
 * value. Question 3 occupies two steps, 4 and 5. Looping music follows the activity lifecycle, and
 * the window re-enters immersive mode whenever it regains focus.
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
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC02_Preguntas.V_Nivel02_ficha02_intro;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC02_Preguntas.V_Nivel02_ficha02_preg01;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC02_Preguntas.V_Nivel02_ficha02_preg02;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC02_Preguntas.V_Nivel02_ficha02_preg03_01;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC02_Preguntas.V_Nivel02_ficha02_preg03_02;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC02_Preguntas.V_Nivel02_ficha02_preg04;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC02_Preguntas.V_Nivel02_ficha02_preg05;
import com.evvavo.minedu.VCiclo_Nivel02.V_N02AC04_Preguntas.V_Nivel02_ficha04_complet;

/**
 * Steps through the intro, the 6 questions of this worksheet and the level's completion page
 * in one frame layout (numFragment 1 to 8).
 */
public class V_Nivel02_Actividad02 extends AppCompatActivity implements View.OnClickListener,
        V_Nivel02_ficha02_intro.OnFragmentInteractionListener,
        V_Nivel02_ficha02_preg03_01.OnFragmentInteractionListener,
        V_Nivel02_ficha02_preg03_02.OnFragmentInteractionListener,
        V_Nivel02_ficha02_preg04.OnFragmentInteractionListener,
        V_Nivel02_ficha02_preg05.OnFragmentInteractionListener,
        V_Nivel02_ficha04_complet.OnFragmentInteractionListener {
    FrameLayout V_fragmento_NIV02_ficha02;
    Button btnInicio_V_Niv02Fic02, btnAnterior_V_Niv02Fic02, btnSiguiente_V_Niv02Fic02;
    MediaPlayer mediaPlayer;
    /**
     * Step index from 1, the intro, to 8, the completion page; onCreate sets it to 1 before the
     * first setFragment.
     */
    int numFragment = 0;
    ProgressBar V_Progreso_niv02_Ficha02;
    TextView V_tv_Prog_niv02_Ficha02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v__nivel02__actividad02);

        V_fragmento_NIV02_ficha02 = (FrameLayout)findViewById(R.id.V_fragmento_NIV02_ficha02);

        numFragment = 1;
        V_Progreso_niv02_Ficha02 = (ProgressBar)findViewById(R.id.V_Progreso_niv02_Ficha02);
        V_tv_Prog_niv02_Ficha02 = (TextView) findViewById(R.id.V_tv_Prog_niv02_Ficha02);

        btnInicio_V_Niv02Fic02 = (Button)findViewById(R.id.btnInicio_V_Niv02Fic02);
        btnAnterior_V_Niv02Fic02 = (Button)findViewById(R.id.btnAnterior_V_Niv02Fic02);
        btnSiguiente_V_Niv02Fic02 = (Button)findViewById(R.id.btnSiguiente_V_Niv02Fic02);

        btnInicio_V_Niv02Fic02.setOnClickListener(this);
        btnAnterior_V_Niv02Fic02.setOnClickListener(this);
        btnSiguiente_V_Niv02Fic02.setOnClickListener(this);

        // Created once here and released in onDestroy; the lifecycle callbacks below only pause
        // and start it.
        mediaPlayer = MediaPlayer.create(this,R.raw.musica_fondo_quiz);
        mediaPlayer.start();

        setFragment(numFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnInicio_V_Niv02Fic02:
                // Leaving through Home stops the music and finishes this activity after opening
                // the activity list.
                mediaPlayer.stop();
                startActivity(new Intent(this, V_Nivel02_ListaActividades.class));
                finish();
                break;
            case R.id.btnAnterior_V_Niv02Fic02:
                // Previous never goes below step 1; at the intro it replaces the intro with a new
                // instance.
                if(numFragment <= 1){
                    setFragment(1);
                }else{
                    numFragment--;
                    setFragment(numFragment);
                }
                break;
            case R.id.btnSiguiente_V_Niv02Fic02:
                // Steps stop at 8; Next at that point would do nothing, and it is hidden there
                // anyway.
                if(numFragment < 8){
                    numFragment++;
                    setFragment(numFragment);
                }
                break;
        }
    }

    private void setFragment(int numero_fragment){
        // replace swaps out the fragment currently in the frame, so only one step is attached at a
        // time.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch(numero_fragment){
            case 1:
                V_Progreso_niv02_Ficha02.setProgress(0);
                V_tv_Prog_niv02_Ficha02.setText("0%");
                transaction.replace(R.id.V_fragmento_NIV02_ficha02, new V_Nivel02_ficha02_intro());
                transaction.commit();
                break;
            case 2:
                // Entering the first question shows 0%, the same as the intro.
                V_Progreso_niv02_Ficha02.setProgress(0);
                V_tv_Prog_niv02_Ficha02.setText("0%");
                transaction.replace(R.id.V_fragmento_NIV02_ficha02, new V_Nivel02_ficha02_preg01());
                transaction.commit();
                break;
            case 3:
                transaction.replace(R.id.V_fragmento_NIV02_ficha02, new V_Nivel02_ficha02_preg02());
                transaction.commit();
                V_CalcularProgreso(1);
                break;
            case 4:
                // The two parts of question 3 take separate steps, 4 and 5, and each counts toward
                // the progress.
                transaction.replace(R.id.V_fragmento_NIV02_ficha02, new V_Nivel02_ficha02_preg03_01());
                transaction.commit();
                V_CalcularProgreso(2);
                break;
            case 5:
                transaction.replace(R.id.V_fragmento_NIV02_ficha02, new V_Nivel02_ficha02_preg03_02());
                transaction.commit();
                V_CalcularProgreso(3);
                break;
            case 6:
                transaction.replace(R.id.V_fragmento_NIV02_ficha02, new V_Nivel02_ficha02_preg04());
                transaction.commit();
                V_CalcularProgreso(4);
                break;
            case 7:
                transaction.replace(R.id.V_fragmento_NIV02_ficha02, new V_Nivel02_ficha02_preg05());
                transaction.commit();
                V_CalcularProgreso(5);
                break;
            case 8:
                transaction.replace(R.id.V_fragmento_NIV02_ficha02, new V_Nivel02_ficha04_complet());
                transaction.commit();
                // From the completion page only Home leads out; the hidden buttons are not made
                // visible again in this class.
                btnAnterior_V_Niv02Fic02.setVisibility(View.GONE);
                btnSiguiente_V_Niv02Fic02.setVisibility(View.GONE);
                V_CalcularProgreso(6);
                break;
        }
    }

    /**
     * Index 1 is the second question; the completion page (6) gives 100.
     */
    private void V_CalcularProgreso(int index){
        int progreso;
        // Truncating division over six screens: steps 3 to 8 give 16, 33, 50, 66, 83 and 100
        // percent.
        progreso = ( 100 * index )/6;
        V_Progreso_niv02_Ficha02.setProgress(progreso);
        V_tv_Prog_niv02_Ficha02.setText(String.valueOf(progreso)+"%");
    }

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
        // onPause and onStop both pause the player, so either path silences the music.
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
        // Focus returns after dialogs or swipes that may show the system bars, so they are hidden
        // again.
        if (hasFocus)
            hideSystemUI();
    }

    private void hideSystemUI()
    {
        final int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;

        // Applies the combined flags to the decor view: bars hidden, content laid out full-screen
        // and stable, and immersive until the user swipes.
        getWindow().getDecorView().setSystemUiVisibility(ui);
    }
}
