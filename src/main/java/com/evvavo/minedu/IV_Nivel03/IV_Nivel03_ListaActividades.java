/*
 * Builds the level-3 menu of seven activities plus a back button, titles it in the user's language
 * and marks each activity's progress. onCreate binds every button, then reads the level name and
 * the student's activity states from the local "administracion" SQLite database through
 * ListSQLiteHelper, using ids held in Preferencias. A tap goes through onClick, which opens the
 * chosen screen and finishes this one. Whenever the window regains focus the status and navigation
 * bars are hidden again.
 */
package com.evvavo.minedu.IV_Nivel03;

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

public class IV_Nivel03_ListaActividades extends AppCompatActivity implements View.OnClickListener {

    //----------------------------------------------------------------------------------------------
    // DECLARAMOS VARIABLES GLOBALES
    //----------------------------------------------------------------------------------------------
    TextView tv_IV_NomNiv03;
    /**
     * All eight buttons share this activity as their click listener; onClick tells them apart by
     * view id.
     */
    Button btnIV_Niv03_Atras, btnIV_Niv03_act01, btnIV_Niv03_act02, btnIV_Niv03_act03, btnIV_Niv03_act04, btnIV_Niv03_act05, btnIV_Niv03_act06, btnIV_Niv03_act07;
    /**
     * Reused by every onClick branch; it only lives until startActivity hands it off.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_v__nivel03__lista_actividades);

        tv_IV_NomNiv03=findViewById(R.id.tv_IV_NomNiv03);
        btnIV_Niv03_Atras = (Button) findViewById(R.id.btnIV_Niv03_Atras);
        btnIV_Niv03_act01 = (Button) findViewById(R.id.btnIV_Niv03_act01);
        btnIV_Niv03_act02 = (Button) findViewById(R.id.btnIV_Niv03_act02);
        btnIV_Niv03_act03 = (Button) findViewById(R.id.btnIV_Niv03_act03);
        btnIV_Niv03_act04 = (Button) findViewById(R.id.btnIV_Niv03_act04);
        btnIV_Niv03_act05 = (Button) findViewById(R.id.btnIV_Niv03_act05);
        btnIV_Niv03_act06 = (Button) findViewById(R.id.btnIV_Niv03_act06);
        btnIV_Niv03_act07 = (Button) findViewById(R.id.btnIV_Niv03_act07);

        btnIV_Niv03_Atras.setOnClickListener(this);
        btnIV_Niv03_act01.setOnClickListener(this);
        btnIV_Niv03_act02.setOnClickListener(this);
        btnIV_Niv03_act03.setOnClickListener(this);
        btnIV_Niv03_act04.setOnClickListener(this);
        btnIV_Niv03_act05.setOnClickListener(this);
        btnIV_Niv03_act06.setOnClickListener(this);
        btnIV_Niv03_act07.setOnClickListener(this);

        // Both loaders write into views, so they must run after the findViewById calls above or
        // they would hit null fields.
        CargarTextoIdioma();
        Verificar_Fichas_Nivel03();

    }

    @Override
    public void onClick(View v) {
        // Ids with no case fall through silently; only the eight buttons registered in onCreate
        // can reach here.
        switch (v.getId()) {
            case R.id.btnIV_Niv03_Atras:
                intent = new Intent(this, Niveles.class);
                startActivity(intent);
                // Finishing after each start removes this menu from the back stack, so leaving an
                // activity does not return here unless a screen opens the menu again.
                finish();
                break;

            case R.id.btnIV_Niv03_act01:
                intent = new Intent(this, IV_Nivel03_Actividad01.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btnIV_Niv03_act02:
                intent = new Intent(this, IV_Nivel03_Actividad02.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btnIV_Niv03_act03:
                intent = new Intent(this, IV_Nivel03_Actividad03.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btnIV_Niv03_act04:
                intent = new Intent(this, IV_Nivel03_Actividad04.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btnIV_Niv03_act05:
                intent = new Intent(this, IV_Nivel03_Actividad05.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btnIV_Niv03_act06:
                intent = new Intent(this, IV_Nivel03_Actividad06.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btnIV_Niv03_act07:
                intent = new Intent(this, IV_Nivel03_Actividad07.class);
                startActivity(intent);
                finish();
                break;
        }

    }

    /**
     * Paints each activity button by the logged-in student's state: a 0 in that activity's column
     * gets animate_button, any other value animate_btnnull.
     */
    private void Verificar_Fichas_Nivel03() {

        String id_usuario;
        Preferencias preferencias = new Preferencias(getBaseContext());
        id_usuario=preferencias.getUSUARIO_ID();

        // The helper opens the shared "administracion" database at version 1; the same name and
        // version are used again in CargarTextoIdioma.
        ListSQLiteHelper conn = new ListSQLiteHelper(this, "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // SELECT * makes the code depend on the table's column order, because the states below are
        // read by position, not by name.
        Cursor cursorAF = db.rawQuery("SELECT * FROM  iv_alumno_fichas_estado where id_alumno=?", new String[]{String.valueOf(id_usuario)});

        // With no row for this student the buttons keep the backgrounds set in the layout; with
        // several rows only the first is read.
        if (cursorAF.moveToFirst()) {
            // Columns 9 to 15 map in order to activities 1 to 7; for example, a value of 1 in
            // column 12 gives act04 the animate_btnnull background.
            if(cursorAF.getInt(9)==0) {
                btnIV_Niv03_act01.setBackgroundResource(R.drawable.animate_button);
            }else{
                btnIV_Niv03_act01.setBackgroundResource(R.drawable.animate_btnnull);
            }

            if(cursorAF.getInt(10)==0) {
                btnIV_Niv03_act02.setBackgroundResource(R.drawable.animate_button);
            }else{
                btnIV_Niv03_act02.setBackgroundResource(R.drawable.animate_btnnull);
            }

            if(cursorAF.getInt(11)==0) {
                btnIV_Niv03_act03.setBackgroundResource(R.drawable.animate_button);
            }else{
                btnIV_Niv03_act03.setBackgroundResource(R.drawable.animate_btnnull);
            }

            if(cursorAF.getInt(12)==0) {
                btnIV_Niv03_act04.setBackgroundResource(R.drawable.animate_button);
            }else{
                btnIV_Niv03_act04.setBackgroundResource(R.drawable.animate_btnnull);
            }

            if(cursorAF.getInt(13)==0) {
                btnIV_Niv03_act05.setBackgroundResource(R.drawable.animate_button);
            }else{
                btnIV_Niv03_act05.setBackgroundResource(R.drawable.animate_btnnull);
            }

            if(cursorAF.getInt(14)==0) {
                btnIV_Niv03_act06.setBackgroundResource(R.drawable.animate_button);
            }else{
                btnIV_Niv03_act06.setBackgroundResource(R.drawable.animate_btnnull);
            }

            if(cursorAF.getInt(15)==0) {
                btnIV_Niv03_act07.setBackgroundResource(R.drawable.animate_button);
            }else{
                btnIV_Niv03_act07.setBackgroundResource(R.drawable.animate_btnnull);
            }
        }

        // Both the cursor and the helper are closed on every path, including when no row was
        // found.
        cursorAF.close();
        conn.close();
    }

    /**
     * Sets the menu title to the level-3 name stored for the user's chosen language.
     */
    private void CargarTextoIdioma() {
        String id_idioma = null;
        Preferencias preferencias = new Preferencias(getBaseContext());
        id_idioma = preferencias.getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(this, "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // num_nivel is compared with the text '3', so this query only ever fetches the level-3
        // name; the language id comes from Preferencias.
        Cursor cursorhn = db.rawQuery("SELECT * FROM  niveles_text_idioma where id_idioma=? AND num_nivel='3'", new String[]{String.valueOf(id_idioma)});
        if (cursorhn.moveToFirst()) {
            // Column 2 holds the name text; without a matching row the title keeps the text set in
            // the layout.
            tv_IV_NomNiv03.setText(cursorhn.getString(2));
        }
        cursorhn.close();
        conn.close();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system can clear these flags, for instance after a dialog or another app takes
        // focus, so they are applied again on every regained focus.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    /**
     * IMMERSIVE with the hide flags lets a swipe from the edge bring the bars back briefly, while
     * the LAYOUT flags keep content laid out full screen so it does not jump when they appear.
     */
    private void hideSystemUI() {
        // Ocultar los controles de navegación y status bar
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // esconde el menu
                        | View.SYSTEM_UI_FLAG_FULLSCREEN); // esconde la barra de notificación de escritorio
    }

    /**
     * Drops the hide flags but keeps the LAYOUT ones, so the bars come back over content that
     * stays laid out as if full screen.
     */
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


}
