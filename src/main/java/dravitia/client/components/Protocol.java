package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.TurnData;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPanel;

public class Protocol extends CComponent
{
	CentralUnit centralUnit;
	public Protocol(CentralUnit cu, ResourceBundle rb)
	{
		super(cu);
		this.centralUnit = cu;
		this.resourceBundle = rb;
	}
	
	public void stateCommand()
	{
		stateRequest();
	}
	
	public JPanel getGui()
	{
		return null;
	}
	/**
	 * überprüft ob das Objekt zum verarbeiten angenommen wird.
	 * @param mO : MessageObject
	 * @return : boolean
	 */
	public boolean accept(MessageObject mO)
	{
		if(mO != null)
		{
			// Only type 1 answers are taken, and their content is cast to DBResultObject. Method
			// ID 11 is the one makeObject sends.
			if(mO.getType() == 1)
			{
				DBResultObject dbReultObject = (DBResultObject) mO.getContent();
				if (dbReultObject.getMethodID() == 11)
				{
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * verarbeitet das Distributed-Objekt
	 * @param mO : MessageObject
	 */
	public void processDistributedObject(MessageObject mO)
	{
		
	}
	/**
	 * verarbeitet das Antwort-Objekt
	 * @param mO : MessageObject
	 */
	public void processAnswerObject(MessageObject mO)
	{
		centralUnit.getClient().isEnabledSimulationsGUI();
		String JTextNewCommand = resourceBundle.getString("JTextNewCommand");
		TurnData sCom = new TurnData();
		SimulationGUI theGui = (SimulationGUI) ((Simulation) (centralUnit.getComponent("Simulation"))).getGui();
		SimulationGUIPlus theGuiPlus = (SimulationGUIPlus) ((SimulationPlus) (centralUnit.getComponent("SimulationPlus"))).getGui();
		DBResultObject dbReultObject = (DBResultObject) mO.getContent();
		if (11 == dbReultObject.getMethodID())
		{
			Vector vCom = dbReultObject.getContentVector();
			// Both views are cleared so the whole protocol is printed again from the first turn.
			theGui.clearOutputWindow();
			theGuiPlus.clearOutputWindow();
			boolean preDate = false;
			TurnData sucTurn = null;
			// The loop keeps running while a turn read ahead into sucTurn is still pending, even
			// when the enumeration is exhausted. That held turn is handled first on the next pass.
			for (Enumeration e = vCom.elements(); e.hasMoreElements() || sucTurn != null;)
			{
				if (e != null)
				{
					String HTMLCommand = "";
					if(preDate)
					{
						HTMLCommand = "<UL>";
					}
					if (sucTurn != null)
					{
						sCom = sucTurn;
						sucTurn = null;
					}
					else
					{
						sCom = (TurnData) e.nextElement();
					}
					
					//printing the command
					if (sCom.getCommand().length() > 6 && (sCom.getCommand().substring(0, 7).equals("proceed")))
					{
						// The step count is the text after the eighth character, so "proceed 5"
						// gives "5".
						String proceedSteps = sCom.getCommand().substring(8, sCom.getCommand().length()).toUpperCase();
						theGui.putString("\n\n" + proceedSteps + " " +resourceBundle.getString("JTextProceed"));
						HTMLCommand += "<font color=black>"+JTextNewCommand+": <font color=blue>" + proceedSteps + " " +resourceBundle.getString("JTextProceed");
					}
					else
					{
		                HTMLCommand += "<font color=black>"+JTextNewCommand+": <font color=blue>" + sCom.getCommand().toUpperCase();
					}
					HTMLCommand += "<BR><font color=black>"+resourceBundle.getString("JTextCommandAccepted");
					if(preDate)
					{
						HTMLCommand +="</UL>";
					}
					theGuiPlus.putString(HTMLCommand);
					
					//printing the Feedback
					if (sCom.getFeedback() != null)
					{
						boolean feedbackcheck = false;
						if(sCom.getFeedback().contains (" FB: "))
						{
							feedbackcheck = true;
						}
						sCom.setFeedback(sCom.getFeedback().replace(" FB: ", ""));
						
						
						String forSimulationPlusHTML = "";
						String formattedFeedback = new String();
						// removes the record separator characters from the feedback
						char[] temp = sCom.getFeedback().toCharArray();
						for(int i=0; i<temp.length; i++)
						{
							if (temp[i]!=0x1E)
							{
								formattedFeedback += (sCom.getFeedback().substring(i, i+1));
							}
						}
						
						boolean date = false;			
						// This only applies to a nine-character command ending in '1', such as
						// "proceed 1", and to feedback longer than three characters.
						if(sCom.getFeedback().length() > 3 && sCom.getCommand().length() == 9 && sCom.getCommand().charAt(8)=='1')
						{	
							String color = checkFeedbackStringColor(formattedFeedback);
							// The feedback counts as starting with a date only if its first four
							// characters are all digits.
							String test = formattedFeedback.substring(0,4);
							date = true;
							for(int i=0; i<test.length(); i++)
							{
								if(test.charAt(i) < '0' || test.charAt(i) > '9')
								{
									date = false;
								}
							}
							if(date)
							{
								String datum ="";
								if (e.hasMoreElements())
								{
									// Reading the next turn to get its date consumes it from the
									// enumeration. It is parked in sucTurn so the next pass still
									// prints it instead of skipping it.
									sucTurn = (TurnData) e.nextElement();
									datum = sucTurn.getDate();
									datum = datum.replaceAll("-","/");
								}
								else
								{
									// When there is no following turn, the current game's date is
									// shown instead, with '-' turned into '/'.
									datum =centralUnit.getLogicalUnit().getCurrentGame().getAct_date();
									datum = datum.replaceAll("-","/");
								}
								forSimulationPlusHTML += "<BR><HR><P><B>"+datum+"</B></P>";
								
								if(formattedFeedback.length() > 18)
								{
									// Index 17 skips a leading "yyyy/mm/dd/hh:mm:" stamp, which is
									// exactly 17 characters long.
									forSimulationPlusHTML += ("<UL><font color="+color+">" + formattedFeedback.substring(17, formattedFeedback.length()) + "</UL>");
								}
								preDate = true;
							}
						}
						else if (sCom.getCommand().length() > 6 && (sCom.getCommand().substring(0, 7).equals("proceed")))
						{
							String datum ="";
							if (e.hasMoreElements())
							{
								sucTurn = (TurnData) e.nextElement();
								datum = sucTurn.getDate();
								datum = datum.replaceAll("-","/");
							} else
							{
								datum =centralUnit.getLogicalUnit().getCurrentGame().getAct_date();
								datum = datum.replaceAll("-","/");
							}

							forSimulationPlusHTML = makeHTMLTextNPROCEED(formattedFeedback,  datum);
		
							// Each inserted "\n" lengthens the string by one, so the step of 18
							// gives lines of 17 characters. For example, 40 characters become
							// lines of 17, 17 and 6.
							for (int i = 0; i < formattedFeedback.length(); i = i+18)
							{
								if(i+17 < formattedFeedback.length())
								{
									formattedFeedback = formattedFeedback.substring(0, i+17) + "\n" + formattedFeedback.substring(i+17, formattedFeedback.length());
								}
							}
						}
						else
						{
							String color = checkFeedbackStringColor(formattedFeedback);
							forSimulationPlusHTML = "<UL><P><font color="+color+">" + formattedFeedback.replace("\n", "<BR>") + "</P></UL>";
						}
						theGui.putString(formattedFeedback);
						// Feedback of 19 or more characters without the " FB: " marker puts only a
						// line break in the Plus view.
						if(!feedbackcheck && sCom.getFeedback().length()>=19)
						{
							theGuiPlus.putString("<BR>");
						}
						else
						{
							theGuiPlus.putString(forSimulationPlusHTML.replace("\n", "<BR>")+"<BR>");
						}
						sCom.setFeedback(formattedFeedback);
					}
				}
			}	
		}
	}
	
	/**
	 * Stellt den HTML-Code fuer einen PROCEED-Befehl bzw. die PROCEED-Antwort zusammen.
	 * @param formattedFeedback
	 * @param datum
	 * @return
	 */
	protected static String makeHTMLTextNPROCEED(String formattedFeedback, String datum)
	{
		String info = "";
		String found = "";
		String text ="";
		String reg = "[0-9]{4}/[0-9]{2}/[0-9]{2}/[0-9]{2}:[0-9]{2}:"; //Pattern Date
		Pattern pat = Pattern.compile(reg);
		Matcher m  = pat.matcher(formattedFeedback);
		
		while ((m.find()))
		{
			//Finds each date that matches the pattern
			found = formattedFeedback.substring(m.start(), m.start()+17);
			//Removes the current date from formattedfeedback string
			formattedFeedback = formattedFeedback.replace(found, "");
			//If the found date does not start at index 0,
			//the string between 2 matching dates can be read out.
			if(m.start()!=0)
			{
				text = formattedFeedback.substring(0,m.start()-1);
				//drops the trailing line break of the previous entry
              	if(info.length()>0)
              	{
              		// This drops the trailing line break of the previous entry before the next
              		// text is added.
              		info = info.substring(0,info.length()-1);
              	}
                String color = checkFeedbackStringColor(text);
                
                String help = text.trim();
                //formatting the text, so that it's shown correctly in the Game Window
				if(help.length()>0)
				{
                    
                  		info = info + "<font color="+color+">" +" "+ text +"\n\n" + "<font color=blue>" + found.substring(0, found.length()-7) + "\n";
				        
				}
				else
				{
					
					info = info + "<font color="+color+">\n\n"+"<font color=blue>"+found.substring(0, found.length()-7)+"\n";
						
				}
			     //Deletes the text of "formattedFeedback" string between two dates, since it was added to the info variable.
                 formattedFeedback = formattedFeedback.substring(text.length());
			}

	
			else 
			{
				//When It starts at 0, text variable is empty
				info = info + "\n <font color=blue>"+ found.substring(0, found.length()-7)+"\n";
			}
			//Makes a new matcher on the shortened string
			m  = pat.matcher(formattedFeedback);
		}
		//When there was no date at the beginning, the following text would be ommitted from the string.
		//The following if ensures that no feedback text is lost.
		if(formattedFeedback.length()!=0)
		{
			if(info.length()>0)
			{
				info = info.substring(0,info.length()-1);
			}
			// This reuses the colour test on the last text found between dates, not on the
			// remaining tail.
			String color = checkFeedbackStringColor(text);
			info = info  + "<BR>" +  "<font color="+color+">" + formattedFeedback + "";
		}
     
            if(info.length()>0)
            {
                    info = info + "<BR><HR><B><font color=black>"+datum+"<BR></B>";
                    // Line breaks become <BR> only after the closing date line has been appended.
                    info = "<UL><P>" + info.replace("\n", "<BR>") + "</UL></P>";
            }
            
            return info;
    }
	/**
	 * Stellt fest, ob ein bestimmter FBText NOT SUCCESSFUL enthält oder nicht
	 * und gibt die entsprechende Farbe zurück.
	 * @param feedback
	 * @return
	 */
  protected static String checkFeedbackStringColor(String feedback)
	{
		String color = "blue";
		  // The check ignores case, so "Not Successful" also gives red.
		  if(feedback.toUpperCase().contains("NOT SUCCESSFUL"))
		  {
			    color = "red";
		  }
		  return color;
		}


  public void notifyAboutChange()
  {

  }
  /**
   * erzeugt das zum senden benötigte Objekt und speichert es in currentSendObject;
   */
  public void makeObject()
  {
      DBObject dbResultObject = new DBObject();
		Vector content = new Vector();
		// TurnData-Objekt wird mit den vorgegebenen Daten gefüllt
		TurnData tDC = new TurnData();
		tDC.setPath(centralUnit.getLogicalUnit().getGameTree().getActualNode().getPath());
		tDC.setGameId(centralUnit.getLogicalUnit().getGameId());
		tDC.setTurnId(centralUnit.getLogicalUnit().getCurrentState());
		content.add(tDC);
		// die komplette Datenbankabfrage wird zusammengestellt
		dbResultObject.setMethodID(11);
		dbResultObject.setContentVector(content);
		// die Abfrage wird im MessageObject verpackt
		currentSendObject = new MessageObject(4, dbResultObject);

    }

  public void resetComponent()
  {
  }

  public void notifyComponent(Hashtable hs)
  {
  }

}
