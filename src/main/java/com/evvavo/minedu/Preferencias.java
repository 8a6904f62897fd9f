/*
 * Wraps the private "Settings" SharedPreferences file holding four strings: logged-in student id,
 * chosen character, cycle and language id. Each put writes synchronously with commit(), and each
 * get returns an empty string when the key was never written. Instances keep only a handle to that
 * file, so any number can be created and they all read the same values.
 */
package com.evvavo.minedu;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferencias {
    private SharedPreferences app_prefs;
    private Context context;

    /**
     * These four fields are the key names in the file, not stored values or defaults; changing one
     * leaves data saved under the old key unread.
     */
    private String USUARIO_ID = "usuario_id";
    private String PERSONAJE = "3";
    private String CICLO = "X";
    private String IDIOMA="1";


    public Preferencias(Context context)
    {
        app_prefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        this.context = context;
    }

    public void putUSUARIO_ID(String value){
        SharedPreferences.Editor editor = app_prefs.edit();
        editor.putString(USUARIO_ID, value);
        editor.commit();
    }

    public String getUSUARIO_ID(){
        return app_prefs.getString(USUARIO_ID,"");
    }

    //-----------------------------------------------
    //Datos preferenciales del personaje
    public void putPERSONAJE(String value){
        SharedPreferences.Editor editor = app_prefs.edit();
        editor.putString(PERSONAJE, value);
        editor.commit();
    }

    public String getPERSONAJE(){
        return app_prefs.getString(PERSONAJE,"");
    }

    //----------------------------------------------------
    //ciclo
    public void putCICLO(String value){
        SharedPreferences.Editor editor = app_prefs.edit();
        editor.putString(CICLO, value);
        editor.commit();
    }

    public String getCICLO(){
        return app_prefs.getString(CICLO,"");
    }

    //----------------------------------------------------
    //IDIOMA
    public void putIDIOMA(String value){
        SharedPreferences.Editor editor = app_prefs.edit();
        editor.putString(IDIOMA, value);
        editor.commit();
    }

    public String getIDIOMA(){
        return app_prefs.getString(IDIOMA,"");
    }


}
