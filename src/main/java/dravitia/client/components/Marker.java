/*
 * Tracks project milestones for the current tournament and picks which one a user command may have
 * reached. askforMilestones takes the TournamentData from GameChoice and calls stateRequest.
 * makeObject builds a method-12 request only the first time, and the method-12 answer replaces the
 * milestone list and asks the logical unit to recalculate candidates. Distributed type-3 results
 * with result ID 2 carry a CommandResultObject. Its command is mapped to the internal form, and
 * some commands or feedback texts call updateSimulationGui(3). The first milestone whose command
 * matches and whose feedback shows no failure is added to the logical unit's milestone candidates.
 */
package dravitia.client.components;

import dravitia.client.CentralUnit;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.content.MilestoneData;
import dravitia.shared.communication.content.TournamentData;

import prirarel.DravitiaParser;

import debugmanager.DebugManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;


public class Marker extends CComponent
{


	/**
	 * The same CentralUnit given to the superclass, kept here under its own field.
	 */
	private CentralUnit centralUnit_;


	/**
	 * Empty until the method-12 answer arrives; each such answer replaces the whole vector.
	 */
	public Vector milestones = new Vector();


	private TournamentData tournamentData_ = new TournamentData();
	/**
	 * Reused as the loop cursor in processDistributedObject, so afterwards it holds the last
	 * milestone examined.
	 */
	private MilestoneData milestoneData_ = new MilestoneData();


	/**
	 * Set when the first request is built, so makeObject never builds a second one.
	 */
	private boolean milestonesExistent_ = false;


	public Marker(CentralUnit client,ResourceBundle resourceBundle)
	{
		super(client);
		this.centralUnit_ = client;
		this.resourceBundle= resourceBundle;
	}


	/**
	 * Copies the tournament selected in the GameChoice component so that makeObject sends its
	 * data.
	 */
	public void askforMilestones()
	{
		GameChoice gameChoice = (GameChoice)(this.centralUnit_.
					getComponent("GameChoice"));			
		this.tournamentData_ = gameChoice.getTournamentData();
		stateRequest();
	}


	public JPanel getGui()
	{
		return null;
	}



	/**
	 * Returns true only for type 1 with method ID 12, or for type 3 with result ID 2; any other
	 * type leaves accept false.
	 */
	public boolean accept(MessageObject incomingObject)
	{

		boolean accept = false;
		int type = incomingObject.getType();

		switch(type)  
		{
		case 1:
			DBResultObject dbresultObject = (DBResultObject)incomingObject.getContent();
			if(12 == dbresultObject.getMethodID())
			{
				accept = true;
			}
			break;
		case 3:
			ResultObject resultObject= (ResultObject)incomingObject.getContent();
			int resultObjectType = resultObject.getResultObjectId();
			if(resultObjectType==2) accept=true;
		}
		return accept;
	}



	public void processDistributedObject(MessageObject incomingObject)
	{
		// The indexes start at -1, the "not found" value of indexOf.
		int userFeedbackIndex = -1;
		int userCommandIndexTwo = -1;
		int userResultStringIndex = -1;
		String userFeedback = ""; 
		String userResultString = "";
		String milestoneCommand = "";
		String commandEntry = "";
		String feedbackEntry = "";

		if(incomingObject.getType()==3)
		{
			ResultObject resultObject= (ResultObject)incomingObject.getContent();
			if(resultObject.getResultObjectId()==2) 
			{
				CommandResultObject commandResultObject =  
				    (CommandResultObject)resultObject.getContentObject();

				// Command strings that contain "proceed" are skipped entirely.
				if(commandResultObject.getCommandString().indexOf("proceed")==-1) 
				{


					centralUnit_.getParser();
					String mappedUserCommand=
						DravitiaParser.getInternalCommandFromValidCommand
	       							             (commandResultObject.getCommandString());
			    DebugManager.out(this.getClass(),"Mapped user command: " + mappedUserCommand);

					userFeedback = commandResultObject.getFeedback();
					userResultString = commandResultObject.getKernelResultString();
					// Ending the project calls updateSimulationGui(3), and so does handing the
					// system over, unless the feedback says it is too early to deliver.
					if(mappedUserCommand.equals("beende_Projekt"))
					{
						this.centralUnit_.getClient().updateSimulationGui(3);
					}
					else if(mappedUserCommand.equals("uebergib_System_an_Kunden"))
					{
						if(userFeedback != null) userFeedbackIndex = userFeedback.indexOf("too early to deliver the system");
						if(userFeedbackIndex<0)
						{
							this.centralUnit_.getClient().
								updateSimulationGui(3);			            	 
						}
					}

					// Resets the index before it is reused for the cancellation search.
					userFeedbackIndex=-1;
					if(userFeedback != null )
					{
						// Feedback reporting that upper management cancelled the project also
						// calls updateSimulationGui(3), when that text does not start the
						// feedback.
						userFeedbackIndex= userFeedback.indexOf("upper management has just cancelled the project");
						if(userFeedbackIndex > 0)
						{
							this.centralUnit_.getClient().updateSimulationGui(3);
						}
					}

					// Milestones are tested in list order and the method returns on the first
					// match, so each command adds at most one candidate.
					Enumeration enumeration = this.milestones.elements();

					while(enumeration.hasMoreElements())
					{
						this.milestoneData_ = (MilestoneData)enumeration.nextElement();
						milestoneCommand = milestoneData_.getCommand();
						if(milestoneCommand!="" && milestoneCommand!= null)
						{
							// Review commands are tested only against milestones whose command
							// holds "review*". The text after "*" must appear in the kernel result
							// string. Example: "x_review*passed" splits into "x_review" and
							// "passed", and matches when userResultString contains "passed" after
							// its first character.
							if(mappedUserCommand.indexOf("lasse_reviews_____stattfinden") > 0)
							{
								// review milestones are encoded as "<command>*<expected result text>"
								if( milestoneCommand.indexOf("review*") > 0)
								{
									StringTokenizer stringTokenizer = 
										new StringTokenizer(milestoneCommand,"*");
									commandEntry = stringTokenizer.nextToken();
									feedbackEntry = stringTokenizer.nextToken();
				        	userResultStringIndex = userResultString.indexOf(feedbackEntry);
				  				if(userResultStringIndex >0)
				  				{
										centralUnit_.getLogicalUnit().
												addElementToMilestoneCandidates(milestoneData_);
										return;
									}
								}
							}
							else
							{
								// For other commands the milestone command must occur inside the
								// mapped command after its first character. The match counts if
								// the feedback is null or starts with neither "CANCEL/ERROR" nor
								// "NOT SUCCESSFUL".
								userCommandIndexTwo = mappedUserCommand.indexOf(milestoneCommand);
								if(userCommandIndexTwo>0 )
								{
									if(userFeedback==null )
									{
										this.centralUnit_.getLogicalUnit().
												addElementToMilestoneCandidates(milestoneData_);
										return;
									}
									else
									{               
										if(!userFeedback.startsWith("CANCEL/ERROR") && !userFeedback.startsWith("NOT SUCCESSFUL"))
										{
											this.centralUnit_.getLogicalUnit().
												addElementToMilestoneCandidates(milestoneData_);
											return;
										}
									}
								}
								// Handles the case where the milestone command stands at the very
								// start of the mapped command, with the same feedback rule.
								if(userCommandIndexTwo==0 && !milestoneCommand.equals(null) && !milestoneCommand.equals(""))
								{
									if(mappedUserCommand.startsWith(milestoneCommand))
									{
										if(userFeedback==null )
										{
											this.centralUnit_.getLogicalUnit().
												addElementToMilestoneCandidates(milestoneData_);
											return;
										}
										else
										{               
										  if(! ((userFeedback.startsWith("CANCEL/ERROR")) 
														|| (userFeedback.startsWith("NOT SUCCESSFUL"))))
											{
											this.centralUnit_.getLogicalUnit().
												addElementToMilestoneCandidates(milestoneData_);
											return;
											}
										}
									}
								}
							}
						}
					}
				}
			}
			else
			{
				// Reached for type-3 messages whose result ID is not 2.
				System.out.println("ERROR in Process Object (Marker.class)");
			}
		}
	}



	/**
	 * Only method-12 answers are used; the new list triggers candidate recalculation, and the
	 * pending request is cleared.
	 */
	public void processAnswerObject(MessageObject incomingObject)
	{
		MilestoneData milestoneData = new MilestoneData();
				
		if(incomingObject.getContent() instanceof DBResultObject)
		{
			DBResultObject dbresultObject = 
				(DBResultObject)incomingObject.getContent();
			if(12 == dbresultObject.getMethodID())
			{
				this.milestones = dbresultObject.getContentVector();
 				this.centralUnit_.getLogicalUnit().recalculateCandidates(milestones);
					this.currentSendObject = null;
			}
		}
	}



	public void notifyAboutChange()
	{
	}



	/**
	 * Sends the tournament data as a one-element vector under method ID 12 in a type-4 message.
	 * Later calls leave currentSendObject unchanged.
	 */
	public void makeObject()
	{
		DBObject dbObject = new DBObject();

		Vector content = new Vector();

		if(!this.milestonesExistent_)
		{
  			content.add(this.tournamentData_);

			DebugManager.out(this.getClass(),"makeObject in Markierung setzt als modelInstanceId ="
											+this.tournamentData_.getModelInstanceId());			
			this.milestonesExistent_ = true;
			dbObject.setMethodID(12);
			dbObject.setContentVector(content);

			this.currentSendObject = new MessageObject((byte)4, dbObject);
			
		}		
	}


  public void resetComponent()
  {
		
	}
	
	
	public void notifyComponent(Hashtable actualDerivationVector)
	{		
	} 
	
	
}
