/*
 * Sets a level 5 activity layout in onCreate; this screen keeps no fields and handles no input of
 * its own.
 */
package com.evvavo.minedu.IV_Nivel05;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.R;

public class IV_Nivel05_Actividad04 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_v__nivel05__actividad04);
    }
}
