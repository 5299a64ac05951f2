/*
 * Operations the play thread needs from a simulation component: the central unit, its GUI, storing
 * and sending commands or step counts, screen output, suspension, visibility and locking.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;

import javax.swing.JPanel;

public interface SimulationPlayThreadInterface {

	public CentralUnit getCentralUnit();
	
	public JPanel getGui();
	
	public void setCommand();
	
	public void setCommand(String s);
	
	public void procceed();
	
	public void setProceed(int i);
	
	public void putOnScreen(String s);
	
	public boolean isSuspended();
	
	public void setVisible(boolean b);
	
	public void setGuiLocked(boolean b);
}
