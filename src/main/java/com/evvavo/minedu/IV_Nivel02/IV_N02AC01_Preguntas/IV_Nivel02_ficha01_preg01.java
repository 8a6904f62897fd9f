/*
 * Lets the student pick an image from the device gallery as the answer to a question page, shows
 * it, and stores it as Base64 text in the student's row of ivciclo_niv02_ficha_01_mapeo_resp.
 * onCreateView disables the host activity's shared Next button, then loads the prompt texts for
 * the current language and any image saved earlier. Picking or restoring an image re-enables Next.
 * Two flags connect the steps: imagenSelect means an image is showing, and imagenUpdate means it
 * was picked during this visit. onPause writes to the database only when both are 1.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IV_Nivel02_ficha01_preg01#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IV_Nivel02_ficha01_preg01 extends Fragment {

    TextView IV_tvNiv02_fic01_pg1_text1;
    TextView IV_tvNiv02_fic01_pg1_text2;
    Button btnSiguientePregunta;
    ImageView imgNiv02_fic01_pg01;
    Button btnNiv02_fic01_pg01;
    /**
     * Row id returned by the insert in GuardarRespuestas; SQLiteDatabase.insert returns -1 when
     * the insert fails.
     */
    Long idRespuestaFicha;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Next lives in the activity's layout and is shared with the other pages, so the enabled state
     * and the background drawable are switched together to keep its look in step with whether it
     * can be pressed.
     */
    private void HabilitarBotones(boolean parametro)
    {
        btnSiguientePregunta.setEnabled(parametro);
        if(!parametro)
        { btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled); }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    public IV_Nivel02_ficha01_preg01() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IV_Nivel02_ficha01_preg01.
     */
    public static IV_Nivel02_ficha01_preg01 newInstance(String param1, String param2) {
        // Arguments go into a Bundle so they survive the fragment being recreated; onCreate reads
        // them back under the same keys.
        IV_Nivel02_ficha01_preg01 fragment = new IV_Nivel02_ficha01_preg01();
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

        View viewnivel02_Ficha01_pg1= inflater.inflate(R.layout.fragment_i_v__nivel02_ficha01_preg01, container, false);
        // Disabled until an image is picked here or restored by CargarRespuestasAnt.
        btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic01);
        HabilitarBotones(false);
        IV_tvNiv02_fic01_pg1_text1 =(TextView)viewnivel02_Ficha01_pg1.findViewById(R.id.IV_tvNiv02_fic01_pg1_text1);
        IV_tvNiv02_fic01_pg1_text2 =(TextView)viewnivel02_Ficha01_pg1.findViewById(R.id.IV_tvNiv02_fic01_pg1_text2);

        imgNiv02_fic01_pg01=(ImageView)viewnivel02_Ficha01_pg1.findViewById(R.id.imgNiv02_fic01_pg01);
        btnNiv02_fic01_pg01=(Button) viewnivel02_Ficha01_pg1.findViewById(R.id.btnNiv02_fic01_pg01);
        btnNiv02_fic01_pg01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                abrirGaleria(v);

            }
        });

        // Text is loaded before the saved answers. CargarRespuestasAnt may re-enable Next, and it
        // must run after the button was disabled above.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return viewnivel02_Ficha01_pg1;
    }
    /**
     * Reads the first row for the language stored in Preferencias and fills both texts from
     * columns 4 and 5. With no matching row, the views keep their layout text. Each call opens the
     * database and closes it before returning.
     */
    private void CargarTextoIdioma(){
        Preferencias configIdioma =new Preferencias(getActivity().getBaseContext());
        String sqlIdioma=configIdioma.getIDIOMA();
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db= conn.getWritableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo where ididioma=?",new String[]{String.valueOf(sqlIdioma)});
        if(cursor.moveToFirst()){
            IV_tvNiv02_fic01_pg1_text1.setText(cursor.getString(4));
            IV_tvNiv02_fic01_pg1_text2.setText(cursor.getString(5));
        }
        cursor.close();
        db.close();
    }
    private static final int SELECT_FILE = 1;
    public void abrirGaleria(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,"Seleccione una imagen"), SELECT_FILE);
    }

    /**
     * Base64 JPEG of the image, either restored from the database or produced when saving.
     */
    String encodeString = "";
    /**
     * 1 once an image is showing, whether it was picked now or restored from a saved answer.
     */
    int imagenSelect=0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (resultCode not RESULT_OK) changes nothing, so Next keeps its current
        // state.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            String imagepath = selectedImageUri.getPath();
            InputStream imageStream;
            if (requestCode == SELECT_FILE && imagepath != null) {
                imageStream = null;
                try {
                    imageStream = getActivity().getContentResolver().openInputStream(selectedImageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                // Decodes at full size. This returns null for data that is not an image, and the
                // early return below then keeps the old image and flags.
                Bitmap bmp = BitmapFactory.decodeStream(imageStream);
                try {
                    if (imageStream != null) { imageStream.close(); }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bmp == null) return;
                imgNiv02_fic01_pg01.setImageBitmap(bmp);
                imagenSelect = 1;
                // Marks the image as new in this visit, so onPause will save it.
                imagenUpdate = 1;
                if(imagenSelect==1){HabilitarBotones(true);}else{HabilitarBotones(false);}
            }
        }
    }
    /**
     * Needs the ImageView to hold a BitmapDrawable, as setImageBitmap produces. Because the
     * constant 470 always passes the check, the bitmap is always resized to exactly 480x320
     * without keeping its aspect ratio: a 4000x3000 photo becomes 480x320.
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
        // Quality 100 keeps the JPEG as sharp as possible, so the 480x320 resize alone sets the
        // stored size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }
    int imagenUpdate=0;
    /**
     * Finds the student's row by the user id in Preferencias. If the row exists, its image column
     * is updated in place, keyed on column 0 (id_mapeo). Otherwise a new row is inserted holding
     * the student id and the encoded image.
     */
    private void GuardarRespuestas(){
        Preferencias userid =new Preferencias(getActivity().getBaseContext());
        String id_alumno=userid.getUSUARIO_ID();

        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db= conn.getWritableDatabase();
        ContentValues values=new ContentValues();
        Cursor cursor=db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo_resp where id_alumno=?",new String[]{String.valueOf(id_alumno)});

        if(cursor.moveToFirst()){
            String _imgfot01=cursor.getString(2);
            if((imagenSelect==1)&(imagenUpdate==1)){if(_imgfot01!=(encodeString = Base64.encodeToString(imageViewToByte(imgNiv02_fic01_pg01), Base64.DEFAULT))){
                // The Base64 value is placed straight into the SQL text, and the row is picked by
                // its id from column 0.
                db.execSQL("update ivciclo_niv02_ficha_01_mapeo_resp set img_croquis_mapeo='"+encodeString+"' where id_mapeo='"+cursor.getString(0)+"'");
            }}
        }else{
            values.put("id_alumno",id_alumno);
            // When imagenSelect is 0, the column receives encodeString's current value, which
            // starts as "".
            if(imagenSelect==1){encodeString = Base64.encodeToString(imageViewToByte(imgNiv02_fic01_pg01), Base64.DEFAULT);}
            values.put("img_croquis_mapeo",encodeString);
            idRespuestaFicha=db.insert("ivciclo_niv02_ficha_01_mapeo_resp",null,values);
        }
        cursor.close();
        db.close();
    }

    /**
     * Restores the saved image by decoding column 2 from Base64 and handing the bytes to Glide,
     * which loads them asynchronously. Only imagenSelect is set, so leaving the page without a new
     * pick does not rewrite the row.
     */
    private void CargarRespuestasAnt(){
        Preferencias userid =new Preferencias(getActivity().getBaseContext());
        String id_alumno=userid.getUSUARIO_ID();
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db= conn.getWritableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo_resp where id_alumno=?",new String[]{String.valueOf(id_alumno)});
        if(cursor.moveToFirst()){
            if(cursor.getString(2)!=null){
                encodeString=cursor.getString(2);
                byte[] byteArray = Base64.decode(cursor.getString(2), Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext()).asBitmap().load(byteArray).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgNiv02_fic01_pg01);
                imagenSelect=1;
            }
            // When no row exists, this line is skipped and Next stays disabled from onCreateView.
            if(imagenSelect==1){HabilitarBotones(true);}else{HabilitarBotones(false);}
        }
        cursor.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both flags must be 1, so a restored image alone is never saved again; only a pick made
        // during this visit is written.
        if((imagenSelect==1)&(imagenUpdate==1))
        {//si se ha seleccionado un archivo
            GuardarRespuestas();
        }
    }

    public interface OnFragmentInteractionListener {
    }
}
