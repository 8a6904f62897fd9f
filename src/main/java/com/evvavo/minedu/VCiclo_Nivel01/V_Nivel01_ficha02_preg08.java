/*
 * Shows a worksheet question that needs both a text answer and a photo. Its two prompt texts are
 * loaded by language, and any saved answer and image for the current student come from the local
 * SQLite database. A photo arrives either from the system content picker, through abrirGaleria and
 * onActivityResult, or as a Base64 string in the response row, which is decoded and shown through
 * Glide. imagenSelect records whether a photo is present and encodeString holds the Base64 image
 * text. The host activity's next button is enabled only when imagenSelect is 1 and the answer box
 * is non-empty, and this check is repeated after typing, after loading and after picking. On
 * pause, if a photo is present, the image is rescaled, JPEG-encoded, Base64-encoded and written
 * together with the text.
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

public class V_Nivel01_ficha02_preg08 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    TextView V_tvFiha02_preg08_Text1;
    TextView V_tvFiha02_preg08_Text2;
    EditText V_etFicha02_Resp08;
    Button V_btnCambiarFoto3Ficha02;
    private ImageView V_ficha02_imagen2;
    Button btnSiguientePregunta;

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the picker's reply.
     */
    private static final int SELECT_FILE=1;

    /**
     * Base64 text of the image to save; it starts empty, is set from the stored row on load, and
     * is replaced from the ImageView on save when a bitmap is available.
     */
    String encodeString="";
    /**
     * Becomes 1 once a photo is loaded from storage or picked, otherwise stays 0; it gates both
     * the next button and the save in onPause.
     */
    int imagenSelect=0;

    public V_Nivel01_ficha02_preg08() {
        // Required empty public constructor
    }


    public static V_Nivel01_ficha02_preg08 newInstance(String param1, String param2) {
        V_Nivel01_ficha02_preg08 fragment = new V_Nivel01_ficha02_preg08();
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

    private void HabilitarBotones(boolean value){
        btnSiguientePregunta.setEnabled(value);
        if(value==false){
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        }else{
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_v__nivel01_ficha02_preg08, container, false);
        // The button belongs to the host activity's layout, so its state is shared with other
        // pages using the same id; it starts disabled until both answer parts exist.
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.V_btnSiguienteFicha02);
        HabilitarBotones(false);

        V_tvFiha02_preg08_Text1=(TextView)view.findViewById(R.id.V_tvFiha02_preg08_Text1);
        V_tvFiha02_preg08_Text2=(TextView)view.findViewById(R.id.V_tvFiha02_preg08_Text2);
        V_etFicha02_Resp08=(EditText)view.findViewById(R.id.V_etFicha02_Resp08);

        V_btnCambiarFoto3Ficha02=(Button)view.findViewById(R.id.V_btnCambiarFoto3Ficha02);
        V_ficha02_imagen2=(ImageView)view.findViewById(R.id.V_ficha02_imagen2);

        // The click only launches the picker; the image itself arrives later in onActivityResult.
        V_btnCambiarFoto3Ficha02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirGaleria(view);
            }
        });

        //Editar texto y permitir textos largos
        V_etFicha02_Resp08.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha02_Resp08.setRawInputType(InputType.TYPE_CLASS_TEXT);

        V_etFicha02_Resp08.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both conditions are recomputed on each edit, so typing alone never enables the
                // button: with text "abc" and imagenSelect 0 the result is false.
                Boolean text=V_etFicha02_Resp08.getText().length() > 0;
                Boolean img=imagenSelect==1;
                if(text&img){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });

        CargarTexto();
        CargarRespuestasAnt();

        return view;
    }


    private void CargarTexto(){
        Preferencias pref=new Preferencias(getActivity().getBaseContext());
        String oMDIOMA_ID=pref.getIDIOMA();


        ListSQLiteHelper admin= new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd=admin.getWritableDatabase();
        Cursor fila=bd.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_text where ididioma=?",new String[]{String.valueOf(oMDIOMA_ID)});
        //Cargar textos en preguntas
        if (fila.moveToFirst()){
            // Zero-based indices 22 and 23 of SELECT *, so the result depends on the text table's
            // column order; only the first row for the language is used.
            V_tvFiha02_preg08_Text1.setText(fila.getString(22));
            V_tvFiha02_preg08_Text2.setText(fila.getString(23));
        }

        fila.close();
        bd.close();
    }

    private void CargarRespuestasAnt(){
        Preferencias prefUser=new Preferencias(getActivity().getBaseContext());
        String oMUSUARIOID=prefUser.getUSUARIO_ID();

        ListSQLiteHelper admin= new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd=admin.getWritableDatabase();
        Cursor fila=bd.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno=?",new String[]{String.valueOf(oMUSUARIOID)});

        if (fila.moveToFirst()){
            // This setText fires the watcher while imagenSelect is still 0, so that run always
            // disables the button; the check further down repeats it once the image flag is known.
            V_etFicha02_Resp08.setText(fila.getString(12));
            // A null image column leaves imagenSelect at 0 and encodeString empty, so the button
            // stays disabled and onPause will not save.
            if(fila.getString(13)!=null){
                // Não Vazio
                encodeString=fila.getString(13);
                // Glide decodes the bytes asynchronously and caches them on disk, so the ImageView
                // may still be empty when this method returns.
                byte[] imageBytes = Base64.decode(fila.getString(13), Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(imageBytes)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(V_ficha02_imagen2);
                imagenSelect=1;
            }
            // Repeats the enable rule now that both the stored text and the image flag are
            // restored.
            Boolean text=V_etFicha02_Resp08.getText().length() > 0;
            Boolean img=imagenSelect==1;
            if(text&img){
                HabilitarBotones(true);
            }else{
                HabilitarBotones(false);
            }
        }

        fila.close();
        bd.close();
    }

    private void GuardarRespuestas(){
        Preferencias prefUser=new Preferencias(getActivity().getBaseContext());
        String oMUSUARIOID=prefUser.getUSUARIO_ID();

        ListSQLiteHelper admin= new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase bd=admin.getWritableDatabase();

        Cursor fila=bd.rawQuery("SELECT * FROM  vciclo_niv01_ficha02_resp where id_alumno=?",new String[]{String.valueOf(oMUSUARIOID)});

        if (fila.moveToFirst()){
            //RECUPERAR IMAGEN
            if(imagenSelect==1 && V_ficha02_imagen2.getDrawable() instanceof BitmapDrawable){
                byte[] imageByte = imageViewToByte(V_ficha02_imagen2);
                encodeString = Base64.encodeToString(imageByte, Base64.DEFAULT);
            }

            // Writes the image and the text in one statement, keyed by the first column of the
            // student's first response row; with no row, nothing is saved.
            bd.execSQL("update vciclo_niv01_ficha02_resp set imgamen_otroanimalV=?,otros_animalesV=? where id_trampaV=?",new Object[]{encodeString, V_etFicha02_Resp08.getText().toString(), fila.getString(0)});
        }

        fila.close();
        bd.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving happens only while a photo is present, so text typed without a photo is not
        // written to the database.
        if (imagenSelect==1){
            GuardarRespuestas();
        }
    }

    /**
     * Scales the ImageView's bitmap to a fixed 480 by 320 pixels and returns it as JPEG bytes,
     * which bounds the stored size. The cast needs a BitmapDrawable, which GuardarRespuestas
     * checks before calling.
     */
    private static byte[] imageViewToByte(ImageView image) {
        //Obtener imagen
        Bitmap bitmapOrg= ( (BitmapDrawable)image.getDrawable() ).getBitmap();
        //Definir el nuevo tamaño para el imagen
        int newWidth = 480;
        int newHeight = 320;
        //Crear un nuevo imagen y aplicar los cambios
        Bitmap bitmap = Bitmap.createScaledBitmap(bitmapOrg,newWidth, newHeight,false);
        //Convertir imagen en Bit
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail; the bytes are later Base64-encoded, which makes them
        // about a third larger.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        return byteArray;
    }

    /**
     * Requests any image type through ACTION_GET_CONTENT wrapped in a chooser, using SELECT_FILE
     * as the request code; the reply comes back to this fragment's onActivityResult.
     */
    public void abrirGaleria(View vista){
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(i,"Seleccione una imagen"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled picks fall through, leaving the current image and
        // flags as they were.
        if(requestCode==SELECT_FILE&&resultCode==Activity.RESULT_OK){
            Uri uriImage = data.getData();
            String archivoImage = uriImage.getPath();
            if(requestCode==SELECT_FILE){
                // A URI without a path is skipped; when a path exists, the content is still opened
                // through the content resolver, not by file path.
                if(archivoImage!=null){
                    InputStream inputStream=null;
                    try {
                        inputStream=getActivity().getContentResolver().openInputStream(uriImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // If the data cannot be decoded as an image, bitmap is null and the method
                    // returns below without changing the view or the flags.
                    Bitmap bitmap= BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        try {
                            // The stream is closed after decoding, whether or not decoding
                            // produced a bitmap.
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (bitmap == null) {
                        return;
                    }
                    // The picked image is shown at its decoded size; downscaling to 480 by 320
                    // happens only when it is saved in onPause.
                    V_ficha02_imagen2.setImageBitmap(bitmap);
                    imagenSelect=1;

                    // After a pick the button still needs non-empty text: an empty answer box
                    // keeps it disabled even though imagenSelect is now 1.
                    Boolean text=V_etFicha02_Resp08.getText().length() > 0;
                    Boolean img=imagenSelect==1;
                    if(text&img){
                        HabilitarBotones(true);
                    }else{
                        HabilitarBotones(false);
                    }
                }
            }
        }
    }

    public interface OnFragmentInteractionListener {
    }
}
