/*
 * Holds the client tester's settings as static strings, shared by every instance, and converts
 * some of them to int or boolean when asked.
 */
package dravitia.client;

import configurator.AbstractConfigClass;

/**
 * Configuration of the client tester.	
 */
public class Clienttester extends AbstractConfigClass {
	
	public static String mode;
	
    public static String user;
    
	public static String pwd;
	
	public static String infile;
    
	public static String parseroutput;
	
    public static String outfile;
    
	public static String gid;

	public static String tid;

	public static String random;

	public static String lowervalue;

	public static String highervalue;

	/**
	 * Any text other than "true" in any case, such as "yes", gives false; a null field throws on
	 * trim.
	 */
	public boolean useRandomNumber() {
		return Boolean.valueOf(this.random.trim()).booleanValue(); 
	}
    /**
     * Trims first, so " 5 " gives 5; non-numeric text throws NumberFormatException.
     */
    public int getLowerValue() {
		return (new Integer(this.lowervalue.trim())).intValue(); 
	}
	public int getHigherValue() {
		return (new Integer(this.highervalue.trim())).intValue(); 
	}
	public int getGid() {
		return (new Integer(this.gid.trim())).intValue(); 
	}
	public int getTid() {
		return (new Integer(this.tid.trim())).intValue(); 
	}
	public boolean getModus(){
		return Boolean.valueOf(this.mode.trim()).booleanValue(); 
	}
}
