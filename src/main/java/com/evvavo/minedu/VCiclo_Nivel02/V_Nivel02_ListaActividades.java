/*
 * Shows the menu for level 2: a back button and six activity buttons, each of which starts its
 * activity and finishes this screen. On creation it fills the level title in the saved language
 * and styles each activity button from the student's row in a status table. Both reads open the
 * local SQLite database "administracion" through ListSQLiteHelper, query it, and close the cursor
 * and the database before returning.
 */
package com.evvavo.minedu.VCiclo_Nivel02;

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

public class V_Nivel02_ListaActividades extends AppCompatActivity implements View.OnClickListener {
    Button btnV_Niv02_Atras, btnV_Niv02_act01, btnV_Niv02_act02, btnV_Niv02_act03,btnV_Niv02_act04, btnV_Niv02_act05;
    Button btnV_Niv02_act06;
    /**
     * Reused for every navigation in onClick; it holds only the most recent Intent.
     */
    Intent intent;

    TextView tv_V_NomNiv02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v__nivel02__lista_actividades);

        /*INICIO- INVOCACION DE ITEMS*/
        tv_V_NomNiv02=findViewById(R.id.tv_V_NomNiv02);
        btnV_Niv02_Atras=findViewById(R.id.btnV_Niv02_Atras);
        btnV_Niv02_act01=findViewById(R.id.btnV_Niv02_act01);
        btnV_Niv02_act02=findViewById(R.id.btnV_Niv02_act02);
        btnV_Niv02_act03=findViewById(R.id.btnV_Niv02_act03);
        btnV_Niv02_act04=findViewById(R.id.btnV_Niv02_act04);
        btnV_Niv02_act05=findViewById(R.id.btnV_Niv02_act05);
        btnV_Niv02_act06=findViewById(R.id.btnV_Niv02_act06);

        /*BTN CLIC */
        btnV_Niv02_Atras.setOnClickListener(this);
        btnV_Niv02_act01.setOnClickListener(this);
        btnV_Niv02_act02.setOnClickListener(this);
        btnV_Niv02_act03.setOnClickListener(this);
        btnV_Niv02_act04.setOnClickListener(this);
        btnV_Niv02_act05.setOnClickListener(this);
        btnV_Niv02_act06.setOnClickListener(this);


        /*LLAMAMOS A LA FUNCION PARA CARGAR LOS DATOS*/
        CargarTextoIdioma();
        // Both loaders run after every findViewById call above, because they write to the title
        // view and the buttons.
        Verificar_Fichas_Nivel02();
    }

    @Override
    public void onClick(View view) {
        // Every branch starts its target and then finishes this activity, so the list is not kept
        // underneath; the back button goes to V_ciclo_niveles.
        switch (view.getId()){
            case R.id.btnV_Niv02_Atras:
                intent = new Intent(this, V_ciclo_niveles.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btnV_Niv02_act01:
                intent = new Intent(this, V_Nivel02_Actividad01.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btnV_Niv02_act02:
                intent = new Intent(this, V_Nivel02_Actividad02.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btnV_Niv02_act03:
                intent = new Intent(this, V_Nivel02_Actividad03.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btnV_Niv02_act04:
                intent = new Intent(this, V_Nivel02_Actividad04.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btnV_Niv02_act05:
                intent = new Intent(this, V_Nivel02_Actividad05.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btnV_Niv02_act06:
                intent = new Intent(this, V_Nivel02_Actividad06.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Styles the six activity buttons from one status row for the current user id held in
     * Preferencias.
     */
    private void Verificar_Fichas_Nivel02() {
        Preferencias preferencias = new Preferencias(getBaseContext());
        ListSQLiteHelper SQlite_OPDB = new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase db_op = SQlite_OPDB.getWritableDatabase();
        // The user id is passed as a bound argument rather than being built into the SQL text.
        Cursor cursor = db_op.rawQuery("SELECT * FROM  v_alumno_fichas_estado where id_alumno=?",
                new String[]{String.valueOf(preferencias.getUSUARIO_ID())});
        // Only the first matching row is read. Columns 3 to 8 map in order to activities 01 to 06:
        // a value of 0 selects animate_button and any other value selects animate_btnnull. With no
        // row, every button keeps its layout background.
        if (cursor.moveToFirst()) {
            if (cursor.getInt(3)==0){
                btnV_Niv02_act01.setBackgroundResource(R.drawable.animate_button);
            }else {
                btnV_Niv02_act01.setBackgroundResource(R.drawable.animate_btnnull);
            }
            if (cursor.getInt(4)==0){
                btnV_Niv02_act02.setBackgroundResource(R.drawable.animate_button);
            }else {
                btnV_Niv02_act02.setBackgroundResource(R.drawable.animate_btnnull);
            }
            if (cursor.getInt(5)==0){
                btnV_Niv02_act03.setBackgroundResource(R.drawable.animate_button);
            }else {
                btnV_Niv02_act03.setBackgroundResource(R.drawable.animate_btnnull);
            }
            if (cursor.getInt(6)==0){
                btnV_Niv02_act04.setBackgroundResource(R.drawable.animate_button);
            }else {
                btnV_Niv02_act04.setBackgroundResource(R.drawable.animate_btnnull);
            }
            if (cursor.getInt(7)==0){
                btnV_Niv02_act05.setBackgroundResource(R.drawable.animate_button);
            }else {
                btnV_Niv02_act05.setBackgroundResource(R.drawable.animate_btnnull);
            }
            if (cursor.getInt(8)==0){
                btnV_Niv02_act06.setBackgroundResource(R.drawable.animate_button);
            }else {
                btnV_Niv02_act06.setBackgroundResource(R.drawable.animate_btnnull);
            }

        }
        // Runs whether or not a row was found, so the cursor and database are closed on both
        // paths.
        cursor.close();
        db_op.close();
    }

    /**Método para cargar mensajes dependiendo del idioma guardado*/
    private void CargarTextoIdioma() {
        Preferencias preferencias = new Preferencias(getBaseContext());

        ListSQLiteHelper SQlite_OPDB = new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase db_op = SQlite_OPDB.getWritableDatabase();
        // The level number is concatenated into the SQL, giving "... where id_idioma=? AND
        // num_nivel='2'", while the language id is bound to the placeholder.
        Cursor cursor = db_op.rawQuery("SELECT * FROM  v_niveles_text_idioma where id_idioma=?" + " AND num_nivel='"+2+"'",
                new String[]{String.valueOf(preferencias.getIDIOMA())});
        // Column 2 of the first matching row is the title text; with no row, the text view keeps
        // its layout text.
        if (cursor.moveToFirst()) {
            tv_V_NomNiv02.setText(cursor.getString(2));
        }
        cursor.close();
        db_op.close();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            hideSystemUI();
        }
    }
    // METHOD USE TO HIDE ALL SYSTEM UI
    private void hideSystemUI() {
        // Same flag set as in the quiz screens: content is laid out full screen, and the
        // navigation and status bars stay hidden until the user swipes from an edge.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        |  View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Esconde la barra de navegación
                        | View.SYSTEM_UI_FLAG_FULLSCREEN      // Esconde la barra de estado
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);

    }
    // METHOD USE TO SHOW ALL SYSTEM UI
    private void showSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
