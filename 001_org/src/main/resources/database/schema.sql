-- Tables and columns used by the program's SQL, for H2 2.x in MODE=MySQL and for MariaDB/MySQL.
-- H2 needs NON_KEYWORDS=USER,VALUE,ROW (set in the connection URLs of worker.DatabaseManager).
-- DatabaseManager.createSchemaIfEmpty runs it on a database without tables; each statement ends
-- with ";" at a line end. A MySQL/MariaDB database can also be filled with: mysql NAME < schema.sql
-- (tables the tkStrike extension reads live in its own database and are not here).

CREATE TABLE referee (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  wkfid VARCHAR(255),
  vorname VARCHAR(255),
  nachname VARCHAR(255),
  vereinnr INT,
  geburt DATE,
  titel VARCHAR(255),
  lizenznr VARCHAR(255),
  geschlecht VARCHAR(255),
  kyu INT,
  dan INT,
  lizenznat VARCHAR(255),
  lizenzint VARCHAR(255),
  passportid VARCHAR(255),
  exthasprivatecomment INT,
  exthaspubliccomment INT,
  email VARCHAR(255),
  nationnr INT,
  extid VARCHAR(255),
  puuid VARCHAR(255),
  sichtbar INT
);

CREATE TABLE nennungenreferee (
  id INT,
  vernr INT,
  daysinfo TEXT,
  registrator VARCHAR(255),
  checkcom TEXT,
  catid INT,
  checkok INT,
  checkcom2 TEXT,
  checkcom3 TEXT,
  accprinted INT DEFAULT 0,
  accprintedtime DATETIME,
  acccustom TEXT,
  time DATETIME DEFAULT CURRENT_TIMESTAMP,
  checkok2 INT
);

CREATE TABLE veranstaltung (
  vernr INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bezeichnung VARCHAR(255),
  land INT,
  verdatum VARCHAR(255),
  bisdatum VARCHAR(255),
  waehrung INT,
  regmode INT,
  adresse TEXT,
  nennstart VARCHAR(255),
  nennende VARCHAR(255),
  typ INT,
  user INT,
  gesperrt INT,
  useothercutoffday INT,
  othercutoffday VARCHAR(255),
  usebothcutoffdates INT,
  timezone VARCHAR(255),
  puuid VARCHAR(255),
  systemtype VARCHAR(255)
);

CREATE TABLE referee_exam (
  vernr INT,
  refid INT,
  examid INT,
  isexaminer INT,
  eventcount INT
);

CREATE TABLE verein (
  vereinnr INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bezeichnung VARCHAR(255),
  nation INT,
  extid VARCHAR(255),
  createdbymanager VARCHAR(255),
  lvnr INT,
  nationalid VARCHAR(255),
  puuid VARCHAR(255),
  email VARCHAR(255)
);

CREATE TABLE nation (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bezeichnung VARCHAR(255),
  kurz VARCHAR(255),
  iso VARCHAR(255)
);

CREATE TABLE accessarea (
  accnr INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bezeichnung VARCHAR(255),
  kurzbez VARCHAR(255)
);

CREATE TABLE veranstaltung_area (
  vernr INT,
  accnr INT,
  kurzbez VARCHAR(255),
  nr INT,
  athletesallowed INT,
  coachesallowed INT,
  refereesallowed INT,
  officialsallowed INT,
  pressallowed INT,
  offcatsallowed INT,
  presstypeallowed INT,
  coachcatsallowed INT,
  refereecatsallowed INT
);

CREATE TABLE kategorie (
  knr INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  katbez VARCHAR(255),
  alternichtmehr INT,
  altervon INT,
  sportart INT,
  geschlecht VARCHAR(255),
  team VARCHAR(255),
  typ INT,
  extid VARCHAR(255)
);

CREATE TABLE nennungeneinzel (
  katnr INT,
  vernr INT,
  nnr INT,
  registrator VARCHAR(255),
  checkcomentry TEXT,
  checkok INT,
  checkokmedical INT,
  checkcom TEXT,
  measurement VARCHAR(255),
  accprinted INT DEFAULT 0,
  accprintedtime DATETIME,
  acccustom TEXT,
  checkokentry INT,
  gesetzt INT,
  teamid INT,
  time DATETIME DEFAULT CURRENT_TIMESTAMP,
  regdob VARCHAR(255)
);

CREATE TABLE nennungenteam (
  mannschaft VARCHAR(255),
  knr INT,
  vernr INT,
  vereinnr INT,
  registrator VARCHAR(255),
  gesetzt INT,
  teamid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  regdob VARCHAR(255),
  time DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE team (
  teamid INT,
  nnr INT,
  checkcomentry TEXT,
  checkok INT,
  checkokmedical INT,
  checkcom TEXT,
  measurement VARCHAR(255),
  accprinted INT DEFAULT 0,
  accprintedtime DATETIME,
  acccustom TEXT,
  checkokentry INT
);

CREATE TABLE names (
  nnr INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255),
  vereinnr INT,
  geburt DATE,
  gewicht DOUBLE,
  groesse INT,
  geschlecht VARCHAR(255),
  kyu INT,
  dan INT,
  sonstiges TEXT,
  wkfid VARCHAR(255),
  passportid VARCHAR(255),
  exthasprivatecomment INT,
  exthaspubliccomment INT,
  nationalid VARCHAR(255),
  email VARCHAR(255),
  extid VARCHAR(255),
  puuid VARCHAR(255),
  isnohuman INT,
  sichtbar INT,
  classecanesdehoopers VARCHAR(255)
);

CREATE TABLE veranstaltungkat (
  vernr INT,
  knr INT,
  altervon INT,
  alternichtmehr INT,
  startgeld DOUBLE,
  resulttype INT,
  othercutoffday VARCHAR(255),
  roundrobin INT,
  maxentries INT,
  maxentriestotal INT,
  isrankingcat INT,
  teammin INT,
  teammax INT,
  body_level INT,
  head_level INT,
  rounds INT,
  round_time VARCHAR(255),
  kyeshi_time VARCHAR(255),
  rest_time VARCHAR(255),
  goldenpoint_enable INT,
  goldenpoint_time VARCHAR(255),
  west_size VARCHAR(255),
  shortname VARCHAR(255),
  weightmin DOUBLE DEFAULT 0,
  weightmax DOUBLE DEFAULT 0,
  matchtype VARCHAR(255),
  kyufilter VARCHAR(255),
  danfilter VARCHAR(255),
  matchform VARCHAR(255),
  iwuf_difficulty INT,
  iwuf_compmovement INT,
  iwuf_adedtf INT,
  iwuf_style VARCHAR(255),
  datafield1 INT,
  drawmodesubmode INT,
  pools INT,
  classedecane VARCHAR(255),
  gradoagility VARCHAR(255),
  gradorallyobedience VARCHAR(255),
  gradosdsfreestyle VARCHAR(255),
  gradosdsspeedwater VARCHAR(255),
  gradosdssplashdog VARCHAR(255),
  gradosdsobedience VARCHAR(255),
  gradosdshoopers VARCHAR(255),
  classedecanesah VARCHAR(255),
  seedmode INT
);

CREATE TABLE auslosungeinzel (
  del INT,
  vernr INT,
  knr INT,
  nnr INT,
  pos INT,
  pool INT,
  seedmode INT
);

CREATE TABLE mitschrifteinzel (
  points INT,
  wintype VARCHAR(255),
  kata VARCHAR(255),
  knr INT,
  nnr INT,
  vernr INT,
  matchid VARCHAR(255),
  pool INT,
  fieldpos INT,
  xpos INT,
  tabletype INT,
  ypos INT
);

CREATE TABLE mitschriftteam (
  mannschaft VARCHAR(255),
  points INT,
  wintype VARCHAR(255),
  kata VARCHAR(255),
  matchid VARCHAR(255),
  vernr INT,
  knr INT,
  vereinnr INT,
  pool INT,
  fieldpos INT,
  xpos INT,
  tabletype INT,
  ypos INT
);

CREATE TABLE punktelisteeinzel (
  vernr INT,
  knr INT,
  nnr INT,
  fieldpos INT,
  pool INT,
  s1 VARCHAR(255),
  s2 VARCHAR(255),
  s3 VARCHAR(255),
  s4 VARCHAR(255),
  s5 VARCHAR(255),
  s6 VARCHAR(255),
  s7 VARCHAR(255),
  extra VARCHAR(255),
  generatedfromcat VARCHAR(255),
  sothers TEXT,
  kata VARCHAR(255)
);

CREATE TABLE punktelisteteam (
  mannschaft VARCHAR(255),
  vernr INT,
  knr INT,
  vereinnr INT,
  fieldpos INT,
  pool INT,
  s1 VARCHAR(255),
  s2 VARCHAR(255),
  s3 VARCHAR(255),
  s4 VARCHAR(255),
  s5 VARCHAR(255),
  s6 VARCHAR(255),
  s7 VARCHAR(255),
  extra VARCHAR(255),
  generatedfromcat VARCHAR(255),
  sothers TEXT,
  kata VARCHAR(255)
);

CREATE TABLE timetable (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  date DATE,
  starttime DATETIME,
  endtime DATETIME,
  vernr INT,
  tatamis INT,
  knr INT,
  catname VARCHAR(255),
  sex VARCHAR(255),
  type INT,
  tatami INT,
  pool INT,
  pools INT,
  entries INT,
  fighttime INT,
  edited INT,
  color VARCHAR(255),
  comment TEXT,
  matchnumber INT
);

CREATE TABLE coach (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  vorname VARCHAR(255),
  nachname VARCHAR(255),
  vereinnr INT,
  geburt DATE,
  titel VARCHAR(255),
  sonstiges TEXT,
  geschlecht VARCHAR(255),
  kyu INT,
  dan INT,
  wkfid VARCHAR(255),
  passportid VARCHAR(255),
  exthasprivatecomment INT,
  exthaspubliccomment INT,
  email VARCHAR(255),
  extid VARCHAR(255),
  puuid VARCHAR(255),
  sichtbar INT
);

CREATE TABLE official (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  vorname VARCHAR(255),
  nachname VARCHAR(255),
  vereinnr INT,
  geburt DATE,
  titel VARCHAR(255),
  sonstiges TEXT,
  geschlecht VARCHAR(255),
  roleid INT,
  wkfid VARCHAR(255),
  passportid VARCHAR(255),
  exthasprivatecomment INT,
  exthaspubliccomment INT,
  roleposition VARCHAR(255),
  fotoweste INT,
  fotowestenr VARCHAR(255),
  email VARCHAR(255),
  extid VARCHAR(255),
  puuid VARCHAR(255),
  sichtbar INT
);

CREATE TABLE landesverband (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bezeichnung VARCHAR(255),
  kurz VARCHAR(255),
  nationnr INT
);

CREATE TABLE ergebniseinzel (
  vernr INT,
  knr INT,
  nnr INT,
  erg INT,
  ergreal INT,
  comment TEXT,
  done INT
);

CREATE TABLE ergebnisteam (
  mannschaft VARCHAR(255),
  vernr INT,
  knr INT,
  vereinnr INT,
  erg INT,
  ergreal INT,
  comment TEXT,
  done INT
);

CREATE TABLE veranstaltung_typ (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bezeichnung VARCHAR(255)
);

CREATE TABLE veranstaltung_user (
  verid INT,
  userid INT,
  rolelevel INT
);

CREATE TABLE user (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  email VARCHAR(255),
  user VARCHAR(255),
  passwort VARCHAR(255),
  nation INT
);

CREATE TABLE nennungencoach (
  checkcom TEXT,
  id INT,
  vernr INT,
  registrator VARCHAR(255),
  catid INT,
  checkok INT,
  checkcom2 TEXT,
  checkcom3 TEXT,
  accprinted INT DEFAULT 0,
  accprintedtime DATETIME,
  acccustom TEXT,
  time DATETIME DEFAULT CURRENT_TIMESTAMP,
  checkok2 INT
);

CREATE TABLE nennungenofficial (
  checkcom2 TEXT,
  id INT,
  vernr INT,
  daysinfo TEXT,
  registrator VARCHAR(255),
  checkcom TEXT,
  catid INT,
  checkok INT,
  checkcom3 TEXT,
  accprinted INT DEFAULT 0,
  accprintedtime DATETIME,
  checkok2 INT,
  acccustom TEXT,
  time DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE category_match (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  title VARCHAR(255),
  vernr INT,
  category TEXT
);

CREATE TABLE waehrung (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bezeichnung VARCHAR(255)
);

CREATE TABLE veranstaltung_exchangerate (
  vernr INT,
  wid INT,
  rate DOUBLE
);

CREATE TABLE poolsiegereinzel (
  vernr INT,
  knr INT,
  nnr INT,
  xpos INT,
  ypos INT,
  fieldpos INT,
  pool INT,
  tabletype INT,
  matchid VARCHAR(255),
  points INT,
  kata VARCHAR(255),
  wintype VARCHAR(255)
);

CREATE TABLE doubleeliminationeinzel (
  points INT,
  kata VARCHAR(255),
  wintype VARCHAR(255),
  vernr INT,
  knr INT,
  nnr INT,
  xpos INT,
  ypos INT,
  fieldpos INT,
  pool INT,
  tabletype INT,
  matchid VARCHAR(255)
);

CREATE TABLE veranstaltung_official_category (
  vernr INT,
  id INT,
  fee DOUBLE,
  maxentries INT,
  maxentriestotal INT
);

CREATE TABLE official_category (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bezeichnung VARCHAR(255)
);

CREATE TABLE veranstaltung_referee_category (
  vernr INT,
  id INT,
  fee DOUBLE,
  maxentries INT,
  maxentriestotal INT
);

CREATE TABLE referee_category (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bezeichnung VARCHAR(255)
);

CREATE TABLE veranstaltung_coach_category (
  vernr INT,
  id INT,
  fee DOUBLE,
  maxentries INT,
  maxentriestotal INT
);

CREATE TABLE coach_category (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bezeichnung VARCHAR(255)
);

CREATE TABLE personemail (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  email VARCHAR(255),
  persontype INT,
  isaddress VARCHAR(255)
);

CREATE TABLE role_typ (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bezeichnung VARCHAR(255)
);

CREATE TABLE press_registration (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  firstname VARCHAR(255),
  lastname VARCHAR(255),
  medianame VARCHAR(255),
  type INT,
  othertype VARCHAR(255),
  functionname INT,
  otherfunction VARCHAR(255),
  pressid VARCHAR(255),
  email VARCHAR(255),
  phone VARCHAR(255),
  mobile VARCHAR(255),
  countryid INT,
  verid INT,
  checkokentry INT,
  checkcomentry TEXT,
  accprinted INT DEFAULT 0,
  accprintedtime DATETIME,
  acccustom TEXT,
  checkcom TEXT,
  regtime DATETIME
);

CREATE TABLE press_function (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255)
);

CREATE TABLE press_type (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255)
);

CREATE TABLE wintype (
  title VARCHAR(255),
  short VARCHAR(255),
  sport INT,
  id INT
);

CREATE TABLE wartelisteeinzel (
  vernr INT,
  katnr INT,
  nnr INT,
  comment TEXT,
  time DATETIME DEFAULT CURRENT_TIMESTAMP,
  teamid INT,
  registrator VARCHAR(255)
);

CREATE TABLE wartelisteteam (
  comment TEXT,
  time DATETIME DEFAULT CURRENT_TIMESTAMP,
  mannschaft VARCHAR(255),
  vernr INT,
  vereinnr INT,
  registrator VARCHAR(255),
  teamid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  knr INT
);

CREATE TABLE kata (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bezeichnung VARCHAR(255),
  stilnr INT
);

CREATE TABLE stilrichtung (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  bezeichnung VARCHAR(255)
);

CREATE TABLE wartelistecoach (
  vernr INT,
  id INT,
  katnr INT,
  time DATETIME DEFAULT CURRENT_TIMESTAMP,
  registrator VARCHAR(255),
  comment TEXT,
  catid INT
);

CREATE TABLE wartelistereferee (
  vernr INT,
  id INT,
  daysinfo TEXT,
  katnr INT,
  time DATETIME DEFAULT CURRENT_TIMESTAMP,
  registrator VARCHAR(255),
  comment TEXT,
  catid INT
);

CREATE TABLE wartelisteofficial (
  vernr INT,
  id INT,
  daysinfo TEXT,
  katnr INT,
  registrator VARCHAR(255),
  comment TEXT,
  catid INT,
  time DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE team_warteliste (
  teamid INT,
  nnr INT
);

CREATE TABLE referee_matcharea (
  vernr INT,
  refid INT,
  area INT
);

CREATE TABLE trostrundeeinzel (
  points INT,
  kata VARCHAR(255),
  wintype VARCHAR(255),
  id INT,
  nnr INT,
  fieldpos INT,
  trostrunde INT,
  matchid VARCHAR(255)
);

CREATE TABLE matchinfo (
  matchid VARCHAR(255),
  matchinfo TEXT
);

CREATE TABLE poolsiegerteam (
  mannschaft VARCHAR(255),
  vernr INT,
  knr INT,
  vereinnr INT,
  xpos INT,
  ypos INT,
  fieldpos INT,
  pool INT,
  tabletype INT,
  matchid VARCHAR(255),
  points INT,
  kata VARCHAR(255),
  wintype VARCHAR(255)
);

CREATE TABLE trostrundeteam (
  mannschaft VARCHAR(255),
  points INT,
  kata VARCHAR(255),
  wintype VARCHAR(255),
  id INT,
  vereinnr INT,
  fieldpos INT,
  trostrunde INT,
  matchid VARCHAR(255)
);

CREATE TABLE trostrunde_pool (
  id INT,
  vernr INT,
  knr INT,
  pool INT
);

CREATE TABLE exam (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  title VARCHAR(255),
  theoreticalexam INT,
  tewronganswers TEXT,
  practicalexam INT,
  pecriterias TEXT,
  tepercentage INT,
  passmark INT,
  pecriteriasmax INT,
  vernr INT
);

CREATE TABLE binomio (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  conduttore INT,
  cane INT,
  clubid INT,
  status INT,
  rally VARCHAR(255),
  kanito INT,
  gradosdsfreestyle VARCHAR(255),
  gradosdsspeedwater VARCHAR(255),
  gradosdssplashdog VARCHAR(255),
  gradosdsobedience VARCHAR(255),
  gradosdshoopers VARCHAR(255)
);

CREATE TABLE referee_match (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  vernr INT,
  refid INT,
  matchid VARCHAR(255),
  matcharea INT,
  katnr INT,
  type INT,
  pool INT,
  position INT,
  pointscore DOUBLE,
  flagscore INT,
  refposition INT,
  positiontext VARCHAR(255),
  puuid VARCHAR(255)
);

CREATE TABLE dtmdefaults (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  vernr INT,
  type VARCHAR(255),
  sex VARCHAR(255),
  catname VARCHAR(255),
  fighttime INT,
  color VARCHAR(255)
);

CREATE TABLE scan (
  eventid INT,
  persontype VARCHAR(255),
  code VARCHAR(255),
  scanmode INT,
  valid INT,
  acname VARCHAR(255),
  createtime DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE auslosungteam (
  mannschaft VARCHAR(255),
  del INT,
  vernr INT,
  knr INT,
  vereinnr INT,
  pos INT,
  pool INT,
  seedmode INT
);

CREATE TABLE doubleeliminationteam (
  mannschaft VARCHAR(255),
  points INT,
  kata VARCHAR(255),
  wintype VARCHAR(255),
  vernr INT,
  knr INT,
  vereinnr INT,
  xpos INT,
  ypos INT,
  fieldpos INT,
  pool INT,
  tabletype INT,
  matchid VARCHAR(255)
);

CREATE TABLE officialcat_access (
  vernr INT,
  accnr INT,
  ocid INT
);

CREATE TABLE coachcat_access (
  vernr INT,
  accnr INT,
  ocid INT
);

CREATE TABLE refereecat_access (
  vernr INT,
  accnr INT,
  ocid INT
);

CREATE TABLE presstype_access (
  vernr INT,
  accnr INT,
  typeid INT
);

CREATE TABLE siegerehrung_erledigt (
  vernr INT,
  knr INT
);

CREATE TABLE passes (
  verid INT,
  personrole VARCHAR(255),
  personid INT,
  userid INT,
  passtype VARCHAR(255)
);

CREATE TABLE veranstaltung_compcount (
  vernr INT,
  nnr INT,
  eventcount INT
);

CREATE TABLE barcode (
  verid INT,
  barcode VARCHAR(255),
  id INT,
  persontype INT,
  personid INT
);

CREATE TABLE match_calling (
  eventid INT,
  matchnumber INT,
  catid INT,
  pool INT,
  fieldpos INT,
  fieldposold INT,
  round INT,
  catmatchnumber INT,
  tabletype INT,
  name1 VARCHAR(255),
  name2 VARCHAR(255),
  ring INT,
  matchnumber_show INT,
  hidematch INT DEFAULT 0,
  callmatch INT,
  callmatch2 INT,
  calltime DATETIME,
  calltime2 DATETIME,
  showuptime DATETIME,
  showuptime2 DATETIME,
  winner INT,
  winner_by VARCHAR(255),
  result VARCHAR(255),
  matchfromprinted INT,
  result_status VARCHAR(255),
  schedule_status VARCHAR(255)
);

CREATE TABLE veranstaltung_seat_area (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  verid INT,
  title VARCHAR(255)
);

CREATE TABLE veranstaltung_seat_area_seats (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  areaid INT,
  row VARCHAR(255),
  seat INT,
  isavailable INT DEFAULT 1,
  customname VARCHAR(255),
  reserved INT DEFAULT 0
);

CREATE TABLE veranstaltung_club_entryfee (
  vernr INT,
  vereinnr INT,
  paidammount DOUBLE,
  comment TEXT,
  changes INT,
  discount DOUBLE
);

CREATE TABLE nenner (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  verein VARCHAR(255),
  nation INT,
  email VARCHAR(255)
);

CREATE TABLE veranstaltung_headofdelegation (
  veranstaltung_id INT,
  club_id INT,
  person_id INT,
  person_type INT
);

CREATE TABLE veranstaltung_protest (
  vernr INT,
  id INT,
  creation DATETIME,
  ringname VARCHAR(255),
  matchid VARCHAR(255),
  seconds INT,
  athnnr INT,
  catid INT,
  verid INT
);

CREATE TABLE sysparam (
  param VARCHAR(255),
  value TEXT
);

CREATE TABLE veranstaltung_nenner (
  nenner_id INT,
  veranstaltung_id INT
);

CREATE TABLE referee_exam_result (
  vernr INT,
  examid INT,
  tewronganswers INT,
  pecriteriapoints TEXT,
  examinerid INT,
  type INT,
  refid INT
);

CREATE TABLE referee_exam_decision (
  vernr INT,
  decision INT,
  refid INT,
  examid INT
);

CREATE TABLE entryfeemodel (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  model INT,
  verid INT,
  discountentry INT,
  discount DOUBLE,
  maxclub DOUBLE,
  enablediscount INT,
  enablemaxclub INT,
  indentrydiscounttype INT,
  discountflat DOUBLE,
  coachfee DOUBLE,
  refereefee DOUBLE,
  officialfee DOUBLE,
  discountcatflat VARCHAR(255),
  dateentryfee INT,
  datecatentryfeecoach VARCHAR(255),
  datecatentryfeereferee VARCHAR(255),
  datecatentryfeeofficial VARCHAR(255),
  datecatentryfeeind VARCHAR(255),
  datecatentryfeeteam VARCHAR(255),
  enablediscountteam INT,
  discountentryteam INT,
  indentrydiscounttypeteam INT,
  discountteam DOUBLE,
  discountflatteam DOUBLE,
  discountcatflatteam VARCHAR(255),
  includealldiscount INT,
  includealldiscountteam INT,
  binomioageflatfee DOUBLE,
  binomioageflatfeeage INT,
  binomioageflatfeeenable INT,
  binomiosamecode INT,
  feeigonrediscount TEXT,
  indentrydiscounttype_grouponly INT,
  indentrydiscounttypeteam_grouponly INT,
  nosportsidextrafee INT
);

CREATE TABLE veranstaltung_matchduration (
  matchid VARCHAR(255),
  catid INT,
  athleteid1 VARCHAR(255),
  athleteid2 VARCHAR(255),
  verid INT,
  matchduration VARCHAR(255)
);

CREATE TABLE patter_match (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  title VARCHAR(255),
  regexstring TEXT,
  vernr INT,
  kata VARCHAR(255)
);

CREATE TABLE clientmonitor (
  ip VARCHAR(255),
  hostname VARCHAR(255),
  name VARCHAR(255),
  creation DATETIME,
  expire DATETIME,
  message TEXT,
  verid INT,
  type INT,
  ms INT,
  matchid VARCHAR(255),
  nameid1 INT,
  nameid2 INT,
  clientmode VARCHAR(255)
);

-- Rows a first start needs: the database version, the first account (user administrator,
-- password admin, stored as the MD5 hash that UserAdminFrame also writes for new users),
-- one event type, one currency and one nation for the event form.
INSERT INTO sysparam (param, value) VALUES ('setversion', '1');
INSERT INTO user (user, passwort) VALUES ('administrator', '21232f297a57a5a743894a0e4a801fc3');
INSERT INTO veranstaltung_typ (id, bezeichnung) VALUES (1, 'eventtype.tournament');
INSERT INTO waehrung (id, bezeichnung) VALUES (1, 'EUR');
INSERT INTO nation (id, bezeichnung, kurz, iso) VALUES (1, 'Germany', 'GER', 'DE');
INSERT INTO role_typ (id, bezeichnung) VALUES (5, 'official_type_e_others');
