/*
 * Turns game command results into timestamped objects on a CybeTra wall model shown by CybeTraGUI.
 * A type-1 answer for method 19 hands the wall's dictionary and parameters to the GUI and
 * activates the Simulation component's GUI. While staff is still empty, it also loads the
 * developer names, appends an empty entry and initialises the wall. Later type-3 command results
 * are dated with the logical unit's current date and passed to parseTurn. parseTurn matches each
 * command against the staff names and the wall parser and adds the resulting objects to the GUI's
 * model. The component sends no requests: makeObject is empty and getMessageObject returns null.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.ResultObject;

import cybetra.lib.GenericTObject;
import cybetra.lib.Model;
import cybetra.lib.TransparentTObject;
import cybetra.parser.CybeTraXMLParser;
import cybetra.parser.ParserCommand;
import cybetra.wall.TimePoint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JToolTip;

/**
 * CybeTra class
 * 
 * 
 */
public class CybeTra extends CComponent implements SimulationPlayThreadInterface
{
	
    private JPanel gui_ = null;
    /**
     * Names used as regex fragments in parseTurn, filled by setStaff or by the first method-19
     * answer; that path appends an empty entry last, standing for the current person.
     */
    private ArrayList staff = new ArrayList();
    /**
     * The same yyyy/MM/dd pattern both parses the logical unit's current date and prints the date
     * in tooltips.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
	
    /**
     * Its first entry is the prefix notifyComponent looks for among the notification keys.
     */
    private Vector<String> componentDBNames_ = new Vector<String>();
	
    public CybeTra(CentralUnit centralUnit, ResourceBundle resourceBundle)
    {
        super(centralUnit);
        this.resourceBundle = resourceBundle;
        componentDBNames_.add("ui cybetra");
        gui_ = new CybeTraGUI(this, this.resourceBundle);
	}
    
    public void setCommand(String command)
    {
        
    }
    
    public void setProceed(int step)
    {
        
    }
    
    /**
     * Replaces the panel that getGui returns and that parseTurn and acceptDbResultObject cast to
     * CybeTraGUI.
     */
    public void setCybeTraGUI(CybeTraGUI awgui){
        gui_ = awgui;
    }
	
    /**
     * Get Gui of the CybeTra component
     */
    public JPanel getGui()
    {
        if (gui_!=null)
        {
            return gui_;
        }
        else return new CybeTraGUI(this, resourceBundle);
	}
	
    public void parseTurn(String command, String feedback, Date now)
    {
        // dev_found records whether a named entry has already matched; f starts at 1.0 and is
        // replaced by the importance of a recognised command.
        boolean dev_found = false;
        float f = 1.0f;
        try
        {
            TransparentTObject t = null;
            Iterator it = staff.iterator();
            
            // the empty entry stands for the current person and only matches if no developer did
            while (it.hasNext())
            {
                String dev = (String) it.next();
                // Each name is placed inside ".*name.*", so any command containing it matches, and
                // the empty entry matches every command. The empty entry is taken only if no
                // earlier entry matched, so it must come last. For staff ["a", "b", ""], a command
                // containing "b" is credited to b, and one containing neither name goes to the
                // current person.
                if (command.matches(".*" + dev + ".*") && (!dev.equals("") || (dev.equals("") && !dev_found)))
                {
                    
                    dev_found = true;
                    // The empty entry is credited to the current person's nickname.
                    if (dev.equals("")) dev = centralUnit.getLogicalUnit().getCurrentPerson().getNickname();
                    CybeTraXMLParser p = ((CybeTraGUI)gui_).getWallParser();
                    // Only a command the wall parser recognises supplies an icon and an
                    // importance.
                    ParserCommand pc = p.matchCommand(command);
                    
                    if (pc != null)
                    {                            
                        t = new GenericTObject(50, 50, ((CybeTraGUI)gui_).getResourceFile(pc.getIcon()));
                        f = pc.getImportance();
                    }
                    
                    if (t != null)
                    {
                        t.setProp("person",dev);
                        t.setCategory("person");
                        // The object's time is the turn date in milliseconds; the tooltip shows
                        // the command, the feedback and the formatted date as HTML.
                        t.setTime(new TimePoint(now.getTime()));
                        t.setImportance(f);
                        JToolTip jtt=new JToolTip();
                        jtt.setTipText("<html><table width=\"250\"><tr valign=\"top\">" +
                                "<td>Command</td><td><b>" + command + "</b></td></tr><tr valign=\"top\"><td>" +
                                    "Feedback</td><td><b>" + feedback + "</b></td></tr></table><br>" +
                                "<font color = \"gray\">" + formatter.format(now) + "</font></html>");
                        t.setToolTip(jtt);
                            ((CybeTraGUI)gui_).getModel().add(t);
                            // The model's current time only moves forward, so adding an older turn
                            // does not rewind the wall.
                            if (((Model)((CybeTraGUI)gui_).getModel()).getNow() < now.getTime())
                                ((Model)((CybeTraGUI)gui_).getModel()).setNow(now.getTime());
                    }
                }
            }
        }
        catch (Exception e) { System.err.println("Cannot parse turn."); e.printStackTrace(); }
    }
    
    private boolean acceptResultObject(boolean accepted, MessageObject receivedMessageObject)
    {
        ResultObject resultObject = (ResultObject)receivedMessageObject.getContent();
        int actualID = resultObject.getResultObjectId();
        // Result ids 1 and 2 are both claimed, but only id 2 carries a command for the wall.
        if (actualID == 2 || actualID == 1)
        {
            accepted = true;
        }
        // 2: command result
        if (actualID == 2)
        {
            CommandResultObject co = (CommandResultObject)resultObject.getContentObject();
            String command = co.getCommandString();

            // Without a current date no object is made; a date that does not fit yyyy/MM/dd only
            // prints a message, and the result stays accepted either way.
            if (centralUnit.getLogicalUnit().getCurrentDate() != null)
            {
                try
                {
                    Date now = formatter.parse(centralUnit.getLogicalUnit().getCurrentDate());
                    parseTurn(command, co.getFeedback(), now);
                }
                catch (Exception e) { System.err.println("Cannot parse date."); } 
            }
        }
        
        return accepted;
    }
    
    public void setStaff(ArrayList d)
    {
        staff = d;
    }
    
    private boolean acceptDbResultObject(boolean accepted, MessageObject receivedMessageObject)
    {
        DBResultObject dbResultObject = (DBResultObject)receivedMessageObject.getContent();
        int actualID = dbResultObject.getMethodID();
        // 19: dictionary and parameters of the wall
        if (actualID == 19)
        {
            // The dictionary is installed only when getErrorFlag returns true; a false flag prints
            // a message and leaves the answer unaccepted.
            if (dbResultObject.getErrorFlag())
            {
                ((CybeTraGUI)gui_).setDictionaryAndParameters(dbResultObject.getContentVector());
                ((SimulationGUI)centralUnit.getComponent("Simulation").getGui()).activateGUI();
                accepted = true;
                // Developers are loaded only while staff is empty, so later method-19 answers
                // refresh the dictionary without reloading names or reinitialising the wall; a
                // null staff skips this step.
                if ((staff != null) && (staff.size() == 0))
                {
                    staff = ((CybeTraGUI)gui_).getDevelopersList();
                    // Appended after all developer names, which the fallback rule in parseTurn
                    // depends on.
                    staff.add("");
                    ((CybeTraGUI)gui_).initWall();
                }
            }
            else
                System.err.println("jdoe: did not get the dictionary...");
        }
        return accepted;
    }
    
    public boolean accept(MessageObject receivedMessageObject)
    {
        boolean accepted = false;
        int type = receivedMessageObject.getType();
        // Only types 1 and 3 are examined; every other type stays unaccepted.
        switch (type)
        {
            case 1:
                accepted=acceptDbResultObject(accepted, receivedMessageObject);
                break;
            case 3:
                accepted=acceptResultObject(accepted, receivedMessageObject);
                break;
        }
        return accepted;
    }
    
    public void notifyComponent(Hashtable hs){
        Enumeration ek = hs.keys();
        while (ek.hasMoreElements()) {
            String desc = (String)ek.nextElement();
            // Each key starting with "ui cybetra" enables or disables the CybeTra tab with its
            // Boolean value; with several such keys, the enumeration order decides the final
            // state.
            if(desc.startsWith(componentDBNames_.get(0))) {
                boolean active = ((Boolean)hs.get(desc)).booleanValue();
                centralUnit.setEnabledTabbedPane("JPanelCybeTra", active);
            }
        }
    }
    
    public void processAnswerObject(MessageObject receivedMessageObject) { }
	
    public void processDistributedObject(MessageObject mo) { }
	
    public MessageObject getMessageObject()
    {
        return null;
    }
	
    public void notifyAboutChange()
    {
	}
    
    public void setCommand()
    {
	}
    
    public void procceed() throws NullPointerException
    {
    }
    
    public void makeObject() { }
    
    public void resetComponent() { }
    
    public void putOnScreen(String s)
    {}
    
    public CentralUnit getCentralUnit() { return centralUnit; }
    
    public void setVisible(boolean b) {}
    
    public void setGuiLocked(boolean b) { }
}
