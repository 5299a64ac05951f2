package dravitia.shared.visualisation.service;

import dravitia.shared.communication.content.AidInstView;
import dravitia.shared.communication.content.QueryData;
import dravitia.shared.communication.content.RuleData;

import debugmanager.DebugManager;

import java.sql.ResultSet;
import java.util.Vector;

public class EvalLibExplain extends EvalLib
{
  public EvalLibExplain()
  {}

  
  /**  this method call the methode for analyse retrieved datas according to the rule for one query
  @param  r - RuleData of the rule for the query, query - QueryData of the query, ai - the aid instance of the query
  @param values - query result
  @param prev - previous evaluation results
  @return EvalResult of current query and aid instance */
  public EvalResult analyseResult(RuleData r, QueryData query, AidInstView ai, Vector values, EvalResult prev) throws Exception
  {
    r.getZorT();
    String op = r.getBasic_operator();
      
    // EXISTS is decided before EvalLib's empty-result check, so a query without rows still yields
    // an assessment of false.
    if ((op!=null)&&(op.equals("EXISTS"))){
      return case_simdat(r,query,ai,values,prev);
    }
    return super.analyseResult(r,query,ai,values,prev);
  }


  /**  reads the simulation data value from the query result, other queries are handled by EvalLib
  @param resultSet - result of the query
  @param stmt - the executed statement
  @return Vector with the read value, empty if there is no data
  */
 public Vector analyseQuery(ResultSet resultSet, String stmt) throws DBQueryException {
    String stmt_neu = stmt;
    String select="";
    String sub = "";
    Vector result = new Vector();

    // Matches "simdata" anywhere in the statement, ignoring case. "count" anywhere then selects
    // the column simdata, otherwise simdat. The value is truncated to two decimals as in EvalLib.
    if(stmt.toLowerCase().indexOf("simdata")!=-1){

      if (stmt.toLowerCase().indexOf("count") != -1){
        select = "simdata";
      }
      else {
        select = "simdat";
      }

      try
      {
        if (resultSet.next()){
            String resultStr = resultSet.getString(select);
            if(resultStr != null){
              int pos = resultStr.indexOf(".");
              if (pos != -1) {
                if (pos + 3 < resultStr.length())
                  resultStr = resultStr.substring(0, pos + 3);
              }
            }
            result.add(resultStr);
        }
        else{
          resultSet.close();
          return new Vector();
        }
      }
      catch(Exception ex){
        DebugManager.out("dravitia.db.DBAccessLayer:hmk", "Fehler in explanation evaluation");
        ex.printStackTrace();
        return new Vector();
      }
      return result;
    }
    // Statements without simdata are read as in EvalLib.
    return super.analyseQuery(resultSet, stmt);
  }


  /**
  @param r,query,ai, values,prev
  @return EvalResult of current query and aid instance 
  */
  public EvalResult case_simdat(RuleData r, QueryData query, AidInstView ai, Vector values, EvalResult prev)
  {

    String op = r.getBasic_operator();
    Vector value_vector = new Vector();
    boolean assessment = false;
  
    if ((op!=null)&&(op.equals("EXISTS"))){
      //the attr of the query = wert in abfrage
      String attr = query.getAttribute();
      //the abbreviation of this aid instance
      String in_abbr = ai.getAbbreviation();  
      DebugManager.out("dravitia.db.DBAccessLayer:hmk","************************");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk","Operator EXISTS!");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk","************************");
      
      // Same five-entry layout as EvalLib.case_zort_and_op.
      value_vector.add("null");
      value_vector.add(attr);
      value_vector.add(in_abbr);
        
      // With no rows the value slot holds "0" and the assessment is false. With any row it is
      // true, whatever the first value holds.
      if(values.size() <= 0){
        assessment = false;
        value_vector.add("0");
      }
      else{
        assessment = true;
        String stmt_value = (String)values.get(0);
        value_vector.add(stmt_value);
      }  
      value_vector.add("0.0");
  
      EvalResult res = new EvalResult();
      res.setAssessment(assessment);
      res.setResult(value_vector);
  
      return res;
    }
    // Only reached when the operator is not EXISTS.
    return null;
  }
}
