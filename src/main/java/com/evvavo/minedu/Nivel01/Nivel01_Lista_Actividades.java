/*
 * Shows the level 1 menu with two activity buttons and a back button. onCreate looks up the views,
 * then reads the local SQLite database administracion twice. The first read sets the level title
 * for the user's chosen language from niveles_text_idioma. The second picks a background for each
 * activity button from the student's row in iv_alumno_fichas_estado. Every click starts its target
 * screen and finishes this one.
 */
package com.evvavo.minedu.Nivel01;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Niveles;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

public class Nivel01_Lista_Actividades extends AppCompatActivity implements View.OnClickListener{
    Button btnActividad01, btnActividad02, btnListaNivel1Atras;
    TextView tv_NomNives_ListaActi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nivel01__lista__actividades);


        btnListaNivel1Atras= findViewById(R.id.btnListaNivel1Atras);
        btnActividad01=findViewById(R.id.btnActividad01);
        btnActividad02=findViewById(R.id.btnActividad02);
        btnListaNivel1Atras.setOnClickListener(this);
        btnActividad01.setOnClickListener(this);
        btnActividad02.setOnClickListener(this);
        tv_NomNives_ListaActi=findViewById(R.id.tv_NomNives_ListaActi);

        // Both database reads run after the view lookups because they write into the title and the
        // buttons; if a query returns no row, the view keeps whatever the layout defines.
        CargarTextoIdioma();
        Verificar_Fichas_Nivel01();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bars are hidden again each time the window regains focus, since they can return
        // after a dialog or a task switch.
        if(hasFocus)
            hideSystemUI();
    }
    /**
     * Hides the status and navigation bars in immersive mode, with layout flags that keep the
     * content fixed when the bars are revealed.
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
     * Keeps only the layout flags, so the bars can show while the layout stays full screen.
     */
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
    /**
     * Each case finishes this menu after starting its target, so the menu is rebuilt, and its
     * database reads run again, the next time it is opened.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnActividad01:
                startActivity(new Intent(Nivel01_Lista_Actividades.this,Nivel01_Actividad01.class));
                finish();
                break;
            case R.id.btnActividad02:
                startActivity(new Intent(Nivel01_Lista_Actividades.this,Nivel01_Actividad02.class));
                finish();
                break;
            case R.id.btnListaNivel1Atras:
                startActivity(new Intent(Nivel01_Lista_Actividades.this,Niveles.class));
                finish();
                break;
        }
    }
    /**
     * Opens the administracion database at version 1 through the helper and queries the row for
     * the stored language id and level 1. Only the first row's third column (index 2) is used as
     * the title, and the cursor and helper are closed before the method returns.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getBaseContext());

        //Si existe el nivel, se carga el nombre de ella
        ListSQLiteHelper conn =new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // Column index 2 is positional, so this depends on the column order of
        // niveles_text_idioma; the language id is bound as a parameter rather than joined into the
        // SQL.
        Cursor registro= db.rawQuery("SELECT * FROM  niveles_text_idioma where id_idioma=? AND num_nivel='1'",new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (registro.moveToFirst()){
            tv_NomNives_ListaActi.setText(registro.getString(2));
        }
        registro.close();
        conn.close();
    }
    /**
     * Reads the student's first row in iv_alumno_fichas_estado: column 1 drives the first activity
     * button and column 2 the second. A value of 0 selects animate_button and any other value
     * selects animate_btnnull; when there is no row, both buttons keep their layout background.
     */
    private void Verificar_Fichas_Nivel01(){
        Preferencias preferencias = new Preferencias(getBaseContext());
        String ID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn =new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // ID is already a String, so String.valueOf passes it through; if it is null, this
        // overload yields the text "null", which is bound and matched literally.
        Cursor registro= db.rawQuery("SELECT * FROM  iv_alumno_fichas_estado where id_alumno=?",new String[]{String.valueOf(ID)});
        if (registro.moveToFirst()){
            if(registro.getInt(1)==0){
                btnActividad01.setBackgroundResource(R.drawable.animate_button);
            }
            else{
                btnActividad01.setBackgroundResource(R.drawable.animate_btnnull);
            }
            if(registro.getInt(2)==0){
                btnActividad02.setBackgroundResource(R.drawable.animate_button);
            }
            else{
                btnActividad02.setBackgroundResource(R.drawable.animate_btnnull);
            }

        }
        // The cursor and the connection are closed on every call, so each of the two methods opens
        // and closes its own helper.
        registro.close();
        conn.close();
    }

}
