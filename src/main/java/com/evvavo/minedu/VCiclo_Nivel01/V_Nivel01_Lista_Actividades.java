/*
 * Shows the activity list of level one. The title is loaded in the saved language, and each
 * worksheet button's background is chosen from the current student's saved worksheet state. Both
 * lookups run once in onCreate against the local database named administracion, after the views
 * they write to have been found. Each worksheet button opens its worksheet and finishes this
 * screen. The worksheets' home buttons start a new list, so both queries run again on every
 * return.
 */
package com.evvavo.minedu.VCiclo_Nivel01;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;
import com.evvavo.minedu.V_ciclo_niveles;

public class V_Nivel01_Lista_Actividades extends AppCompatActivity implements View.OnClickListener {

    Button V_btnListaNivel1Atras;
    Button V_btnActividad01;
    Button V_btnActividad02;
    TextView V_tv_NomNives_ListaActi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v__nivel01__lista__actividades);

        V_btnListaNivel1Atras=(Button)findViewById(R.id.V_btnListaNivel1Atras);
        V_btnActividad01=(Button) findViewById(R.id.V_btnActividad01);
        V_btnActividad02=(Button) findViewById(R.id.V_btnActividad02);
        V_btnListaNivel1Atras.setOnClickListener(this);
        V_btnActividad01.setOnClickListener(this);
        V_btnActividad02.setOnClickListener(this);

        V_tv_NomNives_ListaActi=(TextView)findViewById(R.id.V_tv_NomNives_ListaActi);
        // Both loaders write to the views looked up above, so these calls must stay after the
        // findViewById calls.
        CargarTextoIdioma();
        Verificar_Fichas_Nivel01();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.V_btnListaNivel1Atras:
                // Each destination finishes this list, so the list never stays on the back stack
                // under the screen it opened.
                startActivity(new Intent(this, V_ciclo_niveles.class));
                finish();
                break;
            case R.id.V_btnActividad01:
                startActivity(new Intent(this, V_Nivel01_Actividad01.class));
                finish();
                break;
            case R.id.V_btnActividad02:
                startActivity(new Intent(this, V_Nivel01_Actividad02.class));
                finish();
                break;
        }
    }
    private void CargarTextoIdioma(){
        Preferencias objPref= new Preferencias(getBaseContext());
        // String.valueOf turns a null language id into the text "null", so a missing preference
        // matches no row and the title keeps its layout text.
        String idIdioma=objPref.getIDIOMA();
        ListSQLiteHelper uscn= new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase dbv= uscn.getWritableDatabase();
        //CONSULTA DE LOS TEXTOS DE NIVEL USANDO EL IDIOMA GUARDADO
        Cursor cv= dbv.rawQuery("SELECT * FROM  v_niveles_text_idioma where id_idioma=?"
                +" AND num_nivel='1'",new String[]{String.valueOf(idIdioma)});
        // Only the first matching row is used. Its third column (index 2) becomes the level name.
        if(cv.moveToFirst()){
            V_tv_NomNives_ListaActi.setText(cv.getString(2));
        }
        cv.close();
        dbv.close();
    }

    private void Verificar_Fichas_Nivel01(){
        Preferencias objPref= new Preferencias(getBaseContext());
        // The state row is looked up by the student id stored in preferences.
        String idAlumno=objPref.getUSUARIO_ID();
        ListSQLiteHelper uscn= new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase dbv= uscn.getWritableDatabase();
        //CONSULTA DE ESTADO DE FICHA
        Cursor cv= dbv.rawQuery("SELECT * FROM  v_alumno_fichas_estado where id_alumno=?"
                ,new String[]{String.valueOf(idAlumno)});
        // Without a row for this student, both buttons keep the backgrounds set in the layout.
        if(cv.moveToFirst()){
            // Column 1 belongs to the first worksheet and column 2 to the second. A stored value
            // of 0 selects animate_button, and any other value selects animate_btnnull.
            if(cv.getInt(1)==0){
                V_btnActividad01.setBackgroundResource(R.drawable.animate_button);
            }else{
                V_btnActividad01.setBackgroundResource(R.drawable.animate_btnnull);
            }
            if(cv.getInt(2)==0){

                V_btnActividad02.setBackgroundResource(R.drawable.animate_button);
            }else{
                V_btnActividad02.setBackgroundResource(R.drawable.animate_btnnull);
            }

        }
        // The cursor is closed before its database. Each method opens its own connection and
        // closes it before returning.
        cv.close();
        dbv.close();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFoucus){
        super.onWindowFocusChanged(hasFoucus);
        // Hides the system bars again each time the window regains focus, because immersive mode
        // lets a swipe bring them back until the flags are reapplied.
        if(hasFoucus){
            hideSystemUI();
        }
    }
    private void hideSystemUI(){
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
