/*
 * Runs the first worksheet of level one as a series of fragment screens. The screens are shown one
 * at a time in a single container, with background music and an immersive full-screen window.
 * numFragment starts at 1 and changes only through the Previous and Next buttons, which pass it to
 * setFragment. setFragment swaps in the screen for that position and refreshes the progress bar
 * and its percentage label. The completion screen hides both navigation buttons, so from there the
 * home button is the only way out.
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

public class V_Nivel01_Actividad01 extends AppCompatActivity implements View.OnClickListener,
        V_Nivel01_ficha01_intro.OnFragmentInteractionListener,
        V_Nivel01_ficha01_preg01.OnFragmentInteractionListener,
        V_Nivel01_ficha01_preg02.OnFragmentInteractionListener,
        V_Nivel01_ficha01_preg03.OnFragmentInteractionListener,
        V_Nivel01_ficha01_preg04.OnFragmentInteractionListener,
        V_Nivel01_ficha01_preg05.OnFragmentInteractionListener,
        V_Nivel01_ficha01_preg06.OnFragmentInteractionListener,
        V_Nivel01_ficha01_preg07.OnFragmentInteractionListener,
        V_Nivel01_ficha01_complet.OnFragmentInteractionListener {

    FrameLayout V_fragmento_ficha01;
    Button V_btnAnteriorFicha01,V_btnSiguienteFicha01,V_btnInicioNivel01;
    //VIEW PARA EL PROGRESO
    ProgressBar V_ProgresoFicha01;
    TextView V_tv_ProgresoFicha01;

    /**
     * Current screen position as setFragment reads it: 1 is the intro, 2 to 8 are preg01 to
     * preg07, and 9 is the completion screen.
     */
    int numFragment=0;
    MediaPlayer mediaPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v__nivel01__actividad01);

        V_fragmento_ficha01=(FrameLayout)findViewById(R.id.V_fragmento_ficha01);
        // The position is not saved across recreation, so a recreated activity restarts here at
        // the intro with 0% progress, because onCreate ends with setFragment(numFragment).
        numFragment=1;

        V_btnAnteriorFicha01=(Button) findViewById(R.id.V_btnAnteriorFicha01);
        V_btnSiguienteFicha01=(Button) findViewById(R.id.V_btnSiguienteFicha01);
        V_btnInicioNivel01=(Button)findViewById(R.id.V_btnInicioNivel01);

        V_btnAnteriorFicha01.setOnClickListener(this);
        V_btnSiguienteFicha01.setOnClickListener(this);
        V_btnInicioNivel01.setOnClickListener(this);

        V_ProgresoFicha01=(ProgressBar) findViewById(R.id.V_ProgresoFicha01);
        V_tv_ProgresoFicha01=(TextView)findViewById(R.id.V_tv_ProgresoFicha01);

        //INICIALIZANDO LA MUSICA
        mediaPlayer=MediaPlayer.create(this,R.raw.musica_fondo_quiz);
        // The background music starts with the activity. onPause and onStop pause it, onResume
        // calls start(), and onDestroy releases it.
        mediaPlayer.start();
        //FRAGMENT
        setFragment(numFragment);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.V_btnInicioNivel01:
                // The music is stopped, not just paused, before the list opens. finish() removes
                // this worksheet from the back stack, and onDestroy then releases the player.
                mediaPlayer.stop();
                startActivity(new Intent(this,V_Nivel01_Lista_Actividades.class));
                finish();
                break;
            case R.id.V_btnAnteriorFicha01:
                // At the first position, Previous leaves numFragment at 1 but still calls
                // setFragment(1), which puts in a new intro instance and resets progress to 0%.
                if(numFragment<=1){
                    setFragment(1);
                }else{
                    numFragment--;
                    setFragment(numFragment);
                }
                break;
            case R.id.V_btnSiguienteFicha01:
                // Next moves one position per click and hands the new position to setFragment.
                if(numFragment<10){
                    numFragment++;
                    setFragment(numFragment);
                }
                break;
        }
    }

    /**
     * Every call creates a new fragment and replaces the container's content without adding to the
     * back stack. So the system Back key does not step between screens, and no state of an earlier
     * screen survives a return to it.
     */
    private void setFragment(int nFragment) {
        FragmentTransaction trfm;
        switch (nFragment) {
            case 1:
                V_ProgresoFicha01.setProgress(0);
                V_tv_ProgresoFicha01.setText("0%");
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha01, new V_Nivel01_ficha01_intro() );
                trfm.commit();
                break;
            case 2:
                V_ProgresoFicha01.setProgress(0);
                V_tv_ProgresoFicha01.setText("0%");
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha01, new V_Nivel01_ficha01_preg01() );
                trfm.commit();
                break;
            // From here on, the step given to V_CalcularProgreso is the position minus 2. So
            // preg01 shows 0%, preg02 shows one seventh, and the completion screen shows seven
            // sevenths.
            case 3:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha01, new V_Nivel01_ficha01_preg02() );
                trfm.commit();
                V_CalcularProgreso(1);
                break;
            case 4:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha01, new V_Nivel01_ficha01_preg03() );
                trfm.commit();
                V_CalcularProgreso(2);
                break;
            case 5:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha01, new V_Nivel01_ficha01_preg04() );
                trfm.commit();
                V_CalcularProgreso(3);
                break;
            case 6:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha01, new V_Nivel01_ficha01_preg05() );
                trfm.commit();
                V_CalcularProgreso(4);
                break;
            case 7:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha01, new V_Nivel01_ficha01_preg06() );
                trfm.commit();
                V_CalcularProgreso(5);
                break;
            case 8:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha01, new V_Nivel01_ficha01_preg07() );
                trfm.commit();
                V_CalcularProgreso(6);
                break;
            case 9:
                trfm = getSupportFragmentManager().beginTransaction();
                trfm.replace(R.id.V_fragmento_ficha01, new V_Nivel01_ficha01_complet() );
                trfm.commit();
                // Once set to GONE, the buttons are never made visible again in this class, so no
                // further Previous or Next click can reach onClick.
                V_btnAnteriorFicha01.setVisibility(View.GONE);
                V_btnSiguienteFicha01.setVisibility(View.GONE);
                V_CalcularProgreso(7);
                break;
        }
    }

    //METODO PARA CALCULAR EL PROGRESO DE DESPLAZAMIENTO
    private void V_CalcularProgreso(int tam){
        //PORCENTAJE = tam * 100 / 7; tam = posicion actual, 7 --> total de pasos
        int nPorcentaje=0;

        // Integer division truncates. tam 1 gives 100/7 = 14, tam 3 gives 300/7 = 42, and tam 7
        // gives exactly 100, so only the completion screen reaches 100%.
        nPorcentaje=tam*100/7;
        V_ProgresoFicha01.setProgress(nPorcentaje);
        V_tv_ProgresoFicha01.setText(String.valueOf(nPorcentaje)+"%");
    }
    @Override
    protected void onStop() {
        super.onStop();
        // onPause has normally paused the player already by the time onStop runs. The isPlaying
        // check makes this second pause a no-op in that case.
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        mediaPlayer.start();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFoucus){
        super.onWindowFocusChanged(hasFoucus);
        // With SYSTEM_UI_FLAG_IMMERSIVE, a swipe brings the system bars back and they stay until
        // the flags are set again. Reapplying them whenever focus returns hides them again.
        if(hasFoucus){
            hideSystemUI();
        }
    }
    private void hideSystemUI(){
        // The LAYOUT flags let the content draw under the bars without a relayout when they appear
        // or vanish. HIDE_NAVIGATION and FULLSCREEN actually hide the navigation and status bars.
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

}
