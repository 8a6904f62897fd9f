/*
 * Shows question five of a worksheet: two labels, a written answer and a photo chosen from the
 * device. Labels come from columns 21 and 22 of the first ficha02_ivciclo row for the chosen
 * language. The answer and the photo are read from, and written to, the student's first
 * ficha02_ivciclo_resp row: text in column 14 (ubica_tramp), and the image as Base64 JPEG in
 * column 13 (img_tramp). The flag imagenSelect is set by a successful gallery pick or a stored
 * image. It gates the next button together with non-empty text, and it also decides whether
 * onPause saves at all. encodeString holds the last Base64 image, so a save without a new picture
 * writes the stored one back.
 */
package com.evvavo.minedu.Nivel01_fichas;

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
 * Use the {@link Nivel01_ficha02_preg05#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Nivel01_ficha02_preg05 extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Request code that links the chooser launched in abrirGaleria to its branch in
     * onActivityResult.
     */
    private static final int SELECT_FILE = 1;

    /**
     * Base64 of the current image, filled from the database on load or re-encoded from the view on
     * save. It stays empty until one of those happens.
     */
    String encodeString = "";
    /**
     * 0 means no image yet, 1 means an image was picked or loaded. It is never reset to 0 once
     * set.
     */
    int imagenSelect = 0;


    Button btnSiguientePregunta,btnCambiarFoto1Ficha02;

    private ImageView fotoImagen2;


    TextView tvFiha02_preg05,tvFiha02_preg05_Text1;

    EditText etFicha02_Resp05;


    public Nivel01_ficha02_preg05() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Nivel01_ficha02_preg05.
     */
    // TODO: Rename and change types and number of parameters
    public static Nivel01_ficha02_preg05 newInstance(String param1, String param2) {
        Nivel01_ficha02_preg05 fragment = new Nivel01_ficha02_preg05();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void HabilitarBotones(boolean estadoBtn) {

        btnSiguientePregunta.setEnabled(estadoBtn);
        if (estadoBtn == false) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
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
        View vista = inflater.inflate(R.layout.fragment_nivel01_ficha02_preg05, container, false);
        // The next button belongs to the activity's layout; it is locked here until both the text
        // and an image are present.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguienteFicha02);
        HabilitarBotones(false);

        tvFiha02_preg05 = (TextView) vista.findViewById(R.id.tvFiha02_preg05);
        tvFiha02_preg05_Text1 = (TextView) vista.findViewById(R.id.tvFiha02_preg05_Text1);

        etFicha02_Resp05 =  (EditText) vista.findViewById(R.id.etFicha02_Resp05);
        btnCambiarFoto1Ficha02 = (Button) vista.findViewById(R.id.btnCambiarFoto1Ficha02);

        fotoImagen2 = (ImageView) vista.findViewById(R.id.fotoImagen2);

        // There is no watcher on the image, so picking one re-runs the button check inside
        // onActivityResult instead.
        btnCambiarFoto1Ficha02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirGaleria(view);
            }
        });



        etFicha02_Resp05.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_Resp05.setRawInputType(InputType.TYPE_CLASS_TEXT);

        etFicha02_Resp05.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text alone is not enough. For example, "río" typed with imagenSelect at 0 gives
                // false, and the button stays locked.
                boolean verRespuesta = (etFicha02_Resp05.getText().length() > 0) & (imagenSelect == 1) ? true : false;
                if (verRespuesta) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }


            }
        });


        CargarTexto();
        CargarRespuestasAnt();
        return vista;
    }

    public void abrirGaleria(View v) {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Seleccione una imagen"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Results with any other request code fall through and are ignored.
        switch (requestCode) {
            case SELECT_FILE:
                // A cancelled pick leaves the previous image and flag unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Uri imagen = imageReturnedIntent.getData();
                    // The path is used only as a non-null check; the image itself is read through
                    // the content resolver from the Uri.
                    String picturePath = imagen.getPath();

                    if (requestCode == SELECT_FILE && picturePath != null) {
                        InputStream imageStream = null;

                        try {
                            // If the stream cannot be opened, the method returns with the old
                            // image and flag left as they were.
                            imageStream = getActivity().getContentResolver().openInputStream(imagen);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            return;
                        }

                        // Decodes the full-size image, then closes the stream whatever the result.
                        // A null bitmap, meaning the content could not be decoded, returns without
                        // changing any state.
                        final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                        try {
                            imageStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (selectedImage == null) return;

                        fotoImagen2.setImageBitmap(selectedImage);

                        // The flag is set only after a bitmap has actually been shown, and then
                        // the same rule as the text watcher decides the button.
                        imagenSelect = 1;
                        boolean verRespuesta = (etFicha02_Resp05.getText().length() > 0) & (imagenSelect == 1) ? true : false;
                        if (verRespuesta) {
                            HabilitarBotones(true);
                        } else {
                            HabilitarBotones(false);
                        }
                    }
                }
                break;
        }
    }

    private void CargarTexto() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String idiomaSelect = preferencias.getIDIOMA();

        ListSQLiteHelper conexion = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conexion.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  ficha02_ivciclo where ididioma=?", new String[]{String.valueOf(idiomaSelect)});

        if (cursor.moveToFirst()) {
            tvFiha02_preg05.setText(cursor.getString(21));
            tvFiha02_preg05_Text1.setText(cursor.getString(22));

        }
        cursor.close();
        db.close();
    }


    /**
     * Requires the view to hold a BitmapDrawable, which the caller checks first. It scales to a
     * fixed 480×320 without filtering and regardless of aspect ratio, so a 4000×3000 photo is
     * stored as 480×320 JPEG at quality 100.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable)image.getDrawable()).getBitmap();
        Bitmap newBmp  = Bitmap.createScaledBitmap(bitmap, 480, 320, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        newBmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    private void CargarRespuestasAnt() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String idAlumnoSelect = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conexion = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conexion.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  ficha02_ivciclo_resp where id_alumno=?", new String[]{String.valueOf(idAlumnoSelect)});

        // With no response row, the field, the image and the flag all stay empty, and the button
        // stays locked from onCreateView.
        if (cursor.moveToFirst()) {
            // This setText fires the text watcher while imagenSelect may still be 0, so the button
            // state is decided again below, after the flag is set.
            etFicha02_Resp05.setText(cursor.getString(14));
            if (cursor.getString(13) != null) {
                encodeString = cursor.getString(13);
                // Imagen guardada en Base64
                byte[] decodedString;
                // The saved bytes are handed to Glide to draw; encodeString already keeps the same
                // Base64, so a later save can write it back even if the view's drawable is not a
                // BitmapDrawable.
                decodedString = Base64.decode(cursor.getString(13), Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodedString)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(fotoImagen2);
                // The flag is set as soon as a stored image exists, without waiting for Glide to
                // draw it.
                imagenSelect = 1;
            }

            boolean verRespuesta = (etFicha02_Resp05.getText().length() > 0) & (imagenSelect == 1) ? true : false;
            if (verRespuesta) {
                HabilitarBotones(true);
            } else {
                HabilitarBotones(false);
            }
        }
        cursor.close();
        db.close();
    }

    private void GuardarRespuestas() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String IdAlumno = preferencias.getUSUARIO_ID();
        ListSQLiteHelper conexion = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conexion.getWritableDatabase();

        // Only an existing row is updated; if the student has none, nothing is saved.
        Cursor cursor = db.rawQuery("SELECT * FROM  ficha02_ivciclo_resp where id_alumno=?", new String[]{String.valueOf(IdAlumno)});

        if (cursor.moveToFirst()) {

            // Re-encodes only when a bitmap is present in the view; otherwise the Base64 loaded
            // earlier is written unchanged.
            if (imagenSelect == 1 && fotoImagen2.getDrawable() instanceof BitmapDrawable) {
                encodeString = Base64.encodeToString(imageViewToByte(fotoImagen2), Base64.DEFAULT);
            }

            String query = "update ficha02_ivciclo_resp set img_tramp=?,ubica_tramp=? where id_trampa=?";
            // The row is matched by id_trampa against column 0 of the first row found for the
            // student.
            db.execSQL(query, new Object[]{encodeString, etFicha02_Resp05.getText().toString(), cursor.getString(0)});
        }
        cursor.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without an image, nothing is saved, including any text typed into the answer field.
        if (imagenSelect == 1) {
            GuardarRespuestas();
            // Guardar estado cuando salimos de la página
        }
    }

    public interface OnFragmentInteractionListener {
    }


}
