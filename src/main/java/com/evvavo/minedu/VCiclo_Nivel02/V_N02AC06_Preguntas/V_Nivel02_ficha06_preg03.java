/*
 * Lets the student pick a picture from the device as the answer to one question, shows it, and
 * writes it into the student's answer row when the fragment pauses. onCreateView disables the host
 * activity's Next button, fills the two prompt texts for the stored language, and reloads any
 * picture already saved. A new pick goes from abrirGaleria through the system chooser to
 * onActivityResult, which decodes and shows the bitmap and enables Next. imagenSelect and
 * imagenUpdate decide in onPause whether anything is written, so a reloaded picture is not saved
 * again.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC06_Preguntas;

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

/**
 * Image question of ficha 06: a picture from the gallery, saved Base64-encoded in the student's
 * answer row when a new one was picked.
 */
public class V_Nivel02_ficha06_preg03 extends Fragment {

    /**
     * Request code passed to startActivityForResult and checked in onActivityResult, so that only
     * the gallery result is handled there.
     */
    private static final int SELECT_FILE = 1;

    TextView V_Niv02tvFicha06_preg03_Text1, V_Niv02tvFicha06_preg03_Text2;
    Button V_btnCambiarFoto1Ficha06, btnSiguientePregunta;
    ImageView V_ficha06_imagen1;

    /**
     * imagenSelect is 1 once an image is shown (picked or loaded); imagenUpdate only after a new
     * pick, which is the only case saved.
     */
    int imagenSelect=0;
    int imagenUpdate=0;

    public interface OnFragmentInteractionListener {
    }

    /**
     * Shared by every path that changes the answer state; it sets the enabled flag and the
     * matching background drawable of the host's Next button together.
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_v__nivel02_ficha06_preg03, container, false);
        // The Next button belongs to the host activity's layout, not to this fragment's view, so
        // the host must contain a view with this id.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic06);
        // Next stays disabled until a picture is shown, either a new pick or one reloaded below.
        HabilitarBotones(false);

        V_Niv02tvFicha06_preg03_Text1 = (TextView) view.findViewById(R.id.V_Niv02tvFicha06_preg03_Text1);
        V_Niv02tvFicha06_preg03_Text2 = (TextView) view.findViewById(R.id.V_Niv02tvFicha06_preg03_Text2);

        V_btnCambiarFoto1Ficha06 = (Button) view.findViewById(R.id.V_btnCambiarFoto1Ficha06);
        V_ficha06_imagen1 = (ImageView) view.findViewById(R.id.V_ficha06_imagen1);
        V_btnCambiarFoto1Ficha06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });

        // The prompts are loaded before the saved answer; CargarRespuestasAnt may then enable Next
        // again.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return view;
    }

    public void abrirGaleria(View vista) {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser lets the student choose which app supplies the image; its result arrives in
        // onActivityResult with SELECT_FILE.
        startActivityForResult(Intent.createChooser(i,"Seleccione una imagen"),SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the picture, both flags and the button
        // unchanged.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if (uri.getPath() != null) {
                InputStream inputStream = null;
                try {
                    // If the content cannot be opened, the stack trace is printed and inputStream
                    // stays null.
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
                // An undecodable stream gives a null bitmap; returning here keeps the old picture
                // and does not set the flags.
                if (bit == null) {
                    return;
                }
                V_ficha06_imagen1.setImageBitmap(bit);
                imagenSelect= 1;
                // Setting imagenUpdate marks a fresh pick, which is the only case onPause writes
                // to the database.
                imagenUpdate= 1;
                HabilitarBotones(true);
            }
        }
    }

    /**
     * Requires the ImageView to hold a BitmapDrawable. The bitmap is scaled to exactly 480x320
     * whatever its proportions, so a 1000x1000 picture is squashed to 3:2. It is then stored as
     * JPEG at quality 100.
     */
    private static byte[] imageViewToByte(ImageView imagenMini) {
        Bitmap bitmap = ((BitmapDrawable)imagenMini.getDrawable()).getBitmap();
        bitmap = Bitmap.createScaledBitmap(bitmap, 480, 320, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    private void GuardarRespuestas(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        // The student's answer row is found by user id; column 0 of that row is the key used in
        // the update. With no row, nothing is written.
        Cursor c=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_resp where id_alumno=?",new String[]{preferencias.getUSUARIO_ID()});
        if (c.moveToFirst()){
            // Encoded with the same Base64.DEFAULT flag that CargarRespuestasAnt uses to decode,
            // so the stored text round-trips.
            String encodeString = Base64.encodeToString(imageViewToByte(V_ficha06_imagen1), Base64.DEFAULT);
            db.execSQL("update vciclo_niv02_ficha06_seres_resp set img_relato_mayores_ficha06=? where id_niv02_seresV=?",
                    new Object[]{encodeString, c.getString(0)});
        }
        c.close();
        db.close();
    }

    private void CargarRespuestasAnt(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_resp where id_alumno=?",new String[]{preferencias.getUSUARIO_ID()});
        if (c.moveToFirst()){
            // Column 5: img_relato_mayores_ficha06
            if (c.getString(5)!=null){
                // Glide loads the decoded bytes into the view asynchronously.
                byte[] decodedString = Base64.decode(c.getString(5), Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodedString)
                        .into(V_ficha06_imagen1);
                // Only imagenSelect is set, not imagenUpdate, so a picture that is only reloaded
                // is never re-encoded and written back.
                imagenSelect=1;
            }
            // With a saved picture Next is enabled at once; without one it stays disabled until a
            // pick.
            HabilitarBotones(imagenSelect==1);
        }
        c.close();
        db.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both flags must be 1, meaning a new pick. The non-short-circuit & evaluates both int
        // comparisons, which gives the same result as && here.
        if ((imagenSelect==1) & (imagenUpdate==1)) GuardarRespuestas();
    }

    private void CargarTextoIdioma(){
        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper conn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=conn.getWritableDatabase();
        // Reads the text row for the stored language; columns 10 and 11 hold this question's two
        // prompts, while the other questions read other columns of the same row.
        Cursor c=db.rawQuery("SELECT * FROM  vciclo_niv02_ficha06_seres_text where ididioma=?",new String[]{preferencias.getIDIOMA()});
        if (c.moveToFirst()) {
            V_Niv02tvFicha06_preg03_Text1.setText(c.getString(10));
            V_Niv02tvFicha06_preg03_Text2.setText(c.getString(11));
        }
        c.close();
        db.close();
    }
}
