package dravitia.client;

import dravitia.client.components.CComponent;
import dravitia.client.exceptions.SendingFailedException;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.RequestManagerObject;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ResourceBundle;

/**
 * This class embodies the sendout to the server.
 * It is used by LogicalUnit when a CComponent wants to send Data to the Server.
 */
public class SendingUnit {

    private LogicalUnit logicalUnit_ = null;
    private MessageObject messageObjectToSend_ = null;
    private CComponent requestingUnit_ = null;
    public ResourceBundle resourceBundle;

    /**
     * Constructor
     *
     * @param logicalUnit The appropriate logicalUnit_
     * @param resourceBundle The bundle holding the error messages
     */
    public SendingUnit(LogicalUnit logicalUnit, ResourceBundle resourceBundle) {
        logicalUnit_ = logicalUnit;
        this.resourceBundle = resourceBundle;
    }

    /**
     * sets the appropriate logicalUnit_
     *
     * @param logicalUnit The appropriate logicalUnit_
     */
    public void setLogicalUnit(LogicalUnit logicalUnit) {
        logicalUnit_ = logicalUnit;
    }

    /**
     * Reset SendingUnit
     */
    public void resetSendingUnit() {
        requestingUnit_ = null;
        messageObjectToSend_ = null;
    }

    /**
     * Make request to logicalUnit
     *
     * @param component Unit which attempts to send something to server
     * @return true if request has been processed
     */
    public synchronized boolean setRequest(CComponent component) throws SendingFailedException {
        if (requestingUnit_ == null) {
            requestingUnit_ = component;
            executeRequest();
            return true;
        }
        else
            return false;
    }

    /**
     * Executes request
     *
     * @return true if sent successfully, false if sending was not attempted
     */
    public synchronized boolean executeRequest() throws SendingFailedException {
        String errorMessage = "";
        boolean success = false;

        if (logicalUnit_.getSendingAllowed()) {
            // The assignment keeps the component's message in messageObjectToSend_ for the rest of
            // the method.
            if (requestingUnit_ != null && (messageObjectToSend_ = requestingUnit_.getMessageObject()) != null) {
                try {
                    //establish connection
                    Socket socket = new Socket(logicalUnit_.centralUnit.serverAddress,
                                               logicalUnit_.centralUnit.serverPort);
                    // workaround: a socket bound to local port 1723 is replaced by a new one
                    int magicNumber = 1723;
                    // The replacement socket is used without checking its local port again.
                    if (socket.getLocalPort() == magicNumber) {
                        socket.close();
                        socket = new Socket(logicalUnit_.centralUnit.serverAddress,
                                            logicalUnit_.centralUnit.serverPort);
                    }

                    //check if can be send
                    if (logicalUnit_.analyzeObject(messageObjectToSend_)) {
                        // saves last send time
                        if (messageObjectToSend_.getContent() instanceof RequestManagerObject) {
                            // The time is recorded before writing, and only for
                            // RequestManagerObject contents.
                            logicalUnit_.setSendingTime(System.currentTimeMillis());
                        }

                        ObjectOutputStream objectOutputStream = new ObjectOutputStream(socket.getOutputStream());
                        objectOutputStream.writeObject(messageObjectToSend_);
                        // Flushing pushes the object onto the socket before it is handed on.
                        objectOutputStream.flush();
                        success = true;

                        // The socket is not closed here; it is passed to the logical unit together
                        // with the sent message.
                        logicalUnit_.notifyAboutSend(messageObjectToSend_, socket);
                        resetSendingUnit();
                    }
                    else {
                        System.err.println("Analyse des MessageObject fehlgeschlagen");
                    }
                } catch (UnknownHostException e) {
                    errorMessage = resourceBundle.getString("SendingUnitErrorMsgVerb");
                    System.err.println(errorMessage);
                } catch (IOException e) {
                    errorMessage = resourceBundle.getString("SendingUnitErrorMsg");
                    System.out.println(errorMessage);
                    e.printStackTrace();
                } finally {
                    // Any outcome without a completed send becomes a SendingFailedException. When
                    // the analysis fails, its message is the empty string.
                    if (!success) {
                        throw new SendingFailedException(errorMessage);
                    }
                    // returning here also discards any other throwable once sent
                    return success;
                }
            }
            else {
                System.out.println("Requesting Unit or MessageObject is null!");
            }
        }
        else {
            System.err.println("Sending not allowed!");
        }

    // Reached only when nothing was attempted, so the result is false.
    return success;
  }
}
