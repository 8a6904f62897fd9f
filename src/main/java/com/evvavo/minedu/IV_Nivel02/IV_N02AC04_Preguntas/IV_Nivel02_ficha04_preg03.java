/*
 * Shows a question page that asks the student for a photo. The prompt text is read from the
 * language table, and any image saved earlier is restored from the student's answer row. A new
 * image can be picked through the system chooser. A picked image is shown in the ImageView and
 * marks the page as answered. On pause the shown image is scaled, JPEG-compressed, Base64-encoded
 * and written back to the answer row. The two int flags are shared state: ImagenSelect means an
 * image is on screen and enables the next button, while only a new pick sets ImagenUpdate, so a
 * restored image is not rewritten.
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

public class IV_Nivel02_ficha04_preg03 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Request code passed to startActivityForResult; onActivityResult ignores results that carry
     * any other code.
     */
    private static final int SELECT_FILE = 1;
    String encodeString ="";
    /**
     * Becomes 1 once an image is on screen, whether restored from the database or newly picked; it
     * decides whether the next button is enabled.
     */
    int ImagenSelect =0;
    /**
     * Only a fresh pick in onActivityResult sets this to 1; onPause saves only when both flags are
     * 1, so a restored image (1 & 0 = 0) is not encoded and stored again.
     */
    int ImagenUpdate =0;
    Button btnSiguientePregunta,btnNiv02_fic04_pg03;
    TextView IV_tvNiv02_fic04_pg3_text1;
    ImageView imgNiv02_fic04_pg03;

    public static IV_Nivel02_ficha04_preg03 newInstance(String param1, String param2) {
        IV_Nivel02_ficha04_preg03 fragment = new IV_Nivel02_ficha04_preg03();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the enabled state of the shared next button and swaps its background between the
     * disabled image and the animated one, so the look always matches the state.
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
        View view = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha04_preg03, container, false);
        // The next button is looked up in the host activity's layout, not in this fragment's view,
        // so every page of this sheet toggles the same button; it starts disabled until this page
        // counts as answered.
        btnSiguientePregunta=(Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic04);
        HabilitarBotones(false);
        IV_tvNiv02_fic04_pg3_text1=(TextView) view.findViewById(R.id.IV_tvNiv02_fic04_pg3_text1);
        btnNiv02_fic04_pg03=(Button) view.findViewById(R.id.btnNiv02_fic04_pg03);
        imgNiv02_fic04_pg03 =(ImageView) view.findViewById(R.id.imgNiv02_fic04_pg03);

        btnNiv02_fic04_pg03.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                abrirGaleria(v);
            }
        });
        // Both loaders write into the views found above, so they must run after those lookups;
        // restoring answers after the button was disabled lets a saved image enable it again.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return view;
    }

    public void abrirGaleria(View view)
    {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        // Request code SELECT_FILE must match the check in onActivityResult.
        startActivityForResult(Intent.createChooser(i, "Seleccione una imagen"), SELECT_FILE);

    }

    //Recibe la imagen seleccionada en la galeria y la muestra
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // A cancelled chooser, or a result for another request, leaves the current image and flags
        // as they were.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri Galeria = imageReturnedIntent.getData();
            String Ruta = Galeria.getPath();
            if (requestCode == SELECT_FILE && null!=Ruta) {
                InputStream imageStream = null;
                try {
                    imageStream = getActivity().getContentResolver().openInputStream(
                            Galeria);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // If the picked content cannot be opened, nothing changes and the page keeps
                    // its previous state.
                    return;
                }
                Bitmap realImage = BitmapFactory.decodeStream(imageStream);
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Content that does not decode as a bitmap leaves the page as it was.
                if (realImage == null) {
                    return;
                }
                imgNiv02_fic04_pg03.setImageBitmap(realImage);

                // Both flags become 1 here, so the button is enabled and onPause will store this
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
     * Scales the ImageView's bitmap to exactly 480 by 320 pixels regardless of its aspect ratio,
     * then compresses it as JPEG at quality 100; the cast needs the drawable to be a
     * BitmapDrawable.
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

        // Only the first row found for the current student is used; if the student has no row,
        // nothing is written.
        Cursor fila = dbt.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma_resp where id_alumno='" +USUARIO_ID+ "'", null);
        if (fila.moveToFirst()) {
            //si está undefined entonces no modifica y toma el valor anterior, de lo contrario toma el valor pasado
            String encoded=fila.getString(15);
            if((ImagenSelect & ImagenUpdate) == 1){
                if((ImagenSelect & ImagenUpdate) == 1) {
                    // Inside the outer check the image is always encoded again from what the
                    // ImageView currently shows.
                    encodeString= Base64.encodeToString(imageViewToByte(imgNiv02_fic04_pg03), Base64.DEFAULT);
                }
                else
                {
                    encodeString=encoded;
                }

                // Column 0 of the student's row supplies the id_purma key that selects the row to
                // update.
                dbt.execSQL("update ivciclo_niv02_ficha_04_purma_resp set img_plan_aband_purma='"+encodeString+"'" + " where id_purma='" + fila.getString(0) + "'");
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

            // Column 15 holds the saved image as Base64 text; when it is null the view stays empty
            // and the button stays disabled.
            if(fila.getString(15)!=null){
                encodeString=fila.getString(15);
                byte[] decodedString = Base64.decode(fila.getString(15), Base64.DEFAULT);
                // Glide decodes the bytes in the background and fills the ImageView; ImagenUpdate
                // stays 0, so a restored image alone does not cause a save.
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodedString)
                        .into(imgNiv02_fic04_pg03);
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
     * Runs each time the page leaves the foreground, and that includes the moment the image
     * chooser opens over it.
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

        // Selects the prompt row for the language stored in preferences; columns 24 and 25 are
        // shown on two lines, and if no row matches, the text view keeps its layout text.
        Cursor Lenguaje = dbt.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_04_purma where ididioma='" +pref.getIDIOMA()+ "'", null);
        if (Lenguaje.moveToFirst()) {
            IV_tvNiv02_fic04_pg3_text1.setText(Lenguaje.getString(24)+"\n"+Lenguaje.getString(25));
        }
        Lenguaje.close();
        dbt.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
