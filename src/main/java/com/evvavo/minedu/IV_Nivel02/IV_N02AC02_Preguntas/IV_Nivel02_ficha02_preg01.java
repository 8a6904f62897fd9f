/*
 * Lets the student pick an image from the device for this question and stores it, Base64-encoded,
 * per student in the local administracion database. onCreateView locks the activity's shared next
 * button, fills the prompt texts for the current language and restores any saved image. Picking an
 * image through abrirGaleria and onActivityResult shows it and unlocks the button. The flags
 * imagenSelect and imagenUpdate link these steps: onPause saves only after a new pick in this
 * instance, and GuardarRespuestas then updates the student's row or inserts one.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC02_Preguntas;

import android.app.Activity;
import android.content.ContentValues;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IV_Nivel02_ficha02_preg01#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IV_Nivel02_ficha02_preg01 extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Comes from the host activity, not from this fragment's layout, and the other fragments of
     * this ficha look up and restyle the same button.
     */
    Button btnSiguientePregunta;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    ImageView imgNiv02_fic02_pg01;
    TextView IV_tvNiv02_fic02_pg1_text1;
    TextView IV_tvNiv02_fic02_pg1_text2;
    Button btnNiv02_fic02_pg01;
    String encodeString = "";
    /**
     * Set to 1 once an image is showing, whether restored from the database or picked now; it
     * decides the next button's state.
     */
    int imagenSelect = 0;
    /**
     * Set to 1 only by a new pick in this instance and never reset, so a restored image alone does
     * not trigger a save.
     */
    int imagenUpdate = 0;


    /**
     * Request code that onActivityResult matches to recognise the gallery result.
     */
    private static final int SELECT_FILE = 1;
    /**
     * Row id returned by the insert in GuardarRespuestas, or -1 if the insert fails; it is only
     * written here.
     */
    Long idRespuestaFicha;

    public IV_Nivel02_ficha02_preg01() {
        // Required empty public constructor
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IV_Nivel02_ficha02_preg01.
     */
    // TODO: Rename and change types and number of parameters
    public static IV_Nivel02_ficha02_preg01 newInstance(String param1, String param2) {
        IV_Nivel02_ficha02_preg01 fragment = new IV_Nivel02_ficha02_preg01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Keeps the shared button's enabled state and its background drawable in step.
     */
    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);
        if(!habilitar){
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha02_preg01, container, false);
        btnSiguientePregunta = (Button)getActivity(). findViewById(R.id.btnSiguiente_IV_Niv02Fic02);
        // The question starts locked until an image is shown.
        HabilitarBotones(false);
        IV_tvNiv02_fic02_pg1_text1 = (TextView)vista.findViewById(R.id.IV_tvNiv02_fic02_pg1_text1);
        IV_tvNiv02_fic02_pg1_text2 = (TextView)vista.findViewById(R.id.IV_tvNiv02_fic02_pg1_text2);
        imgNiv02_fic02_pg01 = (ImageView) vista.findViewById(R.id.imgNiv02_fic02_pg01);
        btnNiv02_fic02_pg01 = (Button) vista.findViewById(R.id.btnNiv02_fic02_pg01);
        btnNiv02_fic02_pg01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });
        // Texts load before the saved answer, so CargarRespuestasAnt can unlock the button that
        // was locked above.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return vista;
    }
    /**
     * Reads the row for the language id stored in Preferencias, whose columns 4 and 5 hold this
     * question's two texts; when no row matches, the layout's texts stay.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias =new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper objlistSQLiteHelper=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase objdb = objlistSQLiteHelper.getWritableDatabase();
        Cursor c = objdb.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio where ididioma=?",
                new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (c.moveToFirst()) {
            IV_tvNiv02_fic02_pg1_text1.setText(c.getString(4));
            IV_tvNiv02_fic02_pg1_text2.setText(c.getString(5));
        }
        c.close();
        objdb.close();
    }
    /**
     * Opens a chooser for any image content, and the result returns to onActivityResult with
     * SELECT_FILE.
     */
    public void abrirGaleria(View view) {
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(galleryIntent, "Seleccione una imagen"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or another request code leaves the image, the flags and the button
        // unchanged.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String fotoPath = uri.getPath();

            if (requestCode == SELECT_FILE && fotoPath != null) {

                // If opening the stream fails, img stays null and decodeStream returns null, so
                // the null check below ends the method.
                InputStream img = null;
                try {
                    img = getActivity().getContentResolver().openInputStream(uri);


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(img);
                if (img != null) {
                    try {
                        img.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Content that does not decode as a bitmap is ignored and no state changes.
                if (bitmap == null) {
                    return;
                }
                imgNiv02_fic02_pg01.setImageBitmap(bitmap);

                // Setting both flags marks the image as shown and as new, so the next onPause
                // saves it.
                imagenSelect = 1;
                imagenUpdate = 1;

                if ((imagenSelect==1)){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }

            }

        }
    }
    // convierte la imagen de un ImageView, escalada a 480x320, en bytes JPEG

    private static byte[] imageViewToByte(ImageView imageView) {
        // The cast needs a BitmapDrawable; saving happens only after a pick in this instance, and
        // setImageBitmap provides one.
        BitmapDrawable draw = (BitmapDrawable) imageView.getDrawable();
        // The scale ignores the source's aspect ratio, so a 1000x1000 pick is stored stretched to
        // 480x320.
        Bitmap bitmap =  Bitmap.createScaledBitmap(draw.getBitmap(), 480, 320, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);


        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Works on the rows for the user id in Preferencias. When one exists, the first row's image is
     * updated; otherwise a row is inserted with id_alumno and the encoded image.
     */
    private void GuardarRespuestas() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String ideusuari = preferencias.getUSUARIO_ID();

        ListSQLiteHelper objlistSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase objdb = objlistSQLiteHelper.getWritableDatabase();

        ContentValues values = new ContentValues();



        Cursor c = objdb.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio_resp where id_alumno=?",
                new String[]{String.valueOf(ideusuari)});
        if (c.moveToFirst()) {
            String nombreLugaresOficio = c.getString(2);

            // In the update branch the image is re-encoded only after a new pick, so a restored
            // image is never written back.
            if (imagenSelect == 1 & imagenUpdate == 1) {

                encodeString = Base64.encodeToString(imageViewToByte(imgNiv02_fic02_pg01), Base64.DEFAULT);

                if (nombreLugaresOficio != encodeString) {

                    // The target row is identified by the column 0 value of the first matching
                    // row.
                    objdb.execSQL("update ivciclo_niv02_ficha_02_espacio_resp set nom_lugares_espacio=? where id_espacio=?",
                            new Object[]{encodeString, c.getString(0)});
                }

            }

        } else {

            values.put("id_alumno", ideusuari);

            if (imagenSelect == 1) {
                encodeString = Base64.encodeToString(imageViewToByte(imgNiv02_fic02_pg01), Base64.DEFAULT);
            }
            values.put("nom_lugares_espacio",encodeString);

            idRespuestaFicha = objdb.insert("ivciclo_niv02_ficha_02_espacio_resp", null, values);


        }
        c.close();

        objdb.close();
    }
    /**
     * Restores the saved image, if any, and sets the button to match. When no row exists, the
     * button keeps the state set in onCreateView.
     */
    private void CargarRespuestasAnt(){

        Preferencias preferencias =new Preferencias(getActivity().getBaseContext());
        String ideusuari= preferencias.getUSUARIO_ID();
        ListSQLiteHelper objlistSQLiteHelper=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase objdb = objlistSQLiteHelper.getWritableDatabase();
        Cursor c = objdb.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio_resp where id_alumno=?",
                new String[]{String.valueOf(ideusuari)});
        if (c.moveToFirst()) {
            // Column 2 holds the Base64 image; a null value leaves imagenSelect at 0 and the
            // button locked.
            if (c.getString(2) != null) {
               encodeString = c.getString(2);
               byte[] byte64 = Base64.decode(c.getString(2), Base64.DEFAULT);
                // Glide decodes the bytes and sets the image asynchronously, but imagenSelect is
                // set right away, so the button can unlock before the image appears.
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(byte64)
                        .into(this.imgNiv02_fic02_pg01);
                imagenSelect=1;
            }

            if ((imagenSelect==1)){
                HabilitarBotones(true);
            }else{
                HabilitarBotones(false);
            }
        }
        c.close();
        objdb.close();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, including when leaving for the gallery chooser. Before a pick
        // nothing is written, and after one every later pause saves again.
        if ((imagenSelect==1) & (imagenUpdate==1)) {
            GuardarRespuestas();
        }
    }

    public interface OnFragmentInteractionListener {}
}
