/*
 * Shows one worksheet question and asks the student for a picture from the device and a written
 * answer; the prompt text is loaded for the saved language. The host activity's shared Next button
 * is enabled only when both the picture and the text are present. That rule is checked again after
 * every text edit, every picked image and the reload of earlier answers. Earlier answers come from
 * the student's first row in the response table. When the fragment pauses with an image present,
 * it writes the text and a Base64 JPEG back to that row, re-encoding only an image picked in this
 * session.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC02_Preguntas;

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

public class IV_Nivel02_ficha02_preg05 extends Fragment {

    /**
     * Argument keys that newInstance uses to store the two strings and onCreate uses to read them
     * back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    TextView IV_tvNiv02_fic02_pg5_text1;
    ImageView imgNiv02_fic02_pg05;
    Button btnNiv02_fic02_pg05, btnSiguientePregunta;
    /**
     * Request code that abrirGaleria passes to startActivityForResult and that onActivityResult
     * matches to recognise the gallery result.
     */
    private static final int SELECT_FILE=1;
    EditText etIV_Niv02_fic02_resp51;

    /**
     * Base64 text of the stored or newly encoded image; it is filled from the response row on load
     * and replaced in GuardarRespuestas before the update.
     */
    String encodeString = "";
    /**
     * imagenSelect becomes 1 once an image is shown, whether from the gallery or from the stored
     * answer, and it gates both Next and the save in onPause; imagenUpdate becomes 1 only after a
     * gallery pick and decides whether GuardarRespuestas re-encodes the ImageView or keeps the
     * stored string.
     */
    int imagenSelect=0, imagenUpdate=0;

    public static IV_Nivel02_ficha02_preg05 newInstance(String param1, String param2) {
        IV_Nivel02_ficha02_preg05 fragment = new IV_Nivel02_ficha02_preg05();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Enables or disables the host activity's Next button and swaps its background to match, so
     * its look always follows its enabled state.
     */
    private void HabilitarBotones(boolean boton) {
        btnSiguientePregunta.setEnabled(boton);
        if(boton==false){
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha02_preg05, container, false);
        // The Next button belongs to the activity layout, not to this fragment's view, so it is
        // found through getActivity(); it starts disabled until both answers are present.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic02);
        HabilitarBotones(false);

        IV_tvNiv02_fic02_pg5_text1 = (TextView) view.findViewById(R.id.IV_tvNiv02_fic02_pg5_text1);
        imgNiv02_fic02_pg05 =(ImageView)view.findViewById(R.id.imgNiv02_fic02_pg05);
        btnNiv02_fic02_pg05 =(Button)view.findViewById(R.id.btnNiv02_fic02_pg05);
        etIV_Niv02_fic02_resp51 = (EditText)view.findViewById(R.id.etIV_Niv02_fic02_resp51);
        etIV_Niv02_fic02_resp51.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic02_resp51.setRawInputType(InputType.TYPE_CLASS_TEXT);

        btnNiv02_fic02_pg05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });

        // Re-evaluates Next after each edit: it is enabled only with non-empty text and
        // imagenSelect equal to 1, so typing before an image is chosen leaves it disabled.
        etIV_Niv02_fic02_resp51.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s){
                boolean editText1 = etIV_Niv02_fic02_resp51.getText().length()>0;
                boolean imagecarga = imagenSelect==1;
                if( editText1 & imagecarga){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
            public void beforeTextChanged(CharSequence s,int start,int count,int after){ }
            public void onTextChanged(CharSequence s,int start,int before,int count){ }
        });

        CargarTextoIdioma();
        CargarRespuestasAnt();

        return view;
    }

    private void CargarTextoIdioma(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(),"administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        String idioma = preferencias.getIDIOMA();
        // Only the first row for the saved language is used, and column 12 fills the prompt; if no
        // row matches, the TextView keeps its layout text.
        Cursor cursorFic02 = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio where ididioma='"+idioma+"'", null);
        if (cursorFic02.moveToFirst()) {
            IV_tvNiv02_fic02_pg5_text1.setText(cursorFic02.getString(12));
        }
        cursorFic02.close();
        db.close();
    }

    public void abrirGaleria (View view) {

        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(i, "Seleccione una imagen"), SELECT_FILE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==SELECT_FILE && resultCode==Activity.RESULT_OK){
            Uri uri=data.getData();
            String imgPath = uri.getPath();

            if(requestCode==SELECT_FILE && imgPath!=null){
                InputStream inputStream = null;
                try {
                    // If the URI cannot be opened, the exception is only printed and inputStream
                    // stays null, so the decode below gets no data.
                    inputStream = getActivity().getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap image = BitmapFactory.decodeStream(inputStream);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // If no bitmap could be decoded, the method returns before the flags are set, so
                // Next and the save in onPause stay as they were.
                if (image == null) {
                    return;
                }
                imgNiv02_fic02_pg05.setImageBitmap(image);
                imagenSelect = 1;
                imagenUpdate = 1;

                boolean editText1 = etIV_Niv02_fic02_resp51.getText().length()>0;
                boolean imagecarga = imagenSelect==1;
                if( editText1 & imagecarga){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        }
    }

    /**
     * Turns the ImageView's bitmap into JPEG bytes and expects a BitmapDrawable, which
     * setImageBitmap provides. The bitmap is stretched to exactly 480x320 without keeping its
     * aspect ratio: a 1200x800 photo shrinks evenly, but an 800x1200 portrait is squeezed into the
     * same 480x320.
     */
    private static byte[] imageViewToByte (ImageView image){
        Bitmap bitmap= ((BitmapDrawable)image.getDrawable()).getBitmap();
        bitmap = Bitmap.createScaledBitmap(bitmap, 480, 320, false);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return byteArray;
    }

    private void CargarRespuestasAnt(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String id_alumno = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(),"administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio_resp where id_alumno='"+id_alumno+"'", null);
        if (cursor.moveToFirst()) {
            // setText fires the TextWatcher while imagenSelect is still 0, so Next is disabled
            // here even when stored text exists; the check below corrects this once the image flag
            // is known.
            etIV_Niv02_fic02_resp51.setText(cursor.getString(8));

            // A stored image is decoded from Base64 and handed to Glide, which loads it into the
            // ImageView asynchronously. Setting imagenSelect makes the stored answer count as
            // complete and saves it again on pause, while imagenUpdate stays 0 so the stored
            // string is kept.
            if(cursor.getString(9)!=null){
                encodeString=cursor.getString(9);
                byte[] b = Base64.decode(cursor.getString(9), Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext()).asBitmap().load(b).into(imgNiv02_fic02_pg05);
                HabilitarBotones(true);
                imagenSelect = 1;
            }

            boolean editText1 = etIV_Niv02_fic02_resp51.getText().length()>0;
            boolean imagecarga = imagenSelect==1;
            if( editText1 & imagecarga) {
                HabilitarBotones(true);
            }else{
                HabilitarBotones(false);
            }

        }
        cursor.close();
        db.close();
    }

    /**
     * Writes the answer only when the student already has a response row. The update targets that
     * row's id_espacio from column 0, so with no row nothing is saved.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String id_alumno = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(),"administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        ContentValues values = new ContentValues();

        Cursor cursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio_resp where id_alumno='"+id_alumno+"'", null);
        if (cursor.moveToFirst()) {

            String encode = cursor.getString(9);

            // Only re-encode the image when a new one was picked; otherwise keep the stored value
            if (imagenUpdate == 1)
            {
                encodeString = Base64.encodeToString(imageViewToByte(imgNiv02_fic02_pg05), Base64.DEFAULT);
            }
            else
            {
                encodeString = encode;
            }
            db.execSQL("update ivciclo_niv02_ficha_02_espacio_resp set img_comunidad_espacio=?,historia_comunidad_espacio=? where id_espacio=?",
                    new Object[]{encodeString, etIV_Niv02_fic02_resp51.getText().toString(), cursor.getString(0)});
        }
        cursor.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving depends only on an image being present: text typed without an image is never
        // written, while an image with an empty text field is still saved.
        if (imagenSelect==1) {
            GuardarRespuestas();
        }
    }

    public interface OnFragmentInteractionListener {
    }
}
