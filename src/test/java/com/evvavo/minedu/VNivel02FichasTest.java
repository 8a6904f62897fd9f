/*
 * Tests the six cycle-V level-2 worksheets as reached from the level map. Each test signs in a
 * cycle-V pupil, starts the map and opens the level-2 list from planet 2. It then opens a
 * worksheet, each time replaying the Intent the previous screen started into a new
 * ActivityController kept in controller. walk steps through the worksheet's fragments with Next;
 * it finds fields, photo buttons, images and texts by walking the current fragment's view tree,
 * and checks the texts against the database rows for the chosen language. ficha answers a
 * worksheet in Spanish, checks the list's flag buttons, then reopens the worksheet in English and
 * checks that everything comes back.
 */
package com.evvavo.minedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Cycle V, level 2: the six worksheets from the map, their steps, answers and flags. */
@RunWith(RobolectricTestRunner.class)
public class VNivel02FichasTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Controller of the activity started most recently. leave and the screen-turn test rely on it
     * pointing at the worksheet host.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() {
        TestSupport.registerSounds();
        // The id is not kept: respuesta reads the answer table without a pupil filter, relying on
        // this being the only pupil.
        TestSupport.signIn(ctx, "V", "1");
    }

    /**
     * Arguments are the worksheet number, the middle part of its table names, and the number of
     * steps walk must reach before the completion page. That count includes two opening steps
     * shown at 0%.
     */
    @Test public void ficha01() throws Exception { ficha(1, "ficha01_mapeo", 8); }
    @Test public void ficha02() throws Exception { ficha(2, "ficha02_espacio", 8); }
    @Test public void ficha03() throws Exception { ficha(3, "ficha03_ecosis", 9); }
    @Test public void ficha04() throws Exception { ficha(4, "ficha04_monte", 11); }
    @Test public void ficha05() throws Exception { ficha(5, "ficha05_animales", 9); }
    @Test public void ficha06() throws Exception { ficha(6, "ficha06_seres", 9); }

    /** Answers every step in Spanish; the list and the map show the flag; reopened in English, all comes back. */
    private void ficha(int n, String tabla, int pasos) throws Exception {
        // On the first pass the map must read 0% with no stars on planet 2.
        walk(open(lista(newMap(), 0, 0), n), n, tabla, pasos, true);
        Activity lista = leave(n);
        // Only the finished worksheet n shows animate_btnnull; the other five keep animate_button.
        for (int i = 1; i <= 6; i++) {
            assertEquals(i == n ? R.drawable.animate_btnnull : R.drawable.animate_button,
                    shadowOf(lista.findViewById(id("btnV_Niv02_act0" + i)).getBackground()).getCreatedFromResId());
        }
        // Atras starts the map again, and start(lista) picks it up. By then the map must read 3%
        // and show one star.
        lista.findViewById(R.id.btnV_Niv02_Atras).performClick();
        // The language is set before the map and list are rebuilt, so the reopened worksheet shows
        // English texts while its answers stay as typed.
        new Preferencias(ctx).putIDIOMA("2");
        walk(open(lista(start(lista), 3, 1), n), n, tabla, pasos, false);
    }

    @Test
    public void nextWaitsForEveryAnswerOfTheStep() {
        AppCompatActivity host = open(lista(newMap(), 0, 0), 2);
        Button next = host.findViewById(R.id.btnSiguiente_V_Niv02Fic02);
        // Leaves the cover for question 1, which needs two texts.
        click(next);
        EditText lugar = host.findViewById(R.id.V_etFicha02_RespText11), nombre = host.findViewById(R.id.V_etFicha02_RespText12);
        lugar.setText("Cocha");
        assertFalse(next.isEnabled());
        nombre.setText("Yarina");
        assertTrue(next.isEnabled());
        lugar.setText("");
        assertFalse(next.isEnabled());
        assertEquals(R.drawable.siguiente_disabled, shadowOf(next.getBackground()).getCreatedFromResId());
        lugar.setText("Cocha");
        click(next);
        // Question 2 needs only a picture; once it is picked, Next moves on.
        click(host.findViewById(R.id.btnVNiv02_fic02_pg02));
        TestSupport.pickImage(host);
        click(next);
        // Question 3 needs a text and a picture: the text alone holds Next, the picture completes
        // the step, and emptying the text holds it again.
        EditText descripcion = host.findViewById(R.id.et_V_Niv022_tFicha02_RespText31);
        descripcion.setText("Pescamos");
        assertFalse(next.isEnabled());
        click(host.findViewById(R.id.btnVNiv02_fic02_pg03));
        TestSupport.pickImage(host);
        assertTrue(next.isEnabled());
        descripcion.setText("");
        assertFalse(next.isEnabled());
        // Leaving halfway through does not mark worksheet 2 as done: the list keeps animate_button
        // for it.
        assertEquals(R.drawable.animate_button,
                shadowOf(leave(2).findViewById(R.id.btnV_Niv02_act02).getBackground()).getCreatedFromResId());
    }

    /** Turning the screen on a question builds the worksheet again, with no crash. */
    @Test
    public void aQuestionSurvivesTheScreenTurning() {
        open(lista(newMap(), 0, 0), 1);
        click(controller.get().findViewById(R.id.btnSiguiente_V_Niv02Fic01));
        // recreate destroys the host and rebuilds it from saved state, as turning the screen does;
        // the check only requires that the new instance has its Next button.
        controller.recreate();
        assertNotNull(controller.get().findViewById(R.id.btnSiguiente_V_Niv02Fic01));
    }

    /** Ficha 2 question 4 shown again without a new pick keeps its picture, not question 3's. */
    @Test
    public void aStepShownAgainKeepsItsOwnPicture() throws Exception {
        walk(open(lista(newMap(), 0, 0), 2), 2, "ficha02_espacio", 8, true);
        leave(2);
        // Keeps img2_descrip as stored by the completed first walk.
        String propia = respuesta("img2_descrip");
        // Puts a different value into img1_descrip in every row, so a step that took question 3's
        // picture would copy that value over.
        TestSupport.db(ctx).execSQL("update vciclo_niv02_ficha02_espacio_resp set img1_descrip='b3RyYQ=='");
        AppCompatActivity host = open(lista(newMap(), 3, 1), 2);
        // Six presses pass every step of the reopened worksheet without a new pick; img2_descrip
        // must be unchanged.
        for (int i = 0; i < 6; i++) {
            click(host.findViewById(R.id.btnSiguiente_V_Niv02Fic02));
        }
        assertEquals(propia, respuesta("img2_descrip"));
        // Makes sure the comparison means something, since the stored value differs from the one
        // written into img1_descrip.
        assertNotEquals("b3RyYQ==", propia);
    }

    private Activity newMap() {
        return Robolectric.buildActivity(V_ciclo_niveles.class).setup().get();
    }

    /** The map shows the overall progress; its planet 2 shows the stars and opens the list. */
    private Activity lista(Activity mapa, int progreso, int estrellas) {
        // The map's general progress must read progreso followed by "%" before V_btnSiguienteNivel
        // is pressed; planet 2's rating is read after the press.
        assertEquals(progreso + "%", ((TextView) mapa.findViewById(R.id.V_tv_ProgresoGeneral)).getText().toString());
        click(mapa.findViewById(R.id.V_btnSiguienteNivel));
        assertEquals(estrellas, (int) ((RatingBar) mapa.findViewById(R.id.V_ratingBarNIv02)).getRating());
        mapa.findViewById(R.id.V_btnPlaneta02).performClick();
        return start(mapa);
    }

    /**
     * The list button's id is built from n, so n = 2 resolves btnV_Niv02_act02.
     */
    private AppCompatActivity open(Activity lista, int n) {
        lista.findViewById(id("btnV_Niv02_act0" + n)).performClick();
        return start(lista);
    }

    /** Leaves the worksheet by Inicio, as the pupil does, and returns the list it opens. */
    private Activity leave(int n) {
        // Inicio starts the list. The host is then paused, stopped and destroyed, so the lifecycle
        // callbacks of leaving have run before the list is built and read.
        AppCompatActivity host = (AppCompatActivity) controller.get();
        host.findViewById(id("btnInicio_V_Niv02Fic0" + n)).performClick();
        controller.pause().stop().destroy();
        return start(host);
    }

    private AppCompatActivity start(Activity from) {
        // Class.forName can fail with a checked exception; it is rethrown as AssertionError so
        // callers need not declare it. controller is replaced each time.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return (AppCompatActivity) controller.get();
    }

    /**
     * Steps through a worksheet with Next: each step shows texts of the chosen language and the
     * progress the host computes; Next waits for the answers (new) or they come back (reopened).
     * The last step is the level's completion page, at 100% with Previous and Next gone.
     */
    private void walk(AppCompatActivity host, int n, String tabla, int pasos, boolean nuevo) throws Exception {
        // textos joins every column of the worksheet's text row and of the completion row for this
        // language, each followed by a newline. Any text a step shows must occur somewhere in it.
        String idioma = new Preferencias(ctx).getIDIOMA();
        String textos = fila("SELECT * FROM vciclo_niv02_" + tabla + "_text where ididioma=?", idioma)
                + fila("SELECT * FROM activity_texto_idioma where idactivity=4 and id_idioma=?", idioma);
        // Worksheet 3's Next button has an extra digit in its id; the others follow one pattern.
        Button next = host.findViewById(id(n == 3 ? "btnSiguiente_V_Niv02Fic031" : "btnSiguiente_V_Niv02Fic0" + n));
        TextView progreso = host.findViewById(id("V_tv_Prog_niv02_Ficha0" + n));
        for (int paso = 1; ; paso++) {
            Fragment f = actual(host);
            // Steps 1 and 2 show 0%, and later steps show (paso - 2) * 100 / (pasos - 2). With
            // pasos = 8, step 3 gives 100/6 = 16% and step 8 gives 100%.
            assertEquals((paso <= 2 ? 0 : (paso - 2) * 100 / (pasos - 2)) + "%", progreso.getText().toString());
            List<View> vistas = new ArrayList<>();
            views(f.getView(), vistas);
            // A step counts as a question when its fragment holds any Button or EditText.
            boolean pregunta = false;
            for (View v : vistas) {
                pregunta |= v instanceof Button || v instanceof EditText;
            }
            // On a new run a question holds Next until answered. Non-question steps, and every
            // step of a reopened run, start with Next enabled.
            assertEquals(!nuevo || !pregunta, next.isEnabled());
            for (View v : vistas) {
                if (v instanceof EditText) {
                    // Each field's answer is its own resource entry name, so a reopened run can
                    // check every field without keeping a list.
                    String respuesta = host.getResources().getResourceEntryName(v.getId());
                    if (nuevo) {
                        ((EditText) v).setText(respuesta);
                    } else {
                        assertEquals(respuesta, ((EditText) v).getText().toString());
                    }
                } else if (v instanceof Button && nuevo) {
                    click(v);
                    TestSupport.pickImage(host);
                } else if (v instanceof ImageView && pregunta && !nuevo) {
                    TestSupport.waitForImage((ImageView) v);
                    assertNotNull(((ImageView) v).getDrawable());
                } else if (v instanceof TextView && !(v instanceof Button)) {
                    String texto = ((TextView) v).getText().toString();
                    assertFalse(texto.isEmpty());
                    assertTrue(texto, textos.contains(texto));
                }
            }
            // Once answered, a visible Next must be enabled and carry its enabled background
            // before it is pressed.
            if (next.getVisibility() == View.VISIBLE) {
                assertTrue(next.isEnabled());
                assertEquals(R.drawable.animate_btnsiguiente, shadowOf(next.getBackground()).getCreatedFromResId());
                click(next);
            }
            // When the current fragment stays the same after Next, or Next is hidden, this is the
            // completion page. Its step number must equal pasos and Previous must be gone.
            if (actual(host) == f) {
                assertEquals(pasos, paso);
                // fila ends every column with a newline, so one is appended to the shown text.
                // Math.max sends worksheets 1 to 3 to worksheet 4's completion view: n = 2 reads
                // V_tvNiv02Ficha04Complet, while n = 6 reads V_tvNiv02Ficha06Complet.
                assertEquals(fila("SELECT texto FROM activity_texto_idioma where idactivity=4 and id_idioma=?", idioma),
                        ((TextView) host.findViewById(id("V_tvNiv02Ficha0" + Math.max(n, 4) + "Complet"))).getText() + "\n");
                assertEquals(View.GONE, host.findViewById(id("btnAnterior_V_Niv02Fic0" + n)).getVisibility());
                return;
            }
        }
    }

    /**
     * Reads the column from the first row of worksheet 2's answer table, with no pupil filter.
     */
    private String respuesta(String columna) {
        Cursor c = TestSupport.db(ctx).rawQuery("SELECT " + columna + " FROM vciclo_niv02_ficha02_espacio_resp", null);
        c.moveToFirst();
        String valor = c.getString(0);
        c.close();
        return valor;
    }

    /**
     * Joins every column of the first matching row, each followed by a newline; sql must have
     * exactly one placeholder, which gets the language id.
     */
    private String fila(String sql, String idioma) {
        Cursor c = TestSupport.db(ctx).rawQuery(sql, new String[]{idioma});
        StringBuilder s = new StringBuilder();
        c.moveToFirst();
        for (int i = 0; i < c.getColumnCount(); i++) {
            s.append(c.getString(i)).append('\n');
        }
        c.close();
        return s.toString();
    }

    /**
     * The last fragment the manager lists is taken to be the step on screen.
     */
    private static Fragment actual(AppCompatActivity host) {
        List<Fragment> fragments = host.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /**
     * Depth-first and parent before children, so walk visits a step's views in layout order.
     */
    private static void views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Looks ids up by name at run time, so ids built from worksheet numbers can be used; an
     * unknown name gives 0, for which findViewById finds nothing.
     */
    private int id(String name) {
        return ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
    }

    /**
     * Idling the main looper runs whatever the click posted before the next check.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
