/*
 * Runs the second worksheet of level one as twelve fragment screens shown one at a time in one
 * container: an intro, preg01 to preg10, and a completion screen. numFragment holds the position
 * and changes only through the Previous and Next buttons. Each change calls setFragment, which
 * replaces the container's fragment and, from the third position on, updates the progress bar and
 * label through V_CalcularProgreso. Background music follows the activity lifecycle. The window is
 * kept in immersive full-screen mode whenever it has focus. On the completion screen both
 * navigation buttons disappear, leaving the home button, which stops the music and returns to the
 * activity list.
 */
package com.evvavo.minedu.VCiclo_Nivel01;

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
import com.evvavo.minedu.Validacion_temp;

public class V_Nivel01_Actividad02 extends AppCompatActivity implements View.OnClickListener,
        V_Nivel01_ficha02_intro.OnFragmentInteractionListener,
        V_Nivel01_ficha02_preg01.OnFragmentInteractionListener,
        V_Nivel01_ficha02_preg02.OnFragmentInteractionListener,
        V_Nivel01_ficha02_preg03.OnFragmentInteractionListener,
        V_Nivel01_ficha02_preg04.OnFragmentInteractionListener,
        V_Nivel01_ficha02_preg05.OnFragmentInteractionListener,
        V_Nivel01_ficha02_preg06.OnFragmentInteractionListener,
        V_Nivel01_ficha02_preg07.OnFragmentInteractionListener,
        V_Nivel01_ficha02_preg08.OnFragmentInteractionListener,
        V_Nivel01_ficha02_complet.OnFragmentInteractionListener,
        V_Nivel01_ficha02_preg09.OnFragmentInteractionListener,
        V_Nivel01_ficha02_preg10.OnFragmentInteractionListener {

    FrameLayout V_fragmento_ficha02;
    Button V_btnAnteriorFicha02,V_btnSiguienteFicha02,V_btnInicioNivel02;
    //VIEW PARA EL PROGRESO
    ProgressBar V_ProgresoFicha02;
    TextView V_tv_ProgresoFicha02;

    /**
     * Position read by setFragment, from 1 for the intro to 12 for the completion screen. Because
     * onCreate resets it to 1 and loads the intro, a recreated activity starts over.
     */
    int numFragment=0;
    MediaPlayer mediaPlayer;
    Validacion_temp objValid = new Validacion_temp();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v__nivel01__actividad02);

        V_fragmento_ficha02=(FrameLayout)findViewById(R.id.V_fragmento_ficha02);
        // Must be set before the setFragment(numFragment) call that ends onCreate, since that call
        // chooses the first screen from it.
        numFragment=1;

        V_btnAnteriorFicha02=(Button) findViewById(R.id.V_btnAnteriorFicha02);
        V_btnSiguienteFicha02=(Button) findViewById(R.id.V_btnSiguienteFicha02);
        V_btnInicioNivel02=(Button)findViewById(R.id.V_btnInicioNivel02);

        V_btnAnteriorFicha02.setOnClickListener(this);
        V_btnSiguienteFicha02.setOnClickListener(this);
        V_btnInicioNivel02.setOnClickListener(this);

        V_ProgresoFicha02=(ProgressBar) findViewById(R.id.V_ProgresoFicha02);
        V_tv_ProgresoFicha02=(TextView)findViewById(R.id.V_tv_ProgresoFicha02);

        //INICIALIZANDO LA MUSICA
        mediaPlayer=MediaPlayer.create(this,R.raw.musica_fondo_quiz);
        // The background music starts with the activity. onPause and onStop call pause() on it, and
        // onResume calls start().
        mediaPlayer.start();
        //FRAGMENT
        setFragment(numFragment);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.V_btnInicioNivel02:
                // The player is stopped before switching to the list. finish() drops this
                // worksheet from the back stack, after which onDestroy releases the player.
                mediaPlayer.stop();
                startActivity(new Intent(this,V_Nivel01_Lista_Actividades.class));
                finish();
                break;
            case R.id.V_btnAnteriorFicha02:
                // Previous never goes below 1. At the intro it calls setFragment(1) again, which
                // swaps in a new intro fragment and sets progress back to 0%.
                if(numFragment<=1){
                    setFragment(1);
                }else{
                    numFragment--;
                    setFragment(numFragment);
                }
                break;
            case R.id.V_btnSiguienteFicha02:
                // Each click advances exactly one position. On the completion screen the button is
                // GONE, so this case can no longer be reached there.
                if(numFragment<12){
                    numFragment++;
                    setFragment(numFragment);
                }
                break;
        }
    }

    /**
     * Every screen is a new fragment put in with replace and no back-stack entry. The system Back
     * key therefore leaves the activity instead of returning to the previous screen, and moving
     * back rebuilds that screen from scratch.
     */
    private void setFragment(int nFragment) {
        FragmentTransaction trfm;
        switch (nFragment) {
            case 1:
                V_ProgresoFicha02.setProgress(0);
                V_tv_ProgresoFicha02.setText("0%");
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha02, new V_Nivel01_ficha02_intro() );
                trfm.commit();
                break;
            // The intro and preg01 both show 0%. Counting starts at the third position.
            case 2:
                V_ProgresoFicha02.setProgress(0);
                V_tv_ProgresoFicha02.setText("0%");
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha02, new V_Nivel01_ficha02_preg01() );
                trfm.commit();
                break;
            // For positions 3 to 10, the value passed to V_CalcularProgreso is the position minus
            // 2. For example, position 5 (preg04) passes 3 and shows 300/9 = 33%.
            case 3:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha02, new V_Nivel01_ficha02_preg02() );
                trfm.commit();
                V_CalcularProgreso(1);
                break;
            case 4:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha02, new V_Nivel01_ficha02_preg03() );
                trfm.commit();
                V_CalcularProgreso(2);
                break;
            case 5:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha02, new V_Nivel01_ficha02_preg04() );
                trfm.commit();
                V_CalcularProgreso(3);
                break;
            case 6:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha02, new V_Nivel01_ficha02_preg05() );
                trfm.commit();
                V_CalcularProgreso(4);
                break;
            case 7:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha02, new V_Nivel01_ficha02_preg06() );
                trfm.commit();
                V_CalcularProgreso(5);
                break;
            case 8:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha02, new V_Nivel01_ficha02_preg07() );
                trfm.commit();
                V_CalcularProgreso(6);
                break;
            case 9:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha02, new V_Nivel01_ficha02_preg08() );
                trfm.commit();
                V_CalcularProgreso(7);
                break;
            case 10:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha02, new V_Nivel01_ficha02_preg09() );
                trfm.commit();
                V_CalcularProgreso(8);
                break;
            case 11:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha02, new V_Nivel01_ficha02_preg10() );
                trfm.commit();
                V_CalcularProgreso(8);
                break;
            case 12:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha02, new V_Nivel01_ficha02_complet() );
                trfm.commit();
                // Hiding both buttons ends navigation for this run. Nothing in this class shows
                // them again, so only the home button remains.
                V_btnAnteriorFicha02.setVisibility(View.GONE);
                V_btnSiguienteFicha02.setVisibility(View.GONE);
                V_CalcularProgreso(9);
                break;
        }
    }

    //METODO PARA CALCULAR EL PROGRESO DE DESPLAZAMIENTO
    private void V_CalcularProgreso(int tam){
        //PORCENTAJE = tam * 100 / 9; tam = posicion actual, 9 --> total de pasos
        int nPorcentaje=0;

        // The division is integer and truncates. tam 1 shows 11%, tam 8 shows 800/9 = 88%, and
        // only tam 9 on the completion screen reaches 100%.
        nPorcentaje=tam*100/9;
        V_ProgresoFicha02.setProgress(nPorcentaje);
        V_tv_ProgresoFicha02.setText(String.valueOf(nPorcentaje)+"%");
    }
    @Override
    protected void onStop() {
        super.onStop();
        // onPause runs before onStop and has usually paused the player already. The isPlaying
        // guard makes this call a no-op then.
        if (mediaPlayer.isPlaying()) mediaPlayer.pause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release() the player cannot be used again. This is the last lifecycle callback of
        // the activity that touches it.
        mediaPlayer.release();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // start() is called on every resume, including the first one right after onCreate has
        // already started the music.
        mediaPlayer.start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer.isPlaying()) mediaPlayer.pause();

    }
    @Override
    public void onWindowFocusChanged(boolean hasFoucus){
        super.onWindowFocusChanged(hasFoucus);
        // With SYSTEM_UI_FLAG_IMMERSIVE, bars revealed by a swipe stay visible until the flags are
        // set again. Reapplying them each time the window regains focus hides them again.
        if(hasFoucus){
            hideSystemUI();
        }
    }
    private void hideSystemUI(){
        // The three LAYOUT flags keep the content laid out as if the bars were absent. The
        // HIDE_NAVIGATION and FULLSCREEN flags perform the actual hiding.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
        );
    }
    private void showSystemUI(){
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }
    public boolean Validar(boolean var){
        return  var;
    }
}
