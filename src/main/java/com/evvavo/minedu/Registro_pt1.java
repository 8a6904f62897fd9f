/*
 * First registration step: validates paternal surname, maternal surname, names, DNI and sex,
 * inserts them as a new alumno row and opens Registro_pt2 with the new row id. Before each attempt
 * it deletes every alumno row whose fech_registr is still null, and this step's insert does not
 * set fech_registr. The delete and the insert each open their own database connection and close it
 * right after use.
 */
package com.evvavo.minedu;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.Database.ListSQLiteHelper;

public class Registro_pt1 extends AppCompatActivity implements View.OnClickListener {
    Button btnAnteriorReg1,btnSiguienteReg1;
    EditText etApPaternoReg1,etApMaternoReg1,etNombresReg1,etDniReg1;
    RadioButton rbMasculino,rbFemenino;
    /**
     * Row id returned by the last insert; SQLiteDatabase.insert gives -1 when the insert fails,
     * and that value is passed on unchanged.
     */
    long insertedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_pt1);

        btnSiguienteReg1= (Button)findViewById(R.id.btnSiguienteReg1);
        btnAnteriorReg1= (Button)findViewById(R.id.btnAnteriorReg1);

        btnSiguienteReg1.setOnClickListener(this);
        btnAnteriorReg1.setOnClickListener(this);

        etApPaternoReg1= (EditText)findViewById(R.id.etApPaternoReg1);
        etApMaternoReg1= (EditText)findViewById(R.id.etApMaternoReg1);
        etNombresReg1= (EditText)findViewById(R.id.etNombresReg1);
        etDniReg1= (EditText)findViewById(R.id.etDniReg1);

        rbMasculino=(RadioButton)findViewById(R.id.rbMasculino);
        rbFemenino=(RadioButton)findViewById(R.id.rbFemenino);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btnAnteriorReg1:
                // Behaves like the system Back key, returning to the previous screen.
                onBackPressed();
                break;
            case R.id.btnSiguienteReg1:
                // Runs on every press, even when validation then fails, so a row from an earlier
                // unfinished registration is removed before a new one is inserted.
                AlumnoDatos_DeleteFails();//Eliminar Datos de usuarios no registrado
                if(validar()==true){

                    ListSQLiteHelper conn = new ListSQLiteHelper(this, "administracion", null, 1); //Bd
                    SQLiteDatabase db = conn.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("apepat_alum", etApPaternoReg1.getText().toString());
                    values.put("apemat_alum", etApMaternoReg1.getText().toString());
                    values.put("nombre_alum", etNombresReg1.getText().toString());
                    values.put("num_dni", etDniReg1.getText().toString());
                    //Verificar Genero
                    if(rbMasculino.isChecked()){
                        values.put("genero_alum", "M");
                    }
                    else{
                        values.put("genero_alum", "F");
                    }

                    insertedId = db.insert("alumno", null, values);

                    db.close();

                    Intent intent = new Intent(this, Registro_pt2.class);
                    // The id travels as a decimal string under the extra "insertID"; this screen
                    // is not finished, so Back from step 2 returns here.
                    intent.putExtra("insertID", String.valueOf(insertedId).toString());
                    startActivity(intent);
                }
                break;
        }
    }

    //VALIDAR DATOS INGRESADOS
    private Boolean validar() {
        // Checks run in order and stop at the first failure, showing one toast; true is returned
        // only when every field passes.
        Boolean retorno=true;

        if(etApPaternoReg1.getText().length()<=0){
            Toast.makeText(this, "Falta registrar tu apellido paterno", Toast.LENGTH_SHORT).show();
            retorno=false;
            return retorno;
        }
        if(etApMaternoReg1.getText().length()<=0){
            Toast.makeText(this, "Falta registrar tu apellido materno", Toast.LENGTH_SHORT).show();
            retorno=false;
            return retorno;
        }
        if(etNombresReg1.getText().length()<=0){
            Toast.makeText(this, "Falta registrar tu Nombre", Toast.LENGTH_SHORT).show();
            retorno=false;
            return retorno;
        }
        if(etDniReg1.getText().length()<=0){
            Toast.makeText(this, "Falta registrar tu DNI", Toast.LENGTH_SHORT).show();
            retorno=false;
            return retorno;
        }

        // Requires at least 8 characters: "1234567" (7) is rejected and "12345678" passes. Only
        // length is checked, not content; the empty case is caught earlier with its own message.
        if(etDniReg1.getText().length()<=7){
            Toast.makeText(this, "DNI no válido", Toast.LENGTH_SHORT).show();
            retorno=false;
            return retorno;
        }

        // The non-short-circuit & evaluates both isChecked calls; the result is the same as with
        // && here.
        if(!rbMasculino.isChecked() & !rbFemenino.isChecked()){
            Toast.makeText(this, "Selecciona un sexo", Toast.LENGTH_SHORT).show();
            retorno=false;
            return retorno;
        }

        return retorno;
    }

    private void AlumnoDatos_DeleteFails() 
    {
        ListSQLiteHelper conn = new ListSQLiteHelper(this, "administracion", null, 1); //Bd
        SQLiteDatabase db = conn.getWritableDatabase();
        // ISNULL is SQLite's postfix form of IS NULL; matching rows are removed whichever student
        // they belong to.
        db.execSQL("DELETE FROM alumno WHERE fech_registr ISNULL");
        db.close();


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
