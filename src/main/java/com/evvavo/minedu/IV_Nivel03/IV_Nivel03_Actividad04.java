/*
 * Activity that just sets its content view from its layout and defines no other behaviour in code.
 */
package com.evvavo.minedu.IV_Nivel03;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.R;

public class IV_Nivel03_Actividad04 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_v__nivel03__actividad04);
    }
}
