/*
 * Shows one worksheet question whose prompt comes from a local SQLite table for the chosen
 * language, and takes a typed answer plus an image picked from the gallery. onCreateView wires the
 * views, loads the prompt, then restores any earlier answer for the current student.
 * onActivityResult places a picked image and sets the flags. onPause writes the text and a Base64
 * JPEG of the image back to the student's answer row. The fields imagenSelect and imagenUpdate are
 * the shared state: the first gates the host activity's next button, the second decides whether
 * the image is re-encoded on save.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC03_Preguntas;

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

public class IV_Nivel02_ficha03_preg05 extends Fragment {

    /**
     * Request code given to startActivityForResult and checked in onActivityResult to recognise
     * the gallery result.
     */
    private static final int SELECT_FILE = 1;

    EditText etIV_Niv02_fic03_resp51;
    TextView IV_tvNiv02_fic03_pg5_text1;
    ImageView imgNiv02_fic03_pg05;
    Button btnNiv02_fic03_pg05, btnSiguientePregunta;
    /**
     * Base64 text of the image, filled when a stored answer is restored and overwritten on each
     * save.
     */
    String encodeString = "";
    /**
     * Set to 1 once an image is shown, whether restored from the database or picked; together with
     * non-empty text it is the only condition that enables the next button.
     */
    int imagenSelect = 0;
    /**
     * Set to 1 only by a gallery pick in this instance; GuardarRespuestas re-encodes the ImageView
     * only then, otherwise it writes the stored column value back unchanged.
     */
    int imagenUpdate = 0;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public IV_Nivel02_ficha03_preg05() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the arguments Bundle, where onCreate reads them back after the fragment
     * is created or re-created.
     */
    public static IV_Nivel02_ficha03_preg05 newInstance(String param1, String param2) {
        IV_Nivel02_ficha03_preg05 fragment = new IV_Nivel02_ficha03_preg05();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the next button's enabled state and its background in step: the disabled drawable when
     * off, the animated one when on.
     */
    private void HabilitarBotones(boolean valor) {
        btnSiguientePregunta.setEnabled(valor);
        if (!valor) {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha03_preg05, container, false);
        // The next button is looked up in the host activity's views, not in this fragment's
        // layout, so the activity must already have inflated it; it starts disabled until the
        // answer is complete.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic03);
        HabilitarBotones(false);
        IV_tvNiv02_fic03_pg5_text1 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic03_pg5_text1);
        etIV_Niv02_fic03_resp51 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic03_resp51);
        btnNiv02_fic03_pg05 = (Button) vista.findViewById(R.id.btnNiv02_fic03_pg05);
        imgNiv02_fic03_pg05 = (ImageView) vista.findViewById(R.id.imgNiv02_fic03_pg05);

        // Text class input with the Done action makes the keyboard show Done as its action key for
        // this answer field.
        etIV_Niv02_fic03_resp51.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic03_resp51.setRawInputType(InputType.TYPE_CLASS_TEXT);

        btnNiv02_fic03_pg05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });

        etIV_Niv02_fic03_resp51.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both sides of the non-short-circuit & are evaluated, which for booleans gives
                // the same result as &&; clearing the last character disables the button again
                // even with an image shown.
                if ((etIV_Niv02_fic03_resp51.getText().length() > 0) & (imagenSelect == 1)) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });


        // The prompt is loaded first, then the earlier answer; that answer's setText fires the
        // watcher above before imagenSelect is updated, so CargarRespuestasAnt re-checks the
        // button itself afterwards.
        CargarTextoIdioma();
        CargarRespuestasAnt();

        return vista;
    }

    public void abrirGaleria(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lists apps that return image content; the chosen item comes back to
        // onActivityResult under SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the image and both flags as they were.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri filePath = data.getData();
            String filePathColumn = filePath.getPath();
            if (requestCode == SELECT_FILE) {
                if (filePathColumn == null) {
                    return;
                }
                InputStream imageStream = null;
                try {
                    // Opening through the ContentResolver handles content Uris as well as file
                    // ones; if the stream cannot be opened the method returns with no state
                    // changed.
                    imageStream = getActivity().getContentResolver().openInputStream(filePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                Bitmap yourSelectedImage = BitmapFactory.decodeStream(imageStream);
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // decodeStream gives null for data it cannot decode as an image; returning here
                // keeps the flags unset, so such a pick never enables the button.
                if (yourSelectedImage == null) return;
                imgNiv02_fic03_pg05.setImageBitmap(yourSelectedImage);
                imagenSelect = 1;
                imagenUpdate = 1;
                if ((etIV_Niv02_fic03_resp51.getText().length() > 0) & (imagenSelect == 1)) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        }

    }

    /**
     * Scales the ImageView's bitmap to exactly 480x320 without keeping the aspect ratio, so a
     * 1000x1000 picture becomes 480x320, then compresses it as JPEG at quality 100. The cast needs
     * a BitmapDrawable, which setImageBitmap in onActivityResult provides before imagenUpdate is
     * set.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap bitmap_cliente_sitemp = Bitmap.createScaledBitmap(bitmap, 480, 320, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap_cliente_sitemp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    private void CargarTextoIdioma() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_03_ecosis " +
                "where ididioma=?", new String[]{String.valueOf(preferencias.getIDIOMA())});
        if (cursor.moveToFirst()) {
            // Column 15 of the first row for the language holds this question's prompt; with no
            // matching row the layout's own text stays.
            IV_tvNiv02_fic03_pg5_text1.setText(cursor.getString(15));
        }
        cursor.close();
        db.close();

    }


    /**
     * Column 12 holds the earlier text answer and column 13 the Base64 image; imagenUpdate stays 0
     * here, so an untouched restored image is saved back as the same string rather than
     * recompressed.
     */
    private void CargarRespuestasAnt() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String id_usuario = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_03_ecosis_resp " +
                "where id_alumno=?", new String[]{String.valueOf(id_usuario)});
        if (cursor.moveToFirst()) {
            etIV_Niv02_fic03_resp51.setText(cursor.getString(12));
            if (cursor.getString(13) != null) {
                encodeString = cursor.getString(13);
                byte[] decodedString = Base64.decode(cursor.getString(13), Base64.DEFAULT);
                // Glide decodes the stored bytes and fills the ImageView asynchronously, so the
                // view may still be empty when this method returns.
                Glide.with(getActivity().getApplicationContext()).asBitmap().load(decodedString).into(imgNiv02_fic03_pg05);
                imagenSelect = 1;
            }
            if ((etIV_Niv02_fic03_resp51.getText().length() > 0) & (imagenSelect == 1)) {
                HabilitarBotones(true);
            } else {
                HabilitarBotones(false);
            }
        }
        cursor.close();
        db.close();

    }


    /**
     * Only the text and image columns of the student's existing answer row are updated, addressed
     * by that row's column 0 value; if the student has no row, nothing is written.
     */
    private void GuardarRespuestas() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String id_usuario = preferencias.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_03_ecosis_resp " +
                "where id_alumno=?", new String[]{String.valueOf(id_usuario)});
        if (cursor.moveToFirst()) {
            String imgpic = cursor.getString(13);
            // A freshly picked image is re-encoded; otherwise column 13 is written back as read,
            // so a never-chosen image stays as stored.
            if ((imagenSelect == 1) & (imagenUpdate == 1)) {
                encodeString = Base64.encodeToString(imageViewToByte(imgNiv02_fic03_pg05), Base64.DEFAULT);
            } else {
                encodeString = imgpic;
            }
            db.execSQL("update ivciclo_niv02_ficha_03_ecosis_resp set " +
                    "nombre_ecosis=?,img_nombre_ecosis=? where id_ecosis=?",
                    new Object[]{etIV_Niv02_fic03_resp51.getText().toString(), encodeString, cursor.getString(0)});

        }
        cursor.close();
        db.close();
    }

    /**
     * Saving on every pause stores the answer whenever the user leaves this page or the app, not
     * only when pressing next.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
