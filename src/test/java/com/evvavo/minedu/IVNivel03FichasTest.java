/*
 * Robolectric tests for cycle IV level 3 worksheets 1 and 2. Each test signs in, starts the level
 * list and opens a worksheet by its list button, checking that button's background first. It then
 * presses Next through every question and types an answer into each one. runWorksheet checks the
 * end page, the done flag and the single saved answer row. It then goes Home and reopens the
 * worksheet to see the first answer come back. The flags helper reads one column of the student's
 * row.
 */
package com.evvavo.minedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvavo.minedu.IV_Nivel03.IV_Nivel03_Actividad01;
import com.evvavo.minedu.IV_Nivel03.IV_Nivel03_Actividad02;
import com.evvavo.minedu.IV_Nivel03.IV_Nivel03_ListaActividades;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IVNivel03FichasTest {

    /**
     * The application context is used for sign-in and database reads.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.registerSounds();
    }

    @Test
    public void worksheet1RunsFromTheListSavesAnswersAndSetsItsFlag() {
        // Arguments: id suffix, number of questions, list button, worksheet class, flag column and
        // the expected text of the last question.
        runWorksheet("01", 13, R.id.btnIV_Niv03_act01, IV_Nivel03_Actividad01.class, 9,
                "¿Qué es lo que más te gusta de la vida en tu comunidad?");
    }

    @Test
    public void worksheet2RunsFromTheListSavesAnswersAndSetsItsFlag() {
        runWorksheet("02", 12, R.id.btnIV_Niv03_act02, IV_Nivel03_Actividad02.class, 10,
                "¿Qué aprendiste sobre la vida en tu comunidad con esta ficha?");
    }

    /** Opens the worksheet from the level list, answers every question, leaves, comes back. */
    private void runWorksheet(String ficha, int preguntas, int listButton,
                              Class<? extends Activity> host, int flagColumn, String lastQuestion) {
        String id = TestSupport.signIn(ctx, "IV", "1");
        Activity lista = Robolectric.buildActivity(IV_Nivel03_ListaActividades.class).setup().get();
        // On the first visit the list button shows the not-done background, animate_button.
        Activity hoja = open(lista, listButton, host, R.drawable.animate_button);
        View next = view(hoja, "btnSiguiente_IV_NIV03Fic" + ficha);
        // Next is enabled on the opening page before any answer is given.
        assertTrue(next.isEnabled());
        answer(hoja, ficha, preguntas);
        assertEquals(lastQuestion, ((TextView) view(hoja, "IV_tvNiv03_fic" + ficha + "_pg" + preguntas + "_text1")).getText().toString());
        // Answering the last question does not set the flag. Pressing Next on it does.
        assertEquals(0, flag(id, flagColumn));
        click(next);
        assertEquals("¡Muy bien! Terminaste esta ficha. Sigue con la próxima.",
                ((TextView) view(hoja, "tvIV_Niv03_fic" + ficha + "_complet")).getText().toString());
        assertEquals(1, flag(id, flagColumn));
        // No WHERE clause, so the whole table must hold exactly one row after one run.
        Cursor filas = TestSupport.db(ctx).rawQuery("SELECT * FROM ivciclo_niv03_ficha_" + ficha + "_resp", null);
        assertEquals(1, filas.getCount());
        filas.close();

        click(view(hoja, "btnInicio_IV_NIV03Fic" + ficha));
        lista = Robolectric.buildActivity(IV_Nivel03_ListaActividades.class, shadowOf(hoja).getNextStartedActivity()).setup().get();
        // On the second visit the list shows the done background, animate_btnnull.
        hoja = open(lista, listButton, host, R.drawable.animate_btnnull);
        next = view(hoja, "btnSiguiente_IV_NIV03Fic" + ficha);
        // One Next moves from the opening page to question 1. Its saved answer is back and Next is
        // already enabled.
        click(next);
        assertEquals("respuesta 1", ((EditText) view(hoja, "etIV_Niv03_fic" + ficha + "_resp11")).getText().toString());
        assertTrue(next.isEnabled());
    }

    @Test
    public void anEmptiedLastAnswerDisablesNextAgainAndSetsNoFlag() {
        String id = TestSupport.signIn(ctx, "IV", "1");
        Activity lista = Robolectric.buildActivity(IV_Nivel03_ListaActividades.class).setup().get();
        Activity hoja = open(lista, R.id.btnIV_Niv03_act02, IV_Nivel03_Actividad02.class, R.drawable.animate_button);
        answer(hoja, "02", 12);
        ((EditText) view(hoja, "etIV_Niv03_fic02_resp121")).setText("");
        assertFalse(view(hoja, "btnSiguiente_IV_NIV03Fic02").isEnabled());
        click(view(hoja, "btnAnterior_IV_NIV03Fic02"));
        assertEquals(0, flag(id, 10));
    }

    /** Goes with Next through questions 1..n: Next is disabled on each until it is answered. */
    private static void answer(Activity hoja, String ficha, int n) {
        View next = view(hoja, "btnSiguiente_IV_NIV03Fic" + ficha);
        // The worksheet must be on the opening page. Each Next moves to question q, which opens
        // with Next disabled until its field is filled.
        for (int q = 1; q <= n; q++) {
            click(next);
            assertFalse(next.isEnabled());
            assertEquals(R.drawable.siguiente_disabled, shadowOf(next.getBackground()).getCreatedFromResId());
            ((EditText) view(hoja, "etIV_Niv03_fic" + ficha + "_resp" + q + "1")).setText("respuesta " + q);
            assertTrue(next.isEnabled());
        }
    }

    /** Checks the worksheet's button on the level list (done or not) and opens the worksheet. */
    private Activity open(Activity lista, int listButton, Class<? extends Activity> host, int fondo) {
        // fondo is the background resource the list button must show before it is clicked.
        assertEquals(fondo, shadowOf(lista.findViewById(listButton).getBackground()).getCreatedFromResId());
        lista.findViewById(listButton).performClick();
        return Robolectric.buildActivity(host, shadowOf(lista).getNextStartedActivity()).setup().get();
    }

    private int flag(String id, int column) {
        Cursor c = TestSupport.db(ctx).rawQuery("SELECT * FROM iv_alumno_fichas_estado where id_alumno=?", new String[]{id});
        c.moveToFirst();
        int value = c.getInt(column);
        c.close();
        return value;
    }

    /**
     * The return type is inferred from the caller. A misspelt name fails only at run time.
     */
    private static <T extends View> T view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private static void click(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
