/*
 * On creation it fills the level title in the stored language and then picks a background for each
 * worksheet button from the current user's progress row, both read from the local "administracion"
 * database with the language and user id taken from Preferencias. Clicks only navigate: back goes
 * to Niveles and each worksheet button opens its own activity. The screen returns to immersive
 * full-screen whenever it regains focus.
 */
package com.evvavo.minedu.IV_Nivel02;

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

/**
 * Level 2 activity menu with six worksheet buttons and a back button; every handled click leaves
 * this screen for its target.
 */
public class IV_Nivel02_ListaActividades extends AppCompatActivity implements View.OnClickListener {

    /**
     * Level title; CargarTextoIdioma overwrites it when a row matches.
     */
    TextView tv_IV_NomNiv02;
    Button btnIV_Niv02_Atras, btnIV_Niv02_act01, btnIV_Niv02_act02, btnIV_Niv02_act03, btnIV_Niv02_act04, btnIV_Niv02_act05, btnIV_Niv02_act06;
    /**
     * Reused by every click; it holds only the last navigation target.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_v__nivel02__lista_actividades);

        tv_IV_NomNiv02 = findViewById(R.id.tv_IV_NomNiv02);
        btnIV_Niv02_Atras = (Button) findViewById(R.id.btnIV_Niv02_Atras);
        btnIV_Niv02_act01 = (Button) findViewById(R.id.btnIV_Niv02_act01);
        btnIV_Niv02_act02 = (Button) findViewById(R.id.btnIV_Niv02_act02);
        btnIV_Niv02_act03 = (Button) findViewById(R.id.btnIV_Niv02_act03);
        btnIV_Niv02_act04 = (Button) findViewById(R.id.btnIV_Niv02_act04);
        btnIV_Niv02_act05 = (Button) findViewById(R.id.btnIV_Niv02_act05);
        btnIV_Niv02_act06 = (Button) findViewById(R.id.btnIV_Niv02_act06);

        btnIV_Niv02_Atras.setOnClickListener(this);
        btnIV_Niv02_act01.setOnClickListener(this);
        btnIV_Niv02_act02.setOnClickListener(this);
        btnIV_Niv02_act03.setOnClickListener(this);
        btnIV_Niv02_act04.setOnClickListener(this);
        btnIV_Niv02_act05.setOnClickListener(this);
        btnIV_Niv02_act06.setOnClickListener(this);

        // Both reads happen once per instance; the worksheets' Inicio buttons start a fresh
        // instance of this list, so the button states are read again after a worksheet.
        CargarTextoIdioma();
        Verificar_Fichas_Nivel02();
    }

    @Override
    public void onClick(View v) {
        // Each case builds an explicit intent, starts it and then finishes, so this menu is not
        // kept under the next screen; an id without a case is ignored.
        switch (v.getId()) {
            case R.id.btnIV_Niv02_Atras:
                intent = new Intent(this, Niveles.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btnIV_Niv02_act01:
                intent = new Intent(this, IV_Nivel02_Actividad01.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btnIV_Niv02_act02:
                intent = new Intent(this, IV_Nivel02_Actividad02.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btnIV_Niv02_act03:
                intent = new Intent(this, IV_Nivel02_Actividad03.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btnIV_Niv02_act04:
                intent = new Intent(this, IV_Nivel02_Actividad04.class);
                startActivity(intent);
                finish();
                break;

            // Worksheet 5 runs the ten-step IV_Nivel02_Actividad05 and worksheet 6 the nine-step
            // IV_Nivel02_Actividad06.
            case R.id.btnIV_Niv02_act05:
                intent = new Intent(this, IV_Nivel02_Actividad05.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btnIV_Niv02_act06:
                intent = new Intent(this, IV_Nivel02_Actividad06.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Marks each worksheet button from the current user's first progress row. Columns 3 to 8 map
     * to worksheets 1 to 6: a 0 gives animate_button and any other value gives animate_btnnull.
     */
    private void Verificar_Fichas_Nivel02() {

        String id_usuario;
        Preferencias preferencias = new Preferencias(getBaseContext());
        id_usuario = preferencias.getUSUARIO_ID();

        // Opens the same "administracion" database, version 1, that the worksheet completion pages
        // read.
        ListSQLiteHelper conn = new ListSQLiteHelper(this, "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // Looks up the row by the user id from Preferencias; a null id is bound as the text
        // "null".
        Cursor cursorAF = db.rawQuery("SELECT * FROM  iv_alumno_fichas_estado where id_alumno=?", new String[]{String.valueOf(id_usuario)});

        // With no row for the user every button keeps its layout background. Example: a row with 0
        // in column 5 and non-zero values in columns 3, 4, 6, 7 and 8 gives animate_button to
        // act03 alone.
        if (cursorAF.moveToFirst()) {
            if (cursorAF.getInt(3) == 0) {
                btnIV_Niv02_act01.setBackgroundResource(R.drawable.animate_button);
            } else {
                btnIV_Niv02_act01.setBackgroundResource(R.drawable.animate_btnnull);
            }

            if (cursorAF.getInt(4) == 0) {
                btnIV_Niv02_act02.setBackgroundResource(R.drawable.animate_button);
            } else {
                btnIV_Niv02_act02.setBackgroundResource(R.drawable.animate_btnnull);
            }

            if (cursorAF.getInt(5) == 0) {
                btnIV_Niv02_act03.setBackgroundResource(R.drawable.animate_button);
            } else {
                btnIV_Niv02_act03.setBackgroundResource(R.drawable.animate_btnnull);
            }

            if (cursorAF.getInt(6) == 0) {
                btnIV_Niv02_act04.setBackgroundResource(R.drawable.animate_button);
            } else {
                btnIV_Niv02_act04.setBackgroundResource(R.drawable.animate_btnnull);
            }

            if (cursorAF.getInt(7) == 0) {
                btnIV_Niv02_act05.setBackgroundResource(R.drawable.animate_button);
            } else {
                btnIV_Niv02_act05.setBackgroundResource(R.drawable.animate_btnnull);
            }

            if (cursorAF.getInt(8) == 0) {
                btnIV_Niv02_act06.setBackgroundResource(R.drawable.animate_button);
            } else {
                btnIV_Niv02_act06.setBackgroundResource(R.drawable.animate_btnnull);
            }
        }

        cursorAF.close();
        // Closing the helper also closes the database it opened.
        conn.close();
    }

    /**
     * Sets the level title from column 2 of the first row matching the chosen language and level
     * 2. With no match, the layout's own text stays.
     */
    private void CargarTextoIdioma() {
        Preferencias preferencias = new Preferencias(getBaseContext());
        String id_idioma = preferencias.getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(this, "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // The level number is fixed in the SQL text; only the language id is a bound parameter.
        Cursor cursorhn = db.rawQuery("SELECT * FROM  niveles_text_idioma where id_idioma=? AND num_nivel='2'", new String[]{String.valueOf(id_idioma)});
        if (cursorhn.moveToFirst()) {
            tv_IV_NomNiv02.setText(cursorhn.getString(2));
        }
        cursorhn.close();
        conn.close();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied whenever focus returns, because the system can bring the bars back.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    private void hideSystemUI() {
        // Same flags as the worksheet screens in another order; bitwise OR makes the order
        // irrelevant. The LAYOUT flags keep content sized as if the bars were hidden, and
        // IMMERSIVE keeps them hidden until an edge swipe.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
