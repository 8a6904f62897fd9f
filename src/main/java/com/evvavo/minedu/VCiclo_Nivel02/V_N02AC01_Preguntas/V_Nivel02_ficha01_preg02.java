/*
 * Second question of the same worksheet: the student picks an image from the gallery, and it is
 * stored in another column of the same per-student row in vciclo_niv02_ficha01_mapeo_resp. The
 * flow matches the first question. onCreateView binds the views, loads the texts and any saved
 * image. onActivityResult shows the pick and sets imagenSelect and imagenUpdate. onPause saves
 * only when imagenUpdate is 1. Saving here only updates an existing row, so if the student has no
 * row yet, the picked image is not written.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC01_Preguntas;

import android.app.Activity;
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

public class V_Nivel02_ficha01_preg02 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    TextView V_Niv02tvFicha01_preg02_Text1;
    TextView V_tvNiv02Fiha01_preg02_Text2;

    Button btnVNiv02_fic01_pg02;
    Button btnSiguientePregunta;
    ImageView imgVNiv02_fic01_pg02;

    /**
     * Holds the Base64 image, either read from the database or encoded just before an update.
     */
    String encodeString = "";
    /**
     * 1 once an image is on screen, whether loaded or picked; it drives the next button.
     */
    int imagenSelect = 0;
    /**
     * 1 only after a gallery pick, which keeps onPause from rewriting an image that was just
     * loaded.
     */
    int imagenUpdate = 0;
    private static final int SELECT_FILE = 1;

    public V_Nivel02_ficha01_preg02() {
        // Required empty public constructor
    }

    public static V_Nivel02_ficha01_preg02 newInstance(String param1, String param2) {
        V_Nivel02_ficha01_preg02 fragment = new V_Nivel02_ficha01_preg02();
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
        View vista = inflater.inflate(R.layout.fragment_v__nivel02_ficha01_preg02, container, false);
        V_Niv02tvFicha01_preg02_Text1 = (TextView) vista.findViewById(R.id.V_Niv02tvFicha01_preg02_Text1);
        V_tvNiv02Fiha01_preg02_Text2 = (TextView) vista.findViewById(R.id.V_Niv02tvFicha01_preg02_Text2);

        btnVNiv02_fic01_pg02 = (Button) vista.findViewById(R.id.btnVNiv02_fic01_pg02);
        imgVNiv02_fic01_pg02 = (ImageView) vista.findViewById(R.id.imgVNiv02_fic01_pg02);

        btnVNiv02_fic01_pg02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirGaleria(view);
            }
        });
        // The next button lives in the host activity; it is looked up before HabilitarBotones,
        // which needs it.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic01);
        HabilitarBotones(false);
        CargarTextoIdioma();
        // Loaded last so that a saved image can override the disabled button state set just above.
        CargarRespuestasAnt();
        return vista;
    }

    public void abrirGaleria(View v) {
        //creamos el Intent para llamar a la Activity que nos permita escoger la imagen de la galeria
        Intent intentGaleria = new Intent();
        //en la variable intentGaleria indicamos el tipo y le especificamos que queremos elegir una imagen
        intentGaleria.setType("image/*");
        // Any app offering image content may answer; the chosen Uri returns through
        // onActivityResult with request code SELECT_FILE.
        intentGaleria.setAction(Intent.ACTION_GET_CONTENT);
        //abrimos la galeria y esperamos el resultado en onActivityResult
        startActivityForResult(Intent.createChooser(intentGaleria, "Seleccione una imagen"), SELECT_FILE);
    }

    //      método que nos retorna el control al acabar la elección en el intentGaleria
    //      en ella, cargamos la imagen elegida en el ImageView
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentFinal) {
        super.onActivityResult(requestCode, resultCode, intentFinal);
        // A cancelled pick or a foreign request code changes nothing.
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
                // A stream that does not decode gives a null bitmap, and the early return below
                // leaves the view and flags untouched.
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
                imgVNiv02_fic01_pg02.setImageBitmap(bitmap);
                imagenSelect = 1;
                imagenUpdate = 1;
                if (imagenSelect == 1) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        }

    }



    private static byte[] imageViewToByte(ImageView image) {
        // Forces the bitmap to exactly 480x320 and compresses it as JPEG at quality 100; for
        // example, a 1080x1920 portrait is squashed into landscape proportions.
        Bitmap resized = Bitmap.createScaledBitmap(((BitmapDrawable) image.getDrawable()).getBitmap(), 480, 320, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Looks up the student's row and, when a new pick exists, overwrites the image column of that
     * row, using column 0 as the key. There is no insert branch, so nothing is stored when no row
     * matches.
     */
    private void GuardarRespuestas() {
        Preferencias objUsuarioID = new Preferencias(getActivity().getBaseContext());
        String id_alumno = objUsuarioID.getUSUARIO_ID();

        //Operaciones con SQLite
        ListSQLiteHelper funSQLite = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase objSQLite = funSQLite.getWritableDatabase();
        Cursor objCursor;
        objCursor = objSQLite.rawQuery("SELECT * FROM  vciclo_niv02_ficha01_mapeo_resp where id_alumno=?", new String[]{String.valueOf(id_alumno)});
        if (objCursor.moveToFirst()) {
            encodeString = objCursor.getString(3);
            if (imagenSelect == 1 & imagenUpdate == 1) {

                if (imagenSelect == 1 & imagenUpdate == 1) {
                    encodeString = Base64.encodeToString(imageViewToByte(imgVNiv02_fic01_pg02), Base64.DEFAULT);
                }
                objSQLite.execSQL("update vciclo_niv02_ficha01_mapeo_resp set img_viviendas_lugar=? where id_niv02_mapeoV=?", new Object[]{encodeString, objCursor.getString(0)});

            }

        }
        objCursor.close();
        objSQLite.close();
    }

    /**
     * Reads the student's row and, if the image column is set, decodes the Base64 text and hands
     * the bytes to Glide, which displays them asynchronously. Only imagenSelect is set, so the
     * loaded image is not saved again on pause.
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
            if (objCursor.getString(2) != null) {
                encodeString = objCursor.getString(2);
                byte[] decodedString = Base64.decode(objCursor.getString(2), Base64.DEFAULT);
                //Cargamos en el Image View
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodedString)
                        .into(imgVNiv02_fic01_pg02);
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
        // Both flags must be 1, so only an image picked in this view is saved.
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
            // Uses columns 12 and 13 of the same language row whose earlier columns feed the intro
            // and the first question.
            V_Niv02tvFicha01_preg02_Text1.setText(objCursor.getString(12));
            V_tvNiv02Fiha01_preg02_Text2.setText(objCursor.getString(13));
        }
        objCursor.close();
        objSQLite.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
