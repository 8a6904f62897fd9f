/*
 * Shows the fourth question of the sheet: one free-text answer plus a picture chosen from the
 * device gallery, with the label and the earlier answer restored from local SQLite. Next in the
 * host activity is enabled only when the text is non-empty and imagenSelect is 1, which a
 * successful gallery pick or a stored image sets. A new pick also sets imagenUpdate, which tells
 * GuardarRespuestas to re-encode the displayed picture; otherwise the Base64 image already in the
 * row is written back unchanged. onPause saves only once an image exists.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class IV_Nivel02_ficha02_preg04 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    EditText etIV_Niv02_fic02_resp41;
    ImageView imgNiv02_fic02_pg04;
    Button btnNiv02_fic02_pg04;

    Button btnSiguientePregunta;

    TextView IV_tvNiv02_fic02_pg4_text1;

    private String mParam1;
    private String mParam2;

    /**
     * Base64 text of the image that GuardarRespuestas writes; it starts empty and is replaced from
     * the stored row or by a fresh encoding.
     */
    String encodeString ="";
    /**
     * Set to 1 once an image is shown, whether picked now or loaded from the row; both the button
     * check and onPause depend on it.
     */
    int imagenSelect = 0;
    /**
     * Set to 1 only by a gallery pick in this fragment instance, marking that the shown picture
     * must be re-encoded instead of reusing the stored text.
     */
    int imagenUpdate = 0;

    /**
     * Request code that links abrirGaleria's chooser to its result in onActivityResult.
     */
    private static final int SELECT_FILE = 1;

    public IV_Nivel02_ficha02_preg04() {

    }

    public static IV_Nivel02_ficha02_preg04 newInstance(String param1, String param2) {
        IV_Nivel02_ficha02_preg04 fragment = new IV_Nivel02_ficha02_preg04();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void HabilitarBotones(boolean habilitar){
        btnSiguientePregunta.setEnabled(habilitar);
        if(habilitar==false)
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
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
        View v = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha02_preg04, container, false);
        // Same shared Next button as in preg03, taken from the activity and disabled until both
        // answers exist.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic02);
        HabilitarBotones(false);
        IV_tvNiv02_fic02_pg4_text1 = (TextView) v.findViewById(R.id.IV_tvNiv02_fic02_pg4_text1);

        etIV_Niv02_fic02_resp41 = (EditText) v.findViewById(R.id.etIV_Niv02_fic02_resp41);
        imgNiv02_fic02_pg04 = (ImageView) v.findViewById(R.id.imgNiv02_fic02_pg04);
        btnNiv02_fic02_pg04 = (Button) v.findViewById(R.id.btnNiv02_fic02_pg04);

        btnNiv02_fic02_pg04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });

        // Done action on the keyboard; setRawInputType sets only the keyboard's input class.
        etIV_Niv02_fic02_resp41.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic02_resp41.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etIV_Niv02_fic02_resp41.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing alone never enables Next: with text present but imagenSelect still 0,
                // imagen is 0 and the button stays disabled.
                int text1 = etIV_Niv02_fic02_resp41.getText().length() > 0 ? 1 : 0;
                int imagen = imagenSelect == 1 ? 1 : 0;

                if(text1==1 & imagen==1)
                    HabilitarBotones(true);
                else
                    HabilitarBotones(false);
            }
        });

        // Answers are restored after the watcher is attached, so restoring the text also re-runs
        // the button check.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return v;
    }

    private void CargarTextoIdioma(){
        Preferencias prefs = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conexBD = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db = conexBD.getWritableDatabase();
        Cursor cfilas = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_02_espacio where ididioma='"  +
                prefs.getIDIOMA() + "'", null);
        if (cfilas.moveToFirst()) {
            // Column 11 of the language row holds this question's single label.
            IV_tvNiv02_fic02_pg4_text1.setText(cfilas.getString(11));
        }
        cfilas.close();
        db.close();
    }

    /**
     * Asks for any image MIME type through ACTION_GET_CONTENT wrapped in a chooser; the pick comes
     * back to onActivityResult under SELECT_FILE.
     */
    public void abrirGaleria(View v){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,"Seleccione una imagen"), SELECT_FILE);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the picture and both flags unchanged.
        if(requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK){
            Uri selectedimg = data.getData();
            String imgPath = selectedimg.getPath();
            if(requestCode == SELECT_FILE){
                if(imgPath !=null){
                    InputStream imageStream = null;
                    try {
                        // If the stream cannot be opened, handling stops here and the previous
                        // picture and flags stay as they were.
                        imageStream = getActivity().getContentResolver().openInputStream(selectedimg);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The stream is closed once decoding is done; if decodeStream returns null the
                    // method returns before any flag is set.
                    Bitmap bmp = BitmapFactory.decodeStream(imageStream);
                    if (imageStream != null) {
                        try {
                            imageStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (bmp == null) return;
                    imgNiv02_fic02_pg04.setImageBitmap(bmp);
                    // Both flags are set: imagenSelect allows Next and saving, and imagenUpdate
                    // makes the next save encode this new picture.
                    imagenSelect = 1;
                    imagenUpdate = 1;

                    // A pick does not fire the text watcher, so the text-and-image check is
                    // repeated here.
                    int text1 = etIV_Niv02_fic02_resp41.getText().length() > 0 ? 1 : 0;
                    int imagen = imagenSelect == 1 ? 1 : 0;
                    if (text1 == 1 & imagen == 1)
                        HabilitarBotones(true);
                    else
                        HabilitarBotones(false);
                }
            }
        }
    }

    /**
     * Scales the bitmap to exactly 480x320 without keeping the aspect ratio, so a 1200x1600
     * portrait becomes 480x320. It then compresses it as JPEG at quality 100. The cast expects a
     * BitmapDrawable, which setImageBitmap in onActivityResult supplies.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable)image.getDrawable()).getBitmap(),480,320,false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    private void CargarRespuestasAnt() {
        Preferencias prefs = new Preferencias(getActivity().getBaseContext());
        String idalumno = prefs.getUSUARIO_ID();

        ListSQLiteHelper conexBD = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db = conexBD.getWritableDatabase();
        Cursor consulta = db.rawQuery( "SELECT * FROM  ivciclo_niv02_ficha_02_espacio_resp where id_alumno='"+ idalumno +"'", null);
        if(consulta.moveToFirst()) {
            // setText fires the watcher while imagenSelect may still be 0, which can disable Next;
            // the check is therefore repeated below, after the image flag is set.
            etIV_Niv02_fic02_resp41.setText(consulta.getString(6));
            if (consulta.getString(7) != null){
                encodeString = consulta.getString(7);
                // Glide decodes the stored bytes and fills the view asynchronously, while
                // imagenSelect is set at once without waiting for the load.
                byte[] decodedString = Base64.decode(consulta.getString(7), Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext()).asBitmap().load(decodedString).into(imgNiv02_fic02_pg04);
                HabilitarBotones(true);
                imagenSelect = 1;
            }

            // Final verdict for the restored state, e.g. stored text plus a stored image gives 1
            // and 1 and enables Next.
            int text1 = etIV_Niv02_fic02_resp41.getText().length() > 0 ? 1 : 0;
            int imagen = imagenSelect == 1 ? 1 : 0;

            if (text1 == 1 & imagen == 1)
                HabilitarBotones(true);
            else
                HabilitarBotones(false);
        }
        consulta.close();
        db.close();
    }

    private void GuardarRespuestas() {
        Preferencias prefs = new Preferencias(getActivity().getBaseContext());
        String idalumno = prefs.getUSUARIO_ID();

        ListSQLiteHelper conexBD = new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db = conexBD.getWritableDatabase();
        ContentValues cvData = new ContentValues();
        Cursor consulta = db.rawQuery( "SELECT * FROM  ivciclo_niv02_ficha_02_espacio_resp where id_alumno='"+ idalumno +"'", null);
        if(consulta.moveToFirst()) {
            // The stored image is kept as a fallback, so a save without a new pick writes column 7
            // back unchanged.
            String imgEncode = consulta.getString(7);
            if(imagenUpdate == 1){
                encodeString = Base64.encodeToString(imageViewToByte(imgNiv02_fic02_pg04), Base64.DEFAULT);
            }
            else{
                encodeString = imgEncode;
            }
            // Values are bound as parameters so quotes in the text cannot break the statement
            String sqlupdate = "update ivciclo_niv02_ficha_02_espacio_resp set img_origen_espacio=?" +
                    ",historia_origen_espacio=? where id_espacio=?";
            // Image and text are written together to the row picked by id_espacio from column 0;
            // as in preg03, no row is inserted when the student has none.
            db.execSQL(sqlupdate, new Object[]{encodeString, etIV_Niv02_fic02_resp41.getText().toString(),
                    consulta.getString(0)});
        }
        consulta.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without an image nothing is saved in that pause, so text typed before any picture is
        // chosen is not written.
        if(imagenSelect == 1)
            GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {

    }
}
