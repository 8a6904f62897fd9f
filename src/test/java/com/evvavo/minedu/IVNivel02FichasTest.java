/*
 * Robolectric tests that take cycle IV level 2 worksheets step by step from their list. open
 * starts the list and the chosen worksheet. walk then handles one step per character of an expect
 * string, recursively. It checks labels against the worksheet's text table for the current
 * language and checks Next as the step opens. It then types answers or reads them back, checks the
 * progress label and presses Next. completion checks the end page, and leave presses Home and runs
 * pause, stop and destroy, which saves the step shown. The tests then read flags and saved answers
 * from the database. The colour field is shared by every pick in a test and raised once per pick.
 */
package com.evvavo.minedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvavo.minedu.IV_Nivel02.IV_Nivel02_ListaActividades;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Cycle IV, level 2: each worksheet from its list to its end, then reopened in the other language.
 * Each field is answered with its id name and step, and each picture has its own colour, so an answer
 * read back from, or saved into, another step's column shows.
 */
@RunWith(RobolectricTestRunner.class)
public class IVNivel02FichasTest {

    /**
     * Text table of each worksheet, indexed by worksheet number minus one. walk reads its columns
     * from index 2.
     */
    private static final String[] TEXTOS = {"ivciclo_niv02_ficha_01_mapeo", "ivciclo_niv02_ficha_02_espacio",
            "ivciclo_niv02_ficha_03_ecosis", "ivciclo_niv02_ficha_04_purma", "ivciclo_niv02_ficha_05_animales",
            "ivciclo_niv02_ficha_06_peces"};
    /**
     * Answer table of each worksheet, indexed like TEXTOS. Only the second pass in worksheet reads
     * it.
     */
    private static final String[] RESPUESTAS = {"ivciclo_niv02_ficha_01_mapeo_resp", "ivciclo_niv02_ficha_02_espacio_resp",
            "ivciclo_niv02_ficha_03_ecosis_resp", "ivciclo_niv02_ficha_04_purma_resp", "ivciclo_niv02_ficha_05_resp",
            "ivciclo_niv02_ficha_06_resp"};

    private Activity app;
    private String alumno;
    /**
     * Starts at 0 in each test instance and is raised before each use, so the first picture uses
     * colour 1.
     */
    private int colour;

    @Before
    public void setUp() {
        TestSupport.registerSounds();
        // A bare Activity serves as the context for sign-in, preferences and database reads. It is
        // not one of the screens under test.
        app = Robolectric.buildActivity(Activity.class).setup().get();
        alumno = TestSupport.signIn(app, "IV", "1");
    }

    @Test
    public void ficha01MapaDelTerritorio() throws Exception {
        // The expect string has one character per step. "10000000" means eight steps, and only the
        // first opens with Next already enabled.
        worksheet(1, "10000000");
    }

    @Test
    public void ficha02NombresDeLugares() throws Exception {
        worksheet(2, "1000000");
    }

    @Test
    public void ficha03SeresDelTerritorio() throws Exception {
        worksheet(3, "10000000");
    }

    @Test
    public void ficha04Purma() throws Exception {
        worksheet(4, "10000000");
    }

    @Test
    public void ficha05Animales() throws Exception {
        worksheet(5, "100000000");
    }

    @Test
    public void ficha06Peces() throws Exception {
        worksheet(6, "10000000");
    }

    /** Next follows every answer of a step: a part answer, a picture that can't be read, or a cleared field, keeps it disabled. */
    @Test
    public void nextWaitsForTheWholeAnswer() throws Exception {
        // "1000" answers the first four steps and stops on the fifth, which has a story field and
        // a photo button.
        Activity a = open(2).get();
        walk(a, 2, "1000", true);
        Button next = a.findViewById(R.id.btnSiguiente_IV_Niv02Fic02);
        EditText historia = a.findViewById(R.id.etIV_Niv02_fic02_resp41);
        historia.setText("historia");
        assertNext(next, false);
        a.findViewById(R.id.btnNiv02_fic02_pg04).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // Nothing is registered for this URI, so the picture cannot be read and Next must stay
        // disabled.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/0")));
        idle();
        assertNext(next, false);
        a.findViewById(R.id.btnNiv02_fic02_pg04).performClick();
        // pick registers a readable PNG. With the story already typed, the step is now complete.
        pick(a);
        assertNext(next, true);
        // Clearing the text disables Next again even though the picture is kept.
        historia.setText("");
        assertNext(next, false);
    }

    /** Leaving the last question with its answer not given finishes nothing. */
    @Test
    public void anEmptyLastAnswerSetsNoFlag() throws Exception {
        ActivityController<? extends Activity> host = open(1);
        // Worksheet 1 has eight steps. Walking seven leaves the last one shown with no answer when
        // leave pauses the screen.
        walk(host.get(), 1, "1000000", true);
        leave(host, 1);
        // Column 3 is 2 + 1, worksheet 1's flag, the same column worksheet() reads.
        assertEquals(0, flags().getInt(3));
    }

    /** A story written without its picture is kept and shown again. */
    @Test
    public void aTextWithoutItsPictureComesBack() throws Exception {
        Activity a = open(1).get();
        // Six steps walked, so the seventh is shown. Only its text is typed, and no picture is
        // picked.
        walk(a, 1, "100000", true);
        Button next = a.findViewById(R.id.btnSiguiente_IV_Niv02Fic01);
        ((EditText) a.findViewById(R.id.etIV_Niv02_fic01_resp61)).setText("relato");
        next.performClick();
        idle();
        a.findViewById(R.id.btnAnterior_IV_Niv02Fic01).performClick();
        idle();
        // After Next and then Previous, the story field must still hold what was typed.
        assertEquals("relato", ((EditText) a.findViewById(R.id.etIV_Niv02_fic01_resp61)).getText().toString());
        assertNext(next, true);
    }

    /** Previous shows a step again with its answer, and the bar goes back with it. */
    @Test
    public void previousShowsTheAnswerAgain() throws Exception {
        Activity a = open(6).get();
        // Three of the eight steps of worksheet 6 are walked, so the fourth is shown with its bar
        // at 28%.
        walk(a, 6, "100", true);
        TextView porcentaje = a.findViewById(R.id.IV_tv_Prog_niv02_Ficha06);
        assertEquals("28%", porcentaje.getText().toString());
        a.findViewById(R.id.btnAnterior_IV_Niv02Fic06).performClick();
        idle();
        // walk answers with the number of steps left, so the third step, walked with "0", got the
        // suffix 1, giving etIV_Niv02_fic06_resp22 + "1".
        assertEquals("etIV_Niv02_fic06_resp221", ((EditText) a.findViewById(R.id.etIV_Niv02_fic06_resp22)).getText().toString());
        assertNext((Button) a.findViewById(R.id.btnSiguiente_IV_Niv02Fic06), true);
        assertEquals("14%", porcentaje.getText().toString());
    }

    /**
     * From the list, answers every step in Spanish (Next as each step opens: '1' enabled), leaves
     * by Home; the flag shows in the list and on planet 2. Reopened in English, every step has its
     * answer back, and no answer sits in two columns.
     */
    private void worksheet(int n, String expect) throws Exception {
        // First pass: open, answer every step, reach the end page, then leave so the pause saves
        // the last step.
        ActivityController<? extends Activity> host = open(n);
        walk(host.get(), n, expect, true);
        completion(host.get(), n);
        Activity list = leave(host, n);
        // Worksheet n's flag sits in column 2 + n of the student's flags row.
        assertEquals(1, flags().getInt(2 + n));
        assertEquals(R.drawable.animate_btnnull, drawable(find(list, "btnIV_Niv02_act0" + n)));
        // n % 6 + 1 is the next worksheet, wrapping from 6 to 1. It must still show the not-done
        // background.
        assertEquals(R.drawable.animate_button, drawable(find(list, "btnIV_Niv02_act0" + (n % 6 + 1))));
        assertEquals("Nuestro territorio", ((TextView) list.findViewById(R.id.tv_IV_NomNiv02)).getText().toString());
        list.findViewById(R.id.btnIV_Niv02_Atras).performClick();
        // Builds the map from the intent the list's back button started.
        Activity niveles = Robolectric.buildActivity(Niveles.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // One worksheet done: 1 × 100 / 32 = 3.125, shown as 3%.
        assertEquals("3%", ((TextView) niveles.findViewById(R.id.tv_ProgresoGeneral)).getText().toString());
        // Next moves the map to the planet holding the level 2 rating bar.
        niveles.findViewById(R.id.btnSiguienteNivel).performClick();
        idle();
        assertEquals(1f, ((RatingBar) niveles.findViewById(R.id.IV_Niv02_ratingBar)).getRating(), 0f);

        // Second pass in the other language. Every step should now open with Next enabled, so
        // every 0 becomes 1.
        new Preferencias(app).putIDIOMA("2");
        host = open(n);
        // answer=false: fields are compared with the values saved in the first pass, and pictures
        // must load.
        walk(host.get(), n, expect.replace('0', '1'), false);
        completion(host.get(), n);
        leave(host, n);
        // Every column must be non-null. Any value of three or more characters must appear only
        // once, so an answer saved into two columns fails here. Shorter values are exempt.
        Cursor row = TestSupport.db(app).rawQuery("SELECT * FROM " + RESPUESTAS[n - 1] + " WHERE id_alumno=?", new String[]{alumno});
        assertTrue(row.moveToFirst());
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < row.getColumnCount(); i++) {
            assertNotNull(row.getColumnName(i), row.getString(i));
            assertTrue(row.getColumnName(i), row.getString(i).length() < 3 || seen.add(row.getString(i)));
        }
    }

    /** Every worksheet ends on the level's completion page (activity text 4) at 100%, with Previous and Next gone. */
    private void completion(Activity a, int n) {
        // The end-page text is row 4 of activity_texto_idioma, in whichever language is set now.
        Cursor fin = TestSupport.db(app).rawQuery("SELECT texto FROM activity_texto_idioma WHERE idactivity=4 AND id_idioma=?",
                new String[]{new Preferencias(app).getIDIOMA()});
        fin.moveToFirst();
        // Worksheets 5 and 6 show their end text in the worksheet 1 view id. For example, n = 5
        // reads tvIV_Niv02_fic01_complet.
        assertEquals(fin.getString(0), ((TextView) find(a, "tvIV_Niv02_fic0" + (n <= 4 ? n : 1) + "_complet")).getText().toString());
        assertEquals(View.GONE, find(a, "btnAnterior_IV_Niv02Fic0" + n).getVisibility());
        assertEquals(View.GONE, find(a, "btnSiguiente_IV_Niv02Fic0" + n).getVisibility());
        assertEquals("100%", ((TextView) find(a, "IV_tv_Prog_niv02_Ficha0" + n)).getText().toString());
    }

    /** The list started as the app does, then the worksheet its button opens. */
    private ActivityController<? extends Activity> open(int n) throws Exception {
        // The worksheet is reached through its list button, so it gets the same intent the app
        // builds.
        Activity list = Robolectric.buildActivity(IV_Nivel02_ListaActividades.class).setup().get();
        find(list, "btnIV_Niv02_act0" + n).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityController<? extends Activity> host = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Idle once more, so work posted while the worksheet opened has run before the first
        // checks.
        idle();
        return host;
    }

    /** Home, then the pause that saves the step shown; returns the list it opens. */
    private Activity leave(ActivityController<? extends Activity> host, int n) {
        // Keep the activity, since its shadow recorded the intent Home started.
        Activity a = host.get();
        find(a, "btnInicio_IV_Niv02Fic0" + n).performClick();
        // The pause is where the shown step is saved. Without these calls, flags and answers read
        // afterwards would miss the last step.
        host.pause().stop().destroy();
        return Robolectric.buildActivity(IV_Nivel02_ListaActividades.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    /** One step per character of expect: its texts, Next as it opens, its answer given or shown, then Next. */
    private void walk(Activity a, int n, String expect, boolean answer) throws Exception {
        // Recursion ends when every step's character has been used.
        if (expect.isEmpty()) {
            return;
        }
        String idioma = new Preferencias(app).getIDIOMA();
        Button next = (Button) find(a, "btnSiguiente_IV_Niv02Fic0" + n);
        View frame = find(a, "IV_fragmento_NIV02_ficha0" + n);
        // The text row for the current language. Its columns from index 2 are joined, and each
        // label shown must be a substring of that joined text.
        Cursor texto = TestSupport.db(app).rawQuery("SELECT * FROM " + TEXTOS[n - 1] + " WHERE ididioma=?", new String[]{idioma});
        texto.moveToFirst();
        StringBuilder textos = new StringBuilder();
        for (int i = 2; i < texto.getColumnCount(); i++) {
            textos.append(texto.getString(i)).append('\n');
        }
        // The first character says whether Next must already be enabled as this step opens.
        assertNext(next, expect.charAt(0) == '1');
        for (View v : views(frame)) {
            if (v instanceof EditText) {
                // On the first pass fields must be empty. When reopened they must hold name +
                // expect.length(), the same number answer() wrote, because both passes count the
                // steps left the same way.
                assertEquals(answer ? "" : name(v) + expect.length(), ((EditText) v).getText().toString());
            } else if (v instanceof TextView && !(v instanceof Button)) {
                String shown = ((TextView) v).getText().toString();
                assertTrue(name(v) + ": " + shown, !shown.isEmpty() && textos.toString().contains(shown));
            } else if (v instanceof ImageView && !answer) {
                TestSupport.waitForImage((ImageView) v);
                assertNotNull(name(v), ((ImageView) v).getDrawable());
            }
        }
        if (answer) {
            answer(a, frame, expect.length());
        }
        assertNext(next, true);
        ProgressBar bar = (ProgressBar) find(a, "IV_Progreso_niv02_Ficha0" + n);
        // The percentage label must read the bar's progress with a percent sign.
        assertEquals(bar.getProgress() + "%", ((TextView) find(a, "IV_tv_Prog_niv02_Ficha0" + n)).getText().toString());
        next.performClick();
        idle();
        // Goes on with the remaining steps. The same activity is now showing the next one.
        walk(a, n, expect.substring(1), answer);
    }

    /** Every field gets its own id name and the step; every photo button a picture of its own colour. */
    private void answer(Activity a, View frame, int step) {
        // Every Button inside the step frame is taken as a photo button and answered with a pick.
        for (View v : views(frame)) {
            if (v instanceof EditText) {
                ((EditText) v).setText(name(v) + step);
            } else if (v instanceof Button) {
                v.performClick();
                pick(a);
            }
        }
    }

    /** As TestSupport.pickImage, with a new colour each time. */
    private void pick(Activity a) {
        // The result goes back against the picker intent this click started.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        colour++;
        // Colour 1 gives rgb(30, 225, 100) and colour 2 gives rgb(60, 195, 100), so each picture
        // differs.
        bitmap.eraseColor(Color.rgb(30 * colour, 255 - 30 * colour, 100));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The URI ends in the colour number, so each picture has its own content entry.
        Uri uri = Uri.parse("content://media/external/images/media/" + colour);
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    private static void assertNext(Button next, boolean enabled) {
        assertEquals(enabled, next.isEnabled());
        // The enabled state and the background resource must agree: animate_btnsiguiente when
        // enabled, siguiente_disabled when not.
        assertEquals(enabled ? R.drawable.animate_btnsiguiente : R.drawable.siguiente_disabled, drawable(next));
    }

    private Cursor flags() {
        // The cursor is left on the first row. Callers read a worksheet's flag at column 2 + n.
        Cursor c = TestSupport.db(app).rawQuery("SELECT * FROM iv_alumno_fichas_estado WHERE id_alumno=?", new String[]{alumno});
        c.moveToFirst();
        return c;
    }

    /**
     * Pre-order walk that includes the root. It sets the order in which walk checks views and
     * answer fills them.
     */
    private static List<View> views(View v) {
        List<View> all = new ArrayList<>();
        all.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) v).getChildAt(i)));
        }
        return all;
    }

    private static View find(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static String name(View v) {
        return v.getResources().getResourceEntryName(v.getId());
    }

    private static int drawable(View v) {
        // The shadow gives the resource id the background drawable was created from.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
