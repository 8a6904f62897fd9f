/*
 * Drives the app's entry screens end to end under Robolectric: language choice, the four-step
 * registration, log-in, character choice and the welcome screen. Each test starts activities
 * through the helpers, clicks views and drains the main looper. It then checks toasts, the next
 * started activity, saved preferences and the rows written to the app's database. Each successor
 * screen is started by hand from the intent that next returns, so a test follows the flow one
 * screen at a time. Shared setup registers sounds and builds a fresh Preferencias on the
 * application context before every test.
 */
package com.evvavo.minedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArranqueTest {

    /**
     * Registration is expected to store this value for the password sol123, and a stored pupil
     * must hold it for sol123 to log in.
     */
    private static final String MD5_SOL123 = "d0b8291c599616ebebd69629aa5fc077";
    private Context ctx;
    private Preferencias prefs;

    @Before
    public void setUp() {
        TestSupport.registerSounds();
        ctx = RuntimeEnvironment.getApplication();
        prefs = new Preferencias(ctx);
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        // setup runs create, start and resume, so the returned screen is ready to take clicks.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread, such as a toast or a started
        // activity, before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pick(Activity a, int list, int row) {
        ListView l = a.findViewById(list);
        // The row view comes fresh from the adapter's getView, so a row can be picked even if the
        // ListView has not laid it out; the row number serves as both position and id.
        l.performItemClick(l.getAdapter().getView(row, null, l), row, row);
    }

    private Intent next(Class<?> expected) {
        // Reads the application-wide queue, so it sees an activity started by any screen; when
        // nothing was started, the assertion compares the expected name with null and fails.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), i == null ? null : i.getComponent().getClassName());
        return i;
    }

    private static int drawn(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstStartAsksTheLanguageThenLaterStartsGoStraightToLogIn() throws Exception {
        Intent i = Arranque.launch();
        assertEquals(SeleccionaIdioma.class.getName(), i.getComponent().getClassName());
        SeleccionaIdioma idioma = start(SeleccionaIdioma.class, i);
        ListView list = idioma.findViewById(R.id.lvIdioma);
        assertEquals(2, list.getChildCount());
        assertEquals("Castellano", ((TextView) list.getChildAt(0).findViewById(R.id.tvIdioma)).getText().toString());
        assertEquals("English", ((TextView) list.getChildAt(1).findViewById(R.id.tvIdioma)).getText().toString());
        click(idioma, R.id.btnSeleccionarIdio);
        assertEquals("Selecciona un idioma para continuar", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(idioma).getNextStartedActivity());
        // Picking the second row, English, is what stores the language value 2.
        pick(idioma, R.id.lvIdioma, 1);
        click(idioma, R.id.btnSeleccionarIdio);
        assertEquals("2", prefs.getIDIOMA());
        next(MainActivity.class);

        // Because the choice is now saved, a second launch skips the language screen.
        assertEquals(MainActivity.class.getName(), Arranque.launch().getComponent().getClassName());
    }

    @Test
    public void registrationRefusesMissingDataThenStoresThePupil() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.btnRegistro);
        Registro_pt1 pt1 = start(Registro_pt1.class, next(Registro_pt1.class));
        int[] fields = {R.id.etApPaternoReg1, R.id.etApMaternoReg1, R.id.etNombresReg1, R.id.etDniReg1, R.id.etDniReg1};
        String[] values = {"Quispe", "Mamani", "Rosa", "1234567", "12345678"};
        String[] toasts = {"Falta registrar tu apellido paterno", "Falta registrar tu apellido materno",
                "Falta registrar tu Nombre", "Falta registrar tu DNI", "DNI no válido", "Selecciona un sexo"};
        // Each pass clicks, expects the next refusal and then fills one more field. The DNI first
        // gets the 7-digit 1234567, which is refused as invalid, and then 12345678, leaving the
        // sex choice as the last missing item.
        for (int f = 0; f < toasts.length; f++) {
            click(pt1, R.id.btnSiguienteReg1);
            assertEquals(toasts[f], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(pt1).getNextStartedActivity());
            // The sixth refusal has no field to fill; the radio button below chooses the sex.
            if (f < fields.length) {
                type(pt1, fields[f], values[f]);
            }
        }
        click(pt1, R.id.rbFemenino);
        click(pt1, R.id.btnSiguienteReg1);

        Registro_pt2 pt2 = start(Registro_pt2.class, next(Registro_pt2.class));
        ((Spinner) pt2.findViewById(R.id.spnRegion)).setSelection(1); // Loreto, Maynas, Iquitos
        shadowOf(Looper.getMainLooper()).idle();
        click(pt2, R.id.btnSiguienteReg2);
        Intent i = next(Registro_pt3.class);
        // The district chosen on this screen reaches the next one as the DistritoID extra.
        assertEquals("160101", i.getStringExtra("DistritoID"));

        Registro_pt3 pt3 = start(Registro_pt3.class, i);
        pick(pt3, R.id.lvListaInstituciones, 1);
        assertEquals("IE 60002 Padre Cocha / UGEL Maynas", text(pt3, R.id.etBuscarInst));
        click(pt3, R.id.rtQuintoCiclo);
        click(pt3, R.id.btnSeguienteReg3);

        Registro_pt3_1 pt31 = start(Registro_pt3_1.class, next(Registro_pt3_1.class));
        type(pt31, R.id.etBuscarLengua, "kich");
        click(pt31, R.id.btnBuscarLengu);
        assertEquals(1, ((ListView) pt31.findViewById(R.id.lvLenguasOrig)).getAdapter().getCount());
        pick(pt31, R.id.lvLenguasOrig, 0);
        click(pt31, R.id.btnSiguienteReg31);

        Registro_pt4 pt4 = start(Registro_pt4.class, next(Registro_pt4.class));
        type(pt4, R.id.etpassword1, "sol123");
        type(pt4, R.id.etpassword2, "sol124");
        click(pt4, R.id.btnTerminarReg);
        assertEquals("Las contraseñas no coinciden", ShadowToast.getTextOfLatestToast());
        // Mismatched passwords stop at the toast, and no confirmation dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        type(pt4, R.id.etpassword2, "sol123");
        click(pt4, R.id.btnTerminarReg);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnAceptArReg).performClick();
        next(MainActivity.class);

        Cursor c = TestSupport.db(ctx).rawQuery("SELECT * FROM alumno", null);
        assertTrue(c.moveToFirst());
        StringBuilder row = new StringBuilder();
        // Column 0 is skipped, and column 7 is checked only for null, so the test does not fix the
        // value stored there.
        for (int col = 1; col < c.getColumnCount(); col++) {
            row.append(col == 7 ? c.isNull(col) : c.getString(col)).append('|');
        }
        assertEquals("Quispe|Mamani|Rosa|12345678|F|" + MD5_SOL123 + "|false|160101|60002|V|10|", row.toString());
        // Exactly one row shows that the earlier refused attempts added nothing to the table.
        assertEquals(1, c.getCount());
    }

    @Test
    public void logInRefusesWrongDataThenOpensTheCharacterFirstAndTheWelcomeAfter() {
        ContentValues alumno = new ContentValues();
        alumno.put("num_dni", "12345678");
        alumno.put("password_alum", MD5_SOL123);
        alumno.put("ciclo_alum", "IV");
        String id = String.valueOf(TestSupport.db(ctx).insert("alumno", null, alumno));
        // A wrong DNI and a wrong password get the same toast, so the message does not reveal
        // which part was wrong.
        String[][] wrong = {{"87654321", "sol123"}, {"12345678", "luna"}};
        for (String[] w : wrong) {
            MainActivity main = start(MainActivity.class, new Intent());
            type(main, R.id.etUsuarioDNI, w[0]);
            type(main, R.id.etPaswordUsu, w[1]);
            click(main, R.id.btnIngresar);
            assertEquals("No existe un usuario con dicho código", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        Class<?>[] opens = {Selecion_personaje.class, Bienvenido.class};
        // The first successful log-in goes to character choice; choosing a character there sends
        // the second log-in straight to the welcome screen.
        for (Class<?> screen : opens) {
            MainActivity main = start(MainActivity.class, new Intent());
            type(main, R.id.etUsuarioDNI, "12345678");
            type(main, R.id.etPaswordUsu, "sol123");
            click(main, R.id.btnIngresar);
            Intent i = next(screen);
            assertEquals(id, prefs.getUSUARIO_ID());
            assertEquals("IV", prefs.getCICLO());
            Cursor flags = TestSupport.db(ctx).rawQuery("SELECT * FROM iv_alumno_fichas_estado WHERE id_alumno=?", new String[]{id});
            // There is still one status row per pupil after both log-ins, so logging in again does
            // not add another.
            assertEquals(1, flags.getCount());
            if (screen == Selecion_personaje.class) {
                click(start(Selecion_personaje.class, i), R.id.btnPersonajeMujer);
                next(Bienvenido.class);
            }
        }
    }

    @Test
    public void eachCharacterIsSavedAndShownOnBothLevelMaps() {
        TestSupport.signIn(ctx, "IV", "1");
        // Each entry holds the button, the value saved as PERSONAJE and the profile drawable both
        // maps must show: the man gives 1 and perfil2, the woman 0 and perfil1.
        int[][] choices = {{R.id.btnPersonajeVaron, 1, R.drawable.perfil2}, {R.id.btnPersonajeMujer, 0, R.drawable.perfil1}};
        for (int[] choice : choices) {
            click(start(Selecion_personaje.class, new Intent()), choice[0]);
            assertEquals(String.valueOf(choice[1]), prefs.getPERSONAJE());
            next(Bienvenido.class);
            assertEquals(choice[2], drawn(start(Niveles.class, new Intent()), R.id.imgPerfil));
            assertEquals(choice[2], drawn(start(V_ciclo_niveles.class, new Intent()), R.id.V_imgPerfil));
        }
    }

    @Test
    public void welcomeShowsAndSpeaksItsTextThenOpensTheMapOfTheCycle() {
        TestSupport.signIn(ctx, "IV", "2");
        Bienvenido welcome = start(Bienvenido.class, new Intent());
        assertEquals("Welcome! Together we will learn the knowledge of our community.", text(welcome, R.id.lblMensajeBienv));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertNull(tts.getLastSpokenText());
        // Nothing is spoken until the speech engine reports success, which the test fires by hand;
        // the spoken text is Spanish even though the label shows English.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("¡Bienvenido! Aprenderemos juntos los saberes de nuestra comunidad.", tts.getLastSpokenText());
        assertEquals("es", tts.getCurrentLanguage().getLanguage());
        click(welcome, R.id.btnIniciarJuego);
        next(Niveles.class);
        // After the saved cycle changes to V, the same button opens the cycle V map instead.
        prefs.putCICLO("V");
        click(start(Bienvenido.class, new Intent()), R.id.btnIniciarJuego);
        next(V_ciclo_niveles.class);
    }
}
