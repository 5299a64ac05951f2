-- DRAVITIA: tables and columns that the SQL in dravitia.shared.database and dravitia.shared.visualisation uses
-- (MariaDB / MySQL). Load it into an empty database:  mariadb dravitia < schema.sql
-- Turn dates are 'yyyy/MM/dd[/HH:mm]'; aid_instance.predecessor 0 marks the root of a chain.

CREATE TABLE game (gid INT AUTO_INCREMENT PRIMARY KEY, act_turn INT, rndid INT);
CREATE TABLE turn (tnid INT AUTO_INCREMENT PRIMARY KEY, gid INT NOT NULL, path VARCHAR(255), date VARCHAR(20));
CREATE TABLE rnd (rndid INT AUTO_INCREMENT PRIMARY KEY);
CREATE TABLE milestone (msid INT AUTO_INCREMENT PRIMARY KEY, action TEXT);
CREATE TABLE ms_info (msid INT NOT NULL);

CREATE TABLE model (mid INT AUTO_INCREMENT PRIMARY KEY);
CREATE TABLE model_instance (minstid INT AUTO_INCREMENT PRIMARY KEY, mid INT NOT NULL);
CREATE TABLE tournament (tid INT AUTO_INCREMENT PRIMARY KEY, minstid INT NOT NULL);
CREATE TABLE t_allows_aiddesc (tid INT NOT NULL, aiddid INT NOT NULL, PRIMARY KEY (tid, aiddid));

CREATE TABLE kind_of_aid (kaidid INT AUTO_INCREMENT PRIMARY KEY, description VARCHAR(64) NOT NULL);
CREATE TABLE aid_description (aiddid INT AUTO_INCREMENT PRIMARY KEY, mid INT NOT NULL, kaidid INT NOT NULL, detail INT);
CREATE TABLE aid_desc_lang (aiddid INT NOT NULL, language VARCHAR(8) NOT NULL, description VARCHAR(255), text TEXT);
CREATE TABLE specific_aid (spaidid INT AUTO_INCREMENT PRIMARY KEY, aiddid INT NOT NULL, qualification VARCHAR(255),
  diagram INT NOT NULL DEFAULT 0, layout VARCHAR(4));
CREATE TABLE spec_aid_lang (spaidid INT NOT NULL, language VARCHAR(8) NOT NULL, description VARCHAR(255),
  xaxis VARCHAR(255), yaxis VARCHAR(255), text TEXT);
CREATE TABLE query (qid INT AUTO_INCREMENT PRIMARY KEY, attribute VARCHAR(255), statement TEXT);
CREATE TABLE rule (rlid INT AUTO_INCREMENT PRIMARY KEY, zort CHAR(1), basic_op VARCHAR(16), value_ref_point DOUBLE,
  text_ref_point VARCHAR(255), expression VARCHAR(8));
CREATE TABLE aid_instance (instid INT AUTO_INCREMENT PRIMARY KEY, spaidid INT NOT NULL, predecessor INT NOT NULL DEFAULT 0,
  qid INT, rlid INT, flag VARCHAR(2));
CREATE TABLE aid_inst_lang (instid INT NOT NULL, language VARCHAR(8) NOT NULL, description VARCHAR(255),
  abbreviation VARCHAR(64), PRIMARY KEY (instid, language));
