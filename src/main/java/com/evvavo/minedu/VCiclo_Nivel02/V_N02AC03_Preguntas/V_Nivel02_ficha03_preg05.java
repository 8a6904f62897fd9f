/*
 * Shows a question prompt and lets the student attach a picture taken from the device gallery,
 * kept as Base64 JPEG text in the no_respeta_agua_ecosis column of the student's row. When the
 * view is created, the language text fills the prompt and a previously saved picture is drawn.
 * Picking a picture sets imagenSelect and imagenUpdate, and onPause saves only when both are 1.
 * The Next button is owned by the host activity: this fragment locks it on creation and unlocks it
 * as soon as a picture is present.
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

public class V_Nivel02_ficha03_preg05 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView V_Niv02tvFicha03_preg05_Text1;
    Button V_btnCambiarFoto2Ficha051;
    ImageView V_ficha03_imagen51;
    Button btnSiguientePregunta;
    /**
     * Matched against requestCode so that only the picker's reply is handled.
     */
    private static final int SELECT_FILE = 1;
    private String mParam1;
    private String mParam2;
    /**
     * Base64 picture text passed between the read and write steps of one load or save.
     */
    String encodeString = "";
    /**
     * 1 when a picture is displayed, from either the database or the picker.
     */
    int imagenSelect = 0;
    /**
     * 1 only after a pick during this instance; this is what lets onPause save.
     */
    int imagenUpdate = 0;
    public V_Nivel02_ficha03_preg05() {
        // Required empty public constructor
    }
    /**
     * Stores both strings in the arguments bundle so they survive recreation; onCreate copies them
     * into fields.
     */
    public static V_Nivel02_ficha03_preg05 newInstance(String param1, String param2) {
        V_Nivel02_ficha03_preg05 fragment = new V_Nivel02_ficha03_preg05();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Sets Next's enabled state and its matching background together, keeping the look and the
     * behaviour in step.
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
        view=inflater.inflate(R.layout.fragment_v__nivel02_ficha03_preg05, container, false);
        // The button belongs to the activity's layout, not this fragment's, so it is searched in
        // the activity and must be found before HabilitarBotones runs.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic031);
        //bloque botones
        HabilitarBotones(false);
        V_Niv02tvFicha03_preg05_Text1 = (TextView) view.findViewById(R.id.V_Niv02tvFicha03_preg05_Text1);
        V_btnCambiarFoto2Ficha051 = (Button) view.findViewById(R.id.V_btnCambiarFoto2Ficha051);
        V_ficha03_imagen51 = (ImageView) view.findViewById(R.id.V_ficha03_imagen51);
        V_btnCambiarFoto2Ficha051.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });
        //cargar respuestas anteriores
        CargarTextoIdioma();
        // Runs after the views are bound and after the button was disabled above, so a restored
        // image can turn it back on.
        CargarRespuestasAnt();
        return view;
    }
    /**
     * Opens a chooser for any image type; the result arrives in onActivityResult under
     * SELECT_FILE.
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
        // Anything but RESULT_OK, such as a cancelled chooser, is ignored and changes nothing.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            String selectedPath=selectedImageUri.getPath();
            if (requestCode == SELECT_FILE && selectedPath!=null ) {
                InputStream imageStream = null;
                try {
                    // On failure to open, the exception is only printed and the stream remains
                    // null.
                    imageStream = getActivity().getContentResolver().openInputStream(selectedImageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The whole image is decoded in memory; the stream is closed afterwards in every
                // case.
                Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // When decoding gave no bitmap, the method returns early, so flags and button keep
                // their previous values.
                if (yourSelectedImage == null) {
                    return;
                }
                V_ficha03_imagen51.setImageBitmap(yourSelectedImage);
                imagenSelect = 1;
                imagenUpdate = 1;
                boolean link = (imagenSelect == 1);
                // Non-short-circuit & with == binding first means link & (imagenUpdate == 1); both
                // were just set to 1, so Next is enabled here.
                if(link & imagenUpdate == 1){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        }
    }
    /**
     * Resizes to a fixed 480 by 320 regardless of the source's proportions (a 3000x4000 portrait
     * also becomes 480x320) and encodes as JPEG at quality 100. The view's drawable must be a
     * BitmapDrawable for the cast.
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
        // Uses the first row whose id_alumno equals the user id from preferences.
        Cursor fila = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha03_ecosis_resp where id_alumno='"+ IdUsuario +"'", null);
        if (fila.moveToFirst()) {
            //ImagenActivada
            String iPreocupante = fila.getString(9);
            boolean link = (imagenSelect == 1);
            // Skips the write unless a new picture was picked here, so an unchanged restored
            // picture is left in place.
            if(link & imagenUpdate == 1){
                if (imagenSelect == 1 & imagenUpdate == 1) {
                    // Base64 DEFAULT output contains line breaks, and the decode step in
                    // CargarRespuestasAnt uses the same flag.
                    encodeString = Base64.encodeToString(imageViewToByte(V_ficha03_imagen51), Base64.DEFAULT);
                } else {
                    encodeString = iPreocupante;
                }
                //Actualizar
                db.execSQL("update vciclo_niv02_ficha03_ecosis_resp set no_respeta_agua_ecosis='" + encodeString + "' where id_niv02_ecosis='" + fila.getString(0) + "'");
            }
        }
        //Cerrar la base de datos
        fila.close();
        // The database is closed at the end of each call rather than kept open between calls.
        db.close();
    }
    /**
     * Loads column index 9 of the student's row into the image view and sets Next from whether a
     * picture is present; without a row, Next stays disabled.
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
            if((fila0.getString(9)!=null)){
                encodeString = fila0.getString(9); //Imagen
                byte[] decodedString = Base64.decode(fila0.getString(9), Base64.DEFAULT);
                // Glide loads in the background, so the picture can appear a little after
                // imagenSelect has been set.
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodedString)
                        .into(V_ficha03_imagen51); //para mostrar en imageview
                // Only imagenSelect is raised; leaving imagenUpdate at 0 keeps onPause from
                // resaving a picture that was only restored.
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
        boolean link = (imagenSelect == 1);
        // With a restored picture alone (1 and 0) this is false, so no save happens.
        if(link & imagenUpdate == 1){
            GuardarRespuestas();
        }
    }
    /**
     * Puts column index 15 of the first text row for the preferred language into the prompt; with
     * no matching row the layout text remains.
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
            V_Niv02tvFicha03_preg05_Text1.setText(fila.getString(15));
        }
        //cerrar cursor
        fila.close();
        db.close();
    }
    public interface OnFragmentInteractionListener {
    }
}
