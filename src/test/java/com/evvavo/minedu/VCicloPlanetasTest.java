package com.evvavo.minedu;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.VCiclo.V_ciclo_planeta03;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VCicloPlanetasTest {

    @Test
    public void planetShowsLevelNumberAndNameInChosenLanguage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new Preferencias(activity).putIDIOMA("2");
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new V_ciclo_planeta03()).commitNow();

        assertEquals("Planet 3", ((TextView) activity.findViewById(R.id.V_tv_NumPlaneta3)).getText().toString());
        assertEquals("Life in the community", ((TextView) activity.findViewById(R.id.V_tv_NomTemaPlanet3)).getText().toString());
    }
}
