package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.client.exceptions.SendingFailedException;
import dravitia.shared.communication.MessageObject;

import java.util.ResourceBundle;

import javax.swing.JPanel;

/**
 * Base class for an application component.
 * Each application component has a own representation of the GUI
 * and there for a reference to a <code>CentralUnit</code> that is
 * able to show the GUI Representation.
 * Furthermore each component has a gui builder method returning its own gui,
 * a <code>reset</code>-method to place the component in a defined state and
 * one to fill a <code>MessageObject</code> with data from gui.
 * <p/>
 * The SendingUnit manages the logical part the component, Starting with
 * <code>processDistributedObject</code>, that handles the received
 * <code>MessageObject</code>, and ensuring the proper handling if it,
 * up to <code>processAnswerObject</code>.
 *
 */
public abstract class CComponent implements StateNotification {

    /** Reference to <code>CentralUnit</code> for this application. */
    public CentralUnit centralUnit = null;

    /** The current <code>MessageObject</code> that is to send. */
    public MessageObject currentSendObject = null;

    /** Flag indicating that component has made a request that is not treated up to now. */
    public boolean suspended = false;

    /**
     * resource bundle for localization
     */
    public ResourceBundle resourceBundle = null;

    /**
     * Basic Constructor setting a central unit reference.
     *
     * @param centralUnit the new <code>CentralUnit</code> for application
     */
    public CComponent(CentralUnit centralUnit) {
        this.centralUnit = centralUnit;
    }

    /**
     * State current request to the <code>SendingUnit</code>.
     * This will make an <code>Obect</code> for sending and forward it to
     * <code>SendingUnit</code> where it should be registered as needed.
     * <p/>
     * After this request the <code>CComponent</code> object will be suspended
     * and must delay any other request to up.
     * If the request is rejected by <code>SendingUnit</code> the component is reset.
     */
    public void stateRequest() {
        // Locks on the runtime class, so all instances of one subclass share a lock while
        // different subclasses do not block each other.
        synchronized (getClass()) {
            boolean requestAccepted = true;
            // A suspended component is still waiting for its answer; a new request is refused and
            // only logged.
            if (!isSuspended()) {
                try {
                    // makeObject fills currentSendObject first; the sending unit is then handed
                    // the component itself rather than the object.
                    makeObject();
                    requestAccepted = centralUnit.getSendingUnit().setRequest(this);
                    if (!requestAccepted) {
                        resetComponent();
                    } else {
                        // Suspension is lifted only by activate, when takeMessageObject hands a
                        // message back.
                        setSuspended(true);
                    }
                } catch (SendingFailedException e) {
                    // On failure the component, the sending unit and the sending permission are
                    // all reset so later requests can go through. resourceBundle must be set
                    // before this point, or getString throws a NullPointerException.
                    System.err.println("Sending failed!");
                    resetComponent();
                    centralUnit.getSendingUnit().resetSendingUnit();
                    centralUnit.getLogicalUnit().setSendingAllowed(true);
                    centralUnit.displayMessage(e.getMessage(), resourceBundle.getString("CComponentDisplayMessage"));
                }
            } else {
                System.err.println("kwren: CComponent " + this.getClass().getName() + ".stateRequest() - Component was disabled. Could not state request!");
            }
        }
    }

    /**
     * Retrieve current suspended state of <code>CComponent</code>.
     *
     * @return the current state
     */
    public boolean isSuspended() {
        // Uses the same class lock as stateRequest, so the flag is never read halfway through a
        // request.
        synchronized (getClass()) {
            return suspended;
        }
    }

    /**
     * Set current suspended state of <code>CComponent</code>.
     *
     * @param suspended the new suspend state
     */
    public void setSuspended(boolean suspended) {
        synchronized (getClass()) {
            this.suspended = suspended;
        }
    }

    /**
     * Activate the component, that must be suspended as a result
     * of former request.
     * Called when a <code>MessageObject</code> is handed over to the component.
     */
    private void activate() {
        synchronized (getClass()) {
            suspended = false;
        }
    }

    /**
     * This method is designed to return the current valid <code>MessageObject</code>.
     * that requested by <code>SendingUnit</code>.
     * <p/>
     * The valid <code>MessageObject</code> is the one that
     * has been made as the result of the latest request. If no request has been made
     * the <code>MessageObject</code> is null.
     *
     * @return the current <code>MessageObject</code>
     */
    public MessageObject getMessageObject() {
        return currentSendObject;
    }

    /**
     * This is the method to handover a received/answered <code>MessageObject</code>
     * from <code>SendingUnit</code> to corespondent <code>CComponent</code>.
     *
     * @param messageObject the recieved <code>MessageObject</code>
     */
    public void takeMessageObject(MessageObject messageObject) {
        // Suspension is cleared before dispatching so the handler below may state a new request at
        // once.
        activate();//ensure that component could react.
        //News from Central Application, inform component that it could do next step of process
        if (currentSendObject == null) {
            processDistributedObject(messageObject);
            //Result of sent Object. IMPORTANT. inform components recieved object.
        } else if (currentSendObject != null) {
            processAnswerObject(messageObject);
        }
    }

    /**
     * Basic method each component has to implement as long
     * as the gui dependent functionality.
     * It has to make or provide a <code>JPanel</code>instance
     * corresponding to itself.
     *
     * @return a <code>JPanle</code> representing the component
     */
    public abstract JPanel getGui();

    /**
     * Decides whether a received <code>MessageObject</code> is handled by
     * this <code>CComponent</code>.
     * If <code>MessageObject</code> is not intended to the <code>CComponent</code> this
     * returns false. Otherwise true is indicated.
     *
     * @param messageObject the received <code>MessageObject</code>
     * @return true indicates that rule the handling of that <code>MessageObject</code> else false
     */
    public abstract boolean accept(MessageObject messageObject);

    /**
     * <p>Processing the object recieved
     * <code>MessageObject</code> from central application,
     * that is not an answer to a request of this component.
     *
     * @param messageObject the <code>MessageObject</code> that <code>SendingUnit</code> treats
     */
    public abstract void processDistributedObject(MessageObject messageObject);

    /**
     * Processing the object recieved as the
     * answer to previous <code>MessageObject</code> from central application.
     *
     * @param messageObject the answer <code>MessageObject</code>
     */
    public abstract void processAnswerObject(MessageObject messageObject);

    /**
     * Fill the <code>MessageObject</code> with appropriated data according current state of inheriting class.
     * This code may depend on gui selected data.
     * After processing the <code>currentSendObject</code> has to save the
     * created <code>MessageObject</code> as a property.
     */
    public abstract void makeObject();


    /**
     * Called when an update of the gui of the component is necessary.
     */
    public abstract void notifyAboutChange();

    /**
     * This method should reset the <code>CComponent</code> to manual initialized state.
     */
    public abstract void resetComponent();

    /**
     * Resource bundle needed for debug messages etc.
     */
    public void setResourceBundle(ResourceBundle resourceBundle) {
        this.resourceBundle = resourceBundle;
    }
}
