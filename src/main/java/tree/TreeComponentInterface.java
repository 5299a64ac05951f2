package tree;

import dravitia.shared.communication.content.TurnData;

/**Interface to make the other unknown parts of the program call methods within the class or
 * configure the tree.
 * 
 *
 */

public interface TreeComponentInterface {
	
	public void performMethod(int kennung, TurnData turn);
	
	public void performSelection(TurnData turn);
	
	public void modelChanged();

}
