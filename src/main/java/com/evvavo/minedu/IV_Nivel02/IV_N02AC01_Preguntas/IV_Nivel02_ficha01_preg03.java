/*
 * Fragment for one worksheet question: it shows a question text in the chosen language, restores
 * the student's saved image, and lets the student pick a new image from the gallery. onCreateView
 * loads the text and the saved answer from the local SQLite database, and the host activity's Next
 * button is enabled only once an image is shown. imagenSelect marks that an image is on screen,
 * and imagenUpdate marks that it came from the picker. When both are 1, onPause encodes the shown
 * image as Base64 JPEG and writes it into the student's response row.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC01_Preguntas;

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

public class IV_Nivel02_ficha01_preg03 extends Fragment {

    /**
     * Request code passed to startActivityForResult and checked again in onActivityResult, so that
     * only the gallery result is handled here.
     */
    private static final int SELECT_FILE = 1;
    TextView IV_tvNiv02_fic01_pg3_text1;
    ImageView imgNiv02_fic01_pg03;
    Button btnNiv02_fic01_pg03,btnSiguientePregunta;
    /**
     * imagenSelect becomes 1 when any image is shown, whether restored or picked; imagenUpdate
     * becomes 1 only after a gallery pick, so a restored image alone is never written back in
     * onPause.
     */
    int imagenSelect=0,imagenUpdate=0;
    /**
     * Holds the Base64 text of the image last read from or written to the response row.
     */
    String encodeString="";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public IV_Nivel02_ficha01_preg03() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle so they survive re-creation of the fragment;
     * onCreate reads them back into mParam1 and mParam2.
     */
    public static IV_Nivel02_ficha01_preg03 newInstance(String param1, String param2) {
        IV_Nivel02_ficha01_preg03 fragment = new IV_Nivel02_ficha01_preg03();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Enables or disables the activity's Next button and swaps its background drawable to match;
     * btnSiguientePregunta must be assigned first, as onCreateView does.
     */
    private void HabilitarBotones(boolean estado) {
        btnSiguientePregunta.setEnabled(estado);
        if (estado==false)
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
        View view = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha01_preg03, container, false);
        // The Next button belongs to the host activity's layout, not this fragment's view, so the
        // activity's view must already contain it when this fragment's view is created. It starts
        // disabled until an image exists.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic01);
        HabilitarBotones(false);
        IV_tvNiv02_fic01_pg3_text1 = (TextView)view.findViewById(R.id.IV_tvNiv02_fic01_pg3_text1);
         imgNiv02_fic01_pg03 = (ImageView)view.findViewById(R.id.imgNiv02_fic01_pg03) ;
         btnNiv02_fic01_pg03 = (Button)view.findViewById(R.id.btnNiv02_fic01_pg03);
        btnNiv02_fic01_pg03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });
        // The text is loaded first; CargarRespuestasAnt may then re-enable the button that was
        // disabled above.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return view;
    }


    /**
     * Opens a system chooser limited to image MIME types through ACTION_GET_CONTENT; the chosen
     * content arrives in onActivityResult under SELECT_FILE.
     */
    public void abrirGaleria(View v){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Uri path = null;
        // A cancelled pick or another request code falls through, leaving the current image, flags
        // and button state unchanged.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            InputStream in=null;
            path=data.getData();

            String cadena = path.getPath();
            if (requestCode == SELECT_FILE) {
                if(cadena != null){
                    // If the content cannot be opened, in stays null, decodeStream then returns
                    // null, and the method returns below without changing anything.
                    try {
                        in = getActivity().getContentResolver().openInputStream(path);
                    } catch (FileNotFoundException e) {

                        e.printStackTrace();
                    }
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // The stream is closed after decoding, whether or not a bitmap was produced.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // A file that does not decode as an image keeps the previous image and flags.
                    if (bitmap == null)
                        return;
                    imgNiv02_fic01_pg03.setImageBitmap(bitmap);
                    // Setting both flags marks the new image for saving when the fragment next
                    // pauses.
                    imagenSelect=1;
                    imagenUpdate=1;
                    if ((imagenSelect ==1))
                        HabilitarBotones(true);
                    else
                        HabilitarBotones(false);
                }
            }
        }
    }

    /**
     * Scales the shown bitmap to a fixed 480x320, so other aspect ratios are stretched, then
     * encodes it as JPEG at quality 100; the cast requires the ImageView to hold a BitmapDrawable.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) image.getDrawable()).getBitmap(), 480, 320, false);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return byteArray;
    }

    /**
     * Shows column 7 of the first prompt row for the language stored in preferences; if no row
     * matches, the layout's own text stays.
     */
    private void CargarTextoIdioma(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper helper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c =db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo where ididioma=?", new String[]{String.valueOf(pref.getIDIOMA())});
        if (c.moveToFirst()) {
            IV_tvNiv02_fic01_pg3_text1.setText(c.getString(7));
        }
        c.close();
        db.close();
    }

    /**
     * Restores the saved answer: column 4 of the student's first response row holds Base64 text,
     * which is decoded to bytes and handed to Glide, and Glide loads it into the ImageView
     * asynchronously.
     */
    private void CargarRespuestasAnt(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String id_alumno = pref.getUSUARIO_ID();
        ListSQLiteHelper helper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cbd = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo_resp where id_alumno=?", new String[]{String.valueOf(id_alumno)});
        // With no saved row for the student, the button stays disabled from onCreateView.
        if (cbd.moveToFirst()) {
            if (cbd.getString(4)!=null){
                encodeString = cbd.getString(4);
                byte[] dataImage = Base64.decode(cbd.getString(4), Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(dataImage)
                        .into(imgNiv02_fic01_pg03);
                // Only imagenSelect is set here, so a restored image is not rewritten on pause
                // unless the student picks a new one.
                imagenSelect=1;
            }

            // A row whose image column is null leaves imagenSelect at 0, so the button stays
            // disabled.
            if ((imagenSelect ==1))
                HabilitarBotones(true);
            else
                HabilitarBotones(false);
        }
        cbd.close();
        db.close();

    }

    /**
     * Writes the shown image into the image column of the student's first response row, matched on
     * that row's column 0 as id_mapeo; if the student has no row, nothing is written and no row is
     * inserted.
     */
    private void GuardarRespuestas(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        String id_alumno = pref.getUSUARIO_ID();
        ListSQLiteHelper helper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues nuevoRegistro = new ContentValues();
        Cursor cbd = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo_resp where id_alumno=?", new String[]{String.valueOf(id_alumno)});
        if (cbd.moveToFirst()) {
            String img_actualBD = cbd.getString(4);
            String img_Actual="";
            if (((imagenSelect ==1)&(imagenUpdate==1))){
                // Re-encodes what is on screen, so the stored value is the rescaled 480x320 JPEG
                // rather than the original file's bytes.
                img_Actual=Base64.encodeToString(imageViewToByte(imgNiv02_fic01_pg03), Base64.DEFAULT);
                if (img_actualBD != img_Actual){
                    encodeString=img_Actual;
                    // The Base64 text and the id are bound to ? placeholders instead of being
                    // concatenated into the SQL.
                    db.execSQL("update ivciclo_niv02_ficha_01_mapeo_resp set img_croquis2_mapeo=? where id_mapeo=?", new Object[]{encodeString, cbd.getString(0)});
                }
            }
        }
        cbd.close();
        db.close();

    }

    @Override
    public void onPause(){
        super.onPause();
        // imagenUpdate is never reset after a save, so once an image has been picked, every later
        // pause writes it again.
        if (((imagenSelect ==1)&(imagenUpdate==1)))
            GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
