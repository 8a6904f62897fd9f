package com.evvavo.minedu.IV_Nivel05;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.R;

/**
 * Activity list for level IV_Nivel05; it only inflates its layout.
 */
public class IV_Nivel05_ListaActividades extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_v__nivel05__lista_actividades);
    }
}
