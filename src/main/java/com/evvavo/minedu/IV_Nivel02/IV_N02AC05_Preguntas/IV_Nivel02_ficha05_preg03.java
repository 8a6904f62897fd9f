/*
 * Lets a student pick an image through the system's content picker, shows it, and stores it as
 * Base64 text in the student's answer row in the local SQLite database. When the view is created,
 * it loads the prompt texts for the chosen language and any image saved earlier. The "next" button
 * belongs to the host activity and is enabled only once an image is shown. imagenSelect marks that
 * an image is on screen, whether it came from the database or the picker. imagenUpdate marks that
 * the user picked a new image in this session. onPause writes only when both flags are set, so a
 * reloaded image is not re-encoded and written back unchanged.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas;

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

public class IV_Nivel02_ficha05_preg03 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Request code given to startActivityForResult and matched in onActivityResult. Its value 1 is
     * also the "set" value of both image flags.
     */
    private static final int	SELECT_FILE	= 1;

    TextView IV_tvNiv02_fic05_pg3_text1,IV_tvNiv02_fic05_pg3_text2;
    ImageView imgNiv02_fic05_pg03;
    Button btnNiv02_fic05_pg03,btnSiguientePregunta;

    /**
     * Base64 text of the image. It is filled from the saved row on load and from the displayed
     * bitmap on save.
     */
    String encodeString="";
    /**
     * Set to SELECT_FILE when an image is on screen, either loaded from the row or picked. It
     * decides whether the next button is enabled.
     */
    int imagenSelect=0;
    /**
     * Set to SELECT_FILE only by a successful pick. Without it, onPause skips the write.
     */
    int imagenUpdate=0;

    public IV_Nivel02_ficha05_preg03() {
    }

    public static IV_Nivel02_ficha05_preg03 newInstance(String param1, String param2) {
        IV_Nivel02_ficha05_preg03 fragment = new IV_Nivel02_ficha05_preg03();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changes the enabled state and the background drawable together, so the button looks disabled
     * exactly when taps are ignored.
     */
    private void HabilitarBotones(boolean estado){
        btnSiguientePregunta.setEnabled(estado);
        if(estado==false)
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
        View v=inflater.inflate(R.layout.fragment_i_v__nivel02_ficha05_preg03, container, false);
        // Looked up on the activity rather than on the inflated view, because the button is in the
        // host layout. Each of these question fragments looks it up by the same id.
        btnSiguientePregunta=(Button)getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic05);
        // Starts disabled; CargarRespuestasAnt or a successful pick enables it.
        HabilitarBotones(false);

        IV_tvNiv02_fic05_pg3_text1=(TextView)v.findViewById(R.id.IV_tvNiv02_fic05_pg3_text1);
        IV_tvNiv02_fic05_pg3_text2=(TextView)v.findViewById(R.id.IV_tvNiv02_fic05_pg3_text2);
        btnNiv02_fic05_pg03=(Button)v.findViewById(R.id.btnNiv02_fic05_pg03);
        imgNiv02_fic05_pg03=(ImageView)v.findViewById(R.id.imgNiv02_fic05_pg03);
        btnNiv02_fic05_pg03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirGaleria(view);
            }
        });
        // Both loaders write into the views, so they must run after the findViewById calls above.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return v;
    }

    public void abrirGaleria(View v) {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,
                "Seleccione una imagen"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the current image and both flags
        // unchanged.
        if (requestCode == SELECT_FILE
                && resultCode == Activity.RESULT_OK) {
            InputStream selectedImage = null;
            Uri imagePath = data.getData();
            String path = imagePath.getPath();

            if (requestCode == SELECT_FILE) {
                if (null != path) {
                    try {
                        selectedImage = getActivity().getContentResolver().openInputStream(imagePath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Bitmap bitmap = BitmapFactory.decodeStream(selectedImage);
                    if (selectedImage != null) {
                        try {
                            selectedImage.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // If the selection cannot be decoded as an image, the view and flags stay as
                    // they were and the button state does not change.
                    if (bitmap == null) {
                        return;
                    }
                    imgNiv02_fic05_pg03.setImageBitmap(bitmap);
                    // Setting both flags means the next onPause encodes and saves this image.
                    imagenSelect=SELECT_FILE;
                    imagenUpdate=SELECT_FILE;
                    if( imagenSelect==1)
                    {
                        HabilitarBotones(true);
                    }else {
                        HabilitarBotones(false);
                    }

                }
            }
        }
    }

    /**
     * Scales the displayed bitmap to a fixed 480x320 without keeping the aspect ratio, then
     * encodes it as JPEG at quality 100. For example, a 4000x3000 photo is stretched to 480x320.
     * The ImageView must hold a BitmapDrawable, which setImageBitmap gives it.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap bitmap=Bitmap.createScaledBitmap(((BitmapDrawable)image.getDrawable()).getBitmap(), 480, 320, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Finds the student's answer row by the USUARIO_ID stored in preferences and uses the first
     * match only. If there is no row, nothing is written.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID=preferencias.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db= conn.getWritableDatabase();
        Cursor fila_animales =db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_resp where id_alumno='"+USUARIO_ID+"'",null);
        if(fila_animales.moveToFirst())
        {
            // The earlier image is read by column position, so a change to the table's column
            // order would change what is read here.
            String imagenAnt=fila_animales.getString(12);
            Boolean guardarImagen=(imagenSelect==SELECT_FILE) & (imagenUpdate==SELECT_FILE);

            if(guardarImagen){

                if((imagenUpdate==SELECT_FILE)&(imagenSelect==SELECT_FILE))
                {
                    // Encoded with Base64.DEFAULT, the same flag CargarRespuestasAnt uses to
                    // decode.
                    encodeString = Base64.encodeToString(imageViewToByte(imgNiv02_fic05_pg03), Base64.DEFAULT);
                }else {
                    encodeString=imagenAnt;
                }

                // The update is keyed on the value in the row's first column, not on the student
                // id.
                db.execSQL("update " + "ivciclo_niv02_ficha_05_resp set " +
                        "img_relato_animales='" + encodeString + "'"+
                        " where id_animales='" + fila_animales.getString(0) + "'");
            }
        }
        // The cursor and the database are closed before returning; each method opens its own
        // connection.
        fila_animales.close();
        db.close();
    }

    /**
     * If the stored image column is not null, its Base64 text is decoded and handed to Glide,
     * which loads the bytes into the ImageView. Only imagenSelect is set here, so the next button
     * is enabled but onPause will not rewrite the image unless the user picks a new one.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String USUARIO_ID=preferencias.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db= conn.getWritableDatabase();
        Cursor fila_animales =db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_resp where id_alumno='"+USUARIO_ID+"'",null);
        if(fila_animales.moveToFirst())
        {
            if(fila_animales.getString(12)!=null)
            {
                encodeString=fila_animales.getString(12);
                byte[] decodedString = Base64.decode(fila_animales.getString(12),Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodedString)
                        .into(imgNiv02_fic05_pg03);
                imagenSelect=SELECT_FILE;
            }

            // With no row for the student, this block is skipped and the button stays disabled
            // from onCreateView.
            if(imagenSelect==1)
            {
                HabilitarBotones(true);
            }else {
                HabilitarBotones(false);
            }
        }
        fila_animales.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves only after a successful pick in this session; showing a previously saved image
        // alone does not trigger a write.
        Boolean guardarImagen=(imagenSelect==SELECT_FILE) & (imagenUpdate==SELECT_FILE);
        if(guardarImagen){
            GuardarRespuestas();
        }
    }

    /**
     * Reads the prompt texts from the row whose ididioma matches the language in preferences,
     * taking columns 19 and 20 by position. If that language has no row, the texts keep their
     * layout defaults.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db= conn.getWritableDatabase();
        Cursor fila_animales =db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_animales where ididioma='"+preferencias.getIDIOMA()+"'",null);
        if(fila_animales.moveToFirst())
        {
            IV_tvNiv02_fic05_pg3_text1.setText(fila_animales.getString(19));
            IV_tvNiv02_fic05_pg3_text2.setText(fila_animales.getString(20));
        }
        fila_animales.close();
        db.close();
    }


    public interface OnFragmentInteractionListener {

    }
}
