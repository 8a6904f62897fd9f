/*
 * Runs the third registration step, where the student picks a school and a cycle. It lists the
 * educational institutions of the district received in "DistritoID", each with its UGEL and DREL
 * names, from the "administracion" database. Tapping a row copies the institution's id into
 * IdInstitucion, and Validar requires that id plus one of the two cycle radio buttons. Once both
 * are set, the "next" button writes the cycle and the institution id to the student's alumno row
 * and opens Registro_pt3_1 with the student id. The four parallel lists are shared by the list
 * adapter and the row click listener through their common index.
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.Database.ListSQLiteHelper;

import java.util.ArrayList;

public class Registro_pt3 extends AppCompatActivity implements View.OnClickListener {

    /**
     * IdInstitucion holds the chosen institution id, which Validar checks and the update stores;
     * etBuscarInst shows the chosen name together with its UGEL.
     */
    EditText etBuscarInst, IdInstitucion;
    Button btnSiguienteReg3,btnAnteriorReg3;
    ListView lvListaInstituciones;
    Bundle bundle;
    String idAlumnoInsert, DistritoID;
    RadioButton rtCuartoCiclo, rtQuintoCiclo;

    /**
     * These four lists are filled together, one entry each per query row, so a single list
     * position selects one institution across all of them.
     */
    ArrayList<String> arlIdInst = new ArrayList<String>();
    ArrayList<String> arlNombreInst = new ArrayList<String>();
    ArrayList<String> arlUgel = new ArrayList<String>();
    ArrayList<String> arlDrelp = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_pt3);

        btnSiguienteReg3 = (Button) findViewById(R.id.btnSeguienteReg3);
        btnAnteriorReg3 = (Button) findViewById(R.id.btnAnteriorReg3);
        etBuscarInst = (EditText) findViewById(R.id.etBuscarInst);

        rtCuartoCiclo = (RadioButton) findViewById(R.id.rtCuartoCiclo);
        rtQuintoCiclo = (RadioButton) findViewById(R.id.rtQuintoCiclo);

        btnSiguienteReg3.setOnClickListener(this);
        btnAnteriorReg3.setOnClickListener(this);

        lvListaInstituciones = (ListView) findViewById(R.id.lvListaInstituciones);
        IdInstitucion = (EditText) findViewById(R.id.IdInstitucion);

        lvListaInstituciones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // For example, a row whose name is "A" and whose UGEL is "B" puts its id in
                // IdInstitucion and shows "A / B" in the search field.
                IdInstitucion.setText(arlIdInst.get(position).toString());
                etBuscarInst.setText(arlNombreInst.get(position).toString()+" / "+arlUgel.get(position));

            }
        });

        //Recibir parámetros del anterior intent
        bundle = getIntent().getExtras();
        // The activity expects extras that carry "insertID" and "DistritoID"; without extras,
        // bundle is null and this line throws.
        idAlumnoInsert = bundle.getString("insertID");
        DistritoID = bundle.getString("DistritoID");

        // This must run after DistritoID is read, because the query filters on it. A null
        // DistritoID turns into the literal text null inside the filter.
        CargarInstitucionces();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btnAnteriorReg3: onBackPressed();break;
            case R.id.btnSeguienteReg3:
                // The row is updated and the next screen opened only when Validar returns true.
                if(Validar()){
                    AlumnoDatos_update();
                    Intent i = new Intent(Registro_pt3.this, Registro_pt3_1.class);
                    i.putExtra("insertID", String.valueOf(idAlumnoInsert).toString());
                    startActivity(i);
                }
            break;
        }

    }

    /**
     * Checks the institution before the cycle, so when both are missing only the institution
     * message is shown. Each failure shows a short toast and returns false. The single | evaluates
     * both isChecked calls, and the result is true when either button is checked.
     */
    private boolean Validar() {

        if(IdInstitucion.getText().length()>0){
            if(rtCuartoCiclo.isChecked()  | rtQuintoCiclo.isChecked()){
                return true;
            }else{
                Toast.makeText(this, "Seleccione un ciclo", Toast.LENGTH_SHORT).show();
                return false;
            }

        }else {
            Toast.makeText(this, "Seleccione una Insititución educativa", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * Because Validar passed, one of the radio buttons is checked, so the else branch here means
     * the fifth cycle. The values are bound as parameters in the order cycle, institution id,
     * student id.
     */
    private void AlumnoDatos_update() {

        ListSQLiteHelper conn = new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();

        String ciclo;

        if(rtCuartoCiclo.isChecked()){
            ciclo = "IV";
        }else{
            ciclo = "V";
        }

        String SQL = "UPDATE alumno " +
                "SET ciclo_alum=?, "+
                "id_ie=? " +
                "where id_alumno=?";
        db.execSQL(SQL, new Object[]{ciclo, IdInstitucion.getText().toString(), idAlumnoInsert});
        conn.close();
    }

    private void CargarInstitucionces() {

        arlIdInst.clear();
        arlNombreInst.clear();
        arlUgel.clear();
        arlDrelp.clear();

        ListSQLiteHelper conn = new ListSQLiteHelper(this,"administracion",null,1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // inst_educativa is cross-joined with drel joined to ugel, and the ON clause ties each
        // institution to its UGEL and that UGEL to its DREL. An institution therefore appears only
        // when its UGEL and that UGEL's DREL both exist, and the WHERE clause keeps only the rows
        // of the chosen district.
        Cursor cursor = db.rawQuery("SELECT inst_educativa.id_ie, inst_educativa.nom_ie, ugel.nom_ugel, drel.nom_drel FROM inst_educativa, drel INNER JOIN ugel ON ugel.id_drel = drel.id_drel AND inst_educativa.id_ugel = ugel.id_ugel where inst_educativa.id_distri = '"+DistritoID+"'",null);

        if(cursor.moveToFirst())
        {
            do {
                arlIdInst.add(cursor.getString(0));
                arlNombreInst.add(cursor.getString(1));
                arlUgel.add(cursor.getString(2));
                // The DREL name is stored with the prefix "DRELP: " already added, so the adapter
                // shows it as it is.
                arlDrelp.add("DRELP: "+cursor.getString(3));

            }while (cursor.moveToNext());
        }
        cursor.close();
        conn.close();
        lvListaInstituciones.setAdapter(null);
        ImageAdapter adapterInstituciones = new ImageAdapter(getApplicationContext());
        lvListaInstituciones.setAdapter(adapterInstituciones);

    }

    /**
     * Immersive mode is applied again each time focus returns, as in the previous step.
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
     * Inflates a new row for each position and fills its name, UGEL, DREL label and id from the
     * shared lists at that index; getItem and getItemId return the position itself.
     */
    private class ImageAdapter extends BaseAdapter {

        Context ctx;
        LayoutInflater layoutInflater;
        TextView tvInsitucion, tvUgel, tvDrel, tvIdInstitucion;

        public ImageAdapter(Context applicationContext) {
            ctx = applicationContext;
            layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arlIdInst.size();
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

            view = layoutInflater.inflate(R.layout.lista_insitucion_item, null);

            tvInsitucion = (TextView) view.findViewById(R.id.tvInsitucion);
            tvUgel = (TextView) view.findViewById(R.id.tvUgel);
            tvDrel = (TextView) view.findViewById(R.id.tvDrel);
            tvIdInstitucion = (TextView) view.findViewById(R.id.tvIdInstitucion);

            tvInsitucion.setText(arlNombreInst.get(position).toString());
            tvUgel.setText(arlUgel.get(position).toString());
            tvDrel.setText(arlDrelp.get(position).toString());
            tvIdInstitucion.setText(arlIdInst.get(position).toString());

            return view;
        }
    }

}
