/*
 * Entry screen: plays background music, sends new users to registration and logs existing ones in
 * against the local alumno table. A successful login stores the student's id and cycle in
 * Preferencias, makes sure a progress row exists for that student in the cycle's fichas table, and
 * then picks the next screen from the stored character and cycle. The music is stopped before each
 * navigation and the player is released in onDestroy.
 */
package com.evvavo.minedu;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.Database.ListSQLiteHelper;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnRegistro, btnIngresar;
    EditText etUsuarioDNI, etPaswordUsu;
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        btnRegistro = (Button) findViewById(R.id.btnRegistro);
        btnRegistro.setOnClickListener(this);

        btnIngresar = (Button) findViewById(R.id.btnIngresar);
        btnIngresar.setOnClickListener(this);

        etUsuarioDNI = (EditText) findViewById(R.id.etUsuarioDNI);
        etPaswordUsu = (EditText) findViewById(R.id.etPaswordUsu);

        mediaPlayer = MediaPlayer.create(this, R.raw.musica_fondo);
        mediaPlayer.start();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnRegistro:
                // This screen is not finished here, so Back from registration returns to the login
                // form.
                Intent intent = new Intent(this, Registro_pt1.class);
                startActivity(intent);
                break;
            case R.id.btnIngresar:
                LogeoUsuario();
                break;
            default:
                break;
        }

    }

    //INGRESAR USUARIO
    private void LogeoUsuario() {
        ListSQLiteHelper conn = new ListSQLiteHelper(this, "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // Both values are passed as bound arguments; the typed password goes through Hash.md5
        // first, so password_alum must hold values in that same form for a match.
        Cursor c = db.rawQuery("SELECT * FROM alumno WHERE num_dni=? AND password_alum=?",
                new String[]{etUsuarioDNI.getText().toString(), Hash.md5(etPaswordUsu.getText().toString())});

        if (c.moveToFirst()) {
            Preferencias preferencias = new Preferencias(getBaseContext());
            // Column 0 of the alumno row is read as the student id and column 10 as the cycle, so
            // both depend on the table's column order.
            preferencias.putUSUARIO_ID(c.getString(0).toString());

            preferencias.putCICLO(c.getString(10).toString());

            // A cycle of exactly "IV" uses iv_alumno_fichas_estado; every other value uses
            // v_alumno_fichas_estado.
            if (c.getString(10).toString().equals("IV")) {
                Cursor q = db.rawQuery("SELECT * FROM iv_alumno_fichas_estado WHERE id_alumno='" + c.getString(0).toString() + "'", null);
                ContentValues values = new ContentValues();
                // Inserts a row holding only id_alumno when none exists, so the progress row is
                // there from the first login; later logins leave the existing row untouched.
                if (!q.moveToFirst()) {
                    values.put("id_alumno", c.getString(0).toString());
                    db.insert("iv_alumno_fichas_estado", null, values);
                }
                q.close();

            } else {
                Cursor q = db.rawQuery("SELECT * FROM v_alumno_fichas_estado WHERE id_alumno='" + c.getString(0).toString() + "'", null);
                ContentValues values = new ContentValues();
                if (!q.moveToFirst()) {
                    values.put("id_alumno", c.getString(0).toString());
                    db.insert("v_alumno_fichas_estado", null, values);
                }
                q.close();
            }
            // Called before the cursor and database are closed below; finish() inside it does not
            // end this method, so the cleanup still runs.
            Abrir_proximo_intent();
        } else {
            // Shown when no row matches, whether the DNI or the password is wrong.
            Toast.makeText(this, "No existe un usuario con dicho código", Toast.LENGTH_SHORT).show();
        }
        c.close();
        db.close();
    }

    //INTENT QUE SE ABRIRÁ AL INGRESAR
    private void Abrir_proximo_intent() {
        Preferencias preferencias = new Preferencias(getBaseContext());
        // An empty stored character means none has been chosen yet, so the user goes to
        // Selecion_personaje first.
        if (!preferencias.getPERSONAJE().equals("")) {

            //------seleccionar niveles del ciclo que sera mostrado//
            if (preferencias.getCICLO().equals("IV")) {
                Intent intentinicar = new Intent(this, Bienvenido.class);
                startActivity(intentinicar);
                // Stopped before finish so the music does not keep playing while the next screen
                // starts; release happens in onDestroy.
                mediaPlayer.stop();
                finish();
            } else if (preferencias.getCICLO().equals("V")) {
                Intent intentinicar = new Intent(this, Bienvenido.class);
                startActivity(intentinicar);
                mediaPlayer.stop();
                finish();
            }
        } else {
            Intent intentinicar = new Intent(this, Selecion_personaje.class);
            startActivity(intentinicar);
            mediaPlayer.stop();
            finish();
        }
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
