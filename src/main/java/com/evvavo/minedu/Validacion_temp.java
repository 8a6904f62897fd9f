package com.evvavo.minedu;

/**
 * Held by V_Nivel01_Actividad02 as objValid; nothing calls a member of it yet.
 */
public class Validacion_temp {
}
