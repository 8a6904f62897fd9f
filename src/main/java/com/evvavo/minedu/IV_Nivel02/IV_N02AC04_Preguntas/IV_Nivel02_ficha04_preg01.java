/*
 * Question 1 of sheet 04: the student picks a picture from the gallery and sees it in an
 * ImageView, and the host's Next button is enabled once an image is present. On view creation a
 * previously saved picture is read back as Base64 text and shown through Glide. On pause, a newly
 * picked picture is scaled, compressed to JPEG, Base64-encoded and written to the student's
 * response row, updating it if one exists and inserting one otherwise. Two flags steer this:
 * imagenSelect means an image is showing, imagenUpdate means it was picked in this fragment
 * instance.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas;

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

public class IV_Nivel02_ficha04_preg01 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Request code sent with the chooser intent and checked in onActivityResult to recognise its
     * result.
     */
    private static final int SELECT_FILE = 1;

    Button btnSiguientePregunta,btnNiv02_fic04_pg01;

    ImageView imgNiv02_fic04_pg01;

    TextView IV_tvNiv02_fic04_pg1_text1,IV_tvNiv02_fic04_pg1_text2;


    /**
     * Base64 text of the image, filled from the saved row or by encoding just before a save.
     */
    String encodeString = "";
    /**
     * Set to 1 once an image is showing, whether restored or freshly picked; drives the Next
     * state.
     */
    int imagenSelect = 0;
    /**
     * Set to 1 only after a pick in this instance; onPause saves only then, so merely reopening
     * the page does not rewrite the stored image.
     */
    int imagenUpdate= 0;

    /**
     * Row id returned by db.insert, or -1 if the insert failed.
     */
    Long idRespuestaFicha;


    public IV_Nivel02_ficha04_preg01() {
        // Required empty public constructor

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IV_Nivel02_ficha04_preg01.
     */
    public static IV_Nivel02_ficha04_preg01 newInstance(String param1, String param2) {
        IV_Nivel02_ficha04_preg01 fragment = new IV_Nivel02_ficha04_preg01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void HabilitarBotones(boolean estatus){
        btnSiguientePregunta.setEnabled(estatus);
        if(!estatus)
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);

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
        View view = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha04_preg01, container, false);
        btnSiguientePregunta = getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic04);
        // Next stays disabled until an image is picked here or a saved one is restored in
        // CargarRespuestasAnt.
        HabilitarBotones(false);

        IV_tvNiv02_fic04_pg1_text1 =  (TextView) view.findViewById(R.id.IV_tvNiv02_fic04_pg1_text1);
        IV_tvNiv02_fic04_pg1_text2 =  (TextView) view.findViewById(R.id.IV_tvNiv02_fic04_pg1_text2);
        btnNiv02_fic04_pg01 = (Button) view.findViewById(R.id.btnNiv02_fic04_pg01);
        imgNiv02_fic04_pg01 = (ImageView) view.findViewById(R.id.imgNiv02_fic04_pg01);

        btnNiv02_fic04_pg01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });

        CargarTextoIdioma();
        CargarRespuestasAnt();

        return view;
    }



    /**
     * Opens a system chooser for any image type with ACTION_GET_CONTENT; the result comes back to
     * onActivityResult tagged with SELECT_FILE.
     */
    public void abrirGaleria(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or any other result code, leaves the current image and flags
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                // Extraer la ruta de la imagen seleccionada
                Uri uri = data.getData();
                String auxRuta = uri.getPath();

                boolean rutaValida = false;

                if (requestCode == SELECT_FILE) {
                    if (auxRuta != null) {
                        rutaValida = true;
                    }
                }

                // The picture is read through the ContentResolver from the content URI; the path
                // only serves as a presence check.
                if (rutaValida) {
                    // Cargar y mostrar la imagen seleccionada
                    InputStream inputStream = null;
                    try {
                        inputStream = getActivity().getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // decodeStream yields null when the stream is null or not a decodable image,
                    // and the early return below then leaves the previous image and flags as they
                    // were.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (bitmap == null) {
                        return;
                    }
                    imgNiv02_fic04_pg01.setImageBitmap(bitmap);
                    // Both flags become 1, so Next is enabled and onPause will save this picture.
                    imagenSelect = 1;
                    imagenUpdate = 1;

                    if (imagenSelect == 1) {
                        HabilitarBotones(true);
                    } else {
                        HabilitarBotones(false);
                    }
                }
            }
        }

    }


    //Convertir imagen a bytes
    private static byte[] imageViewToByte(ImageView image) {
        // Scales the shown bitmap to exactly 480 by 320 whatever its aspect ratio, then writes it
        // as JPEG at quality 100; e.g. a 4000x3000 photo becomes 153,600 pixels. The cast relies
        // on the drawable being a BitmapDrawable, as setImageBitmap produces.
        Bitmap nImage= Bitmap.createScaledBitmap(((BitmapDrawable)image.getDrawable()).getBitmap(),480, 320,false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        nImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor fila = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma where ididioma=?", new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (fila.moveToFirst()) {
            IV_tvNiv02_fic04_pg1_text1.setText(fila.getString(4));
            // Columns 5 and 6 are joined with a line break into the second label.
            IV_tvNiv02_fic04_pg1_text2.setText(fila.getString(5)+"\n"+fila.getString(6));
        }
        fila.close();
        db.close();

    }


    /**
     * Writes the image to the student's response row: with an existing row only img_croquis_purma
     * is replaced, matched by the row id in column 0; otherwise a new row holding id_alumno and
     * the image is inserted.
     */
    private void GuardarRespuestas(){

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String UsuarioID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        ContentValues values = new ContentValues();


        Cursor cExiste = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma_resp where id_alumno=?", new String[]{String.valueOf(UsuarioID)});

        if (cExiste.moveToFirst()) {


            //guardar imagen
            //Validar en caso de no haber seleccionado ninguna imagen
            String imagenGuardada = cExiste.getString(2);
            if(imagenSelect == 1 & imagenUpdate == 1){
                if(imagenSelect == 1 & imagenUpdate == 1){

                    // Base64.DEFAULT inserts line breaks every 76 characters and the text is about
                    // 4/3 of the JPEG size; e.g. 30,000 bytes become 40,000 characters plus
                    // breaks. CargarRespuestasAnt decodes with the same flag.
                    encodeString = android.util.Base64.encodeToString(imageViewToByte(imgNiv02_fic04_pg01),android.util.Base64.DEFAULT);
                }else{
                    encodeString = imagenGuardada;
                }
                //Guardar imagen
                db.execSQL("update ivciclo_niv02_ficha_04_purma_resp set img_croquis_purma=? where id_purma=?",
                        new Object[]{String.valueOf(encodeString), String.valueOf(cExiste.getString(0))});


            }


        }else{
            values.put("id_alumno", UsuarioID);

            //guardar imagen
            if(imagenSelect == 1)
                encodeString = android.util.Base64.encodeToString(imageViewToByte(imgNiv02_fic04_pg01),android.util.Base64.DEFAULT);

            values.put("img_croquis_purma", encodeString);
            idRespuestaFicha = db.insert("ivciclo_niv02_ficha_04_purma_resp",null,values);

        }

        cExiste.close();
        db.close();
    }
    private void CargarRespuestasAnt(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String UsuarioID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor fila = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma_resp where id_alumno=?", new String[]{String.valueOf(UsuarioID)});
        // When the student has no row, Next keeps the disabled state set in onCreateView.
        if (fila.moveToFirst()) {
            // Column 2 holds the Base64 image. It is decoded and shown through Glide.
            if (fila.getString(2) != null) {
                encodeString = fila.getString(2);
                byte[] array = android.util.Base64.decode(fila.getString(2), android.util.Base64.DEFAULT);

                Glide
                        .with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(array)
                        .into(imgNiv02_fic04_pg01);

                // Set at once although Glide loads asynchronously; imagenUpdate stays 0, so a
                // restored image is not saved again on pause.
                imagenSelect = 1;
            }


            if(imagenSelect == 1){
                HabilitarBotones(true);

            }else{
                HabilitarBotones(false);

            }


        }
        fila.close();
        db.close();
    }
    @Override
    public void onPause() {
        super.onPause();

        //validar imagenes para guardar
        if(imagenSelect == 1 & imagenUpdate == 1){
            GuardarRespuestas();
        }


    }

    public interface OnFragmentInteractionListener {
    }
}
