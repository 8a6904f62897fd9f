/*
 * Robolectric tests for the two cycle-V level-1 worksheets, always reached from their list screen.
 * Each test signs in a cycle-V pupil, opens a worksheet by clicking a list button and replaying
 * the Intent the list started, then presses Next and answers each step by typing into fields or
 * answering the gallery picker. The helper run checks every step's heading, progress text and
 * whether Next is held, then checks the two level-1 flags and the saved answer row. The other
 * tests check that Next follows every field change and that answers and the picture come back
 * after Previous and on reopening in the other language.
 */
package com.evvavo.minedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvavo.minedu.VCiclo_Nivel01.V_Nivel01_Lista_Actividades;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VNivel01FichasTest {

    /**
     * Application context that the database and preference helpers all use.
     */
    private Context ctx;
    /**
     * Pupil id returned by signIn; row and flags bind it to their single id_alumno=? placeholder.
     */
    private String alumno;

    @Before
    public void setUp() {
        // Must come before any screen is built, because otherwise the shadow MediaPlayer.create
        // returns null for the background music.
        TestSupport.registerSounds();
        ctx = RuntimeEnvironment.getApplication();
        // Language "1" is the one the tests expect Spanish texts under; tests that want English
        // switch to "2" before opening a worksheet.
        alumno = TestSupport.signIn(ctx, "V", "1");
    }

    /**
     * setup() drives the activity through create, start and resume, so its views are laid out and
     * their listeners are attached before the test touches them.
     */
    private static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /** Opens a worksheet the way the level-1 list does. */
    private static Activity open(int listButton) throws ClassNotFoundException {
        // A fresh list is built on each call, so its buttons reflect whatever flags are stored at
        // that moment.
        Activity list = start(V_Nivel01_Lista_Actividades.class);
        click(list, listButton);
        // Robolectric does not launch started activities itself. The Intent is popped here and
        // passed to the new controller, so any extras the list added reach the worksheet.
        Intent i = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so its effects are visible to the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int drawable(Activity a, int id) {
        // getCreatedFromResId returns the resource the background was loaded from, which lets
        // backgrounds be compared with R.drawable constants.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Answers a step: types into each field, picks a picture with each photo button. */
    private static void answer(Activity a, int id) {
        // Each field gets "r" plus its own id, so every answer is unique and can later be checked
        // as "r" + id. Any other view is taken to be a photo button: the click opens the picker,
        // and pickImage answers it with a red PNG.
        View v = a.findViewById(id);
        if (v instanceof EditText) {
            ((EditText) v).setText("r" + id);
        } else {
            click(a, id);
            TestSupport.pickImage(a);
        }
    }

    /**
     * Next's enabled state and its background must agree: enabled goes with animate_btnsiguiente,
     * held goes with siguiente_disabled.
     */
    private void assertNext(Activity a, int next, boolean enabled) {
        assertEquals(enabled, a.findViewById(next).isEnabled());
        assertEquals(enabled ? R.drawable.animate_btnsiguiente : R.drawable.siguiente_disabled, drawable(a, next));
    }

    /**
     * Turns one row into a pattern with one mark per column, "x" when filled and "NULL" when
     * empty. For example, seventeen filled columns give seventeen x's. It fails when the pupil has
     * no row.
     */
    private String row(String sql) {
        Cursor c = TestSupport.db(ctx).rawQuery(sql, new String[]{alumno});
        assertTrue(c.moveToFirst());
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < c.getColumnCount(); i++) s.append(c.isNull(i) ? "NULL" : "x");
        return s.toString();
    }

    /**
     * Reads worksheet 1's flag and then worksheet 2's flag and joins them as digits, so "10" means
     * only worksheet 1 is done.
     */
    private String flags() {
        Cursor c = TestSupport.db(ctx).rawQuery("SELECT niv01_ficha01_estado, niv01_ficha02_estado FROM v_alumno_fichas_estado WHERE id_alumno=?", new String[]{alumno});
        c.moveToFirst();
        return c.getInt(0) + "" + c.getInt(1);
    }

    /**
     * Runs a worksheet from the list: each question shows its first text, holds Next until every
     * field and picture is given, and the host shows its progress; the flag is set on leaving the
     * last question.
     */
    private Activity run(int listButton, int next, int progress, String flagsAfter, int[][] steps, String[] texts, String[] percents) throws ClassNotFoundException {
        // The host first shows a cover page with Next already enabled; the click below leaves it
        // for question 1.
        Activity host = open(listButton);
        assertNext(host, next, true);
        click(host, next);
        for (int i = 0; i < steps.length; i++) {
            // steps[i][0] is the step's heading view, compared with texts[i]; the remaining ids in
            // steps[i] are answered.
            assertEquals(texts[i], text(host, steps[i][0]));
            assertEquals(percents[i], text(host, progress));
            assertNext(host, next, false);
            for (int j = 1; j < steps[i].length; j++) answer(host, steps[i][j]);
            assertNext(host, next, true);
            // Both flags still read "00" just before the last Next, so the flag can only be
            // written by that final press.
            if (i == steps.length - 1) assertEquals("00", flags());
            click(host, next);
        }
        assertEquals("100%", text(host, progress));
        assertEquals(flagsAfter, flags());
        return host;
    }

    @Test
    public void worksheetOneRunsFromItsListToItsEndInSpanishAndItsListShowsItDone() throws Exception {
        // Seven questions. The expected percentages match i*100/7 truncated, for example 3*100/7 =
        // 42 and 6*100/7 = 85.
        Activity host = run(R.id.V_btnActividad01, R.id.V_btnSiguienteFicha01, R.id.V_tv_ProgresoFicha01, "10", new int[][]{
                {R.id.V_tvFicha01_preg01tit, R.id.V_tvFicha01_RespText1, R.id.V_tvFicha01_RespText2, R.id.V_tvFicha01_RespText3},
                {R.id.V_tvFiha01_preg02, R.id.V_etFicha01_Resp01, R.id.V_btnCambiarFoto1Ficha01},
                {R.id.V_tvFicha01_preg03Text, R.id.V_etFicha01_RespText31, R.id.V_etFicha01_RespText32},
                {R.id.V_tvFicha01_preg04Text1, R.id.V_etFicha01_RespText41, R.id.V_etFicha01_RespText42, R.id.V_etFicha01_RespText43},
                {R.id.V_tvFicha01_preg05Text, R.id.V_etFicha01_RespText51, R.id.V_etFicha01_RespText52},
                {R.id.V_tvFicha01_preg06Text, R.id.V_etFicha01_RespText6},
                {R.id.V_tvFicha01_preg07Text1, R.id.V_etFicha01_RespText7}}, new String[]{
                "Los tejidos de mi comunidad", "Elige un objeto tejido de tu comunidad y sube una foto.",
                "Los materiales para tejer", "Compara tu comunidad con la ciudad.", "Imagina que eres tejedor o tejedora.",
                "¿Qué podemos hacer para que no se pierdan nuestros tejidos?", "Escribe tu comentario sobre esta ficha."},
                new String[]{"0%", "14%", "28%", "42%", "57%", "71%", "85%"});
        // After the last question the host shows its completion message in Spanish.
        assertEquals("¡Muy bien! Terminaste esta ficha. Sigue con la próxima.", text(host, R.id.V_tvFicha01Complet));
        // Every column of the answer row is filled, the picture included.
        assertEquals("xxxxxxxxxxxxxxxxx", row("SELECT * FROM vciclo_ficha_01_resp WHERE id_alumno=?"));
        // A list rebuilt after finishing shows worksheet 1 with animate_btnnull, while worksheet 2
        // keeps animate_button.
        Activity list = start(V_Nivel01_Lista_Actividades.class);
        assertEquals(R.drawable.animate_btnnull, drawable(list, R.id.V_btnActividad01));
        assertEquals(R.drawable.animate_button, drawable(list, R.id.V_btnActividad02));
    }

    @Test
    public void worksheetTwoRunsFromItsListToItsEndInEnglishAndTheMapShowsItDone() throws Exception {
        // The language is switched before the list opens the host, so the host reads English
        // texts.
        new Preferencias(ctx).putIDIOMA("2");
        // Ten questions. The first nine percentages match i*100/9 truncated (8*100/9 = 88), and
        // the tenth is expected to stay at 88%.
        Activity host = run(R.id.V_btnActividad02, R.id.V_btnSiguienteFicha02, R.id.V_tv_ProgresoFicha02, "01", new int[][]{
                {R.id.V_tvFicha02_preg01Text, R.id.V_etFicha02_RespText21, R.id.V_etFicha02_RespText22},
                {R.id.V_tvFicha02_preg02Text, R.id.V_etFicha02_RespText2},
                {R.id.V_tvFicha02_preg03Text1, R.id.V_etFicha02_RespText31, R.id.V_etFicha02_RespText32},
                {R.id.V_tvFicha02_preg04Text2, R.id.V_etFicha02_RespText4},
                {R.id.V_tvFiha02_preg05_Text1, R.id.V_etFicha02_Resp5, R.id.V_btnCambiarFoto1Ficha02},
                {R.id.V_tvFicha02_preg06Text1, R.id.V_etFicha02_RespText61, R.id.V_etFicha02_RespText62},
                {R.id.V_tvFicha02_preg07Text1, R.id.V_etFicha02_RespText7},
                {R.id.V_tvFiha02_preg08_Text1, R.id.V_etFicha02_Resp08, R.id.V_btnCambiarFoto3Ficha02},
                {R.id.V_tvFicha02_preg09Text1, R.id.V_etFicha02_RespText9},
                {R.id.V_tvFicha02_preg10Text1, R.id.V_etFicha02_RespText10}}, new String[]{
                "The traps of my community", "What other trap from your community is missing?", "Some traps are no longer used.",
                "What is it called?\nWhat animal does it catch?\nHow does it work?",
                "Draw the trap you chose\nand upload a photo of your drawing.", "The materials of the trap",
                "What must you know about how the animal behaves to catch it?", "What other animals can fall into the trap?",
                "Why does the trap sometimes catch nothing? Explain.", "Write your comment about this worksheet."},
                new String[]{"0%", "11%", "22%", "33%", "44%", "55%", "66%", "77%", "88%", "88%"});
        // Finishing worksheet 2 shows the level-complete message and hides Next.
        assertEquals("Congratulations! You finished level 1 and won a star.", text(host, R.id.V_tvRegaloNivel01));
        assertEquals(View.GONE, host.findViewById(R.id.V_btnSiguienteFicha02).getVisibility());
        assertEquals("xxxxxxxxxxxxxxxxx", row("SELECT * FROM vciclo_niv01_ficha02_resp WHERE id_alumno=?"));
        // A map built afterwards is expected to show one star and a general progress of 3.
        V_ciclo_niveles map = start(V_ciclo_niveles.class);
        assertEquals(1f, ((RatingBar) map.findViewById(R.id.V_ratingBar)).getRating(), 0f);
        assertEquals(3, ((ProgressBar) map.findViewById(R.id.V_ProgresoGeneral)).getProgress());
    }

    @Test
    public void nextWaitsForEveryFieldAndThePictureAndClearingAFieldHoldsItAgain() throws Exception {
        Activity host = open(R.id.V_btnActividad02);
        int next = R.id.V_btnSiguienteFicha02;
        // Leaves the cover page for question 1, which has two fields.
        click(host, next);
        // One field alone keeps Next held; both fields together enable it, and emptying one holds
        // it again, so the check runs on every edit.
        answer(host, R.id.V_etFicha02_RespText21);
        assertNext(host, next, false);
        answer(host, R.id.V_etFicha02_RespText22);
        assertNext(host, next, true);
        ((EditText) host.findViewById(R.id.V_etFicha02_RespText21)).setText("");
        assertNext(host, next, false);
        answer(host, R.id.V_etFicha02_RespText21);
        // Four presses from question 1 reach question 5, which asks for a text and a picture.
        for (int i = 0; i < 4; i++) click(host, next);
        // The picture alone is not enough; Next stays held until the text is given too.
        answer(host, R.id.V_btnCambiarFoto1Ficha02);
        assertNext(host, next, false);
        answer(host, R.id.V_etFicha02_Resp5);
        assertNext(host, next, true);
        // After moving forward and coming back with Previous, the restored step still reacts to
        // edits: emptying its field holds Next again.
        click(host, next);
        click(host, R.id.V_btnAnteriorFicha02);
        ((EditText) host.findViewById(R.id.V_etFicha02_Resp5)).setText("");
        assertNext(host, next, false);
    }

    @Test
    public void answersAndPictureComeBackOnPreviousAndOnReopeningInTheOtherLanguage() throws Exception {
        Activity host = open(R.id.V_btnActividad01);
        int next = R.id.V_btnSiguienteFicha01;
        // Question 1's three fields are answered, question 2 gets its text and picture, and
        // Previous returns to question 1.
        click(host, next);
        int[] fields = {R.id.V_tvFicha01_RespText1, R.id.V_tvFicha01_RespText2, R.id.V_tvFicha01_RespText3};
        for (int f : fields) answer(host, f);
        click(host, next);
        answer(host, R.id.V_etFicha01_Resp01);
        answer(host, R.id.V_btnCambiarFoto1Ficha01);
        click(host, R.id.V_btnAnteriorFicha01);
        // Previous shows question 1 with the earlier answers still in place and Next enabled.
        for (int f : fields) assertEquals("r" + f, text(host, f));
        assertNext(host, next, true);

        // Reopening in English builds a new host, which must show the same stored answers under
        // the English headings.
        new Preferencias(ctx).putIDIOMA("2");
        host = open(R.id.V_btnActividad01);
        click(host, next);
        assertEquals("The weavings of my community", text(host, R.id.V_tvFicha01_preg01tit));
        for (int f : fields) assertEquals("r" + f, text(host, f));
        click(host, next);
        assertEquals("Choose a woven object from your community and upload a photo.", text(host, R.id.V_tvFiha01_preg02));
        assertEquals("r" + R.id.V_etFicha01_Resp01, text(host, R.id.V_etFicha01_Resp01));
        ImageView foto = host.findViewById(R.id.V_fotoImagen1);
        // The picture is decoded by Glide off the main thread, so the test waits before checking
        // the drawable.
        TestSupport.waitForImage(foto);
        assertNotNull(foto.getDrawable());
        assertNext(host, next, true);
        click(host, next);
        // row marks an empty column as "NULL", so this checks that img_objev was stored after
        // leaving question 2.
        assertFalse(row("SELECT img_objev FROM vciclo_ficha_01_resp WHERE id_alumno=?").contains("NULL"));
    }
}
