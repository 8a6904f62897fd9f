/*
 * Shows one question page of a worksheet: two prompt texts loaded for the current language, and a
 * photo the student picks from the device, stored Base64-encoded in the student's answer row.
 * onCreateView binds the views, disables the host activity's next button, fills in the prompts and
 * restores any stored photo. A new pick in onActivityResult shows the photo and sets both flags,
 * and onPause writes the photo only when both flags are set. The flags and encodeString are the
 * state these steps share, and each database method opens its own helper connection and closes it
 * before returning.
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

public class V_Nivel02_ficha05_preg03 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult to recognise
     * the gallery result.
     */
    private static final int SELECT_FILE = 1;

    private String mParam1;
    private String mParam2;

    TextView V_Niv02tvFicha05_preg03_Text1, V_Niv02tvFicha05_preg03_Text2;
    Button V_btnCambiarFoto1Ficha05, btnSiguientePregunta;
    ImageView V_ficha05_imagen1;

    /**
     * Holds the Base64 text of the photo: the stored value after loading, then the newly encoded
     * value that GuardarRespuestas writes.
     */
    String encodeString="";
    /**
     * Set to 1 when a photo is on screen, whether restored from the database or just picked.
     * imagenUpdate is set to 1 only by a new pick, so a restored photo alone unlocks the next
     * button but is not written back on pause.
     */
    int imagenSelect=0;
    int imagenUpdate=0;

    public interface OnFragmentInteractionListener {
    }

    public static V_Nivel02_ficha05_preg03 newInstance(String param1, String param2) {
        V_Nivel02_ficha05_preg03 fragment = new V_Nivel02_ficha05_preg03();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Enables or disables the host activity's next button and swaps its background between the
     * disabled image and the animated one, so its state and its look change together.
     */
    private void HabilitarBotones(boolean valor) {
        btnSiguientePregunta.setEnabled(valor);
        if (valor == false) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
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
        View view=inflater.inflate(R.layout.fragment_v__nivel02_ficha05_preg03, container, false);
        //control de vinculación de Elementos del Activity
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic05);
        // The page starts with next locked until an answer exists; CargarRespuestasAnt below may
        // unlock it again.
        HabilitarBotones(false);

        //control de vinculación de Elementos del Activity
        V_Niv02tvFicha05_preg03_Text1 = (TextView) view.findViewById(R.id.V_Niv02tvFicha05_preg03_Text1);
        V_Niv02tvFicha05_preg03_Text2 = (TextView) view.findViewById(R.id.V_Niv02tvFicha05_preg03_Text2);

        V_btnCambiarFoto1Ficha05 = (Button) view.findViewById(R.id.V_btnCambiarFoto1Ficha05);
        V_ficha05_imagen1 = (ImageView) view.findViewById(R.id.V_ficha05_imagen1);
        V_btnCambiarFoto1Ficha05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                V_Nivel02_ficha05_preg03.this.abrirGaleria(v);
            }
        });

        // The prompt text and the earlier answer are loaded only after every view is bound,
        // because both write into these views.
        CargarTextoIdioma();
        //-- Cargar Respuestas anteriores :) ----
        CargarRespuestasAnt();
        return view;
    }

    //---------- Galeria de imgenes  -----------------------

    public void abrirGaleria(View vista) {
        //-- Seleccionar imagen
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lists the apps that can return content of any image type; the result comes
        // back to onActivityResult tagged with SELECT_FILE.
        startActivityForResult(Intent.createChooser(i,"Seleccione una imagen"),SELECT_FILE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SELECT_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a SELECT_FILE result with RESULT_OK reaches here; a cancelled pick leaves
                // the current photo and flags unchanged.
                Uri uri = data.getData();
                String imagenRuta = uri.getPath();
                if (requestCode == SELECT_FILE) {
                    if (imagenRuta != null){
                        InputStream inputStream = null;
                        try {
                            // If the provider cannot open the URI, the stream stays null and
                            // BitmapFactory returns null, so the check below ends the method
                            // without changing anything.
                            inputStream = getActivity().getContentResolver().openInputStream(uri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Bitmap bit = BitmapFactory.decodeStream(inputStream);
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Content that does not decode as an image also ends here, keeping the
                        // previous photo and button state.
                        if (bit == null) {
                            return;
                        }
                        V_ficha05_imagen1.setImageBitmap(bit);
                        imagenSelect= 1;
                        imagenUpdate= 1;

                        // Both flags were just set to 1, so after a successful pick this always
                        // enables the next button.
                        boolean imagenesEnabled=((imagenSelect==1) & (imagenUpdate==1));
                        if (imagenesEnabled==true) HabilitarBotones(true);
                        else HabilitarBotones(false);
                    }}}}}

        /**
         * Needs the ImageView to hold a BitmapDrawable, which setImageBitmap provides. The bitmap
         * is resized to exactly 480x320 whatever its shape: a 1000x1000 picture keeps 0.48 of its
         * width and 0.32 of its height. It is then compressed as JPEG at quality 100.
         */
        private static byte[] imageViewToByte(ImageView imagenMini) {
            Bitmap bitmap = ((BitmapDrawable)imagenMini.getDrawable()).getBitmap();
            //-- escalando a 480x320
            bitmap = Bitmap.createScaledBitmap(bitmap, 480, 320, false);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            return byteArray;
        }

        /**
         * Finds the logged-in student's first answer row and, when the photo was newly picked,
         * replaces img_relato_mayores with the encoded photo, matching the row by its first
         * column. If the student has no row yet, nothing is written.
         */
        private void GuardarRespuestas(){
            //-- Id del Alumno
            Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
            String id=preferencias.getUSUARIO_ID();
            ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);//**administracion, nombre de db
            SQLiteDatabase db=conn.getWritableDatabase();
            //-- Comprobando datos por alumnos
            String SQL="SELECT * FROM  vciclo_niv02_ficha05_animales_resp where id_alumno='"+id+"'";
            Cursor c=db.rawQuery(SQL,null);
            if (c.moveToFirst()){
                String imagenConsultada=c.getString(8);
                if ((imagenSelect==1) & (imagenUpdate==1)) {
                    if ((imagenSelect==1) & (imagenUpdate==1)) {
                        // Base64 output contains no apostrophe, so it can sit between the single
                        // quotes of the statement below. The line breaks that the DEFAULT flag
                        // inserts are stored as text and accepted again by decode when the page
                        // reopens.
                        String imagen64 = Base64.encodeToString(imageViewToByte(V_ficha05_imagen1), android.util.Base64.DEFAULT);
                        encodeString = imagen64;
                    }else{
                        encodeString=imagenConsultada;
                    }
                    String UPDATE="update vciclo_niv02_ficha05_animales_resp" +
                            " set img_relato_mayores="+"'"+encodeString+"'"+
                            " where id_niv02_animalesV="+"'"+c.getString(0)+"'";
                    db.execSQL(UPDATE);
                }
            }
            c.close();
            db.close();
        }

        //--- Recuperar los archivos anteriores
        private void CargarRespuestasAnt(){
            //-- Id del Alumno
            Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
            // Reads the student's first answer row. If column 5 holds text, it is decoded from
            // Base64 and handed to Glide, which loads it into the photo view, and imagenSelect is
            // set so that next unlocks. With no row at all, the button stays disabled as
            // onCreateView left it.
            String id=preferencias.getUSUARIO_ID();
            ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);//**administracion, nombre de db
            SQLiteDatabase db=conn.getWritableDatabase();
            //-- Comprobando datos por alumnos
            String SQL="SELECT * FROM  vciclo_niv02_ficha05_animales_resp where id_alumno='"+id+"'";
            Cursor c=db.rawQuery(SQL,null);
            if (c.moveToFirst()){
                if (c.getString(5)!=null){
                    //-- Temporalizando imagen "Editada"
                    encodeString=c.getString(5);
                    byte[] decodedString = android.util.Base64.decode(c.getString(5), android.util.Base64.DEFAULT);
                    //asignando imagen al ImageView
                    Glide.with(getActivity().getApplicationContext())
                            .asBitmap()
                            .load(decodedString)
                            .into(V_ficha05_imagen1);
                    imagenSelect=1;
                }
                if (imagenSelect==1) HabilitarBotones(true);
                else HabilitarBotones(false);
            }
            c.close();
            db.close();
        }

    @Override
    public void onPause() {
        super.onPause();
        // Saving happens only after a new pick during this view's life; leaving the page with a
        // restored photo or no photo writes nothing.
        boolean imagenesEnabled=((imagenSelect==1) & (imagenUpdate==1));
        if (imagenesEnabled==true) GuardarRespuestas();
    }

    //---------- Texto de Idiomas
        private void CargarTextoIdioma(){
            // Reads the text row for the language stored in preferences and shows columns 10 and
            // 11 as the two prompts. If no row exists for that language, the layout's own text
            // stays.
            Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
            ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
            SQLiteDatabase db=conn.getWritableDatabase();
            String SQL="SELECT * FROM  vciclo_niv02_ficha05_animales_text "+
                    "where ididioma='"+preferencias.getIDIOMA()+"'";
            Cursor c=db.rawQuery(SQL,null);
            if (c.moveToFirst()) {
                V_Niv02tvFicha05_preg03_Text1.setText(c.getString(10));
                V_Niv02tvFicha05_preg03_Text2.setText(c.getString(11));
            }
            c.close();
            db.close();
        }

}
