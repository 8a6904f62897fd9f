/*
 * Shows one question page inside a host activity: it fills four labels from the per-language row
 * of ficha_01_ivciclo, restores a saved text answer and a Base64 image from the student's row in
 * ficha_01_ivciclo_resp, and lets the user pick a new image through a content chooser. The host
 * activity's next button is enabled only while the text field is non-empty and imagenSelect is 1;
 * the text watcher, the image result handler and the restore step each recompute that rule. On
 * pause, if an image is set, the text and a 320x320 JPEG of the image are written over the
 * student's existing row. The views must be bound before CargarTexto and CargarRespuestasAnt run,
 * since both write into them.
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

// Casilla: Descripción del objeto + imagen
public class Nivel01_ficha01_preg02 extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "idRespuestaFicha";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read from the arguments bundle in onCreate under the key idRespuestaFicha.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Base64 text of the image as last loaded or encoded; CargarRespuestasAnt sets it from column
     * 5, and GuardarRespuestas replaces it only when a BitmapDrawable is shown, otherwise the
     * previously loaded value is written back unchanged.
     */
    String encodeString="";


    public static final int REQUEST_CODE_TAKE_PHOTO = 0;
    private ImageView mPhotoImageView;

    // EXAMINAR
    Button btnCambiarFotoFicha01;
    /**
     * 1 once an image is shown, either picked in the chooser or restored from the database, and 0
     * before that; it gates both the next button and saving in onPause.
     */
    int imagenSelect=0;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int SELECT_FILE = 1;

    Button btnSiguientePregunta;
    TextView tvFicha01_preg02, tvFicha01_preg02Text, tvFicha02_preg02Text1, tvFicha02_preg02Text2;
    EditText tvFicha01_RespText2;

    /**
     * Sets clickability and background together so the next button never looks enabled while
     * disabled, or the reverse.
     */
    private void HabilitarBotones(boolean Estado) {
        btnSiguientePregunta.setEnabled(Estado);
        if (Estado == false) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    public Nivel01_ficha01_preg02() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Nivel01_ficha01_preg02.
     */
    public static Nivel01_ficha01_preg02 newInstance(String param1, String param2) {
        // Arguments are stored in the fragment's Bundle so they are still available when the
        // framework re-creates the fragment; onCreate reads them back.
        Nivel01_ficha01_preg02 fragment = new Nivel01_ficha01_preg02();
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
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View vista = inflater.inflate(R.layout.fragment_nivel01_ficha01_preg02, container, false);
        // The next button lives in the activity's layout, not this fragment's, so it is looked up
        // through getActivity(); it starts disabled until the checks below pass.
        btnSiguientePregunta = getActivity().findViewById(R.id.btnSiguienteFicha01);
        HabilitarBotones(false);

        tvFicha01_preg02=vista.findViewById(R.id.tvFicha01_preg02);
        tvFicha01_preg02Text=vista.findViewById(R.id.tvFicha01_preg02Text);
        tvFicha02_preg02Text1=vista.findViewById(R.id.tvFicha02_preg02Text1);
        tvFicha02_preg02Text2=vista.findViewById(R.id.tvFicha02_preg02Text2);

        tvFicha01_RespText2 = vista.findViewById(R.id.tvFicha01_RespText2);

        mPhotoImageView = vista.findViewById(R.id.fotoImagen);

        btnCambiarFotoFicha01=vista.findViewById(R.id.btnCambiarFotoFicha01);
        btnCambiarFotoFicha01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });
        mPhotoImageView = vista.findViewById(R.id.fotoImagen);
        // A Done action with a plain text input type makes the keyboard offer Done instead of a
        // newline key.
        tvFicha01_RespText2.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tvFicha01_RespText2.setRawInputType(InputType.TYPE_CLASS_TEXT);
        tvFicha01_RespText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both conditions must hold: typing "lana" while imagenSelect is 0 keeps the
                // button disabled until an image is chosen.
                boolean BtnSig = (tvFicha01_RespText2.getText().length() > 0) & (imagenSelect==1);
                if (BtnSig == true) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });

        // Labels are filled first; restoring answers afterwards calls setText on the field, which
        // fires the watcher, and then rechecks the button itself.
        CargarTexto();
        CargarRespuestasAnt();

        return vista;

    }



    /**
     * Asks for any image MIME type through ACTION_GET_CONTENT; the chosen content arrives in
     * onActivityResult with request code SELECT_FILE.
     */
    public void abrirGaleria(View v) {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(i, "Seleccione una imagen"), SELECT_FILE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for SELECT_FILE is handled, so a cancelled pick leaves the current
        // image and imagenSelect as they were.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK)
            if (requestCode == SELECT_FILE) {
                Uri pickedImage = data.getData();

                String filePath =  pickedImage.getPath();
                if (requestCode == SELECT_FILE && filePath != null) {
                    InputStream imageStream = null;
                    try {
                        // The content URI is opened through the content resolver; if that fails
                        // the stream stays null, decoding yields null and the early return below
                        // keeps the previous image.
                        imageStream = getActivity().getContentResolver().openInputStream(pickedImage);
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
                    // Content that cannot be decoded as an image also stops here without changing
                    // any state.
                    if (selectedImage == null) return;
                    mPhotoImageView.setImageBitmap(selectedImage);
                    // Picking an image does not fire the text watcher, so the button rule is
                    // recomputed right here, and the flag also makes onPause save the image.
                    imagenSelect=1;

                    boolean BtnSig = (tvFicha01_RespText2.getText().length() > 0) & (imagenSelect == 1);
                    if (BtnSig == true) {
                        HabilitarBotones(true);
                    } else {
                        HabilitarBotones(false);
                    }



                }
            }
    }

    /**
     * Copies columns 9 to 12 of the first row for the current language into the four labels by
     * position, so the table's column order must match; with no row the labels keep their layout
     * text.
     */
    private void CargarTexto(){
        Preferencias Admin = new Preferencias(getActivity().getBaseContext());
        String ididioma=Admin.getIDIOMA();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();
        Cursor fila = db.rawQuery("SELECT * FROM  ficha_01_ivciclo where ididioma='"+ididioma+"'", null);

        if (fila.moveToFirst()) {

            tvFicha01_preg02.setText(fila.getString(9));
            tvFicha01_preg02Text.setText(fila.getString(10));
            tvFicha02_preg02Text1.setText(fila.getString(11));
            tvFicha02_preg02Text2.setText(fila.getString(12));

        }
        fila.close();
        db.close();
    }
    /**
     * Requires the ImageView to hold a BitmapDrawable or the cast fails; the bitmap is stretched
     * to exactly 320x320 whatever its shape, so a 640x480 image is scaled by 0.5 across and about
     * 0.67 down, then compressed as JPEG at quality 100.
     */
    public static byte[] imageViewToByte(ImageView image) {
        Bitmap originalBitmap =  ((BitmapDrawable)image.getDrawable()).getBitmap();
        Bitmap bitmap = Bitmap.createScaledBitmap(originalBitmap,320,320,false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Finds the student's first answer row by id_alumno and updates the row whose id_teji_fibras
     * equals that row's column 0; if the student has no row nothing is written, as no insert is
     * done here.
     */
    private void GuardarRespuestas(){
        Preferencias Admin = new Preferencias(getActivity().getBaseContext());
        String idusuario=Admin.getUSUARIO_ID();


        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  ficha_01_ivciclo_resp where id_alumno='"+idusuario+"'", null);
        if (fila.moveToFirst()) {
            // The instanceof check keeps the cast inside imageViewToByte from failing.
            if (imagenSelect == 1 && mPhotoImageView.getDrawable() instanceof BitmapDrawable)
                encodeString=Base64.encodeToString(imageViewToByte(mPhotoImageView),Base64.DEFAULT);

            db.execSQL("update ficha_01_ivciclo_resp " +
                    "set img_obje=?," +
                    "elegi_obje=?" +
                    " where id_teji_fibras=?",
                    new Object[]{encodeString, tvFicha01_RespText2.getText().toString(), fila.getString(0)});
        }
        fila.close();
        db.close();
    }


    /**
     * Restores column 6 into the text field and column 5 as Base64 image text from the student's
     * first answer row.
     */
    private void CargarRespuestasAnt(){
        Preferencias Admin = new Preferencias(getActivity().getBaseContext());
        String idusuario=Admin.getUSUARIO_ID();

        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin.getWritableDatabase();

        Cursor fila = db.rawQuery("SELECT * FROM  ficha_01_ivciclo_resp where id_alumno='"+idusuario+"'", null);

        if (fila.moveToFirst()) {
            // This setText fires the text watcher while imagenSelect is still 0, so only the check
            // at the end can enable the button.
            tvFicha01_RespText2.setText(fila.getString(6));
            // Kept even when null so a save without a newly encoded image writes the same value
            // back.
            encodeString=fila.getString(5);

            if (fila.getString(5)!=null) {
                byte[] imagenByte = Base64.decode(fila.getString(5), Base64.DEFAULT);

                // Glide decodes the bytes and sets the bitmap later, off the main thread, while
                // imagenSelect is set to 1 straight away.
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(imagenByte)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mPhotoImageView);
                imagenSelect=1;
            }

            boolean BtnSig=(tvFicha01_RespText2.getText().length()>0)&(imagenSelect==1);
            if (BtnSig==true){
                HabilitarBotones(true);
            } else {
                HabilitarBotones(false);
            }
        }

        fila.close();
        db.close();
    }


    @Override
    public void onPause() {
        super.onPause();

        // Nothing is saved while no image is shown, so text typed without an image is not stored.
        if (imagenSelect==1) {
            GuardarRespuestas();
        }
    }


    public interface OnFragmentInteractionListener {
    }
}
