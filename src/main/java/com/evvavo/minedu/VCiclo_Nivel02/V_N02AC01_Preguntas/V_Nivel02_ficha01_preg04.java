/*
 * Shows a question page where the answer is an image picked from the device's content providers.
 * The Next button sits in the host activity. It is enabled once the ImageView holds an image,
 * either restored from the user's response row as Base64 or chosen through the gallery chooser.
 * The two int flags carry that state between the pick result, the restore step and onPause. Only a
 * picked image is scaled, JPEG-encoded, Base64-encoded and written back when the page is left.
 * Label texts come from the language-keyed text table.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC01_Preguntas;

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

public class V_Nivel02_ficha01_preg04 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Found in the host activity's layout, so the host must contain that id. This fragment only
     * changes its enabled state and background.
     */
    Button btnSiguientePregunta;

    TextView V_tvNiv02Fiha01_preg04_Text2;
    TextView V_tvNiv02Fiha01_preg04_Text1;
    Button   btnVNiv02_fic01_pg04;
    ImageView imgVNiv02_fic01_pg04;
    TextView V_tvNiv02Fiha01_preg04_Text4;
    TextView V_tvNiv02Fiha01_preg04_Text5;
    TextView V_tvNiv02Fiha01_preg04_Text6;
    TextView V_tvNiv02Fiha01_preg04_Text7;

    /**
     * Holds the Base64 text of the image last restored from or written to the database. It starts
     * empty.
     */
    String encodeString="";
    /**
     * Becomes 1 once the ImageView holds an image, whether restored in CargarRespuestasAnt or
     * picked in onActivityResult.
     */
    int imagenSelect=0;
    /**
     * Becomes 1 only after a gallery pick in this instance. A restored image leaves it 0, so
     * onPause does not write the same image back.
     */
    int imagenUpdate=0;

    public V_Nivel02_ficha01_preg04() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments Bundle, which survives fragment re-creation; onCreate
     * copies them back.
     */
    public static V_Nivel02_ficha01_preg04 newInstance(String param1, String param2) {
        V_Nivel02_ficha01_preg04 fragment = new V_Nivel02_ficha01_preg04();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Switches the button's enabled flag and background together, disabled to siguiente_disabled
     * and enabled to the animated drawable.
     */
    private void HabilitarBotones(boolean value){
        btnSiguientePregunta.setEnabled(value);
        if (!value){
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_v__nivel02_ficha01_preg04, container, false);
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic01);
        HabilitarBotones(false);

        V_tvNiv02Fiha01_preg04_Text1 = (TextView) v.findViewById(R.id.V_tvNiv02Fiha01_preg04_Text1);
        V_tvNiv02Fiha01_preg04_Text2 = (TextView) v.findViewById(R.id.V_tvNiv02Fiha01_preg04_Text2);
        V_tvNiv02Fiha01_preg04_Text4 = (TextView) v.findViewById(R.id.V_tvNiv02Fiha01_preg04_Text4);
        V_tvNiv02Fiha01_preg04_Text5 = (TextView) v.findViewById(R.id.V_tvNiv02Fiha01_preg04_Text5);
        V_tvNiv02Fiha01_preg04_Text6 = (TextView) v.findViewById(R.id.V_tvNiv02Fiha01_preg04_Text6);
        V_tvNiv02Fiha01_preg04_Text7 = (TextView) v.findViewById(R.id.V_tvNiv02Fiha01_preg04_Text7);

        btnVNiv02_fic01_pg04 = (Button) v.findViewById(R.id.btnVNiv02_fic01_pg04);
        imgVNiv02_fic01_pg04 = (ImageView) v.findViewById(R.id.imgVNiv02_fic01_pg04);

        // Starts the picker; the chosen image comes back through onActivityResult.
        btnVNiv02_fic01_pg04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });


        /*carga textos en el idioma*/
        CargarTextoIdioma();

        /*carga ultimas respuestas ingresadas y las muestra en pantalla*/
        CargarRespuestasAnt();

        return  v;
    }


    public void abrirGaleria(View view) {
        //Llamamos a la galeria
        /*Coge la imagen seleccionada*/
        Intent intent = new Intent();
        // Any image MIME type is accepted. The chooser lets the user pick which app supplies it,
        // and the answer returns with request code SELECT_FILE.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);
    }

    private static final int SELECT_FILE = 1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored, leaving the current image, flags
        // and button as they were.
        if(requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK){

            //seguarda el uri de la foto
            Uri uri = data.getData();
            String path = uri.getPath();

            if(requestCode == SELECT_FILE){
                // A URI with no path is ignored.
                if(path!=null){//si hay se muestra en el imageview

                    //Recuperamos el stream de entrada a partir de la URI:
                    InputStream is = null;
                    // If the stream cannot be opened, is stays null, decodeStream returns null,
                    // and the bm check below returns without changes.
                    try {
                        is = getActivity().getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    //Interpretamos el stream de entrada como bitmap:
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // A file that does not decode as an image leaves the previous image, flags and
                    // button untouched.
                    if (bm == null) {
                        return;
                    }
                    //añadimos el bitmap al ImageView:
                    imgVNiv02_fic01_pg04.setImageBitmap(bm);

                    // Both flags become 1, so act is 1 & 1 = 1 and Next is enabled. From now on
                    // onPause will save this image.
                    imagenSelect=1;//si hay imagen
                    imagenUpdate=1; //cambio la imagen
                    int act=imagenSelect & imagenUpdate;
                    if (act==1){
                        HabilitarBotones(true);
                    }else{
                        HabilitarBotones(false);
                    }
                }
            }
        }
    }

    //IMAGEN DEL IMAGEVIEW A BYTES JPEG
    private static byte[] imageViewToByte(ImageView image) {
        // The drawable must be a BitmapDrawable, as setImageBitmap produces. The fixed 480x320
        // target ignores the source aspect ratio, so a 1000x1000 photo is distorted to 480x320.
        // JPEG quality 100 keeps the most detail at the largest byte size.
        Bitmap bitmap = ((BitmapDrawable)image.getDrawable()).getBitmap();
        Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, 480, 320, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmapResized.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }




    /**
     * Stores the picked image as Base64 in img_uso_territorio of the user's first response row,
     * matched by that row's first column. It is only called from onPause when both flags are 1.
     * With no row for the user, nothing is written.
     */
    private void GuardarRespuestas() {
        String usu_ID;
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        usu_ID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion", null,1);
        SQLiteDatabase db=conn.getWritableDatabase();

        Cursor fila = db.rawQuery
                ("SELECT * FROM  vciclo_niv02_ficha01_mapeo_resp where id_alumno='"+usu_ID+"'", null);

        if (fila.moveToFirst()) {

            String imagenAnterior="";
            imagenAnterior=fila.getString(3);

            int act=imagenSelect & imagenUpdate;
            if (act==1){
                String encodeStringTemp="";

                if(imagenSelect==1 & imagenUpdate==1){
                    // Base64.DEFAULT output contains line breaks. CargarRespuestasAnt decodes with
                    // the same flag, so the stored text round-trips to the same JPEG bytes.
                    encodeStringTemp=Base64.encodeToString(imageViewToByte(imgVNiv02_fic01_pg04),Base64.DEFAULT);
                    encodeString=encodeStringTemp;
                }else{
                    encodeString=imagenAnterior;
                }


                // encodeString also keeps the written value in memory for the rest of this
                // instance.
                db.execSQL("update vciclo_niv02_ficha01_mapeo_resp set img_uso_territorio='" + encodeString + "' where id_niv02_mapeoV='" + fila.getString(0) + "'");
            }
        }
        fila.close();
        db.close();
    }

    /**
     * Restores a saved image from the fifth column (index 4) of the user's first response row and
     * sets Next to match.
     */
    private void CargarRespuestasAnt() {
        String usu_ID;
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        usu_ID = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        Cursor fila = db.rawQuery
                ("SELECT * FROM  vciclo_niv02_ficha01_mapeo_resp where id_alumno='"+usu_ID+"'", null);


        if (fila.moveToFirst()) {

            if (fila.getString(4)!=null){
                encodeString= fila.getString(4);
                byte[] decodedString = Base64.decode(fila.getString(4),Base64.DEFAULT);

                // Glide decodes the bytes off the main thread and fills the ImageView later, so
                // the image may appear after this method returns. imagenSelect is set at once, so
                // Next is enabled before the image is visible.
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodedString)
                        .into(imgVNiv02_fic01_pg04);
                imagenSelect=1;
            }

            // With no stored image, Next stays disabled until the user picks one. With no row at
            // all, this step is skipped and the button keeps the disabled state set in onCreateView.
            if (imagenSelect==1){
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
        // Saving needs both flags. A page that only restored an image has imagenUpdate 0, so 1 & 0
        // = 0 and the row is not rewritten.
        int act=imagenSelect & imagenUpdate;
        if (act==1){
            GuardarRespuestas();
        }
    }


    /*CARGAR IDIOMA*/
    private void CargarTextoIdioma() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();

        // Reads the same language-keyed text table as preg03, which uses column 14; this page uses
        // columns 15 to 20.
        Cursor fila = db.rawQuery
                ("SELECT * FROM  vciclo_niv02_ficha01_mapeo_text where ididioma='"+preferencias.getIDIOMA()+"'", null);

        // Only the first matching row is used. If the language has no row, every label keeps its
        // layout text.
        if (fila.moveToFirst()) {
            V_tvNiv02Fiha01_preg04_Text1.setText(fila.getString(15));
            V_tvNiv02Fiha01_preg04_Text2.setText(fila.getString(16));
            V_tvNiv02Fiha01_preg04_Text4.setText(fila.getString(17));
            V_tvNiv02Fiha01_preg04_Text5.setText(fila.getString(18));
            V_tvNiv02Fiha01_preg04_Text6.setText(fila.getString(19));
            V_tvNiv02Fiha01_preg04_Text7.setText(fila.getString(20));
        }
        fila.close();
        db.close();

    }

    public interface OnFragmentInteractionListener {}
}
