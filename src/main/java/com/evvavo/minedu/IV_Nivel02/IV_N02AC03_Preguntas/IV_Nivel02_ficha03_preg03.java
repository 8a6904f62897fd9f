/*
 * Runs one question page with three text answers and one image. The fragment enables the host
 * activity's Next button only when all three fields have text and an image is showing. When the
 * view is built, it loads the prompt for the language from one table, then restores this student's
 * saved answers and Base64 image from a second table. A gallery pick shows the decoded bitmap and
 * marks it as new. Each time the fragment pauses, it writes the answers back, re-encoding the
 * image only if it was picked in this session.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC03_Preguntas;

import static android.app.Activity.RESULT_OK;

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

public class IV_Nivel02_ficha03_preg03 extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ImageView imgNiv02_fic03_pg03;
    /**
     * btnSiguientePregunta is found in the activity's layout, not in this fragment's view, so this
     * fragment drives a button it does not inflate.
     */
    Button btnNiv02_fic03_pg03,btnSiguientePregunta;
    EditText etIV_Niv02_fic03_resp31,etIV_Niv02_fic03_resp32,etIV_Niv02_fic03_resp33;
    TextView IV_tvNiv02_fic03_pg3_text1;
    /**
     * Request code sent with the picker intent and matched again in onActivityResult.
     */
    private static final int SELECT_FILE = 1;
    /**
     * Base64 text of the image; copied from stored column 10 on load and either recomputed or
     * copied from the stored value on save.
     */
    String encodeString = "";
    /**
     * imagenSelect becomes 1 once an image is showing, whether restored or picked, and is the
     * fourth condition for enabling the button. imagenUpdate becomes 1 only after a gallery pick,
     * which makes GuardarRespuestas re-encode the ImageView instead of keeping the stored string.
     * Both start at 0.
     */
    int imagenSelect = 0,imagenUpdate = 0;

    private String mParam1;
    private String mParam2;

    public IV_Nivel02_ficha03_preg03() {
        // Required empty public constructor
    }
    /**
     * Packs the two strings into the arguments bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static IV_Nivel02_ficha03_preg03 newInstance(String param1, String param2) {
        IV_Nivel02_ficha03_preg03 fragment = new IV_Nivel02_ficha03_preg03();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the enabled state and the matching background drawable together, so the look of the
     * button always follows its state.
     */
    private void HabilitarBotones(boolean habilitar) {
        btnSiguientePregunta.setEnabled(habilitar);
        if (!habilitar) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor, so both params
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha03_preg03, container, false);
        // This must be assigned before the HabilitarBotones call on the next line, which
        // dereferences it.
        this.btnSiguientePregunta = (Button)getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic03);
        // The button starts disabled, and only the four-part check below can enable it.
        HabilitarBotones(false);
        IV_tvNiv02_fic03_pg3_text1 = (TextView) view.findViewById(R.id.IV_tvNiv02_fic03_pg3_text1);
        etIV_Niv02_fic03_resp31 = (EditText) view.findViewById(R.id.etIV_Niv02_fic03_resp31);
        etIV_Niv02_fic03_resp32 = (EditText) view.findViewById(R.id.etIV_Niv02_fic03_resp32);
        etIV_Niv02_fic03_resp33 = (EditText) view.findViewById(R.id.etIV_Niv02_fic03_resp33);
        btnNiv02_fic03_pg03 = (Button)view.findViewById(R.id.btnNiv02_fic03_pg03);
        imgNiv02_fic03_pg03 = (ImageView)view.findViewById(R.id.imgNiv02_fic03_pg03);

        // Each answer field shows a Done action on the soft keyboard and takes plain text input.
        etIV_Niv02_fic03_resp31.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic03_resp31.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etIV_Niv02_fic03_resp32.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic03_resp32.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etIV_Niv02_fic03_resp33.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic03_resp33.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // All three watchers run the same full check after any edit, so clearing any one field
        // disables the button again.
        etIV_Niv02_fic03_resp31.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                boolean b1 = etIV_Niv02_fic03_resp31.getText().length() > 0;
                boolean b2 = etIV_Niv02_fic03_resp32.getText().length() > 0;
                boolean b3 = etIV_Niv02_fic03_resp33.getText().length() > 0;
                boolean b4 = imagenSelect == 1;
                // & evaluates all four operands, with the same result as &&. Example: texts "a",
                // "b", "" with an image picked give b3 false, so the button is disabled.
                boolean b = b1 & b2 & b3 & b4 ;
                if (b) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });
        etIV_Niv02_fic03_resp32.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                boolean b1 = etIV_Niv02_fic03_resp31.getText().length() > 0;
                boolean b2 = etIV_Niv02_fic03_resp32.getText().length() > 0;
                boolean b3 = etIV_Niv02_fic03_resp33.getText().length() > 0;
                boolean b4 = imagenSelect == 1;
                boolean b = b1 & b2 & b3 & b4 ;
                if (b) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });
        etIV_Niv02_fic03_resp33.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                boolean b1 = etIV_Niv02_fic03_resp31.getText().length() > 0;
                boolean b2 = etIV_Niv02_fic03_resp32.getText().length() > 0;
                boolean b3 = etIV_Niv02_fic03_resp33.getText().length() > 0;
                boolean b4 = imagenSelect == 1;
                boolean b = b1 & b2 & b3 & b4 ;
                if (b) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        });
        btnNiv02_fic03_pg03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleria(v);
            }
        });
        // The answers load after the watchers are attached, so each setText fires them.
        // imagenSelect is still 0 at that moment, so they disable the button, and the check at the
        // end of CargarRespuestasAnt makes the final decision.
        CargarTextoIdioma();
        CargarRespuestasAnt();
        return view;
    }

    public void abrirGaleria(View p)
    {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,"Seleccione una imagen"),SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks fall through and leave the image and flags
        // unchanged.
        if(requestCode == SELECT_FILE && resultCode == RESULT_OK)
        {
            Uri imageUri = data.getData();
            String path=imageUri.getPath();
            if(requestCode == SELECT_FILE && path != null)
            {
                InputStream imageStream = null;
                try {
                    // On FileNotFoundException the trace is printed and imageStream stays null.
                    imageStream = getActivity().getContentResolver().openInputStream(imageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap selectedImageBitmap = BitmapFactory.decodeStream(imageStream);
                // The stream is closed right after decoding, because the bitmap no longer needs
                // it.
                if (imageStream != null) {
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // With no decoded bitmap, the method returns before touching the flags, so the
                // previous image and button state remain.
                if (selectedImageBitmap == null) {
                    return;
                }
                imgNiv02_fic03_pg03.setImageBitmap(selectedImageBitmap);
                // Both flags are set: the image counts toward the check, and it will be re-encoded
                // when answers are saved.
                imagenSelect = 1;
                imagenUpdate = 1;
                boolean b1 = etIV_Niv02_fic03_resp31.getText().length() > 0;
                boolean b2 = etIV_Niv02_fic03_resp32.getText().length() > 0;
                boolean b3 = etIV_Niv02_fic03_resp33.getText().length() > 0;
                boolean b4 = imagenSelect == 1;
                boolean b = b1 & b2 & b3 & b4 ;
                if (b) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }
            }
        }
    }

    /**
     * Requires the ImageView to hold a BitmapDrawable, as setImageBitmap provides. The image is
     * scaled to exactly 480x320 without keeping its aspect ratio, so a 1000x500 image goes from
     * 2:1 to 1.5:1. It is then JPEG-compressed at quality 100 and returned as bytes.
     */
    private static byte[] imageViewToByte(ImageView image) {
        Bitmap imgBitmap = ((BitmapDrawable)image.getDrawable()).getBitmap();
        Bitmap bitmap = Bitmap.createScaledBitmap(imgBitmap, 480, 320, false);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return byteArray;
    }

    private void CargarTextoIdioma() {
        Preferencias prefe =new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase BaseDeDatos = admin.getWritableDatabase();
        // Takes the first row whose ididioma equals prefe.getIDIOMA() and shows its column 8. With
        // no row, the layout's text stays.
        Cursor fila2 = BaseDeDatos.rawQuery(  "SELECT * FROM  ivciclo_niv02_ficha_03_ecosis where ididioma='"+prefe.getIDIOMA()+"'", null);
        if (fila2.moveToFirst()) {
            IV_tvNiv02_fic03_pg3_text1.setText(fila2.getString(8));
        }
        fila2.close();
        BaseDeDatos.close();
    }

    private void CargarRespuestasAnt() {
        Preferencias prefe =new Preferencias(getActivity().getBaseContext());
        String usuarioIDSP = prefe.getUSUARIO_ID();
        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase BaseDeDatos = admin.getWritableDatabase();
        // Looks up this student's answer row by the value of prefe.getUSUARIO_ID(). With no row,
        // the fields stay empty and the button stays disabled.
        Cursor fila2 = BaseDeDatos.rawQuery(  "SELECT * FROM  ivciclo_niv02_ficha_03_ecosis_resp where id_alumno='"+usuarioIDSP+"'", null);
        if (fila2.moveToFirst()) {
            etIV_Niv02_fic03_resp31.setText(fila2.getString(7));
            etIV_Niv02_fic03_resp32.setText(fila2.getString(8));
            etIV_Niv02_fic03_resp33.setText(fila2.getString(9));
            // A null column 10 means no image is stored. Otherwise the Base64 bytes load through
            // Glide in the background, imagenSelect is set at once, and imagenUpdate stays 0, so a
            // save keeps the stored string.
            if(fila2.getString(10) != null){
                encodeString = fila2.getString(10);
                byte[] data = Base64.decode(fila2.getString(10), Base64.DEFAULT);
                Glide.with(getActivity().getApplicationContext()).asBitmap().load(data).into(imgNiv02_fic03_pg03);
                imagenSelect = 1;
            }
            boolean b1 = etIV_Niv02_fic03_resp31.getText().length() > 0;
            boolean b2 = etIV_Niv02_fic03_resp32.getText().length() > 0;
            boolean b3 = etIV_Niv02_fic03_resp33.getText().length() > 0;
            boolean b4 = imagenSelect == 1;
            boolean b = b1 & b2 & b3 & b4 ;
            if (b) {
                HabilitarBotones(true);
            } else {
                HabilitarBotones(false);
            }
        }
        fila2.close();
        BaseDeDatos.close();
    }
    /**
     * Writes only into an existing row; if no row matches this student, nothing is saved.
     */
    private void GuardarRespuestas() {
        Preferencias prefe =new Preferencias(getActivity().getBaseContext());
        String usuarioIDSP = prefe.getUSUARIO_ID();
        ListSQLiteHelper admin = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase BaseDeDatos = admin.getWritableDatabase();
        Cursor fila = BaseDeDatos.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_03_ecosis_resp where id_alumno='"+usuarioIDSP+"'", null);
        if (fila.moveToFirst()) {
            String imgviejo = fila.getString(10);
            boolean imagenespulso = imagenSelect == 1;
            boolean actualizarImagen = imagenUpdate == 1;
            // Example: an image restored from the database gives imagenSelect 1 but imagenUpdate
            // 0, so imagenNueva is false and the old string is written back.
            boolean imagenNueva = actualizarImagen & imagenespulso;
            // Re-encode only a newly picked image; otherwise keep the stored one
            if (imagenNueva) {
                encodeString = Base64.encodeToString(imageViewToByte(imgNiv02_fic03_pg03), Base64.DEFAULT);
            } else {
                encodeString = imgviejo;
            }
            // Values are bound through ? placeholders. The row is chosen by id_ecosis, taken from
            // column 0 of the row found by id_alumno.
            BaseDeDatos.execSQL("update ivciclo_niv02_ficha_03_ecosis_resp set relacion_lugar1_ecosis=?,relacion_lugar2_ecosis=?,relacion_lugar3_ecosis=?,img_tres_razones_ecosis=? where id_ecosis=?",
                    new Object[]{etIV_Niv02_fic03_resp31.getText().toString(), etIV_Niv02_fic03_resp32.getText().toString(), etIV_Niv02_fic03_resp33.getText().toString(), encodeString, fila.getString(0)});
        }
        fila.close();
        BaseDeDatos.close();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause persists the answers whenever the user leaves the page, after the
        // base class has paused.
        GuardarRespuestas();
    }

    public interface OnFragmentInteractionListener {

    }
}
