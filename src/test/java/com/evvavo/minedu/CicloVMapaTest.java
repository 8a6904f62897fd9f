/*
 * Robolectric tests for the cycle V level map, its level 1 intro and the level 1 and 2 activity
 * lists. setUp signs in a cycle V student before each test. A test may also mark worksheets done
 * by writing to the student's row in the database. Each test launches screens, clicks views looked
 * up by resource name and reads the next started intent from the activity's shadow to see which
 * screen a click opens. Robolectric does not run that screen, so a test builds it itself, from the
 * intent or from a new empty Intent, to go on checking.
 */
package com.evvavo.minedu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvavo.minedu.VCiclo_Nivel01.V_Nivel01_Lista_Actividades;
import com.evvavo.minedu.VCiclo_Nivel01.V_Nivel01_intro;
import com.evvavo.minedu.VCiclo_Nivel02.V_Nivel02_ListaActividades;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class CicloVMapaTest {

    private Context ctx;
    /**
     * Student id returned by signIn; the map test's UPDATE matches the flags row by it.
     */
    private String alumno;

    /**
     * Runs before each test, so every test starts with a signed-in cycle V student.
     */
    @Before
    public void setUp() {
        TestSupport.registerSounds();
        ctx = RuntimeEnvironment.getApplication();
        alumno = TestSupport.signIn(ctx, "V", "2");
    }

    /**
     * setup() takes the activity through create, start and resume. The Intent is empty, so the
     * screen gets no extras from a caller.
     */
    private static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent()).setup().get();
    }

    /**
     * The id is resolved by name at run time, so a misspelt name fails only when the test runs,
     * not at compile time.
     */
    private static View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    /**
     * Idling the main looper runs the work the click posted, so later assertions see its effects.
     */
    private static void click(Activity a, String id) {
        view(a, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Maps a started intent to its target class. ClassNotFoundException becomes an AssertionError,
     * so the test fails without declaring a checked exception.
     */
    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void mapShowsEachPlanetWithStarsProgressAndMovesBetweenThem() {
        // Marks seven worksheets done: worksheet 2 of level 1 and all six of level 2.
        TestSupport.db(ctx).execSQL("UPDATE v_alumno_fichas_estado SET niv01_ficha02_estado=1, niv02_ficha01_estado=1, niv02_ficha02_estado=1,"
                + " niv02_ficha03_estado=1, niv02_ficha04_estado=1, niv02_ficha05_estado=1, niv02_ficha06_estado=1 WHERE id_alumno=?", new Object[]{alumno});
        V_ciclo_niveles map = start(V_ciclo_niveles.class);
        // 7 × 100 / 32 = 21.875, and the map shows 21%.
        assertEquals("21%", text(map, "V_tv_ProgresoGeneral")); // 7 of 32
        // Each row holds the expected planet label, the theme title and the id of the view that
        // shows the title. Those ids follow no single pattern, so they are listed.
        String[][] planets = {{"Planet 1", "Knowledge of my community", "V_tv_NomTemaPlanet1"},
                {"Planet 2", "Our territory", "V_tv_Planeta_NomNivel2"}, {"Planet 3", "Life in the community", "V_tv_NomTemaPlanet3"},
                {"Planet 4", "Our health", "V_tv_Planeta_NomNivel4"}, {"Planet 5", "We care for the future", "V_tv_Planeta_NomNivel5"}};
        // The first pass of the loop reads planet 1's views, so the map must show planet 1 when
        // the loop starts.
        click(map, "V_btnAnteriorNivel");
        for (int i = 0; i < 5; i++) {
            assertEquals(planets[i][0], text(map, "V_tv_NumPlaneta" + (i + 1)));
            assertEquals(planets[i][1], text(map, planets[i][2]));
            click(map, "V_btnSiguienteNivel");
        }
        assertEquals("Planet 5", text(map, "V_tv_NumPlaneta5"));
        // Three Previous clicks from planet 5 lead to planet 2.
        click(map, "V_btnAnteriorNivel");
        click(map, "V_btnAnteriorNivel");
        click(map, "V_btnAnteriorNivel");
        RatingBar planet2 = (RatingBar) view(map, "V_ratingBarNIv02");
        // Planet 2 has six stars, and all six level 2 flags set above give a rating of 6.
        assertEquals(6, planet2.getNumStars());
        assertEquals(6f, planet2.getRating(), 0f);
        click(map, "V_btnAnteriorNivel");
        RatingBar planet1 = (RatingBar) view(map, "V_ratingBar");
        // Planet 1 has two stars, and only its worksheet 2 was set, so the rating is 1.
        assertEquals(2, planet1.getNumStars());
        assertEquals(1f, planet1.getRating(), 0f);
    }

    @Test
    public void planetOneOpensTheSpokenIntroThenItsListAndPlanetTwoItsList() {
        V_ciclo_niveles map = start(V_ciclo_niveles.class);
        click(map, "V_btnPlaneta01");
        // The intent is only recorded, so the intro is built separately below with an empty
        // intent.
        assertEquals(V_Nivel01_intro.class, classOf(shadowOf(map).getNextStartedActivity()));
        V_Nivel01_intro intro = start(V_Nivel01_intro.class);
        assertEquals("Level 1: learn about the weavings and traps used in your community.", text(intro, "V_tvIntroNivel01"));
        // The shadow does not fire the init callback by itself. Calling onInit with SUCCESS is
        // what makes the intro speak.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The spoken text is the Spanish line, even though the label above shows the English one.
        assertEquals("Nivel 1: conoce los tejidos y las trampas que usan en tu comunidad.", shadowOf(tts).getLastSpokenText());
        click(intro, "V_btnIniciarNivel01");
        assertEquals(V_Nivel01_Lista_Actividades.class, classOf(shadowOf(intro).getNextStartedActivity()));

        // A fresh map with no flags set; one Next moves it from planet 1 to planet 2.
        map = start(V_ciclo_niveles.class);
        click(map, "V_btnSiguienteNivel");
        click(map, "V_btnPlaneta02");
        assertEquals(V_Nivel02_ListaActividades.class, classOf(shadowOf(map).getNextStartedActivity()));
    }

    @Test
    public void eachListOpensEachActivityAndHomeReturns() {
        // Started with an empty intent, as the map test does.
        Activity list = start(V_Nivel01_Lista_Actividades.class);
        assertEquals("Knowledge of my community", text(list, "V_tv_NomNives_ListaActi"));
        click(list, "V_btnListaNivel1Atras");
        assertEquals(V_ciclo_niveles.class, classOf(shadowOf(list).getNextStartedActivity()));
        // Each level 1 activity has its own Home button id, indexed by activity number minus one.
        String[] homes = {"V_btnInicioNivel01", "V_btnInicioNivel02"};
        for (int i = 1; i <= 2; i++) {
            // A fresh list each pass, so the intent read below is the one this click started.
            list = start(V_Nivel01_Lista_Actividades.class);
            click(list, "V_btnActividad0" + i);
            Activity host = start(classOf(shadowOf(list).getNextStartedActivity()).asSubclass(Activity.class));
            // Comparing the simple name checks the target without referring to each activity
            // class.
            assertEquals("V_Nivel01_Actividad0" + i, host.getClass().getSimpleName());
            click(host, homes[i - 1]);
            assertEquals(V_Nivel01_Lista_Actividades.class, classOf(shadowOf(host).getNextStartedActivity()));
        }
        list = start(V_Nivel02_ListaActividades.class);
        assertEquals("Our territory", text(list, "tv_V_NomNiv02"));
        click(list, "btnV_Niv02_Atras");
        assertEquals(V_ciclo_niveles.class, classOf(shadowOf(list).getNextStartedActivity()));
        // Level 2 has six activities, and each one's Home id ends in its number.
        for (int i = 1; i <= 6; i++) {
            list = start(V_Nivel02_ListaActividades.class);
            click(list, "btnV_Niv02_act0" + i);
            Activity host = start(classOf(shadowOf(list).getNextStartedActivity()).asSubclass(Activity.class));
            assertEquals("V_Nivel02_Actividad0" + i, host.getClass().getSimpleName());
            click(host, "btnInicio_V_Niv02Fic0" + i);
            assertEquals(V_Nivel02_ListaActividades.class, classOf(shadowOf(host).getNextStartedActivity()));
        }
    }
}
