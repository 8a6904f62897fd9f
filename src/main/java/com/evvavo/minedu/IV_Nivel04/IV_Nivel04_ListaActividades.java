package com.evvavo.minedu.IV_Nivel04;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.R;

/**
 * Unlike IV_Nivel03_ListaActividades, this screen only inflates its layout: no buttons are wired
 * and no text or progress is read.
 */
public class IV_Nivel04_ListaActividades extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_v__nivel04__lista_actividades);
    }

}
