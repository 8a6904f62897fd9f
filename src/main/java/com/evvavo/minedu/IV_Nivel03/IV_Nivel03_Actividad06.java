/*
 * Shows another level-3 activity screen by inflating its own layout in onCreate, with no further
 * setup, data or click handling done here.
 */
package com.evvavo.minedu.IV_Nivel03;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvavo.minedu.R;

public class IV_Nivel03_Actividad06 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_v__nivel03__actividad06);
    }
}
