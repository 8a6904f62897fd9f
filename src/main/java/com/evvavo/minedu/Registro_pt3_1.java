/*
 * Runs the fourth registration step, where the student picks a native language. The language list
 * starts empty; pressing search runs a LIKE query on lengua_originaria with the text typed in
 * etBuscarLengua. Tapping a result puts its id in id_Lengua and its name in the search field. The
 * "next" button needs a non-empty id_Lengua, stores it as the student's id_lengori and opens
 * Registro_pt4 with the student id.
 */
package com.evvavo.minedu;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.Database.ListSQLiteHelper;

import java.util.ArrayList;

public class Registro_pt3_1 extends AppCompatActivity implements View.OnClickListener {

    /**
     * etBuscarLengua is both the search input and the place where the chosen name is shown;
     * id_Lengua holds the chosen id.
     */
    EditText etBuscarLengua, id_Lengua;
    Button btnSiguienteReg31, btnAnteriorReg31, btnBuscarLengu;

    Bundle bundle;
    String idAlumnoInsert;

    /**
     * Parallel lists of language ids and names, filled by row from the search query; a list
     * position indexes both.
     */
    ArrayList<String> arl_id_lengori = new ArrayList<String>();
    ArrayList<String> arl_nom_lengori = new ArrayList<String>();

    ListView lvLenguasOrig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_pt3_1);

        btnBuscarLengu = (Button) findViewById(R.id.btnBuscarLengu);
        etBuscarLengua = (EditText) findViewById(R.id.etBuscarLengua);
        id_Lengua = (EditText) findViewById(R.id.id_Lengua);
        btnSiguienteReg31 = (Button) findViewById(R.id.btnSiguienteReg31);
        btnAnteriorReg31 = (Button) findViewById(R.id.btnAnteriorReg31);

        btnBuscarLengu.setOnClickListener(this);
        btnSiguienteReg31.setOnClickListener(this);
        btnAnteriorReg31.setOnClickListener(this);

        lvLenguasOrig = (ListView) findViewById(R.id.lvLenguasOrig);

        lvLenguasOrig.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The chosen name is written back into the search field, so pressing search again
                // narrows the list to names that contain that whole name.
                id_Lengua.setText(arl_id_lengori.get(position).toString());
                etBuscarLengua.setText(arl_nom_lengori.get(position).toString());

            }
        });

        //Recibir parámetros del anterior intent
        bundle = getIntent().getExtras();
        // The activity expects extras that carry "insertID"; without extras, bundle is null and
        // this line throws.
        idAlumnoInsert = bundle.getString("insertID");

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // The list stays empty until the search button is pressed.
            case R.id.btnBuscarLengu: CargarLenguas();break;
            case R.id.btnAnteriorReg31: onBackPressed(); break;
            case R.id.btnSiguienteReg31:

                // Only id_Lengua is checked. If the search text is edited after a tap, the id from
                // the earlier tap is the one that gets stored.
                if(id_Lengua.getText().length()>0){
                    AlumnoDatos_update();
                    Intent i = new Intent(Registro_pt3_1.this, Registro_pt4.class);
                    i.putExtra("insertID", String.valueOf(idAlumnoInsert).toString());
                    startActivity(i);
                }else{
                    Toast.makeText(this, "Seleccione una opción de la lista", Toast.LENGTH_SHORT).show();
                }

            break;
        }

    }

    /**
     * Binds the language id and the student id as parameters and changes only id_lengori on this
     * student's row.
     */
    private void AlumnoDatos_update() {
        ListSQLiteHelper conn = new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        String SQL = "UPDATE alumno " +
                "SET id_lengori=? " +
                "where id_alumno=?";
        db.execSQL(SQL, new Object[]{id_Lengua.getText().toString(), idAlumnoInsert});
        conn.close();
    }

    /**
     * Clears both lists first, so each search replaces the previous results.
     */
    private void CargarLenguas() {

        arl_id_lengori.clear();
        arl_nom_lengori.clear();

        ListSQLiteHelper conn = new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();

        // The typed text is wrapped in % on both sides, so "que" becomes "%que%" and matches any
        // name containing it. Empty text becomes "%%", which matches every non-null name. SQLite's
        // LIKE ignores ASCII case.
        Cursor cursor = db.rawQuery("SELECT * FROM lengua_originaria WHERE nom_lengori LIKE ?",
                new String[]{"%"+etBuscarLengua.getText().toString()+"%"});

        if(cursor.moveToFirst())
        {
            do {

                arl_id_lengori.add(cursor.getString(0));
                arl_nom_lengori.add(cursor.getString(1));

            }while (cursor.moveToNext());
        }
        cursor.close();
        conn.close();
        lvLenguasOrig.setAdapter(null);
        ImageAdapter adapterLenguas = new ImageAdapter(getApplicationContext());
        lvLenguasOrig.setAdapter(adapterLenguas);

    }

    /**
     * Immersive mode is applied again each time focus returns, as in the earlier steps.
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
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide the nav bar and status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                // Keep the bars hidden while the user interacts with the screen.
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    // Shows the system bars by removing all the flags
// except for the ones that make the content appear under the system bars.
    private void showSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Inflates a new row for each position and shows only the language name; getItem and getItemId
     * return the position, and the click listener reads the id from arl_id_lengori.
     */
    private class ImageAdapter extends BaseAdapter {

        Context ctx;
        LayoutInflater layoutInflater;
        TextView tvLenguaOriginaria;

        public ImageAdapter(Context applicationContext) {
            ctx = applicationContext;
            layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arl_id_lengori.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            view = layoutInflater.inflate(R.layout.lista_lengua_item, null);
            tvLenguaOriginaria = (TextView) view.findViewById(R.id.tvLenguaOriginaria);

            tvLenguaOriginaria.setText(arl_nom_lengori.get(position).toString());

            return view;
        }
    }

}
