/*
 * Finishes a registration by taking a password twice and checking that both fields are filled and
 * equal. It then updates the alumno row whose id came in the "insertID" intent extra, writing the
 * Hash.md5 result of the password and the current timestamp. Only after that update does it show a
 * dialog, whose button restarts MainActivity in a cleared task. While the window has focus, the
 * system bars are kept hidden in immersive mode.
 */
package com.evvavo.minedu;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.Database.ListSQLiteHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Registro_pt4 extends AppCompatActivity implements View.OnClickListener {

    Button btnAnteriorReg4, btnTerminarReg;
    EditText etpassword1, etpassword2;
    Bundle bundle;
    /**
     * Key of the alumno row to update; it is read once in onCreate and bound as the WHERE argument
     * in AlumnoDatos_update.
     */
    String idAlumnoInsert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_pt4);

        btnAnteriorReg4 =  (Button) findViewById(R.id.btnAnteriorReg4);
        btnTerminarReg =  (Button) findViewById(R.id.btnTerminarReg);
        etpassword1 =  (EditText) findViewById(R.id.etpassword1);
        etpassword2 =  (EditText) findViewById(R.id.etpassword2);

        btnAnteriorReg4.setOnClickListener(this);
        btnTerminarReg.setOnClickListener(this);


        bundle = getIntent().getExtras();
        // Requires the launching intent to carry extras, because getExtras returns null otherwise
        // and this call throws. A missing "insertID" key gives null, which String.valueOf later
        // turns into the text "null", and that text matches no row.
        idAlumnoInsert = bundle.getString("insertID");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAnteriorReg4:
                onBackPressed();
                break;
            case R.id.btnTerminarReg:


                // Nothing more happens on failure because Validar_Claves has already shown the
                // reason in a toast.
                if (Validar_Claves() == false) {

                } else {
                    // The row is written before the dialog appears, so the password is saved even
                    // if the user never taps the dialog button.
                    AlumnoDatos_update();
                    Mostrar_Dialogo();
                }

                break;
        }
    }

    private boolean Validar_Claves() {
        boolean retorno = true;

        // If either field is empty the toast says "Faltan datos". The two values are compared only
        // when both have text, so an empty pair never reaches the mismatch message.
        if (
            (etpassword1.getText().length() <= 0)    |
                (etpassword2.getText().length() <= 0)
        ) {
            Toast.makeText(this, "Faltan datos", Toast.LENGTH_SHORT).show();
            retorno = false;
        } else if (!etpassword1.getText().toString().equals(etpassword2.getText().toString())) {
            Toast.makeText(this, "Las contraseñas no coinciden", Toast.LENGTH_SHORT).show();
            retorno = false;
        }
        return retorno;
    }

    private void AlumnoDatos_update() {

        ListSQLiteHelper admin = new ListSQLiteHelper(this, "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();


        // Timestamp text is year-month-day with zero-padded 24-hour time, in the device's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date fechaActual = new Date();

        String fecha_registr = sdf.format(fechaActual);


        // Arguments bind in placeholder order: password_alum, then fech_registr, then id_alumno.
        // Only the Hash.md5 result of the first field is written, not the typed text.
        db.execSQL("UPDATE alumno SET password_alum=?, fech_registr=?" +

                " where id_alumno=?",
                new Object[]{Hash.md5(etpassword1.getText().toString()), fecha_registr, String.valueOf(idAlumnoInsert)});
        // The database and its helper are closed right after the single statement, so each call
        // opens a fresh connection.
        db.close();
        admin.close();

    }

    public void Mostrar_Dialogo(){
        AlertDialog.Builder builder = new AlertDialog.Builder(Registro_pt4.this);
        LayoutInflater inflater = getLayoutInflater();

        View vista = inflater.inflate(R.layout.laymensaj_registrado,null);
        Button btnAceptArReg = (Button) vista.findViewById(R.id.btnAceptArReg);

        btnAceptArReg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            // The two flags below only work together, because CLEAR_TASK takes effect only
            // alongside NEW_TASK; with both, Back from MainActivity cannot return to the
            // registration screens.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //borra el historial de actividades abiertas
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Creamos otra tarea
            startActivity(intent);
            }

        });
        
        builder.setView(vista).setInverseBackgroundForced(true);
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Runs again each time focus returns, such as after the dialog closes or the user swipes the
     * bars in, because non-sticky immersive mode leaves the bars shown until the flags are set
     * again.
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
