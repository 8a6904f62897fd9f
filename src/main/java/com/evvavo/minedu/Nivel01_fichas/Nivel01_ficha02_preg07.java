/*
 * Shows one worksheet question whose prompt text comes from the ficha02_ivciclo row for the
 * preferred language, and collects a written answer plus a picture picked from the gallery. The
 * Next button belongs to the hosting activity and is turned on only while the text field is
 * non-empty and imagenSelect is 1. The text watcher, the gallery result and the reload of earlier
 * answers each re-run that check. Earlier answers are read from the student's ficha02_ivciclo_resp
 * row when the view is built. They are written back in onPause once a picture is set, with the
 * picture stored as Base64 text.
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Nivel01_ficha02_preg07#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Nivel01_ficha02_preg07 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView tvFiha02_preg07,tvFiha02_preg07_Text1;
    EditText etFicha02_Resp07;
    Button btnCambiarFoto2Ficha02;
    private ImageView fotoImagen3;
    Button btnSiguientePregunta;
    /**
     * Base64 text of the picture last read from or written to the response row; GuardarRespuestas
     * writes it back unchanged when the image view does not hold a BitmapDrawable.
     */
    String encodeString="";
    /**
     * Set to 1 once a picture has been decoded from the gallery or loaded from a stored answer;
     * nothing here sets it back to 0, and both the Next check and onPause depend on it.
     */
    int imagenSelect=0;
    private String mParam1;
    private String mParam2;

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the gallery reply.
     */
    private static final int SELECT_FILE = 1;
    /**
     * Enables or disables the activity's shared Next button and swaps its background between the
     * disabled and animated drawables to match.
     */
    private void HabilitarBotones(boolean respuesta)
    {
        btnSiguientePregunta.setEnabled(respuesta);
        if(respuesta==false)
        {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }
        else
        {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }
    public Nivel01_ficha02_preg07()
    {
        // Required empty public constructor
    }
    public static Nivel01_ficha02_preg07 newInstance(String param1, String param2) {
        Nivel01_ficha02_preg07 fragment = new Nivel01_ficha02_preg07();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_nivel01_ficha02_preg07, container, false);
        // The Next button is looked up in the activity's layout rather than this fragment's view,
        // and starts disabled until this question's answer is complete.
        btnSiguientePregunta=getActivity().findViewById(R.id.btnSiguienteFicha02);
        HabilitarBotones(false);
        tvFiha02_preg07=view.findViewById(R.id.tvFiha02_preg07);
        tvFiha02_preg07_Text1=view.findViewById(R.id.tvFiha02_preg07_Text1);
        etFicha02_Resp07=view.findViewById(R.id.etFicha02_Resp07);
        fotoImagen3 = view.findViewById(R.id.fotoImagen3);
        btnCambiarFoto2Ficha02 = view.findViewById(R.id.btnCambiarFoto2Ficha02);
        btnCambiarFoto2Ficha02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });
        // Plain text input with a Done action on the keyboard.
        etFicha02_Resp07.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFicha02_Resp07.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etFicha02_Resp07.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Both sides of the non-short-circuit & are evaluated; Next needs text and a
                // picture, so typing alone never enables it.
                if((etFicha02_Resp07.getText().length()>0)&(imagenSelect==1))
                {
                    HabilitarBotones(true);
                }
                else
                {
                    HabilitarBotones(false);
                }
            }
        });
        // The watcher is attached before earlier answers are loaded, so the setText in
        // CargarRespuestasAnt fires it too.
        CargarTexto();
        CargarRespuestasAnt();
        return view;
    }
    /**
     * Opens a chooser for any image type through ACTION_GET_CONTENT; the reply arrives in
     * onActivityResult under SELECT_FILE.
     */
    public void abrirGaleria(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(
                Intent.createChooser(intent, "Seleccione una imagen"),
                SELECT_FILE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks or other request codes are ignored, leaving the current picture and
        // imagenSelect as they were.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri path = data.getData();
            String imagepath = path.getPath();
            if (requestCode == SELECT_FILE && (imagepath != null)) {
                InputStream imageStream = null;
                try {
                    // Reads the picked content through the content resolver by its URI; if it
                    // cannot be opened the method returns with nothing changed.
                    imageStream = getActivity().getContentResolver().openInputStream(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // decodeStream returns null for data it cannot decode as an image, in which case
                // no picture is shown and the flag stays as it was.
                if (selectedImage == null) return;
                fotoImagen3.setImageBitmap(selectedImage);
                // The picture counts as chosen only after a successful decode; the Next check runs
                // here because picking an image does not trigger the text watcher.
                imagenSelect=1;
                if((etFicha02_Resp07.getText().length()>0)&(imagenSelect==1))
                {
                    HabilitarBotones(true);
                }
                else
                {
                    HabilitarBotones(false);
                }
            }
        }
    }
    /**
     * Fills the prompt and its second line from columns 26 and 27 of the first ficha02_ivciclo row
     * whose ididioma matches the language preference; if no row matches, the labels keep their
     * layout text.
     */
    private void CargarTexto()
    {
        Preferencias pref=new Preferencias(getActivity().getBaseContext());
        String TextIdioma = pref.getIDIOMA();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db=conn.getWritableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM  ficha02_ivciclo" +
                " " +
                "where ididioma='"+TextIdioma+"'",null);
        if(cursor.moveToFirst())
        {
            tvFiha02_preg07.setText(cursor.getString(26));
            tvFiha02_preg07_Text1.setText(cursor.getString(27));
        }
        cursor.close();
        db.close();
    }
    /**
     * Restores the student's earlier answer from the first ficha02_ivciclo_resp row for the stored
     * user id: column 18 is the text and column 17 the Base64 picture, which is decoded to bytes
     * and drawn by Glide.
     */
    private void CargarRespuestasAnt()
    {
        Preferencias prefe=new Preferencias(getActivity().getBaseContext());
        String idAlumno=prefe.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db=conn.getWritableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM  ficha02_ivciclo_resp " +
                " " +
                "where id_alumno='"+idAlumno+"'",null);
        if(cursor.moveToFirst())
        {

            // This setText fires the watcher while imagenSelect may still be 0, so the check after
            // the picture is loaded is needed to enable Next once the flag is set.
            etFicha02_Resp07.setText(cursor.getString(18));
            if(cursor.getString(17)!=null)
            {
                // Kept so a later save can write the stored picture back unchanged if the image
                // view does not hold a BitmapDrawable.
                encodeString = cursor.getString(17);
                byte[] decodedString = android.util.Base64.decode(cursor.getString(17), Base64.DEFAULT);
                RequestBuilder<Bitmap> requestBuilder = Glide
                        .with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodedString)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.into(fotoImagen3);
                imagenSelect=1;
            }
            if((etFicha02_Resp07.getText().length()>0)&(imagenSelect==1))
            {
                HabilitarBotones(true);
            }
            else
            {
                HabilitarBotones(false);
            }
        }
        cursor.close();
        db.close();
    }
    /**
     * Updates only the student's existing response row; when no row exists for the user id nothing
     * is inserted. The row's first column is used as the id_trampa key of the update.
     */
    private void GuardarRespuestas()
    {
        Preferencias prefe=new Preferencias(getActivity().getBaseContext());
        String idAlumno=prefe.getUSUARIO_ID();
        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db=conn.getWritableDatabase();
        Cursor cursor=db.rawQuery("SELECT * FROM  ficha02_ivciclo_resp" +
                " " +
                "where id_alumno='"+idAlumno+"'",null);
        if(cursor.moveToFirst())
        {
            // Re-encodes whatever bitmap the image view shows, using the byte helper on
            // Nivel01_ficha01_preg02; any other drawable leaves encodeString as it was loaded.
            if(imagenSelect==1 && fotoImagen3.getDrawable() instanceof BitmapDrawable)
                encodeString= Base64.encodeToString(Nivel01_ficha01_preg02.imageViewToByte(fotoImagen3), Base64.DEFAULT);
            db.execSQL("update ficha02_ivciclo_resp " +
                    "set atrapo_tramp=?,puede_atrapar=? " +
                    "where id_trampa=?",
                    new Object[]{encodeString, etFicha02_Resp07.getText().toString(), cursor.getString(0)});
        }
        cursor.close();
        db.close();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Nothing is saved until a picture is set, so text typed without a picture is not stored
        // when the fragment pauses.
        if(imagenSelect==1)
            GuardarRespuestas();
    }
    public interface OnFragmentInteractionListener {
    }
}
