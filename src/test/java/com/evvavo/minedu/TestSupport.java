package com.evvavo.minedu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.evvavo.minedu.Database.ListSQLiteHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Locale;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/** What the tests share: the host's media set-up, a signed-in pupil, the gallery, Glide. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Robolectric's MediaPlayer.create returns null for a sound it was not told about, and its
     * speech engine has no voice until given one: here, a Spanish one.
     */
    public static void registerSounds() {
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        for (int sound : new int[]{R.raw.musica_fondo, R.raw.musica_fondo_quiz}) {
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://com.evvavo.minedu/" + sound),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /** The app's own database, as the screens open it. */
    public static SQLiteDatabase db(Context context) {
        return new ListSQLiteHelper(context, "administracion", null, 1).getWritableDatabase();
    }

    /**
     * What a log-in leaves behind (MainActivity): the pupil's id, cycle ("IV" or "V") and
     * language in the preferences, and the pupil's row of worksheet flags. Returns the id.
     */
    public static String signIn(Context context, String ciclo, String idioma) {
        SQLiteDatabase db = db(context);
        ContentValues alumno = new ContentValues();
        alumno.put("nombre_alum", "Ana");
        alumno.put("num_dni", "12345678");
        alumno.put("ciclo_alum", ciclo);
        String id = String.valueOf(db.insert("alumno", null, alumno));
        ContentValues flags = new ContentValues();
        flags.put("id_alumno", id);
        db.insert("IV".equals(ciclo) ? "iv_alumno_fichas_estado" : "v_alumno_fichas_estado", null, flags);
        Preferencias preferencias = new Preferencias(context);
        preferencias.putUSUARIO_ID(id);
        preferencias.putCICLO(ciclo);
        preferencias.putIDIOMA(idioma);
        return id;
    }

    /** Answers the gallery picker that the activity (or its fragment) started with a picture. */
    public static void pickImage(Activity activity) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Glide decodes on its own threads; waits until the picture is shown. */
    public static void waitForImage(ImageView image) throws InterruptedException {
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
