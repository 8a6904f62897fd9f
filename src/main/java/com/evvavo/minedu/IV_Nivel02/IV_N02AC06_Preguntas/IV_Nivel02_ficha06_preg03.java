/*
 * Lets a student pick an image from the device, shows it, and stores it as Base64 JPEG text in the
 * student's answer row in the local SQLite database. When the view is built, the question texts
 * for the chosen language are loaded first, and then any stored image is decoded and shown. A new
 * pick goes through the system chooser and comes back in onActivityResult. That method sets the
 * two flags onPause checks before it writes. The next button lives in the host activity's layout,
 * so this fragment only switches it on or off, and the activity's views must exist before
 * onCreateView runs.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC06_Preguntas;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class IV_Nivel02_ficha06_preg03 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView IV_tvNiv02_fic06_pg3_text1, IV_tvNiv02_fic06_pg3_text2;
    Button btnNiv02_fic06_pg03, btnSiguientePregunta;
    ImageView imgNiv02_fic06_pg03;

    /**
     * Base64 text of the image last read from or written to the database; empty until one of those
     * happens.
     */
    String encodeString="";
    /**
     * Request code handed to startActivityForResult so that onActivityResult can tell the gallery
     * result apart from any other.
     */
    private static final int SELECT_FILE = 1;

    /**
     * imagenSelect is 1 once any image is on screen, whether restored or picked. imagenUpdate
     * becomes 1 only when the student picks an image in this instance and is never reset, so after
     * the first pick every later pause writes again.
     */
    int imagenSelect=0, imagenUpdate=0;

    /**
     * Stores both strings in the arguments bundle, which the framework keeps across fragment
     * recreation; onCreate reads them back.
     */
    public static IV_Nivel02_ficha06_preg03 newInstance(String param1, String param2) {
        IV_Nivel02_ficha06_preg03 fragment = new IV_Nivel02_ficha06_preg03();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so values must
     * travel in the arguments rather than through constructor parameters.
     */
    public IV_Nivel02_ficha06_preg03() {

    }

    /**
     * Keeps the enabled state and the background of the shared next button in step, so the button
     * always looks the way it behaves.
     */
    private void HabilitarBotones(boolean valor) {
        btnSiguientePregunta.setEnabled(valor);
        if(valor==false){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_i_v__nivel02_ficha06_preg03, container, false);
        // Found in the activity, not in the inflated view, because the button belongs to the host
        // screen that all these question fragments use.
        btnSiguientePregunta=(Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic06);
        // Starts enabled; CargarRespuestasAnt turns it off when the student's row exists but holds
        // no image, and it stays on when there is no row at all.
        HabilitarBotones(true);
        IV_tvNiv02_fic06_pg3_text1=(TextView) view.findViewById(R.id.IV_tvNiv02_fic06_pg3_text1);
        IV_tvNiv02_fic06_pg3_text2=(TextView) view.findViewById(R.id.IV_tvNiv02_fic06_pg3_text2);

        btnNiv02_fic06_pg03=(Button) view.findViewById(R.id.btnNiv02_fic06_pg03);
        imgNiv02_fic06_pg03=(ImageView) view.findViewById(R.id.imgNiv02_fic06_pg03);

        btnNiv02_fic06_pg03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Abrir Galeria
                abrirGaleria(v);
            }
        });
        // Both loaders write into the views found above, so they must run after those lookups.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return view;
    }

    //Encontrar en mi GALERIA
    public void abrirGaleria(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through, so the current image and flags
        // stay as they were.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String path = uri.getPath();
            if (requestCode == SELECT_FILE) {
                if (path != null) {
                    InputStream stream = null; //literalmente abre un flujo a través de un apuntador
                    try {
                        // Reads through the content resolver so any URI the picker returns can be
                        // opened; if the file is not found, the method returns with nothing
                        // changed.
                        stream = getActivity().getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // decodeStream gives null when the data is not a decodable image, and that
                    // case returns below without touching the view or the flags.
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap == null) {
                        return;
                    }
                    imgNiv02_fic06_pg03.setImageBitmap(bitmap);
                    // Setting both flags marks the image as new, which is what onPause waits for
                    // before saving.
                    imagenSelect=1;
                    imagenUpdate=1;
                    if(imagenSelect==1){
                        HabilitarBotones(true);
                    }else{
                        HabilitarBotones(false);
                    }
                }
            }
        }
    }
    /**
     * Needs the view's drawable to be a BitmapDrawable, as setImageBitmap sets it. Scales to
     * exactly 480 by 320 whatever the source shape, so a 4000 by 3000 photo at 4:3 is stretched to
     * 3:2. The result is then compressed as JPEG at quality 100.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap bmpa = ((BitmapDrawable)image.getDrawable()).getBitmap();
        Bitmap bmpa2 = Bitmap.createScaledBitmap(bmpa, 480 /*ancho*/, 320 /*alto*/, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmpa2.compress(Bitmap.CompressFormat.JPEG, 100 /*calidad*/, stream);
        return stream.toByteArray();
    }

    /**
     * Writes the picked image into the first row that matches the student id from Preferencias,
     * and targets that row by the value in its first column; with no row, nothing is stored.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID=preferencias.getUSUARIO_ID();

        ListSQLiteHelper listSqLite = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db_AprIniRiego=listSqLite.getWritableDatabase();
        Cursor fila=db_AprIniRiego.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_resp where id_alumno='"+USUARIO_ID+"'", null);
        if (fila.moveToFirst()) {
            // Read by position, so a change in the table's column order changes what this picks
            // up.
            String imagenActual = fila.getString(7);

            boolean nuevaCond=(imagenSelect==1 & imagenUpdate==1)?true:false;
            if(nuevaCond){
                // Base64.DEFAULT output is what CargarRespuestasAnt decodes with the same flag, so
                // both sides must keep matching flags.
                encodeString = (imagenSelect==1 & imagenUpdate==1)?Base64.encodeToString(imageViewToByte(imgNiv02_fic06_pg03), Base64.DEFAULT):imagenActual;
                db_AprIniRiego.execSQL("update ivciclo_niv02_ficha_06_resp set img_relato_peces='" + encodeString + "' where id_peces='" + fila.getString(0) + "'");
            }
        }
        fila.close();
        db_AprIniRiego.close();
    }

    /**
     * Restores the stored image and sets the next button from it; runs once each time the view is
     * created.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID=preferencias.getUSUARIO_ID();

        ListSQLiteHelper listSqLite = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db_AprIniRiego=listSqLite.getWritableDatabase();
        Cursor fila=db_AprIniRiego.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_resp where id_alumno='"+USUARIO_ID+"'", null);
        if(fila.moveToFirst()){
            if(fila.getString(7)!=null){
                encodeString=fila.getString(7);
                byte[] decodedString = Base64.decode(fila.getString(7), Base64.DEFAULT);
                // Glide decodes the bytes and fills the view later, so the image can appear after
                // this method has returned.
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodedString)
                        .into(imgNiv02_fic06_pg03);
                // Only imagenSelect is set here, so a restored image on its own is not written
                // back on pause.
                imagenSelect=1;
            }
            // Reached only when a row exists: the button is enabled if the row holds an image and
            // disabled if that column is null.
            if(imagenSelect==1){
                HabilitarBotones(true);
            }else{
                HabilitarBotones(false);
            }
        }
        fila.close();
        db_AprIniRiego.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves only after an image was picked in this instance; just viewing a restored image and
        // leaving writes nothing.
        boolean nuevaCond=(imagenSelect==1 & imagenUpdate==1)?true:false;
        if(nuevaCond){
            GuardarRespuestas();
        }
    }

    /**
     * Fills both question texts from the first row for the language stored in Preferencias,
     * reading columns 13 and 14 by position; with no row, the layout's own texts stay.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper lista = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db_textosLectura = lista.getWritableDatabase();
        Cursor cursor=db_textosLectura.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_peces where ididioma='"+preferencias.getIDIOMA()+"'", null);
        if(cursor.moveToFirst()){
            // Primer parrafo
            IV_tvNiv02_fic06_pg3_text1.setText(cursor.getString(13));
            IV_tvNiv02_fic06_pg3_text2.setText(cursor.getString(14));
        }
        cursor.close();
        db_textosLectura.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
