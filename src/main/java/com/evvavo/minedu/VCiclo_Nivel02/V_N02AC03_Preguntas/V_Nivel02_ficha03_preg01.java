/*
 * Asks the learner to pick an image from the device, shows it, and enables the host activity's
 * next button only once an image is present. On creation it loads the question texts for the
 * chosen language and any earlier answer saved for the current user id. imagenSelect marks that an
 * image is shown, and imagenUpdate marks that it was picked during this visit. onPause saves only
 * when both are 1: it scales the image to 480x320 JPEG, encodes it as Base64, and either updates
 * the user's row or inserts a new one.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC03_Preguntas;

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

public class V_Nivel02_ficha03_preg01 extends Fragment{
        private static final String ARG_PARAM1 = "param1";
        private static final String ARG_PARAM2 = "param2";

        Button btnSiguientePregunta,btnVNiv02_fic03_pg01;
        ImageView imgVNiv02_fic03_pg01;
        TextView V_Niv02tvFicha03_preg01_Text1,V_Niv02tvFicha03_preg01_Text2;


        /**
         * Request code passed to startActivityForResult and checked in onActivityResult to
         * recognise the image picker's result.
         */
        private static final int SELECT_FILE = 1;

        /**
         * Base64 text of the current answer image, set either by CargarRespuestasAnt or while
         * saving.
         */
        String encodeString="";
        /**
         * 1 once an image is on screen, whether picked now or restored from the database.
         */
        int imagenSelect=0;
        /**
         * 1 only after a pick in onActivityResult; together with imagenSelect it decides whether
         * onPause saves.
         */
        int imagenUpdate=0;

        private String mParam1;
        private String mParam2;

        public interface OnFragmentInteractionListener {
        }

        public static V_Nivel02_ficha03_preg01 newInstance(String param1, String param2) {
            V_Nivel02_ficha03_preg01 fragment = new V_Nivel02_ficha03_preg01();
            Bundle args = new Bundle();
            args.putString(ARG_PARAM1, param1);
            args.putString(ARG_PARAM2, param2);
            fragment.setArguments(args);
            return fragment;
        }
        private void HabilitarBotones(boolean habilitar){
            btnSiguientePregunta.setEnabled(habilitar);
            if(!habilitar) {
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
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            View v = inflater.inflate(R.layout.fragment_v__nivel02_ficha03_preg01,
                    container, false);
            btnSiguientePregunta=(Button)getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic031);
            // Starts disabled; CargarRespuestasAnt, called below, enables it again if a saved
            // image exists.
            HabilitarBotones(false);

            V_Niv02tvFicha03_preg01_Text1=v.findViewById(R.id.V_Niv02tvFicha03_preg01_Text1);
            V_Niv02tvFicha03_preg01_Text2=v.findViewById(R.id.V_Niv02tvFicha03_preg01_Text2);

            btnVNiv02_fic03_pg01=(Button)v.findViewById(R.id.btnVNiv02_fic03_pg01);
            imgVNiv02_fic03_pg01=(ImageView)v.findViewById(R.id.imgVNiv02_fic03_pg01);

            btnVNiv02_fic03_pg01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    abrirGaleria(view);
                }
            });
            CargarTextoIdioma();
            // Runs after the view lookups because it loads into imgVNiv02_fic03_pg01 and changes
            // the button state.
            CargarRespuestasAnt();
            return v;
        }

        public  void abrirGaleria(View view){
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // A cancelled pick or another request code leaves the image and both flags unchanged.
            if( requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK ){

                Uri selectedImageUri=data.getData();
                String selectedImagePath=selectedImageUri.getPath();
                if (requestCode == SELECT_FILE){
                    if (selectedImagePath != null){
                        InputStream inputstream = null;
                        try {
                            // If opening fails, inputstream stays null, decodeStream then yields
                            // null, and the early return below applies.
                            inputstream = getActivity().getContentResolver().openInputStream(selectedImageUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        Bitmap bmp = BitmapFactory.decodeStream(inputstream);
                        if (inputstream != null) {
                            try {
                                inputstream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // An image that cannot be decoded returns without touching the flags, so
                        // any image and button state already shown stay as they were.
                        if (bmp == null) {
                            return;
                        }
                        imgVNiv02_fic03_pg01.setImageBitmap(bmp);
                        // Both flags become 1, so onPause will save. Since imagenSelect was just
                        // set, the branch that enables the button is the one that runs.
                        imagenSelect=1;
                        imagenUpdate=1;
                        if(imagenSelect==1){
                            this.HabilitarBotones(true);
                        }else{
                            this.HabilitarBotones(false);
                        }

                    }
                }
            }
        }

        /**
         * Takes the bitmap shown in the ImageView, which must be a BitmapDrawable, and scales it
         * to exactly 480x320 whatever its shape. For example, a 1920x1080 photo is shrunk 4 times
         * horizontally but only 3.375 times vertically. It is then compressed as JPEG at quality
         * 100.
         */
        private static byte[] imageViewToByte(ImageView image) {
            Bitmap bitmap = Bitmap.createScaledBitmap(((BitmapDrawable)image.getDrawable()).getBitmap(),480,320,false);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,stream);
            byte[] byteArray = stream.toByteArray();
            return byteArray;
        }

        /**
         * Called only from onPause when both flags are 1. It looks up the user's row by id_alumno:
         * if one exists, its image column is rewritten, and if not, a new row is inserted with the
         * user id and the image.
         */
        private void GuardarRespuestas(){
            Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
            String idalumno = preferencias.getUSUARIO_ID();
            ListSQLiteHelper conn= new ListSQLiteHelper(getActivity(),"administracion",null,1);
            SQLiteDatabase db = conn.getWritableDatabase();
            ContentValues valores=new ContentValues();
            Cursor query;
            query=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha03_ecosis_resp where id_alumno=?",new String[]{String.valueOf(idalumno)});
            if (query.moveToFirst()){
                String img64=query.getString(2);
                if(imagenSelect==1 & imagenUpdate==1){

                    if((imagenSelect==1) & (imagenUpdate==1)){
                        encodeString=Base64.encodeToString(imageViewToByte(imgVNiv02_fic03_pg01) ,Base64.DEFAULT);
                    }else{
                        encodeString=img64;
                    }
                    // The existing row is targeted by the value in its column 0.
                    db.execSQL("update vciclo_niv02_ficha03_ecosis_resp set img_terrirotorio_plano='"+encodeString+"' where id_niv02_ecosis='"+query.getString(0)+"'");
                }
            }else{
                // In the insert path, when imagenSelect is not 1, whatever encodeString currently
                // holds is stored as the image.
                valores.put("id_alumno",idalumno);
                if( imagenSelect==1){
                    encodeString=Base64.encodeToString(imageViewToByte(imgVNiv02_fic03_pg01) ,Base64.DEFAULT);
                }
                valores.put("img_terrirotorio_plano",encodeString);
                db.insert("vciclo_niv02_ficha03_ecosis_resp",null,valores);
            }
            query.close();
            db.close();
        }

        /**
         * Restores an earlier answer by decoding column 1 from Base64. imagenUpdate is left at 0,
         * so a restored image alone never triggers a save. When no row exists, the button keeps
         * the disabled state set in onCreateView.
         */
        private void CargarRespuestasAnt(){
            Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
            String idalumno = preferencias.getUSUARIO_ID();
            ListSQLiteHelper conn= new ListSQLiteHelper(getActivity(),"administracion",null,1);
            SQLiteDatabase db = conn.getWritableDatabase();
            Cursor query=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha03_ecosis_resp where id_alumno=?",new String[]{String.valueOf(idalumno)});
            if (query.moveToFirst()){
                // A null column 1 leaves imagenSelect unchanged, so the button is disabled below
                // unless an image was already marked as selected.
                if(query.getString(1)!=null){
                    encodeString=query.getString(1);
                    byte[] bytearray=Base64.decode(query.getString(1),Base64.DEFAULT);
                    // Glide decodes the byte array and loads it into the ImageView asynchronously,
                    // using the application context rather than the fragment.
                    Glide.with(getActivity().getApplicationContext()).asBitmap().load(bytearray).into(imgVNiv02_fic03_pg01);
                    imagenSelect=1;
                }
                if(imagenSelect==1){
                    this.HabilitarBotones(true);
                }else{
                    this.HabilitarBotones(false);
                }
            }
            query.close();
            db.close();
        }

        @Override
        public void onPause() {
            super.onPause();
            // Saving happens when the screen is left and only after a fresh pick; a restored image
            // that was not replaced is not written again.
            if(imagenSelect==1 & imagenUpdate==1){
                GuardarRespuestas();
            }
        }

        /**
         * Reads the same language-filtered text table as the intro screen, taking the first
         * matching row. Columns 4 and 5, read by position, fill the two question texts; with no
         * match the layout text stays.
         */
        private void CargarTextoIdioma(){
            Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
            ListSQLiteHelper conn= new ListSQLiteHelper(getActivity(),"administracion",null,1);
            SQLiteDatabase db = conn.getWritableDatabase();
            Cursor textos = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha03_ecosis_text where ididioma=?",new String[]{String.valueOf(preferencias.getIDIOMA())});
            if (textos.moveToFirst()){
                V_Niv02tvFicha03_preg01_Text1.setText(textos.getString(4));
                V_Niv02tvFicha03_preg01_Text2.setText(textos.getString(5));
            }
            textos.close();
            db.close();
        }

}
