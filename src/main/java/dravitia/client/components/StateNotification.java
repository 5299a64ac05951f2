package dravitia.client.components;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Definition of interface StateNotification.
 * This interface has to be implemented by all components that want to get informed
 * about changes to state of global variables.
 */
public interface StateNotification {

  /** List of desired GameParameter names.
   */
  Vector<String> componentDBNames_ = new Vector<String>();

  /** Method that will enable implementing components to react on state changes.
   *
   * @param hs Hashtable with changes
   */
  public void notifyComponent(Hashtable hs);

}
