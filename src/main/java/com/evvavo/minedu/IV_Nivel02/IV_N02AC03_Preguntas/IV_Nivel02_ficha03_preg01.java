/*
 * First question of the worksheet: the student picks an image from the gallery, it is shown in an
 * ImageView, and it is saved as Base64 text in a per-student response table when the fragment
 * pauses. onCreateView disables the activity's next button, loads the prompt text for the current
 * language, then restores any earlier answer. The button is enabled once an image is showing. The
 * flags imagenSelect (an image is shown) and imagenUpdate (a new image was picked while this
 * fragment was alive) are shared by onActivityResult, CargarRespuestasAnt, GuardarRespuestas and
 * onPause. onPause saves only when both flags are 1.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC03_Preguntas;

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
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class IV_Nivel02_ficha03_preg01 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Button btnSiguientePregunta;
    /**
     * Request code sent by abrirGaleria and checked in onActivityResult to recognise the gallery
     * result.
     */
    private static final int SELECT_FILE = 1;
    Button btnNiv02_fic03_pg01;
    ImageView imgNiv02_fic03_pg01;
    /**
     * Base64 text of the image. It is filled from the stored answer on load or by encoding the
     * ImageView on save. If nothing has been encoded, an insert stores the empty string.
     */
    String encodeString="";
    /**
     * Set to 1 when an image is shown, whether newly picked or restored from the database. It
     * decides whether the next button is enabled.
     */
    int imagenSelect=0;
    /**
     * Set to 1 only by a new gallery pick, so an answer that was only restored is not written back
     * on pause.
     */
    int imagenUpdate=0;
    /**
     * Row id returned by the insert. SQLiteDatabase.insert returns -1 if the insert fails.
     */
    Long idRespuestaFicha;
    TextView IV_tvNiv02_fic03_pg1_text1,IV_tvNiv02_fic03_pg1_text2;

    public IV_Nivel02_ficha03_preg01() {
        // Required empty public constructor
    }

    public static IV_Nivel02_ficha03_preg01 newInstance(String param1, String param2) {
        IV_Nivel02_ficha03_preg01 fragment = new IV_Nivel02_ficha03_preg01();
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
    //funcion para habilitar el boton siguiente
    private void HabilitarBotones(boolean bandera)
    {
        btnSiguientePregunta.setEnabled(bandera);
        if(bandera==false)
        {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }
        else
        {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_i_v__nivel02_ficha03_preg01, container, false);
        // Starts disabled until an image is present. CargarRespuestasAnt may enable it again right
        // away.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic03);
        //opciones para habilitar el boton
        HabilitarBotones(false);
        IV_tvNiv02_fic03_pg1_text1=view.findViewById(R.id.IV_tvNiv02_fic03_pg1_text1);
        IV_tvNiv02_fic03_pg1_text2=view.findViewById(R.id.IV_tvNiv02_fic03_pg1_text2);
        imgNiv02_fic03_pg01=view.findViewById(R.id.imgNiv02_fic03_pg01);
        btnNiv02_fic03_pg01=view.findViewById(R.id.btnNiv02_fic03_pg01);

        btnNiv02_fic03_pg01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirGaleria(view);
            }
        });
        CargarTextoIdioma();
        // Runs after the ImageView is bound, because it may load the stored image into it.
        CargarRespuestasAnt();
        return view;
    }

    private void CargarTextoIdioma() {
        Preferencias preferencia=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_03_ecosis where ididioma=?",new String[]{String.valueOf(preferencia.getIDIOMA())});
        if(c.moveToFirst())
        {
            IV_tvNiv02_fic03_pg1_text1.setText(c.getString(4));
            // Columns 5 and 6 are joined with a newline into a single text view.
            IV_tvNiv02_fic03_pg1_text2.setText(c.getString(5)+"\n"+c.getString(6));
        }
        c.close();
        db.close();
    }

    public void abrirGaleria(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets the user pick which app supplies the image. The result returns to this
        // fragment's onActivityResult with SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails this check and leaves the flags and the button unchanged.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            String url = selectedImageUri.getPath();
            if (requestCode == SELECT_FILE) {
                if(url!=null) {
                    InputStream inputStream = null;
                    try {
                        // If opening fails, inputStream stays null, decodeStream returns null, and
                        // the method returns below without changing anything.
                        inputStream = getActivity().getContentResolver().openInputStream(selectedImageUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (bmp == null)
                        return;

                    imgNiv02_fic03_pg01.setImageBitmap(bmp);
                    // Setting both flags marks the answer as new, so the next onPause saves it.
                    imagenSelect=1;
                    imagenUpdate=1;

                    if(imagenSelect==1)
                        HabilitarBotones(true);
                    else
                        HabilitarBotones(false);
                }
            }
        }
    }
    private static byte[] imageViewToByte(ImageView image) {
        // setImageBitmap wraps the bitmap in a BitmapDrawable, which is why the cast holds for a
        // freshly picked image.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Scales to exactly 480x320 whatever the source shape. For example, a 4000x3000 (4:3)
        // photo is stretched to 3:2. It is then stored as JPEG at quality 100.
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 480, 320, false);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }
    private void GuardarRespuestas() {
        Preferencias preferencia=new Preferencias(getActivity().getBaseContext());
        String idAlumno=preferencia.getUSUARIO_ID();
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        ContentValues creatorMad_resp=new ContentValues();
        // Looks for an existing answer row for this student. Column 0 is the row id and column 2
        // holds the stored Base64 image.
        Cursor ct=db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_03_ecosis_resp where id_alumno=?",new String[]{String.valueOf(idAlumno)});
        if (ct.moveToFirst()) {
            String alter=ct.getString(2);
            // An existing row is updated only when a new image was picked, keyed by the row id
            // from column 0.
            if((imagenSelect==1)&(imagenUpdate==1))
            {
                if((imagenSelect==1)&(imagenUpdate==1))
                    encodeString = Base64.encodeToString(imageViewToByte(imgNiv02_fic03_pg01), Base64.DEFAULT);
                else
                    encodeString=alter;
                db.execSQL("update ivciclo_niv02_ficha_03_ecosis_resp set observa_ecosis=? where id_ecosis=?",new Object[]{encodeString, ct.getString(0)});
            }
        }
        else
        {
            // First save for this student: a new row is inserted with the student id and the image
            // text.
            creatorMad_resp.put("id_alumno",idAlumno);
            if(imagenSelect==1)
                encodeString = Base64.encodeToString(imageViewToByte(imgNiv02_fic03_pg01), Base64.DEFAULT);
            creatorMad_resp.put("observa_ecosis",encodeString);
            idRespuestaFicha = db.insert("ivciclo_niv02_ficha_03_ecosis_resp",null,creatorMad_resp);
        }
        ct.close();
        db.close();
    }
    private void CargarRespuestasAnt() {
        Preferencias preferencia=new Preferencias(getActivity().getBaseContext());
        String idAlumno=preferencia.getUSUARIO_ID();
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_03_ecosis_resp where id_alumno=?",new String[]{String.valueOf(idAlumno)});
        if (c.moveToFirst()) {
            // A row with a null image column leaves imagenSelect at 0, so the button stays
            // disabled.
            if (c.getString(2)!=null)
            {
                encodeString = c.getString(2);
                byte[] imageByteArray = Base64.decode(c.getString(2), Base64.DEFAULT);
                // Glide decodes the bytes and fills the ImageView without blocking this method.
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(imageByteArray)
                        .into(imgNiv02_fic03_pg01);
                // Only imagenSelect is set here. imagenUpdate stays 0, so reopening the question
                // alone does not trigger a save on pause.
                imagenSelect=1;
            }
            // Reached only when the student already has a row. Otherwise the button stays disabled
            // as set in onCreateView.
            if(imagenSelect==1)
                HabilitarBotones(true);
            else
                HabilitarBotones(false);
        }
        c.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The save runs on pause, so leaving the question or the app stores a newly picked image
        // without any explicit save action.
        if((imagenSelect==1)&(imagenUpdate==1))
            GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {
    }
}
