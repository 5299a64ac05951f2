package dravitia.client;

import configurator.AbstractConfigClass;
import configurator.NotDefinedException;

import debugmanager.DebugManagerConfiguratorIF;

import java.util.Enumeration;
import java.util.Hashtable;

/*****************************************************************************
	 This class is responsible for reading and accessing the configuration
	 data of client at the startup.
*****************************************************************************/
public class ClientConfiguration extends AbstractConfigClass implements DebugManagerConfiguratorIF
{
	/**
	 * Instance with 'Lbmaddress' (ip and port) as inner class. 
	 */
	public static Lbmaddress lbmaddress = new Lbmaddress();
	
	/**
	 * Every field of Clienttester is static, so this instance and any other one share the same
	 * values.
	 */
	public static Clienttester clienttester = new Clienttester();
	
	/**
	 * Instance of Debug
	 */
	public static Debug debug = new Debug();
	
	/**
	 * Instance with all files.
	 */
	public static Files files = new Files();

	/**
	 * Instance with all finishcommands
	 */
	public static FinishCommands finishcommands = new FinishCommands();

	/**
	 * Instance with all languages
	 */
	public static Languages languages = new Languages();
	
	/**
	 * Instance with defaultlanguage
	 */
	public static DefaultLanguage defaultlanguage = new DefaultLanguage();

	/**
	 * The fields of Ameisefocus are static, so all instances share one value each.
	 */
	public static Ameisefocus ameisefocus = new Ameisefocus();
	
	/**
	 * inner class of ClientConfiguration. Only one set-method.	
	 */
	public static class Languages extends AbstractConfigClass {

		Hashtable allLanguages = new Hashtable();
		
		public Language language = new Language();

		/**
		 * Sets a language into Hashtable allLanguages.
		 * @param lang Language which should be saved
		 */
		public void set_language (Language lang) {
			// Keyed by bezeichnung, so a second language with the same bezeichnung replaces the
			// first abkuerzung.
			this.allLanguages.put(lang.bezeichnung,lang.abkuerzung);
		}
	}
	
	/**
	 * inner class of ClientConfiguration.	
	 */
	public static class DefaultLanguage extends AbstractConfigClass {

		/**
		 * Static and null until the configuration sets it, so getDefaultLanguage returns null
		 * before that.
		 */
		public static String defaultlanguage;
	}
	
	/**
	 * returns defaultlanguage
	 */
	public static String getDefaultLanguage(){
		return DefaultLanguage.defaultlanguage;
	}

	/**
	 * inner class of ClientConfiguration.	
	 */
	public static class Language extends AbstractConfigClass {

		public String bezeichnung;

		public String abkuerzung;
	}
	
	public static Enumeration getLanguages(){
		// Hashtable keys come in no defined order.
		return languages.allLanguages.keys();
	}

	/**
	 * Returns null for a name that was never set.
	 */
	public static String getLanguageAbkuerzung(String lang){
		return (String) languages.allLanguages.get(lang);
	}

	/**
	 * inner class of ClientConfiguration.	
	 */
	public static class Entry extends AbstractConfigClass {
		
		/**
		 * Name of file, that is now accessable. 
		 */
		public String name;
		
		/**
		 * File, that is now accessable. 
		 */
		public String value;
	}

	/**
	 * inner class of ClientConfiguration. Only one set-method.	
	 */
	public static class Files extends AbstractConfigClass {

		Hashtable allFiles = new Hashtable();
		
		/**
		 * File, that is now accessable. 
		 */
		public Entry file = new Entry();
		
		/**
		 * Sets a file into Hashtable.
		 * @param e File that should be saved
		 */
		public void set_file(Entry e) {
			// A null name or value makes Hashtable.put throw NullPointerException.
			System.err.println(e.name+" wird gesetzt");
			this.allFiles.put(e.name,e.value); 
			// A fresh Entry is put in place so the next file read does not write into the one just
			// stored.
			this.file = new Entry();
		}
	}

	public static class Lbmaddress extends AbstractConfigClass {
	 
		public String ip;
  
		public String port;
	}
	
	public static class Ameisefocus extends AbstractConfigClass {
	 
		public static String maxnumberofeffects;
  
		public static String showpriority;
	}
	
	/**
	 * Returns the maximum number of effects
	 * @return maximum number of effects
	 */
	public static int getMaxNumberOfEffects() {
		// Surrounding blanks are trimmed first, so " 5 " gives 5. An unset value throws
		// NullPointerException, and non-numeric text throws NumberFormatException.
		return (new Integer(Ameisefocus.maxnumberofeffects.trim())).intValue();
	}
	
	/**
	 * Returns whether the priority should be shown
	 * @return show priority
	 */
	public static boolean getShowPriority() {
		// Only "true", in any case, gives true. Any other text gives false.
		return (new Boolean(Ameisefocus.showpriority.trim())).booleanValue();
	}
	
	/**
	 * inner class of ClientConfiguration. Only one set-method.	
	 */
	public static class FinishCommands extends AbstractConfigClass {

		private Hashtable allCommands = new Hashtable();
		
		/**
		 * Command, that is now accessable. 
		 */
		public FinishCommand command = new FinishCommand();
		
		/**
		 * Sets a command into Hashtable.
		 * @param f command that should be saved
		 */
		public void set_command(FinishCommand f)   {
			// The name serves as both key and value, so the table works as a set and duplicate
			// names collapse into one.
			this.allCommands.put(f.getName(),f.getName()); 
			this.command = new FinishCommand();
		}
		
		/**
		 * returns all commands
		 */
		public Hashtable getFinishCommands(){
			// Returns the stored table itself, so changes by a caller show up in the
			// configuration.
			return this.allCommands;
		}
	}
	
	/**
	 * inner class of ClientConfiguration.	
	 */
	public static class FinishCommand extends AbstractConfigClass {
		
		/**
		 * Name of the command. 
		 */
		public String name;

    /**
     * getter for name
     */
    public String getName(){
			return this.name;
		}
	}

/******************************************************************************/

	/**
	 * inner class of ClientConfiguration. Only one set-method.	
	 */
	public static class Debug extends AbstractConfigClass {

		private Hashtable allEntries = new Hashtable();

		public DebugEntry entry = new DebugEntry();
		
		/**
		 * Sets an entry into Hashtable.
		 * @param e DebugEntry that should be saved
		 */
		public void set_entry(DebugEntry e) {
			// Stored under the class name in validFor. The field is then replaced so the next
			// entry does not overwrite this one.
			this.allEntries.put(e.validFor,this.entry); 
			this.entry = new DebugEntry();
		}
		
		/**
		 * returns whether allEntries contains the DebugEntry with classname key
		 * @param key contains the classname
		 */
		public boolean containsKey(String key) {
			return this.allEntries.containsKey(key);
		}
		
		/**
		 * returns whether showErrors is on or off
		 * @param key classname of the DebugEntry that should be checked
		 */
		public boolean showErrors(String key) {
			// Lookup order is the exact class name, then the "default" entry, and true if neither
			// exists. Only "on", in any case, enables output. A null field throws
			// NullPointerException.
			if (this.allEntries.containsKey(key)) {
				DebugEntry de = (DebugEntry) this.allEntries.get(key);
				return (de.error.toLowerCase().equalsIgnoreCase("on"));
			}
			if (this.allEntries.containsKey("default")) {
				DebugEntry de = (DebugEntry) this.allEntries.get("default");
				return (de.error.toLowerCase().equalsIgnoreCase("on"));
			}
			return true;
		}

		/**
		 * returns whether showPrintouts is on or off
		 * @param key classname of the DebugEntry that should be checked
		 */
		public boolean showPrintouts(String key) {
			// Same lookup order as showErrors, using the normal field.
			if (this.allEntries.containsKey(key)) {
				DebugEntry de = (DebugEntry) this.allEntries.get(key);
				return (de.normal.toLowerCase().equalsIgnoreCase("on"));
			}
			if (this.allEntries.containsKey("default")) {
				DebugEntry de = (DebugEntry) this.allEntries.get("default");
				return (de.normal.toLowerCase().equalsIgnoreCase("on"));
			}
			return true;
		}
		
		/**
		 * returns whether useSystemout is on or off
		 * @param key classname of the DebugEntry that should be checked
		 */
		public boolean useSystemout(String key) {
			// Same lookup order as showErrors, using the stdio field.
			if (this.allEntries.containsKey(key)) {
				DebugEntry de = (DebugEntry) this.allEntries.get(key);
				return (de.stdio.toLowerCase().equalsIgnoreCase("on"));
			}
			if (this.allEntries.containsKey("default")) {
				DebugEntry de = (DebugEntry) this.allEntries.get("default");
				return (de.stdio.toLowerCase().equalsIgnoreCase("on"));
			}
			return true;
		}
	}
/******************************************************************************/

	/**
	 * inner class of ClientConfiguration.	
	 */
	public static class DebugEntry extends AbstractConfigClass {
		
		/**
		 * entries are valid for this class
		 */
		public String validFor;
	
		/**
		 * whether normal printouts are shown ("on") 
		 */
		public String normal; 
		
		/**
		 * whether errors are shown ("on")
		 */
		public String error;
		
		/**
		 * whether systemout is used 
		 */	
		public String stdio;
	}

/******************************************************************************/
/******************************************************************************/	

	/**
	 * @see debugmanager.DebugManagerConfiguratorIF#showErrors(String)
	 */
	public boolean showErrors(String propertyName) {
		return ClientConfiguration.debug.showErrors(propertyName);
	}
	
	/**
	 * @see debugmanager.DebugManagerConfiguratorIF#showPrintouts(String)
	 */
	public boolean showPrintouts(String propertyName) {
		return ClientConfiguration.debug.showPrintouts(propertyName);
	}
	
	/**
	 * @see debugmanager.DebugManagerConfiguratorIF#useSystemout(String)
	 */
	public boolean useSystemout(String propertyName) {
		return ClientConfiguration.debug.useSystemout(propertyName);
	}

	/**
	 * Returns the IP from the LBM.
	 * @return IP of LBM.
	 */
	public static String getLBMIp() {
		// A null or blank ip gives null plus a message on stderr. Otherwise the value is returned
		// untrimmed.
		if (ClientConfiguration.lbmaddress.ip == null || ClientConfiguration.lbmaddress.ip.trim().equals("")) {
			System.err.println("Ip is not defined!");
			return null;
		}
		else {
			return ClientConfiguration.lbmaddress.ip;
		}
	}


	public static Hashtable getFinishCommands() {
		return ClientConfiguration.finishcommands.getFinishCommands();
	}

	/**
	 * Returns the port from the LBM.
	 * @return port of LBM.
	 */
	public static String getLBMPort() {
		// A null or blank port gives null plus a message on stderr. Otherwise the text is returned
		// unparsed and untrimmed.
		if (ClientConfiguration.lbmaddress.port == null || ClientConfiguration.lbmaddress.port.trim().equals("")) {
			System.err.println("Port is not defined!");
			return null;
		}
		else {
			return ClientConfiguration.lbmaddress.port;
		}
	}
	
	public static Clienttester getTesterConfiguration() {
		return ClientConfiguration.clienttester;
	}
	

	/**
	 * Returns a file for this name
	 * @return mapped file.
	 */
	public static String getFile(String name) throws NotDefinedException  {
		// Unlike the LBM getters, an unknown name throws instead of returning null.
		Object obj = ClientConfiguration.files.allFiles.get(name);
		if (obj == null){
			throw new NotDefinedException("Name "+name+" is not definied in Files!");
		}
		return (String) obj;
	}
}
//ClientConfiguration
