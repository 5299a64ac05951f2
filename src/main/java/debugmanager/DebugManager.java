/*
 * Static entry points read the installed instance once and route each message through it: the
 * per-key switch of its configurator decides whether the message is kept, and the shared write
 * method stamps it with the current date into the file and, if the key allows, repeats it without
 * a date on the console.
 */
package debugmanager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/*****************************************************************************
	 Writes printouts and errors to an output file and an error file. What is
	 written is switched per key (class name or channel name) by the
	 DebugManagerConfiguratorIF. Before initialize() everything is printed to
	 System.out and System.err.
*****************************************************************************/
public class DebugManager {

	/**
	 * Stays null until initialize is called. Each static method copies it into a local first, so
	 * the null check and the later use refer to the same object even if initialize runs in
	 * between.
	 */
	private static DebugManager instance_;

	private DebugManagerConfiguratorIF config_;

	private PrintStream errorStream_;

	private PrintStream outputStream_;

	public DebugManager(DebugManagerConfiguratorIF config, String errorFile, String outputFile) throws IOException {
		config_ = config;
		// The first true opens the file in append mode, so earlier content stays. The second true
		// turns on autoflush, so every println reaches the file at once.
		errorStream_ = new PrintStream(new FileOutputStream(errorFile, true), true);
		outputStream_ = new PrintStream(new FileOutputStream(outputFile, true), true);
	}

	/**
	 * Installs the instance used by the static methods.
	 */
	public static void initialize(DebugManager debugManager) {
		instance_ = debugManager;
	}

	/**
	 * The key is the fully qualified class name, so a configuration entry must be written like
	 * "configurator.Configurator" to match.
	 */
	public static void out(Class c, String msg) {
		out(c.getName(), msg);
	}

	public static void out(String key, String msg) {
		DebugManager dm = instance_;
		if (dm == null) {
			System.out.println(key + ": " + msg);
		} else if (dm.config_.showPrintouts(key)) {
			dm.write(dm.outputStream_, System.out, key, msg, null);
		}
	}

	public static void err(Class c, String msg) {
		err(c.getName(), msg, null, null);
	}

	public static void err(String key, String msg) {
		err(key, msg, null, null);
	}

	public static void err(Class c, String msg, Throwable t, Object extra) {
		err(c.getName(), msg, t, extra);
	}

	/**
	 * Without an instance, the key and message go straight to System.err without a date, and the
	 * stack trace follows if there is one.
	 */
	public static void err(String key, String msg, Throwable t, Object extra) {
		DebugManager dm = instance_;
		if (dm == null) {
			System.err.println(key + ": " + msg);
			if (t != null) {
				t.printStackTrace();
			}
		} else if (dm.config_.showErrors(key)) {
			dm.write(dm.errorStream_, System.err, key, msg, t);
		}
	}

	/**
	 * Synchronized on the instance, so a message line and its stack trace from one thread are not
	 * mixed with output from another thread writing through the same instance.
	 */
	private synchronized void write(PrintStream file, PrintStream std, String key, String msg, Throwable t) {
		file.println(new java.util.Date() + " " + key + ": " + msg);
		if (t != null) {
			t.printStackTrace(file);
		}
		if (config_.useSystemout(key)) {
			std.println(key + ": " + msg);
			if (t != null) {
				t.printStackTrace(std);
			}
		}
	}
}
