INSERT INTO idioma_app VALUES (1, 'Castellano'), (2, 'English');

INSERT INTO niveles_text_idioma (num_planeta, nom_nivel, num_nivel, id_idioma) VALUES
 ('Planeta 1', 'Saberes de mi comunidad', 1, 1), ('Planet 1', 'Knowledge of my community', 1, 2),
 ('Planeta 2', 'Nuestro territorio', 2, 1), ('Planet 2', 'Our territory', 2, 2),
 ('Planeta 3', 'La vida en la comunidad', 3, 1), ('Planet 3', 'Life in the community', 3, 2),
 ('Planeta 4', 'Nuestra salud', 4, 1), ('Planet 4', 'Our health', 4, 2),
 ('Planeta 5', 'Cuidamos el futuro', 5, 1), ('Planet 5', 'We care for the future', 5, 2);

INSERT INTO v_niveles_text_idioma (num_planeta, nom_nivel, num_nivel, id_idioma) VALUES
 ('Planeta 1', 'Saberes de mi comunidad', 1, 1), ('Planet 1', 'Knowledge of my community', 1, 2),
 ('Planeta 2', 'Nuestro territorio', 2, 1), ('Planet 2', 'Our territory', 2, 2),
 ('Planeta 3', 'La vida en la comunidad', 3, 1), ('Planet 3', 'Life in the community', 3, 2),
 ('Planeta 4', 'Nuestra salud', 4, 1), ('Planet 4', 'Our health', 4, 2),
 ('Planeta 5', 'Cuidamos el futuro', 5, 1), ('Planet 5', 'We care for the future', 5, 2);

INSERT INTO activity_texto_idioma VALUES
 (1, 1, '¡Bienvenido! Aprenderemos juntos los saberes de nuestra comunidad.', '¡Bienvenido! Aprenderemos juntos los saberes de nuestra comunidad.'),
 (1, 2, 'Welcome! Together we will learn the knowledge of our community.', '¡Bienvenido! Aprenderemos juntos los saberes de nuestra comunidad.'),
 (2, 1, 'Nivel 1: conoce los tejidos y las trampas que usan en tu comunidad.', 'Nivel 1: conoce los tejidos y las trampas que usan en tu comunidad.'),
 (2, 2, 'Level 1: learn about the weavings and traps used in your community.', 'Nivel 1: conoce los tejidos y las trampas que usan en tu comunidad.'),
 (3, 1, '¡Felicitaciones! Terminaste el nivel 1 y ganaste una estrella.', '¡Felicitaciones! Terminaste el nivel 1 y ganaste una estrella.'),
 (3, 2, 'Congratulations! You finished level 1 and won a star.', '¡Felicitaciones! Terminaste el nivel 1 y ganaste una estrella.'),
 (4, 1, '¡Muy bien! Terminaste esta ficha. Sigue con la próxima.', '¡Muy bien! Terminaste esta ficha. Sigue con la próxima.'),
 (4, 2, 'Well done! You finished this worksheet. Go on to the next one.', '¡Muy bien! Terminaste esta ficha. Sigue con la próxima.');
