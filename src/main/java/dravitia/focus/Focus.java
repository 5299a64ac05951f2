package dravitia.focus;

import dravitia.client.components.Explanation;
import dravitia.shared.communication.content.AidInstView;
import dravitia.shared.communication.content.Effect;
import dravitia.shared.communication.content.ExplView;
import dravitia.shared.communication.content.QueryData;
import dravitia.shared.communication.content.RedCause;
import dravitia.shared.communication.content.RuleData;
import dravitia.shared.communication.content.SortElement;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.database.SerializedResultSet;
import dravitia.stack.Stack;

import debugmanager.DebugManager;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * The Focus Class creates the queries for the aid instances and interprets them.
 * From the evaluation, statements in form of text are generated.
 * 
 */
public class Focus implements Focus_I{
	Vector relRules_;
	Explanation explanation_=null;
	private String simdate_;
	private int mid_;
	 boolean received = false;
	 Vector receivedResult;

	public Focus(Explanation expl){
		
		explanation_= expl;
		// Placeholder simulation date; retrieve_Explanation replaces it with the date read from
		// the database before it evaluates anything.
		this.simdate_ = "0001-01-01";
		new LBMGrabber(explanation_, this);
		
	}
	private void setSimdate (String date){
		simdate_ = date;
	}
	private void setMid(int mid){
		mid_=mid;
	}
	private void setRelRules(Vector relRules){
		relRules_=relRules;
	}
	
	/**
	 * retireve_Explanation evaluates the queries and rules of the aid_instances for a given task and returns the corresponding effects
	 * @param game identifier for the specific scenario
	 * @param lang indicator for the user's selected language
	 * @param text a string with the title of the task
	 * @param number a selectable number, up to which amount the effects will be transfered
	 * @param path path passed on to the evaluation
	 * @return An instance of class Vector, including the correspondent effect elements, or null on an error
	 */
	public Vector retrieve_Explanation(int game,String lang,String text,
			int number,String path)
	{
		//Variable Deklarationen
		//lokal benötigt
		SerializedResultSet rs=null,rs2=null, rs3=null,rs4=null;
			Vector eff_vector=new Vector();
		Vector result= new Vector();
		Vector sort = new Vector();
		Vector ret = new Vector();
		Vector back=new Vector();
		String mitarb="";
		String eff_text=null;
		//interne Informationen für Aufgabenknoten
	int aiddid=0;

			
		try{
			
			
		rs = LBMGrabber.retrieve_Simdat(game);
		// Without a simulation date nothing can be evaluated. A single message element with eid 0
		// and priority 0 is returned in place of effects.
		if (!rs.next()){
			Effect e=new Effect();
			e.setEid(0);
			e.setPriority(0);
			e.setText("Simulationsdatum nicht gesetzt, bitte zuerst ein Proceed ausfuehren!");
			SortElement s=new SortElement();
			s.setEffekt(e);
			back.addElement(s);
			return back;
		}
		simdate_=rs.getString("simdat");
		// The task is looked up by its title text. An unknown title gives the message element
		// below, not an empty vector.
		rs=LBMGrabber.retrieve_aidid(text);

		
		if (!rs.next()){
			
			Effect e=new Effect();
			e.setEid(0);
			e.setPriority(0);
			e.setText("Zu diesem Element ist keine Auswertung möglich! "+ text);
			SortElement s=new SortElement();
			s.setEffekt(e);
			back.addElement(s);
			return back;
		}
		aiddid=rs.getInt("aid_description.aiddid");
		
		DebugManager.out("dravitia.client.components.Auswertung","verarbeite aiddid: "+aiddid);
		//hole alle Effekte, die durch Rulestatements - die in der Metaspezifikation gespeichert sind- ausgelöst werden
		rs = LBMGrabber.retrieve_Aeffects(
				aiddid,lang);
		
		// Each row pairs an effect with the query and rule that must hold for the effect to apply.
		// The effect priority is read from the column "value".
		while (rs.next()){
			int eid=rs.getInt("effects.eid");
			String eff_name=rs.getString("effects.name");
			eff_text=rs.getString("effects_lang.text");
			int eff_prio=rs.getInt("value");
			DebugManager.out("dravitia.client.components.Auswertung","verarbeite AEffekt: "+eid+eff_text);
			//gib das Rulestatment aus für diesen Effekt
			//jetzt starte die Evaluation dieses Folgestatements
			
			
			SpecAidView specAidView = new SpecAidView ();
			//setzt die Werte des InputParameters auf ungültige Standardwerte
			specAidView.setSpecificAidId(-1);
			specAidView.setDescription("");
			specAidView.setTitle("");
			specAidView.setDiagram(0);
			specAidView.setLayout(null);
			specAidView.setXaxis("");
			specAidView.setYaxis("");
			specAidView.setEKText("");
			specAidView.setAidDescriptionId(-1); //so far unknown


			Vector spezHmk = new Vector ();
			                                 
			//RuleStatement einer spezAid extrahieren...

			int instid = -1; //minus one (invalid)
			int predec = 0;
			int qid = rs.getInt("query.qid");
			int rlid = rs.getInt("rule.rlid");

			AidInstView aidInstView = new AidInstView ();
                                     
			aidInstView.setAidInstanceId(instid);
			aidInstView.setDescription("");
			aidInstView.setAbbreviation("");
			aidInstView.setPredecessor(predec);
			aidInstView.setSpecificAidId(-1);
			aidInstView.setQueryId(qid);
			aidInstView.setRuleId(rlid);
			
			String attr = rs.getString ("query.attribute");
			String stmt = rs.getString ("query.statement");

			QueryData queryData = new QueryData ();
			queryData.setQueryId(qid);
			queryData.setAttribute(attr);
			queryData.setStatement(stmt);
			
			String zort = rs.getString ("zort");
			String op = rs.getString ("basic_op");
			double value = rs.getDouble ("value_ref_point");
			String text_ref = rs.getString ("text_ref_point");
			String expression = rs.getString ("expression");

			RuleData ruleData = new RuleData ();
			ruleData.setRuleId(rlid);
			ruleData.setZorT(zort);
			ruleData.setBasic_operator(op);
			ruleData.setValue_ref_point(value);
			ruleData.setText_ref_point(text_ref);
			ruleData.setExpression(expression);


			// Each evaluated instance is passed as a triple in this fixed order: AidInstView,
			// QueryData, RuleData.
			spezHmk.addElement(aidInstView);
			spezHmk.addElement(queryData);
			spezHmk.addElement(ruleData);
			//data for one aid element filled -> put into vector spezHmk

			Vector specAid = LBMGrabber.retrieve_SpecAidEvalution(spezHmk,"",0,
					mid_, game,path,"","",simdate_,specAidView);
			// A non-empty evaluation result means the rule statement held, so the effect counts as
			// fired and its reduction causes are evaluated next.
			if (specAid.size()>0){//wenn etwas zurückgeliefert wird, hat man genau die Anforderungen, die man im Folgestatement befriedigen sollte
			
			DebugManager.out("dravitia.client.components.Auswertung"," *** AEffekt eingetreten "+eid);

				Effect effe=new Effect();
				effe.setEid(eid);
				effe.setPriority(eff_prio);
				effe.setText(eff_text);
				eff_vector.addElement(effe);
			//get Reduction Factor for that effect
			
			 get_ReductionCause(sort,mitarb,"",effe,lang,game,path,simdate_);
			
			}
			
		}// Abhängigkeiten zwischen Aufgaben-Konten: Effekte geholt, die aus Folgestatementevaluation
		// im Rahmen des Endtyps 'Rulestatement' der Metadaten-Spezifikation bei entsprechendem Knoten stehen

		DebugManager.out("dravitia.client.components.Auswertung"," gefeurte Regeln");
		
		
		rs = LBMGrabber.retrieve_evalrules (aiddid);

		// For every evaluation rule of this task, each fired occurrence in rs3 is processed on its
		// own. One rule can therefore add the same effect several times, with different dates or
		// employees.
		while(rs.next()){
			
			int evalid=rs.getInt("evalid");
			String name=rs.getString("name");
			DebugManager.out("dravitia.client.components.Auswertung"," Regel "+name);
			
			// Defaults to the current simulation date. It is overwritten per fired row, so
			// follow-up statements are evaluated at the date the rule fired, not at today's date.
			String aktdat=simdate_;
			//hole zu dieser Regel das Simulationsdatum für diese Regel
			rs3= LBMGrabber.retrieve_firedRule(evalid,name,game,simdate_);
			
			
			while(rs3.next()){
				
				DebugManager.out("dravitia.client.components.Auswertung"," Regel gefeurert"+name);

				// rs (the rule definition) and rs3 (one firing of it) are read side by side. Slot
				// i of one corresponds to slot i of the other.
				aktdat=rs3.getString("simdat");
			//fülle Mitabeiterfeld für Query vor  (p1 bis p4)
			String[] Pmitarb=new String[4];
			// Parameters of the rule definition. A slot holding "%mitarbeiter" marks where the
			// firing row carries an employee.
			Pmitarb[0]=rs.getString("param1");
			Pmitarb[1]=rs.getString("param2");
			Pmitarb[2]=rs.getString("param3");
			Pmitarb[3]=rs.getString("param4");
			
			

	
			// Re-queried for every fired row, because the employee and date differ per firing
			// while the effects stay the same.
			rs2=LBMGrabber.retrieve_Reffects(aiddid,evalid,lang);
		
			//Für gefeuerte Regel eid und der zugehörige Folgestatements
			while (rs2.next()){
				int eid = rs2.getInt("eid");
				String effect=rs2.getString("effects.name");
				int prio = rs2.getInt("value");
				DebugManager.out("dravitia.client.components.Auswertung"," effect "+effect	);
				
				rs4=LBMGrabber.retrieve_rules(eid);
				if (! rs4.next())  DebugManager.err("dravitia.client.components.Auswertung","Fehler in REffekt"+ eid+effect+" Kein query- oder rule-Statment gefunden!");
				//jetzt starte die Evaluation dieses Folgestatements


				SpecAidView specAidView = new SpecAidView ();

			
				specAidView.setSpecificAidId(-1);
				specAidView.setDescription("");
				specAidView.setTitle("");
				specAidView.setDiagram(0);
				specAidView.setLayout(null);
				specAidView.setXaxis("");
				specAidView.setYaxis("");
				specAidView.setEKText("");
				specAidView.setAidDescriptionId(-1); //so far unknown


				Vector spezHmk = new Vector ();
				                                 
				//query der einer spezAid extrahieren -> hier evaluieren


				int instid = -1; //minus one (invalid)
				int predec = 0;
				int qid = rs4.getInt("query.qid");
				int rlid = rs4.getInt("rule.rlid");

				AidInstView aidInstView = new AidInstView ();
                                     
				aidInstView.setAidInstanceId(instid);
				aidInstView.setDescription("");
				aidInstView.setAbbreviation("");
				aidInstView.setPredecessor(predec);
				aidInstView.setSpecificAidId(-1);
				aidInstView.setQueryId(qid);
				aidInstView.setRuleId(rlid);

				String attr = rs4.getString ("query.attribute");
				String stmt = rs4.getString ("query.statement");

				QueryData queryData = new QueryData ();
				queryData.setQueryId(qid);
				queryData.setAttribute(attr);
				queryData.setStatement(stmt);

				String zort = rs4.getString ("zort");
				String op = rs4.getString ("basic_op");
				double value = rs4.getDouble ("value_ref_point");
				String text_ref = rs4.getString ("text_ref_point");
				String expression = rs4.getString ("expression");

				RuleData ruleData = new RuleData ();
				ruleData.setRuleId(rlid);
				ruleData.setZorT(zort);
				ruleData.setBasic_operator(op);
				ruleData.setValue_ref_point(value);
				ruleData.setText_ref_point(text_ref);
				ruleData.setExpression(expression);


				spezHmk.addElement(aidInstView);
				spezHmk.addElement(queryData);
				spezHmk.addElement(ruleData);
				//data for one aid element filled -> put into vector spezHmk
				
				//Folgestatement übernimmt die Mitarbeiter: es ist möglich, dass sich ein Effekt
				//über mehrere Mitarbeiter, die in p1 bis p4 stehen als gefeuert betrachtet wird:
					//muss jeden Mitarbeiter abgleichen, ob z.B. bei Erstellung etwas nicht stimmt.
				
						if (rs2.getString("type").equals("m")){//mitarbeiterinfo ?
							String mitarbeiter[]=new String[4];
							// Actual values of the firing row. Only slots whose rule parameter is
							// "%mitarbeiter" are used.
							mitarbeiter[0]=rs3.getString("param1");
							mitarbeiter[1]=rs3.getString("param2");
							mitarbeiter[2]=rs3.getString("param3");
							mitarbeiter[3]=rs3.getString("param4");
							
							mitarb="";
							// The effect is evaluated once per "%mitarbeiter" slot. A firing
							// naming two employees can yield two effects, each with its own name
							// substituted.
							for (int i=0;i<4;i++){
								if (Pmitarb[i]!=null&&Pmitarb[i].equals("%mitarbeiter")){ 
									mitarb=mitarbeiter[i];
									DebugManager.out("dravitia.client.components.Auswertung"," mitarbeiter "+mitarb+" datum "+aktdat);
									
									// Re-read for every slot. replaceAll below overwrites
									// eff_text, so without this the second employee would find no
									// "%mitarbeiter" left to replace.
									eff_text=rs2.getString("effects_lang.text");
									
									Vector specAid = LBMGrabber.retrieve_SpecAidEvalution(spezHmk,"",0,
											mid_, game,path,"",mitarb,aktdat,specAidView);

								if (specAid.size()>0){//wenn etwas zurückgeliefert wird, hat man genau die Anforderungen, die man im Folgestatement befriedigen sollte
									DebugManager.out("dravitia.client.components.Auswertung"," +++ Effekt eingetreten für"+name+mitarb);
									Effect effe=new Effect();
									effe.setEid(eid);
									effe.setPriority(prio);
									//make eff_text more beautiful by replacing ...
									Pattern pattern_m = Pattern.compile("%mitarbeiter");
									// The employee name is used as a regex replacement string, so
									// "$" and "\" in it are interpreted by Matcher.replaceAll
									// rather than copied literally.
									Matcher matcher_m = pattern_m.matcher(eff_text);
									eff_text = matcher_m.replaceAll(mitarb);
									//wenn %taet enthalten
									String taet="";
									// The first matching keyword wins: a name containing both KORR
									// and REVIEW gives Korrektur. Names with neither give
									// Erstellung.
									if (name.indexOf("KORR")!=-1) taet="Korrektur";
									else
										if (name.indexOf("REVIEW")!=-1) taet="Review";
								else	taet="Erstellung";
								
									pattern_m = Pattern.compile("%taet");
									matcher_m = pattern_m.matcher(eff_text);
									eff_text = matcher_m.replaceAll(taet);
									
									//wenn %phase enthalten
									String phase="";
									// The checks run in this order and the first hit wins, so
									// reordering them changes the result for names containing
									// several keywords. With no hit, phase stays empty and
									// "%phase" is removed from the text.
									if (name.indexOf("SPEZI")!=-1) phase="Spezifikation";
									else
										if (name.indexOf("ENTWURF")>-1 || name.indexOf("ENTWERFEN")>-1) phase="Entwurf";
										else
											if (name.indexOf("MODUL")>-1 ||name.indexOf("MODSPEZ")>-1) phase="Modulentwurf";
											else
												if (name.indexOf("CODE")>-1||name.indexOf("CODIEREN")>-1) phase="Code";
												else if (name.indexOf("HANDBUCH")>-1) phase="Handbuch";
										pattern_m = Pattern.compile("%phase");
										matcher_m = pattern_m.matcher(eff_text);
										eff_text = matcher_m.replaceAll(phase);
									effe.setText(eff_text);
									eff_vector.addElement(effe);
									
									get_ReductionCause(sort,mitarb,name,effe,lang,game,path,aktdat);
									}

			
								}//if Pmitarb
							}//for 
						}//if mitarbeiter
						else{//Mitarbeiterinfo nicht vorhanden
							// Effects of type other than "m" are evaluated once per firing with no
							// employee, and their text keeps any placeholders unreplaced.
							eff_text=rs2.getString("effects_lang.text");
							Vector specAid = LBMGrabber.retrieve_SpecAidEvalution(spezHmk,"",0,
									mid_, game,path,"","",aktdat,specAidView);

										
						if (specAid.size()>0){//wenn etwas zurückgeliefert wird, hat man genau die Anforderungen, die man im Folgestatement befriedigen sollte
							Effect effe=new Effect();
							effe.setEid(eid);
							effe.setPriority(prio);
							effe.setText(eff_text);
							eff_vector.addElement(effe);
							 get_ReductionCause(sort,"",name,effe,lang,game,path,aktdat);
							
						}//if (specAid.size()>0){
						}//else
						
				
			}//while(rs2.next)
		  }//while (rs3.next){
			}//while (found Eveluation in table evaluation)
				

		for (int i=0; i<sort.size();i++){
			SortElement sor=(SortElement) sort.elementAt(i);
			Vector out=sor.getSortElement();
			for (int j=0;j<out.size();j++){
				try{
					Effect e=(Effect) out.elementAt(j);
					
				}
				catch (ClassCastException c){

					try{
						RedCause re=(RedCause)out.elementAt(j);
					
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}//for
		
			
		//sortiere:
			if (sort!=null&& sort.size()!=0){
			// sort orders ascending by priority. eleminate_duplicate then keeps the last of equal
			// entries, so the highest-priority copy position survives.
			Vector sortWithduplictes =sort(sort);
			ret	= eleminate_duplicate(sortWithduplictes);
			int counter=1;
			// Walks from the highest priority downwards. counter starts at 1 and is bumped after
			// each add, so number=3 yields 3 elements. number of 0 or 1 still yields one element.
			for (int j=ret.size()-1; j>=0;j--){
				result.add(ret.elementAt(j));
				if  (++counter>number) break;
			}
			return result;
			}else{//effekt vom Extyp
					//hole den AidText
				
							rs = LBMGrabber.retrieve_specAidText(aiddid, mid_,lang);
							// No fired effect at all: the task's own descriptive text is shown
							// instead. A missing translation leaves result empty.
							if (!rs.next()){
								JOptionPane.showMessageDialog (null, "Language not available for aid_description "+aiddid);
							}
							else{
									String specAidText= rs.getString("text");
									Effect e=new Effect();
									// eid 0 marks a plain text entry rather than a database
									// effect.
									e.setEid(0);// 0= default Wert für Text!
									e.setPriority(0);
									e.setText(specAidText);
									SortElement sortelem =new SortElement();
									sortelem.setEffekt(e);
									sortelem.setPriority(0);
									result.add(sortelem);
	
							}
	
					
			return result;
			}
		
	}catch(Exception e)
	{
		
		e.printStackTrace();
		JOptionPane.showMessageDialog(null,"Exception in focus ");
		// Any exception during evaluation gives null, not an empty vector. Callers must
		// distinguish both.
		return null;
	}

}
// Evaluates the reduction causes of an effect, reduces its priority and adds the resulting sort element to sort
private void get_ReductionCause(Vector sort, String mitarb, String name,Effect effe, String lang, int game, String  path, String aktdat){
	SerializedResultSet rs5 = null;
	//jetzt noch den effekt beurteilen:
	SortElement sortelem =new SortElement();
	sortelem.setEffekt(effe);
	// Starts at the effect priority and is cut once per fired cause, compounding. For example, 80
	// with 25% gives 60, then 50% gives 30. The int percent is multiplied by a double, so no
	// integer truncation occurs.
	double prio_red=effe.getPriority();
	//get Reduction causes;
	int eid=effe.getEid();
	rs5=LBMGrabber.retrieve_RedCause(eid,lang);
			
	try{
		while(rs5.next()){
		
		//jeden Reduktionsgrund per effekt evaluieren:
		int percent=rs5.getInt("redPercent");
		String red_text=rs5.getString("red_lang.text");
		DebugManager.out("dravitia.client.components.Auswertung","Reduktionsgrund: "+red_text);
		SpecAidView specAidView = new SpecAidView ();
		//setzt die Werte des InputParameters auf ungültige Standardwerte
		specAidView.setSpecificAidId(-1);
		specAidView.setDescription("");
		specAidView.setTitle("");
		specAidView.setDiagram(0);
		specAidView.setLayout(null);
		specAidView.setXaxis("");
		specAidView.setYaxis("");
		specAidView.setEKText("");
		specAidView.setAidDescriptionId(-1); //so far unknown


		Vector redCause = new Vector ();
		                                 
		//RuleStatement einer spezAid extrahieren...
//data for reductionCause...
		int qid = rs5.getInt("query.qid");
		int rlid = rs5.getInt("rule.rlid");

		AidInstView aidInstView = new AidInstView ();
                                     
		aidInstView.setAidInstanceId(-1);
		aidInstView.setDescription("");
		aidInstView.setAbbreviation("");
		aidInstView.setPredecessor(0);
		aidInstView.setSpecificAidId(-1);
		aidInstView.setQueryId(qid);
		aidInstView.setRuleId(rlid);
		
		String attr = rs5.getString ("query.attribute");
		String stmt = rs5.getString ("query.statement");

		QueryData queryData = new QueryData ();
		queryData.setQueryId(qid);
		queryData.setAttribute(attr);
		queryData.setStatement(stmt);
		
		String zort = rs5.getString ("zort");
		String op = rs5.getString ("basic_op");
		double value = rs5.getDouble ("value_ref_point");
		String text_ref = rs5.getString ("text_ref_point");
		String expression = rs5.getString ("expression");

		RuleData ruleData = new RuleData ();
		ruleData.setRuleId(rlid);
		ruleData.setZorT(zort);
		ruleData.setBasic_operator(op);
		ruleData.setValue_ref_point(value);
		ruleData.setText_ref_point(text_ref);
		ruleData.setExpression(expression);


		redCause.addElement(aidInstView);
		redCause.addElement(queryData);
		redCause.addElement(ruleData);
		//data for one aid element filled -> put into vector redCause

		Vector specAid = LBMGrabber.retrieve_SpecAidEvalution(redCause,"",0,
				mid_, game,path,"",mitarb,aktdat,specAidView);
		// The same statement evaluation as for effects, but with the employee and date of the
		// firing that produced the effect.
		if (specAid.size()>0){//wenn etwas zurückgeliefert wird, hat man genau die Anforderungen, die man im Spezstatement befriedigen sollte
		
		DebugManager.out("dravitia.client.components.Auswertung","*** Reduktionsgrund eingetreten "+red_text);

		//Priorität des Effekts mit Prozent korrigieren
		prio_red=prio_red-(prio_red*percent/100);
		
		//verfeinere red_text:
		
		Pattern pattern_m = Pattern.compile("%mitarbeiter");
		// Same placeholder rules as for effect texts: employee first, then activity, then phase.
		Matcher matcher_m = pattern_m.matcher(red_text);
		red_text = matcher_m.replaceAll(mitarb);
		//wenn %taet enthalten
		String taet="";
		// Same keyword order as in retrieve_Explanation. An effect from the task's own rule
		// statements passes an empty name and so always gets Erstellung.
		if (name.indexOf("KORR")!=-1) taet="Korrektur";
		else
			if (name.indexOf("REVIEW")!=-1) taet="Review";
	else	taet="Erstellung";
	
		pattern_m = Pattern.compile("%taet");
		matcher_m = pattern_m.matcher(red_text);
		red_text = matcher_m.replaceAll(taet);
		
		//wenn %phase enthalten
		String phase="";
		// Keyword order decides the phase. With no hit, "%phase" becomes empty.
		if (name.indexOf("SPEZI")!=-1) phase="Spezifikation";
		else
			if (name.indexOf("ENTWURF")>-1 || name.indexOf("ENTWERFEN")>-1) phase="Entwurf";
			else
				if (name.indexOf("MODUL")>-1 ||name.indexOf("MODSPEZ")>-1) phase="Modulentwurf";
				else
					if (name.indexOf("CODE")>-1||name.indexOf("CODIEREN")>-1) phase="Code";
					else if (name.indexOf("HANDBUCH")>-1) phase="Handbuch";
			pattern_m = Pattern.compile("%phase");
			matcher_m = pattern_m.matcher(red_text);
			red_text = matcher_m.replaceAll(phase);
		
		
	
		RedCause r =new RedCause(); 
		r.setRedPercent(percent);
		r.setRedText(red_text);
		sortelem.addRedCause(r);
		}
		
	}
	//jetzt habe ich alle reductionCauses, und der Effekt ist reduziert worden
	
	sortelem.setPriority(prio_red);
			// The element is added even when no cause fired, with its priority unchanged. An
			// exception before this line leaves the effect out of sort entirely.
			sort.addElement(sortelem);}
	catch(Exception e){
		JOptionPane.showMessageDialog(null,"Fehler in getReductionCauses ");
		e.printStackTrace();
	}

}



	
/**
 * This method is responsible to generate the explanation candidates for the hierarchical indication 
 * of the aid instances.
 * @param InputTournamentData tournament data, including tournament id and modelinstance id
 * @param gameid identifier for the specific scenario
 * @param lang indicator for the user's selected language
 * @param path path passed on to the evaluation
 * @return An instance of class vector, including the correspondent explanation element
 */
	
	
public Vector retrieve_Explanationcandidates(
		TournamentData InputTournamentData,
		int gameid,  String lang, String path)
{
  	Vector specAid = new Vector(); 
	Vector result = new Vector(); 
	Stack mystack = new Stack();
	boolean finished = true;
	int level = 0;
	SerializedResultSet rs= new SerializedResultSet ();
	SerializedResultSet rs2 = null;
	SerializedResultSet rs3 = null;
	int tid = -1;
	int minstid = -1;
    String specAidDescr = "";
 
	
	
	// These checks only show a dialog. Processing continues with the given values.
	if ((tid = InputTournamentData.getTournamentId())==0) {
		JOptionPane.showMessageDialog (null, "Fehlender Parameter in 'Explanation: Hole alle Analysekandidaten': TournamentId ");
	}

	if ((minstid = InputTournamentData.getModelInstanceId())==0) {
		JOptionPane.showMessageDialog (null, "Fehlender Parameter in 'Explanation: Hole alle Analysekandidaten': ModelInstanceId ");
	}

	if ((lang==null) || lang.isEmpty()){
		JOptionPane.showMessageDialog (null, "Fehlender Parameter in 'Explanation: Hole alle Analysekandidaten': game ");
	}

	if (gameid==-1){
		JOptionPane.showMessageDialog (null, "Fehlender Parameter in 'Explanation: Hole alle Analysekandidaten': game ");
	}


	
	try{
	 rs = LBMGrabber.retrieve_mid(
				InputTournamentData);

	if (!rs.next()){
		JOptionPane.showMessageDialog (null, "Interner Fehler, bitte neu anmelden! ");
		return new Vector();
	}
	int mid = rs.getInt("mid");
	// mid_ is only ever set here. retrieve_Explanation uses mid_, so it sees 0 until this method
	// has run.
	setMid(mid);
	rs = LBMGrabber.retrieve_analysecandidates(lang,mid);

// Depth-first walk over the candidate tree without recursion. A candidate whose evaluation is
// non-empty is added at the current level. Its result set is then pushed, and its sub-candidates
// are read next. When a result set runs out, the parent's set is popped and resumed where it
// stopped.
do{
	if (mystack.isEmpty())finished = true;
	
		while (rs.next()) {
			String analCand = rs.getString("description");
			int analCandId = rs.getInt("aiddid");
			
			int detail = rs.getInt("detail");
			//hole die Specific Aids dieser AnalyseCandidates, um damit die Specific_Aid_Evalution zu starten
			rs2 = LBMGrabber.retrieve_spec_aid(analCandId);
		
		rs2.next();//only one specific aid will be retrieved !!
		int spaidid = rs2.getInt("specific_aid.spaidid");
		specAidDescr="analyseable";
		
		SpecAidView specAidView = new SpecAidView ();
		
		specAidView.setSpecificAidId(spaidid);
		specAidView.setDescription(specAidDescr);
		specAidView.setTitle("");
		specAidView.setDiagram(0);
		specAidView.setLayout(null);
		specAidView.setXaxis("");
		specAidView.setYaxis("");
		specAidView.setEKText("");
		specAidView.setAidDescriptionId(analCandId);
		
		
		rs3 = LBMGrabber.retrieve_aid_inst(spaidid);
		Vector spezHmk = new Vector ();
		// Collects one triple per aid instance of the specific aid. All of them are evaluated
		// together below.
		while (rs3.next()) {
											 
			int instid = rs3.getInt("instid");
			int predec = rs3.getInt("predecessor");

			int qid = rs3.getInt("qid");
			int rlid = rs3.getInt("rlid");

			AidInstView aidInstView = new AidInstView ();
			
			aidInstView.setAidInstanceId(instid);
			aidInstView.setDescription("");
			aidInstView.setAbbreviation("");
			aidInstView.setPredecessor(predec);
			aidInstView.setSpecificAidId(spaidid);
			aidInstView.setQueryId(qid);
			aidInstView.setRuleId(rlid);

			String attr = rs3.getString ("attribute");

			String stmt = rs3.getString ("statement");


			QueryData queryData = new QueryData ();
			queryData.setQueryId(qid);
			queryData.setAttribute(attr);
			queryData.setStatement(stmt);

			
			String zort = rs3.getString ("zort");

			String op = rs3.getString ("basic_op"); 

			double value = rs3.getDouble ("value_ref_point");

			String text = rs3.getString ("text_ref_point");						  
														   
			String expression = rs3.getString ("expression");   

			RuleData ruleData = new RuleData ();
			ruleData.setRuleId(rlid);
			ruleData.setZorT(zort);
			ruleData.setBasic_operator(op);
			ruleData.setValue_ref_point(value);
			ruleData.setText_ref_point(text);
			ruleData.setExpression(expression);


			spezHmk.addElement(aidInstView);
			spezHmk.addElement(queryData);
			spezHmk.addElement(ruleData);
			//data for one aid element filled -> put into vector spezHmk
			
			
		}
	

		// Uses simdate_, which is still the constructor placeholder unless retrieve_Explanation
		// has read the real date before.
		specAid = LBMGrabber.retrieve_SpecAidEvalution(spezHmk,"",0,
				mid, gameid,path,"","",simdate_,specAidView);
		
		
		 

		if (specAid.size()>0){

		ExplView explView = new ExplView ();

		explView.setAnalCandId(analCandId);
		explView.setDescription(analCand);
		explView.setLevel(level);

		result.addElement(explView);
 
		int act_analCandId = analCandId;

		// descend into the sub candidates, the current result set is resumed later from the stack
		mystack.push(rs);
		// level mirrors the stack depth and is stored in each ExplView as its indentation.
		level=level+1;
		finished = false;
		rs = LBMGrabber.retrieve_subAnalyseCandidates(act_analCandId,lang,mid);






	}//if (specAid.size()>0)
	};//while spec_aid

	level=level-1;
	// Resumes the parent result set. Rows consumed before the descent are not revisited.
	rs = (SerializedResultSet) mystack.pop();

}
while(finished == false);

	} catch (Exception ex){
		JOptionPane.showMessageDialog (null, "Fehler in retireveEvalCandidates ");
		ex.printStackTrace();
	}

return result;

}


/**
 * Precondition: sortfield is non-empty, since the last element is read unconditionally. An entry
 * is dropped when a later entry has the same priority, eid and text, so the last copy is kept. For
 * example, [A, B, A'] becomes [B, A'].
 */
private Vector eleminate_duplicate(Vector sortfield){
	Vector result = new Vector();
	SortElement vergl_feld=new SortElement();
	SortElement akt_feld=new SortElement();
boolean duplicate = false;
	for (int i=0;i<sortfield.size()-1;i++){
		duplicate = false;
		akt_feld=(SortElement) sortfield.elementAt(i);
		for (int j=i+1;j<sortfield.size();j++){
		vergl_feld=(SortElement) sortfield.elementAt(j);
		if ((akt_feld.getPriority()== vergl_feld.getPriority())&&
			(akt_feld.getEffect().getEid()==vergl_feld.getEffect().getEid())&&
			(akt_feld.getEffect().getText().equals(vergl_feld.getEffect().getText()))){
				duplicate = true;
 				break;
		}	
		}
		if (!duplicate){
			result.add(sortfield.elementAt(i));
		}
	}
	    // The last element has nothing after it to match, so it is always kept.
	    result.add(sortfield.elementAt(sortfield.size()-1));
	// one can't discard the last value if it is not processed as a duplicate element
		return result;
} 

/**
 * Returns the elements ordered by ascending priority. With fewer than two elements the input
 * vector itself is returned.
 */
private Vector sort (Vector sortfield){
	Vector result = new Vector();
	if (sortfield!=null && sortfield.size()>=2){
	SortElement e_array[] = new SortElement[sortfield.size()];
	for (int i=0; i<sortfield.size(); i++){
		e_array[i]=(SortElement) sortfield.elementAt(i);
	}
	SortElement e_sort[] = Sort(e_array,0,e_array.length-1);
	for (int i=0; i<e_sort.length; i++){
		result.addElement(e_sort[i]);
	}
	return result;}
	else return sortfield;
	
}
/**
 * In-place quicksort on priority over lo..hi inclusive, with the pivot taken from the midpoint.
 * Equal priorities may change order. The same array is returned.
 */
private SortElement[] Sort (SortElement e_array[],int lo, int hi ){
	SortElement e;
	int hi0=hi;
	int lo0=lo;

      // A range of zero or one element is already sorted.
      if (hi0 > lo0){
      /* Arbitrarily establishing partition element as the midpoint of
      * the array.
      */
         e = e_array[(lo0 + hi0) / 2];
         double mid=e.getPriority();
		
         // loop through the array until indices cross
         while( lo <= hi ){
			
            // find the first element that is greater than or equal to
            // the partition element starting from the left Index.
            while( (lo < hi0) && (e_array[lo].getPriority() < mid))
               ++lo;

            // find an element that is smaller than or equal to
            // the partition element starting from the right Index.
            while( (hi > lo0) && (e_array[hi].getPriority() > mid))
               --hi;

            // if the indexes have not crossed, swap them
            if( lo <= hi ){
               // Elements equal to the pivot are swapped too. This keeps both indices moving when
               // many priorities are equal.
               swap(e_array, lo, hi);
               ++lo;
               --hi;
            }
         }

         /* If the right index has not reached the left side of array
         * must now sort the left partition.
         */
         if( lo0 < hi )
            Sort( e_array, lo0, hi );

         /* If the left index has not reached the right side of array
         * must now sort the right partition.
         */
         if( lo < hi0 )
            Sort( e_array, lo, hi0 );

      }
	return e_array;
   }
   private void swap(SortElement e_array[], int i, int j)
   {
      SortElement T;

      T = e_array[i];
      e_array[i] = e_array[j];
      e_array[j] = T;

   }


	public boolean getReceived(){
		return received;
	}
	
	public void setReceived(boolean value){
		received = value;
	}
	
	public void setResult(Vector result){
		
		receivedResult = result;
	}
	
	public Vector getResult(){
		
	return receivedResult;	
	}
}
