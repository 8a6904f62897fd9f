/*
 * Shows one question that needs a text answer and an image picked from the device. The prompt text
 * for the current language comes from the local SQLite table vciclo_niv02_ficha02_espacio_text,
 * and any earlier answer comes from the student's row in vciclo_niv02_ficha02_espacio_resp. The
 * host activity's Next button is enabled only while the text is non-empty and an image is shown.
 * The flags imagenSelect and imagenUpdate track whether an image is shown and whether it was newly
 * picked. On pause, the text and the image are written back to the student's row, the image as
 * Base64 JPEG.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC02_Preguntas;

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

public class V_Nivel02_ficha02_preg04 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Request code passed to startActivityForResult; onActivityResult handles a result only when
     * its code matches this value.
     */
    private static final int SELECT_FILE = 1;
    /**
     * Base64 image text, restored from the database or produced on save; GuardarRespuestas writes
     * it to img2_descrip.
     */
    String encodeString="";
    private String mParam1;
    private String mParam2;
    Button btnSiguientePregunta,btnVNiv02_fic02_pg04;
    ImageView imgVNiv02_fic02_pg04;
    TextView V_Niv02tvFicha02_preg04_Text1;
    EditText et_V_Niv022_tFicha02_RespText41;
    /**
     * imagenSelect becomes 1 once any image is shown, either restored or picked. imagenUpdate
     * becomes 1 only after a pick in this instance, so a save re-encodes the view only in that
     * case.
     */
    int imagenSelect=0,imagenUpdate=0;
    public V_Nivel02_ficha02_preg04() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments bundle, and onCreate reads them back into mParam1 and
     * mParam2.
     */
    public static V_Nivel02_ficha02_preg04 newInstance(String param1, String param2) {
        V_Nivel02_ficha02_preg04 fragment = new V_Nivel02_ficha02_preg04();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Sets the enabled state and swaps the background drawable together, so the button's look
     * always matches whether it can be pressed.
     */
    private void HabilitarBotones(boolean pNivel){
        btnSiguientePregunta.setEnabled(pNivel);
        if(pNivel){
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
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
        View com = inflater.inflate(R.layout.fragment_v__nivel02_ficha02_preg04, container, false);
        // The Next button belongs to the host activity's layout, not to this fragment's view, so
        // it is looked up through getActivity(). It starts disabled until the restored answer is
        // checked.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic02);
        HabilitarBotones(false);
        V_Niv02tvFicha02_preg04_Text1 = (TextView) com.findViewById(R.id.V_Niv02tvFicha02_preg04_Text1);
        btnVNiv02_fic02_pg04 = (Button) com.findViewById(R.id.btnVNiv02_fic02_pg04);
        imgVNiv02_fic02_pg04 = (ImageView) com.findViewById(R.id.imgVNiv02_fic02_pg04);
        et_V_Niv022_tFicha02_RespText41 = (EditText) com.findViewById(R.id.et_V_Niv022_tFicha02_RespText41);
        // With a plain text raw input type, the keyboard offers the Done action set here.
        et_V_Niv022_tFicha02_RespText41.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_V_Niv022_tFicha02_RespText41.setRawInputType(InputType.TYPE_CLASS_TEXT);
        et_V_Niv022_tFicha02_RespText41.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The next button needs both an answer text and an image
                boolean habilitar=et_V_Niv022_tFicha02_RespText41.getText().length()>0 & imagenSelect==1;
                if(habilitar){
                    HabilitarBotones(true);
                }
                else{
                    HabilitarBotones(false);
                }
            }
        });
        btnVNiv02_fic02_pg04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirGaleria(view);
            }
        });
        // The prompt is loaded first, then the saved answer, whose check at the end decides the
        // final state of Next.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return com;
    }
    /**
     * Opens a system chooser for any image content. The result arrives in onActivityResult with
     * request code SELECT_FILE.
     */
    public void abrirGaleria(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current image and both flags unchanged.
        if (resultCode == Activity.RESULT_OK) { // RESULT_OK == -1
            switch (requestCode) {
                case SELECT_FILE:
                    Uri selectedImageUri = data.getData();
                    // partial path of the selected image
                    String imageFilePath = selectedImageUri.getPath();
                    // The request code was already matched by the switch. Only the null path check
                    // actually filters here.
                    if (requestCode == SELECT_FILE && imageFilePath!=null) {
                        InputStream imageStream = null;
                        try {
                            // The URI is opened through the content resolver because it may be a
                            // content URI rather than a file. If opening fails, imageStream stays
                            // null and no bitmap is decoded.
                            imageStream = getActivity().getContentResolver().openInputStream(selectedImageUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                        if (imageStream != null) {
                            try {
                                imageStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // When the content can't be decoded, the method returns before any flag
                        // changes, so the previous image and the state of Next are kept.
                        if (selectedImage == null) {
                            return;
                        }
                        imgVNiv02_fic02_pg04.setImageBitmap(selectedImage);
                        imagenSelect=1;
                        // Marks the image as newly picked, so the next GuardarRespuestas encodes
                        // the view instead of reusing the stored string.
                        imagenUpdate=1;
                        boolean habilitar=et_V_Niv022_tFicha02_RespText41.getText().length()>0 & imagenSelect==1;
                        if(habilitar){
                            HabilitarBotones(true);
                        }
                        else{
                            HabilitarBotones(false);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Scales the drawable to a fixed 480x320 without keeping the aspect ratio, then compresses it
     * as JPEG at quality 100. The cast expects a BitmapDrawable, which setImageBitmap in
     * onActivityResult provides before this is called.
     */
    private static byte[] imageViewToByte(ImageView image) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) image.getDrawable();
        Bitmap bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(),480,320,false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }
    /**
     * Updates only the first response row found for the stored student id. If there is no row,
     * nothing is written. Column 9 holds the image saved earlier.
     */
    private void GuardarRespuestas() {
        Preferencias prefe = new Preferencias(getActivity().getBaseContext());
        String strUSUARIO = prefe.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor rws = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_resp where id_alumno='"+strUSUARIO+"'", null);
        if (rws.moveToFirst()){
            String checkBase64=rws.getString(9);
            // Only re-encode the image when a new one was picked; otherwise keep the stored one
            if(imagenSelect==1 & imagenUpdate==1) {
                encodeString = Base64.encodeToString(imageViewToByte(imgVNiv02_fic02_pg04), Base64.DEFAULT);
            }else{
                encodeString=checkBase64;
            }
            // The answer text is bound as a parameter. The Base64 string and the row id from
            // column 0 are built into the SQL text.
            db.execSQL("update vciclo_niv02_ficha02_espacio_resp set descrip2_lugar=?,img2_descrip='" + encodeString + "' where id_niv02_espacioV='" + rws.getString(0) + "'",
                    new Object[]{et_V_Niv022_tFicha02_RespText41.getText().toString()});
        }
        rws.close();
        db.close();
    }
    /**
     * Restores the text from column 8 and, when column 9 is not null, decodes it from Base64 and
     * has Glide load the bytes into the image view.
     */
    private void CargarRespuestasAnt() {
        Preferencias prefe = new Preferencias(getActivity().getBaseContext());
        String strUSUARIO = prefe.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor rws = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_resp where id_alumno='"+strUSUARIO+"'", null);
        if (rws.moveToFirst()) {
            // setText fires the watcher before imagenSelect is set, so Next may be disabled here
            // even when an image follows. The check below settles it.
            et_V_Niv022_tFicha02_RespText41.setText(rws.getString(8));
            if(rws.getString(9)!=null){
                encodeString=rws.getString(9);
                byte[] checkImg=Base64.decode( rws.getString(9), Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(checkImg)
                        .into(imgVNiv02_fic02_pg04);
                // imagenUpdate stays 0, so a later save writes back the same Base64 string
                // unchanged.
                imagenSelect=1;
            }
            boolean habilitar=et_V_Niv022_tFicha02_RespText41.getText().length()>0 & imagenSelect==1;
            if(habilitar){
                HabilitarBotones(true);
            }
            else{
                HabilitarBotones(false);
            }
        }
        rws.close();
        db.close();
    }
    @Override
    public void onPause() {
        super.onPause();
        if(imagenSelect==1){
            GuardarRespuestas();
        }
    }
    /**
     * Fills the prompt from column 11 of the first text row for the language stored in
     * preferences.
     */
    private void CargarTextoIdioma() {
        Preferencias prefe = new Preferencias(getActivity().getBaseContext());
        String idioma = prefe.getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor rws = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_text where ididioma='" + idioma + "'", null);
        if (rws.moveToFirst()) {
            V_Niv02tvFicha02_preg04_Text1.setText(rws.getString(11));
        }
        rws.close();
        db.close();
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
    }
}
