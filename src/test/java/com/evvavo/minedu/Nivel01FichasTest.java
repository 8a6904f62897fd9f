/*
 * Robolectric tests for cycle IV level 1 worksheets 1 and 2, driven by step tables. Each row gives
 * the label to check, its column in the worksheet's text table, an optional picture button and
 * view, and the answer fields. steps runs through the rows in the language set in preferences. On
 * a first pass it checks that Next stays disabled until every answer and picture is in, then types
 * answers. On a reopened pass it expects the same answers back. The tests check the end page, the
 * flags row, the list button backgrounds and the map's progress and rating around these passes.
 */
package com.evvavo.minedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvavo.minedu.Nivel01.Nivel01_Lista_Actividades;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Nivel01FichasTest {

    /** A step: the label checked, its text position, the picture button and view (0: none), then the answers. */
    private static final int[][] FICHA1 = {
            {R.id.tvFicha01_01intro, 3, 0, 0},
            {R.id.tvFicha01_preg01tit, 4, 0, 0, R.id.tvFicha01_RespText11, R.id.tvFicha01_RespText12, R.id.tvFicha01_RespText13},
            {R.id.tvFicha02_preg02Text2, 12, R.id.btnCambiarFotoFicha01, R.id.fotoImagen, R.id.tvFicha01_RespText2},
            {R.id.tvFicha01_preg03Text, 13, 0, 0, R.id.etFicha01_RespText3},
            {R.id.tvFicha01_preg04Text2, 16, 0, 0, R.id.tvFicha01_RespText41, R.id.tvFicha01_RespText42},
            {R.id.tvFicha01_preg05Text3, 20, 0, 0, R.id.tvFicha01_RespText51, R.id.tvFicha01_RespText52, R.id.tvFicha01_RespText53},
            {R.id.tvFicha01_preg06Text2, 23, 0, 0, R.id.etFicha01_RespText61, R.id.etFicha01_RespText62},
            {R.id.tvFicha01_preg07Text1, 25, 0, 0, R.id.etFicha01_RespText7}};
    /**
     * Same layout as FICHA1: index 1 is a column of ficha02_ivciclo, 0 in indexes 2 and 3 means no
     * picture, and answer field ids start at index 4.
     */
    private static final int[][] FICHA2 = {
            {R.id.tvFicha02_01intro, 2, 0, 0},
            {R.id.tvFicha02_preg01Text3, 6, 0, 0, R.id.etFicha02_RespText11, R.id.etFicha02_RespText12},
            {R.id.tvFicha02_preg02Text2, 10, 0, 0, R.id.etFicha02_RespText21, R.id.etFicha02_RespText22},
            {R.id.tvFicha02_preg03Text4, 15, 0, 0, R.id.etFicha02_RespText31, R.id.etFicha02_RespText32, R.id.etFicha02_RespText33},
            {R.id.tvFicha02_preg03_01Text, 11, 0, 0, R.id.etFicha02_RespText311, R.id.etFicha02_RespText321, R.id.etFicha02_RespText331},
            {R.id.tvFicha02_preg04Text2, 20, 0, 0, R.id.etFicha02_RespText41, R.id.etFicha02_RespText42},
            {R.id.tvFiha02_preg05_Text1, 22, R.id.btnCambiarFoto1Ficha02, R.id.fotoImagen2, R.id.etFicha02_Resp05},
            {R.id.tvFicha02_preg06Text2, 25, 0, 0, R.id.etFicha02_RespText61, R.id.etFicha02_RespText62},
            {R.id.tvFiha02_preg07_Text1, 27, R.id.btnCambiarFoto2Ficha02, R.id.fotoImagen3, R.id.etFicha02_Resp07},
            {R.id.tvFicha02_preg08Text, 28, 0, 0, R.id.etFicha02_RespText8},
            {R.id.tvFicha02_preg09Text1, 30, 0, 0, R.id.etFicha02_RespText91, R.id.etFicha02_RespText92}};
    /**
     * One percentage per step, split on spaces and indexed by step. The eight entries match
     * FICHA1's eight rows.
     */
    private static final String PROGRESO1 = "0% 0% 14% 28% 42% 57% 71% 85%";
    /**
     * Eleven entries for FICHA2's eleven rows. 22% repeats on the third and fourth rows.
     */
    private static final String PROGRESO2 = "0% 0% 11% 22% 22% 33% 44% 55% 66% 77% 88%";

    private String id;

    @Before
    public void setUp() {
        TestSupport.registerSounds();
        id = TestSupport.signIn(RuntimeEnvironment.getApplication(), "IV", "1");
    }

    private static void click(Activity a, int button) {
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int view) {
        return ((TextView) a.findViewById(view)).getText().toString();
    }

    /**
     * Clicks, reads the intent the click started and builds that screen, so the next screen gets
     * the app's own extras.
     */
    private static Activity follow(Activity from, int button) {
        click(from, button);
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> screen = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(screen, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A fresh level list each time, so the intent read by follow is this click's.
     */
    private static Activity sheet(int listButton) {
        return follow(Robolectric.buildActivity(Nivel01_Lista_Actividades.class).setup().get(), listButton);
    }

    /**
     * Goes through the steps in the chosen language. First time: Next stays off until every answer
     * (and picture) is in. Reopened: the answers are back and Next is on at once.
     */
    private static void steps(Activity sheet, int next, int progress, String table, int[][] steps, String percents,
                              boolean reopened) throws InterruptedException {
        // The text row of the language in preferences. step[1] is the column whose text the step's
        // label must show.
        Cursor texts = TestSupport.db(sheet).rawQuery("SELECT * FROM " + table + " where ididioma=?",
                new String[]{new Preferencias(sheet).getIDIOMA()});
        texts.moveToFirst();
        String[] percent = percents.split(" ");
        for (int s = 0; s < steps.length; s++) {
            int[] step = steps[s];
            assertEquals(texts.getString(step[1]), text(sheet, step[0]));
            assertEquals(percent[s], text(sheet, progress));
            // Each answer is "r" + array index + step index. For example, FICHA1 step 2's field at
            // index 4 gets "r42", so an answer shown in the wrong field does not match.
            for (int a = 4; a < step.length; a++) {
                if (reopened) {
                    assertEquals("r" + a + s, text(sheet, step[a]));
                } else {
                    // Checked before each field is typed, so Next must stay disabled until the
                    // last field of the step is filled.
                    assertFalse(sheet.findViewById(next).isEnabled());
                    ((EditText) sheet.findViewById(step[a])).setText("r" + a + s);
                }
            }
            // Reopened picture steps must load their saved image. On the first pass the picture is
            // picked last, and Next must still be off before it.
            if (step[2] != 0 && reopened) {
                ImageView picture = sheet.findViewById(step[3]);
                TestSupport.waitForImage(picture);
                assertNotNull(picture.getDrawable());
            } else if (step[2] != 0) {
                assertFalse(sheet.findViewById(next).isEnabled());
                click(sheet, step[2]);
                TestSupport.pickImage(sheet);
            }
            // Every step needs Next enabled once its answers and picture are in, on both passes.
            assertTrue(sheet.findViewById(next).isEnabled());
            click(sheet, next);
        }
        texts.close();
    }

    /**
     * Column n of the student's row in iv_alumno_fichas_estado holds worksheet n's flag.
     */
    private int flag(int n) {
        Cursor c = TestSupport.db(RuntimeEnvironment.getApplication())
                .rawQuery("SELECT * FROM iv_alumno_fichas_estado where id_alumno=?", new String[]{id});
        c.moveToFirst();
        int value = c.getInt(n);
        c.close();
        return value;
    }

    private static int background(Activity a, int button) {
        return shadowOf(a.findViewById(button).getBackground()).getCreatedFromResId();
    }

    @Test
    public void worksheetOneRunsToItsEndAndComesBackAnsweredInTheOtherLanguage() throws InterruptedException {
        Activity sheet = sheet(R.id.btnActividad01);
        steps(sheet, R.id.btnSiguienteFicha01, R.id.tv_ProgresoFicha01, "ficha_01_ivciclo", FICHA1, PROGRESO1, false);
        assertEquals("¡Muy bien! Terminaste esta ficha. Sigue con la próxima.", text(sheet, R.id.tvFicha01Complet));
        assertEquals("100%", text(sheet, R.id.tv_ProgresoFicha01));
        assertEquals(View.GONE, sheet.findViewById(R.id.btnSiguienteFicha01).getVisibility());
        // Column 1 is worksheet 1's flag, set once the end page is reached.
        assertEquals(1, flag(1));
        Activity list = follow(sheet, R.id.btnInicioNivel01);
        assertEquals("Saberes de mi comunidad", text(list, R.id.tv_NomNives_ListaActi));
        // Done worksheets show animate_btnnull on the list, and others keep animate_button.
        assertEquals(R.drawable.animate_btnnull, background(list, R.id.btnActividad01));
        assertEquals(R.drawable.animate_button, background(list, R.id.btnActividad02));

        // The reopened pass runs in the other language, so the same answers must show beside texts
        // from the other row.
        new Preferencias(list).putIDIOMA("2");
        sheet = follow(list, R.id.btnActividad01);
        steps(sheet, R.id.btnSiguienteFicha01, R.id.tv_ProgresoFicha01, "ficha_01_ivciclo", FICHA1, PROGRESO1, true);
        assertEquals("Well done! You finished this worksheet. Go on to the next one.", text(sheet, R.id.tvFicha01Complet));
    }

    @Test
    public void worksheetTwoRunsToItsEndComesBackAnsweredAndThePlanetAndMapCountIt() throws InterruptedException {
        // The language is set before the worksheet opens, so the first pass already uses it.
        new Preferencias(RuntimeEnvironment.getApplication()).putIDIOMA("2");
        Activity sheet = sheet(R.id.btnActividad02);
        steps(sheet, R.id.btnSiguienteFicha02, R.id.tv_ProgresoFicha02, "ficha02_ivciclo", FICHA2, PROGRESO2, false);
        assertEquals("Congratulations! You finished level 1 and won a star.", text(sheet, R.id.tvRegaloNivel01));
        assertEquals("100%", text(sheet, R.id.tv_ProgresoFicha02));
        assertEquals(1, flag(2));
        // Only worksheet 2 was done, so worksheet 1's flag stays 0.
        assertEquals(0, flag(1));
        Activity list = follow(sheet, R.id.btnInicioNivel01Ficha2);
        assertEquals(R.drawable.animate_button, background(list, R.id.btnActividad01));
        assertEquals(R.drawable.animate_btnnull, background(list, R.id.btnActividad02));
        Activity map = Robolectric.buildActivity(Niveles.class).setup().get();
        assertEquals("3%", text(map, R.id.tv_ProgresoGeneral)); // 1 of 32
        // One done level 1 worksheet gives planet 1 a rating of 1.
        assertEquals(1, ((RatingBar) map.findViewById(R.id.ratingBar)).getRating(), 0);

        sheet = follow(list, R.id.btnActividad02);
        steps(sheet, R.id.btnSiguienteFicha02, R.id.tv_ProgresoFicha02, "ficha02_ivciclo", FICHA2, PROGRESO2, true);
    }

    @Test
    public void nextNeedsThePictureAndTheTextAndPreviousKeepsTheAnswers() throws InterruptedException {
        Activity sheet = sheet(R.id.btnActividad01);
        // Only the first two rows are walked, leaving the picture step shown with nothing
        // answered.
        steps(sheet, R.id.btnSiguienteFicha01, R.id.tv_ProgresoFicha01, "ficha_01_ivciclo", Arrays.copyOf(FICHA1, 2),
                PROGRESO1, false);
        View next = sheet.findViewById(R.id.btnSiguienteFicha01);
        // The picture is picked first. Next must stay off until the text answer is also in.
        click(sheet, R.id.btnCambiarFotoFicha01);
        TestSupport.pickImage(sheet);
        assertFalse(next.isEnabled());
        assertEquals(R.drawable.siguiente_disabled, background(sheet, R.id.btnSiguienteFicha01));
        EditText answer = sheet.findViewById(R.id.tvFicha01_RespText2);
        answer.setText("Manta");
        assertTrue(next.isEnabled());
        assertEquals(R.drawable.animate_btnsiguiente, background(sheet, R.id.btnSiguienteFicha01));
        // Clearing the answer turns Next off again even though the picture is kept.
        answer.setText("");
        assertFalse(next.isEnabled());

        click(sheet, R.id.btnAnteriorFicha01);
        // Back on step 1, the third answer field holds "r61": array index 6 and step 1, as steps
        // typed it.
        assertEquals("r61", text(sheet, R.id.tvFicha01_RespText13));
        assertTrue(next.isEnabled());
    }
}
