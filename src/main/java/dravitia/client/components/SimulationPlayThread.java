/*
 * Runs a named batch command on its own thread: the name is expanded into a queue of external
 * commands, proceed steps and output lines, which are then handed one at a time to the simulation
 * components. Expansion looks the name up in the show-commands table, picks its then or else
 * branch by checking milestone conditions, and recurses into nested named commands under a
 * recursion limit. While it runs, the Simulation and SimulationPlus components are locked. After
 * each item it waits until the driving component is no longer suspended, and at the end it unlocks
 * both and reactivates their GUIs.
 */
package dravitia.client.components;

import dravitia.client.partialspiel.Batchcommand;
import dravitia.client.partialspiel.Command;
import dravitia.client.partialspiel.CommandExecution;
import dravitia.client.partialspiel.CommandIf;
import dravitia.client.partialspiel.Condition;
import dravitia.shared.communication.content.BatchObject;
import dravitia.shared.communication.content.MilestoneData;

import prirarel.DravitiaParser;

import debugmanager.DebugManager;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class SimulationPlayThread extends Thread {

	private String command = null;
	private boolean parsingError = false;
	/**
	 * FIFO queue of Batchcommand objects, filled during expansion and drained by run.
	 */
	private Vector command_send; // Vektor mit allen Commands die
													// uebergeben werden sollen
	private Hashtable commands ;
	private Vector milestones ;
	
	/**
	 * A limit of zero means any self-reference or cyclic reference is skipped.
	 */
	private static int MAX_RECURSION_DEPTH = 0; // 0 bedeutet keine erlaubt
	private int recursion_depth;
	private String actualCommand;
	/**
	 * Names still being expanded, used in execute to detect cycles.
	 */
	private Vector activeCommands = new Vector(); // Kommandos, die gerade verarbeitet werden
	private Vector components = null;
	private SimulationPlayThreadInterface component; 
	
	/**
	 * The thread starts itself only for a non-blank command; both components fetched here are
	 * later cast to this interface.
	 */
	public SimulationPlayThread(SimulationPlayThreadInterface c, String command){
		component = c;
		components = new Vector();
		components.add(c.getCentralUnit().getComponent("Simulation"));
		components.add(c.getCentralUnit().getComponent("SimulationPlus"));
		this.command = command;
		recursion_depth = 0;
		command_send = new Vector();
		commands = c.getCentralUnit().getLogicalUnit().getShowCommands() ;
		milestones = c.getCentralUnit().getLogicalUnit().getMilestoneArchiv();
		if(command != null && !command.trim().equals(""))
			this.start();
	}
	
	
	public void run(){
		
		// Locking happens on this thread before expansion, so the components are locked even when
		// expansion ends in a parse error.
		lockGUI();
		parseCommand(command);
		
		// A parse error discards the whole queue, so nothing is sent, but the GUI is still
		// reactivated below.
		if(!parsingError){
			DebugManager.out(getClass(),"zu verarbeitende befehle: " + command_send);			
				
				Batchcommand bc;
				BatchObject bo = null;
				while(!command_send.isEmpty()){
					bc = (Batchcommand)command_send.firstElement();
					DebugManager.out(getClass(),"bin in der while schleife");
					DebugManager.out(getClass(),"Kommando Batchthread: "+bc.name);
					// Checks the name before the type: any item whose name starts with PROCEED, in
					// any case, becomes a step count; other COMMAND items are sent; remaining
					// items are output, shown only if visible.
					if(bc.name.toUpperCase().startsWith("PROCEED"))	
						handOverProceed(bc.name,bc.isVisible());
					else
						if (bc.type.toUpperCase().equals("COMMAND")){
							DebugManager.out(getClass(),"SimulationThread verarbeite " + bc.name);
				            handOverCommand(bc.name,bc.isVisible());
						}
						else
							if(bc.isVisible())
								handOverOutput(bc.name);
				
					// The item is removed before waiting, so the next pass handles the following
					// item only once the component is no longer suspended.
					command_send.remove(bc);	
					warte();
					DebugManager.out(getClass(),"bin nach bearbeite im batchThread");				
				}	
		}
		DebugManager.out(getClass(),"bin fertig und aktiviere GUI");
		activateGUI();
		component.getCentralUnit().getClient().updateStatusBarState(1);
	}
	
	
	/**
	 * Unlocks each component and resets its status bar, then re-enables both GUIs, including their
	 * OK buttons.
	 */
	private void activateGUI(){
		
		Iterator i = components.iterator();
		while(i.hasNext()){
			SimulationPlayThreadInterface spti = (SimulationPlayThreadInterface)i.next();
			spti.getCentralUnit().getClient().updateStatusBarState(1);
			spti.setGuiLocked(false);		
		}
		((SimulationGUI)component.getCentralUnit().getComponent("Simulation").getGui()).activateGUI();
		((SimulationGUIPlus)component.getCentralUnit().getComponent("SimulationPlus").getGui()).activateGUI();
		
	}
	
	private void lockGUI(){
			Iterator i = components.iterator();
			while(i.hasNext()){
				SimulationPlayThreadInterface spti = (SimulationPlayThreadInterface)i.next();
				spti.getCentralUnit().getClient().updateStatusBarState(3);
				spti.setGuiLocked(true);
			}	
	}
	
	/**
	 * Visibility is set on both components between storing and sending, so the flag applies to
	 * this command.
	 */
	private void handOverCommand(String command, boolean visible){
		
		DebugManager.out(getClass(),"Uebergebe command " + command + " an SimulationPlus");
		component.setCommand(command);
		Iterator i = components.iterator();
		while(i.hasNext()){
			System.err.println("Kommando ist sichtbar "+ command + " " + visible);
			SimulationPlayThreadInterface s = (SimulationPlayThreadInterface)i.next();
			s.setVisible(visible);
		}
		component.setCommand();
		
	}
	
	private void handOverProceed(String proceed, boolean visible){
		// Skips the eight characters of "proceed " and parses the rest, so "PROCEED 5" gives 5;
		// non-numeric text throws NumberFormatException.
		int steps = (new Integer(proceed.substring(8).trim())).intValue();
		
		System.err.println("umwandlung commando: " + command  + " steps: " + steps);
		component.setProceed(steps);
		component.setVisible(visible);
		Iterator i = components.iterator();
		while(i.hasNext()){
			SimulationPlayThreadInterface s = (SimulationPlayThreadInterface)i.next();
			s.setVisible(visible);
		}
		component.procceed();
	}
	
	private void handOverOutput(String output){
		Iterator i = components.iterator();
		while(i.hasNext()){
			SimulationPlayThreadInterface s = (SimulationPlayThreadInterface)i.next();
			s.putOnScreen(output);
		}
	}
	
	/**
	 * Sets actualCommand and adds the name to activeCommands for the recursion checks in execute,
	 * removes it after its branch is expanded, and always returns true.
	 */
	private boolean parseCommand(String command){
		
		actualCommand = command;
		activeCommands.add(command);
		Command c = (Command)commands.get(command);
		DebugManager.out(getClass(),"Auszufuehrendes Kommando: " + c);
		DebugManager.out(getClass(),"Commands: " + commands);
		// testen ob commandif wahrheitswert liefert
		// dann jeweiligen command ausfuehren
		DebugManager.out(getClass(),"Command_if:" + checkCondition(c.commandif));
		if(checkCondition(c.commandif)){
			DebugManager.out(getClass(),"fuehre if aus");
			execute(c.commandthen);
		}else{
			DebugManager.out(getClass(),"fuehre else aus");
			execute(c.commandelse);
		}
		
		activeCommands.remove(command);
		return true;
		
	}
	
	private boolean checkCondition(CommandIf c){
		DebugManager.out(getClass(),"bin bei check-condition");
		int optional = 0; 
		int optional_okay = 0; // wieviel und ob es ein optionaler milestone ist der in Liste ist
		int not_optional = 0;   // wieviel obligatorische Milestones
		int problem = 0; 		// wieviele obligatorische Bedingungen verletzt sind
		try{
			Vector conditions = c.getCommands();
			DebugManager.out(getClass(),"Conditions" + conditions);
			// An empty list means there is no condition, so the then branch runs.
			if(conditions.equals(null) || conditions.isEmpty() || conditions.firstElement().equals(null)){
				// hier: default erreicht;
				DebugManager.out(getClass(),"keine Condition vorhanden");
				return true;
			}
			if(conditions.firstElement().equals(null)){
				// hier: default erreicht;
				DebugManager.out(getClass(),"keine Condition vorhanden");
				return true;
			}
			
			// A condition naming a milestone unknown to the Marker component is logged and
			// skipped, but it still counts in conditions.size().
			for(int i = 0;i<conditions.size();i++){
				Condition cond = (Condition)conditions.get(i);
				if(isValidMilestone(cond.name)){
					
					if(cond.status.equals("true") && cond.optional.equals("false")){
						not_optional++;
						if(!containsMilestone(cond.name))
							problem++;
					}
					if(cond.status.equals("false") && cond.optional.equals("false")){
						not_optional++;
						if(containsMilestone(cond.name))
							problem++;
					}
					if(cond.optional.equals("true")){
						optional++;
						if(containsMilestone(cond.name))
							optional_okay++;
					}
				}
				else
					DebugManager.out(getClass(),"Ungueltiger Milestone: " + cond.name);
			}
			
			// Order of decision: all optional with at least one present gives true; then any
			// mandatory violation gives false; then any mandatory condition gives true; otherwise
			// false. Example: mandatory A with status true plus optional B gives not_optional 1,
			// problem 0 and optional 1 of 2, so the result is true.
			if(optional == conditions.size() && optional_okay >= 1)	return true;
			if(problem != 0) return false;
			if(not_optional > 0) return true;
		}
		catch(Exception e){
			// falls keine Bedingung vorhanden ist
			e.printStackTrace();
			return false;
		}
		return false;
	}
	
	/**
	 * Reports every milestone as reached, so in checkCondition a mandatory status-true condition
	 * never adds a problem and a mandatory status-false one always does.
	 */
	public boolean containsMilestone(String milestoneName){
		return true;
	}
	
	/**
	 * Reloads the milestones field from the Marker component on each call, replacing the archive
	 * taken in the constructor, then matches the name against each milestone's type.
	 */
	private boolean isValidMilestone(String milestoneName){
		Marker mark = (Marker)component.getCentralUnit().getComponent("Marker");
		milestones = mark.milestones;
		for (int i = 0;i<milestones.size();i++)
			if(((MilestoneData)milestones.get(i)).getType_of_ms().equals(milestoneName))
				return true;
		return false;
	}
	
	/**
	 * wartet, solange die Komponente suspendiert ist
	 *
	 */
	private void warte(){
		System.err.println("verarbeitung im SimulationPlayThread");
		// Polls instead of blocking, sleeping for the logical unit's waiting interval between
		// checks; an interrupt is only logged and the wait goes on.
		while( component.isSuspended()){
			try{
				DebugManager.out(getClass(),"Thread schlaeftreserviert:  suspended " + component.isSuspended());
				sleep(component.getCentralUnit().getLogicalUnit().getWaitingInterval());
			}
			catch(InterruptedException e){
				e.printStackTrace();
				DebugManager.out(getClass(),"BatchTread konnte nicht schlafen");
			}
		}
	}
	
	private void execute(CommandExecution e){
		Vector batchcommands = e.getBatchCommands();
		DebugManager.out(getClass(),"bin beim execute im BatchMode");
		if(!batchcommands.equals(null)){		
			 Batchcommand bc ;
				for(int i = 0;i<batchcommands.size() && !parsingError ;i++){
					bc = (Batchcommand)(batchcommands.get(i)); // in command wird proceed ... stehen ...
					if (bc.type.toUpperCase().equals("COMMAND")){
						// The command field is overwritten with each COMMAND name, so the syntax
						// check below sees this item.
						command = bc.name;
						System.err.println("CentralUnit: " + component.getCentralUnit());
						if(commands.containsKey(bc.name)== true){
							
							// The counter rises when the name equals the command being expanded
							// (ignoring case) or any still-active one. With a limit of 0, the
							// first such hit stops that nested expansion, and the counter returns
							// to 0 only when an external command is queued.
							if(actualCommand.toUpperCase().equals(bc.name.toUpperCase()) || activeCommands.contains(bc.name))
								recursion_depth++;
							
							if(recursion_depth <= MAX_RECURSION_DEPTH){
								DebugManager.out(getClass(),"Verarbeite den internen BatchBefehl: "+ bc);
								parseCommand(bc.name);
							}			
						}
						else{	
							// Names starting with lowercase "proceed" skip the syntax check. With
							// fullSyntaxCheck on, one invalid command sets parsingError, which
							// ends this loop and, through the same loop condition, every enclosing
							// expansion.
							if(!command.startsWith("proceed")){
				            	if (  ((SimulationGUIPlus)component.getCentralUnit().getComponent("SimulationPlus").getGui()).fullSyntaxCheck){
				            		DravitiaParser parser = ((SimulationGUIPlus)component.getCentralUnit().getComponent("SimulationPlus").getGui()).parser;
				            		if (DravitiaParser.isValidCommand(command) == false) {
				            			DebugManager.out(getClass(),"parsing-error");
				                    	parsingError = true;
				                    	continue;
				                    }
				            	}
				            	else{
				            		DebugManager.out(getClass(),"keine Syntaxpruefung aktiv");
				            	}
							}
							DebugManager.out(getClass(),"Verarbeite den externen BatchBefehl: "+ bc);
							recursion_depth = 0;
							command_send.add(bc);
						}
					}
					else{ // Output 
						// Output items are queued only if their visible flag reads TRUE in any
						// case; the rest are dropped here.
						if((bc.visible.toUpperCase().equals("TRUE")))
							command_send.add(bc);							
					}
				}							
		}
	
	}
}
