/*
 * Serializable record of a person: id, login name and password, forename, surname, email,
 * language, nickname and Matr_nr. It also holds a dravitiaVersion string. The nine-argument
 * constructor does not set dravitiaVersion, so that value comes only from its initializer or from
 * setDravitiaVersion. All other values pass through as given.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

public class PersonData implements Serializable {

    private int Pid;
    private String Username;
    private String Password;
    private String Forename;
    private String Surname;
    private String Email;
    private String Language;
    private String Nickname;
    private String Matr_nr;

    /**
     * The initializer runs for both constructors, so getDravitiaVersion returns "" rather than
     * null until the setter is called.
     */
    private String dravitiaVersion = "";

    /**
     * Leaves Pid at 0 and every String except dravitiaVersion null.
     */
    public PersonData() {}

    /**
     * Parameter order differs from field order: nr, nick, lang come last and map to Matr_nr,
     * Nickname and Language. All are Strings, so misordered arguments compile and store values in
     * the wrong fields.
     */
    public PersonData(int pid, String name, String password, String forename,
		      String surname, String mail, String nr, String nick, String lang) {
	Pid = pid;
	Username = name;
	Password = password;
	Forename = forename;
	Surname = surname;
	Email = mail;
	Matr_nr = nr;
	Nickname = nick;
	Language = lang;
    }

    public void setPersonId(int pid) { Pid = pid;}
    
    public void setUsername(String user) { Username = user; }

    public void setPassword(String pass) { Password = pass; }

    public void setForename(String name) { Forename = name; }

    public void setSurname(String name) { Surname = name; }

    public void setEmail(String mail) { Email = mail; }

    public void setLanguage(String lang) { Language = lang; } 

    public void setNickname(String name) { Nickname = name; }

    public void setMatr_nr(String mat) { Matr_nr = mat; }

    public void setDravitiaVersion(String dravitiaVersion) {
	this.dravitiaVersion = dravitiaVersion;
    }
    
    public int getPersonId() {return Pid;}
    
    public String getUsername() { return Username; }

    public String getPassword() { return Password; }

    public String getForename() { return Forename; }

    public String getSurname() { return Surname; }

    public String getEmail() { return Email; }

    public String getLanguage() { return Language; } 

    public String getNickname() { return Nickname; }

    public String getMatr_nr() { return Matr_nr; }

    public String getDravitiaVersion() {
	return dravitiaVersion;
    }
}
