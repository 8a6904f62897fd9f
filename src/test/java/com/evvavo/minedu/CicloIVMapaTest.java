/*
 * Checks the cycle IV level map and the screens it leads to. These cover planet labels, star
 * ratings and overall progress computed from the pupil's worksheet status flags, each planet's
 * button, each level's activity list, and the music and Home button of the level 2 worksheets.
 * Every test runs as a pupil signed in for cycle IV. setUp keeps that pupil's id so flags can
 * write status values straight into the pupil's row before a screen is built. Screens are built
 * fresh for each case, and their next started activity is read from the activity's own shadow.
 */
package com.evvavo.minedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvavo.minedu.IV_Nivel02.IV_Nivel02_Actividad01;
import com.evvavo.minedu.IV_Nivel02.IV_Nivel02_Actividad02;
import com.evvavo.minedu.IV_Nivel02.IV_Nivel02_Actividad03;
import com.evvavo.minedu.IV_Nivel02.IV_Nivel02_Actividad04;
import com.evvavo.minedu.IV_Nivel02.IV_Nivel02_Actividad05;
import com.evvavo.minedu.IV_Nivel02.IV_Nivel02_Actividad06;
import com.evvavo.minedu.IV_Nivel02.IV_Nivel02_ListaActividades;
import com.evvavo.minedu.IV_Nivel03.IV_Nivel03_ListaActividades;
import com.evvavo.minedu.IV_Nivel04.IV_Nivel04_ListaActividades;
import com.evvavo.minedu.IV_Nivel05.IV_Nivel05_ListaActividades;
import com.evvavo.minedu.Nivel01.Nivel01_Lista_Actividades;
import com.evvavo.minedu.Nivel01.Nivel01_intro;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class CicloIVMapaTest {

    private String id;

    @Before
    public void setUp() {
        TestSupport.registerSounds();
        id = TestSupport.signIn(RuntimeEnvironment.getApplication(), "IV", "2");
    }

    private void flags(String set) {
        // The caller's text goes into the SET clause as written, while the pupil id is bound as a
        // parameter; flags must run before the screen that reads them is built.
        TestSupport.db(RuntimeEnvironment.getApplication())
                .execSQL("update iv_alumno_fichas_estado set " + set + " where id_alumno=?", new Object[]{id});
    }

    private static void click(Activity a, int button) {
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int view) {
        return ((TextView) a.findViewById(view)).getText().toString();
    }

    private static String started(Activity a) {
        // Reads only this activity's queue and returns null when nothing was started, so a
        // comparison fails with a clear message.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mapShowsEachPlanetWithStarsAndProgressFromFlags() {
        flags("niv01_ficha01_estado=1, niv02_ficha01_estado=1, niv02_ficha02_estado=1, niv02_ficha03_estado=1,"
                + " niv02_ficha04_estado=1, niv02_ficha05_estado=1, niv02_ficha06_estado=1,"
                + " niv03_ficha01_estado=1, niv03_ficha07_estado=1, niv03_ficha02_estado=2");
        Niveles map = Robolectric.buildActivity(Niveles.class).setup().get();

        // 700 / 32 = 21.875, shown truncated as 21; the level 3 flags set above do not count
        // toward this figure.
        assertEquals("21%", text(map, R.id.tv_ProgresoGeneral)); // 7 flags of levels 1-2, of 32
        // Each row holds the number label, the topic label, the rating bar (or 0 when the planet
        // has no bar to check) and the expected stars.
        int[][] planets = {{R.id.tv_NumPlaneta1, R.id.tv_NomTemaPlanet1, R.id.ratingBar, 1},
                {R.id.tv_NumPlaneta2, R.id.tv_Planeta_NomNivel2, R.id.IV_Niv02_ratingBar, 6},
                {R.id.tv_NumPlaneta3, R.id.tv_NomTemaPlanet3, R.id.IV_Niv03_ratingBar, 2},
                {R.id.tv_NumPlaneta4, R.id.tv_NomTemaPlanet4, 0, 0},
                {R.id.tv_NumPlaneta5, R.id.tv_NomTemaPlanet5, 0, 0}};
        String[] names = {"Knowledge of my community", "Our territory", "Life in the community", "Our health",
                "We care for the future"};
        // Each planet's labels are checked on the page that Next has just brought up, and Next is
        // pressed once more after the fifth planet.
        for (int i = 0; i < 5; i++) {
            assertEquals("Planet " + (i + 1), text(map, planets[i][0]));
            assertEquals(names[i], text(map, planets[i][1]));
            if (planets[i][2] != 0) {
                assertEquals(planets[i][3], ((RatingBar) map.findViewById(planets[i][2])).getRating(), 0);
            }
            click(map, R.id.btnSiguienteNivel);
        }
        assertEquals("Planet 5", text(map, R.id.tv_NumPlaneta5)); // Next stops at the last planet
        click(map, R.id.btnAnteriorNivel);
        assertEquals("Planet 4", text(map, R.id.tv_NumPlaneta4));
    }

    @Test
    public void eachPlanetOpensItsLevel() {
        int[] buttons = {R.id.btnPlaneta01, R.id.btnPlaneta02, R.id.btn_IVPlaneta03, R.id.btn_IVPlaneta04,
                R.id.btn_IVPlaneta05};
        Class<?>[] levels = {Nivel01_intro.class, IV_Nivel02_ListaActividades.class, IV_Nivel03_ListaActividades.class,
                IV_Nivel04_ListaActividades.class, IV_Nivel05_ListaActividades.class};
        for (int i = 0; i < 5; i++) {
            // A new map for each planet, moved on i times with Next so that planet's button is the
            // one on screen.
            Niveles map = Robolectric.buildActivity(Niveles.class).setup().get();
            for (int n = 0; n < i; n++) {
                click(map, R.id.btnSiguienteNivel);
            }
            click(map, buttons[i]);
            assertEquals(levels[i].getName(), started(map));
            // The map finishes itself when a level opens.
            assertTrue(map.isFinishing());
        }
    }

    @Test
    public void levelOneIntroSpeaksItsTextAndOpensTheList() {
        // The intro shows English text but speaks the Spanish sentence once the engine reports
        // success.
        Nivel01_intro intro = Robolectric.buildActivity(Nivel01_intro.class).setup().get();
        assertEquals("Level 1: learn about the weavings and traps used in your community.",
                text(intro, R.id.tvIntroNivel01));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Nivel 1: conoce los tejidos y las trampas que usan en tu comunidad.", tts.getLastSpokenText());
        click(intro, R.id.btnIniciarNivel01);
        assertEquals(Nivel01_Lista_Actividades.class.getName(), started(intro));
    }

    @Test
    public void eachListOpensEachActivityAndHomeReturns() {
        Object[][] lists = {
                {Nivel01_Lista_Actividades.class, R.id.btnListaNivel1Atras, R.id.btnActividad01, R.id.btnActividad02},
                {IV_Nivel02_ListaActividades.class, R.id.btnIV_Niv02_Atras, R.id.btnIV_Niv02_act01, R.id.btnIV_Niv02_act02,
                        R.id.btnIV_Niv02_act03, R.id.btnIV_Niv02_act04, R.id.btnIV_Niv02_act05, R.id.btnIV_Niv02_act06},
                {IV_Nivel03_ListaActividades.class, R.id.btnIV_Niv03_Atras, R.id.btnIV_Niv03_act01, R.id.btnIV_Niv03_act02,
                        R.id.btnIV_Niv03_act03, R.id.btnIV_Niv03_act04, R.id.btnIV_Niv03_act05, R.id.btnIV_Niv03_act06,
                        R.id.btnIV_Niv03_act07},
                {IV_Nivel04_ListaActividades.class, R.id.btnIV_Niv04_Atras, R.id.btnIV_Niv04_act01, R.id.btnIV_Niv04_act02,
                        R.id.btnIV_Niv04_act03, R.id.btnIV_Niv04_act04, R.id.btnIV_Niv04_act05, R.id.btnIV_Niv04_act06,
                        R.id.btnIV_Niv04_act07},
                {IV_Nivel05_ListaActividades.class, R.id.btnIV_Niv05_Atras, R.id.btnIV_Niv05_act01, R.id.btnIV_Niv05_act02,
                        R.id.btnIV_Niv05_act03, R.id.btnIV_Niv05_act04}};
        String[] packages = {"Nivel01.Nivel01_Actividad", "IV_Nivel02.IV_Nivel02_Actividad", "IV_Nivel03.IV_Nivel03_Actividad",
                "IV_Nivel04.IV_Nivel04_Actividad", "IV_Nivel05.IV_Nivel05_Actividad"};
        for (int l = 0; l < lists.length; l++) {
            // Index 1 of each row is the back button and the rest are activity buttons in order,
            // so b = 3 in the level 2 row expects IV_Nivel02.IV_Nivel02_Actividad02.
            for (int b = 1; b < lists[l].length; b++) {
                @SuppressWarnings("unchecked")
                Activity list = Robolectric.buildActivity((Class<Activity>) lists[l][0]).setup().get();
                click(list, (Integer) lists[l][b]);
                String expected = b == 1 ? Niveles.class.getName()
                        : "com.evvavo.minedu." + packages[l] + String.format("%02d", b - 1);
                assertEquals(expected, started(list));
            }
        }
    }

    @Test
    public void levelTwoListShowsDoneWorksheetsFromFlags() {
        flags("niv02_ficha02_estado=1, niv02_ficha06_estado=1");
        IV_Nivel02_ListaActividades list = Robolectric.buildActivity(IV_Nivel02_ListaActividades.class).setup().get();
        assertEquals("Our territory", text(list, R.id.tv_IV_NomNiv02));
        int[] buttons = {R.id.btnIV_Niv02_act01, R.id.btnIV_Niv02_act02, R.id.btnIV_Niv02_act03, R.id.btnIV_Niv02_act04,
                R.id.btnIV_Niv02_act05, R.id.btnIV_Niv02_act06};
        for (int i = 0; i < 6; i++) {
            // Worksheets 2 and 6 (indexes 1 and 5), the ones flagged 1, use the animate_btnnull
            // background; the others keep animate_button.
            int drawable = i == 1 || i == 5 ? R.drawable.animate_btnnull : R.drawable.animate_button;
            assertEquals(drawable, shadowOf(list.findViewById(buttons[i]).getBackground()).getCreatedFromResId());
        }
    }

    /** The music, held to the real player's state rules, plays again after a pause; Home then leaves cleanly. */
    @Test
    public void levelTwoWorksheetsMusicResumesAndHomeReturnsToTheList() {
        Object[][] hosts = {{IV_Nivel02_Actividad01.class, R.id.btnInicio_IV_Niv02Fic01},
                {IV_Nivel02_Actividad02.class, R.id.btnInicio_IV_Niv02Fic02},
                {IV_Nivel02_Actividad03.class, R.id.btnInicio_IV_Niv02Fic03},
                {IV_Nivel02_Actividad04.class, R.id.btnInicio_IV_Niv02Fic04},
                {IV_Nivel02_Actividad05.class, R.id.btnInicio_IV_Niv02Fic05},
                {IV_Nivel02_Actividad06.class, R.id.btnInicio_IV_Niv02Fic06}};
        for (Object[] hostAndHome : hosts) {
            MediaPlayer[] music = new MediaPlayer[1];
            // The listener stores the latest player created, which is the one the current host
            // builds during setup; it is set again on each pass, so no earlier host's player is
            // checked.
            ShadowMediaPlayer.setCreateListener((player, shadow) -> music[0] = player);
            @SuppressWarnings("unchecked")
            ActivityController<Activity> host = Robolectric.buildActivity((Class<Activity>) hostAndHome[0]).setup();
            // Switched only after setup, so the host's own start is unaffected; from this point a
            // call made in a wrong state is handled as the real player would handle it.
            shadowOf(music[0]).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            // Pause followed by resume is the path that must restart the music.
            host.pause().resume();
            assertTrue(music[0].isPlaying());
            click(host.get(), (Integer) hostAndHome[1]);
            // The remaining lifecycle still runs after Home, and the host must get through pause,
            // stop and destroy without failing.
            host.pause().stop().destroy();
            assertEquals(IV_Nivel02_ListaActividades.class.getName(), started(host.get()));
        }
    }
}
