/*
 * Runs one quiz as eight screens in a single fragment container: an intro, six questions and a
 * completion screen. The three buttons share onClick, which shifts the numFragment index, and
 * setFragment, which builds the matching fragment and redraws the progress bar and label. The
 * background music player lives from onCreate to onDestroy, pausing and resuming with the
 * activity. Immersive mode is reapplied each time the window regains focus.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evvavo.minedu.IV_Nivel02.IV_N02AC02_Preguntas.IV_Nivel02_ficha02_complet;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC02_Preguntas.IV_Nivel02_ficha02_intro;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC02_Preguntas.IV_Nivel02_ficha02_preg01;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC02_Preguntas.IV_Nivel02_ficha02_preg02;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC02_Preguntas.IV_Nivel02_ficha02_preg03;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC02_Preguntas.IV_Nivel02_ficha02_preg04;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC02_Preguntas.IV_Nivel02_ficha02_preg05;
import com.evvavo.minedu.IV_Nivel02.IV_N02AC02_Preguntas.IV_Nivel02_ficha02_preg06;
import com.evvavo.minedu.R;

public class IV_Nivel02_Actividad02 extends AppCompatActivity implements View.OnClickListener,
        IV_Nivel02_ficha02_intro.OnFragmentInteractionListener, IV_Nivel02_ficha02_preg01.OnFragmentInteractionListener,
        IV_Nivel02_ficha02_preg02.OnFragmentInteractionListener, IV_Nivel02_ficha02_preg03.OnFragmentInteractionListener,
        IV_Nivel02_ficha02_preg04.OnFragmentInteractionListener, IV_Nivel02_ficha02_preg05.OnFragmentInteractionListener,
        IV_Nivel02_ficha02_preg06.OnFragmentInteractionListener, IV_Nivel02_ficha02_complet.OnFragmentInteractionListener {

    FrameLayout IV_fragmento_NIV02_ficha02;
    /**
     * Current screen, from 1 (intro) through 8 (completion). setFragment receives it as an
     * argument and never writes it.
     */
    int numFragment = 0;
    Button btnInicio_IV_Niv02Fic02, btnAnterior_IV_Niv02Fic02, btnSiguiente_IV_Niv02Fic02;
    ProgressBar IV_Progreso_niv02_Ficha02;
    TextView IV_tv_Prog_niv02_Ficha02;
    /**
     * Created in onCreate and released in onDestroy; the lifecycle methods between them assume it
     * exists.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_v__nivel02__actividad02);

        IV_fragmento_NIV02_ficha02 = findViewById(R.id.IV_fragmento_NIV02_ficha02);
        // Must be set before the setFragment call below so the intro is shown first.
        numFragment = 1;

        IV_Progreso_niv02_Ficha02 = findViewById(R.id.IV_Progreso_niv02_Ficha02);
        IV_tv_Prog_niv02_Ficha02 = findViewById(R.id.IV_tv_Prog_niv02_Ficha02);

        btnInicio_IV_Niv02Fic02 = findViewById(R.id.btnInicio_IV_Niv02Fic02);
        btnAnterior_IV_Niv02Fic02 = findViewById(R.id.btnAnterior_IV_Niv02Fic02);
        btnSiguiente_IV_Niv02Fic02 = findViewById(R.id.btnSiguiente_IV_Niv02Fic02);

        btnInicio_IV_Niv02Fic02.setOnClickListener(this);
        btnAnterior_IV_Niv02Fic02.setOnClickListener(this);
        btnSiguiente_IV_Niv02Fic02.setOnClickListener(this);

        //Reproductor de música presentación
        mediaPlayer = MediaPlayer.create(this, R.raw.musica_fondo_quiz);

        mediaPlayer.start();
        setFragment(numFragment);
    }

    @Override
    public void onClick(View v) {
        // All three buttons share this listener, and the clicked view's id selects the branch.
        switch (v.getId()) {
            case R.id.btnInicio_IV_Niv02Fic02 :
                // Here the player is stopped rather than paused, and finish() then removes the
                // activity from the back stack, leaving onDestroy to release the player.
                mediaPlayer.stop();
                Intent intentMenu = new Intent(this, IV_Nivel02_ListaActividades.class);
                startActivity(intentMenu);
                finish();
                break;

            case R.id.btnAnterior_IV_Niv02Fic02:
                // Back never goes below the intro. At screen 1 it just rebuilds the intro and its
                // 0% progress.
                if (numFragment <= 1) {
                    setFragment(1);
                } else {
                    numFragment--;
                    setFragment(numFragment);
                }
                break;

            case R.id.btnSiguiente_IV_Niv02Fic02:
                // Next stops at 8. Reaching 8 shows the completion screen and hides Back and Next,
                // so only Start remains.
                if (numFragment < 8) {
                    numFragment++;
                    setFragment(numFragment);
                }
                break;
        }
    }

    /**
     * Replaces the container's fragment with a fresh one for the given screen, then updates the
     * progress. The parameter shadows the field, so numFragment is untouched here, and an argument
     * outside 1 to 8 changes nothing. Transactions skip the back stack, so navigation state is
     * held only in numFragment.
     */
    private void setFragment(int numFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction;

        switch (numFragment) {
            case 1:

                // The intro and question 1 both read 0% because no question has been passed yet.
                IV_Progreso_niv02_Ficha02.setProgress(0);
                IV_tv_Prog_niv02_Ficha02.setText(0 + "%");

                //Presentación de la Actividad
                fragmentTransaction = fragmentManager.beginTransaction();
                IV_Nivel02_ficha02_intro fragmenInicio = new IV_Nivel02_ficha02_intro();
                fragmentTransaction.replace(R.id.IV_fragmento_NIV02_ficha02, fragmenInicio);
                fragmentTransaction.commit();
                break;

            case 2:
                IV_Progreso_niv02_Ficha02.setProgress(0);
                IV_tv_Prog_niv02_Ficha02.setText(0 + "%");

                //Pregunta N°01
                fragmentTransaction = fragmentManager.beginTransaction();
                IV_Nivel02_ficha02_preg01 fragmentPregunta01 = new IV_Nivel02_ficha02_preg01();
                fragmentTransaction.replace(R.id.IV_fragmento_NIV02_ficha02, fragmentPregunta01);
                fragmentTransaction.commit();

                break;

            case 3:
                //Pregunta N°02
                fragmentTransaction = fragmentManager.beginTransaction();
                IV_Nivel02_ficha02_preg02 fragmentPregunta02 = new IV_Nivel02_ficha02_preg02();
                fragmentTransaction.replace(R.id.IV_fragmento_NIV02_ficha02, fragmentPregunta02);
                fragmentTransaction.commit();

                // A question shown on screen S reports S-2 passed questions out of 6, so question
                // 2 reports 1.
                V_CalcularProgreso(1);
                break;

            case 4:
                //Pregunta N°03
                fragmentTransaction = fragmentManager.beginTransaction();
                IV_Nivel02_ficha02_preg03 fragmentPregunta03 = new IV_Nivel02_ficha02_preg03();
                fragmentTransaction.replace(R.id.IV_fragmento_NIV02_ficha02, fragmentPregunta03);
                fragmentTransaction.commit();

                V_CalcularProgreso(2);
                break;

            case 5:
                //Pregunta N°04
                fragmentTransaction = fragmentManager.beginTransaction();
                IV_Nivel02_ficha02_preg04 fragmentPregunta04 = new IV_Nivel02_ficha02_preg04();
                fragmentTransaction.replace(R.id.IV_fragmento_NIV02_ficha02, fragmentPregunta04);
                fragmentTransaction.commit();

                V_CalcularProgreso(3);
                break;


            case 6:
                //Pregunta N°05
                fragmentTransaction = fragmentManager.beginTransaction();
                IV_Nivel02_ficha02_preg05 fragmentPregunta05 = new IV_Nivel02_ficha02_preg05();
                fragmentTransaction.replace(R.id.IV_fragmento_NIV02_ficha02, fragmentPregunta05);
                fragmentTransaction.commit();

                V_CalcularProgreso(4);
                break;

            case 7:
                //Pregunta N°06
                fragmentTransaction = fragmentManager.beginTransaction();
                IV_Nivel02_ficha02_preg06 fragmentPregunta06 = new IV_Nivel02_ficha02_preg06();
                fragmentTransaction.replace(R.id.IV_fragmento_NIV02_ficha02, fragmentPregunta06);
                fragmentTransaction.commit();

                V_CalcularProgreso(5);
                break;

            case 8:
                //Completaste tu Actividad
                fragmentTransaction = fragmentManager.beginTransaction();
                IV_Nivel02_ficha02_complet fragmentCompleto = new IV_Nivel02_ficha02_complet();
                fragmentTransaction.replace(R.id.IV_fragmento_NIV02_ficha02, fragmentCompleto);
                fragmentTransaction.commit();
                // With both navigation buttons gone, Start is the only way to leave the completion
                // screen.
                btnAnterior_IV_Niv02Fic02.setVisibility(View.GONE);
                btnSiguiente_IV_Niv02Fic02.setVisibility(View.GONE);

                // 6 of 6 gives 600 / 6 = 100%.
                V_CalcularProgreso(6);
                break;
        }
    }


    /**
     * Converts a count of passed questions out of 6 into a truncated whole percentage: 1 gives 16,
     * 2 gives 33, 3 gives 50, 5 gives 83 and 6 gives 100. The same number feeds the bar and the
     * label.
     */
    private void V_CalcularProgreso(int valor) {
        int x = valor * 100 / 6;
        IV_Progreso_niv02_Ficha02.setProgress(x);
        IV_tv_Prog_niv02_Ficha02.setText(String.valueOf(x) + "%");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Follows onPause, which has already paused the player, so the music stays silent while
        // the activity is not visible.
        mediaPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs just after onCreate, so start() is called again on the player that is already
        // playing.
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
        // After release the player must not be used again.
        mediaPlayer.release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Bars revealed by a swipe clear the non-sticky immersive flags, so they are set again
        // whenever focus returns.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        // Enables regular immersive mode.
        // For "lean back" mode, remove SYSTEM_UI_FLAG_IMMERSIVE.
        // Or for "sticky immersive," replace it with SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        View decorView = getWindow().getDecorView();

        // Draws content behind the status and navigation bars with a stable size and hides both
        // bars until the user swipes from an edge.
        decorView.setSystemUiVisibility( (View.SYSTEM_UI_FLAG_LAYOUT_STABLE  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |  View.SYSTEM_UI_FLAG_IMMERSIVE));
    }

    private void showSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
