/*
 * Shows five planet fragments one at a time in the V_fragmento container and reports the student's
 * overall progress as a percentage. numFragment holds the current planet, from 1 to 5; the
 * previous and next buttons step it and call setFragment, which swaps in a fresh fragment
 * instance. On creation, the profile image is chosen from the stored PERSONAJE value.
 * CalcularProgreso then has VerificarActividades count the finished items in the student's
 * v_alumno_fichas_estado row and divides that count by V_numFichas. A MediaPlayer for the
 * background track is created here and released in onDestroy.
 */
package com.evvavo.minedu;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.VCiclo.V_ciclo_planeta01;
import com.evvavo.minedu.VCiclo.V_ciclo_planeta02;
import com.evvavo.minedu.VCiclo.V_ciclo_planeta03;
import com.evvavo.minedu.VCiclo.V_ciclo_planeta04;
import com.evvavo.minedu.VCiclo.V_ciclo_planeta05;

/**
 * Implements the OnFragmentInteractionListener interface of each of the five planet fragments,
 * alongside the click listener.
 */
public class V_ciclo_niveles extends AppCompatActivity implements View.OnClickListener,V_ciclo_planeta01.OnFragmentInteractionListener,V_ciclo_planeta02.OnFragmentInteractionListener,V_ciclo_planeta03.OnFragmentInteractionListener,V_ciclo_planeta04.OnFragmentInteractionListener,V_ciclo_planeta05.OnFragmentInteractionListener{

    Button V_btnAnteriorNivel,V_btnSiguienteNivel,V_btnCerrar;
    MediaPlayer V_mediaPlayer;
    ImageView V_imgPerfil;
    ProgressBar V_ProgresoGeneral;
    TextView V_tv_ProgresoGeneral;
    int V_progreso=0;
    /**
     * Counts the columns equal to 1 that VerificarActividades finds. It is only ever added to, so
     * each call adds onto any earlier count.
     */
    int V_contFichasOK = 0;
    /**
     * Denominator of the percentage. With integer division, 8 completed items give (8*100)/32 =
     * 25.
     */
    int V_numFichas = 32;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v_ciclo_niveles);

        V_btnAnteriorNivel = (Button) findViewById(R.id.V_btnAnteriorNivel);
        V_btnSiguienteNivel = (Button) findViewById(R.id.V_btnSiguienteNivel);
        V_btnCerrar = (Button) findViewById(R.id.V_btnCerrar);

        V_btnAnteriorNivel.setOnClickListener(this);
        V_btnSiguienteNivel.setOnClickListener(this);
        V_btnCerrar.setOnClickListener(this);

        V_ProgresoGeneral = (ProgressBar)findViewById(R.id.V_ProgresoGeneral);
        V_tv_ProgresoGeneral = (TextView)findViewById(R.id.V_tv_ProgresoGeneral);



        Preferencias preferencias  = new Preferencias(getBaseContext());
        V_imgPerfil = (ImageView) findViewById(R.id.V_imgPerfil);

        // Only the exact text "0", which Selecion_personaje stores for btnPersonajeMujer, selects
        // perfil1; any other value shows perfil2.
        if(preferencias.getPERSONAJE().equals("0")){
            V_imgPerfil.setImageResource(R.drawable.perfil1);
        }else{
            V_imgPerfil.setImageResource(R.drawable.perfil2);
        }

        // numFragment is declared further down with the initializer 0. Field initializers run at
        // construction, before onCreate, so this assignment sets the value the buttons start from.
        numFragment = 1;
        setFragment(1);
        // MediaPlayer.create returns null when the resource cannot be prepared, which is why
        // onDestroy checks for null.
        V_mediaPlayer = MediaPlayer.create(this, R.raw.musica_fondo);

        CalcularProgreso();
    }

    @Override
    protected void onDestroy() {
        // Releasing frees the player's native resources, and setting the field to null stops a
        // second release from being attempted.
        if (V_mediaPlayer != null) {
            V_mediaPlayer.release();
            V_mediaPlayer = null;
        }
        super.onDestroy();
    }
    /**
     * Index of the planet currently shown, kept within 1 to 5 by onClick.
     */
    int numFragment = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.V_btnCerrar:
                     finish();
                break;
            case R.id.V_btnAnteriorNivel:
                 // At the first planet this re-creates planet 1 instead of moving. Otherwise the
                 // pre-decrement updates the field before the call, so from 3 the field becomes 2
                 // and planet 2 is shown.
                 if(numFragment<=1){
                    setFragment(1);
                }else{
                     setFragment(--numFragment);
                 }
                break;
            case R.id.V_btnSiguienteNivel:
                // Mirrors the previous case: at 5 the last planet is rebuilt. Otherwise the
                // pre-increment updates the field first, so from 4 it becomes 5 and planet 5 is
                // shown.
                if(numFragment>=5){
                    setFragment(5);
                }else{
                    setFragment(++numFragment);
                }

                break;
        }
    }

    /**
     * Each call builds a new fragment, and replace removes whatever V_fragmento holds, so no
     * fragment instance is reused across navigation. A value outside 1 to 5 begins a transaction
     * that is never committed and leaves the view unchanged.
     */
    private void setFragment(int idPlaneta) {
        FragmentTransaction fragmentTransaction= getSupportFragmentManager().beginTransaction();
        switch (idPlaneta){
            case 1:
                V_ciclo_planeta01 fragmento01=new V_ciclo_planeta01();
                fragmentTransaction.replace(R.id.V_fragmento, fragmento01);
                fragmentTransaction.commit();
                break;
            case 2:
                V_ciclo_planeta02 fragmento02=new V_ciclo_planeta02();
                fragmentTransaction.replace(R.id.V_fragmento, fragmento02);
                fragmentTransaction.commit();
                break;
            case 3:
                V_ciclo_planeta03 fragmento03=new V_ciclo_planeta03();
                fragmentTransaction.replace(R.id.V_fragmento, fragmento03);
                fragmentTransaction.commit();
                break;
            case 4:
                V_ciclo_planeta04 fragmento04=new V_ciclo_planeta04();
                fragmentTransaction.replace(R.id.V_fragmento, fragmento04);
                fragmentTransaction.commit();
                break;
            case 5:
                V_ciclo_planeta05 fragmento05=new V_ciclo_planeta05();
                fragmentTransaction.replace(R.id.V_fragmento, fragmento05);
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * Relies on VerificarActividades to fill V_contFichasOK first. Both branches show 0% when
     * nothing is complete.
     */
    private  void CalcularProgreso(){
        VerificarActividades();

        if(V_contFichasOK > 0){
            // Integer arithmetic truncates, so 3 completed items give 300/32 = 9 rather than
            // 9.375.
            V_progreso=( V_contFichasOK *100)/V_numFichas;
            V_ProgresoGeneral.setProgress(V_progreso);
            V_tv_ProgresoGeneral.setText(String.valueOf(V_progreso) + "%");
        }else {
            V_progreso= 0;
            V_ProgresoGeneral.setProgress(0);
            V_tv_ProgresoGeneral.setText(String.valueOf(V_progreso) + "%");
        }
    }

    private void VerificarActividades(){



        Preferencias preferencias  = new Preferencias(getBaseContext());
        String idAlumno = preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin = new ListSQLiteHelper(V_ciclo_niveles.this, "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();

        // Because the query uses SELECT * and reads by position, the counted columns follow the
        // view's column order; column 0 is not counted.
        Cursor filaFichas = db.rawQuery("SELECT * FROM  v_alumno_fichas_estado where id_alumno=?" , new String[]{String.valueOf(idAlumno)});

        // Only the first returned row is read. With no row, the counter stays unchanged and the
        // bar shows 0% on the first run.
        if(filaFichas.moveToFirst())
        {

            // Each of columns 1 through 8 adds one only when its value is exactly 1, so a single
            // row contributes between 0 and 8.
            if(filaFichas.getInt(1)==1) {
                V_contFichasOK++;
            }
            if(filaFichas.getInt(2)==1) {
                V_contFichasOK++;
            }
            if(filaFichas.getInt(3)==1) {
                V_contFichasOK++;
            }
            if(filaFichas.getInt(4)==1) {
                V_contFichasOK++;
            }
            if(filaFichas.getInt(5)==1) {
                V_contFichasOK++;
            }
            if(filaFichas.getInt(6)==1) {
                V_contFichasOK++;
            }
            if(filaFichas.getInt(7)==1) {
                V_contFichasOK++;
            }
            if(filaFichas.getInt(8)==1) {
                V_contFichasOK++;
            }
        }

        // The cursor is closed before the helper, and closing the helper also closes the database
        // it opened.
        filaFichas.close();
        admin.close();
    }

    /**
     * Re-applies immersive mode whenever focus comes back, because the non-sticky flag leaves the
     * bars shown after the user reveals them.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        // Enables regular immersive mode.
        // For "lean back" mode, remove SYSTEM_UI_FLAG_IMMERSIVE.
        // Or for "sticky immersive," replace it with SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        // Coloca el contenido debajo de las barras del sistema
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        //Esconde la barra de navegación y la barra de estado
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    // Shows the system bars by removing all the flags
// except for the ones that make the content appear under the system bars.
    private void showSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

}
