/*
 * Shows one question screen of ficha 06, where the student writes a text answer and attaches a
 * photo picked from the device gallery. Both are kept in the student's row of
 * vciclo_niv02_ficha06_seres_resp. onCreateView wires the views, loads the prompt for the chosen
 * language and then any saved answer. A gallery pick comes back in onActivityResult, which shows
 * the bitmap and sets the image flags. The host activity's Next button is enabled only while a
 * non-empty answer and an image are both present, and onPause writes the answer back.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas;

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

public class V_Nivel02_ficha06_preg06 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    public V_Nivel02_ficha06_preg06() {
    }
    public static V_Nivel02_ficha06_preg06 newInstance(String param1, String param2) {
        V_Nivel02_ficha06_preg06 fragment = new V_Nivel02_ficha06_preg06();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    TextView V_Niv02tvFicha06_preg06_Text1;
    EditText V_etFicha06_RespText61;

    Button btnNiv02_fic06_pg06;
    ImageView imgNiv02_fic06_pg06;
    /**
     * Request code passed with the gallery chooser; onActivityResult acts only on results carrying
     * this code.
     */
    private static final int SELECT_FILE = 1;
    /**
     * Base64 text of the photo written by GuardarRespuestas, either copied from the stored row or
     * re-encoded from the ImageView.
     */
    String encodeString="";
    /**
     * Becomes 1 once any image is shown, whether loaded from the database or picked now; it is the
     * image half of the Next-button check.
     */
    int imagenSelect=0;
    /**
     * Becomes 1 only after a gallery pick in this fragment instance; added to imagenSelect it
     * tells GuardarRespuestas whether to re-encode the photo.
     */
    int imagenUpdate=0;



    Button btnSiguientePregunta;

    /**
     * Sets the enabled state and the matching background together, so the button's look always
     * follows its state.
     */
    private void HabilitarBotones(boolean valor){
        btnSiguientePregunta.setEnabled(valor);
        if(valor==false) btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_v__nivel02_ficha06_preg06, container, false);
        // Next lives in the host activity, not in this layout, and is shared by the question
        // screens; it starts disabled until the loaded answer proves the question complete.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic06);
        HabilitarBotones(false);

        V_Niv02tvFicha06_preg06_Text1 = (TextView) rootView.findViewById(R.id.V_Niv02tvFicha06_preg06_Text1);


        btnNiv02_fic06_pg06 = (Button) rootView.findViewById(R.id.V_btnCambiarFoto3Ficha06);
        imgNiv02_fic06_pg06 =(ImageView)  rootView.findViewById(R.id.V_ficha06_imagen3);

        btnNiv02_fic06_pg06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);

            }
        });


        V_etFicha06_RespText61=(EditText) rootView.findViewById(R.id.V_etFicha06_RespText61);

        V_etFicha06_RespText61.setImeOptions( EditorInfo.IME_ACTION_DONE);
        V_etFicha06_RespText61.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha06_RespText61.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecked after every edit: clearing the text disables Next even when an image
                // is present, and typing enables it only if an image is already shown.
                boolean existe=V_etFicha06_RespText61.getText().length() > 0 ;
                boolean imageExiste=imagenSelect==1;
                if(existe & imageExiste) HabilitarBotones(true);
                else HabilitarBotones(false);
            }
        });


        // Order matters: the watcher is already attached, so CargarRespuestasAnt's setText fires
        // it before the image flag is set, which is why loading repeats the check at its end.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return rootView;
    }

    public void abrirGaleria(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser's result is delivered to this fragment's onActivityResult together with
        // SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri imagenSeleccionada = data.getData();
            String picturePath = imagenSeleccionada.getPath();
            if (requestCode == SELECT_FILE) {
                if (picturePath != null) {
                    InputStream imageStream = null;
                    try {
                        imageStream = getActivity().getContentResolver().openInputStream(imagenSeleccionada);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Decoding yields null when the stream could not be opened or holds no image;
                    // the early return then leaves the shown image and both flags unchanged.
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null) {
                        try {
                            imageStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (selectedImage == null) {
                        return;
                    }
                    // Showing the picked bitmap this way is what lets imageViewToByte later read
                    // it back as a BitmapDrawable.
                    imgNiv02_fic06_pg06.setImageBitmap(selectedImage);
                    imagenSelect=1;
                    imagenUpdate=1;
                    boolean existe=V_etFicha06_RespText61.getText().length() > 0 ;
                    boolean imageExiste=imagenSelect==1;
                    if(existe & imageExiste) HabilitarBotones(true);
                    else HabilitarBotones(false);
                }
            }
        }
    }


    /**
     * Always scales to a fixed 480x320 without filtering, so a 4000x3000 photo is stretched to
     * 3:2, then compressed as JPEG at quality 100.
     */
    private static  byte[] imageViewToByte(ImageView image){
        Bitmap bitmap = ((BitmapDrawable)image.getDrawable()).getBitmap();
        Bitmap myBitmap = Bitmap.createScaledBitmap(bitmap, 480, 320, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Finds the student's response row by the id stored in Preferencias and updates that row by
     * its column-0 id; when no row exists nothing is written.
     */
    private  void GuardarRespuestas(){

        Preferencias spref = new Preferencias( getActivity().getBaseContext());
        String Alum_ID = spref.getUSUARIO_ID();

        ListSQLiteHelper adminSQL = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase Alu = adminSQL.getWritableDatabase();
        Cursor filaResp = Alu.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_resp where id_alumno='"+Alum_ID+"'", null);



        if (filaResp.moveToFirst()) {
             // Worked cases: image only loaded from the row gives 0+1=1 and the stored photo is
             // kept; a gallery pick gives 1+1=2 and the photo is re-encoded; no image gives 0.
             int imagenEdit= imagenUpdate+imagenSelect;


             // Keep the stored photo unless a new one was picked
             encodeString=filaResp.getString(9);
             if(imagenEdit==2) encodeString=Base64.encodeToString(imageViewToByte(imgNiv02_fic06_pg06), Base64.DEFAULT);


             // Text and image are bound as parameters; column 9 of the selected row is the same
             // photo column read back when the screen loads.
             Alu.execSQL("update vciclo_niv02_ficha06_seres_resp set relato_descrip_amazonia_abuelo=?,img_relato_amazonia_abuelo=? where id_niv02_seresV=?",
                     new Object[]{V_etFicha06_RespText61.getText().toString(), encodeString, filaResp.getString(0)});
        }

        filaResp.close();
        Alu.close();

    }
    /**
     * Column indices are positions in SELECT *, so they follow the table's column order: 8 holds
     * the text answer and 9 the Base64 photo.
     */
    private  void CargarRespuestasAnt(){

        Preferencias spref = new Preferencias( getActivity().getBaseContext());
        String Alum_ID = spref.getUSUARIO_ID();

        ListSQLiteHelper adminSQL = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase Alu = adminSQL.getWritableDatabase();
        Cursor filaResp = Alu.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_resp where id_alumno='"+Alum_ID+"'", null);



        if (filaResp.moveToFirst()) {
            V_etFicha06_RespText61.setText(filaResp.getString(8));
            if(filaResp.getString(9)!=null){
                encodeString=filaResp.getString(9);
                byte[] decodedString = Base64.decode(filaResp.getString(9) , Base64.DEFAULT);
                // Glide decodes the bytes and fills the ImageView asynchronously, but imagenSelect
                // is set right away so the check below already counts the image.
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodedString)
                        .into(imgNiv02_fic06_pg06);
                imagenSelect=1;
            }

            // Needed because the watcher ran during setText while imagenSelect was still 0.
            boolean existe=V_etFicha06_RespText61.getText().length() > 0 ;
            boolean imageExiste=imagenSelect==1;
            if(existe & imageExiste) HabilitarBotones(true);
            else HabilitarBotones(false);
        }

        filaResp.close();
        Alu.close();
    }

    /**
     * Saves on every pause, even with an empty answer, so clearing the text here also clears it in
     * the database.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }

    /**
     * Reads the prompt row for the language in Preferencias; column 14 is this question's text,
     * and with no matching row the label keeps its layout text.
     */
    private  void CargarTextoIdioma(){

        //CONEXION BD
        Preferencias spref = new Preferencias( getActivity().getBaseContext());
        String Idioma = spref.getIDIOMA();

        ListSQLiteHelper adminSQL = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase Alu = adminSQL.getWritableDatabase();
        Cursor filaResp = Alu.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_text where ididioma='"+Idioma+"'", null);
        if (filaResp.moveToFirst()) {
            V_Niv02tvFicha06_preg06_Text1.setText(filaResp.getString(14));
        }

        filaResp.close();
        Alu.close();
    }
    public interface OnFragmentInteractionListener {
    }
}
