/*
 * Fragment for another question of the same worksheet that uses the same tables as the question
 * above, with different columns. It shows the prompt from column 13 of the language row and
 * restores a Base64 image from column 14 of the student's response row. The student can pick a
 * replacement image from the gallery, and the activity's Next button is enabled once any image is
 * displayed. A picked image sets both imagenSelect and imagenUpdate, so onPause saves it, rescaled
 * and Base64-encoded, into img_manchales_mapeo; an image that was only restored sets just
 * imagenSelect and is not saved.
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

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class IV_Nivel02_ficha01_preg05 extends Fragment {
    /**
     * Request code for the gallery chooser; onActivityResult handles only results carrying it.
     */
    private static final int SELECT_FILE = 1;
    Button btnNiv02_fic01_pg05,btnSiguientePregunta;
    ImageView imgNiv02_fic01_pg05;
    /**
     * imagenSelect means an image is displayed; imagenUpdate means it was picked from the gallery
     * in this instance, and both must be 1 for onPause to save.
     */
    int imagenSelect=0,imagenUpdate=0;
    /**
     * Base64 text of the image most recently loaded from or saved to the database.
     */
    String encodeString="";
    TextView IV_tvNiv02_fic01_pg5_text1;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public IV_Nivel02_ficha01_preg05() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments Bundle; onCreate copies them into mParam1 and mParam2.
     */
    public static IV_Nivel02_ficha01_preg05 newInstance(String param1, String param2) {
        IV_Nivel02_ficha01_preg05 fragment = new IV_Nivel02_ficha01_preg05();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the enabled state of the activity's Next button together with the matching background
     * drawable, so the button's look follows its state.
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

        View view = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha01_preg05, container, false);
        // The Next button is found in the host activity's view, not this fragment's layout, so the
        // activity's view must already contain it when this fragment's view is created. It stays
        // disabled until an image is present.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic01);
        HabilitarBotones(false);
        imgNiv02_fic01_pg05 = (ImageView)view.findViewById(R.id.imgNiv02_fic01_pg05);
        btnNiv02_fic01_pg05 = (Button)view.findViewById(R.id.btnNiv02_fic01_pg05);
        IV_tvNiv02_fic01_pg5_text1 = (TextView)view.findViewById(R.id.IV_tvNiv02_fic01_pg5_text1);
        btnNiv02_fic01_pg05.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });
        // The prompt is filled in first; the answer restore that follows can turn the Next button
        // back on.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return view;
    }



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
        // Results that are cancelled or that carry another request code are ignored.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            InputStream in=null;
            path=data.getData();

            String cadena = path.getPath();
            if (requestCode == SELECT_FILE) {
                if(cadena != null){
                    // When opening the content fails, in stays null and decodeStream returns null,
                    // so the early return below leaves the state untouched.
                    try {
                        in = getActivity().getContentResolver().openInputStream(path);
                    } catch (FileNotFoundException e) {

                        e.printStackTrace();
                    }
                    // Decodes at full size with default options; the stream is closed right after,
                    // whatever the outcome.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // An undecodable selection keeps the earlier image, flags and button state.
                    if (bitmap == null)
                        return;
                    imgNiv02_fic01_pg05.setImageBitmap(bitmap);
                    // Both flags are set, so the picked image will be saved in onPause.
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
     * Produces JPEG bytes at quality 100 from the displayed bitmap after forcing it to 480x320;
     * the drawable must be a BitmapDrawable or the cast throws.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) image.getDrawable()).getBitmap(), 480, 320, false);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return byteArray;
    }

    /**
     * Uses the first row for the preferred language and sets column 13 as the question text; with
     * no match the text is left as inflated.
     */
    private void CargarTextoIdioma(){
        Preferencias pref = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper helper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c =db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo where ididioma=?", new String[]{String.valueOf(pref.getIDIOMA())});
        if (c.moveToFirst()) {
            IV_tvNiv02_fic01_pg5_text1.setText(c.getString(13));
        }
        c.close();
        db.close();
    }
    /**
     * Looks up the student's first response row and, if column 14 is non-null, decodes its Base64
     * text and has Glide place the bitmap into the ImageView asynchronously.
     */
    private void CargarRespuestasAnt(){
        Preferencias pref   = new Preferencias(getActivity().getBaseContext());
        String id_alumno = pref.getUSUARIO_ID();
        ListSQLiteHelper helper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = helper.getWritableDatabase();

        Cursor cbd = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo_resp where id_alumno=?", new String[]{String.valueOf(id_alumno)});
        // When the student has no saved row, the button stays disabled as set in onCreateView.
        if (cbd.moveToFirst()) {
            if (cbd.getString(14)!=null){
                encodeString = cbd.getString(14);
                byte[] dataImage = Base64.decode(cbd.getString(14), Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(dataImage)
                        .into(imgNiv02_fic01_pg05);
                // imagenUpdate stays 0, so simply reopening the question does not trigger a save.
                imagenSelect=1;
            }

            // With a row but a null image column, imagenSelect is still 0 and the button remains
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
     * Updates img_manchales_mapeo on the student's first response row, keyed by its column 0; when
     * the student has no row, nothing is inserted.
     */
    private void GuardarRespuestas(){
        Preferencias pref   = new Preferencias(getActivity().getBaseContext());
        String id_alumno = pref.getUSUARIO_ID();
        ListSQLiteHelper helper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues nuevoRegistro = new ContentValues();

        Cursor cbd = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo_resp where id_alumno=?", new String[]{String.valueOf(id_alumno)});
        if (cbd.moveToFirst()) {

            String img_actualBD = cbd.getString(4);
            String img_Actual="";
            if (((imagenSelect ==1)&(imagenUpdate==1))){
                // The saved value comes from the ImageView, so it is the rescaled JPEG, not the
                // file the student picked.
                img_Actual=Base64.encodeToString(imageViewToByte(imgNiv02_fic01_pg05), Base64.DEFAULT);
                if (img_actualBD != img_Actual){
                    encodeString=img_Actual;
                    // The new Base64 text and the row id are passed as bound arguments to the
                    // UPDATE.
                    db.execSQL("update ivciclo_niv02_ficha_01_mapeo_resp set img_manchales_mapeo=? where id_mapeo=?", new Object[]{encodeString, cbd.getString(0)});
                }
            }
        }
        cbd.close();
        db.close();
    }

    @Override
    public void onPause(){
        super.onPause();
        // imagenUpdate is not cleared after saving, so each later pause repeats the write.
        if (((imagenSelect ==1)&(imagenUpdate==1)))
            GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
