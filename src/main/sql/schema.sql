CREATE TABLE idioma_app (
    id_idioma   INTEGER PRIMARY KEY,
    nom_idioma  TEXT
);

CREATE TABLE alumno (
    id_alumno     INTEGER PRIMARY KEY AUTOINCREMENT,
    apepat_alum   TEXT,
    apemat_alum   TEXT,
    nombre_alum   TEXT,
    num_dni       TEXT,
    genero_alum   TEXT,
    password_alum TEXT,
    fech_registr  TEXT,
    id_distri     TEXT,
    id_ie         TEXT,
    ciclo_alum    TEXT,
    id_lengori    TEXT
);

CREATE TABLE iv_alumno_fichas_estado (
    id_alumno            INTEGER PRIMARY KEY,
    niv01_ficha01_estado INTEGER DEFAULT 0,
    niv01_ficha02_estado INTEGER DEFAULT 0,
    niv02_ficha01_estado INTEGER DEFAULT 0,
    niv02_ficha02_estado INTEGER DEFAULT 0,
    niv02_ficha03_estado INTEGER DEFAULT 0,
    niv02_ficha04_estado INTEGER DEFAULT 0,
    niv02_ficha05_estado INTEGER DEFAULT 0,
    niv02_ficha06_estado INTEGER DEFAULT 0,
    niv03_ficha01_estado INTEGER DEFAULT 0,
    niv03_ficha02_estado INTEGER DEFAULT 0,
    niv03_ficha03_estado INTEGER DEFAULT 0,
    niv03_ficha04_estado INTEGER DEFAULT 0,
    niv03_ficha05_estado INTEGER DEFAULT 0,
    niv03_ficha06_estado INTEGER DEFAULT 0,
    niv03_ficha07_estado INTEGER DEFAULT 0
);

CREATE TABLE v_alumno_fichas_estado (
    id_alumno            INTEGER PRIMARY KEY,
    niv01_ficha01_estado INTEGER DEFAULT 0,
    niv01_ficha02_estado INTEGER DEFAULT 0,
    niv02_ficha01_estado INTEGER DEFAULT 0,
    niv02_ficha02_estado INTEGER DEFAULT 0,
    niv02_ficha03_estado INTEGER DEFAULT 0,
    niv02_ficha04_estado INTEGER DEFAULT 0,
    niv02_ficha05_estado INTEGER DEFAULT 0,
    niv02_ficha06_estado INTEGER DEFAULT 0
);

CREATE TABLE activity_texto_idioma (
    idactivity        INTEGER,
    id_idioma         INTEGER,
    texto             TEXT,
    texto_castellano  TEXT
);

CREATE TABLE niveles_text_idioma (
    id_nivel_texto  INTEGER PRIMARY KEY,
    num_planeta     TEXT,
    nom_nivel       TEXT,
    num_nivel       INTEGER,
    id_idioma       INTEGER
);

CREATE TABLE v_niveles_text_idioma (
    id_nivel_texto  INTEGER PRIMARY KEY,
    num_planeta     TEXT,
    nom_nivel       TEXT,
    num_nivel       INTEGER,
    id_idioma       INTEGER
);

CREATE TABLE departamento (
    id_depa   TEXT PRIMARY KEY,
    nom_depa  TEXT
);

CREATE TABLE provincia (
    cod_prov  TEXT PRIMARY KEY,
    nom_prov  TEXT,
    id_depa   TEXT
);

CREATE TABLE distrito (
    id_distri   TEXT PRIMARY KEY,
    nom_distri  TEXT,
    cod_prov    TEXT
);

CREATE TABLE comunidad (
    id_comunidad  TEXT PRIMARY KEY,
    nom_comunidad TEXT,
    id_distri     TEXT
);

CREATE TABLE drel (
    id_drel   TEXT PRIMARY KEY,
    nom_drel  TEXT
);

CREATE TABLE ugel (
    id_ugel   TEXT PRIMARY KEY,
    nom_ugel  TEXT,
    id_drel   TEXT
);

CREATE TABLE inst_educativa (
    id_ie     TEXT PRIMARY KEY,
    nom_ie    TEXT,
    id_ugel   TEXT,
    id_distri TEXT
);

CREATE TABLE lengua_originaria (
    id_lengori  TEXT PRIMARY KEY,
    nom_lengori TEXT
);

CREATE TABLE ficha_01_ivciclo (
    id_ficha01   INTEGER PRIMARY KEY,
    ididioma     INTEGER,
    titulo       TEXT,
    intro        TEXT,
    p01_titulo   TEXT,
    p01_texto    TEXT,
    p01_texto1   TEXT,
    p01_texto2   TEXT,
    p01_texto3   TEXT,
    p02_titulo   TEXT,
    p02_texto    TEXT,
    p02_texto1   TEXT,
    p02_texto2   TEXT,
    p03_texto    TEXT,
    p04_texto    TEXT,
    p04_texto1   TEXT,
    p04_texto2   TEXT,
    p05_texto    TEXT,
    p05_texto1   TEXT,
    p05_texto2   TEXT,
    p05_texto3   TEXT,
    p06_texto    TEXT,
    p06_texto1   TEXT,
    p06_texto2   TEXT,
    p07_texto    TEXT,
    p07_texto1   TEXT
);

CREATE TABLE ficha_01_ivciclo_resp (
    id_teji_fibras       INTEGER PRIMARY KEY AUTOINCREMENT,
    id_alumno            INTEGER,
    obje_tejido          TEXT,
    sexo_tejedor         TEXT,
    uso_dan              TEXT,
    img_obje             TEXT,
    elegi_obje           TEXT,
    abuelos_curan        TEXT,
    materiales_tejer     TEXT,
    donde_encuen         TEXT,
    no_encuentran_ciudad TEXT,
    obje_susti           TEXT,
    se_sustituyen        TEXT,
    obje_fabrica         TEXT,
    motivo_fabrica       TEXT,
    comen_ficha1         TEXT,
    ciclo                TEXT,
    estad_ficha1         TEXT
);

CREATE TABLE ficha02_ivciclo (
    id_ficha02     INTEGER PRIMARY KEY,
    ididioma       INTEGER,
    intro          TEXT,
    p01_texto0     TEXT,
    p01_texto2     TEXT,
    p01_texto1     TEXT,
    p01_texto3     TEXT,
    texto_07       TEXT,
    p02_texto      TEXT,
    p02_texto1     TEXT,
    p02_texto2     TEXT,
    p03_texto      TEXT,
    p03_texto1     TEXT,
    p03_texto2     TEXT,
    p03_texto3     TEXT,
    p03_texto4     TEXT,
    p03_si_texto1b TEXT,
    p03_no_texto1b TEXT,
    p04_texto      TEXT,
    p04_texto1     TEXT,
    p04_texto2     TEXT,
    p05_texto      TEXT,
    p05_texto1     TEXT,
    p06_texto      TEXT,
    p06_texto1     TEXT,
    p06_texto2     TEXT,
    p07_texto      TEXT,
    p07_texto1     TEXT,
    p08_texto      TEXT,
    p09_texto      TEXT,
    p09_texto1     TEXT
);

CREATE TABLE ficha02_ivciclo_resp (
    id_trampa       INTEGER PRIMARY KEY AUTOINCREMENT,
    nom_trampa      TEXT,
    que_atrapa      TEXT,
    tramp_nousan    TEXT,
    motivo_nousan   TEXT,
    si_usan_tramp   TEXT,
    si_atrapa       TEXT,
    si_donde_coloca TEXT,
    no_usan_tramp   TEXT,
    no_atrapa       TEXT,
    no_donde_coloca TEXT,
    elegi_trampa    TEXT,
    descrip_tramp   TEXT,
    img_tramp       TEXT,
    ubica_tramp     TEXT,
    materi_tram     TEXT,
    ubi_mater       TEXT,
    atrapo_tramp    TEXT,
    puede_atrapar   TEXT,
    explic_motivo   TEXT,
    razon1          TEXT,
    razon2          TEXT,
    id_alumno       INTEGER,
    ciclo           TEXT,
    esta_trampa     TEXT
);

CREATE TABLE ivciclo_niv02_ficha_01_mapeo (
    id_texto    INTEGER PRIMARY KEY,
    ididioma    INTEGER,
    titulo      TEXT,
    intro       TEXT,
    p01_texto1  TEXT,
    p01_texto2  TEXT,
    p02_texto1  TEXT,
    p03_texto1  TEXT,
    p04_texto1  TEXT,
    p04_texto2  TEXT,
    p04_texto3  TEXT,
    p04_texto4  TEXT,
    p04_texto5  TEXT,
    p05_texto1  TEXT,
    p06_texto1  TEXT,
    p07_texto1  TEXT,
    p07_texto2  TEXT
);

CREATE TABLE ivciclo_niv02_ficha_01_mapeo_resp (
    id_mapeo            INTEGER PRIMARY KEY AUTOINCREMENT,
    id_alumno           INTEGER,
    img_croquis_mapeo   TEXT,
    img_croquis1_mapeo  TEXT,
    img_croquis2_mapeo  TEXT,
    lugar_mapeo1        TEXT,
    van_mapeo1          TEXT,
    senales_mapeo1      TEXT,
    lugar_mapeo2        TEXT,
    van_mapeo2          TEXT,
    senales_mapeo2      TEXT,
    lugar_mapeo3        TEXT,
    van_mapeo3          TEXT,
    senales_mapeo3      TEXT,
    img_manchales_mapeo TEXT,
    img_relato_mapeo    TEXT,
    relato_abuelo_mapeo TEXT,
    lugar_terri_mapeo   TEXT,
    estad_ficha1_mapeo  TEXT
);

CREATE TABLE ivciclo_niv02_ficha_02_espacio (
    id_texto    INTEGER PRIMARY KEY,
    ididioma    INTEGER,
    titulo      TEXT,
    intro       TEXT,
    p01_texto1  TEXT,
    p01_texto2  TEXT,
    p02_texto1  TEXT,
    p03_texto1  TEXT,
    p03_texto2  TEXT,
    p03_texto3  TEXT,
    p03_texto4  TEXT,
    p04_texto1  TEXT,
    p05_texto1  TEXT,
    p06_texto1  TEXT,
    p06_texto2  TEXT
);

CREATE TABLE ivciclo_niv02_ficha_02_espacio_resp (
    id_espacio                 INTEGER PRIMARY KEY AUTOINCREMENT,
    id_alumno                  INTEGER,
    nom_lugares_espacio        TEXT,
    otros_lugares              TEXT,
    nom_lugar2_espacio         TEXT,
    significado_espacio        TEXT,
    historia_origen_espacio    TEXT,
    img_origen_espacio         TEXT,
    historia_comunidad_espacio TEXT,
    img_comunidad_espacio      TEXT,
    nuestro_terri_espacio      TEXT
);

CREATE TABLE ivciclo_niv02_ficha_03_ecosis (
    id_texto    INTEGER PRIMARY KEY,
    ididioma    INTEGER,
    titulo      TEXT,
    intro       TEXT,
    p01_texto1  TEXT,
    p01_texto2a TEXT,
    p01_texto2b TEXT,
    p02_texto1  TEXT,
    p02_texto2  TEXT,
    p02_texto3  TEXT,
    p02_texto4  TEXT,
    p02_texto5  TEXT,
    p02_texto6  TEXT,
    p04_texto1  TEXT,
    texto_14    TEXT,
    p05_texto1  TEXT,
    p06_texto1  TEXT,
    p07_texto1  TEXT,
    p07_texto2  TEXT,
    p07_texto3  TEXT
);

CREATE TABLE ivciclo_niv02_ficha_03_ecosis_resp (
    id_ecosis               INTEGER PRIMARY KEY AUTOINCREMENT,
    id_alumno               INTEGER,
    observa_ecosis          TEXT,
    lugar_escogi_ecosis     TEXT,
    nombre_lugar_ecosis     TEXT,
    peces_animales_ecosis   TEXT,
    planta_viven_ecosis     TEXT,
    relacion_lugar1_ecosis  TEXT,
    relacion_lugar2_ecosis  TEXT,
    relacion_lugar3_ecosis  TEXT,
    img_tres_razones_ecosis TEXT,
    seres_habitan_ecosis    TEXT,
    nombre_ecosis           TEXT,
    img_nombre_ecosis       TEXT,
    relato_fami_ecosis      TEXT,
    img_espiritu_ecosis     TEXT,
    relacion_entre_cosis    TEXT,
    comportamiento_ecosis   TEXT,
    estad_ficha3_ecosis     TEXT
);

CREATE TABLE ivciclo_niv02_ficha_04_purma (
    id_texto     INTEGER PRIMARY KEY,
    ididioma     INTEGER,
    titulo       TEXT,
    intro        TEXT,
    p01_texto1   TEXT,
    p01_texto2a  TEXT,
    p01_texto2b  TEXT,
    p02_texto1   TEXT,
    p02_texto2   TEXT,
    p02_texto3   TEXT,
    p021_texto4  TEXT,
    p021_texto5  TEXT,
    p021_texto6  TEXT,
    p021_texto7  TEXT,
    p021_texto8  TEXT,
    p021_texto9  TEXT,
    p021_texto10 TEXT,
    p022_texto4  TEXT,
    p022_texto5  TEXT,
    p022_texto6  TEXT,
    p022_texto7  TEXT,
    p022_texto8  TEXT,
    p022_texto9  TEXT,
    p022_texto10 TEXT,
    p03_texto1a  TEXT,
    p03_texto1b  TEXT,
    p04_texto1   TEXT,
    p05_texto1   TEXT,
    p06_texto1   TEXT,
    p06_texto2   TEXT
);

CREATE TABLE ivciclo_niv02_ficha_04_purma_resp (
    id_purma             INTEGER PRIMARY KEY AUTOINCREMENT,
    id_alumno            INTEGER,
    img_croquis_purma    TEXT,
    nu_animales_purma    TEXT,
    nu_aves_purma        TEXT,
    nu_insectos_purma    TEXT,
    nu_medicina_purma    TEXT,
    nu_comstible_purma   TEXT,
    nu_otros_purma       TEXT,
    an_animales_purma    TEXT,
    an_aves_purma        TEXT,
    an_insecto_purma     TEXT,
    an_medicina_purma    TEXT,
    an_comestible_purma  TEXT,
    an_otros_purma       TEXT,
    img_plan_aband_purma TEXT,
    img_planta_purma     TEXT,
    nom_planta_purma     TEXT,
    aprendido_purma      TEXT
);

CREATE TABLE ivciclo_niv02_ficha_05_animales (
    id_texto     INTEGER PRIMARY KEY,
    ididioma     INTEGER,
    titulo       TEXT,
    intro        TEXT,
    p01_texto1   TEXT,
    p01_texto2   TEXT,
    p01_texto3   TEXT,
    p01_texto4   TEXT,
    p011_texto5  TEXT,
    p011_texto6  TEXT,
    p011_texto7  TEXT,
    p011_texto8  TEXT,
    p012_texto5  TEXT,
    p012_texto6  TEXT,
    p012_texto7  TEXT,
    p012_texto8  TEXT,
    p02_texto1   TEXT,
    p02_texto2   TEXT,
    p02_texto3   TEXT,
    p03_texto1   TEXT,
    p03_texto2   TEXT,
    p04_texto1   TEXT,
    p05_texto1a  TEXT,
    p05_texto1b  TEXT,
    p06_texto1   TEXT,
    p07_texto1   TEXT,
    p07_texto2   TEXT
);

CREATE TABLE ivciclo_niv02_ficha_05_resp (
    id_animales                INTEGER PRIMARY KEY AUTOINCREMENT,
    id_alumno                  INTEGER,
    bau_monte_animales         TEXT,
    poco_monte_animales        TEXT,
    abu_purma_animales         TEXT,
    poc_purma_animales         TEXT,
    abu_playa_animales         TEXT,
    poco_playa_animales        TEXT,
    abu_chacra_animales        TEXT,
    poco_chacra_animales       TEXT,
    no_encuentran_animales     TEXT,
    razon_animales             TEXT,
    img_relato_animales        TEXT,
    territorio_comuni_animales TEXT,
    elegi_animales             TEXT,
    redacta_breve_animales     TEXT,
    img_redacta_animales       TEXT,
    apendido_animales1         TEXT,
    apendido_animales2         TEXT
);

CREATE TABLE ivciclo_niv02_ficha_06_peces (
    id_texto    INTEGER PRIMARY KEY,
    ididioma    INTEGER,
    titulo      TEXT,
    intro       TEXT,
    p01_texto1  TEXT,
    p01_texto2  TEXT,
    p01_texto3  TEXT,
    p01_texto4  TEXT,
    p01_texto5  TEXT,
    p01_texto6  TEXT,
    p02_texto1  TEXT,
    p02_texto2  TEXT,
    p02_texto3  TEXT,
    p03_texto1  TEXT,
    p03_texto2  TEXT,
    p04_texto1  TEXT,
    p05_texto1  TEXT,
    p06_texto1  TEXT,
    p07_texto1  TEXT,
    p07_texto2  TEXT
);

CREATE TABLE ivciclo_niv02_ficha_06_resp (
    id_peces            INTEGER PRIMARY KEY AUTOINCREMENT,
    id_alumno           INTEGER,
    abun_rio_peces      TEXT,
    abun_quebrada_peces TEXT,
    abun_cochas_peces   TEXT,
    no_encuentran_peces TEXT,
    razon_peces         TEXT,
    img_relato_peces    TEXT,
    descripcion_peces   TEXT,
    saber_peces         TEXT,
    img_anecdota_peces  TEXT,
    aprendido_peces     TEXT
);

CREATE TABLE vciclo_ficha_01 (
    id_ficha01   INTEGER PRIMARY KEY,
    ididioma     INTEGER,
    titulo       TEXT,
    intro        TEXT,
    p01_titulo   TEXT,
    p01_texto    TEXT,
    p01_texto1   TEXT,
    p01_texto2   TEXT,
    p01_texto3   TEXT,
    p02_titulo   TEXT,
    p02_texto_a  TEXT,
    p02_texto_b  TEXT,
    p02_texto1   TEXT,
    p03_texto    TEXT,
    p03_texto1   TEXT,
    p03_texto2   TEXT,
    p04_texto1   TEXT,
    p04_texto2   TEXT,
    p04_texto3   TEXT,
    p04_texto4   TEXT,
    p05_texto    TEXT,
    p05_texto1   TEXT,
    p05_texto2   TEXT,
    p06_texto    TEXT,
    p07_texto    TEXT,
    p07_texto1   TEXT
);

CREATE TABLE vciclo_ficha_01_resp (
    id_teji_fibrasv       INTEGER PRIMARY KEY AUTOINCREMENT,
    id_alumno             INTEGER,
    obje_tejidov          TEXT,
    sexo_tejedorv         TEXT,
    uso_danv              TEXT,
    img_objev             TEXT,
    elegi_objev           TEXT,
    materiales_tejerv     TEXT,
    mater_comodeb_ser     TEXT,
    no_encuentran_ciudadv TEXT,
    obje_sustiv           TEXT,
    se_sustituyenv        TEXT,
    obje_fabricav         TEXT,
    motivo_fabricav       TEXT,
    podemos_hacerv        TEXT,
    comen_ficha1v         TEXT,
    estad_ficha1v         TEXT
);

CREATE TABLE vciclo_niv01_ficha02_text (
    id_ficha02   INTEGER PRIMARY KEY,
    ididioma     INTEGER,
    intro        TEXT,
    p01_texto1   TEXT,
    p01_texto2   TEXT,
    p01_texto3   TEXT,
    p01_texto4   TEXT,
    p02_texto    TEXT,
    p03_texto1   TEXT,
    p03_texto2   TEXT,
    p03_texto3   TEXT,
    p04_texto1   TEXT,
    p04_texto2a  TEXT,
    p04_texto2b  TEXT,
    p04_texto2c  TEXT,
    p05_texto1a  TEXT,
    p05_texto1b  TEXT,
    p05_texto2   TEXT,
    p06_texto1   TEXT,
    p06_texto2   TEXT,
    p06_texto3   TEXT,
    p07_texto1   TEXT,
    p08_texto1   TEXT,
    p08_texto2   TEXT,
    p09_texto1   TEXT,
    p10_texto1   TEXT
);

CREATE TABLE vciclo_niv01_ficha02_resp (
    id_trampaV          INTEGER PRIMARY KEY AUTOINCREMENT,
    nom_trampaV         TEXT,
    que_atrapaV         TEXT,
    cual_fal_incluirV   TEXT,
    no_usanV            TEXT,
    porque_V            TEXT,
    elegi_trampaV       TEXT,
    img_trampaV         TEXT,
    ubica_enV           TEXT,
    materialesV         TEXT,
    como_debenV         TEXT,
    conductaV           TEXT,
    otros_animalesV     TEXT,
    imgamen_otroanimalV TEXT,
    explica_fracasoV    TEXT,
    id_alumno           INTEGER,
    comen_ficha2V       TEXT
);

CREATE TABLE vciclo_niv02_ficha01_mapeo_text (
    id_texto    INTEGER PRIMARY KEY,
    ididioma    INTEGER,
    titulo      TEXT,
    intro       TEXT,
    p01_texto1  TEXT,
    p01_texto2  TEXT,
    p01_linea1  TEXT,
    p01_linea2  TEXT,
    p01_linea3  TEXT,
    p01_linea4  TEXT,
    p01_linea5  TEXT,
    p01_linea6  TEXT,
    p02_texto1  TEXT,
    p02_texto2  TEXT,
    p03_texto1  TEXT,
    p04_texto1  TEXT,
    p04_texto2  TEXT,
    p04_texto4  TEXT,
    p04_texto5  TEXT,
    p04_texto6  TEXT,
    p04_texto7  TEXT,
    p05_texto1  TEXT,
    p05_texto2  TEXT,
    p05_texto3  TEXT,
    p05_texto4  TEXT,
    p06_texto1  TEXT,
    p06_texto2  TEXT
);

CREATE TABLE vciclo_niv02_ficha01_mapeo_resp (
    id_niv02_mapeoV          INTEGER PRIMARY KEY AUTOINCREMENT,
    img_terrirotorio_plano   TEXT,
    img_viviendas_lugar      TEXT,
    comunidad_cambiado       TEXT,
    img_uso_territorio       TEXT,
    color_mas_plano          TEXT,
    color_menos_plano        TEXT,
    cambio_territorio        TEXT,
    lo_aprendido_ni02_fich01 TEXT,
    id_alumno                INTEGER,
    estado_niv02_ficha01V    TEXT
);

CREATE TABLE vciclo_niv02_ficha02_espacio_text (
    id_texto    INTEGER PRIMARY KEY,
    ididioma    INTEGER,
    titulo      TEXT,
    intro       TEXT,
    p01_texto1  TEXT,
    p01_texto2  TEXT,
    p01_texto3  TEXT,
    p01_texto4  TEXT,
    p02_texto1  TEXT,
    p03_texto1  TEXT,
    p03_texto2  TEXT,
    p04_texto1  TEXT,
    p05_texto2  TEXT
);

CREATE TABLE vciclo_niv02_ficha02_espacio_resp (
    id_niv02_espacioV        INTEGER PRIMARY KEY AUTOINCREMENT,
    lugar_espacio            TEXT,
    nombre_espacio           TEXT,
    img_croquis_espacio      TEXT,
    descrip_lugares          TEXT,
    img_descrip              TEXT,
    descrip1_lugares         TEXT,
    img1_descrip             TEXT,
    descrip2_lugar           TEXT,
    img2_descrip             TEXT,
    lo_aprendido_ni02_fich02 TEXT,
    id_alumno                INTEGER,
    estado_niv02_ficha02V    TEXT
);

CREATE TABLE vciclo_niv02_ficha03_ecosis_text (
    id_texto    INTEGER PRIMARY KEY,
    ididioma    INTEGER,
    titulo      TEXT,
    intro       TEXT,
    p01_texto1  TEXT,
    p01_texto2  TEXT,
    p02_texto1  TEXT,
    p02_texto2  TEXT,
    p02_texto3  TEXT,
    p02_texto4  TEXT,
    p02_texto5  TEXT,
    p02_texto6  TEXT,
    p02_texto7  TEXT,
    p03_texto1  TEXT,
    p04_texto1  TEXT,
    p05_texto1  TEXT,
    p06_texto1  TEXT,
    p07_texto1  TEXT,
    p07_texto2  TEXT
);

CREATE TABLE vciclo_niv02_ficha03_ecosis_resp (
    id_niv02_ecosis          INTEGER PRIMARY KEY AUTOINCREMENT,
    img_terrirotorio_plano   TEXT,
    animaes_ecosis           TEXT,
    aves_ecosis              TEXT,
    insecto_ecosis           TEXT,
    plantas_ecosis           TEXT,
    otros_ecosis             TEXT,
    relaciones_obserbadas    TEXT,
    img_relatos_ecosis       TEXT,
    no_respeta_agua_ecosis   TEXT,
    espacio_rio_quebrada     TEXT,
    lo_aprendido_ni02_fich03 TEXT,
    id_alumno                INTEGER,
    estado_niv02_ficha03V    TEXT
);

CREATE TABLE vciclo_niv02_ficha04_monte_text (
    id_texto    INTEGER PRIMARY KEY,
    ididioma    INTEGER,
    titulo      TEXT,
    intro       TEXT,
    p01_texto1  TEXT,
    p01_texto2  TEXT,
    p02_texto1  TEXT,
    p02_texto2  TEXT,
    p02_texto21 TEXT,
    p02_texto3  TEXT,
    p02_texto4  TEXT,
    p02_texto5  TEXT,
    p02_texto6  TEXT,
    p02_texto7  TEXT,
    p03_texto1  TEXT,
    texto_15    TEXT,
    p05_texto1  TEXT,
    p06_texto1  TEXT,
    p07_texto1  TEXT,
    p08_texto1  TEXT,
    p09_texto1  TEXT,
    p09_texto2  TEXT
);

CREATE TABLE vciclo_niv02_ficha04_monte_resp (
    id_niv02_monte          INTEGER PRIMARY KEY AUTOINCREMENT,
    img_comunidad_monte     TEXT,
    observe_animales        TEXT,
    observe_aves            TEXT,
    observe_insecto         TEXT,
    observe_plantas         TEXT,
    observe_otros           TEXT,
    otros_ecosis            TEXT,
    relacion1               TEXT,
    relacion2               TEXT,
    relacion3               TEXT,
    relacion4               TEXT,
    relacion5               TEXT,
    relacion6               TEXT,
    otras_relaciones        TEXT,
    dueno_animales          TEXT,
    no_respeta_dueno        TEXT,
    conservar_espacio_monte TEXT,
    aprendi_niv02_fich04    TEXT,
    id_alumno               INTEGER
);

CREATE TABLE vciclo_niv02_ficha05_animales_text (
    id_texto    INTEGER PRIMARY KEY,
    ididioma    INTEGER,
    titulo      TEXT,
    intro       TEXT,
    p01_texto1  TEXT,
    p01_texto2  TEXT,
    p01_texto3  TEXT,
    p02_texto1  TEXT,
    p02_texto2  TEXT,
    p02_texto3  TEXT,
    p03_texto1  TEXT,
    p03_texto2  TEXT,
    p04_texto1  TEXT,
    p05_texto1  TEXT,
    p06_texto1  TEXT,
    p07_texto1  TEXT,
    p07_texto2  TEXT
);

CREATE TABLE vciclo_niv02_ficha05_animales_resp (
    id_niv02_animalesV       INTEGER PRIMARY KEY AUTOINCREMENT,
    animales_abundan         TEXT,
    animales_casi_encuentran TEXT,
    animales_no_ecuentran    TEXT,
    razones_animales         TEXT,
    img_relato_mayores       TEXT,
    comporta_animal          TEXT,
    opinion_mayores_animal   TEXT,
    id_alumno                INTEGER,
    img_relato_abuelo        TEXT,
    lo_aprendido_ni02_fich05 TEXT,
    estado_niv02_ficha05V    TEXT
);

CREATE TABLE vciclo_niv02_ficha06_seres_text (
    id_texto    INTEGER PRIMARY KEY,
    ididioma    INTEGER,
    titulo      TEXT,
    intro       TEXT,
    p01_texto1  TEXT,
    p01_texto2  TEXT,
    p01_texto3  TEXT,
    p02_texto1  TEXT,
    p02_texto2  TEXT,
    p02_texto3  TEXT,
    p03_texto1  TEXT,
    p03_texto2  TEXT,
    p04_texto1  TEXT,
    p05_texto1  TEXT,
    p06_texto1  TEXT,
    p07_texto1  TEXT,
    p07_texto2  TEXT
);

CREATE TABLE vciclo_niv02_ficha06_seres_resp (
    id_niv02_seresV                INTEGER PRIMARY KEY AUTOINCREMENT,
    peces_animales_abundan         TEXT,
    peces_animales_casi_encuentran TEXT,
    animales_no_ecuentran_ficha06  TEXT,
    razones_animales_ficha06       TEXT,
    img_relato_mayores_ficha06     TEXT,
    comporta_animal_ficha06        TEXT,
    opinion_mayores_ficha06        TEXT,
    relato_descrip_amazonia_abuelo TEXT,
    img_relato_amazonia_abuelo     TEXT,
    lo_aprendido_ni02_fich06       TEXT,
    id_alumno                      INTEGER,
    estado_niv02_ficha06V          TEXT
);

CREATE TABLE ivciclo_niv03_ficha_01 (
    id_texto    INTEGER PRIMARY KEY,
    ididioma    INTEGER,
    titulo      TEXT,
    intro       TEXT,
    p01_texto1  TEXT,
    p02_texto1  TEXT,
    p03_texto1  TEXT,
    p04_texto1  TEXT,
    p05_texto1  TEXT,
    p06_texto1  TEXT,
    p07_texto1  TEXT,
    p08_texto1  TEXT,
    p09_texto1  TEXT,
    p10_texto1  TEXT,
    p11_texto1  TEXT,
    p12_texto1  TEXT,
    p13_texto1  TEXT
);

CREATE TABLE ivciclo_niv03_ficha_01_resp (
    id_resp      INTEGER PRIMARY KEY AUTOINCREMENT,
    id_alumno    INTEGER,
    resp_preg01  TEXT,
    resp_preg02  TEXT,
    resp_preg03  TEXT,
    resp_preg04  TEXT,
    resp_preg05  TEXT,
    resp_preg06  TEXT,
    resp_preg07  TEXT,
    resp_preg08  TEXT,
    resp_preg09  TEXT,
    resp_preg10  TEXT,
    resp_preg11  TEXT,
    resp_preg12  TEXT,
    resp_preg13  TEXT
);

CREATE TABLE ivciclo_niv03_ficha_02 (
    id_texto    INTEGER PRIMARY KEY,
    ididioma    INTEGER,
    titulo      TEXT,
    intro       TEXT,
    p01_texto1  TEXT,
    p02_texto1  TEXT,
    p03_texto1  TEXT,
    p04_texto1  TEXT,
    p05_texto1  TEXT,
    p06_texto1  TEXT,
    p07_texto1  TEXT,
    p08_texto1  TEXT,
    p09_texto1  TEXT,
    p10_texto1  TEXT,
    p11_texto1  TEXT,
    p12_texto1  TEXT
);

CREATE TABLE ivciclo_niv03_ficha_02_resp (
    id_resp      INTEGER PRIMARY KEY AUTOINCREMENT,
    id_alumno    INTEGER,
    resp_preg01  TEXT,
    resp_preg02  TEXT,
    resp_preg03  TEXT,
    resp_preg04  TEXT,
    resp_preg05  TEXT,
    resp_preg06  TEXT,
    resp_preg07  TEXT,
    resp_preg08  TEXT,
    resp_preg09  TEXT,
    resp_preg10  TEXT,
    resp_preg11  TEXT,
    resp_preg12  TEXT
);
