/*
 * Lets the student pick a picture through a content chooser, shows it, and stores it as Base64
 * JPEG text in the student's answer row of a local SQLite database. onCreateView disables the
 * activity's Next button, loads the question text for the preferred language, then reloads any
 * saved image, which may enable Next again. Two int flags tie the steps together: imagenSelect
 * means the view holds an image, and imagenUpdate means it was picked while this view was shown.
 * onPause saves only when both are 1, so a picture that was merely reloaded is not written back.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC04_Preguntas;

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

public class V_Nivel02_ficha04_preg01 extends Fragment {
    TextView V_Niv02tvFicha04_preg01_Text1,V_Niv02tvFicha04_preg01_Text2;
    /**
     * Request code passed to startActivityForResult; onActivityResult compares against it to
     * recognise the chooser's result.
     */
    private static final int SELECT_FILE=1;
    Button V_btnCambiarFoto1Ficha04;
    ImageView V_ficha04_imagen1;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Holds the last Base64 text, either copied from the stored row on reload or produced from the
     * ImageView when saving.
     */
    String encodeString="";
    /**
     * imagenSelect becomes 1 after a reload with a stored image or after a pick; imagenUpdate
     * becomes 1 only after a pick. Neither is ever reset to 0 here.
     */
    int imagenSelect=0,imagenUpdate=0;

    Button btnSiguientePregunta;

    public V_Nivel02_ficha04_preg01() {
        // Required empty public constructor
    }

    public static V_Nivel02_ficha04_preg01 newInstance(String param1, String param2) {
        V_Nivel02_ficha04_preg01 fragment = new V_Nivel02_ficha04_preg01();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    //METODO PRINCIPAL PARA HABILITAR O DESHABILITAR BOTONES
    private void HabilitarBotones(boolean valor){
        btnSiguientePregunta.setEnabled(valor);
        //// comparar el valor del boolean
        if (valor==false){
            //cambiar la imagen del botón por la imgen  gris
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }  else {
            //cambiar la imagen del botón por la imagen VERDE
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
        View view=inflater.inflate(R.layout.fragment_v__nivel02_ficha04_preg01, container, false);
        // The Next button lives in the host activity's layout and has the same id that
        // V_Nivel02_ficha04_intro enables, so it is disabled here until an image is present.
        btnSiguientePregunta=(Button)getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic04);
        HabilitarBotones(false);

        V_Niv02tvFicha04_preg01_Text1 =(TextView)view.findViewById(R.id.V_Niv02tvFicha04_preg01_Text1);
        V_Niv02tvFicha04_preg01_Text2 =(TextView)view.findViewById(R.id.V_Niv02tvFicha04_preg01_Text2);
        V_btnCambiarFoto1Ficha04=(Button)view.findViewById(R.id.V_btnCambiarFoto1Ficha04);
        V_ficha04_imagen1=(ImageView)view.findViewById(R.id.V_ficha04_imagen1);

        V_btnCambiarFoto1Ficha04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });

        // Must run after HabilitarBotones(false), because CargarRespuestasAnt re-enables Next when
        // a stored image is found.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return view;
    }
    public void abrirGaleria(View v){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with SELECT_FILE as the request code.
        startActivityForResult(Intent.createChooser(intent,"Seleccione una imagen"),SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or any other request code leaves the image, the flags and the button
        // as they were.
        if(requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK){
            Uri path =data.getData();
            String patchi=path.getPath();
            ////validación
            if (requestCode  == SELECT_FILE && patchi != null) {
                InputStream imageStream=null;
                try {
                    //leer el InputStream de la imagen seleccionada
                    imageStream = getActivity().getContentResolver().openInputStream(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // If the stream cannot be decoded into a bitmap, the check below returns before
                // the view or the flags change, so Next keeps its previous state.
                Bitmap imagenSeleccionada = BitmapFactory.decodeStream(imageStream);
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (imagenSeleccionada == null) {
                    return;
                }
                V_ficha04_imagen1.setImageBitmap(imagenSeleccionada);
                // Setting both flags makes onPause call GuardarRespuestas, and imagenSelect at 1
                // enables Next just below.
                imagenSelect = 1;
                imagenUpdate = 1;

                //////LOGICA PARA HABILITAR LOS BOTONES
                if (imagenSelect == 1){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        }
    }
    /////METODO PARA CONVERTIR IMAGEN A ARRAY DE BYTES
    private static byte[] imageViewToByte(ImageView image) {

        // Always scales to exactly 480x320 without keeping the aspect ratio, so a 4000x3000 photo
        // is squeezed from 4:3 to 3:2. It is then compressed as JPEG at quality 100. The cast
        // relies on the ImageView holding a BitmapDrawable, which setImageBitmap in
        // onActivityResult provides.
        Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable)image.getDrawable()).getBitmap(),480,320,false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Called only from onPause after a pick. It either updates the student's existing row or
     * inserts a new one keyed by the student id from Preferencias.
     */
    private void GuardarRespuestas(){
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String vIdAlumno=objPreferencias.getUSUARIO_ID();

        ListSQLiteHelper objDbHelper= new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase dbSqlite = objDbHelper.getWritableDatabase();

        ContentValues data = new ContentValues();
        // The student id read from preferences selects the answer row; only the first matching row
        // is used.
        Cursor dbCursor=dbSqlite.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno='"+vIdAlumno+"'",null);

        if (dbCursor.moveToFirst()){
            //leer el valor guardado en la BD para que no se sobre escriba
            String imagenAnterior = dbCursor.getString(2);

            // In the update branch, the freshly encoded image replaces img_comunidad_monte in the
            // row whose id is in column 0.
            if (imagenSelect==1 & imagenUpdate==1){
                ///LAS IMAGENES ESTAN SELECCIONADAS
                //if para usar la imagen nueva o la anterior
                if (imagenSelect==1 & imagenUpdate==1){
                    encodeString=Base64.encodeToString(imageViewToByte(V_ficha04_imagen1),Base64.DEFAULT);
                }else {
                    encodeString=imagenAnterior;
                }
                //REALIZAMOS EL UPDATE DE LA INFORMACION
                dbSqlite.execSQL("update vciclo_niv02_ficha04_monte_resp set img_comunidad_monte='"+encodeString+"' where id_niv02_monte='"+dbCursor.getString(0)+"'");
            }

        }else{
            //creamos un nuevo registro
            data.put("id_alumno",vIdAlumno);
            // When no row exists, a new one is created holding id_alumno and the encoded image of
            // the picture just picked.
            if (imagenSelect==1){
                encodeString=Base64.encodeToString(imageViewToByte(V_ficha04_imagen1),Base64.DEFAULT);
            }
            data.put("img_comunidad_monte",encodeString);
            dbSqlite.insert("vciclo_niv02_ficha04_monte_resp",null,data);
        }
        dbCursor.close();
        dbSqlite.close();
    }

    private void CargarRespuestasAnt(){
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String vIdAlumno=objPreferencias.getUSUARIO_ID();

        ListSQLiteHelper objDbHelper= new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase dbSqlite = objDbHelper.getWritableDatabase();

        //Recuperamos y mostramos las respuestas del alumno
        Cursor dbCursor=dbSqlite.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_resp where id_alumno='"+vIdAlumno+"'",null);
        if (dbCursor.moveToFirst()){
            ////INSERTAMOS LA IMAGEN BASE 64 AL IMAGEVIEw
            if(dbCursor.getString(1)!=null) {
                encodeString=dbCursor.getString(1);
                byte[] imageBytes = Base64.decode(dbCursor.getString(1), Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(imageBytes)
                        .into(V_ficha04_imagen1);
                imagenSelect=1;
            }
            ///LOGICA PARA HABILITAR EL BOTON SIGUIENTE
            if (imagenSelect==1){
                HabilitarBotones(true);
            }else{
                HabilitarBotones(false);
            }
        }
        ///cerramos el cursor de las respuestas
        dbCursor.close();
        dbSqlite.close();
        //////fin de cargar las respuestas anteriores
    }

    @Override
    public void onPause(){
        super.onPause();
        //Guardarmos la informacion
        if (imagenSelect==1 & imagenUpdate==1){
            GuardarRespuestas();
        }
    }
    private void CargarTextoIdioma(){
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String vIdIdioma=objPreferencias.getIDIOMA();

        ListSQLiteHelper objDbHelper= new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase dbSqlite = objDbHelper.getWritableDatabase();

        //Recuperamos el texto en el idioma escogido
        Cursor dbCursor=dbSqlite.rawQuery("SELECT * FROM  vciclo_niv02_ficha04_monte_text where ididioma='"+vIdIdioma+"'",null);
        if (dbCursor.moveToFirst()){
            // Columns 4 and 5 of the language row hold this question's two texts. The intro
            // fragment reads column 3 of the same table.
            V_Niv02tvFicha04_preg01_Text1.setText(dbCursor.getString(4));
            V_Niv02tvFicha04_preg01_Text2.setText(dbCursor.getString(5));
        }
        dbCursor.close();
        dbSqlite.close();
    }
    public interface OnFragmentInteractionListener {

    }
}
