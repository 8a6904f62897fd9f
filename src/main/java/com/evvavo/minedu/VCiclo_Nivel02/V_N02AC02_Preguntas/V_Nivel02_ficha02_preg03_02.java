/*
 * Collects a second typed answer and a second gallery image for the same question. It uses the
 * same student row of vciclo_niv02_ficha02_espacio_resp as V_Nivel02_ficha02_preg03_01, but reads
 * and writes columns 6 and 7 (descrip1_lugares, img1_descrip). The host's Next button is enabled
 * only while the field has text and imagenSelect is 1. The watcher, the gallery result and the
 * saved-answer load each recheck this rule. Saved answers are loaded when the view is created. On
 * pause they are written back if an image is shown, and the image is re-encoded only when it was
 * picked in this instance.
 */
package com.evvavo.minedu.VCiclo_Nivel02.V_N02AC02_Preguntas;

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
import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link V_Nivel02_ficha02_preg03_02#newInstance} factory method to
 * create an instance of this fragment.
 */
public class V_Nivel02_ficha02_preg03_02 extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    TextView V_Niv02tvFicha02_preg03_Text11, V_Niv02tvFicha02_preg03_Text12;
    Button btnSiguientePregunta;

    EditText et_V_Niv022_tFicha02_RespText32;
    Button btnVNiv02_fic02_pg03_2;
    ImageView imgVNiv02_fic02_pg03_2;

    /**
     * Holds the last Base64 image text read from or written to column 7; GuardarRespuestas
     * replaces it before each update.
     */
    String encodeString = "";

    /**
     * Becomes 1 once an image is shown, from the gallery or from column 7; it is never reset, and
     * it gates both the Next rule and the save in onPause.
     */
    int imagenSelect = 0;
    /**
     * Only a gallery pick sets this, which tells GuardarRespuestas to encode the ImageView instead
     * of keeping the stored string.
     */
    int imagenUpdate = 0;

    private static final int SELECT_FILE = 1;

    public V_Nivel02_ficha02_preg03_02() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel02_ficha02_preg03_02.
     */
    public static V_Nivel02_ficha02_preg03_02 newInstance(String param1, String param2) {
        // The two parameters travel in the arguments Bundle, which survives fragment recreation,
        // and onCreate reads them back.
        V_Nivel02_ficha02_preg03_02 fragment = new V_Nivel02_ficha02_preg03_02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Enables or disables the host's Next button and swaps its background to match; onCreateView
     * must look the button up first.
     */
    private void HabilitarBotones(boolean habilitar){
        ////ACTIVAMOS /DESACTIVAMOS BOTON SIGUIENTE DE PREGUNTA
        btnSiguientePregunta.setEnabled(habilitar);
        if(!habilitar){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else {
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
        View vista = inflater.inflate(R.layout.fragment_v__nivel02_ficha02_preg03_02, container, false);
        // The Next button is looked up in the host activity. It starts disabled until both answers
        // exist.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_V_Niv02Fic02);
        HabilitarBotones(false);
        V_Niv02tvFicha02_preg03_Text11 = (TextView)vista.findViewById(R.id.V_Niv02tvFicha02_preg03_Text11);
        V_Niv02tvFicha02_preg03_Text12 = (TextView)vista.findViewById(R.id.V_Niv02tvFicha02_preg03_Text12);

        btnVNiv02_fic02_pg03_2=(Button)vista.findViewById(R.id.btnVNiv02_fic02_pg03_2);
        imgVNiv02_fic02_pg03_2=(ImageView) vista.findViewById(R.id.imgVNiv02_fic02_pg03_2);
        et_V_Niv022_tFicha02_RespText32 = (EditText) vista.findViewById(R.id.et_V_Niv022_tFicha02_RespText32);
        et_V_Niv022_tFicha02_RespText32.setImeOptions(EditorInfo.IME_ACTION_DONE);
        et_V_Niv022_tFicha02_RespText32.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Added before CargarRespuestasAnt, so restoring the saved text also triggers this
        // watcher.
        et_V_Niv022_tFicha02_RespText32.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit re-evaluates the rule: non-empty text and imagenSelect equal to 1; an
                // empty field turns Next off.
                boolean campo1_lleno=et_V_Niv022_tFicha02_RespText32.getText().length()>0;
                boolean imagenG=imagenSelect==1;
                if(campo1_lleno & imagenG){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
        });

        btnVNiv02_fic02_pg03_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });

        // Runs after every view is bound; the saved-answer load can switch Next back on after the
        // disable above.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return vista;
    }
    public void abrirGaleria(View view) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Seleccione una imagen"),SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_FILE){
            if(resultCode == Activity.RESULT_OK){
                // Only an OK result reaches here; a cancelled pick changes nothing.
                Uri ruta = data.getData();
                String selectedPath = ruta.getPath();

                if (requestCode == SELECT_FILE && selectedPath != null) {
                    InputStream inputStream = null;
                    try {
                        inputStream = getActivity().getContentResolver().openInputStream(ruta);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // An open failure is only printed; if decoding gives no bitmap, the check
                    // below returns early.
                    Bitmap bmp = BitmapFactory.decodeStream(inputStream);//se convierte de bits a Bitmap
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // A pick that does not decode leaves the old image, the flags and Next as they
                    // were.
                    if (bmp == null) {
                        return;
                    }
                    imgVNiv02_fic02_pg03_2.setImageBitmap(bmp);

                    // Setting both flags means the next pause encodes this picked image into
                    // column 7.
                    imagenSelect=1;
                    imagenUpdate=1;
                    boolean campo1_lleno=et_V_Niv022_tFicha02_RespText32.getText().length()>0;
                    boolean imagenG=imagenSelect==1;
                    if(campo1_lleno & imagenG){
                        HabilitarBotones(true);
                    }else {
                        HabilitarBotones(false);
                    }
                }
            }
        }

    }
    /*Método para convertir una imagen en bytes*/
    private static byte[] imageViewToByte(ImageView image) {
        // Needs a BitmapDrawable in the ImageView; it is called only after a gallery pick, when
        // setImageBitmap has set one.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The output is always 480 by 320 pixels, with no filtering; a 3000 by 3000 square image
        // is squeezed to 3:2.
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, 480, 320, false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 100 is the highest setting, so the encoded size is bounded mostly by the
        // fixed pixel count.
        bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

        private void GuardarRespuestas() {
            // Updates only an existing row for the student id; with no row, the loop never runs
            // and the answer is not stored.
            Preferencias SP = new Preferencias(getActivity().getBaseContext());
            String id_alumno=SP.getUSUARIO_ID();

            ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
            SQLiteDatabase db = conn.getWritableDatabase();  // lectura/Escritura

            Cursor c = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_resp where id_alumno='" + id_alumno + "'", null);
            // The break limits the update to the first matching row, the one CargarRespuestasAnt
            // restored from.
            while (c.moveToFirst()) {
                String img_BD=c.getString(7);

                boolean imgSelect=imagenSelect==1;
                boolean imgUpdate=imagenUpdate==1;

                // A new pick (both flags 1) is encoded from the ImageView; otherwise the string
                // already stored in column 7 is written back unchanged.
                if(imgSelect & imgUpdate){
                    encodeString = Base64.encodeToString(imageViewToByte(imgVNiv02_fic02_pg03_2), Base64.DEFAULT);
                }else{
                    encodeString=img_BD;
                }

                // The update targets the row by its column 0 value and leaves the columns of the
                // other fragment untouched.
                db.execSQL("update vciclo_niv02_ficha02_espacio_resp set descrip1_lugares=?,img1_descrip=? where id_niv02_espacioV=?",
                        new Object[]{et_V_Niv022_tFicha02_RespText32.getText().toString(), encodeString, c.getString(0)});
                break;
            }
            c.close();
            db.close();
        }

        private void CargarRespuestasAnt() {
            // Reads column 6 into the text field, and column 7, when not null, is Base64-decoded
            // and shown through Glide.
            Preferencias SP = new Preferencias(getActivity().getBaseContext());
            String id_alumno=SP.getUSUARIO_ID();

            ListSQLiteHelper conn = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
            SQLiteDatabase db = conn.getWritableDatabase();  // lectura/Escritura
            //CARGAMOS LAS RESPUESTAS GUARDADAS SI EXISTEN
            Cursor c = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_resp where id_alumno='" + id_alumno + "'", null);
            if (c.moveToFirst()) {

                // This setText triggers the watcher while imagenSelect may still be 0, so the rule
                // is evaluated again below after the image check.
                et_V_Niv022_tFicha02_RespText32.setText(c.getString(6));

                if(c.getString(7)!=null){
                    encodeString=c.getString(7);
                    byte[] decodedString = Base64.decode(c.getString(7), Base64.DEFAULT);
                    Glide.with(getActivity().getApplicationContext())
                            .asBitmap()
                            .load(decodedString)
                            .into(imgVNiv02_fic02_pg03_2);
                    // Counted as selected once a stored string exists, even though Glide loads it
                    // asynchronously.
                    imagenSelect=1;
                }

                boolean campo1_lleno=et_V_Niv022_tFicha02_RespText32.getText().length()>0;
                boolean imagenG=imagenSelect==1;
                if(campo1_lleno & imagenG){
                    HabilitarBotones(true);
                }else {
                    HabilitarBotones(false);
                }
            }
            // When no row matches, Next keeps the disabled state from onCreateView.
            c.close();
            db.close();
        }
    @Override
    public void onPause() {
        super.onPause();

        // Without a shown image nothing is saved, even if text was typed.
        if(imagenSelect==1){
            GuardarRespuestas();
        }
    }

    private void CargarTextoIdioma(){
        // Sets both labels from columns 9 and 10 of the first text row for the stored language id;
        // if no row matches, they are not changed.
        Preferencias SP=new Preferencias(getActivity().getBaseContext());

        ListSQLiteHelper cn=new ListSQLiteHelper(getActivity(),"administracion",null,1);
        SQLiteDatabase db=cn.getWritableDatabase();

        Cursor c = db.rawQuery("SELECT * FROM  vciclo_niv02_ficha02_espacio_text where ididioma='"+SP.getIDIOMA()+"'", null);
        while(c.moveToFirst()){
            V_Niv02tvFicha02_preg03_Text11.setText(c.getString(9));
            V_Niv02tvFicha02_preg03_Text12.setText(c.getString(10));

            break;
        }
        c.close();
        db.close();
    }

    /**
     * Interface for communicating interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
    }
}
