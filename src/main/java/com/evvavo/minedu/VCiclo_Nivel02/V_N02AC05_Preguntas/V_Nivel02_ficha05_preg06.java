/*
 * Lets the student pick an image from any app that offers one, shows it, and stores it as Base64
 * text in the student's response row of the local SQLite database. On creation the fragment binds
 * its views and disables the host activity's Next button. It then fills the prompt for the chosen
 * language and restores any saved picture, which re-enables Next. A pick sets both imagenSelect
 * and imagenUpdate, and onPause writes only when both are set, so a picture merely restored from
 * the database is not encoded and written again. Each database step opens the helper, reads only
 * the first matching row and closes the database before returning.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC05_Preguntas;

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

public class V_Nivel02_ficha05_preg06 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public V_Nivel02_ficha05_preg06() {
        // Required empty public constructor
    }

    /**
     * Arguments go through setArguments so the framework can hand them back after recreating the
     * fragment through the empty constructor.
     */
    public static V_Nivel02_ficha05_preg06 newInstance(String param1, String param2) {
        V_Nivel02_ficha05_preg06 fragment = new V_Nivel02_ficha05_preg06();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    TextView V_Niv02tvFicha05_preg06_Text1;
    Button V_btnCambiarFoto1Ficha061;
    ImageView V_ficha06_imagen11;

    /**
     * Holds the Base64 text of the picture last restored or encoded for saving.
     */
    String encodeString = "";
    /**
     * Set to 1 once a picture is on screen, whether restored or picked; it decides whether
     * restoring enables Next.
     */
    int imagenSelect = 0;
    /**
     * Set to 1 only by a successful pick in this fragment instance, marking a picture that onPause
     * still has to save.
     */
    int imagenUpdate = 0;

    Button btnSiguientePregunta;
    /**
     * Keeps the Next button's enabled state and its background in step: disabled shows a static
     * drawable, enabled an animated one.
     */
    private void HabilitarBotones(boolean Isactiv){
        btnSiguientePregunta.setEnabled(Isactiv);
        if (Isactiv == false) {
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
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_v__nivel02_ficha05_preg06, container, false);
        // Next lives in the host activity's layout, not in this fragment's view, so it is found
        // through getActivity and is shared with the other question fragments.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic05);
        // Starts disabled; CargarRespuestasAnt below re-enables it when a saved picture exists, so
        // this call must come first.
        HabilitarBotones(false);
        V_Niv02tvFicha05_preg06_Text1 = rootView.findViewById(R.id.V_Niv02tvFicha05_preg06_Text1);

        V_btnCambiarFoto1Ficha061 = rootView.findViewById(R.id.V_btnCambiarFoto1Ficha061);
        V_ficha06_imagen11 = rootView.findViewById(R.id.V_ficha06_imagen11);


        V_btnCambiarFoto1Ficha061.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirGaleria(view);
            }
        });

        // Both loaders write into the views bound above, so they must run after the findViewById
        // calls.
        CargarTextoIdioma();

        CargarRespuestasAnt();
        return rootView;
    }

    private static final int SELECT_FILE = 1;
    public void abrirGaleria(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imagenReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imagenReturnedIntent);
        Bitmap fotoSeleccionada=null;
        // A cancelled pick or another request code leaves the current picture, the flags and Next
        // untouched.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri data = imagenReturnedIntent.getData();
            String srtpath = data.getPath();
            if (requestCode == SELECT_FILE && srtpath != null) {
                InputStream inputStream = null;
                try {
                    // If the stream cannot be opened, inputStream stays null,
                    // BitmapFactory.decodeStream returns null, and the early return below ends the
                    // handling.
                    inputStream = getActivity().getContentResolver().openInputStream(data);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                fotoSeleccionada = BitmapFactory.decodeStream(inputStream);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // A source that is not a readable image yields no bitmap; returning here keeps
                // Next and both flags as they were.
                if (fotoSeleccionada == null) {
                    return;
                }
                // setImageBitmap leaves a BitmapDrawable in the view, which is the type
                // imageViewToByte casts to when saving.
                V_ficha06_imagen11.setImageBitmap(fotoSeleccionada);
                imagenSelect = 1;
                imagenUpdate = 1;

                HabilitarBotones(true);
            }
        }
    }
    /**
     * Scales the shown bitmap to exactly 480x320 without filtering and ignores its aspect ratio,
     * so a 1920x1080 photo (16:9) is squeezed to 3:2. It is then compressed as JPEG at quality
     * 100.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap bm = Bitmap.createScaledBitmap(((BitmapDrawable) image.getDrawable()).getBitmap(), 480, 320, false);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        return byteArray;
    }

    /**
     * Finds the student's response row by the user id from preferences, encodes the picture in the
     * view and updates that row by its column 0 value. With no row nothing is written, because
     * nothing is inserted here.
     */
    private void GuardarRespuestas(){
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String IDALUMNO = preferencias.getUSUARIO_ID();

        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase basedatos = listSQLiteHelper.getWritableDatabase();
        Cursor filas = basedatos.rawQuery("SELECT * FROM  vciclo_niv02_ficha05_animales_resp where id_alumno='"+ IDALUMNO +"'", null);

        if (filas.moveToFirst()) {
            String IMG_Eleg = filas.getString(10);
            boolean TH1 = (imagenSelect == 1);
            boolean th2 = (imagenUpdate == 1);
            if (TH1 & th2) {
                boolean TH4 = (imagenSelect == 1);
                boolean th5 = (imagenUpdate == 1);
                if (TH4 & th5) {
                    byte[] a1cod = imageViewToByte(V_ficha06_imagen11);
                    // Base64.DEFAULT is also the flag CargarRespuestasAnt decodes with, so the
                    // stored text round-trips.
                    encodeString = Base64.encodeToString(a1cod, Base64.DEFAULT);
                } else {
                    encodeString = IMG_Eleg;
                }

                basedatos.execSQL("update vciclo_niv02_ficha05_animales_resp set img_relato_abuelo='"+ encodeString +"' where id_niv02_animalesV='"+ filas.getString(0) +"'");
            }
        }
        filas.close();
        basedatos.close();
    }

    /**
     * Restores a previously saved picture from column 9 and enables the button when one exists.
     * Without a row, the button stays as onCreateView left it, disabled.
     */
    private void CargarRespuestasAnt() {
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String IDALUMNO = preferencias.getUSUARIO_ID();

        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase basedatos = listSQLiteHelper.getWritableDatabase();
        Cursor filas = basedatos.rawQuery("SELECT * FROM  vciclo_niv02_ficha05_animales_resp where id_alumno='"+ IDALUMNO +"'", null);

        if (filas.moveToFirst()) {

            if (filas.getString(9) != null) {// imagen guardada en Base64
                encodeString = filas.getString(9);

                byte[] decodificado = Base64.decode(filas.getString(9), Base64.DEFAULT);

                // Glide decodes the bytes asynchronously, so the image may appear after this
                // method returns; the application context ties the request to the app rather than
                // to this fragment.
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap().load(decodificado)
                        .into(V_ficha06_imagen11);
                // Only imagenSelect is set, leaving imagenUpdate at 0 so that onPause does not
                // rewrite a picture that has not changed.
                imagenSelect = 1;
            }

            if (imagenSelect == 1) {
                HabilitarBotones(true);
            } else {
                HabilitarBotones(false);
            }
        }
        filas.close();
        basedatos.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // For example, restoring a picture and leaving gives imagenSelect 1 and imagenUpdate 0, so
        // nothing is written; a new pick makes both 1 and saves it.
        boolean TH1 = (imagenSelect == 1);
        boolean th2 = (imagenUpdate == 1);
        if (TH1 & th2){
            GuardarRespuestas();
        }
    }

    private void CargarTextoIdioma() {
        //CARGAR ANIMALES TEXT
        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String IDIOMA = preferencias.getIDIOMA();
        ListSQLiteHelper listSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase basedatos = listSQLiteHelper.getWritableDatabase();
        Cursor filas = basedatos.rawQuery("SELECT * FROM  vciclo_niv02_ficha05_animales_text where ididioma='"+ IDIOMA +"'", null);
        if (filas.moveToFirst()) {
            // The prompt is column 14 of the first text row for the language kept in preferences;
            // with no matching row the layout's text stays.
            V_Niv02tvFicha05_preg06_Text1.setText(filas.getString(14));
        }
        filas.close();
        basedatos.close();
    }

    public interface OnFragmentInteractionListener {
    }
}
