/*
 * Shows a question text chosen by the stored language and lets the student pick a gallery image as
 * the answer. The picked image is shown in the ImageView, then scaled, JPEG-compressed,
 * Base64-encoded and written into the student's answer row when the fragment pauses. onCreateView
 * disables the host activity's Next button, then loads the text and any stored image, which
 * re-enables Next. The two flags imagenSelect and imagenUpdate carry the state between the picker
 * result, the loader and onPause, which saves only when both are 1.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC06_Preguntas;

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

public class IV_Nivel02_ficha06_preg06 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code passed to startActivityForResult; onActivityResult acts only when the same code
     * comes back.
     */
    private static final int SELECT_FILE =1 ;
    private String mParam1;
    private String mParam2;

    /**
     * Holds the Base64 text of the stored image after loading, or of the new image after saving.
     */
    String encodeString="";
    /**
     * Both start at 0. imagenSelect becomes 1 when any image is shown, whether stored or newly
     * picked, while imagenUpdate becomes 1 only on a new pick. Reopening with a stored image and
     * picking nothing therefore leaves imagenUpdate at 0, and onPause writes nothing.
     */
    int imagenSelect=0,imagenUpdate=0;

    TextView IV_tvNiv02_fic06_pg6_text1;

    ImageView imgNiv02_fic06_pg06;

    Button btnNiv02_fic06_pg06;
    Button  btnSiguientePregunta;

    public IV_Nivel02_ficha06_preg06() {
        // Required empty public constructor
    }

    public static IV_Nivel02_ficha06_preg06 newInstance(String param1, String param2) {
        IV_Nivel02_ficha06_preg06 fragment = new IV_Nivel02_ficha06_preg06();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sets both the enabled state and the background drawable, so the Next button's look always
     * matches whether it can be pressed.
     */
    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);
        if(!habilitar){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else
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
        View vista= inflater.inflate(R.layout.fragment_i_v__nivel02_ficha06_preg06, container, false);
        // The Next button lives in the host activity's layout, not in this fragment's view, so it
        // is looked up through getActivity() and must be assigned before HabilitarBotones runs.
        btnSiguientePregunta=getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic06);
        HabilitarBotones(false);

        IV_tvNiv02_fic06_pg6_text1=(TextView) vista.findViewById(R.id.IV_tvNiv02_fic06_pg6_text1);

        btnNiv02_fic06_pg06=(Button)vista.findViewById(R.id.btnNiv02_fic06_pg06);

        imgNiv02_fic06_pg06=(ImageView)vista.findViewById(R.id.imgNiv02_fic06_pg06);

        btnNiv02_fic06_pg06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirGaleria(view);

            }
        });

        // The text loads first, then the previous answer, which may turn Next back on after it was
        // disabled above.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return vista;
    }

    public void abrirGaleria(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InputStream stream = null;
        Bitmap bmp;
        // A cancelled pick or any other request code falls through here and leaves the image and
        // flags unchanged.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri targetUri = data.getData();
            String ruta = targetUri.getPath();
            if (requestCode == SELECT_FILE) {
                if (ruta!=null){
                    try {
                        stream = getActivity().getContentResolver().openInputStream(targetUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // decodeStream returns null when the content is not a decodable image, so the
                    // check below returns and keeps the previous image and flags.
                    bmp = BitmapFactory.decodeStream(stream);
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bmp == null) {
                        return;
                    }
                    imgNiv02_fic06_pg06.setImageBitmap(bmp);
                    // Setting both flags marks a new image, which onPause will then save.
                    imagenSelect=1;
                    imagenUpdate=1;
                    // imagenSelect was just set to 1, so this always takes the enabling branch.
                    if(imagenSelect==1){
                        HabilitarBotones(true);
                    }else{
                        HabilitarBotones(false);
                    }
                }
            }
        }
    }


    /**
     * Rescales to a fixed 480x320 whatever the source aspect ratio (no filtering), then compresses
     * as JPEG at quality 100. The view's drawable must be a BitmapDrawable, as setImageBitmap in
     * onActivityResult provides.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) image.getDrawable()).getBitmap(), 480, 320, false);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Finds the student's row by the user id from preferences and updates it by its id_peces value
     * from column 0. When no row exists nothing is written, since this method only updates and
     * never inserts.
     */
    private void GuardarRespuestas(){

        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String usuario_ID=preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin=new ListSQLiteHelper(this.getActivity(),"administracion",null,1);
        SQLiteDatabase db=admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_resp "+
                "where id_alumno="+"'"+usuario_ID+"'", null);
        if (fila.moveToFirst()) {

            int imagenLlena=0;
            String VectorImagenAnterior=fila.getString(10);
            // onPause calls this only after checking these same flags, so from there both
            // imagenLlena and imagenNueva are 1 and a fresh encoding of the shown image is
            // written.
            if(imagenSelect==1== true & imagenUpdate == 1 == true){
                imagenLlena=1;
            }
            if(imagenLlena == 1){
                int imagenNueva=0;
                if(imagenSelect==1& imagenUpdate == 1 == true){
                    imagenNueva=1;
                }
                if(imagenNueva == 1){
                    byte[] imageByte = imageViewToByte(imgNiv02_fic06_pg06);
                    // Base64.DEFAULT inserts line breaks, and the matching DEFAULT decode in
                    // CargarRespuestasAnt accepts them.
                    encodeString = Base64.encodeToString(imageByte, Base64.DEFAULT);
                }else{
                    encodeString =VectorImagenAnterior;
                }
                db.execSQL("update ivciclo_niv02_ficha_06_resp "+
                        "set img_anecdota_peces="+"'"+encodeString+"' "+
                        "where id_peces="+"'"+fila.getString(0)+"'");

            }
        }
        fila.close();
        db.close();
    }


    /**
     * Reads the stored image from column 10. When it is non-null, the Base64 text is decoded to
     * bytes and Glide draws them into the ImageView. Only imagenSelect is set, so showing a stored
     * image enables Next without causing a save. With no row, Next stays disabled.
     */
    private void CargarRespuestasAnt(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String usuario_ID=preferencias.getUSUARIO_ID();
        ListSQLiteHelper admin=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_resp "+
                "where id_alumno="+"'"+usuario_ID+"'", null);
        if (fila.moveToFirst()) {

            if(fila.getString(10)!=null){
                encodeString=fila.getString(10);

                byte[] imageAsBytes = Base64.decode(fila.getString(10), Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(imageAsBytes)
                        .into(imgNiv02_fic06_pg06);
                imagenSelect=1;
            }
            if(imagenSelect==1){
                HabilitarBotones(true);
            }else{
                HabilitarBotones(false);
            }
        }
        fila.close();
        db.close();
    }

    /**
     * Saves only an image picked during this view; a stored image shown unchanged is not
     * rewritten.
     */
    @Override
    public void onPause() {
        super.onPause();
        int imagenNueva=0;
        if(imagenSelect== 1& imagenUpdate == 1 == true){
            imagenNueva=1;
        }
        if(imagenNueva == 1){
            GuardarRespuestas();
        }
    }

    /**
     * Selects the text row for the stored language id; column 17 holds this question's text. With
     * no matching row the TextView keeps its layout text.
     */
    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper admin=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_06_peces "+
                "where ididioma="+"'"+preferencias.getIDIOMA()+"'", null);

        if(fila.moveToFirst()){
            IV_tvNiv02_fic06_pg6_text1.setText(fila.getString(17));
        }

        fila.close();
        db.close();
    }


    public interface OnFragmentInteractionListener {
    }
}
