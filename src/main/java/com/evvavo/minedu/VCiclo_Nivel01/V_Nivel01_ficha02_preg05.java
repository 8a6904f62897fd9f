/*
 * Shows a question that needs both a picture picked from the device and a text answer, with its
 * prompt and any saved answer loaded from the local SQLite database. The picture arrives either
 * through onActivityResult or from a stored Base64 string that Glide loads. Either path sets
 * imagenSelect to 1, and the host activity's V_btnSiguienteFicha02 button is enabled only when
 * that flag is set and the text box is non-empty. On pause the picture is scaled, JPEG-encoded and
 * stored as Base64 together with the text, but only once a picture has been picked or restored.
 */
package com.evvavo.minedu.VCiclo_Nivel01;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class V_Nivel01_ficha02_preg05 extends Fragment {

    TextView V_tvFiha02_preg05_Text1,V_tvFiha02_preg05_Text2;
    EditText V_etFicha02_Resp5;
    Button btnSiguientePregunta;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Button V_btnCambiarFoto1Ficha02;
    /**
     * Request code that onActivityResult uses to recognise the reply from the image chooser.
     */
    private static final int SELECT_FILE = 1;
    private ImageView V_ficha02_imagen1;
    /**
     * Holds the Base64 image last restored or encoded, so that a save which cannot re-encode the
     * view still writes the existing image back.
     */
    String encodeString = "";
    /**
     * Set to 1 once a picture is shown and never reset to 0. It gates both the button and saving
     * in onPause.
     */
    int imagenSelect = 0;

    public V_Nivel01_ficha02_preg05() {
        // Required empty public constructor
    }

    public static V_Nivel01_ficha02_preg05 newInstance(String param1, String param2) {
        V_Nivel01_ficha02_preg05 fragment = new V_Nivel01_ficha02_preg05();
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

    private void HabilitarBotones(boolean eBool){
        btnSiguientePregunta.setEnabled(eBool);
        if (!eBool){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_v__nivel01_ficha02_preg05, container, false);
        btnSiguientePregunta = getActivity().findViewById(R.id.V_btnSiguienteFicha02);
        HabilitarBotones(false);

        V_tvFiha02_preg05_Text1 = vista.findViewById(R.id.V_tvFiha02_preg05_Text1);
        V_tvFiha02_preg05_Text2 = vista.findViewById(R.id.V_tvFiha02_preg05_Text2);
        V_etFicha02_Resp5 = vista.findViewById(R.id.V_etFicha02_Resp5);
        V_btnCambiarFoto1Ficha02 = vista.findViewById(R.id.V_btnCambiarFoto1Ficha02);
        V_ficha02_imagen1 = vista.findViewById(R.id.V_ficha02_imagen1);

        V_btnCambiarFoto1Ficha02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);

            }
        });


        V_etFicha02_Resp5.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha02_Resp5.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha02_Resp5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Both conditions must hold, so typing alone cannot enable the button before a
                // picture exists. While CargarRespuestasAnt restores the text, the flag may still
                // be 0, so this check disables the button and the later check in that method
                // decides the final state.
                if((V_etFicha02_Resp5.getText().length()>0)&(imagenSelect==1)){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });

        CargarTexto();
        CargarRespuestasAnt();

        return vista;
        
    }



    public void abrirGaleria(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        // The chooser offers every app that can return image content. The reply comes back to
        // onActivityResult with request code SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"), SELECT_FILE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Uri path = data.getData();
            // Ruta is only tested for null. The picture itself is read from the Uri through the
            // content resolver, not from this path.
            String Ruta = path.getPath();

            Bitmap bitmap = null;
            if ((requestCode == SELECT_FILE) && (Ruta != null)) {


                InputStream inputStream=null;
                try {
                    inputStream = getActivity().getContentResolver().openInputStream(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                // If opening the stream failed, it stays null, and decodeStream returns null for a
                // null or undecodable stream. The early return below then leaves the previous
                // picture and flag untouched.
                bitmap= BitmapFactory.decodeStream(inputStream);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bitmap == null) {
                    return;
                }
                V_ficha02_imagen1.setImageBitmap(bitmap);

                imagenSelect=1;

                // Picking a picture does not fire the text watcher, so the button state is
                // re-evaluated here. If text was already typed, the button turns on at this point.
                boolean cond1 = (V_etFicha02_Resp5.getText().length() > 0);
                boolean cond2 = (imagenSelect == 1);
                if (cond1 & cond2) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }

            }

        }
    }


    private void CargarTexto() {

        Preferencias preferencias=new Preferencias(getActivity().getBaseContext());
        String idioma=preferencias.getIDIOMA();

        ListSQLiteHelper admin1 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase BaseDeDatos = admin1.getWritableDatabase();

        Cursor fila = BaseDeDatos.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_text where ididioma='"+idioma+"'" , null);

        if (fila.moveToFirst()) { //si existe

            // Columns 15 to 17 of the first row for the IDIOMA value carry this question's prompt,
            // with columns 15 and 16 joined by a line break.
            V_tvFiha02_preg05_Text1.setText(fila.getString(15)+"\n"+fila.getString(16));
            V_tvFiha02_preg05_Text2.setText(fila.getString(17));
        }
        fila.close();
        BaseDeDatos.close();
    }


    /**
     * Converts the shown picture to JPEG bytes at a fixed 480 by 320 size, ignoring aspect ratio:
     * a 4000 by 3000 photo (4:3) is stretched to 3:2. Quality 100 keeps compression loss lowest
     * but makes the Base64 text larger. The drawable must be a BitmapDrawable or the cast fails,
     * which is why GuardarRespuestas checks this before calling.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap bitmap=((BitmapDrawable)image.getDrawable()).getBitmap();
        int width=480;
        int height=320;
        Bitmap bm = Bitmap.createScaledBitmap(bitmap,width , height, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }


    private void CargarRespuestasAnt() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String usuario_id = preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin1 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase BaseDeDatos = admin1.getWritableDatabase();

        Cursor fila = BaseDeDatos.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno='" + usuario_id + "'", null);
        if (fila.moveToFirst()) { //si existe
            // Column 8 holds the text answer and column 7 the Base64 image. The text is set first,
            // which fires the watcher while imagenSelect may still be 0.
            V_etFicha02_Resp5.setText(fila.getString(8));
            if (fila.getString(7)!=null) {
                encodeString = fila.getString(7);
                byte[] decodeString= Base64.decode(fila.getString(7),Base64.DEFAULT);

                // Glide decodes the stored bytes and sets the picture asynchronously, but
                // imagenSelect is set immediately, before the picture appears.
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodeString)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(V_ficha02_imagen1);
                imagenSelect = 1;
            }


            // This is the final check after both values are restored. A row with text and a
            // picture enables the button, and a row without a picture keeps it disabled.
            boolean cond1=(V_etFicha02_Resp5.getText().length()>0);
            boolean cond2=(imagenSelect==1);
            if(cond1 & cond2) {
                HabilitarBotones(true);
            }else{
                HabilitarBotones(false);
            }


        }

        fila.close();
        BaseDeDatos.close();
    }

        private void GuardarRespuestas() {

        Preferencias preferencias = new Preferencias(getActivity().getBaseContext());
        String usuario_id = preferencias.getUSUARIO_ID();

        ListSQLiteHelper admin1 = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase db = admin1.getWritableDatabase();

        Cursor fila = db.rawQuery(
                "SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno='"+usuario_id+"'", null);

        if (fila.moveToFirst()) { //si existe

            // The picture is re-encoded only when the view holds a BitmapDrawable. Otherwise the
            // string already in encodeString is written, so a restored picture is kept.
            if(imagenSelect==1 && V_ficha02_imagen1.getDrawable() instanceof BitmapDrawable) {
                encodeString = Base64.encodeToString(imageViewToByte(V_ficha02_imagen1), Base64.DEFAULT);
            }

            // The picture and the text are saved in one update, keyed by the matching row's first
            // column. If USUARIO_ID has no answer row, nothing is saved.
            db.execSQL("update vciclo_niv01_ficha02_resp set img_trampaV=?,ubica_enV=? where id_trampaV=?",
                    new Object[]{encodeString, V_etFicha02_Resp5.getText().toString(), fila.getString(0)});

        }

        fila.close();
        db.close();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Without a picture nothing is saved, so text typed before a picture is picked is lost
        // when the fragment pauses.
        if(imagenSelect==1) {
            GuardarRespuestas();
        }
    }



    public interface OnFragmentInteractionListener {
    }
}
