/*
 * Asks the student to pick an image from the device gallery, shows it, and saves it as a Base64
 * JPEG in the student's row of vciclo_niv02_ficha01_mapeo_resp. onCreateView loads the question
 * texts and any image saved earlier. abrirGaleria starts the picker, and onActivityResult shows
 * the chosen bitmap and sets both flags. onPause writes to the database only when a new image was
 * picked while this view was open. The activity's shared next button stays disabled until an image
 * is shown, whether it was loaded or picked.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC01_Preguntas;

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

public class V_Nivel02_ficha01_preg01 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    TextView V_Niv02tvFicha01_preg01_Text1;
    TextView V_tvNiv02Fiha01_preg01_Text2;
    TextView V_tvNiv02Fiha01_preg01_Text3;

    Button btnVNiv02_fic01_pg01;
    Button btnSiguientePregunta;
    ImageView imgVNiv02_fic01_pg01;

    /**
     * Base64 text of the image: taken from the stored row or built from the ImageView just before
     * it is written.
     */
    String encodeString = "";
    /**
     * Set to 1 once an image is on screen, whether loaded from the database or just picked; it
     * controls the next button.
     */
    int imagenSelect = 0;
    /**
     * Set to 1 only by a gallery pick, so an image loaded from the database is not written back on
     * pause.
     */
    int imagenUpdate = 0;
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult.
     */
    private static final int SELECT_FILE = 1;

    public V_Nivel02_ficha01_preg01() {
    }

    public static V_Nivel02_ficha01_preg01 newInstance(String param1, String param2) {
        V_Nivel02_ficha01_preg01 fragment = new V_Nivel02_ficha01_preg01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void HabilitarBotones(boolean estado) {
        btnSiguientePregunta.setEnabled(estado);
        if (estado == false) {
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
        View vista = inflater.inflate(R.layout.fragment_v__nivel02_ficha01_preg01, container, false);

        V_Niv02tvFicha01_preg01_Text1 = (TextView) vista.findViewById(R.id.V_Niv02tvFicha01_preg01_Text1);
        V_tvNiv02Fiha01_preg01_Text2 = (TextView) vista.findViewById(R.id.V_tvNiv02Fiha01_preg01_Text2);
        V_tvNiv02Fiha01_preg01_Text3 = (TextView) vista.findViewById(R.id.V_tvNiv02Fiha01_preg01_Text3);
        btnVNiv02_fic01_pg01 = (Button) vista.findViewById(R.id.btnVNiv02_fic01_pg01);
        imgVNiv02_fic01_pg01 = (ImageView) vista.findViewById(R.id.imgVNiv02_fic01_pg01);
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic01);
        // Starts disabled; CargarRespuestasAnt re-enables it if a saved image is found.
        HabilitarBotones(false);

        btnVNiv02_fic01_pg01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirGaleria(view);
            }
        });

        CargarTextoIdioma();
        // Runs after the views are bound, since it fills the ImageView and may enable the button.
        CargarRespuestasAnt();
        return vista;
    }

    public void abrirGaleria(View v) {
        //creamos el Intent para llamar a la Activity que nos permita escoger la imagen de la galeria
        Intent intentGaleria = new Intent();
        //en la variable intentGaleria indicamos el tipo y le especificamos que queremos elegir una imagen
        intentGaleria.setType("image/*");
        intentGaleria.setAction(Intent.ACTION_GET_CONTENT);
        //abrimos la galeria y esperamos el resultado en onActivityResult
        startActivityForResult(Intent.createChooser(intentGaleria, "Seleccione una imagen"), SELECT_FILE);
    }

    //      método que nos retorna el control al acabar la elección en el intentGaleria
    //      en ella, cargamos la imagen elegida en el ImageView
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentFinal) {
        super.onActivityResult(requestCode, resultCode, intentFinal);
        // Cancelled picks and other request codes fall through, so the image, both flags and the
        // button stay as they were.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            //Cogemos el Uri seleccionado
            Uri pruebaId = intentFinal.getData();
            String pruebaRuta = pruebaId.getPath();
            if (requestCode == SELECT_FILE && pruebaRuta != null) {
                InputStream is = null;
                try {
                    is = getActivity().getContentResolver().openInputStream(pruebaId);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // If the stream cannot be decoded, the bitmap is null and the method returns below
                // without touching the ImageView or the flags.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bitmap == null) {
                    return;
                }
                imgVNiv02_fic01_pg01.setImageBitmap(bitmap);
                imagenSelect = 1;
                imagenUpdate = 1;
                // Both flags were just set to 1, so this always enables the button.
                if (imagenSelect == 1) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        }

    }

    private static byte[] imageViewToByte(ImageView image) {
        // The bitmap is scaled to exactly 480x320 without keeping its aspect ratio, so a 4000x3000
        // photo (4:3) is stretched to 3:2. It is then compressed as JPEG at quality 100.
        Bitmap resized = Bitmap.createScaledBitmap(((BitmapDrawable) image.getDrawable()).getBitmap(), 480, 320, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Finds the student's row by id_alumno. If one exists, the image column is overwritten with
     * the new encoding, keyed by the row id in column 0. If none exists, a new row is inserted
     * with the student id and the image.
     */
    private void GuardarRespuestas() {
        Preferencias objUsuarioID = new Preferencias(getActivity().getBaseContext());
        String id_alumno = objUsuarioID.getUSUARIO_ID();

        //Operaciones con SQLite
        ListSQLiteHelper funSQLite = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase objSQLite = funSQLite.getWritableDatabase();
        ContentValues datosParaInsertar = new ContentValues();
        Cursor objCursor;
        objCursor = objSQLite.rawQuery("SELECT * FROM  vciclo_niv02_ficha01_mapeo_resp where id_alumno=?", new String[]{String.valueOf(id_alumno)});
        if (objCursor.moveToFirst()) {
            // Starts from the stored value, then replaces it with the new encoding when a fresh
            // pick exists.
            encodeString = objCursor.getString(2);
            if (imagenSelect == 1 & imagenUpdate == 1) {
                if (imagenSelect == 1 & imagenUpdate == 1) {
                    encodeString = Base64.encodeToString(imageViewToByte(imgVNiv02_fic01_pg01), Base64.DEFAULT);
                }
                objSQLite.execSQL("update vciclo_niv02_ficha01_mapeo_resp set img_terrirotorio_plano=? where id_niv02_mapeoV=?", new Object[]{encodeString, objCursor.getString(0)});
            }
        } else {
            // onPause calls this method only when both flags are 1, so the insert path always
            // stores a freshly encoded image.
            datosParaInsertar.put("id_alumno", id_alumno);
            if (imagenSelect == 1) {
                encodeString = Base64.encodeToString(imageViewToByte(imgVNiv02_fic01_pg01), Base64.DEFAULT);
            }
            datosParaInsertar.put("img_terrirotorio_plano", encodeString);
            objSQLite.insert("vciclo_niv02_ficha01_mapeo_resp", null, datosParaInsertar);
        }
        objCursor.close();
        objSQLite.close();
    }

    /**
     * Loads the student's saved image, if any. The Base64 text is decoded into bytes, and Glide
     * decodes and displays them asynchronously. Only imagenSelect is set, so onPause does not save
     * the loaded image again. If the student has no row, the button keeps the disabled state set
     * in onCreateView.
     */
    private void CargarRespuestasAnt() {
        Preferencias objUsuarioID = new Preferencias(getActivity().getBaseContext());
        String id_alumno = objUsuarioID.getUSUARIO_ID();

        //Operaciones con SQLite
        ListSQLiteHelper funSQLite = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase objSQLite = funSQLite.getWritableDatabase();
        Cursor objCursor;
        objCursor = objSQLite.rawQuery("SELECT * FROM  vciclo_niv02_ficha01_mapeo_resp where id_alumno=?", new String[]{String.valueOf(id_alumno)});
        if (objCursor.moveToFirst()) {
            if (objCursor.getString(1) != null) {
                encodeString = objCursor.getString(1);
                byte[] decodedString = Base64.decode(objCursor.getString(1), Base64.DEFAULT);
                //Cargamos en el Image View
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodedString)
                        .into(imgVNiv02_fic01_pg01);
                imagenSelect = 1;
            }

            //Habilitamos las opciones para siguiente pregunta
            if (imagenSelect == 1) {
                HabilitarBotones(true);
            } else {
                HabilitarBotones(false);
            }

        }
        objCursor.close();
        objSQLite.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves only when the image was picked in this view; a freshly loaded saved image leaves
        // imagenUpdate at 0 and causes no write.
        if (imagenSelect == 1 & imagenUpdate == 1) {
            GuardarRespuestas();
        }
    }

    private void CargarTextoIdioma() {
        Preferencias objIdioma = new Preferencias(getActivity().getBaseContext());
        //Conexion con la BDSQLITE
        ListSQLiteHelper funSQLite = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase objSQLite = funSQLite.getWritableDatabase();
        Cursor objCursor;

        objCursor = objSQLite.rawQuery("SELECT * FROM  vciclo_niv02_ficha01_mapeo_text where ididioma=?", new String[]{String.valueOf(objIdioma.getIDIOMA())});
        if (objCursor.moveToFirst()) {
            V_Niv02tvFicha01_preg01_Text1.setText(objCursor.getString(4));
            V_tvNiv02Fiha01_preg01_Text2.setText(objCursor.getString(5));
            // Columns 6 through 11 of the language row are joined with line breaks to form a
            // single multi-line text block.
            V_tvNiv02Fiha01_preg01_Text3.setText(objCursor.getString(6) + "\n" + objCursor.getString(7) + "\n" + objCursor.getString(8) + "\n" + objCursor.getString(9) + "\n" + objCursor.getString(10) + "\n" + objCursor.getString(11));
        }
        objCursor.close();
        objSQLite.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
