/*
 * Runs a scripted test client. It logs in with the current person, reads commands from the
 * configured input file, watches the server's replies and appends one semicolon-separated protocol
 * line per command to the configured output file. Coordination with ClientAutoPlayThread goes
 * through the public reserved flag: the thread sets it after sending, and processDistributedObject
 * clears it when a fitting reply, login result or callback arrives. Per-command counters are
 * printed by printOutputCommand and then added to running sums and zeroed by resetCounter, so
 * those two calls must come in that order. getNextCommand keeps the input file's byte offset
 * between calls, so each call resumes after the previous command.
 */
package dravitia.client;

import dravitia.client.components.CComponent;
import dravitia.client.components.SimulationGUIPlus;
import dravitia.client.components.SimulationPlus;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.TimeObject;
import dravitia.shared.communication.content.PersonData;

import prirarel.DravitiaParser;

import debugmanager.DebugManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.Timer;

public class ClientAutoPlay
        extends CComponent
        implements ActionListener {

    private PrintWriter printWriterOut_ = null;
    private boolean initialized_ = false;
    /**
     * Message built by performLogin; the inherited stateRequest is called right after it is
     * assigned.
     */
    private MessageObject currentSendObject_ = null;
    private int userId_;
    private ResourceBundle resourceBundle_;
    private boolean actionPerformed_ = false;
    private boolean actionSuccessfulPerformed_ = false;
    private long timeSent_ = 0;
    private long timeReceived_ = 0;
    private long sendingTime_ = 0;
    private long receivingTime_ = 0;
    private long clientProcessingTime_ = 0;
    private long clientWaitingTime_ = 0;
    private long sendingTimeCandidate_ = 0;
    private long receivingTimeCandidate_ = 0;
    private int commandCounterSum_ = 0;
    private int pollingCounterSum_ = 0;
    private int pollingTimeSum_ = 0;
    private int callbackCounterSum_ = 0;
    private int errorCounterSum_ = 0;
    private int pollingCounter_ = 0;
    private int pollingTime_ = 0;
    private int callbacksCounter_ = 0;
    private int errorCounter_ = 0;
    private String errorString_ = "";
    private long randomNumber_ = 0;
    /**
     * Set once a database result with method id 12 arrives; select() in the thread loops until it
     * turns true.
     */
    public boolean dbResultObject = false;
    private Timer timer = null;
    private long playtime_ = 0;
    /**
     * True while the thread waits for an answer; written by both the thread and the message
     * handler.
     */
    public boolean reserved = false;
    /**
     * Byte offset in the input file just past the last command returned by getNextCommand, used as
     * the seek position for the next call.
     */
    private long counter_ = 0;
    /**
     * Set when a finish command has been read; every later getNextCommand call then returns an
     * empty string.
     */
    private boolean finish_ = false;
    private boolean isEnabled_ = false;
    private ClientAutoPlayThread capThread=null;

    public ClientAutoPlay(CentralUnit centralUnit,
            ResourceBundle resourceBundle) {

        super(centralUnit);

        this.resourceBundle_ = resourceBundle;
        // A 1 ms Swing timer calls actionPerformed on the event thread, which increments
        // playtime_, so playtime_ counts delivered ticks since construction rather than exact
        // milliseconds.
        timer = new Timer(1, this);
        timer.start();
        playtime_ = 0;
    }

    public void play() {
        isEnabled_ = true;
        // The thread's constructor starts it, so this call begins the scripted run at once;
        // isEnabled_ also turns a rejected login into a process exit.
        capThread= new ClientAutoPlayThread(this);
    }

       /**
     * Do the actions used for the Login Process.
     * Sends the data of the current user as a login request.
     */
    public void performLogin() {
        // User Data Vector:
        DBObject dbo = new DBObject();
        Vector content = new Vector();

        PersonData user = centralUnit.getLogicalUnit().getCurrentPerson();
        content.add(user);

        // Method id 1 marks a login request; processDistributedObject checks the same id on the
        // reply.
        dbo.setMethodID(1);
        dbo.setContentVector(content);



        // Wraps the DBObject in a type 4 message before the inherited stateRequest is called.
        currentSendObject_ = new MessageObject(4, dbo);

        stateRequest();
    }

    public JPanel getGui() {
        return null;
    }

    public boolean accept(MessageObject messageObject) {
        return true;
    }

    public void processDistributedObject(MessageObject messageObject) {
        
        // Type 1 carries a DBResultObject: id 1 is the login reply, id 18 releases the thread only
        // while the logical unit's peer flag is active, and id 12 signals the database result that
        // select() waits for.
        if (messageObject.getType() == 1) {
            DBResultObject dbro = (DBResultObject) messageObject.getContent();
            if (dbro.getMethodID() == 1) {
                Vector content = dbro.getContentVector();
                PersonData user = (PersonData) content.firstElement();
                int id = user.getPersonId();

                // A person id of zero or less means the login was rejected; once play() has run,
                // the process exits with status -1.
                if (id <= 0 && isEnabled_) {
                    System.err.println("Fehlerhafte Anmeldung: Benutzername/Passwort falsch.");
                    System.exit(-1);
                }


                reserved = false;
            }

            if (dbro.getMethodID() == 18 && centralUnit.getLogicalUnit().isFPeerActive()) {
                reserved = false;

            }
            if (12 == dbro.getMethodID()) {
                dbResultObject = true;
            }

           
            // Every type 1 reply stamps the receive time, whatever its method id.
            timeReceived_ = System.currentTimeMillis();

        }

        if (messageObject.getType() == 3) {

            ResultObject ro = (ResultObject) messageObject.getContent();

            // Type 3 results are dispatched by id: 1 callback, 2 command result, 3 time result, 4
            // error.
            switch (ro.getResultObjectId()) {
                case 1: // callback
                    callbacksCounter_++;

                    reserved = false;

                    break;
                case 2: // command result

                    CommandResultObject cro = (CommandResultObject) ro.getContentObject();

                    timeReceived_ = System.currentTimeMillis();

                    // Without the peer flag any command result releases the thread; with it, a
                    // "proceed" command leaves reserved set, so the thread keeps waiting until
                    // another message such as a callback clears it.
                    if (!centralUnit.getLogicalUnit().isFPeerActive()) {
                        reserved = false;

                        break;
                    }

                    if (!cro.getCommandString().toLowerCase().contains("proceed")) {
                        reserved = false;

                    }

                    break;

                case 4: // error state

                    // The error is logged to the output file and the process exits with -1, so the
                    // break below is never reached.
                    errorCounter_++;
                    errorString_ = ro.toString();

                    putOutput("Test abgebrochen, es ist folgender Fehler aufgetreten: " + errorString_);
                    System.exit(-1);

                    break;
                case 3: // time result
                   
                    TimeObject to = (TimeObject)ro.getContentObject();

                    // Polling times and attempts accumulate until resetCounter moves them into the
                    // sums.
                    pollingTime_ += to.getTime();
                    pollingCounter_++;

                    break;
            }
        }
    }

    public void processAnswerObject(MessageObject messageObject) {
    }

    public void makeObject() {
    }
    ;

    public void notifyAboutChange() {
    }

    public void notifyComponent(Hashtable h) {
    }
    ;

    /**
     * Clears only the action flags; the per-command counters are handled by resetCounter.
     */
    public void resetComponent() {

        actionPerformed_ = false;
        actionSuccessfulPerformed_ = false;

    }

    public void resetCounter() {

        sendingTime_ = centralUnit.getLogicalUnit().getSendingTime();
        receivingTime_ = centralUnit.getLogicalUnit().getReceivingTime();

        // Incremented after printOutputCommand has printed it, so the first command is logged with
        // number 0.
        commandCounterSum_++;
        pollingCounterSum_ += pollingCounter_;
        pollingTimeSum_ += pollingTime_;
        callbackCounterSum_ += callbacksCounter_;
        errorCounterSum_ += errorCounter_;
        // Client share of the round trip, excluding the server's part: with sent 1000,
        // sendingTime_ 1020, receivingTime_ 1500 and received 1530 it gives
        // (1530-1500)+(1020-1000)=50, and the waiting time below gives 1500-1020=480.
        clientProcessingTime_ = timeReceived_ - receivingTime_ + (sendingTime_ - timeSent_);
        clientWaitingTime_ = receivingTime_ - sendingTime_;

        pollingCounter_ = 0;
        pollingTime_ = 0;
        errorCounter_ = 0;
        callbacksCounter_ = 0;
        errorString_ = "";
        // The random wait is cleared so the next line shows only the delay drawn for its own
        // command.
        randomNumber_ = 0;



    }

    /**
     * Writes the summary header to the output file and reports the log file name through
     * DebugManager.
     */
    public void finish() {

        putOutput("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        putOutput("Test beendet");
        putOutput("Auswertung fuer");
        putOutput("");
        putOutput("Spieler: " + centralUnit.getLogicalUnit().getCurrentPerson().getUsername());
        putOutput("GameID: " + centralUnit.getLogicalUnit().getGameId() + " TournamentID: " + centralUnit.getLogicalUnit().getCurrentTournament());
        putOutput("");


        DebugManager.out("dravitia.client.components.SimulationGUI", "Spiel wurde beendet, Detail entnehmen Sie dem Log-File: " + centralUnit.getTesterConfiguration().outfile);
    }

    public void setTimeReceived(long l) {
        timeReceived_ = l;
    }

    public long getTimeReceived() {
        return timeReceived_;
    }

    /**
     * Stores the send time read by getTimeSent and printOutputCommand.
     */
    public void setTimeWeg(long l) {
        timeSent_ = l;
    }

    public long getTimeSent() {
        return timeSent_;
    }

    public void printOutputCommand(String command) {

        Date abgesetzt = new Date(getTimeSent());
        Date angekommen = new Date(getTimeReceived());
        DateFormat df = DateFormat.getTimeInstance();

        // Columns follow the header written by ClientAutoPlayThread; both times use the default
        // locale's time format, so the date part is dropped.
        putOutput(commandCounterSum_ + ";" + command + ";" + df.format(abgesetzt) + ";" + df.format(angekommen) + ";" + getPlaytime() + ";" + callbacksCounter_ + ";" + errorCounter_ + ";" + errorString_ + ";" + pollingCounter_ + ";" + pollingTime_ + ";" + centralUnit.getLogicalUnit().getGameId() + ";" + centralUnit.getLogicalUnit().getCurrentTournament() + ";" + centralUnit.getLogicalUnit().getCurrentState() + ";" + randomNumber_);
    }

    public void putOutput(String data) {

        try {
            if (printWriterOut_ == null) {
                // The writer is opened lazily on first use, and without append mode, so each run
                // starts the output file empty.
                printWriterOut_ = new PrintWriter(new FileWriter(centralUnit.getTesterConfiguration().outfile));
            }
            printWriterOut_.println(data);
            // Flushed after every line so lines written before a System.exit call are already on
            // disk.
            printWriterOut_.flush();

        } catch (IOException error) {
            System.err.println("Error writing to output file: " + error);
        }
    }

        /**
     * This reads the input command line by line to the vector.
     * @return A String vector with the input commands
     * 
     * @see dravitia.client.components.SimulationGUIPlus
     * @see DravitiaParser
     */
    public Vector getInputCommands() {



        Vector commands = new Vector();

        String line = "";
        String comm_string = "";
        RandomAccessFile randomAccessFileIn = null;

        try {
            // Opened without append, so this call starts the parser protocol fresh and
            // getNextCommand later appends to it.
            FileWriter fileWriter = new FileWriter(centralUnit.getTesterConfiguration().parseroutput);
            PrintWriter protokoll = new PrintWriter(fileWriter);
        
            randomAccessFileIn = new RandomAccessFile(centralUnit.getTesterConfiguration().infile, "r");
            
            SimulationPlus simulationPlus = (SimulationPlus) centralUnit.getComponent("SimulationPlus");
            SimulationGUIPlus simulationGuiPlus = (SimulationGUIPlus) simulationPlus.getGui();
            DravitiaParser parser = simulationGuiPlus.parser;

            while ((line = randomAccessFileIn.readLine()) != null) {
                line.trim();

                // Quotes isolate the command text, spaces split proceed lines: for execute_command
                // "CMD(3, 4)" the second quote token is CMD(3, 4), which splitting on ",()" turns
                // into CMD with parameters 3 and 4.
                StringTokenizer execute = new StringTokenizer(line, "\"");
                StringTokenizer proceed = new StringTokenizer(line, " ");

                String param = "";
                Vector params = new Vector();

                if (line.startsWith("execute_command") || line.startsWith("proceed")) {

                    DebugManager.out("dravitia.client.components.SimulationGUI", "eingelesen: " + line);

                    protokoll.println("");
                    protokoll.println("Eingelesen: " + line);

                    if (line.startsWith("execute_command")) {

                        String temp = execute.nextToken();

                        comm_string = execute.nextToken();
                        line = comm_string;

                        execute = new StringTokenizer(line, ",()");
                        comm_string = execute.nextToken();

                        comm_string = comm_string.trim();

                        while (execute.hasMoreTokens()) {

                            param = execute.nextToken();
                            param = param.trim();

                            if (!param.equals("")) {
                                params.add(param);
                            }

                        }

                        // Commands starting with GIB_ keep their raw quoted text; all others are
                        // translated by DravitiaParser, and a NullPointerException from it exits
                        // the process.
                        if (!comm_string.startsWith("GIB_")) {
                            try {
                                System.err.println("parser mit: " + comm_string + params + params.size());
                                line = "";
                                line = (DravitiaParser.getCommandRepFromInternalCommand(comm_string, params));
                                DebugManager.out("dravitia.client.components.SimulationGUI", "Ergebnisd Parsers: " + line);
                            } // end of try
                            catch (NullPointerException e) {
                                System.err.println("Fehler beim Parsen" + getClass());
                                System.exit(-1);
                            }


                        }



                    } else if (line.startsWith("proceed")) {
                        // Only the first two space-separated tokens are kept, so "proceed 5"
                        // yields "proceed 5".
                        comm_string = proceed.nextToken();
                        comm_string.trim();

                        String counter = proceed.nextToken();
                        counter.trim();

                        line = comm_string + " " + counter;

                        DebugManager.out("dravitia.client.components.SimulationGUI", "proceed_command: " + line);
                    } else {
                        line = "";
                    }

                    // Lines that end up empty are neither collected nor written to the protocol.
                    if (!line.equals("")) {
                        commands.add(line);
                        protokoll.println(line);
                    }

                }

            }
            protokoll.close();

        } catch (IOException error) {
            System.err.println("Error reading file: " + error);
        } finally {

            if (randomAccessFileIn != null) {
                try {
                    randomAccessFileIn.close();
                } catch (Exception e) {
                }
            }

            // returning here also discards any other exception thrown while reading
            return commands;
        }
    }

    /**
     * Reads the next command from the input file, continuing where the last call stopped.
     * @return A String representing the next command. If it's a proceed command, the proceed statement itself is returned
     *
     * @see dravitia.client.components.SimulationGUIPlus
     * @see DravitiaParser
     */
    public String getNextCommand() {

        Vector commands = new Vector();

        String string = "";
        RandomAccessFile randomAccessFileIn = null;

        try {
            // Opened in append mode so successive calls build one protocol file.
            FileWriter fileWriter = new FileWriter(centralUnit.getTesterConfiguration().parseroutput, true);
            PrintWriter protocol = new PrintWriter(fileWriter);

            randomAccessFileIn = new RandomAccessFile(centralUnit.getTesterConfiguration().infile, "r");

            // Resumes right after the command returned by the previous call.
            randomAccessFileIn.seek(counter_);

            SimulationPlus sp = (SimulationPlus) centralUnit.getComponent("SimulationPlus");
            SimulationGUIPlus simulationGuiPlus = (SimulationGUIPlus) sp.getGui();
            DravitiaParser parser = simulationGuiPlus.parser;

            // Skips non-command lines; once finish_ is set the loop does not run, string stays
            // empty and the caller's loop ends.
            while (!string.startsWith("execute_command") && !string.startsWith("proceed") && !finish_) {
                string = randomAccessFileIn.readLine();
            }

            string.trim();

            StringTokenizer execute = new StringTokenizer(string, "\"");
            StringTokenizer proceed = new StringTokenizer(string, " ");

            String commString = "";
            String param = "";
            Vector params = new Vector();


            if (string.startsWith("execute_command") || string.startsWith("proceed")) {

                DebugManager.out("dravitia.client.components.SimulationGUI", "eingelesen: " + string);

                protocol.println("");
                protocol.println("Eingelesen: " + string);

                if (string.startsWith("execute_command")) {

                    String temp = execute.nextToken();

                    commString = execute.nextToken();
                    string = commString;

                    execute = new StringTokenizer(string, ",()");
                    commString = execute.nextToken();

                    commString = commString.trim();

                    while (execute.hasMoreTokens()) {

                        param = execute.nextToken();
                        param = param.trim();

                        if (!param.equals("")) {
                            params.add(param);
                        }

                    }

                    if (!commString.startsWith("GIB_")) {
                        try {

                            // A command found among the finish commands is still translated and
                            // returned; only the following call returns empty.
                            if (centralUnit.getFinishCommands().containsValue(commString)) {
                                finish_ = true;
                            }

                            System.err.println("parser mit: " + commString + params + params.size());
                            string = "";
                            // Unlike getInputCommands, the translated form is what the thread
                            // sends.
                            string = (DravitiaParser.getCommandRepFromInternalCommand(commString, params));
                            DebugManager.out("dravitia.client.components.SimulationGUI", "Ergebnisd Parsers: " + string);
                        } // end of try
                        catch (NullPointerException e) {
                            System.err.println("Fehler beim Parsen" + getClass());
                            System.exit(-1);
                        }


                    }



                } else if (string.startsWith("proceed")) {
                    // Same handling as in getInputCommands: "proceed 5" is returned as "proceed
                    // 5".
                    commString = proceed.nextToken();
                    commString.trim();

                    String counter = proceed.nextToken();
                    counter.trim();

                    string = commString + " " + counter;

                    DebugManager.out("dravitia.client.components.SimulationGUI", "proceed_command: " + string);
                } else {
                    string = "";
                }

            }


            // Saved only when no exception occurred, so the next call starts after this command.
            counter_ = randomAccessFileIn.getFilePointer();
            protocol.close();

        } catch (IOException error) {
            System.err.println("Error reading file: " + error);
        } finally {

            if (randomAccessFileIn != null) {
                try {
                    randomAccessFileIn.close();
                } catch (Exception e) {
                }
            }

            // returning here also discards the exception raised at the end of the input,
            // so the caller receives null and stops
            return string;
        }
    }

    public void setSendingTime(long l) {
        sendingTime_ = l;

    }

    /**
     * Overwritten by resetCounter, which copies the receiving time from the logical unit.
     */
    public void setRecevingTime(long l) {
        receivingTime_ = l;
    }

    /**
     * Timer callback; each tick advances the play time printed in the protocol.
     */
    public void actionPerformed(ActionEvent e) {
        playtime_++;
    }

    public long getPlaytime() {
        return playtime_;
    }

    /**
     * Set by the thread's waitFor after each random delay and printed in the last protocol column.
     */
    public void setRandomNumber(long l) {
        randomNumber_ = l;
    }

    public long getRandomNumber() {
        return randomNumber_;
    }

    public ClientAutoPlayThread getThread() {
        return capThread;
    }
}
