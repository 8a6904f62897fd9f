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
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evvavo.minedu.VCiclo_Nivel01.V_Nivel01_Actividad02;
import com.evvavo.minedu.VCiclo_Nivel01.V_Nivel01_Lista_Actividades;
import com.evvavo.minedu.VCiclo_Nivel01.V_Nivel01_intro;
import com.evvavo.minedu.VCiclo_Nivel02.V_Nivel02_Actividad06;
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

    private static final String DONE = "Well done! You finished this worksheet. Go on to the next one.";
    private static final String DONE_ES = "¡Muy bien! Terminaste esta ficha. Sigue con la próxima.";
    private Context ctx;
    private String alumno;

    @Before
    public void setUp() {
        TestSupport.registerSounds();
        ctx = RuntimeEnvironment.getApplication();
        alumno = TestSupport.signIn(ctx, "V", "2");
    }

    private static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c, new Intent()).setup().get();
    }

    private static View view(Activity a, String id) {
        return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
    }

    private static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private static void click(Activity a, String id) {
        view(a, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void mapShowsEachPlanetWithStarsProgressAndMovesBetweenThem() {
        TestSupport.db(ctx).execSQL("UPDATE v_alumno_fichas_estado SET niv01_ficha02_estado=1, niv02_ficha01_estado=1, niv02_ficha06_estado=1 WHERE id_alumno=?", new Object[]{alumno});
        V_ciclo_niveles map = start(V_ciclo_niveles.class);
        assertEquals("9%", text(map, "V_tv_ProgresoGeneral")); // 3 of 32
        String[][] planets = {{"Planet 1", "Knowledge of my community", "V_tv_NomTemaPlanet1"},
                {"Planet 2", "Our territory", "V_tv_Planeta_NomNivel2"}, {"Planet 3", "Life in the community", "V_tv_NomTemaPlanet3"},
                {"Planet 4", "Our health", "V_tv_Planeta_NomNivel4"}, {"Planet 5", "We care for the future", "V_tv_Planeta_NomNivel5"}};
        click(map, "V_btnAnteriorNivel");
        for (int i = 0; i < 5; i++) {
            assertEquals(planets[i][0], text(map, "V_tv_NumPlaneta" + (i + 1)));
            assertEquals(planets[i][1], text(map, planets[i][2]));
            click(map, "V_btnSiguienteNivel");
        }
        assertEquals("Planet 5", text(map, "V_tv_NumPlaneta5"));
        click(map, "V_btnAnteriorNivel");
        click(map, "V_btnAnteriorNivel");
        click(map, "V_btnAnteriorNivel");
        assertEquals(2f, ((RatingBar) view(map, "V_ratingBarNIv02")).getRating(), 0f);
        click(map, "V_btnAnteriorNivel");
        assertEquals(1f, ((RatingBar) view(map, "V_ratingBar")).getRating(), 0f);
    }

    @Test
    public void planetOneOpensTheSpokenIntroThenItsListAndPlanetTwoItsList() {
        V_ciclo_niveles map = start(V_ciclo_niveles.class);
        click(map, "V_btnPlaneta01");
        assertEquals(V_Nivel01_intro.class, classOf(shadowOf(map).getNextStartedActivity()));
        V_Nivel01_intro intro = start(V_Nivel01_intro.class);
        assertEquals("Level 1: learn about the weavings and traps used in your community.", text(intro, "V_tvIntroNivel01"));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Nivel 1: conoce los tejidos y las trampas que usan en tu comunidad.", shadowOf(tts).getLastSpokenText());
        click(intro, "V_btnIniciarNivel01");
        assertEquals(V_Nivel01_Lista_Actividades.class, classOf(shadowOf(intro).getNextStartedActivity()));

        map = start(V_ciclo_niveles.class);
        click(map, "V_btnSiguienteNivel");
        click(map, "V_btnPlaneta02");
        assertEquals(V_Nivel02_ListaActividades.class, classOf(shadowOf(map).getNextStartedActivity()));
    }

    @Test
    public void eachListOpensEachActivityAndHomeReturns() {
        Activity list = start(V_Nivel01_Lista_Actividades.class);
        assertEquals("Knowledge of my community", text(list, "V_tv_NomNives_ListaActi"));
        click(list, "V_btnListaNivel1Atras");
        assertEquals(V_ciclo_niveles.class, classOf(shadowOf(list).getNextStartedActivity()));
        String[] homes = {"V_btnInicioNivel01", "V_btnInicioNivel02"};
        for (int i = 1; i <= 2; i++) {
            list = start(V_Nivel01_Lista_Actividades.class);
            click(list, "V_btnActividad0" + i);
            Activity host = start(classOf(shadowOf(list).getNextStartedActivity()).asSubclass(Activity.class));
            assertEquals("V_Nivel01_Actividad0" + i, host.getClass().getSimpleName());
            click(host, homes[i - 1]);
            assertEquals(V_Nivel01_Lista_Actividades.class, classOf(shadowOf(host).getNextStartedActivity()));
        }
        list = start(V_Nivel02_ListaActividades.class);
        assertEquals("Our territory", text(list, "tv_V_NomNiv02"));
        click(list, "btnV_Niv02_Atras");
        assertEquals(V_ciclo_niveles.class, classOf(shadowOf(list).getNextStartedActivity()));
        for (int i = 1; i <= 6; i++) {
            list = start(V_Nivel02_ListaActividades.class);
            click(list, "btnV_Niv02_act0" + i);
            Activity host = start(classOf(shadowOf(list).getNextStartedActivity()).asSubclass(Activity.class));
            assertEquals("V_Nivel02_Actividad0" + i, host.getClass().getSimpleName());
            click(host, "btnInicio_V_Niv02Fic0" + i);
            assertEquals(V_Nivel02_ListaActividades.class, classOf(shadowOf(host).getNextStartedActivity()));
        }
    }
    private String answer(String table, String column) {
        Cursor c = TestSupport.db(ctx).rawQuery("SELECT " + column + " FROM " + table + " WHERE id_alumno=?", new String[]{alumno});
        return c.moveToFirst() ? c.getString(0) : null;
    }

    private void type(Activity a, String id, String value) {
        ((EditText) view(a, id)).setText(value);
    }

    private static void clicks(Activity a, String id, int n) {
        for (int i = 0; i < n; i++) click(a, id);
    }

    @Test
    public void everyWorksheetStepOpensAndTheLastStepShowsFullProgressAndTheCompletionText() throws Exception {
        String[][] hosts = {{"VCiclo_Nivel01.V_Nivel01_Actividad01", "V_btnSiguienteFicha01", "V_tv_ProgresoFicha01", "V_tvFicha01Complet"},
                {"VCiclo_Nivel02.V_Nivel02_Actividad01", "btnSiguiente_V_Niv02Fic01", "V_tv_Prog_niv02_Ficha01", null},
                {"VCiclo_Nivel02.V_Nivel02_Actividad02", "btnSiguiente_V_Niv02Fic02", "V_tv_Prog_niv02_Ficha02", null},
                {"VCiclo_Nivel02.V_Nivel02_Actividad03", "btnSiguiente_V_Niv02Fic031", "V_tv_Prog_niv02_Ficha03", null},
                {"VCiclo_Nivel02.V_Nivel02_Actividad04", "btnSiguiente_V_Niv02Fic04", "V_tv_Prog_niv02_Ficha04", "V_tvNiv02Ficha04Complet"},
                {"VCiclo_Nivel02.V_Nivel02_Actividad05", "btnSiguiente_V_Niv02Fic05", "V_tv_Prog_niv02_Ficha05", "V_tvNiv02Ficha05Complet"},
                {"VCiclo_Nivel02.V_Nivel02_Actividad06", "btnSiguiente_V_Niv02Fic06", "V_tv_Prog_niv02_Ficha06", "V_tvNiv02Ficha06Complet"}};
        for (String[] h : hosts) {
            Activity host = start(Class.forName("com.evvavo.minedu." + h[0]).asSubclass(Activity.class));
            assertEquals("0%", text(host, h[2]));
            clicks(host, h[1], 12);
            assertEquals(h[0], "100%", text(host, h[2]));
            if (h[3] != null) {
                assertEquals(DONE, text(host, h[3]));
                assertEquals(DONE_ES, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
            }
        }
    }

    @Test
    public void lastQuestionOfLevelOneWorksheetTwoWaitsForTheCommentSavesItReloadsItAndSetsTheFlag() {
        SQLiteDatabase db = TestSupport.db(ctx);
        db.execSQL("DELETE FROM vciclo_niv01_ficha02_text");
        db.execSQL("INSERT INTO vciclo_niv01_ficha02_text (ididioma, p10_texto1) VALUES (2, 'What do you think of this worksheet?')");
        V_Nivel01_Actividad02 host = start(V_Nivel01_Actividad02.class);
        clicks(host, "V_btnSiguienteFicha02", 10);
        assertEquals("What do you think of this worksheet?", text(host, "V_tvFicha02_preg10Text1"));
        View next = view(host, "V_btnSiguienteFicha02");
        assertFalse(next.isEnabled());
        assertEquals(R.drawable.siguiente_disabled, shadowOf(next.getBackground()).getCreatedFromResId());
        type(host, "V_etFicha02_RespText10", "I liked it");
        assertTrue(next.isEnabled());
        assertEquals("0", answer("v_alumno_fichas_estado", "niv01_ficha02_estado"));
        click(host, "V_btnSiguienteFicha02");
        assertEquals("I liked it", answer("vciclo_niv01_ficha02_resp", "comen_ficha2V"));
        assertEquals("1", answer("v_alumno_fichas_estado", "niv01_ficha02_estado"));

        Activity list = start(V_Nivel01_Lista_Actividades.class);
        assertEquals(R.drawable.animate_btnnull, shadowOf(view(list, "V_btnActividad02").getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.animate_button, shadowOf(view(list, "V_btnActividad01").getBackground()).getCreatedFromResId());
        host = start(V_Nivel01_Actividad02.class);
        clicks(host, "V_btnSiguienteFicha02", 10);
        assertEquals("I liked it", text(host, "V_etFicha02_RespText10"));
        assertTrue(view(host, "V_btnSiguienteFicha02").isEnabled());
    }

    @Test
    public void worksheetSixQuestionsThreeToFiveWaitForTheirAnswersSaveAndReloadThem() throws InterruptedException {
        SQLiteDatabase db = TestSupport.db(ctx);
        db.execSQL("DELETE FROM vciclo_niv02_ficha06_seres_text");
        db.execSQL("INSERT INTO vciclo_niv02_ficha06_seres_text (ididioma, p03_texto1, p03_texto2, p04_texto1, p05_texto1) VALUES (2, 'T3a', 'T3b', 'T4', 'T5')");
        V_Nivel02_Actividad06 host = start(V_Nivel02_Actividad06.class);
        View next = view(host, "btnSiguiente_V_Niv02Fic06");
        clicks(host, "btnSiguiente_V_Niv02Fic06", 3);
        assertEquals("T3a", text(host, "V_Niv02tvFicha06_preg03_Text1"));
        assertEquals("T3b", text(host, "V_Niv02tvFicha06_preg03_Text2"));
        assertFalse(next.isEnabled());
        click(host, "V_btnCambiarFoto1Ficha06");
        TestSupport.pickImage(host);
        assertTrue(next.isEnabled());
        click(host, "btnSiguiente_V_Niv02Fic06");
        assertNotNull(answer("vciclo_niv02_ficha06_seres_resp", "img_relato_mayores_ficha06"));
        assertEquals("T4", text(host, "V_Niv02tvFicha06_preg04_Text1"));
        assertFalse(next.isEnabled());
        type(host, "V_etFicha06_RespText41", "They hide by day");
        assertTrue(next.isEnabled());
        click(host, "btnSiguiente_V_Niv02Fic06");
        assertEquals("T5", text(host, "V_Niv02tvFicha06_preg05_Text1"));
        assertFalse(next.isEnabled());
        type(host, "V_etFicha06_RespText51", "We must care for them");
        click(host, "btnAnterior_V_Niv02Fic06");
        assertEquals("We must care for them", answer("vciclo_niv02_ficha06_seres_resp", "opinion_mayores_ficha06"));
        assertEquals("They hide by day", text(host, "V_etFicha06_RespText41"));
        assertTrue(next.isEnabled());
        click(host, "btnAnterior_V_Niv02Fic06");
        TestSupport.waitForImage((ImageView) view(host, "V_ficha06_imagen1"));
        assertNotNull(((ImageView) view(host, "V_ficha06_imagen1")).getDrawable());
        assertTrue(next.isEnabled());
        click(host, "btnSiguiente_V_Niv02Fic06");
        click(host, "btnSiguiente_V_Niv02Fic06");
        assertEquals("We must care for them", text(host, "V_etFicha06_RespText51"));
    }
}
