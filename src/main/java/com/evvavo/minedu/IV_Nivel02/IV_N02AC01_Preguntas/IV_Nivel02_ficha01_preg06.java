/*
 * Runs one question screen inside a host activity: it shows a prompt chosen by the stored language
 * and lets the student attach an image from the gallery and type text. onCreateView loads the
 * prompt, then restores the student's earlier image and text from the response table. A gallery
 * pick arrives through onActivityResult, and onPause writes the answer back to the student's
 * existing row. The shared Next button stays disabled until an image is shown or the field holds
 * text. Three int flags (imagenSelect, imagenUpdate, SoloText) track that state between these
 * callbacks.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC01_Preguntas;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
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

public class IV_Nivel02_ficha01_preg06 extends Fragment {

    //VARIABLES//
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Request code passed to startActivityForResult; onActivityResult only handles results
     * carrying this code with RESULT_OK.
     */
    private static final int SELECT_FILE = 1;



    ImageView imgNiv02_fic01_pg06;
    Button btnNiv02_fic01_pg06;
    TextView IV_tvNiv02_fic01_pg6_text1;
    EditText etIV_Niv02_fic01_resp61;


    Button btnSiguientePregunta;
    /**
     * Becomes 1 when an image is displayed, whether picked now or restored from the database. It
     * keeps the Next button enabled when the text field is cleared.
     */
    int imagenSelect=0;
    /**
     * Set to 1 only by a gallery pick, never by a restore. Saving therefore re-encodes and
     * rewrites the image only when the student chose a new one in this session.
     */
    int imagenUpdate=0;
    /**
     * Becomes 1 once the field has held any text, including text restored from the database, and
     * is never reset. onPause uses it to decide whether to save.
     */
    int SoloText = 0;

    /**
     * Base64 text of the image: filled from column 15 when restoring, or re-encoded from the
     * ImageView when saving.
     */
    String encodeString = "";
    //FIN VARIABLES//



    public IV_Nivel02_ficha01_preg06() {
        // Required empty public constructor
    }

    public static IV_Nivel02_ficha01_preg06 newInstance(String param1, String param2) {
        IV_Nivel02_ficha01_preg06 fragment = new IV_Nivel02_ficha01_preg06();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Enables or disables the shared Next button and swaps its background between the disabled and
     * the animated drawable to match.
     */
    private void  HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);
        if(!habilitar){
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

        // Both flags start at 0 each time the fragment is created, so a fresh instance saves no
        // image until one is picked or restored.
        imagenSelect = 0;
        imagenUpdate = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista =  inflater.inflate(R.layout.fragment_i_v__nivel02_ficha01_preg06, container, false);
        // The Next button belongs to the host activity's layout, not to this fragment's view, so
        // it is looked up through getActivity(). It is disabled until an answer exists.
        btnSiguientePregunta = getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic01);
        HabilitarBotones(false);

        imgNiv02_fic01_pg06 = (ImageView) vista.findViewById(R.id.imgNiv02_fic01_pg06);
        btnNiv02_fic01_pg06= (Button) vista.findViewById(R.id.btnNiv02_fic01_pg06);
        IV_tvNiv02_fic01_pg6_text1 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic01_pg6_text1);
        etIV_Niv02_fic01_resp61= (EditText) vista.findViewById(R.id.etIV_Niv02_fic01_resp61);
        // Gives the keyboard a Done action and sets the raw input class to plain text.
        etIV_Niv02_fic01_resp61.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic01_resp61.setRawInputType(InputType.TYPE_CLASS_TEXT);

        //BOTON PARA ABRIR LA GALERIA DE IMAGENES//
        btnNiv02_fic01_pg06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirGaleria(view);
            }
        });
        //FIN BOTON GALERIA DE IMAGENES//

        etIV_Niv02_fic01_resp61.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field disables the button again unless an image is shown. SoloText
                // stays 1.
                if(etIV_Niv02_fic01_resp61.getText().length()>0){
                    SoloText = 1;
                    HabilitarBotones(true);
                }else if(imagenSelect!=1){
                    HabilitarBotones(false);
                }
            }
        });

        // Order matters: the text watcher is already attached, so the setText in
        // CargarRespuestasAnt fires it. Restored non-empty text therefore enables the button and
        // sets SoloText to 1.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return  vista;
    }




    //ABRIR GALERIA//
    public void abrirGaleria(View view) {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser result comes back to onActivityResult with SELECT_FILE as requestCode.
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);

    }
    //FIN ABRIR GALERIA//

    //OBTENER IMAGEN//
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String path = uri.getPath();
            if (requestCode == SELECT_FILE) {
                if (path != null) {
                    InputStream inputStream = null;
                    try {
                        // If the stream cannot be opened, the error is only printed and decoding
                        // continues with whatever inputStream holds.
                        inputStream = getActivity().getContentResolver().openInputStream(uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Bitmap myBitmap = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // An image that does not decode to a bitmap returns early, leaving the view,
                    // the flags and the button unchanged.
                    if (myBitmap == null)
                        return;
                    // A successful pick sets both flags, so onPause will save this image, and it
                    // enables Next even with empty text.
                    imgNiv02_fic01_pg06.setImageBitmap(myBitmap);
                    imagenSelect = 1;
                    imagenUpdate = 1;

                    HabilitarBotones(true);
                }
            }
        }
    }
   //FIN OBTENER IMAGEN//


    private static byte[] imageViewToByte(ImageView image) {
        // Resizes the shown bitmap to exactly 480x320 with no aspect preservation, then stores it
        // as JPEG at quality 100. For example, a 1200x800 picture shrinks evenly, while a
        // 1000x1000 one is stretched. The drawable must be a BitmapDrawable for the cast to
        // succeed.
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable)image.getDrawable()).getBitmap(), 480, 320, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }




    private void CargarTextoIdioma() {

        Preferencias  preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // Only the first row for the stored language is read.
        Cursor cursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo where ididioma='"+preferencias.getIDIOMA()+ "'", null);


        if (cursor.moveToFirst())
        {
            // Column 14 of that row holds this question's prompt.
            IV_tvNiv02_fic01_pg6_text1.setText(cursor.getString(14));
        }
        cursor.close();
        db.close();

    }



    private void CargarRespuestasAnt() {
        //Traer ID de usuario //
        Preferencias  preferencias = new Preferencias(getActivity().getBaseContext());
        String IdAlumno = preferencias.getUSUARIO_ID();
        //Obtener respuestas de alumno//

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        // Reads the student's first response row. No row is created here, so with no row nothing
        // is restored and the button stays disabled.
        Cursor cursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo_resp where id_alumno='"+IdAlumno+"'", null);
        if (cursor.moveToFirst())
        {

            // Column 15 holds the Base64 image. When it is null, imagenSelect keeps the 0 set in
            // onCreate.
            if (cursor.getString(15)!=null)
            {
                encodeString = cursor.getString(15);
                byte[] imageAsBytes = Base64.decode(cursor.getString(15), Base64.DEFAULT);
                // Glide decodes the bytes and fills the ImageView asynchronously, using the
                // application context.
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(imageAsBytes)
                        .into(imgNiv02_fic01_pg06);
                // Only imagenSelect is set, not imagenUpdate, so an unchanged restored image is
                // not rewritten on save.
                imagenSelect = 1;
            }
            //Validar boton//
            if(imagenSelect==1)
            {
                HabilitarBotones(true);
            }
            else
            {
                HabilitarBotones(false);
            }
            // The saved text in column 16 is restored with or without an image; its watcher
            // enables the button when it holds text.
            etIV_Niv02_fic01_resp61.setText(cursor.getString(16));
        }
        cursor.close();
        db.close();

    }


    /**
     * Updates only a row that already exists for the student, found by id_alumno and addressed by
     * its id_mapeo in column 0. No row is inserted when none is found.
     */
    private void GuardarRespuestas() {

        //ID DE USUARIO//
        Preferencias  preferencias = new Preferencias(getActivity().getBaseContext());
        String IdAlumno = preferencias.getUSUARIO_ID();
        //FIN ID DE USUARIO//
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();


        //****Validar existencia de registro****//
        Cursor cursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo_resp where id_alumno='"+IdAlumno+"'", null);
        if (cursor.moveToFirst())
        {
            String imgAnterior = cursor.getString(4);
            // A newly picked image is written together with the text. Otherwise the else branch
            // writes only the text.
            if(imagenSelect ==1 & imagenUpdate==1)
            {
                // Encodes whatever the ImageView currently shows, after the 480x320 resize in
                // imageViewToByte.
                encodeString = Base64.encodeToString(imageViewToByte(imgNiv02_fic01_pg06), Base64.DEFAULT);
                if(imgAnterior != encodeString)//SI NO EXISTE LA IMAGEN CUANDO SELECCIONE DEJAR ACTUALIZAR LA ANTIGUA POR NUEVA//
                {
                     db.execSQL("update ivciclo_niv02_ficha_01_mapeo_resp set img_relato_mapeo=?,relato_abuelo_mapeo=? where id_mapeo=?",
                             new Object[]{encodeString, etIV_Niv02_fic01_resp61.getText().toString(), cursor.getString(0)});
                }
            }
            else   // SOLO EDITEXT //
            {
                // Text-only update: any image already stored in the row is left as it was.
                db.execSQL("update ivciclo_niv02_ficha_01_mapeo_resp set relato_abuelo_mapeo=? where id_mapeo=?",
                        new Object[]{etIV_Niv02_fic01_resp61.getText().toString(), cursor.getString(0)});
            }
        }
        cursor.close();



        db.close();
    }


    @Override
    public  void onPause() {
        super.onPause();


        // img is 1 only when an image is shown and it was picked in this session.
        int img = 0;

        if(imagenSelect ==1 & imagenUpdate==1)
            img = 1;
        else
            img = 0;

        if(img ==1)
        {
            GuardarRespuestas();
        }
        // A save also runs whenever text has been entered or restored at any point, even if the
        // field is now empty.
        if(SoloText ==1)
        {
            GuardarRespuestas();
        }

    }

    public interface OnFragmentInteractionListener {
    }
}
