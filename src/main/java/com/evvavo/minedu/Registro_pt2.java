/*
 * Runs the second registration step, which picks the student's place of residence. It takes the
 * student id from the "insertID" extra and fills four cascading spinners from the "administracion"
 * SQLite database, in the order departamento, provincia, distrito, comunidad. Each level keeps two
 * parallel lists, one of ids and one of names, and a spinner position indexes both. Choosing a
 * region reloads the provinces, choosing a province reloads the districts, and choosing a district
 * reloads the communities. A district choice is also written at once to the alumno row, and the
 * "next" button passes the student id and the district id on to Registro_pt3.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.Database.ListSQLiteHelper;

import java.util.ArrayList;

public class Registro_pt2 extends AppCompatActivity implements View.OnClickListener {

    Button btnSiguienteReg2,btnAnteriorReg2;

    /**
     * Each spinner gets a fresh adapter whenever its level is reloaded, and the adapter reads the
     * matching id and name lists owned by the activity.
     */
    Spinner spnRegion,spnComunidad,spnDistritos,spnProvincia;

    /**
     * Id and name lists are filled together, row by row, so index i in one always matches index i
     * in the other, and a spinner position can be looked up in either.
     */
    ArrayList<String> idRegion = new ArrayList<String>();
    ArrayList<String> nomRegion = new ArrayList<String>();

    ArrayList<String> idProvincias = new ArrayList<String>();
    ArrayList<String> nomProvincia = new ArrayList<String>();

    ArrayList<String> idDistritos = new ArrayList<String>();
    ArrayList<String> nomDistrito = new ArrayList<String>();

    ArrayList<String> idComunidad = new ArrayList<String>();
    ArrayList<String> nomComunidad = new ArrayList<String>();

    /**
     * idAlumnoInsert comes from the previous step. DistritoID stays null until a district is
     * selected, and the "next" button forwards it as it stands.
     */
    String idAlumnoInsert, DistritoID;
    Bundle bundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_pt2);

        // The activity expects to be started with extras that carry "insertID"; if there are no
        // extras, bundle is null and the next line throws.
        bundle = getIntent().getExtras();
        idAlumnoInsert = bundle.getString("insertID");

        btnSiguienteReg2 = (Button)findViewById(R.id.btnSiguienteReg2);
        btnAnteriorReg2 = (Button)findViewById(R.id.btnAnteriorReg2);

        btnSiguienteReg2.setOnClickListener(this);
        btnAnteriorReg2.setOnClickListener(this);

        //Cargando Spinners

        spnRegion = (Spinner) findViewById(R.id.spnRegion);
        spnComunidad = (Spinner) findViewById(R.id.spnComunidad);
        spnDistritos  = (Spinner) findViewById(R.id.spnDistritos);
        spnProvincia = (Spinner) findViewById(R.id.spnProvincia);

        // Only the regions are loaded here; every lower level is loaded by the selection listener
        // of the level above it.
        PoblarRegiones();//Función que llama la tabla departamento y guarda el nombre y id en un array

        spnRegion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid for idRegion because the region adapter reports
                // idRegion.size() as its count.
                String idSelected = idRegion.get(position).toString();  //Este ID es de SPINNER REGION es el parámetro que nos servirá para postear el array de provincia
                Poblar_Provincia_x_Region(idSelected);//Función que LLAMA SOLO LAS PROVINCIAS QUE PERTENECEN AL DEPARTAMENTO
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        spnProvincia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Province ids are looked up by position in the same way; this index was just
                // rebuilt by Poblar_Provincia_x_Region.
                String idSelected = idProvincias.get(position).toString(); //En cuestion esta vez el ID es el SELCCIONADO del spinerLista, llamdo idSelected.
                Poblar_Distrito_x_Prov(idSelected); //Función que LLAMA SOLO LOS DISTRITOS QUE PERTENECEN A LA PROVINCIA
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        spnDistritos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String idSelected = idDistritos.get(position).toString(); //En cuestion esta vez el ID es el SELCCIONADO del spinerLista, llamdo idSelected.
                // Communities are reloaded first, and then the chosen district is saved straight
                // to the alumno row, so the stored district follows the spinner on every change,
                // even if "next" is never pressed.
                Poblar_comunidad_x_distrito(idSelected);
                AlumnoDistri_update(idSelected);
                // Kept so the "next" button can pass the district on; Registro_pt3 filters
                // institutions by it.
                DistritoID=idSelected;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

    }

    /**
     * Opens its own helper and closes it after one statement. The district id and the student id
     * are written into the UPDATE text inside single quotes, and the WHERE clause limits the
     * change to this student's row.
     */
    private void AlumnoDistri_update(String idSelected) {
        ListSQLiteHelper conn = new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        String SQL = "UPDATE alumno set id_distri='"+idSelected+"' " +
                "where id_alumno='" + idAlumnoInsert + "'";
        db.execSQL(SQL);
        conn.close();
    }

    /**
     * Called only from onCreate, so the lists start empty. It reads every departamento row and
     * takes column 0 as the id and column 1 as the name, so it depends on the table's column
     * order.
     */
    private void PoblarRegiones() {
        ListSQLiteHelper conn = new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from departamento",null);
        // On an empty table moveToFirst returns false, both lists stay empty and the spinner shows
        // no rows, so nothing below it is loaded.
        if(cursor.moveToFirst())
        {
            do {

                idRegion.add(cursor.getString(0));
                nomRegion.add(cursor.getString(1));
            }while (cursor.moveToNext());
        }
        cursor.close();
        conn.close();
        spnRegion.setAdapter(null);
        SpinnerAdapterRegion adapterRegion = new SpinnerAdapterRegion(this);
        spnRegion.setAdapter(adapterRegion);

    }

    /**
     * Reads the activity's region lists directly rather than a copy, so its count and texts follow
     * whatever those lists hold when the spinner draws. getItem and getItemId just return the
     * position; the listeners look up the real ids themselves.
     */
    private class SpinnerAdapterRegion extends BaseAdapter {

        Context ctx;
        LayoutInflater layoutInflater;
        TextView tvRegion;

        public SpinnerAdapterRegion(Context applicationContext) {
            ctx = applicationContext;
            layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return idRegion.size();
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

            // A new row is inflated on every call and the view passed in for reuse is ignored. The
            // region name goes into the view with id tvIdioma.
            view = layoutInflater.inflate(R.layout.lista_region_item, null);
            tvRegion = (TextView) view.findViewById(R.id.tvIdioma);

            tvRegion.setText(nomRegion.get(position).toString());

            return view;
        }
    }

    /**
     * Clears both lists first, so a new region replaces the provinces of the previous one instead
     * of adding to them. For example, region id 15 runs select * from provincia where
     * id_depa='15'.
     */
    private void Poblar_Provincia_x_Region(String regionEscogida) {
        idProvincias.clear();
        nomProvincia.clear();

        ListSQLiteHelper conn = new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from provincia where id_depa='" + regionEscogida + "'",null);
        if(cursor.moveToFirst())
        {
            do {

                idProvincias.add(cursor.getString(0));
                nomProvincia.add(cursor.getString(1));
            }while (cursor.moveToNext());
        }
        cursor.close();
        conn.close();
        // Attaching the rebuilt adapter resets the province spinner to its first row; when that
        // row is selected, the province listener runs and reloads the districts in turn.
        spnProvincia.setAdapter(null);
        SpinnerAdapterProvincia adapterProvincia = new SpinnerAdapterProvincia(this);
        spnProvincia.setAdapter(adapterProvincia);
    }

    /**
     * Same pattern as the region adapter, but it reads the province lists.
     */
    private class SpinnerAdapterProvincia extends BaseAdapter {

        Context ctx;
        LayoutInflater layoutInflater;
        TextView tvNomProvincia;

        public SpinnerAdapterProvincia(Context applicationContext) {
            ctx = applicationContext;
            layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return idProvincias.size();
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

            view = layoutInflater.inflate(R.layout.lista_provincia_item, null);
            tvNomProvincia = (TextView) view.findViewById(R.id.tvNomProvincia);

            tvNomProvincia.setText(nomProvincia.get(position).toString());

            return view;
        }
    }

    /**
     * Districts are matched on column cod_prov against the chosen province id; columns 0 and 1
     * give the id and the name.
     */
    private void Poblar_Distrito_x_Prov(String provinciaEscogida) {

        idDistritos.clear();
        nomDistrito.clear();

        ListSQLiteHelper conn = new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from distrito where cod_prov='" + provinciaEscogida + "'",null);
        if(cursor.moveToFirst())
        {
            do {

                idDistritos.add(cursor.getString(0));
                nomDistrito.add(cursor.getString(1));
            }while (cursor.moveToNext());
        }
        cursor.close();
        conn.close();
        // The new district adapter starts a selection on its first row, which reloads the
        // communities and saves that district to the student row without any tap from the user.
        spnDistritos.setAdapter(null);
        SpinnerAdapterDistrito adapterDistrito = new SpinnerAdapterDistrito(this);
        spnDistritos.setAdapter(adapterDistrito);

    }

    /**
     * Same pattern as the other adapters, but it reads the district lists.
     */
    private class SpinnerAdapterDistrito extends BaseAdapter {

        Context ctx;
        LayoutInflater layoutInflater;
        TextView tvNomDistrito;

        public SpinnerAdapterDistrito(Context applicationContext) {
            ctx = applicationContext;
            layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return idDistritos.size();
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

            view = layoutInflater.inflate(R.layout.lista_distrito_item, null);
            tvNomDistrito = (TextView) view.findViewById(R.id.tvNomDistrito);

            tvNomDistrito.setText(nomDistrito.get(position).toString());

            return view;
        }
    }

    /**
     * Unlike the other loaders, this one never leaves its lists empty.
     */
    private void Poblar_comunidad_x_distrito(String distritoEscogido) {

        idComunidad.clear();
        nomComunidad.clear();

        ListSQLiteHelper conn = new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from comunidad where id_distri='" + distritoEscogido + "'",null);
        if(cursor.moveToFirst())
        {
            do {
                idComunidad.add(cursor.getString(0));
                nomComunidad.add(cursor.getString(1));
            }while (cursor.moveToNext());
        }else{
            // When a district has no communities, a single placeholder row with id "0" and the
            // name "Ninguna" is added, so the spinner still shows one choice.
            idComunidad.add("0");
            nomComunidad.add("Ninguna");
        }
        cursor.close();
        conn.close();
        spnComunidad.setAdapter(null);
        SpinnerAdapterComunidad adapterComunidad = new SpinnerAdapterComunidad(this);
        spnComunidad.setAdapter(adapterComunidad);

    }

    /**
     * Same pattern as the other adapters, but it reads the community lists.
     */
    private class SpinnerAdapterComunidad extends BaseAdapter  {

        Context ctx;
        LayoutInflater layoutInflater;
        TextView tvnomComunidad;

        public SpinnerAdapterComunidad(Context applicationContext) {
            ctx = applicationContext;
            layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return idComunidad.size();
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

            view = layoutInflater.inflate(R.layout.lista_comunidad_item, null);
            tvnomComunidad = (TextView) view.findViewById(R.id.tvNomComunidad);

            tvnomComunidad.setText(nomComunidad.get(position).toString());

            return view;
        }
    }

    /**
     * Immersive mode is applied again every time the window regains focus, because non-sticky
     * immersive flags are cleared once the user brings the system bars back.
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
     * "Back" returns to the previous screen. "Next" opens Registro_pt3 with the student id and
     * DistritoID and does no check first, so DistritoID is null if no district was ever selected.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btnAnteriorReg2: onBackPressed(); break;
            case R.id.btnSiguienteReg2:
                Intent i = new Intent(Registro_pt2.this, Registro_pt3.class);
                i.putExtra("insertID",idAlumnoInsert);
                i.putExtra("DistritoID",DistritoID);
                startActivity(i);
            break;
        }

    }
}
