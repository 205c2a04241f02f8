-- Tables
CREATE TABLE aliquoteiva (codice INTEGER PRIMARY KEY, tipiva TEXT, aliquo NUMERIC, descri TEXT, status TEXT, annota TEXT);
CREATE TABLE articoli (IDarticolo INTEGER PRIMARY KEY, descrizione TEXT NOT NULL DEFAULT '', IDcategoria INTEGER, prezzo NUMERIC NOT NULL DEFAULT 0, aliquota INTEGER);
CREATE TABLE attivazione (id INTEGER, dataattivazione TEXT, datascadenza TEXT, nome TEXT, cognome TEXT, codice TEXT);
CREATE TABLE azienda (name TEXT NOT NULL DEFAULT '', sname TEXT NOT NULL DEFAULT '', street TEXT NOT NULL DEFAULT '', cap TEXT NOT NULL DEFAULT '', city TEXT NOT NULL DEFAULT '', province TEXT NOT NULL DEFAULT '', countries_id TEXT NOT NULL DEFAULT '', cellular TEXT NOT NULL DEFAULT '', tel TEXT NOT NULL DEFAULT '', fax TEXT NOT NULL DEFAULT '', email TEXT NOT NULL DEFAULT '', cod_fiscale TEXT NOT NULL DEFAULT '', cod_piva TEXT NOT NULL DEFAULT '', banca TEXT NOT NULL DEFAULT '', IBAN TEXT NOT NULL DEFAULT '', image_header TEXT NOT NULL DEFAULT '', note TEXT NOT NULL DEFAULT '', nr_stanze TEXT NOT NULL DEFAULT '');
CREATE TABLE charges (idcharges INTEGER, reservation_id INTEGER, regd TEXT, quantity NUMERIC, cost NUMERIC, category INTEGER, article INTEGER, idcustomer INTEGER, iddocument INTEGER, aliquota NUMERIC);
CREATE TABLE codici (codice INTEGER NOT NULL DEFAULT 0, descrizione TEXT);
CREATE TABLE comfort (id TEXT PRIMARY KEY, name TEXT NOT NULL DEFAULT '');
CREATE TABLE comfortlist (id INTEGER PRIMARY KEY, comfort_id TEXT, room_no INTEGER);
CREATE TABLE comuni (cod_comune TEXT PRIMARY KEY, nome TEXT NOT NULL DEFAULT '', provincia TEXT NOT NULL DEFAULT '');
CREATE TABLE countries (id TEXT PRIMARY KEY, name TEXT, tel_prefix TEXT);
CREATE TABLE credits (id INTEGER PRIMARY KEY, credit TEXT);
CREATE TABLE customer (idcustomer INTEGER PRIMARY KEY, customer_type_id INTEGER, name TEXT NOT NULL DEFAULT '', sname TEXT NOT NULL DEFAULT '', date_of_birth TEXT NOT NULL DEFAULT '', place_of_birth TEXT NOT NULL DEFAULT '', nat_of_birth TEXT NOT NULL DEFAULT '', sex TEXT NOT NULL DEFAULT '', street TEXT NOT NULL DEFAULT '', cap TEXT NOT NULL DEFAULT '', city TEXT NOT NULL DEFAULT '', countries_id TEXT NOT NULL DEFAULT '', nationality TEXT NOT NULL DEFAULT '', tel TEXT NOT NULL DEFAULT '', fax TEXT NOT NULL DEFAULT '', email TEXT NOT NULL DEFAULT '', cod_fiscale TEXT NOT NULL DEFAULT '', cod_piva TEXT NOT NULL DEFAULT '', note TEXT NOT NULL DEFAULT '', document_types_id TEXT NOT NULL DEFAULT '', doc_nr TEXT NOT NULL DEFAULT '', doc_date TEXT NOT NULL DEFAULT '', doc_org TEXT NOT NULL DEFAULT '', provincia TEXT NOT NULL DEFAULT '', prov_of_birth TEXT NOT NULL DEFAULT '', cittadinanza TEXT NOT NULL DEFAULT '', cod_comune_of_birth TEXT NOT NULL DEFAULT '', cod_comune TEXT NOT NULL DEFAULT '');
CREATE TABLE customer_type (idcustomer_type INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE document_types (id TEXT PRIMARY KEY, name TEXT);
CREATE TABLE Documenti_Agenzia (id INTEGER PRIMARY KEY, documento_id INTEGER, reservation_id INTEGER);
CREATE TABLE element (id TEXT, gruppo TEXT, descrizione TEXT NOT NULL DEFAULT '', PRIMARY KEY (gruppo, id));
CREATE TABLE estimation (idestimation INTEGER PRIMARY KEY, idagenzia INTEGER NOT NULL DEFAULT 0, idcustomer INTEGER NOT NULL DEFAULT 0, idrooms INTEGER NOT NULL DEFAULT 0, idstate INTEGER NOT NULL DEFAULT 0, date TEXT, startd TEXT, endd TEXT, idservices INTEGER NOT NULL DEFAULT 0, idpayment INTEGER NOT NULL DEFAULT 0, nr_adult INTEGER NOT NULL DEFAULT 0, nr_adult1 INTEGER NOT NULL DEFAULT 0, nr_adult2 INTEGER NOT NULL DEFAULT 0, nr_child INTEGER NOT NULL DEFAULT 0, nr_child1 INTEGER NOT NULL DEFAULT 0, nr_child2 INTEGER NOT NULL DEFAULT 0, nr_nopaychild INTEGER NOT NULL DEFAULT 0, prepayd NUMERIC NOT NULL DEFAULT 0, note TEXT NOT NULL DEFAULT '', pricelist_id INTEGER NOT NULL DEFAULT 0);
CREATE TABLE groupmoduli (id INTEGER PRIMARY KEY, gruppo INTEGER, module TEXT, attivo TEXT);
CREATE TABLE gruppi_newsletter (grpncodice INTEGER PRIMARY KEY, grpcnome TEXT NOT NULL DEFAULT '', grpcdescrizione TEXT NOT NULL DEFAULT '');
CREATE TABLE gruppi_clienti (grcngruppo INTEGER NOT NULL, grcncliente INTEGER NOT NULL, grccstato TEXT NOT NULL DEFAULT 'ATTIVO', grccmotivo TEXT NOT NULL DEFAULT '', grcdmodifica TEXT NOT NULL DEFAULT '', PRIMARY KEY (grcngruppo, grcncliente));
CREATE TABLE istat (id_istat INTEGER, tipo_riepilogo TEXT, data TEXT);
CREATE TABLE livello (idlivello INTEGER PRIMARY KEY, descrizione TEXT NOT NULL DEFAULT '');
CREATE TABLE manual_prices (id INTEGER PRIMARY KEY, pricelist_id INTEGER, startperiod TEXT, endperiod TEXT, adult_price NUMERIC, adult1_price NUMERIC, adult2_price NUMERIC, child_price NUMERIC, child1_price NUMERIC, child2_price NUMERIC, forfet_type TEXT, forfet_value NUMERIC, adult_discount NUMERIC, child_discount NUMERIC, another_discount NUMERIC, services_id INTEGER, reservation_id INTEGER);
CREATE TABLE menu (menu_id INTEGER PRIMARY KEY, sottovoce INTEGER NOT NULL DEFAULT 0, descrizione TEXT NOT NULL, icona TEXT NOT NULL DEFAULT '', package TEXT NOT NULL DEFAULT '', classe TEXT NOT NULL DEFAULT '', menubar INTEGER NOT NULL DEFAULT 0, toolbar INTEGER NOT NULL DEFAULT 0, access INTEGER NOT NULL);
CREATE TABLE modelli_documenti (nr INTEGER PRIMARY KEY, data_modello TEXT, lingua TEXT, titolo TEXT, gruppo TEXT, ordine TEXT, modello TEXT);
CREATE TABLE moduli (codice TEXT, nome TEXT, versione TEXT, attivo TEXT, key TEXT);
CREATE TABLE nazioni (cod_nazione TEXT PRIMARY KEY, nome TEXT NOT NULL DEFAULT '', targa TEXT NOT NULL DEFAULT '');
CREATE TABLE newsletter (newncodice INTEGER PRIMARY KEY, newcdescrizione TEXT, newdgenerazione TEXT, newdinvio TEXT NOT NULL DEFAULT '', newcesito TEXT, newcoggetto TEXT, newccontenuto TEXT, newtallegati TEXT NOT NULL DEFAULT '');
CREATE TABLE payment_method (idpayment_method INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE piatti (id_piatto INTEGER PRIMARY KEY, portata INTEGER, ita TEXT, ted TEXT, fra TEXT, eng TEXT);
CREATE TABLE piatti_menu (id_menu INTEGER PRIMARY KEY, data TEXT, titolo INTEGER, anti INTEGER, primo1 INTEGER, primo2 INTEGER, primo3 INTEGER, seco1 INTEGER, seco2 INTEGER, seco3 INTEGER, cont1 INTEGER, cont2 INTEGER, dess1 INTEGER, dess2 INTEGER, dess3 INTEGER, nota INTEGER);
CREATE TABLE piatti_portate (id_portata INTEGER PRIMARY KEY, descri TEXT);
CREATE TABLE pricelist (id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE prices (id INTEGER PRIMARY KEY, pricelist_id INTEGER, startperiod TEXT, endperiod TEXT, adult_price NUMERIC, adult1_price NUMERIC, adult2_price NUMERIC, child_price NUMERIC, child1_price NUMERIC, child2_price NUMERIC, forfet_type TEXT, forfet_value NUMERIC, adult_discount NUMERIC, child_discount NUMERIC, another_discount NUMERIC, services_id INTEGER);
CREATE TABLE prices_default (id INTEGER PRIMARY KEY, startperiod TEXT, endperiod TEXT, adult_price NUMERIC, adult1_price NUMERIC, adult2_price NUMERIC, child_price NUMERIC, child1_price NUMERIC, child2_price NUMERIC, adult_discount NUMERIC, child_discount NUMERIC, another_discount NUMERIC, services_id INTEGER);
CREATE TABLE reservation (idreservation INTEGER NOT NULL DEFAULT 0, idagenzia INTEGER NOT NULL DEFAULT 0, idcustomer INTEGER NOT NULL DEFAULT 0, idrooms INTEGER NOT NULL DEFAULT 0, idstate INTEGER NOT NULL DEFAULT 0, date TEXT, startd TEXT, endd TEXT, idservices INTEGER NOT NULL DEFAULT 0, idpayment INTEGER NOT NULL DEFAULT 0, nr_adult INTEGER NOT NULL DEFAULT 0, nr_adult1 INTEGER NOT NULL DEFAULT 0, nr_adult2 INTEGER NOT NULL DEFAULT 0, nr_child INTEGER NOT NULL DEFAULT 0, nr_child1 INTEGER NOT NULL DEFAULT 0, nr_child2 INTEGER NOT NULL DEFAULT 0, nr_nopaychild INTEGER NOT NULL DEFAULT 0, prepayd NUMERIC NOT NULL DEFAULT 0, note TEXT NOT NULL DEFAULT '', pricelist_id INTEGER NOT NULL DEFAULT 0, preparazione TEXT NOT NULL DEFAULT '');
CREATE TABLE rooms (no INTEGER PRIMARY KEY, floor INTEGER, roomtype_id INTEGER, description TEXT NOT NULL DEFAULT '', available TEXT, bednr INTEGER, pricelist_id INTEGER);
CREATE TABLE roomtype (id INTEGER PRIMARY KEY, description TEXT NOT NULL DEFAULT '');
CREATE TABLE schedanotifica (nr INTEGER, progr INTEGER, datascheda TEXT NOT NULL DEFAULT '', idreservation INTEGER, idcustomer INTEGER, name TEXT NOT NULL DEFAULT '', sname TEXT NOT NULL DEFAULT '', date_of_birth TEXT NOT NULL DEFAULT '', place_of_birth TEXT NOT NULL DEFAULT '', motivoviaggio TEXT NOT NULL DEFAULT '', mezzotrasporto TEXT NOT NULL DEFAULT '', check_in TEXT NOT NULL DEFAULT '', check_out TEXT NOT NULL DEFAULT '', nrregistro INTEGER, tipoalloggiato INTEGER, sex TEXT NOT NULL DEFAULT '', cod_comune_of_birth TEXT NOT NULL DEFAULT '', prov_of_birth TEXT NOT NULL DEFAULT '', nat_of_birth TEXT NOT NULL DEFAULT '', cittadinanza TEXT NOT NULL DEFAULT '', cod_comune TEXT NOT NULL DEFAULT '', provincia TEXT NOT NULL DEFAULT '', nazione TEXT NOT NULL DEFAULT '', indirizzo TEXT NOT NULL DEFAULT '', document_types_id TEXT NOT NULL DEFAULT '', doc_nr TEXT NOT NULL DEFAULT '', doc_org TEXT NOT NULL DEFAULT '', nr_stanze INTEGER);
CREATE TABLE services (id INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE state (idstate INTEGER PRIMARY KEY, idstate_class_id INTEGER, name TEXT NOT NULL DEFAULT '', color TEXT NOT NULL DEFAULT '');
CREATE TABLE state_class (idstate_class INTEGER PRIMARY KEY, name TEXT);
CREATE TABLE sto_charges (idcharges INTEGER, reservation_id INTEGER, regd TEXT, quantity NUMERIC, cost NUMERIC, category INTEGER, article INTEGER, idcustomer INTEGER, iddocument INTEGER, aliquota NUMERIC);
CREATE TABLE sto_document (iddocument INTEGER PRIMARY KEY, document_type_id TEXT, date TEXT, idreservation INTEGER, typedoc TEXT, total NUMERIC, pagato TEXT, payment_date TEXT NOT NULL DEFAULT '', idagenzia INTEGER, dalladata TEXT, alladata TEXT, numric TEXT NOT NULL DEFAULT '', numfat INTEGER NOT NULL DEFAULT '', numriffat INTEGER NOT NULL DEFAULT '', idcustomer INTEGER);
CREATE TABLE sto_prices (id INTEGER, pricelist_id INTEGER, startperiod TEXT, endperiod TEXT, adult_price NUMERIC, adult1_price NUMERIC, adult2_price NUMERIC, child_price NUMERIC, child1_price NUMERIC, child2_price NUMERIC, forfet_type TEXT, forfet_value NUMERIC, adult_discount NUMERIC, child_discount NUMERIC, another_discount NUMERIC, services_id INTEGER, reservation_id INTEGER);
CREATE TABLE sto_prices_tmp (id INTEGER, pricelist_id INTEGER, startperiod TEXT, endperiod TEXT, adult_price NUMERIC, adult1_price NUMERIC, adult2_price NUMERIC, child_price NUMERIC, child1_price NUMERIC, child2_price NUMERIC, forfet_type TEXT, forfet_value NUMERIC, adult_discount NUMERIC, child_discount NUMERIC, another_discount NUMERIC, services_id INTEGER, reservation_id INTEGER);
CREATE TABLE sto_reservation (idreservation INTEGER NOT NULL DEFAULT 0, idagenzia INTEGER NOT NULL DEFAULT 0, idcustomer INTEGER NOT NULL DEFAULT 0, idrooms INTEGER NOT NULL DEFAULT 0, idstate INTEGER NOT NULL DEFAULT 0, date TEXT, startd TEXT, endd TEXT, idservices INTEGER NOT NULL DEFAULT 0, idpayment INTEGER NOT NULL DEFAULT 0, nr_adult INTEGER NOT NULL DEFAULT 0, nr_adult1 INTEGER NOT NULL DEFAULT 0, nr_adult2 INTEGER NOT NULL DEFAULT 0, nr_child INTEGER NOT NULL DEFAULT 0, nr_child1 INTEGER NOT NULL DEFAULT 0, nr_child2 INTEGER NOT NULL DEFAULT 0, nr_nopaychild INTEGER NOT NULL DEFAULT 0, prepayd NUMERIC NOT NULL DEFAULT 0, note TEXT NOT NULL DEFAULT '', pricelist_id INTEGER NOT NULL DEFAULT 0, preparazione TEXT NOT NULL DEFAULT '');
CREATE TABLE sto_reservation_tmp (idreservation INTEGER NOT NULL DEFAULT 0, idagenzia INTEGER NOT NULL DEFAULT 0, idcustomer INTEGER NOT NULL DEFAULT 0, idrooms INTEGER NOT NULL DEFAULT 0, idstate INTEGER NOT NULL DEFAULT 0, date TEXT, startd TEXT, endd TEXT, idservices INTEGER NOT NULL DEFAULT 0, idpayment INTEGER NOT NULL DEFAULT 0, nr_adult INTEGER NOT NULL DEFAULT 0, nr_adult1 INTEGER NOT NULL DEFAULT 0, nr_adult2 INTEGER NOT NULL DEFAULT 0, nr_child INTEGER NOT NULL DEFAULT 0, nr_child1 INTEGER NOT NULL DEFAULT 0, nr_child2 INTEGER NOT NULL DEFAULT 0, nr_nopaychild INTEGER NOT NULL DEFAULT 0, prepayd NUMERIC NOT NULL DEFAULT 0, note TEXT NOT NULL DEFAULT '', pricelist_id INTEGER NOT NULL DEFAULT 0, preparazione TEXT NOT NULL DEFAULT '');
CREATE TABLE tipoalloggiato (cod_tipoalloggiato INTEGER PRIMARY KEY, nome TEXT);
CREATE TABLE tipodocumento (cod_tipodocumento TEXT PRIMARY KEY, nome TEXT);
CREATE TABLE users (login TEXT PRIMARY KEY, password TEXT NOT NULL, name TEXT, sname TEXT, phone TEXT, access INTEGER NOT NULL);
CREATE TABLE utenti_newsletter (unsncodice INTEGER PRIMARY KEY, unsnnewsletter INTEGER, unsctipoinvio TEXT, unscriferimento TEXT, unscstato TEXT, unscinvio TEXT NOT NULL DEFAULT '', unscesito TEXT NOT NULL DEFAULT '');
CREATE VIEW datiazienda AS SELECT name, sname, street, cap, city, province, countries_id, cellular, tel, fax, nullif(email,'') AS email, cod_fiscale, cod_piva, banca, IBAN, image_header, note, nr_stanze FROM azienda;
-- Users, levels, company
INSERT INTO users VALUES ('admin','admin','Amministratore','','',1), ('utente','utente','Utente','','',2);
INSERT INTO livello VALUES (1,'Amministratore'), (2,'Utente');
INSERT INTO azienda VALUES ('Hotel Demo','Demo','via Roma, 1','38122','Città','TN','I','','','','','','','','','','','15');
INSERT INTO countries VALUES ('I','Italia','39'), ('D','Germania','49'), ('A','Austria','43'), ('F','Francia','33'), ('CH','Svizzera','41'), ('GB','Regno Unito','44'), ('USA','Stati Uniti','1');
-- Master data
INSERT INTO customer_type VALUES (1,'Cliente'), (2,'Azienda'), (3,'Agenzia');
INSERT INTO roomtype VALUES (1,'Singola'), (2,'Doppia'), (3,'Tripla'), (4,'Suite');
INSERT INTO payment_method VALUES (1,'Carta di credito'), (2,'Bonifico bancario'), (3,'Contanti'), (4,'Assegno');
INSERT INTO services VALUES (1,'Pensione completa'), (2,'Mezza pensione'), (3,'Pernottamento e colazione'), (4,'Solo pernottamento');
INSERT INTO state_class VALUES (1,'Stati prenotazione'), (2,'Categorie addebiti'), (3,'Stati preventivo');
INSERT INTO state VALUES (1,1,'Confermata','0,180,0'), (2,1,'Opzione','255,170,190'), (3,1,'In attesa caparra','240,220,0'), (4,1,'In casa','220,30,30'), (5,2,'Bar',''), (6,2,'Ristorante',''), (7,2,'Minibar',''), (8,2,'Telefono',''), (9,2,'Lavanderia',''), (10,3,'Inviato',''), (11,3,'Accettato',''), (12,3,'Rifiutato','');
INSERT INTO aliquoteiva VALUES (22,'I',22,'IVA 22%','1',''), (10,'I',10,'IVA 10%','1',''), (4,'I',4,'IVA 4%','1',''), (99,'E',0,'Esente IVA','1','');
INSERT INTO comfort VALUES ('TV','Televisore'), ('WIFI','Connessione wireless'), ('ARIA','Aria condizionata'), ('CASSAF','Cassaforte'), ('MINIBAR','Frigobar'), ('BALCONE','Balcone');
INSERT INTO codici VALUES (0,'ISTATC59'), (0,'ISTATC60'), (0,'RESERVATION');
INSERT INTO credits VALUES (1,'Gestione Hotel: programma per la gestione alberghiera'), (2,'Interfaccia Java Swing, archivio SQLite (sqlite-jdbc)'), (3,'Stampe PDF: iText'), (4,'Grafici: JFreeChart'), (5,'Posta elettronica: JavaMail');
-- Police and ISTAT codes
INSERT INTO nazioni VALUES ('100000100','ITALIA','I'), ('100000203','AUSTRIA','A'), ('100000206','BELGIO','B'), ('100000212','DANIMARCA','DK'), ('100000215','FRANCIA','F'), ('100000216','GERMANIA','D'), ('100000219','REGNO UNITO','GB'), ('100000232','PAESI BASSI','NL'), ('100000233','POLONIA','PL'), ('100000239','SPAGNA','E'), ('100000240','SVEZIA','S'), ('100000241','SVIZZERA','CH'), ('100000536','STATI UNITI D''AMERICA','USA');
INSERT INTO comuni VALUES ('404022205','TRENTO','TN'), ('404022161','ROVERETO','TN'), ('404022153','RIVA DEL GARDA','TN'), ('404022139','PERGINE VALSUGANA','TN'), ('404021008','BOLZANO','BZ'), ('404021051','MERANO','BZ'), ('404021011','BRESSANONE','BZ'), ('403015146','MILANO','MI'), ('403015209','SESTO SAN GIOVANNI','MI'), ('403015182','RHO','MI'), ('412058091','ROMA','RM'), ('412058120','FIUMICINO','RM'), ('412058104','TIVOLI','RM'), ('405023091','VERONA','VR'), ('405027042','VENEZIA','VE'), ('401001272','TORINO','TO'), ('415063049','NAPOLI','NA');
INSERT INTO tipoalloggiato VALUES (16,'Ospite singolo'), (17,'Capo famiglia'), (18,'Capo gruppo'), (19,'Familiare'), (20,'Membro gruppo');
INSERT INTO tipodocumento VALUES ('IDENT','Carta d''identità'), ('IDELE','Carta d''identità elettronica'), ('PASOR','Passaporto ordinario'), ('PATEN','Patente di guida');
-- Restaurant
INSERT INTO piatti_portate VALUES (1,'Antipasti'), (2,'Primi'), (3,'Secondi'), (4,'Contorni'), (5,'Dessert'), (6,'Commenti');
-- Documents and templates
INSERT INTO element VALUES ('ric','documento','Ricevuta fiscale'), ('fat','documento','Fattura'), ('fad','documento','Fattura agenzia'), ('con','documento','Conto'), ('ANTICIPO','typedoc','Anticipo'), ('LIBERO','typedoc','Documento libero'), ('SOSAGENZIA','typedoc','Sospeso agenzia'), ('FATAGENZIA','typedoc','Fattura agenzia'), ('TOTAGENZIA','typedoc','Totale agenzia');
INSERT INTO modelli_documenti VALUES
 (1,'1/1/2024','ITALIANO','Conferma prenotazione n. <numero> del <data>','CONFERMAPRENOTAZIONE','1','Gentile <cliente>,'||char(10)||'siamo lieti di confermarLe la prenotazione n. <numero> dal <dalladata> al <alladata> per <adulti> adulti e <bambini> bambini.'||char(10)||'Cordiali saluti.'),
 (2,'1/1/2024','INGLESE','Booking confirmation no. <numero> of <data>','CONFERMAPRENOTAZIONE','1','Dear <cliente>,'||char(10)||'we are pleased to confirm your booking no. <numero> from <dalladata> to <alladata> for <adulti> adults and <bambini> children.'||char(10)||'Kind regards.'),
 (3,'1/1/2024','TEDESCO','Buchungsbestätigung Nr. <numero> vom <data>','CONFERMAPRENOTAZIONE','1','Sehr geehrte/r <cliente>,'||char(10)||'wir bestätigen Ihre Buchung Nr. <numero> vom <dalladata> bis <alladata> für <adulti> Erwachsene und <bambini> Kinder.'||char(10)||'Mit freundlichen Grüßen.'),
 (4,'1/1/2024','ITALIANO','PREVENTIVI','PREVENTIVO','2','Gentile <cliente>,'||char(10)||'come richiesto Le inviamo il nostro preventivo per il soggiorno dal <dalladata> al <alladata>.'||char(10)||'Cordiali saluti.'),
 (5,'1/1/2024','INGLESE','PREVENTIVI','PREVENTIVO','2','Dear <cliente>,'||char(10)||'as requested, please find our quotation for your stay from <dalladata> to <alladata>.'||char(10)||'Kind regards.'),
 (6,'1/1/2024','TEDESCO','PREVENTIVI','PREVENTIVO','2','Sehr geehrte/r <cliente>,'||char(10)||'wie gewünscht senden wir Ihnen unser Angebot für Ihren Aufenthalt vom <dalladata> bis <alladata>.'||char(10)||'Mit freundlichen Grüßen.');
-- Menu
INSERT INTO menu VALUES
 (100,0,'Archivi','','','',1,0,9),
 (101,100,'Dati azienda','','valrera','MyAzienda',1,0,9),
 (102,100,'Clienti','','valrera','Customer',1,1,9),
 (103,100,'Tipi cliente','','valrera','Customer_type',1,0,9),
 (104,100,'Camere','','valrera','Rooms',1,0,9),
 (105,100,'Tipi camera','','valrera','Roomtype',1,0,9),
 (106,100,'Dotazioni camere','','valrera','Comfortlist',1,0,9),
 (107,100,'Trattamenti','','valrera','Services',1,0,9),
 (108,100,'Stati e categorie','','valrera','State',1,0,9),
 (109,100,'Classi di stato','','valrera','State_class',1,0,9),
 (110,100,'Paesi','','valrera','Countries',1,0,9),
 (111,100,'Tipi documento','','valrera','Document_type',1,0,9),
 (112,100,'Metodi di pagamento','','valrera','Payment_method',1,0,9),
 (113,100,'Aliquote IVA','','valrera','Aliquoteiva',1,0,9),
 (114,100,'Articoli','','valrera','Articoli',1,0,9),
 (115,100,'Modelli documenti','','valrera','ModelliDocumenti',1,0,9),
 (200,0,'Prenotazioni','','','',1,0,9),
 (201,200,'Tabellone camere','','valrera','Allotment',1,1,9),
 (202,200,'Tabellone altri piani','','valrera','AllotmentAltri',1,0,9),
 (203,200,'Tabellone visuale','','valrera','AllotmentVisual',1,0,9),
 (204,200,'Prenotazione','','valrera','Reservation',1,1,9),
 (205,200,'Prenotazione di gruppo','','valrera','ReservationGroup',1,0,9),
 (206,200,'Dividi soggiorno','','valrera','SpezzaReservation',1,0,9),
 (207,200,'Arrivi e partenze del giorno','','valrera','RackingGiornaliero',1,1,9),
 (208,200,'Situazione camere','','valrera','SituazioneCamere',1,0,9),
 (209,200,'Partenze (check-out)','','valrera','CheckOut',1,0,9),
 (210,200,'Preventivi','','valrera','Estimation',1,0,9),
 (211,200,'Listini prezzi','','valrera','Prices',1,0,9),
 (212,200,'Prezzi standard','','valrera','PricesDefault',1,0,9),
 (213,200,'Tabellone storico','','valrera','AllotmentStorico',1,0,9),
 (214,200,'Tabellone storico altri piani','','valrera','AllotmentStoricoAltri',1,0,9),
 (215,200,'Impostazioni tabellone','','valrera','MyBookingConfig',1,0,9),
 (216,200,'Impostazioni tabellone storico','','valrera','MyBookingConfigStorico',1,0,9),
 (217,200,'Fine stagione','','valrera','FineStagione',1,0,9),
 (300,0,'Documenti','','','',1,0,9),
 (301,300,'Extra soggiorno','','valrera','Charges',1,0,9),
 (302,300,'Emissione conto','','valrera','EmitDocument',1,0,9),
 (303,300,'Documento libero','','valrera','EmitDocumentLibero',1,0,9),
 (304,300,'Fatture agenzie','','valrera','Agenzie',1,0,9),
 (305,300,'Riepiloghi documenti','','valrera','Riepiloghi',1,0,9),
 (306,300,'Soggiorni archiviati','','valrera','Storico',1,0,9),
 (400,0,'Questura e ISTAT','','','',1,0,9),
 (401,400,'Notifica alloggiati','','valrera','SchedaNotifica',1,1,9),
 (402,400,'Notifica alloggiati gruppo','','valrera','SchedaNotificaGroup',1,0,9),
 (403,400,'Riepilogo schede','','valrera','RiepilogoSchede',1,0,9),
 (404,400,'Invio schede via e-mail','','valrera','InvioSchedaNotifica',1,0,9),
 (405,400,'Stampe','','valrera','Stampe',1,0,9),
 (406,400,'File Questura','','valrera','StampeQuestura',1,0,9),
 (407,400,'File ISTAT','','valrera','StampeStatistiche',1,0,9),
 (408,400,'Statistiche','','valrera','Statistiche',1,0,9),
 (409,400,'Liste di servizio','','valrera','StampaPresenze',1,0,9),
 (410,400,'Grafici','','valrera','GraficiGenerici',1,0,9),
 (500,0,'Ristorante','','','',1,0,9),
 (501,500,'Portate','','valrera','Portate',1,0,9),
 (502,500,'Piatti','','valrera','Piatti',1,0,9),
 (503,500,'Menu del giorno','','valrera','Menu',1,0,9),
 (504,500,'Tavoli','','valrera','Tavoli',1,0,9),
 (600,0,'Newsletter','','','',1,0,9),
 (601,600,'Gestione newsletter','','newsletter','DesktopNewsletter',1,0,9),
 (900,0,'Amministrazione','','','',1,0,1),
 (901,900,'Utenti','','valrera','Users',1,0,1),
 (902,900,'Livelli di accesso','','valrera','MyLivelli',1,0,1),
 (903,900,'Gestione menu','','valrera','MyMenu',1,0,1),
 (904,900,'Configurazione','','valrera','MyConfig',1,0,1),
 (905,900,'Backup','','valrera','MyBackUp',1,0,1),
 (906,900,'Attivazione licenza','','valrera','MyAttivazioneN',1,0,1),
 (950,0,'?','','','',1,0,9),
 (951,950,'Informazioni','','valrera','MyInfo',1,0,9),
 (952,950,'Crediti','','valrera','Crediti',1,0,9),
 (953,950,'Guida','','valrera','MyHelp',1,0,9);
