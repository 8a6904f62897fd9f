/*
 * Same pattern as the first image page, for a second image question. The student picks a gallery
 * image, which is shown and enables the host activity's shared Next button. onCreateView disables
 * Next, loads the prompt text for the current language and restores a previously saved image from
 * column 3 of the student's ivciclo_niv02_ficha_01_mapeo_resp row. onPause saves only when
 * imagenSelect and imagenUpdate are both 1. Saving here only updates an existing row, so it
 * depends on a row for the student already being in the table.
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
 * Use the {@link IV_Nivel02_ficha01_preg02#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IV_Nivel02_ficha01_preg02 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    TextView IV_tvNiv02_fic01_pg2_text1;
    ImageView imgNiv02_fic01_pg02;
    Button btnNiv02_fic01_pg02;
    Button btnSiguientePregunta;

    private String mParam1;
    private String mParam2;
    /**
     * Switches the enabled state and the background drawable together, so the shared Next button
     * looks pressable only when it is.
     */
    private void HabilitarBotones(boolean parametro)
    {
        btnSiguientePregunta.setEnabled(parametro);
        if(!parametro)
        { btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled); }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    public IV_Nivel02_ficha01_preg02() {
        // Required empty public constructor
    }

    /**
     * Arguments are kept in a Bundle so they survive recreation; onCreate reads them back.
     */
    public static IV_Nivel02_ficha01_preg02 newInstance(String param1, String param2) {
        IV_Nivel02_ficha01_preg02 fragment = new IV_Nivel02_ficha01_preg02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
        View viewnivel02_Ficha01_pg2 = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha01_preg02, container, false);
        // Next is looked up in the host activity's layout because it is shared by all pages, then
        // disabled until an image exists.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic01);
        HabilitarBotones(false);
        IV_tvNiv02_fic01_pg2_text1=(TextView) viewnivel02_Ficha01_pg2.findViewById(R.id.IV_tvNiv02_fic01_pg2_text1);
        imgNiv02_fic01_pg02=(ImageView)viewnivel02_Ficha01_pg2.findViewById(R.id.imgNiv02_fic01_pg02);
        btnNiv02_fic01_pg02=(Button)viewnivel02_Ficha01_pg2.findViewById(R.id.btnNiv02_fic01_pg02);

        btnNiv02_fic01_pg02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                abrirGaleria(v);

            }
        });

        // CargarRespuestasAnt runs after Next was disabled above, so a saved image can re-enable
        // it.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        CargarTextoIdioma();
        return viewnivel02_Ficha01_pg2;
    }
    private static final int SELECT_FILE = 1;
    public void abrirGaleria(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,"Seleccione una imagen"), SELECT_FILE);
    }
    /**
     * 1 when an image is showing, either picked now or restored from the database.
     */
    int imagenSelect=0;

    /**
     * 1 only after a pick in this visit; it gates the save in onPause.
     */
    int imagenUpdate=0;
    /**
     * Base64 JPEG text, restored in CargarRespuestasAnt or rebuilt in GuardarRespuestas.
     */
    String encodeString = "";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks, leaving the flags and Next unchanged.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            String imagepath = selectedImageUri.getPath();
            InputStream imageStream;
            if (requestCode == SELECT_FILE && imagepath != null) {
                imageStream = null;
                try {
                    // If the URI cannot be opened, the method returns and no flag changes.
                    imageStream = getActivity().getContentResolver().openInputStream(selectedImageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                // Returns null for data that is not an image. In that case the early return below
                // keeps the previous image and flags.
                Bitmap bmp = BitmapFactory.decodeStream(imageStream);
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bmp == null) return;
                imgNiv02_fic01_pg02.setImageBitmap(bmp);

                imagenSelect = 1;
                imagenUpdate = 1;
                if(imagenSelect==1){HabilitarBotones(true);}else{HabilitarBotones(false);}
            }
        }
    }
    /**
     * Requires a BitmapDrawable in the view, as setImageBitmap sets. The 470 constant always
     * passes the check, so the image is always resized to exactly 480x320, ignoring aspect ratio
     * (for example, 1080x1920 becomes 480x320), and then compressed as JPEG at quality 100.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int sizeReduceMB=470;
        if(sizeReduceMB>=100){
            final int imgReduceH=320;
            final int imgReduceW=480;
            Bitmap bMapScaled = Bitmap.createScaledBitmap(bitmap, imgReduceW, imgReduceH, false);
            bitmap=bMapScaled;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }
    /**
     * Fills the prompt from column 6 of the first row for the language in Preferencias; with no
     * such row, the layout text stays.
     */
    private void CargarTextoIdioma(){
        Preferencias configIdioma =new Preferencias(getActivity().getBaseContext());
        String sqlIdioma=configIdioma.getIDIOMA();
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db= conn.getWritableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo where ididioma=?",new String[]{String.valueOf(sqlIdioma)});
        if(cursor.moveToFirst()){
            IV_tvNiv02_fic01_pg2_text1.setText(cursor.getString(6));
        }
        cursor.close();
        db.close();
    }

    /**
     * Reads column 3 of the student's row, decodes it from Base64 and lets Glide load the bytes
     * asynchronously into the ImageView. It sets imagenSelect but not imagenUpdate, so an
     * unchanged restored image is not saved again. Without a row, Next stays disabled.
     */
    private void CargarRespuestasAnt(){
        Preferencias userid =new Preferencias(getActivity().getBaseContext());
        String id_alumno=userid.getUSUARIO_ID();
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db= conn.getWritableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo_resp where id_alumno=?",new String[]{String.valueOf(id_alumno)});
        if(cursor.moveToFirst()){
            if(cursor.getString(3)!=null){
                encodeString=cursor.getString(3);
                byte[] byteArray = Base64.decode(cursor.getString(3), Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext()).asBitmap().load(byteArray).into(imgNiv02_fic01_pg02);
                imagenSelect=1;
            }
            if(imagenSelect==1){HabilitarBotones(true);}else{HabilitarBotones(false);}
        }
        cursor.close();
        db.close();
    }
    /**
     * Updates img_croquis1_mapeo in the student's existing row, keyed on column 0 (id_mapeo). If
     * no row exists for the student, nothing is written.
     */
    private void GuardarRespuestas(){
        Preferencias userid =new Preferencias(getActivity().getBaseContext());
        String id_alumno=userid.getUSUARIO_ID();

        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db= conn.getWritableDatabase();
        ContentValues values=new ContentValues();
        Cursor cursor=db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo_resp where id_alumno=?",new String[]{String.valueOf(id_alumno)});

        if(cursor.moveToFirst()){
            if((imagenSelect==1)&(imagenUpdate==1)){
                // Re-encodes whatever the ImageView currently shows, resized and compressed by
                // imageViewToByte.
                encodeString = Base64.encodeToString(imageViewToByte(imgNiv02_fic01_pg02), Base64.DEFAULT);
                db.execSQL("update ivciclo_niv02_ficha_01_mapeo_resp set img_croquis1_mapeo='"+encodeString+"' where id_mapeo='"+cursor.getString(0)+"'");
            }

        }
        cursor.close();
        db.close();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Saves only a pick made in this visit: both flags must be 1.
        if((imagenSelect==1)&(imagenUpdate==1))
        {//si se ha seleccionado un archivo
            GuardarRespuestas();
        }
    }

    public interface OnFragmentInteractionListener {
    }
}
