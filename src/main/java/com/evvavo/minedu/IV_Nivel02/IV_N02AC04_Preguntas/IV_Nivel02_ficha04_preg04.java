/*
 * Shows a question page that asks the student for a photo. The prompt is read from the language
 * table for the chosen language, and a previously stored image is restored from the student's
 * answer row. Picking a new image through the system chooser shows it and enables the shared next
 * button. On pause, only a freshly picked image is scaled, JPEG-encoded as Base64 and written into
 * the row. ImagenSelect tracks whether any image is shown, and ImagenUpdate whether it came from a
 * new pick; both must be 1 for a save.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC04_Preguntas;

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

public class IV_Nivel02_ficha04_preg04 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Request code for the image chooser; only results carrying this code are handled in
     * onActivityResult.
     */
    private static final int SELECT_FILE = 1;
    String encodeString ="";
    /**
     * Becomes 1 when an image is shown, after either a restore or a pick, and gates the next
     * button.
     */
    int ImagenSelect =0;
    /**
     * Only onActivityResult sets this to 1, so after a restore alone the save test in onPause
     * gives 1 & 0 = 0 and skips the write.
     */
    int ImagenUpdate =0;
    Button btnSiguientePregunta,btnNiv02_fic04_pg04;
    TextView IV_tvNiv02_fic04_pg4_text1;
    ImageView imgNiv02_fic04_pg04;

    public static IV_Nivel02_ficha04_preg04 newInstance(String param1, String param2) {
        IV_Nivel02_ficha04_preg04 fragment = new IV_Nivel02_ficha04_preg04();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the enabled state and the background drawable of the next button in step.
     */
    private void HabilitarBotones(boolean Habilitado){
        btnSiguientePregunta.setEnabled(Habilitado);
        if(!Habilitado)
        {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }
        else
        {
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
        View view = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha04_preg04, container, false);
        // The next button belongs to the host activity's layout and is shared with the other pages
        // of this sheet; it is disabled until this page has an image.
        btnSiguientePregunta=(Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic04);
        HabilitarBotones(false);
        IV_tvNiv02_fic04_pg4_text1=(TextView) view.findViewById(R.id.IV_tvNiv02_fic04_pg4_text1);
        btnNiv02_fic04_pg04=(Button) view.findViewById(R.id.btnNiv02_fic04_pg04);
        imgNiv02_fic04_pg04 =(ImageView) view.findViewById(R.id.imgNiv02_fic04_pg04);

        btnNiv02_fic04_pg04.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                abrirGaleria(v);
            }
        });
        // The loaders fill the views found above, so they run after the lookups; the restore runs
        // after the button was disabled so that a stored image can enable it again.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return view;
    }

    public void abrirGaleria(View view)
    {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        // Request code SELECT_FILE is the value onActivityResult checks for.
        startActivityForResult(Intent.createChooser(i, "Seleccione una imagen"), SELECT_FILE);

    }

    //Recibe la imagen seleccionada en la galeria y la muestra
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Results from a cancelled chooser or another request code leave the page unchanged.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri Galeria = imageReturnedIntent.getData();
            String Ruta = Galeria.getPath();
            if (requestCode == SELECT_FILE && null!=Ruta) {
                InputStream imageStream = null;
                try {
                    imageStream = getActivity().getContentResolver().openInputStream(
                            Galeria);
                } catch (FileNotFoundException e) {
                    // On failure the stream stays null and the code continues; the null checks
                    // below keep the page unchanged in that case.
                    e.printStackTrace();
                }
                Bitmap realImage = BitmapFactory.decodeStream(imageStream);
                // The stream is closed only when it was opened.
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // When decoding gives no bitmap, the displayed image and the flags are left as
                // they were.
                if (realImage == null) {
                    return;
                }
                imgNiv02_fic04_pg04.setImageBitmap(realImage);

                // Setting both flags to 1 enables the button now and makes onPause store this
                // image.
                ImagenSelect =1;
                ImagenUpdate =1;
                if((ImagenSelect  & 1)==1){
                    HabilitarBotones(true);
                }
                else
                {
                    HabilitarBotones(false);
                }
            }
        }
    }

    /**
     * Resizes the shown bitmap to a fixed 480 by 320, ignoring its aspect ratio, and compresses it
     * as JPEG at quality 100; the drawable must be a BitmapDrawable for the cast to succeed.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap bitmapp = Bitmap.createScaledBitmap(((BitmapDrawable) image.getDrawable()).getBitmap(),
                480, 320, false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        return byteArray;
    }

    private void GuardarRespuestas(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID=pref.getUSUARIO_ID();
        ListSQLiteHelper UsdbH = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase dbt = UsdbH.getWritableDatabase();

        // Only the first row for the student is read; without a row, nothing is saved.
        Cursor fila = dbt.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma_resp where id_alumno='" +USUARIO_ID+ "'", null);
        if (fila.moveToFirst()) {
            //si está undefined entonces no modifica y toma el valor anterior, de lo contrario toma el valor pasado
            String encoded=fila.getString(16);
            if((ImagenSelect & ImagenUpdate) == 1){
                if((ImagenSelect & ImagenUpdate) == 1) {
                    // Under the outer test, the image is always encoded again from the current
                    // ImageView contents.
                    encodeString= Base64.encodeToString(imageViewToByte(imgNiv02_fic04_pg04), Base64.DEFAULT);
                }
                else
                {
                    encodeString=encoded;
                }

                // The value from column 0 of the student's row is used as the id_purma key of the
                // update.
                dbt.execSQL("update ivciclo_niv02_ficha_04_purma_resp set img_planta_purma='"+encodeString+"'" + " where id_purma='" + fila.getString(0) + "'");
            }
        }
        fila.close();
        dbt.close();
    }

    private void CargarRespuestasAnt(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID=pref.getUSUARIO_ID();
        ListSQLiteHelper UsdbH = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase dbt = UsdbH.getWritableDatabase();
        Cursor fila = dbt.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma_resp where id_alumno='" +USUARIO_ID+ "'", null);
        if (fila.moveToFirst()) {

            // Column 16 holds the stored image as Base64 text; when it is null the image stays
            // empty and the button stays off.
            if(fila.getString(16)!=null){
                encodeString=fila.getString(16);
                byte[] decodedString = Base64.decode(fila.getString(16), Base64.DEFAULT);
                // Glide decodes the bytes in the background and sets them into the ImageView;
                // ImagenUpdate is left at 0, so this restored image is not saved back.
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodedString)
                        .into(imgNiv02_fic04_pg04);
                ImagenSelect=1;
            }
            if((ImagenSelect & 1)==1){
                HabilitarBotones(true);
            }
            else
            {
                HabilitarBotones(false);
            }
        }
        fila.close();
        dbt.close();
    }

    /**
     * Also runs when the chooser opens over this page, so the test below decides whether anything
     * is written.
     */
    public void onPause() {
        super.onPause();
        //guarda la pregunta solo si ha seleccionado contestar al menos una pregunta
        if((ImagenSelect & ImagenUpdate) == 1){
            GuardarRespuestas();
        }
    }

    private void CargarTextoIdioma(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper UsdbH = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase dbt = UsdbH.getWritableDatabase();

        // Reads the prompt row for the language held in preferences; column 26 becomes the
        // question text, and if no row matches, the layout text stays.
        Cursor Lenguaje = dbt.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma where ididioma='" +pref.getIDIOMA()+ "'", null);
        if (Lenguaje.moveToFirst()) {
            IV_tvNiv02_fic04_pg4_text1.setText(Lenguaje.getString(26));
        }
        Lenguaje.close();
        dbt.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
