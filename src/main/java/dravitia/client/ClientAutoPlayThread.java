/*
 * Runs the scripted session on its own thread, which its constructor starts: it logs in, selects
 * the game and tournament from the tester configuration and waits until the simulation GUI has its
 * dictionary. It then sends one command at a time, waiting for each answer before logging it, and
 * finally writes the summary and exits the JVM with status 0. Waiting is done by polling in
 * waitFor until ClientAutoPlay clears reserved and SimulationPlus is not suspended. During game
 * selection it also blocks until setGameChoiceArrived is called.
 */
package dravitia.client;

import dravitia.client.components.ButtonController;
import dravitia.client.components.GameChoice;
import dravitia.client.components.LogOn;
import dravitia.client.components.SimulationGUIPlus;
import dravitia.client.components.SimulationPlus;

import debugmanager.DebugManager;

import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class ClientAutoPlayThread
        extends Thread {

    private ClientAutoPlay clientAutoPlay_;
    /**
     * Becomes true once the simulation GUI has a dictionary; after that every waitFor sets
     * reserved itself before waiting.
     */
    private boolean play_ = false;
    /**
     * True between login and game selection; while set, waitFor first blocks until
     * gameChoiceArrived_ is true.
     */
    private boolean loginProcess_ = false;
    private boolean gameChoiceArrived_ = false;
    
    
    public ClientAutoPlayThread(ClientAutoPlay clientAutoPlay) {
        System.out.println("Thread angelegt");
        clientAutoPlay_ = clientAutoPlay;
        System.out.println("Thread gestartet mit Randomwait: " + clientAutoPlay_.centralUnit.getTesterConfiguration().getHigherValue());
        // Starting here means run() may begin before the constructor returns to play().
        this.start();
    }

    public void run() {
        System.out.println("Beginne zu spielen ...");
        clientAutoPlay_.putOutput("Testprotokoll vom "+new Date(System.currentTimeMillis()));
        
        System.out.println("... melde mich an ....");
        login();
        System.out.println("... waehle das Spiel aus ...");
        loginProcess_ = true;
        select();
        System.out.println("... und los gehts!");
        // Column order must match the fields printed by printOutputCommand.
        clientAutoPlay_.putOutput("KommandoNr;Kommando;Abgesetzt;Antwort;Zeit_seit_Spielbeginn;Callbacks;Fehler;Error-String;Pollingversuche;Pollingzeit;Game-Id;Turnamend-Id;Turn-Id;Random-Nr");
        play();
        clientAutoPlay_.finish();
        System.exit(0);

    }

    private void login() {
        LogOn logOn = (LogOn) clientAutoPlay_.centralUnit.getComponent("LogOn");
                
        String user = clientAutoPlay_.centralUnit.getTesterConfiguration().user;
        logOn.setParameterForLogIn(user, clientAutoPlay_.centralUnit.getTesterConfiguration().pwd);
        
        // With reserved cleared, this wait lasts only while SimulationPlus is suspended, plus any
        // random delay.
        clientAutoPlay_.reserved =false;
        waitFor();

        // nun sind wir eingeloggt
        clientAutoPlay_.putOutput("erfolgreich eingeloggt!");
    }

    private void select() {
        GameChoice gameChoice = (GameChoice) clientAutoPlay_.centralUnit.getComponent("GameChoice");
        // loginProcess_ is already true here, so this blocks until the game choice has arrived.
        waitFor();
        // die Gamechoice waehlt das Spiel aus....
                try {
                System.err.println("gid: "+clientAutoPlay_.centralUnit.getTesterConfiguration().getGid()+" tid: "+clientAutoPlay_.centralUnit.getTesterConfiguration().getTid());
                gameChoice.autoSelectGame(clientAutoPlay_.centralUnit.getTesterConfiguration().getGid(), clientAutoPlay_.centralUnit.getTesterConfiguration().getTid());
                } catch (Exception e) {
                    // A failed selection is only reported; the waits below still run.
                    e.printStackTrace();
                    System.err.println("bin in select BatchTread, eingegebene Spieldaten existieren nicht");
                }
                // nun darf losgespielt werden
               loginProcess_ = false;
               // jetzt erst bekommen wir ein Spielobjekt und die Spielobjektbeschreibung
                   waitFor();
                    // Waits for the database result with method id 12 reported by ClientAutoPlay.
                    while (clientAutoPlay_.dbResultObject==false){
                        
                        waitFor();
                    }
                    
                    while(play_== false){
                        waitFor();
           
                       if(((SimulationGUIPlus) ((SimulationPlus) clientAutoPlay_.centralUnit.getComponent("SimulationPlus")).getGui()).hasDictionary()==true)
                       {
                           play_=true;
                       }
                    }
                    clientAutoPlay_.putOutput("erfolgreiche Spielauswahl");
             
        
    }

    private void play() {
       
        while(play_== false){
                    waitFor();
                   
                   if(((SimulationGUIPlus) ((SimulationPlus) clientAutoPlay_.centralUnit.getComponent("SimulationPlus")).getGui()).hasDictionary()==true)
                   {
                       play_=true;
                   }
                }

        ButtonController.disableButtons();
        
        Vector commands = new Vector();
        // Reads the whole input file once and rewrites the parser protocol before getNextCommand
        // starts appending to it.
        commands = clientAutoPlay_.getInputCommands();

        String ver = clientAutoPlay_.getNextCommand();

        // Stops on null at the end of the input, or on an empty string after a finish command or
        // an empty translation.
        while(ver != null && !ver.equals("")) {
            DebugManager.out(getClass(), "verarbeite: "+ver);

            if (ver.startsWith("proceed")) {

                StringTokenizer token = new StringTokenizer(ver, " ");

                String befehl = token.nextToken();
                // The second token is the step count: "proceed 3" gives 3.
                int steps = new Integer(token.nextToken()).intValue();


                ((SimulationPlus) clientAutoPlay_.centralUnit.getComponent("SimulationPlus")).setCommand(ver);
                ((SimulationPlus) clientAutoPlay_.centralUnit.getComponent("SimulationPlus")).setProceed(steps);
            } else {
                ((SimulationPlus) clientAutoPlay_.centralUnit.getComponent("SimulationPlus")).setCommand(ver);

            }
             
            // Sends the command, stamps the send time and marks the client as waiting before
            // blocking in waitFor.
            clientAutoPlay_.centralUnit.getComponent("SimulationPlus").stateRequest();
            clientAutoPlay_.setTimeWeg(System.currentTimeMillis());
            clientAutoPlay_.reserved = true;
            waitFor();
                
            // Printed before resetCounter so the line holds this command's counters.
            clientAutoPlay_.printOutputCommand(ver);
            clientAutoPlay_.resetCounter();
            ver = clientAutoPlay_.getNextCommand();

        }

        return;
    }

    private void waitFor() {

        
        if (loginProcess_) {
            System.out.println("Sleep until GameChoice has arrived");
            while (gameChoiceArrived_ == false) {

                try {
                    // Polls the flag every 500 ms.
                    this.sleep(500);
                } catch (InterruptedException ex) {

                }
            }
            System.out.println("GameChoice has arrived");
        }
        if (play_){
            clientAutoPlay_.reserved = true;
        }

        int count = 0;

        // Sleeps in steps of the logical unit's waiting interval until the answer has cleared
        // reserved and the simulation is not suspended.
        while (clientAutoPlay_.reserved || ((SimulationPlus) clientAutoPlay_.centralUnit.getComponent("SimulationPlus")).isSuspended() == true) {
            try {
               
                DebugManager.out(getClass(), "Thread schlaeftreserviert: " + clientAutoPlay_.reserved + " suspended " + clientAutoPlay_.centralUnit.getComponent("SimulationPlus").isSuspended());
                this.sleep(clientAutoPlay_.centralUnit.getLogicalUnit().getWaitingInterval());

                count++;

            } catch (InterruptedException e) {
                // beim Warten ist was passiert
                e.printStackTrace();
                DebugManager.out(getClass(), "BatchTread konnte nicht schlafen");
            }
        }

        if (clientAutoPlay_.centralUnit.getTesterConfiguration().useRandomNumber()) {
            
            try {
                double pseudorandom = Math.random();
                
                if(pseudorandom < 0) pseudorandom = pseudorandom * -1;
                
                // Random delay in ms drawn from [0, 100 × higher value) and raised to at least 100
                // × lower value; with higher 5 and lower 2, a draw of 0.1 gives 50, raised to 200,
                // and 0.7 gives 350.
                long number = (new Double(pseudorandom * 100 * clientAutoPlay_.centralUnit.getTesterConfiguration().getHigherValue())).longValue();
                
                if (number < clientAutoPlay_.centralUnit.getTesterConfiguration().getLowerValue() * 100) {
                    number = clientAutoPlay_.centralUnit.getTesterConfiguration().getLowerValue() * 100;
                }
                clientAutoPlay_.setRandomNumber(number);
                
                this.sleep(number);
            } catch (InterruptedException e) {
            
                // beim Warten ist was passiert
                e.printStackTrace();
                DebugManager.out(getClass(), "BatchTread konnte nicht schlafen");
            }
        }


    }
    
    public void setGameChoiceArrived(){
        // Releases the waitFor loop that blocks during game selection.
        gameChoiceArrived_=true;
    }
}
