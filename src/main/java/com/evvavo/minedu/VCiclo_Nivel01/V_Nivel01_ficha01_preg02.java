/*
 * Shows a worksheet's second question: a text answer plus a photo picked from the device gallery,
 * with prompts loaded from SQLite for the chosen language. The host activity's next button is
 * enabled only when the answer is non-empty and imagenSelect is 1. That flag is set when a picked
 * image decodes or a stored image is restored. Saved answers come from the student's response row,
 * with the image decoded from Base64 through Glide. On pause, if an image is present, the shown
 * image is scaled, JPEG-encoded, Base64-encoded and written into the existing row; if no row
 * exists, nothing is saved.
 */
package com.evvavo.minedu.VCiclo_Nivel01;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

public class V_Nivel01_ficha01_preg02 extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Request code that ties the gallery chooser's result back to onActivityResult.
     */
    private static final int SELECT_FILE = 1;

    private String mParam1;
    private String mParam2;

    TextView V_tvFiha01_preg02_Tit,V_tvFiha01_preg02,V_tvFiha01_preg02_Text1;
    EditText V_etFicha01_Resp01;
    Button btnSiguientePregunta,V_btnCambiarFoto1Ficha01;
    private ImageView V_fotoImagen1;

    /**
     * Base64 text of the image. It is loaded from the database and replaced on save when the
     * ImageView holds a bitmap drawable; otherwise the last loaded value is written back
     * unchanged.
     */
    String encodeString = "";
    /**
     * 1 once an image is shown, from either a gallery pick or a restored value; 0 otherwise. It
     * gates both the next button and saving in onPause.
     */
    int imagenSelect=0;

    public V_Nivel01_ficha01_preg02() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment V_Nivel01_ficha01_preg02.
     */
    public static V_Nivel01_ficha01_preg02 newInstance(String param1, String param2) {
        V_Nivel01_ficha01_preg02 fragment = new V_Nivel01_ficha01_preg02();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void HabilitarBotones(boolean estado){
        btnSiguientePregunta.setEnabled(estado);
        if (estado==false){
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
        // Inflate the layout for this fragment

        View view= inflater.inflate(R.layout.fragment_v__nivel01_ficha01_preg02, container, false);
        // The next button lives in the host activity's layout, so it is looked up through
        // getActivity() and starts disabled.
        btnSiguientePregunta = getActivity().findViewById(R.id.V_btnSiguienteFicha01);
        HabilitarBotones(false);

        V_tvFiha01_preg02_Tit= view.findViewById(R.id.V_tvFiha01_preg02_Tit);
        V_tvFiha01_preg02= view.findViewById(R.id.V_tvFiha01_preg02);
        V_tvFiha01_preg02_Text1= view.findViewById(R.id.V_tvFiha01_preg02_Text1);
        V_etFicha01_Resp01= view.findViewById(R.id.V_etFicha01_Resp01);
        V_btnCambiarFoto1Ficha01= view.findViewById(R.id.V_btnCambiarFoto1Ficha01);
        V_fotoImagen1= view.findViewById(R.id.V_fotoImagen1);

        V_btnCambiarFoto1Ficha01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                abrirGaleria(view);
            }
        });

        V_etFicha01_Resp01.setImeOptions(EditorInfo.IME_ACTION_DONE);
        V_etFicha01_Resp01.setRawInputType(InputType.TYPE_CLASS_TEXT);
        V_etFicha01_Resp01.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Both conditions must hold. For example, text "x" with imagenSelect 0 keeps the
            // button disabled until an image is chosen.
            @Override
            public void afterTextChanged(Editable editable) {
                boolean bcampo01=false;
                boolean bcampo02=false;
                if (V_etFicha01_Resp01.getText().length()>0)
                    bcampo01=true;
                else
                    bcampo01=false;

                if (imagenSelect==1)
                    bcampo02=true;
                else
                    bcampo02=false;

                if (bcampo01 & bcampo02){
                    HabilitarBotones(true);
                }else{
                    HabilitarBotones(false);
                }
            }
        });
        // The text is restored after the watcher is attached, but the watcher runs before
        // imagenSelect is set, so CargarRespuestasAnt repeats the check afterwards.
        CargarTexto();
        CargarRespuestasAnt();
        return view;
    }

    // ABRIR GALERIA DE FOTOS.
    public void abrirGaleria(View view) {
        // Asks for any image type through ACTION_GET_CONTENT wrapped in a chooser. Started from
        // the fragment, the result comes back to this fragment's onActivityResult.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,"Seleccione una imagen"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a different request code is ignored, leaving the current image and
        // flag unchanged.
        if (requestCode == SELECT_FILE && resultCode == Activity.RESULT_OK) {

            Uri path = data.getData();
            String pathString = path.getPath();

            if (requestCode == SELECT_FILE ) {
                InputStream inputStream = null;
                if (pathString != null) {

                    try {
                        // If the stream cannot be opened, inputStream stays null and the decode
                        // below yields no bitmap.
                        inputStream = getActivity().getContentResolver().openInputStream(path);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // An undecodable file leaves the previous image and imagenSelect unchanged.
                    if (bitmap == null) {
                        return;
                    }
                    V_fotoImagen1.setImageBitmap(bitmap);
                    imagenSelect=1;

                    // Re-runs the button check here, because picking an image changes no text and
                    // so fires no watcher.
                    boolean bcampo01=false;
                    boolean bcampo02=false;
                    if (V_etFicha01_Resp01.getText().length()>0)
                        bcampo01=true;
                    else
                        bcampo01=false;

                    if (imagenSelect==1)
                        bcampo02=true;
                    else
                        bcampo02=false;

                    if (bcampo01 & bcampo02){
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


    /**
     * Fills this question's title, statement and prompt from positions 9 to 12 of the language
     * row; the statement joins 10 and 11 with a space.
     */
    private void CargarTexto(){
        //Consultar idiona
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String idioma= objPreferencias.getIDIOMA();

        //Consultar base de datos
        ListSQLiteHelper objUsuariosSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase objMetodos = objUsuariosSQLiteHelper.getWritableDatabase();
        Cursor fila = objMetodos.rawQuery
                ("SELECT * FROM  vciclo_ficha_01 where ididioma='"+idioma+"'", null);

        if (fila.moveToFirst()) {
            V_tvFiha01_preg02_Tit.setText(fila.getString(9));
            V_tvFiha01_preg02.setText(fila.getString(10)+" "+fila.getString(11));
            V_tvFiha01_preg02_Text1.setText(fila.getString(12));
        }
        fila.close();
        objMetodos.close();
    }

    /****** CONVERTIR LA IMAGEN EN BYTES JPEG */
    private static byte[]  imageViewToByte(ImageView v) {
        //recogemos el drawable del view
        //lo convertimos en bitmap
        Drawable drawable = v.getDrawable();
        // Assumes a BitmapDrawable; GuardarRespuestas checks this before calling.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Scales to exactly 480 by 320 without filtering, whatever the source aspect ratio, so a
        // portrait photo is stretched to landscape.
        bitmap = Bitmap.createScaledBitmap(bitmap, 480, 320, false);//anchura ,altura
        //convertimos en bytes
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality; the bytes are Base64-encoded by the caller.
        bitmap.compress(Bitmap.CompressFormat.JPEG,100, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Restores the text from position 6 and, when position 5 is non-null, the image from its
     * Base64 text.
     */
    private void CargarRespuestasAnt(){
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String idUsuario = objPreferencias.getUSUARIO_ID();

        ListSQLiteHelper objUsuariosSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase objMetodos = objUsuariosSQLiteHelper.getWritableDatabase();
        Cursor fila = objMetodos.rawQuery
                ("SELECT * FROM  vciclo_ficha_01_resp where id_alumno='"+idUsuario+"'", null);

        if (fila.moveToFirst()) {
            V_etFicha01_Resp01.setText(fila.getString(6));

            if (fila.getString(5)!=null){
                encodeString = fila.getString(5);
                // Glide loads the decoded bytes asynchronously, but imagenSelect is set at once,
                // so the button can enable before the picture appears.
                byte[] decodeString = Base64.decode(fila.getString(5),Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext())
                        .asBitmap()
                        .load(decodeString)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(V_fotoImagen1);
                imagenSelect=1;
            }

            // Needed because the setText above ran the watcher while imagenSelect was still 0.
            boolean bcampo01=false;
            boolean bcampo02=false;
            if (V_etFicha01_Resp01.getText().length()>0)
                bcampo01=true;
            else
                bcampo01=false;

            if (imagenSelect==1)
                bcampo02=true;
            else
                bcampo02=false;

            if (bcampo01 & bcampo02){
                HabilitarBotones(true);
            }else{
                HabilitarBotones(false);
            }

        }
        fila.close();
        objMetodos.close();
    }

    /**
     * Only updates: it writes nothing unless a response row for the student already exists, as
     * created by the first-question fragment's save.
     */
    private void GuardarRespuestas() {
        Preferencias objPreferencias = new Preferencias(getActivity().getBaseContext());
        String idUsuario = objPreferencias.getUSUARIO_ID();

        ListSQLiteHelper objUsuariosSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase objMetodos = objUsuariosSQLiteHelper.getWritableDatabase();

        //Consultar Si actualiza o inserta nuevo registro
        Cursor fila = objMetodos.rawQuery
                ("SELECT * FROM  vciclo_ficha_01_resp where id_alumno='"+idUsuario+"'", null);
        // Re-encodes the shown image only when it is a bitmap drawable; otherwise encodeString
        // keeps the value loaded from the database.
        if (fila.moveToFirst()) {
            //recoger imahen
            if (imagenSelect==1 && V_fotoImagen1.getDrawable() instanceof BitmapDrawable)
                encodeString = android.util.Base64.encodeToString(imageViewToByte(V_fotoImagen1), android.util.Base64.DEFAULT);

            // Updates the image and answer columns of the found row, using its id_teji_fibrasv key
            // from column 0.
            objMetodos.execSQL("update vciclo_ficha_01_resp set img_objev=?,elegi_objev=? where id_teji_fibrasv=?",
                    new Object[]{encodeString, V_etFicha01_Resp01.getText().toString(), fila.getString(0)});
        }
        fila.close();

        objMetodos.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no image, the answer text is not saved, even if it was typed.
        if (imagenSelect==1)
            GuardarRespuestas();
    }
}
