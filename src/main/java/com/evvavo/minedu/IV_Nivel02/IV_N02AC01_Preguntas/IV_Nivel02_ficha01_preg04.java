/*
 * Shows one page of a worksheet: five labels whose text comes from a table keyed by language, and
 * nine free-text answer boxes filled from a table keyed by student. When the view is built, the
 * activity's Next button is disabled first. A watcher on each box then enables it only while all
 * nine boxes hold text. Labels and saved answers are loaded last, so loading the answers runs the
 * watchers. On pause the nine answers are written back over the student's existing row, and each
 * database step opens and closes its own connection.
 */
package com.evvavo.minedu.IV_Nivel02.IV_N02AC01_Preguntas;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evvavo.minedu.Database.ListSQLiteHelper;
import com.evvavo.minedu.Preferencias;
import com.evvavo.minedu.R;

/**
 * The hosting activity's layout must contain the Next button id looked up in onCreateView, because
 * the lookup goes through getActivity() and the button is then used without a null check.
 */
public class IV_Nivel02_ficha01_preg04 extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate, so both sides depend on these
     * same constants.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied out of the arguments in onCreate; both stay null when the fragment is created without
     * arguments.
     */
    private String mParam1;
    private String mParam2;

    // Botón que hace que me pueda moverme hacia el siguiente
    Button btnSiguientePregunta;

    /**
     * The framework recreates fragments through this no-argument constructor, so any input has to
     * travel through setArguments as newInstance does, not through constructor parameters.
     */
    public IV_Nivel02_ficha01_preg04() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the argument Bundle so they survive re-creation of the fragment; they
     * are read back into fields in onCreate, not here.
     */
    public static IV_Nivel02_ficha01_preg04 newInstance(String param1, String param2) {
        IV_Nivel02_ficha01_preg04 fragment = new IV_Nivel02_ficha01_preg04();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    // EditText de preguntas
    EditText etIV_Niv02_fic01_resp41, etIV_Niv02_fic01_resp42, etIV_Niv02_fic01_resp43;
    /**
     * Boxes 41 to 43, 44 to 46 and 47 to 49 map to the three lugar, van and senales column
     * triplets written by name in GuardarRespuestas, and to columns 5 through 13 read by position
     * in CargarRespuestasAnt.
     */
    EditText etIV_Niv02_fic01_resp44, etIV_Niv02_fic01_resp45, etIV_Niv02_fic01_resp46;
    EditText etIV_Niv02_fic01_resp47, etIV_Niv02_fic01_resp48, etIV_Niv02_fic01_resp49;


    // Los TextView
    TextView IV_tvNiv02_fic01_pg4_text1, IV_tvNiv02_fic01_pg4_text2, IV_tvNiv02_fic01_pg4_text3,
    IV_tvNiv02_fic01_pg4_text4, IV_tvNiv02_fic01_pg4_text5;

    /**
     * Keeps the Next button's enabled state and its look in step: false disables it and shows the
     * disabled drawable, true enables it and restores the animated drawable. The background is
     * replaced on every call, even when the state does not change, which happens after each edit
     * in any box.
     */
    private void HabilitarBotones(boolean tipo) {
        btnSiguientePregunta.setEnabled(tipo);

        if (tipo == false) {
            btnSiguientePregunta.setBackgroundResource(R.drawable.siguiente_disabled);
        } else {
            btnSiguientePregunta.setBackgroundResource(R.drawable.animate_btnsiguiente);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the constructor directly instead
        // of newInstance; then both fields keep their null default.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds the page in a fixed order: disable the button, bind views, set keyboard options,
     * attach watchers, then load labels and answers. The watchers must be attached before the
     * answers load, so that filling the boxes recomputes the button state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_i_v__nivel02_ficha01_preg04, container, false);
        // Botón siguiente de la actividad, deshabilitado hasta completar las respuestas
        btnSiguientePregunta = (Button) getActivity().findViewById(R.id.btnSiguiente_IV_Niv02Fic01);
        // The button belongs to the activity layout, not to this fragment's view, so it is looked
        // up through getActivity() here, before the watchers are attached, so the button is
        // already assigned when the watchers first call HabilitarBotones. It starts disabled until
        // all nine answers are non-empty.
        HabilitarBotones(false);


        // Los TextView
        IV_tvNiv02_fic01_pg4_text1 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic01_pg4_text1);
        // These must be assigned before CargarTextoIdioma runs at the end of this method, because
        // it calls setText on each of them without null checks.
        IV_tvNiv02_fic01_pg4_text2 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic01_pg4_text2);
        IV_tvNiv02_fic01_pg4_text3 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic01_pg4_text3);
        IV_tvNiv02_fic01_pg4_text4 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic01_pg4_text4);
        IV_tvNiv02_fic01_pg4_text5 = (TextView) vista.findViewById(R.id.IV_tvNiv02_fic01_pg4_text5);

        // Los EditText de preguntas
        etIV_Niv02_fic01_resp41 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic01_resp41);
        // Every id must exist in this fragment's layout; findViewById on vista returns null
        // otherwise, and the next blocks call methods on all nine boxes.
        etIV_Niv02_fic01_resp42 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic01_resp42);
        etIV_Niv02_fic01_resp43 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic01_resp43);
        etIV_Niv02_fic01_resp44 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic01_resp44);
        etIV_Niv02_fic01_resp45 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic01_resp45);
        etIV_Niv02_fic01_resp46 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic01_resp46);
        etIV_Niv02_fic01_resp47 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic01_resp47);
        etIV_Niv02_fic01_resp48 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic01_resp48);
        etIV_Niv02_fic01_resp49 = (EditText) vista.findViewById(R.id.etIV_Niv02_fic01_resp49);

        // Para el ime
        etIV_Niv02_fic01_resp41.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Asks the keyboard to offer a Done action on every box rather than letting it choose an
        // action on its own.
        etIV_Niv02_fic01_resp42.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic01_resp43.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic01_resp44.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic01_resp45.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic01_resp46.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic01_resp47.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic01_resp48.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIV_Niv02_fic01_resp49.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Entrada de texto simple
        etIV_Niv02_fic01_resp41.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // setRawInputType sets plain text as the type reported to the keyboard without changing
        // how the box transforms its displayed text; no multi-line flag is added.
        etIV_Niv02_fic01_resp42.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etIV_Niv02_fic01_resp43.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etIV_Niv02_fic01_resp44.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etIV_Niv02_fic01_resp45.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etIV_Niv02_fic01_resp46.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etIV_Niv02_fic01_resp47.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etIV_Niv02_fic01_resp48.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etIV_Niv02_fic01_resp49.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // ----------------------------------------------------
        // En caso de existir cmabios, cambiar aquí la cantidad de caracteres
        etIV_Niv02_fic01_resp41.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each term turns a box into 1 if it holds at least one character and 0 otherwise,
                // and the int & of all nine is 1 only when every term is 1. Example: with box 45
                // empty, 1&1&1&1&0&1&1&1&1 = 0, so the else branch disables the button. Unlike &&,
                // & evaluates every term, so all nine lengths are read on each change. Whitespace
                // counts as text: a box holding one space passes.
                if (( (etIV_Niv02_fic01_resp41.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp42.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp43.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp44.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp45.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp46.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp47.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp48.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp49.getText().length() > 0 ? 1 : 0)
                ) != 0) {
                    // Reached right after the last empty box gets its first character; clearing
                    // any box later takes the else branch and disables the button again.
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }

            }
        });
        // Same completion check as the first watcher. Each of the nine boxes carries its own
        // identical copy and each copy reads all nine boxes, not just its own, so a change to the
        // rule must be made in all nine.
        etIV_Niv02_fic01_resp42.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (( (etIV_Niv02_fic01_resp41.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp42.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp43.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp44.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp45.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp46.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp47.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp48.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp49.getText().length() > 0 ? 1 : 0)
                ) != 0) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }

            }
        });
        etIV_Niv02_fic01_resp43.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (( (etIV_Niv02_fic01_resp41.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp42.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp43.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp44.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp45.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp46.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp47.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp48.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp49.getText().length() > 0 ? 1 : 0)
                ) != 0) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }

            }
        });
        etIV_Niv02_fic01_resp44.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (( (etIV_Niv02_fic01_resp41.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp42.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp43.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp44.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp45.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp46.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp47.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp48.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp49.getText().length() > 0 ? 1 : 0)
                ) != 0) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }

            }
        });
        etIV_Niv02_fic01_resp45.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (( (etIV_Niv02_fic01_resp41.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp42.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp43.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp44.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp45.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp46.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp47.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp48.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp49.getText().length() > 0 ? 1 : 0)
                ) != 0) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }

            }
        });
        etIV_Niv02_fic01_resp46.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (( (etIV_Niv02_fic01_resp41.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp42.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp43.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp44.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp45.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp46.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp47.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp48.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp49.getText().length() > 0 ? 1 : 0)
                ) != 0) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }

            }
        });
        etIV_Niv02_fic01_resp47.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (( (etIV_Niv02_fic01_resp41.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp42.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp43.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp44.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp45.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp46.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp47.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp48.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp49.getText().length() > 0 ? 1 : 0)
                ) != 0) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }

            }
        });
        etIV_Niv02_fic01_resp48.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (( (etIV_Niv02_fic01_resp41.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp42.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp43.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp44.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp45.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp46.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp47.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp48.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp49.getText().length() > 0 ? 1 : 0)
                ) != 0) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }

            }
        });
        // Last watcher attached. During CargarRespuestasAnt the setText on box 49 is the final
        // one, so the check it triggers sets the button state that remains after loading.
        etIV_Niv02_fic01_resp49.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (( (etIV_Niv02_fic01_resp41.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp42.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp43.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp44.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp45.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp46.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp47.getText().length() > 0 ? 1 : 0) &
                        (etIV_Niv02_fic01_resp48.getText().length() > 0 ? 1 : 0 ) &
                        (etIV_Niv02_fic01_resp49.getText().length() > 0 ? 1 : 0)
                ) != 0) {
                    HabilitarBotones(true);
                } else {
                    HabilitarBotones(false);
                }

            }
        });

        // Labels load first, then saved answers. Because every watcher is already attached, each
        // setText in CargarRespuestasAnt reruns the completion check, and the check after box 49
        // is filled decides the final state. If the student has no saved row, no setText runs and
        // the button keeps the disabled state set at the top of this method.
        CargarTextoIdioma();

        // Cargar respuestas anteriores
        CargarRespuestasAnt();

        return vista;
    }

    /**
     * Fills the five labels from the first row of ivciclo_niv02_ficha_01_mapeo whose ididioma
     * matches the stored language preference. Columns are read by position from SELECT *, so
     * indexes 8 to 12 depend on the table's column order; adding or reordering columns shifts
     * which text lands on which label. If no row matches, the labels keep whatever the layout gave
     * them.
     */
    private void CargarTextoIdioma() {
        // getActivity() must be non-null here; this runs from onCreateView, while the fragment is
        // attached.
        Preferencias objetoPreferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper objetoListSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        // Every method in this class opens the database named administracion at version 1 through
        // the same helper, even for read-only queries such as this one.
        SQLiteDatabase BD = objetoListSQLiteHelper.getWritableDatabase();

        // The language id is passed as a bound parameter after being turned into a string with
        // String.valueOf.
        Cursor fCursor = BD.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo where ididioma=?",
                new String[]{String.valueOf(objetoPreferencias.getIDIOMA())});
        // moveToFirst returns false on an empty result, which skips all five setText calls; only
        // the first row is used even if several rows share the language id.
        if (fCursor.moveToFirst()) {
            IV_tvNiv02_fic01_pg4_text1.setText(fCursor.getString(8));
            IV_tvNiv02_fic01_pg4_text2.setText(fCursor.getString(9));
            IV_tvNiv02_fic01_pg4_text3.setText(fCursor.getString(10));
            IV_tvNiv02_fic01_pg4_text4.setText(fCursor.getString(11));
            IV_tvNiv02_fic01_pg4_text5.setText(fCursor.getString(12));

        }

        // The cursor is closed before the database, so no connection is held between calls.
        fCursor.close();
        BD.close();

    }


    /**
     * Loads the student's earlier answers from the first row of ivciclo_niv02_ficha_01_mapeo_resp
     * whose id_alumno matches the stored user id. Columns 5 through 13 go to boxes 41 through 49
     * in order. They are read by position, so they must line up with the lugar, van and senales
     * columns that GuardarRespuestas writes by name, or a saved answer comes back in a different
     * box.
     */
    private void CargarRespuestasAnt() {
        Preferencias objetoPreferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper objetoListSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase BD = objetoListSQLiteHelper.getWritableDatabase();
        String ID_Alumno = objetoPreferencias.getUSUARIO_ID();

        // String.valueOf on a null String resolves to the Object overload and yields the text
        // "null", so a missing user id is queried as that literal text.
        Cursor fCursor = BD.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo_resp where id_alumno=?",
                new String[]{String.valueOf(ID_Alumno)});
        if (fCursor.moveToFirst()) {
            // Each setText here fires the watcher of that box, which rereads all nine boxes, so
            // the button state is recomputed nine times during one load.
            etIV_Niv02_fic01_resp41.setText(fCursor.getString(5));
            etIV_Niv02_fic01_resp42.setText(fCursor.getString(6));
            etIV_Niv02_fic01_resp43.setText(fCursor.getString(7));
            etIV_Niv02_fic01_resp44.setText(fCursor.getString(8));
            etIV_Niv02_fic01_resp45.setText(fCursor.getString(9));
            etIV_Niv02_fic01_resp46.setText(fCursor.getString(10));
            etIV_Niv02_fic01_resp47.setText(fCursor.getString(11));
            etIV_Niv02_fic01_resp48.setText(fCursor.getString(12));
            etIV_Niv02_fic01_resp49.setText(fCursor.getString(13));


        }

        // Closed before onCreateView returns, so later reads and writes reopen the database
        // themselves.
        fCursor.close();
        BD.close();
    }

    /**
     * Writes the nine current box texts over the student's row. It first finds the row by
     * id_alumno, then updates by id_mapeo using column 0 of that row as the key, so only the first
     * matching row changes. When the student has no row, the if is skipped and no insert is made,
     * so answers typed then are not stored.
     */
    private void GuardarRespuestas() {
        Preferencias objetoPreferencias = new Preferencias(getActivity().getBaseContext());
        ListSQLiteHelper objetoListSQLiteHelper = new ListSQLiteHelper(getActivity(), "administracion", null, 1);
        SQLiteDatabase BD = objetoListSQLiteHelper.getWritableDatabase();
        String ID_Alumno = objetoPreferencias.getUSUARIO_ID();

        ContentValues fila = new ContentValues();

        Cursor fCursor = BD.rawQuery("SELECT * FROM  ivciclo_niv02_ficha_01_mapeo_resp where id_alumno=?",
                new String[]{String.valueOf(ID_Alumno)});
        if (fCursor.moveToFirst()) {
            // Bound values in order: boxes 41 to 49 fill lugar, van and senales for mapeo 1, 2 and
            // 3, and the tenth value is the row key. Example: box 44 becomes lugar_mapeo2 and box
            // 49 becomes senales_mapeo3. Texts are written as they stand, empty strings included.
            BD.execSQL("update ivciclo_niv02_ficha_01_mapeo_resp set lugar_mapeo1=?," +
                    "van_mapeo1=?," +
                    "senales_mapeo1=?," +
                    "lugar_mapeo2=?," +
                    "van_mapeo2=?," +
                    "senales_mapeo2=?," +
                    "lugar_mapeo3=?," +
                    "van_mapeo3=?," +
                    "senales_mapeo3=? " +
                    "where id_mapeo=?",
                    new Object[]{etIV_Niv02_fic01_resp41.getText().toString(),
                            etIV_Niv02_fic01_resp42.getText().toString(),
                            etIV_Niv02_fic01_resp43.getText().toString(),
                            etIV_Niv02_fic01_resp44.getText().toString(),
                            etIV_Niv02_fic01_resp45.getText().toString(),
                            etIV_Niv02_fic01_resp46.getText().toString(),
                            etIV_Niv02_fic01_resp47.getText().toString(),
                            etIV_Niv02_fic01_resp48.getText().toString(),
                            etIV_Niv02_fic01_resp49.getText().toString(),
                            fCursor.getString(0)});
        }
        // The update reads column 0 from this cursor, so closing it must stay after the update.
        fCursor.close();

        // Closed on every pause, so each save opens and releases its own connection.
        BD.close();
    }


    /**
     * Saves on every pause, not only when Next is pressed, so leaving the page or the app keeps
     * partial answers in an existing row even while the button is still disabled. The answer boxes
     * are still bound at this point because onPause comes before the fragment's view is destroyed.
     */
    @Override
    public void onPause() {
        super.onPause();
        GuardarRespuestas();

    }

    public interface OnFragmentInteractionListener {
    }

}
