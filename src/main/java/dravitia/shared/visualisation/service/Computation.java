/*
 * Evaluates one specific aid by walking a chain of aid instances, running each instance's database
 * query and rule, and folding the boolean assessments on a stack. The content vector is a flat
 * list of triples, and the chain starts at the instance whose predecessor is 0, then follows
 * predecessor links. DBQueryInterface fills in and executes each query, and EvalLib turns the rows
 * into values and an assessment, receiving the previous result each time. The collected result
 * values are returned. An empty vector is returned if a query or an analysis fails, or if diagram
 * is 0 and the final assessment is false.
 */
package dravitia.shared.visualisation.service;

import dravitia.exception.DBAccessLayerException;
import dravitia.shared.communication.content.AidInstView;
import dravitia.shared.communication.content.QueryData;
import dravitia.shared.communication.content.RuleData;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.database.Connect;
import dravitia.stack.StackBoolean;

import debugmanager.DebugManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * This class performs the entire evaluation of the specific questions.
 */
public class Computation {

  /**
   * content must hold AidInstView, QueryData and RuleData at indexes 3k, 3k+1 and 3k+2. The scan
   * reads i+1 and i+2 of a matched instance without a bounds check, so a trailing partial triple
   * throws an index error once it matches.
   */
  public static Vector evaluate_specAid(Vector content,
                              String specAidDescr, int diagram, int mid,
                              int gameid_info, String path_info,
                              String date_info, String mitarb, String aktdat,
                              SpecAidView sAidView, EvalLib eval)
                              throws SQLException,
                                     DBAccessLayerException, Exception {

    //variable declarations
    AidInstView aidInst = new AidInstView();
    QueryData query = new QueryData();
    RuleData rule = new RuleData();
    Vector<AidInstView> instancesOfAid = new Vector();
    // Holds one assessment per executed query plus the results of NOT, AND and OR, like a postfix
    // evaluator.
    StackBoolean mystack = new StackBoolean();
    int i = 0;
    int len = 0;
    boolean go_on = true;
    boolean assessment2 = false;
    boolean predec_found = false;
    boolean assessment = false;
    boolean saved_op = false;
    // Id of the last evaluated instance; the starting value 0 selects the head of the chain.
    int predecessor = 0;
    Vector value_vector = new Vector();
    ResultSet rs = null;
    String stmt_neu = "";
    int instid = -1;
    String in_descr = "";
    String in_abbr = "";
    int predec = -1;
    int in_spaidid = -1;
    int in_qid = -1;
    int in_rlid = -1;
    int qid = -1;
    String attr = "";
    String stmt = "";
    int rlid = -1;
    String zort = "";
    String op = "";
    double value_ref_point = -1;
    String text_ref_point = "";
    String expression = "";
    // Handed to analyseResult with the next query; null until the first query has been analysed.
    EvalResult prev = null;
    // Only opened and closed here; the queries themselves run on connections that
    // executeAdaptedStatement opens.
    Connection con = null;

    //get connection
    con = Connect.BuildConnection();

    // content holds triples: AidInstView, QueryData, RuleData
    len = content.size();

    //get HMKid from SpecAidDescription
    int aiddid = sAidView.getAidDescriptionId();
    // eval receives the aid description id before any analysis, so its shared state matches this
    // aid.
    eval.setAiddid(aiddid);
    DebugManager.out("dravitia.db.DBAccessLayer:hmk","HMK = " + aiddid);

    // Each pass evaluates one instance and ends when no instance names the current predecessor.
    // Example: A (predecessor 0, id 5) at index 0 and B (predecessor 5, id 9) at index 3 are
    // evaluated in that order, then the search for predecessor 9 fails.
    while (go_on) {
      //find next AidInstance to be evaluated
      while (i < len) {

        aidInst = (AidInstView) content.elementAt(i);
        predec = aidInst.getPredecessor();

        // The first matching triple in content order wins.
        if (predec == predecessor) {

          query = (QueryData) content.elementAt(i + 1);
          rule = (RuleData) content.elementAt(i + 2);
          predec_found = true;
          // Jumping i to len leaves the scan while aidInst, query and rule keep the match.
          i = len; //exit loop
        } else {
          i = i + 3; //set i to next instance
        }
      }

      // Empty content or a broken chain ends here. If nothing was pushed and diagram is 0, the
      // final check throws.
      if (predec_found == false) { //there is no (next) instance to be evaluated
        i = len;
        go_on = false;
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","Es wurde kein neuer Kandidat gefunden!!");
      } else { //next instance is found

        instid = aidInst.getAidInstanceId();
        in_descr = aidInst.getDescription();
        in_abbr = aidInst.getAbbreviation();

        predec = aidInst.getPredecessor();
        in_spaidid = aidInst.getSpecificAidId();
        in_qid = aidInst.getQueryId();
        in_rlid = aidInst.getRuleId();

        // qid 0 marks an instance without a query, such as a pure AND node. No assessment is
        // pushed for it, and only its expression is applied.
        qid = query.getQueryId();
        attr = query.getAttribute();
        stmt = query.getStatement();
        rlid = rule.getRuleId();
        zort = rule.getZorT();
        op = rule.getBasic_operator();
        value_ref_point = rule.getValue_ref_point();
        text_ref_point = rule.getText_ref_point();

        // Date info is set on the rule before its expression is read and before the rule reaches
        // analyseResult.
        rule.setDateInfo(date_info);
        expression = rule.getExpression();

        // only execute available queries for the specific aid
        if (qid != 0) {
          // Fills the stored statement's placeholders with this call's game, member, path, user
          // and date values; -1 fills the round argument.
          stmt_neu = DBQueryInterface.adaptQuery1(query.getStatement(), gameid_info,
                                                 mid, path_info, mitarb, aktdat,
                                                 -1);

          try {
            rs = DBQueryInterface.executeAdaptedStatement(stmt_neu);
            DebugManager.out("dravitia.db.DBAccessLayer:hmk","Abfrage "+ qid + stmt_neu);
            // Rewinds the cursor so analyseQuery reads from the first row. A null result set from
            // executeAdaptedStatement throws here and lands in the catch, giving an empty result.
            rs.beforeFirst();
          } catch (Exception ex) {
            //something went wrong in executing the statement
            DebugManager.out("Performance.FPEEREval", "- HMK " + aiddid + " " + "EVALOK exception " + "Leerer Vector");
            DebugManager.err("dravitia.db.DBAccessLayer:hmk", "SQL Query  "+ qid + "konnte nicht ausgefuehrt werden", ex, null);
            if (rs!=null) rs.close();
            Connect.CloseConnection(con);
            // A query failure yields the same empty vector as a false final assessment, so the
            // caller can't tell the two apart.
            return new Vector();
          }

          Vector values = eval.analyseQuery(rs, query.getStatement());
          EvalResult res = new EvalResult();
          //try to analyse result

          try {
            // A rule error (AnalyseResultException) and any other exception both abort the whole
            // evaluation with an empty vector.
            res = eval.analyseResult(rule,query,aidInst, values, prev);
          } catch (AnalyseResultException e) {
            DebugManager.out("Performance.FPEEREval", "- HMK " + aiddid + " " + "EVALOK exception " + "Regelangabe falsch");
            Connect.CloseConnection(con);
            DebugManager.out("dravitia.db.DBAccessLayer:hmk","HMK " + aiddid + " FALSE");
            return new Vector();
          }  catch (Exception e) {
            DebugManager.err("Performance.FPEEREval", "- HMK " + aiddid + " " + "EVALOK Fehler in Auswertung "+e.getMessage());
            DebugManager.out("dravitia.db.DBAccessLayer:hmk","HMK " + aiddid + " Fehler in Auswertung "+e.getMessage());
            Connect.CloseConnection(con);

            return new Vector();
          }

          DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");
          DebugManager.out("dravitia.db.DBAccessLayer:hmk","lege assessment auf Stack!  instid:"+instid );
          DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");

          // Each query adds one stack value, so when diagram is 0 a chain of n queries needs n-1
          // AND or OR instances to end with exactly one. Three queries need two.
          mystack.push(res.getAssessment());

          Vector res_vector = res.getResult();

          // Only results with more than two entries are appended; results with zero to two entries
          // add nothing to the returned vector.
          if (res != null && res_vector != null && res_vector.size() > 2) {
            for (int j = 0; j < res_vector.size(); j++) {
              value_vector.add(res_vector.get(j));
            }
          }
          // Updated only for instances that ran a query, so a query-less instance passes the
          // earlier result on.
          prev = res;
        }

        //AuswertungsOperator (expression)
        if (expression == null) { //f:+++++expression is null
          DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");
          DebugManager.out("dravitia.db.DBAccessLayer:hmk","kein Operator in expression --> weiter ! ");
          DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");

        } else {
          // +++ Uebernahme des aktuellen Wertes vom Stack in die Auswertung
          DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");
          DebugManager.out("dravitia.db.DBAccessLayer:hmk","ein Operator in expression --> auswerten! " +
                      expression);
          DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");

          // Operators work postfix on the stack. Example: A pushes true and B pushes false; an AND
          // instance pops false and true and pushes false. Any other non-null expression leaves
          // the stack unchanged.
          if (expression.equals("NOT")) {

            if (mystack.isEmpty()) { // +++fehlerbehandlung auf dem Stack!!
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","kein Wert am Stack fuer NOT!! instid:" + instid);
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");
              // An operator with too few operands throws rather than returning an empty vector.
              throw new DBAccessLayerException("Stack empty bei Auswertung!! instid:" +
                instid);
            }

            // NOT replaces the top value, so the stack depth is unchanged.
            assessment = mystack.pop(); // oder top() eher !?
            //negate assessment
            assessment = !assessment;
            mystack.push(assessment); //lege aktuellen Wert auf den Stack
          } else if (expression.equals("OR")) {
            if (mystack.isEmpty()) { // +++fehlerbehandlung auf dem Stack!!
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","kein Wert am Stack fuer OR!! instid:" + instid);
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");
              throw new DBAccessLayerException("Stack empty bei Auswertung OR!! instid:" +
                instid);
            }
            assessment = mystack.pop(); // oder top() eher !?
            if (mystack.isEmpty()) { // +++fehlerbehandlung auf dem Stack!!
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","kein zweiter Wert am Stack fuer OR!! instid:" + instid);
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");
              throw new DBAccessLayerException("Stack empty bei Auswertung pop!! instid:" +
                instid);
            }
            // Operand order does not matter, since OR and AND are commutative.
            assessment2 = mystack.pop(); // oder top() eher !?
            //combine assessments
            mystack.push(assessment || assessment2);
          } else if (expression.equals("AND")) {
            if (mystack.isEmpty()) { // +++fehlerbehandlung auf dem Stack!!
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","kein Wert am Stack fuer AND!! instid:" + instid);
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");
              throw new DBAccessLayerException("Stack empty bei Auswertung AND!! instid:" +
                instid);
            }

            assessment = mystack.pop(); // oder top() eher !?
            if (mystack.isEmpty()) { // +++fehlerbehandlung auf dem Stack!!
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","kein zweiter Wert am Stack fuer AND!! instid:" + instid);
              DebugManager.out("dravitia.db.DBAccessLayer:hmk","+++++++++++++++++");
              throw new DBAccessLayerException("Stack empty bei Auswertung AND pop!! instid:" +
                instid);
            }

            assessment2 = mystack.pop(); // oder top() eher !?
            //combine assessments
            mystack.push(assessment && assessment2);
          }
        } //fend: +++++expression is null

        DebugManager.out("dravitia.db.DBAccessLayer:hmk","++++++++++++++++");
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","Assessment auf Stack!  -> weiter");
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","++++++++++++++++");
        // The evaluated instance becomes the predecessor to look for. The scan restarts at index 0
        // because its successor may sit anywhere in content.
        predecessor = instid;
        predec_found = false;
        i = 0;
        //aktuelle Instanz ausgewertet, naechste finden und bearbeiten
      }
    }

    //sollen keine Ergebniswerte gesammelt werden, Stack leeren
    if (rs!=null) rs.close();
    // With diagram 0 the result depends on the single final assessment. Any other value clears the
    // stack and returns all collected values whatever the assessments were.
    if (diagram==0) {
      if (mystack.isEmpty()) {
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","++++++++++++++++");
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","Kein Wert zum Bewerten da"+specAidDescr);
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","++++++++++++++++");
        throw new DBAccessLayerException("Stack empty bei Endauswertung Anfang!! instid:" +
          instid);
      }

      //auswerten des Erlaubens
      if (mystack.pop()) {
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","++++++++++++++++");
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","Assessment true! " );
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","++++++++++++++++");
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","Value_vector vor der Rueckgabe: "+ value_vector);
      } else {
        //assessment=false -> empty result
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","++++++++++++++++");
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","Assessment false!  -> Auswertung nicht erfolgreich fuer diese HMK");
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","++++++++++++++++");

        // A false final assessment discards every collected value.
        value_vector = new Vector();


      }

      // After the final pop the stack must be empty. Two queries with no AND or OR, for example,
      // leave one extra value and throw here.
      if (!mystack.isEmpty()) {
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","++++++++++++++++");
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","Zu viele Werte auf Stack Anzahl: " + mystack.size() +
                    " instid:" + instid);
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","++++++++++++++++");
        throw new DBAccessLayerException("Stack nicht empty nach Endauswertung!! Anzahl auf Stack " +
          mystack.size() +
          " instid:" + instid);
      }
    }else{
      mystack.makeEmpty();
    }

    DebugManager.out("Performance.FPEEREval", "- HMK " + aiddid + " " + "EVALOK true " );
    Connect.CloseConnection(con);
    DebugManager.out("dravitia.db.DBAccessLayer:hmk","Value_vector vor der Rueckgabe: "+ value_vector);

    return value_vector;

  }

}
