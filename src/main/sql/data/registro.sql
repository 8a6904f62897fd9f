INSERT INTO departamento VALUES ('01', 'Amazonas'), ('16', 'Loreto'), ('25', 'Ucayali');

INSERT INTO provincia VALUES
 ('0101', 'Chachapoyas', '01'), ('0105', 'Condorcanqui', '01'),
 ('1601', 'Maynas', '16'), ('1602', 'Alto Amazonas', '16'),
 ('2501', 'Coronel Portillo', '25'), ('2502', 'Atalaya', '25');

INSERT INTO distrito VALUES
 ('010101', 'Chachapoyas', '0101'), ('010102', 'Asunción', '0101'),
 ('010501', 'Nieva', '0105'), ('010502', 'El Cenepa', '0105'),
 ('160101', 'Iquitos', '1601'), ('160102', 'Alto Nanay', '1601'),
 ('160201', 'Yurimaguas', '1602'), ('160202', 'Balsapuerto', '1602'),
 ('250101', 'Callería', '2501'), ('250102', 'Campoverde', '2501'),
 ('250201', 'Raymondi', '2502'), ('250202', 'Sepahua', '2502');

INSERT INTO comunidad VALUES
 ('1', 'Santa María de Nieva', '010501'), ('2', 'Nuevo Seasme', '010502'),
 ('3', 'Padre Cocha', '160101'), ('4', 'San Juan de Ungurahui', '160102'),
 ('5', 'Nueva Vida', '160202'), ('6', 'San Francisco de Yarinacocha', '250101'),
 ('7', 'Betania', '250201'), ('8', 'Nuevo Belén', '250202');

INSERT INTO drel VALUES ('1', 'Amazonas'), ('2', 'Loreto'), ('3', 'Ucayali');

INSERT INTO ugel VALUES
 ('1', 'UGEL Chachapoyas', '1'), ('2', 'UGEL Condorcanqui', '1'),
 ('3', 'UGEL Maynas', '2'), ('4', 'UGEL Alto Amazonas', '2'),
 ('5', 'UGEL Coronel Portillo', '3'), ('6', 'UGEL Atalaya', '3');

INSERT INTO inst_educativa VALUES
 ('18001', 'IE 18001 Chachapoyas', '1', '010101'), ('18002', 'IE 18002 Asunción', '1', '010102'),
 ('16101', 'IE 16101 Nieva', '2', '010501'), ('16102', 'IE 16102 Cenepa', '2', '010502'),
 ('60001', 'IE 60001 Iquitos', '3', '160101'), ('60002', 'IE 60002 Padre Cocha', '3', '160101'),
 ('60003', 'IE 60003 Alto Nanay', '3', '160102'),
 ('62001', 'IE 62001 Yurimaguas', '4', '160201'), ('62002', 'IE 62002 Balsapuerto', '4', '160202'),
 ('64001', 'IE 64001 Callería', '5', '250101'), ('64002', 'IE 64002 Campoverde', '5', '250102'),
 ('65001', 'IE 65001 Atalaya', '6', '250201'), ('65002', 'IE 65002 Sepahua', '6', '250202');

INSERT INTO lengua_originaria VALUES
 ('1', 'Asháninka'), ('2', 'Awajún'), ('3', 'Wampis'), ('4', 'Shipibo-Konibo'),
 ('5', 'Kukama-Kukamiria'), ('6', 'Shawi'), ('7', 'Yine'), ('8', 'Matsigenka'),
 ('9', 'Quechua'), ('10', 'Kichwa');
