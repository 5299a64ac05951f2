package dravitia.client;

import dravitia.client.exceptions.ReceivingFailedException;
import dravitia.client.util.Semaphore;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.PollingObject;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

/**
 * This class represents an incoming connection. It reads the answer of the server
 * in its own thread and polls the server as long as only time objects arrive.
 */
public class ReceivingUnit extends Thread {

    private LogicalUnit logicalUnit_ = null;

    private int numberOfAttempts_ = 1000;  //number of attempts to poll the server

    //time out in milliseconds
    private static final int timeoutInMillis_ = 300000;

    //time in milliseconds to wait between two polls
    private static final int pollingInterval_ = 300;

    private Socket receivingSocket_ = null;

    private Semaphore semaphor_;

    /**
     * Constructor
     *
     * @param logicalUnit - the appropriate logicalUnit_
     * @param socket      - the receiving socket
     */
    public ReceivingUnit(LogicalUnit logicalUnit, Socket socket) {

        // 300000 / 300 gives 1000 attempts, so the polls together span about the receive timeout,
        // not counting the time each poll itself takes.
        numberOfAttempts_ = timeoutInMillis_ / pollingInterval_;
        logicalUnit_ = logicalUnit;
        receivingSocket_ = socket;
        semaphor_ = new Semaphore();
        // The thread starts here, so every field it reads in run() must be assigned above this
        // line.
        this.start();
    }

    public void setReceivingSocket(Socket receivingSocket) {
        receivingSocket_ = receivingSocket;
    }

    public void setLogicalUnit(LogicalUnit logicalUnit) {
        logicalUnit_ = logicalUnit;
    }

    /**
     * receives message over socket
     * @return MessageObject
     */
    private MessageObject receive() throws ReceivingFailedException {
        MessageObject messageObject = null;
        ObjectInputStream objectInputStream = null;
        Object tmpObject = null;

        try {

            // A missing socket is replaced by a fresh connection to the server address and port,
            // and the read below then waits on that connection.
            if (receivingSocket_ == null) {
                System.err.println("Receiving Socket was null!");
                receivingSocket_ = new Socket(
                        logicalUnit_.centralUnit.serverAddress,
                        logicalUnit_.centralUnit.serverPort);
            }

            //set timeout to X milliseconds
            // This enables to deal with timeout errors
            // (1) while the server get no connection (so server is too busy to serve everybody instantaneous)
            // or
            // (2) and/or
            // when the network connection suddenly dropped
            receivingSocket_.setSoTimeout(timeoutInMillis_);

            //creates an ObjectInputStream containing one MessageObject
            objectInputStream = new ObjectInputStream(receivingSocket_.getInputStream());

            //read Object and cast it to MessageObject
            tmpObject = objectInputStream.readObject();
            messageObject = (MessageObject) tmpObject;

            if (messageObject.getType() == 1) {
                DBResultObject dbro = (DBResultObject) (messageObject.getContent());
                // result of method id 10: the first element of the content vector is a vector
                if (10 == dbro.getMethodID() && !dbro.getContentVector().isEmpty()) {
                    Vector container = dbro.getContentVector();
                    Vector element = new Vector();
                    element = (Vector) container.firstElement();
                } // if
            } // if
        } // try
        catch (SocketTimeoutException ste) {
            // no fresh data received after timeout period, but given answer does NOT stand for server
            // down or connection cut, atributed to waiting as first way to cope with factor (1) from above.
            System.err.println(
                    "TIMEOUT after " + timeoutInMillis_ + " ms @ " +
                            System.currentTimeMillis());
            if (logicalUnit_.progressBarThread != null &&
                    logicalUnit_.progressBarThread.isAlive())
                logicalUnit_.progressBarThread.setStopFlag();
            ste.printStackTrace();
        } catch (UnknownHostException e) {
            System.err.println("UNKNOWN HOST");
            e.printStackTrace();
            throw new ReceivingFailedException(e.getMessage());
        } catch (OptionalDataException e) {
            System.out.println("OptionalDataException");
            e.printStackTrace();
            throw new ReceivingFailedException(e.getMessage());
        } catch (InvalidClassException e) {
            System.out.println("InvalidClassException");
            e.printStackTrace();
            throw new ReceivingFailedException(e.getMessage());
        } catch (StreamCorruptedException e) {
            System.out.println("StreamCorruptedException");
            e.printStackTrace();
            throw new ReceivingFailedException(e.getMessage());
        } catch (InterruptedIOException e) {
            // timeout, maybe the client couldn't reach the server, a connection loss occured,
            // or the server is "too busy" to take any more connection to service
            System.err.println("Timeout occured: " + e.getMessage());
            System.out.println("InterruptedIOException");
            if (logicalUnit_.progressBarThread.isAlive())
                logicalUnit_.progressBarThread.setStopFlag();

            e.printStackTrace();
            throw new ReceivingFailedException(e.getMessage());
        } catch (IOException e) {
            System.out.println("IOException");
            e.printStackTrace();
            throw new ReceivingFailedException(e.getMessage());
        } catch (ClassNotFoundException e) {
            System.out.println("ClassNotFoundException");
            e.printStackTrace();
            throw new ReceivingFailedException(e.getMessage());
        } catch (StackOverflowError soe) {
            System.err.println("Exception has been rised: " +
                    soe.getLocalizedMessage());
        }
        return messageObject;
    }

    /**
     * pull new data from server
     *
     * @return received object
     */
    private MessageObject poll() {
        ObjectOutputStream objectOutputStream = null;
        ObjectInputStream objectInputStream = null;
        MessageObject pollingObject = null;
        MessageObject messageObject = null;
        Socket socket = null;

        try {
            pollingObject = createPollingObject();

            socket = new Socket(logicalUnit_.centralUnit.serverAddress,
                    logicalUnit_.centralUnit.serverPort);

            //send PollingObject
            objectOutputStream = new ObjectOutputStream(socket.getOutputStream());
            objectOutputStream.writeObject(pollingObject);

            //wait for incoming object
            socket.setSoTimeout(timeoutInMillis_);
            // The header read in this constructor blocks until the server answers, so the timeout
            // has to be set before it.
            objectInputStream = new ObjectInputStream(socket.getInputStream());
            messageObject = (MessageObject) (objectInputStream.readObject());
        } catch (InterruptedIOException e) {
            System.out.println("InterruptedIOException");
            if (logicalUnit_.progressBarThread.isAlive())
                logicalUnit_.progressBarThread.setStopFlag();

            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("IO Exception");
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            System.out.println("ClassNotFoundException");
            e.printStackTrace();
        } finally {
            //close streams and sockets
            try {
                // The socket is closed first. The stream closes that follow act on streams of an
                // already closed socket.
                if (socket != null) {

                    socket.close();
                    socket = null;
                }
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                    objectOutputStream = null;
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                    objectInputStream = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // returning here also discards any other throwable
            return messageObject;
        }
  }

  /**
     * run method
     */
    @Override
    public void run() {
        // semaphor against concurrent access of gui and synchronized access to this method
        semaphor_.enter();
        MessageObject answerObject = null;
        try {
            answerObject = receive();  // returns null if no message is received within the timeout
        }
        catch (ReceivingFailedException e) {
            e.printStackTrace();
        }

        //read first MessageObject
        logicalUnit_.getObject(answerObject);

        // A time object means the real answer is not ready yet, so it is cleared and polling takes
        // over.
        if (logicalUnit_.isTimeObject(answerObject)) {
            answerObject = null;

            //waiting to avoid repeated sleep() - polling - sleep() ...
            try {
                // Waits half the waiting interval before the first poll, e.g. 1000 ms gives 500
                // ms.
                sleep(logicalUnit_.getWaitingInterval() / 2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Stops on the first non-time answer or when the attempts run out. numberOfAttempts_
            // is never reset, so this limit applies once per thread.
            while (answerObject == null && numberOfAttempts_ > 0) {
                answerObject = poll();
                numberOfAttempts_--;

                // Time objects and failed polls are both turned into null, so only a real answer
                // ends the loop and is passed on.
                if (answerObject != null && !logicalUnit_.isTimeObject(answerObject)) {
                    logicalUnit_.getObject(answerObject);
                } else {
                    answerObject = null;
                }

                try {
                    // The pause also follows the successful poll, delaying the semaphore release
                    // by one interval.
                    sleep(pollingInterval_);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (numberOfAttempts_ == 0) {
                // all polling attempts used up without an answer
                logicalUnit_.informOnPollingFailure();
            }
        }
        semaphor_.leave();
    }

    /**
     * creates polling object
     *
     * @return polling object
     */
    private MessageObject createPollingObject() {
        PollingObject po = null;
        int spid = logicalUnit_.getCurrentState();

        po = new PollingObject(spid, logicalUnit_.getModelInstanceId());

        // Type 5 marks the polling message. It carries the current state id and the model instance
        // id.
        return new MessageObject(5, po);
    }
}
