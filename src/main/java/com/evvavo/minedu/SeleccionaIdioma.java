/*
 * Lets the user pick an app language from the idioma_app table and saves the choice before moving
 * on to MainActivity. CargarIdiomas fills two parallel lists with each row's id and name, and the
 * inner adapter shows the names in lvIdioma. Tapping a row copies that row's id into etIdIdioma.
 * The button stores the field's text with Preferencias.putIDIOMA, opens MainActivity and finishes
 * this screen. The list position is the shared key between the names shown, the ids copied and the
 * adapter.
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

public class SeleccionaIdioma extends AppCompatActivity implements View.OnClickListener {


    Button btnSeleccionarIdio;
    EditText etIdIdioma;

    ListView lvIdioma;
    /**
     * These are parallel lists: index i in both belongs to the same table row. They stay equal in
     * length because CargarIdiomas clears and appends to both together. The adapter reads the
     * names and the click listener reads the ids.
     */
    ArrayList<String> arl_id_Idioma = new ArrayList<String>();
    ArrayList<String> arl_nom_Idioma = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecciona_idioma);

        lvIdioma = (ListView) findViewById(R.id.lvIdioma);
        btnSeleccionarIdio = (Button) findViewById(R.id.btnSeleccionarIdio);
        etIdIdioma = (EditText) findViewById(R.id.etIdIdioma);

        btnSeleccionarIdio.setOnClickListener(this);

        // CargarIdiomas, called below, sets an identical listener, which replaces this one.
        lvIdioma.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position maps straight to the id list, so tapping the third row copies
                // arl_id_Idioma.get(2).
                etIdIdioma.setText(arl_id_Idioma.get(position).toString());
            }
        });

        CargarIdiomas();
    }

    private void CargarIdiomas() {

        // REFRESCAR LAS LISTAS - ELIMINANDO LOS DATOS
        arl_id_Idioma.clear();
        // Both lists are cleared before reloading, so repeated calls do not append duplicate rows.
        arl_nom_Idioma.clear();

        ListSQLiteHelper admin = new ListSQLiteHelper(SeleccionaIdioma.this, "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();

        // Because the query uses SELECT * and reads by position, column 0 is taken as the id and
        // column 1 as the name, following the table's column order.
        Cursor fila = db.rawQuery("SELECT * FROM  idioma_app", null);

        // On an empty table moveToFirst is false and both lists stay empty, so the list shows no
        // rows and the button shows its toast unless text is typed into the field.
        if (fila.moveToFirst()) {
            do {
                arl_id_Idioma.add(fila.getString(0));
                arl_nom_Idioma.add(fila.getString(1));

            } while (fila.moveToNext());
        }
        fila.close();
        admin.close();

        // Clearing the adapter and then attaching a new one makes the ListView rebuild every row
        // from the freshly loaded lists.
        lvIdioma.setAdapter(null);
        lvIdioma.setAdapter(new ImageAdapter(getApplicationContext()));

        lvIdioma.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                etIdIdioma.setText(arl_id_Idioma.get(position).toString());
            }
        });

    }

    @Override
    public void onClick(View view) {

        Preferencias preferencias = new Preferencias(getBaseContext());
        switch (view.getId()) {
            case R.id.btnSeleccionarIdio:

                // Any non-empty text in the field is stored as the language id, whether it came
                // from a tapped row or was typed. An empty field shows a toast and keeps this
                // screen open.
                if(etIdIdioma.getText().length()>0) {
                    preferencias.putIDIOMA(etIdIdioma.getText().toString());
                    startActivity(new Intent(SeleccionaIdioma.this, MainActivity.class));
                    // Finishing removes this screen, so Back from MainActivity does not return to
                    // the language choice.
                    finish();
                }else{
                Toast.makeText(getApplicationContext(), "Selecciona un idioma para continuar", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }


    /**
     * Reads the outer lists directly and holds no data of its own, so it must be attached only
     * after CargarIdiomas fills them. getCount uses the size of the id list, and getItem and
     * getItemId simply return the position.
     */
    private class ImageAdapter extends BaseAdapter {
        TextView tvIdioma;
        LayoutInflater layoutInflater;
        Context ctx;

        public ImageAdapter(Context cxt) {
            ctx = cxt;
            layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arl_id_Idioma.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewGroup vG;

            // A new row view is inflated on every call and the recycled view argument is not used.
            // The shared tvIdioma field only holds the row built last.
            vG = (ViewGroup) layoutInflater.inflate(R.layout.lista_idioma_item, null);

            tvIdioma = (TextView)vG.findViewById(R.id.tvIdioma);

            tvIdioma.setText(arl_nom_Idioma.get(i).toString());

            return vG;
        }
    }

    /**
     * Hides the bars again each time focus returns, because non-sticky immersive mode leaves them
     * visible after the user swipes them in.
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
