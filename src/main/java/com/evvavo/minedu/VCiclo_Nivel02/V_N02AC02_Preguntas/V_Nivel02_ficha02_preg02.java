/*
 * Lets the student pick an image from the device for the second worksheet, shows it, and stores it
 * Base64-encoded in the shared answer row in SQLite. The host activity's Next button starts
 * disabled. It is enabled once an image is shown, either restored from the database in
 * CargarRespuestasAnt or picked through the chooser that abrirGaleria opens and onActivityResult
 * receives. imagenSelect records that some image is shown; imagenUpdate records that it was picked
 * in this instance, and onPause saves only in that case, so a restored image is not re-encoded.
 * Saving only updates an existing row for the student and never inserts one.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC02_Preguntas;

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

public class V_Nivel02_ficha02_preg02 extends Fragment {
    Button btnSiguientePregunta;
    //TEXTO IDIOMA
    TextView V_Niv02tvFicha02_preg02_Text1;
    Button btnVNiv02_fic02_pg02;
    ImageView imgVNiv02_fic02_pg02;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Request code passed to the chooser and matched in onActivityResult to recognise the gallery
     * result.
     */
    private static final int SELECT_FILE = 1;

    /**
     * Holds the Base64 text of the image last loaded from or written to the database.
     */
    String encodeString="";
    /**
     * Set to 1 when an image is displayed, whether from the database or the picker; it drives the
     * Next button.
     */
    int imagenSelect=0;
    /**
     * Set to 1 only after a successful pick in this instance; it gates the save in onPause.
     */
    int imagenUpdate=0;

    public V_Nivel02_ficha02_preg02() {
        // Required empty public constructor
    }

    public static V_Nivel02_ficha02_preg02 newInstance(String param1, String param2) {
        V_Nivel02_ficha02_preg02 fragment = new V_Nivel02_ficha02_preg02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    private void HabilitarBotones(boolean hab){
        btnSiguientePregunta.setEnabled(hab);
        if(!hab){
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
        // Inflate the layout for this fragment
        View root =inflater.inflate(R.layout.fragment_v__nivel02_ficha02_preg02, container, false);
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic02);
        // Disabled first; CargarRespuestasAnt enables it again right after if an image is already
        // stored.
        HabilitarBotones(false);
        V_Niv02tvFicha02_preg02_Text1 = (TextView) root.findViewById(R.id.V_Niv02tvFicha02_preg02_Text1);
        btnVNiv02_fic02_pg02= (Button) root.findViewById(R.id.btnVNiv02_fic02_pg02);
        imgVNiv02_fic02_pg02= (ImageView) root.findViewById(R.id.imgVNiv02_fic02_pg02);
        btnVNiv02_fic02_pg02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });

        CargarTextoIdioma();
        CargarRespuestasAnt();
        return root;
    }

    public void abrirGaleria(View v){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,"Seleccione una imagen"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a different result code and leaves the image, flags and button
        // unchanged.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri path = data.getData();
            String pathImagen=path.getPath();
            InputStream imageStream = null;

            if (requestCode == SELECT_FILE) {
                if(pathImagen!=null) {
                    try {
                        // The content resolver opens the returned URI whichever app supplied it;
                        // if opening fails, the stream stays null.
                        imageStream = getActivity().getContentResolver().openInputStream(path);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // If the stream is null or the data is not an image, no bitmap is decoded and
                    // the method returns below without touching the flags.
                    final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                    // Closed right after decoding because the bitmap no longer needs the stream.
                    if (imageStream != null) {
                        try {
                            imageStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (selectedImage == null) {
                        return;
                    }
                    imgVNiv02_fic02_pg02.setImageBitmap(selectedImage);
                    // Both flags are set, so the next onPause will encode and save this image.
                    imagenSelect=1;
                    imagenUpdate=1;
                    boolean condicion1=  imagenSelect==1;

                    boolean condicion2=  imagenSelect==1;

                    if (condicion1 & condicion2) {
                        HabilitarBotones(true);
                    } else {
                        HabilitarBotones(false);

                    }

                }
            }
        }
    }

    /**
     * Scales to exactly 480 by 320 whatever the source's aspect ratio, without filtering, then
     * JPEG-encodes at quality 100; for example, a 4000x3000 photo is squashed to 480x320. The
     * drawable must be a BitmapDrawable, which setImageBitmap in onActivityResult provides.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable)image.getDrawable()).getBitmap(), 480, 320, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }
    /**
     * Re-encodes the displayed image and writes it into the student's first row, keyed by its
     * column index 0. If the student has no row yet, nothing is written.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        final String idalumnos=preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin =new ListSQLiteHelper(getActivity(), "administracion",null,1);
        SQLiteDatabase db= admin.getWritableDatabase();

        Cursor fila2=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_resp where id_alumno=?",new String[]{idalumnos});
        //nos aseguramos de que existe al menos un registro
        if(fila2.moveToFirst()) {
            //Imagen
            final String imagenBase64Old= fila2.getString(3);
            if(imagenSelect==1 & imagenUpdate==1) {
                if((imagenSelect==1) & (imagenUpdate==1)) {
                    // Base64.DEFAULT output contains line breaks; decoding with the same flag in
                    // CargarRespuestasAnt reverses it.
                    encodeString = Base64.encodeToString(imageViewToByte(imgVNiv02_fic02_pg02), Base64.DEFAULT);
                }else{
                    encodeString = imagenBase64Old;
                }
                db.execSQL("update vciclo_niv02_ficha02_espacio_resp set img_croquis_espacio='" +encodeString + "' where id_niv02_espacioV='" + fila2.getString(0) + "'");
            }
        }
        fila2.close();
        db.close();
    }

    /**
     * Restores the stored image from column index 3, when that value is not null, by decoding the
     * Base64 and handing the bytes to Glide, which fills the ImageView asynchronously. Only
     * imagenSelect is set, not imagenUpdate, so onPause does not write the unchanged image back.
     */
    private void CargarRespuestasAnt(){

        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        final String idalumnos=preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin =new ListSQLiteHelper(getActivity(), "administracion",null,1);
        SQLiteDatabase db= admin.getWritableDatabase();

        Cursor fila2=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_resp where id_alumno=?",new String[]{idalumnos});
        //nos aseguramos de que existe al menos un registro
        if(fila2.moveToFirst()){
            if(fila2.getString(3)!=null){
                encodeString=fila2.getString(3);
                //Convertir de BASE64
                byte[] imageData= Base64.decode(fila2.getString(3), Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext()).
                        asBitmap().
                        load(imageData)
                        .into(imgVNiv02_fic02_pg02);

                imagenSelect=1;
            }
            // With no stored image the button stays disabled; with one it is enabled at once, even
            // before Glide has drawn it.
            boolean condicion1=  imagenSelect==1;

            boolean condicion2=  imagenSelect==1;

            if (condicion1 & condicion2) {
                HabilitarBotones(true);
            } else {
                HabilitarBotones(false);

            }

        }
        fila2.close();
        db.close();
    }
    @Override
    public void onPause(){
        super.onPause();
        // Neither flag is reset after saving, so every later pause in this instance re-encodes and
        // rewrites the same image.
        if((imagenSelect==1) & (imagenUpdate==1)) {
            GuardarRespuestas();
        }
    }

    /**
     * Fills the single prompt from column index 8 of the language row, using the same table and
     * first-row choice as the other worksheet fragments.
     */
    private void CargarTextoIdioma(){
        //PASO 1
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        //PASO 2
        ListSQLiteHelper admin =new ListSQLiteHelper(getActivity(), "administracion",null,1);
        SQLiteDatabase db= admin.getWritableDatabase();

        Cursor fila2=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_text where ididioma=?",new String[]{String.valueOf(preferencias.getIDIOMA())});
        //nos aseguramos de que existe al menos un registro
        if(fila2.moveToFirst()){
            //OBTENEMOS LOS VALORES
            V_Niv02tvFicha02_preg02_Text1.setText(fila2.getString(8));

        }

        fila2.close();
        db.close();
    }
}
