/*
 * Builds the level 5 menu: onCreate inflates the layout, finds five buttons and registers this
 * activity as their one shared listener. onClick then maps the id of the clicked view to a target
 * class, either one of four activity screens or the Niveles screen. Each branch creates a fresh
 * Intent and starts it before finishing, so the menu is not left underneath the screen it opens.
 */
package com.evvavo.minedu.IV_Nivel05;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.Niveles;
import com.evvavo.minedu.R;

/**
 * Level 5 activity menu with four activity buttons and a back button, as in
 * IV_Nivel03_ListaActividades; every handled click leaves this screen for its target. No text or
 * progress is read.
 */
public class IV_Nivel05_ListaActividades extends AppCompatActivity implements View.OnClickListener {

    Button btnIV_Niv05_Atras, btnIV_Niv05_act01, btnIV_Niv05_act02, btnIV_Niv05_act03, btnIV_Niv05_act04;
    /**
     * Holds only the intent of the latest click; every branch of onClick overwrites it, and
     * nothing else reads it.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_v__nivel05__lista_actividades);

        // Each id must exist in this layout; if one is missing, findViewById returns null and the
        // matching setOnClickListener call below throws.
        btnIV_Niv05_Atras = (Button) findViewById(R.id.btnIV_Niv05_Atras);
        btnIV_Niv05_act01 = (Button) findViewById(R.id.btnIV_Niv05_act01);
        btnIV_Niv05_act02 = (Button) findViewById(R.id.btnIV_Niv05_act02);
        btnIV_Niv05_act03 = (Button) findViewById(R.id.btnIV_Niv05_act03);
        btnIV_Niv05_act04 = (Button) findViewById(R.id.btnIV_Niv05_act04);

        // One listener serves all five buttons, so onClick must tell them apart by view id.
        btnIV_Niv05_Atras.setOnClickListener(this);
        btnIV_Niv05_act01.setOnClickListener(this);
        btnIV_Niv05_act02.setOnClickListener(this);
        btnIV_Niv05_act03.setOnClickListener(this);
        btnIV_Niv05_act04.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view whose id matches none of the cases falls through the switch and nothing happens.
        switch (v.getId()) {
            case R.id.btnIV_Niv05_Atras:
                intent = new Intent(this, Niveles.class);
                startActivity(intent);
                // Starting the target before finishing keeps the transition in one step; after
                // finish this menu is gone, and the back button from the target does not return
                // here.
                finish();
                break;

            case R.id.btnIV_Niv05_act01:
                intent = new Intent(this, IV_Nivel05_Actividad01.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btnIV_Niv05_act02:
                intent = new Intent(this, IV_Nivel05_Actividad02.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btnIV_Niv05_act03:
                intent = new Intent(this, IV_Nivel05_Actividad03.class);
                startActivity(intent);
                finish();
                break;

            case R.id.btnIV_Niv05_act04:
                intent = new Intent(this, IV_Nivel05_Actividad04.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
