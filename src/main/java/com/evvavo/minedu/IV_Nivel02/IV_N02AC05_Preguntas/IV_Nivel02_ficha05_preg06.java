/*
 * Runs one question screen where the student writes a short answer and picks a picture from the
 * device, and the host activity's Next button is enabled only when both are present. When the view
 * is created, the fragment loads the prompt for the current language and restores any earlier
 * answer and Base64 picture from the student's response row. A picked image arrives through the
 * system chooser in onActivityResult, which decodes it and sets the imagenSelect and imagenUpdate
 * flags. onPause reads those flags to decide whether to save and whether to re-encode the
 * displayed picture or keep the stored string.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC05_Preguntas;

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
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class IV_Nivel02_ficha05_preg06 extends Fragment {

    /**
     * Request code passed to startActivityForResult and checked in onActivityResult, so that only
     * the gallery result is handled there.
     */
    private static final int SELECT_FILE = 1;
    ImageView imgNiv02_fic05_pg06;
    Button btnNiv02_fic05_pg06;

    TextView IV_tvNiv02_fic05_pg6_text1;

    EditText etIV_Niv02_fic05_resp61;


    Button btnSiguientePregunta;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Base64 text written to the picture column on save. It is filled from the stored row on load
     * and replaced by a freshly encoded image only when the user picks a new one.
     */
    String encodeString="";
    /**
     * Set to 1 once a picture is shown, whether restored or picked. It gates both the Next button
     * and whether onPause saves anything.
     */
    int imagenSelect=0;
    /**
     * Set to 1 only after a pick in this fragment instance, so a restored picture is written back
     * as its original string instead of being rescaled and recompressed.
     */
    int  imagenUpdate=0;

    private String mParam1;
    private String mParam2;

    /**
     * Sets the enabled state of the activity's Next button and swaps its background between the
     * disabled and animated drawables to match.
     */
    private void HabilitarBotones(boolean enabled) {
        btnSiguientePregunta.setEnabled(enabled);
        if(enabled==false) btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        else btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
    }
    public IV_Nivel02_ficha05_preg06() {

    }

    /**
     * The two strings go into the arguments bundle so they survive fragment recreation, and
     * onCreate reads them back.
     */
    public static IV_Nivel02_ficha05_preg06 newInstance(String param1, String param2) {
        IV_Nivel02_ficha05_preg06 fragment = new IV_Nivel02_ficha05_preg06();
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
        View v= inflater.inflate(R.layout.fragment_i_v__nivel02_ficha05_preg06, container, false);
        // The Next button is looked up in the activity's layout, not the fragment's, and stays
        // disabled until both the text and the picture requirements are met.
        btnSiguientePregunta=(Button)getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic05);
        HabilitarBotones(false);


        IV_tvNiv02_fic05_pg6_text1=(TextView )v.findViewById(R.id.IV_tvNiv02_fic05_pg6_text1);

        btnNiv02_fic05_pg06 =(Button) v.findViewById(R.id.btnNiv02_fic05_pg06);
        imgNiv02_fic05_pg06=(ImageView)v.findViewById(R.id.imgNiv02_fic05_pg06);
        etIV_Niv02_fic05_resp61=(EditText)v.findViewById(R.id.etIV_Niv02_fic05_resp61);




        btnNiv02_fic05_pg06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirGaleria(view);

            }
        });

        etIV_Niv02_fic05_resp61.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rechecks both conditions on every edit. For example, deleting the last character
                // while a picture is shown disables Next again.
                boolean c1 = etIV_Niv02_fic05_resp61.getText().length() > 0;


                if(c1&(imagenSelect==1) ) {
                    HabilitarBotones(true);

                } else {
                    HabilitarBotones(false);
                }
            }
        });


        CargarTextoIdioma();
        CargarRespuestasAnt();

        return v;

    }

    public void abrirGaleria(View view) {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chosen content returns to this fragment's onActivityResult tagged with SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request, leaves the picture and the flags as they were.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri path = data.getData();
            String path1=path.getPath();
            if (requestCode == SELECT_FILE && path1 != null) {
                InputStream is = null;
                try {
                    is = getActivity().getContentResolver().openInputStream(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                // decodeStream yields null for content it cannot decode, and the early return
                // below then keeps the flags unset.
                Bitmap bmp = BitmapFactory.decodeStream(is);
                try {
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bmp == null) return;
                imgNiv02_fic05_pg06.setImageBitmap(bmp);
                // Setting both flags makes the next save encode the displayed bitmap instead of
                // reusing the previously stored string.
                imagenSelect=1;
                imagenUpdate=1;
                boolean c2 = etIV_Niv02_fic05_resp61.getText().length() > 0;

                if (c2) {
                   HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        }
    }
    /**
     * Scales to a fixed 480x320 regardless of the source aspect ratio, with filtering off, then
     * compresses to JPEG at quality 100. It is only reached after setImageBitmap has placed a
     * BitmapDrawable in the view.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Bitmap fotoGuardar=Bitmap.createScaledBitmap(bitmap, 480, 320, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        fotoGuardar.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }
    /**
     * Updates the answer text and picture of the student's first response row, matched by that
     * row's first column. If the student has no row, nothing is written.
     */
    private void GuardarRespuestas() {

        Preferencias pref= new Preferencias(getActivity().getBaseContext());
        String iD_Alumno=pref.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor c2;
        c2 = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_resp where id_alumno='"+iD_Alumno+"'",null);
        if (c2.moveToFirst()) {
            String fotoBD=c2.getString(16);
            if((imagenSelect==1)&(imagenUpdate==1)){
               if((imagenSelect==1)&(imagenUpdate==1)){
                   encodeString=Base64.encodeToString(imageViewToByte(imgNiv02_fic05_pg06), Base64.DEFAULT);

               }else{
                   encodeString=fotoBD;
               }
            }

            // If no new picture was picked, encodeString still holds what CargarRespuestasAnt
            // loaded, so the stored picture is written back unchanged.
            db.execSQL("update ivciclo_niv02_ficha_05_resp set redacta_breve_animales=?, img_redacta_animales=? where id_animales=?",
                    new Object[]{etIV_Niv02_fic05_resp61.getText().toString(), encodeString, c2.getString(0)});
        }
        c2.close();
        db.close();


    }
    /**
     * Restores the answer from column 15 and the Base64 picture from column 16 of the student's
     * first response row.
     */
    private void CargarRespuestasAnt() {

        Preferencias pref= new Preferencias(getActivity().getBaseContext());
        String iD_Alumno=pref.getUSUARIO_ID();

        ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor c2;
        c2 = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_resp where id_alumno='"+iD_Alumno+"'",null);
        if (c2.moveToFirst()) {
            etIV_Niv02_fic05_resp61.setText(c2.getString(15));
            if (c2.getString(16) != null){
                encodeString=c2.getString(16);
                byte [] imgr = Base64.decode(c2.getString(16),Base64.DEFAULT);
                // Glide decodes and displays the bytes asynchronously, but imagenSelect is set
                // right away so that the button check below counts the picture.
                Glide.with(getActivity().getApplicationContext()).asBitmap().load(imgr).into(imgNiv02_fic05_pg06);
                imagenSelect=1;
            }
            // An explicit recheck is needed because the setText above fired the TextWatcher before
            // imagenSelect was set, which left Next disabled even when both parts are present.
            boolean c1 = etIV_Niv02_fic05_resp61.getText().length() > 0;

            if ((imagenSelect==1) & c1  ) {
                HabilitarBotones(true);
            } else {
                HabilitarBotones(false);
            }
        }
        c2.close();
        db.close();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Without a picture nothing is saved, so text typed on its own is not stored when the
        // fragment pauses.
        if(imagenSelect==1){
            GuardarRespuestas();
        }

    }


    /**
     * Shows the prompt from column 24 of the first row matching the language preference, and
     * leaves the view unchanged if there is no such row.
     */
    private void CargarTextoIdioma() {
        Preferencias preferencias=new Preferencias(this.getActivity().getBaseContext());

        ListSQLiteHelper conn = new ListSQLiteHelper(this.getActivity(), "administracion", null, 1);
        SQLiteDatabase db = conn.getWritableDatabase();
        Cursor  c;
        c = db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_05_animales where ididioma='"+preferencias.getIDIOMA()+"'",null);
        if (c.moveToFirst()) {
            IV_tvNiv02_fic05_pg6_text1.setText(c.getString(24));

        }
        c.close();
        db.close();
    }
    public interface OnFragmentInteractionListener {
    }
}
