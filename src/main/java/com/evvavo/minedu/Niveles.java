/*
 * Level map for cycle IV: shows one of five planet fragments at a time, stepped with previous and
 * next buttons, above a general progress bar. The progress comes from the logged-in student's row
 * in iv_alumno_fichas_estado, counting how many of its eight status columns equal 1 and turning
 * that count into a percentage of numFichas. The character image is chosen from the stored
 * character value. The fragment index, the ficha count and the percentage are fields shared by
 * onCreate, the click handler and the progress helpers.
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
import com.evvavo.minedu.Planetas.Planeta01;
import com.evvavo.minedu.Planetas.Planeta02;
import com.evvavo.minedu.Planetas.Planeta03;
import com.evvavo.minedu.Planetas.Planeta04;
import com.evvavo.minedu.Planetas.Planeta05;

public class Niveles extends AppCompatActivity implements View.OnClickListener, Planeta01.OnFragmentInteractionListener, Planeta02.OnFragmentInteractionListener, Planeta03.OnFragmentInteractionListener, Planeta04.OnFragmentInteractionListener, Planeta05.OnFragmentInteractionListener {

    Button btnAnteriorNivel,btnCerrar, btnSiguienteNivel;
    /**
     * Index of the planet fragment on screen, kept between 1 and 5 by onClick.
     */
    int numFragment;
    ImageView imgPerfil;

    MediaPlayer mediaPlayer;


    ProgressBar ProgresoGeneral;
    TextView tv_ProgresoGeneral;

    int progreso=0;
    /**
     * contFichasOK is only ever incremented, and CalcularProgreso runs once per onCreate, so each
     * new instance starts counting from 0; numFichas is the fixed divisor for the percentage.
     */
    int contFichasOK=0, numFichas=32;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_niveles);
        btnAnteriorNivel= (Button)findViewById(R.id.btnAnteriorNivel);
        btnSiguienteNivel =(Button)findViewById(R.id.btnSiguienteNivel);
        btnCerrar =(Button)findViewById(R.id.btnCerrar);

        btnAnteriorNivel.setOnClickListener(this);
        btnSiguienteNivel.setOnClickListener(this);
        btnCerrar.setOnClickListener(this);

        //Progreso general
        ProgresoGeneral= (ProgressBar)findViewById(R.id.ProgresoGeneral);
        tv_ProgresoGeneral= (TextView)findViewById(R.id.tv_ProgresoGeneral);

        Preferencias preferencias=new Preferencias(getBaseContext());
        imgPerfil=(ImageView)findViewById(R.id.imgPerfil);
        // Character "0" shows perfil1; any other value, including an empty one, shows perfil2.
        if(preferencias.getPERSONAJE().equals("0")){

            imgPerfil.setImageResource(R.drawable.perfil1);

        }
        else{
            imgPerfil.setImageResource(R.drawable.perfil2);
        }

        // Starts on the first planet; setFragment replaces whatever the container holds.
        numFragment=1;
        setFragment(numFragment);

        mediaPlayer= MediaPlayer.create(this, R.raw.musica_fondo);

        //Obtener Progreso General
        CalcularProgreso();

    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btnAnteriorNivel:
                    // Clamps at 1: pressing previous on the first planet re-shows planet 1 instead
                    // of moving to 0.
                    if(numFragment<=1)
                    {
                        numFragment=1;
                    }
                    else{
                        numFragment-=1;//restar
                    }
                    setFragment(numFragment);
                break;
            case R.id.btnSiguienteNivel:
                    // Clamps at 5 the same way at the upper end, so the index always has a
                    // matching case in setFragment.
                    if(numFragment>=5)
                    {
                        numFragment=5;
                    }
                    else{
                        numFragment+=1;//sumar
                    }
                    setFragment(numFragment);
                break;
            case R.id.btnCerrar:
                    finish();
                break;
        }

    }



    //Visualizar el Fragment
    private void setFragment(int i) {

        // A new transaction is begun on every call; each case replaces the fragment in
        // R.id.fragmento with a fresh instance and commits. An index outside 1 to 5 commits
        // nothing and the current fragment stays.
        FragmentTransaction fragmentTransaction =getSupportFragmentManager().beginTransaction();

        switch (i){
            case 1:
                fragmentTransaction.replace(R.id.fragmento, new Planeta01());
                fragmentTransaction.commit();
                break;
            case 2:
                fragmentTransaction.replace(R.id.fragmento, new Planeta02());
                fragmentTransaction.commit();
                break;
            case 3:
                fragmentTransaction.replace(R.id.fragmento, new Planeta03());
                fragmentTransaction.commit();
                break;
            case 4:
                fragmentTransaction.replace(R.id.fragmento, new Planeta04());
                fragmentTransaction.commit();
                break;
            case 5:
                fragmentTransaction.replace(R.id.fragmento, new Planeta05());
                fragmentTransaction.commit();
                break;
        }
    }

    private void CalcularProgreso(){
        // Fills contFichasOK from the database before the percentage is computed below.
        VerificarActividades();

        if(contFichasOK>0){
            // Integer division truncates: 5 completed fichas give 500/32 = 15 percent, and all
            // eight counted columns give 800/32 = 25 percent.
            progreso=((contFichasOK*100)/numFichas);
            ProgresoGeneral.setProgress(progreso);
            tv_ProgresoGeneral.setText(String.valueOf(progreso)+"%");

        }
        else{
            // With no completed ficha, or no progress row at all, the bar and label show 0%.
            progreso=0;
            ProgresoGeneral.setProgress(0);
            tv_ProgresoGeneral.setText(String.valueOf(progreso)+"%");
        }
    }

    private void VerificarActividades(){
        Preferencias preferencias=new Preferencias(getBaseContext());
        String user_id=preferencias.getUSUARIO_ID().toString();

        ListSQLiteHelper conn = new ListSQLiteHelper(this, "administracion", null, 1); //Bd

        SQLiteDatabase db = conn.getWritableDatabase();
        // Reads the student's progress row; the id is concatenated into the SQL text.
        Cursor c=db.rawQuery("SELECT * FROM  iv_alumno_fichas_estado where id_alumno='"+user_id+"'", null);

        // Only the first row is read, and columns 1 to 8 are the status flags; column 0 is not
        // counted. Each column equal to 1 adds one to contFichasOK, any other value adds nothing.
        if(c.moveToFirst()){
            if(c.getInt(1) == 1)
            {
                contFichasOK++;
            }
            if(c.getInt(2) == 1)
            {
                contFichasOK++;
            }

            if(c.getInt(3) == 1)
            {
                contFichasOK++;
            }

            if(c.getInt(4) == 1)
            {
                contFichasOK++;
            }

            if(c.getInt(5) == 1)
            {
                contFichasOK++;
            }

            if(c.getInt(6) == 1)
            {
                contFichasOK++;
            }

            if(c.getInt(7) == 1)
            {
                contFichasOK++;
            }

            if(c.getInt(8) == 1)
            {
                contFichasOK++;
            }


        }

        // Closes the cursor and the helper; the row is only read here, although a writable
        // database was opened.
        c.close();
        conn.close();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUI();
        }
    }


    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void showSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

}
