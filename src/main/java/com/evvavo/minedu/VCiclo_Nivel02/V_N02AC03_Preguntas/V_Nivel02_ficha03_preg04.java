/*
 * Shows one question prompt and lets the student pick a picture from the device, storing it as
 * Base64 JPEG text in the student's row of vciclo_niv02_ficha03_ecosis_resp. When the view is
 * created, the prompt is read for the saved language and any stored picture is decoded and drawn.
 * A newly picked picture raises both int flags, and onPause writes it back only in that case. The
 * Next button lives in the host activity, so this fragment disables it first and turns it on again
 * once a picture is shown, whether restored or picked.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC03_Preguntas;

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

public class V_Nivel02_ficha03_preg04 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView V_Niv02tvFicha03_preg04_Text1;
    Button V_btnCambiarFoto2Ficha041;
    ImageView V_ficha03_imagen41;
    Button btnSiguientePregunta;
    /**
     * Request code sent with the picker intent and matched in onActivityResult to recognise its
     * reply.
     */
    private static final int SELECT_FILE = 1;
    private String mParam1;
    private String mParam2;
    /**
     * Holds the Base64 text last read from or written to the row; it only carries data within one
     * load or save.
     */
    String encodeString = "";
    /**
     * Acts as a boolean: 1 once a picture is on screen, whether restored from the database or
     * picked now.
     */
    int imagenSelect = 0;
    /**
     * Acts as a boolean: 1 only after a pick in this instance, marking the picture as needing to
     * be saved.
     */
    int imagenUpdate = 0;
    public V_Nivel02_ficha03_preg04() {
        // Required empty public constructor
    }
    /**
     * Packs both strings into the arguments bundle, which the framework keeps across recreation;
     * onCreate reads them back.
     */
    public static V_Nivel02_ficha03_preg04 newInstance(String param1, String param2) {
        V_Nivel02_ficha03_preg04 fragment = new V_Nivel02_ficha03_preg04();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Switches the host's Next button and swaps its background in the same step, so the disabled
     * drawable goes with a non-clickable button.
     */
    private void HabilitarBotones(boolean lInformacion){
        btnSiguientePregunta.setEnabled(lInformacion);
        if(lInformacion == false){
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
        View view;
        view=inflater.inflate(R.layout.fragment_v__nivel02_ficha03_preg04, container, false);
        // Looked up in the activity, not in the inflated layout, because the button sits outside
        // this fragment's view; it must be bound before HabilitarBotones is called.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic031);
        //bloque botones
        HabilitarBotones(false);
        V_Niv02tvFicha03_preg04_Text1 = (TextView) view.findViewById(R.id.V_Niv02tvFicha03_preg04_Text1);
        V_btnCambiarFoto2Ficha041 = (Button) view.findViewById(R.id.V_btnCambiarFoto2Ficha041);
        V_ficha03_imagen41 = (ImageView) view.findViewById(R.id.V_ficha03_imagen41);
        V_btnCambiarFoto2Ficha041.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });
        // Needs the prompt TextView bound above, since it writes into it directly.
        CargarTextoIdioma();
        // Must run after the views above are bound; it may re-enable the button that onCreateView
        // disabled.
        CargarRespuestasAnt();
        return view;
    }
    /**
     * Asks for any image content through a system chooser; the answer comes back to
     * onActivityResult tagged with SELECT_FILE.
     */
    public void abrirGaleria(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)  {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and is ignored, leaving the
        // picture, flags and button as they were.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            String selectedPath=selectedImageUri.getPath();
            if (requestCode == SELECT_FILE && selectedPath!=null ) {
                InputStream imageStream = null;
                try {
                    // If the URI cannot be opened, the exception is only logged and imageStream
                    // stays null.
                    imageStream = getActivity().getContentResolver().openInputStream(selectedImageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The full-size image is decoded into memory; the stream is closed right after,
                // whether decoding worked or not.
                Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A null bitmap means nothing usable was read, so the method leaves before
                // touching the view or the flags.
                if (yourSelectedImage == null) {
                    return;
                }
                V_ficha03_imagen41.setImageBitmap(yourSelectedImage);
                imagenSelect = 1;
                imagenUpdate = 1;
                boolean link = (imagenSelect == 1);
                // Single & evaluates both sides, and == binds tighter, so this reads link &
                // (imagenUpdate == 1); it is true right after the two assignments above.
                if(link & imagenUpdate == 1){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        }
    }
    /**
     * Scales the view's bitmap to exactly 480 by 320 pixels without keeping aspect ratio, so a
     * 4000x3000 photo also ends up 480x320, then JPEG-compresses it at quality 100. The cast needs
     * the view to hold a BitmapDrawable.
     */
    private static byte[] imageViewToByte(ImageView image) {
        BitmapDrawable bitmapDrawable =(BitmapDrawable)image.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 480, 320, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }
    //empieza metodos post y get
    private void GuardarRespuestas(){
        //Obtener parametros
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String IdUsuario = objPreferencias.getUSUARIO_ID();
        //Instanciar controlador de la BD
        ListSQLiteHelper controlSQLite =
                new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        //abrir la base de datos
        SQLiteDatabase db = controlSQLite.getWritableDatabase();
        // Finds the student's row by the user id kept in preferences; only the first match is
        // used.
        Cursor fila = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha03_ecosis_resp where id_alumno='"+ IdUsuario +"'", null);
        if (fila.moveToFirst()) {
            //ImagenActivada
            String iRioQuebrada = fila.getString(8);//Imagen
            boolean link = (imagenSelect == 1);
            // Writes only when a picture was picked in this instance; a restored but untouched
            // picture is not rewritten.
            if(link & imagenUpdate == 1){
                if (imagenSelect == 1 & imagenUpdate == 1) {
                    // The DEFAULT flag yields Base64 with line breaks, which the Base64.decode
                    // call in CargarRespuestasAnt reads back.
                    encodeString = Base64.encodeToString(imageViewToByte(V_ficha03_imagen41), Base64.DEFAULT);
                } else {
                    encodeString = iRioQuebrada;
                }
                //Actualizar la imagen
                db.execSQL("update vciclo_niv02_ficha03_ecosis_resp set img_relatos_ecosis='" + encodeString + "' where id_niv02_ecosis='" + fila.getString(0) + "'");
            }
        }
        //Cerrar la base de datos
        fila.close();
        // Each method opens and closes its own handle, so no connection outlives the call.
        db.close();
    }
    /**
     * Restores a saved picture from column index 8 and sets Next from it; with no row for the
     * student, the button keeps the disabled state set in onCreateView.
     */
    private void CargarRespuestasAnt(){
        //Obtener parametros
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String IdUsuario = objPreferencias.getUSUARIO_ID();
        //Instanciar controlador de la BD
        ListSQLiteHelper controlSQLite =
                new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        //abrir la base de datos
        SQLiteDatabase db = controlSQLite.getWritableDatabase();
        Cursor fila0 = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha03_ecosis_resp where id_alumno='"+ IdUsuario +"'", null);
        if (fila0.moveToFirst()) {
            if((fila0.getString(8)!=null)){
                encodeString = fila0.getString(8); //Imagen
                byte[] decodedString = Base64.decode(fila0.getString(8), Base64.DEFAULT);
                // Glide decodes and draws asynchronously, so the view can stay blank for a moment
                // while imagenSelect is already 1.
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodedString)
                        .into(V_ficha03_imagen41); //para mostrar en imageview
                // imagenUpdate stays 0 here, so a restored picture on its own never triggers a
                // save in onPause.
                imagenSelect = 1;
            }
            //validar si la imagen está cargada
            boolean link = (imagenSelect == 1);
            if(link){
                HabilitarBotones(true);
            }else{
                HabilitarBotones(false);
            }
        }
        //cerrar cursor
        fila0.close();
        db.close();
    }
    @Override
    public void onPause() {
        super.onPause();
        // For example, after a restore (imagenSelect 1, imagenUpdate 0) the test is false and the
        // database is not touched.
        boolean link = (imagenSelect == 1);
        if(link & imagenUpdate == 1){
            GuardarRespuestas();
        }
    }
    /**
     * Reads the prompt from column index 14 of the first text row for the preferred language; if
     * none matches, the label keeps its layout text.
     */
    private void CargarTextoIdioma(){
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String IdIdioma = objPreferencias.getIDIOMA();
        //Instanciar controlador de la BD
        ListSQLiteHelper controlSQLite =
                new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        //abrir la base de datos
        SQLiteDatabase db = controlSQLite.getWritableDatabase();
        //Mostrar datos
        Cursor fila = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha03_ecosis_text where ididioma='"+ IdIdioma +"'", null);
        if (fila.moveToFirst()) {
            V_Niv02tvFicha03_preg04_Text1.setText(fila.getString(14));
        }
        //cerrar cursor
        fila.close();
        db.close();
    }
    public interface OnFragmentInteractionListener {
    }
}
