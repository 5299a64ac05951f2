package dravitia.shared.visualisation.service;

import dravitia.exception.DBAccessLayerException;
import dravitia.shared.communication.content.AidInstView;
import dravitia.shared.communication.content.QueryData;
import dravitia.shared.communication.content.RuleData;

import debugmanager.DebugManager;

import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class EvalLib
{
  private int aiddid_ = -1;

  public EvalLib()
  {}
  
  public void setAiddid(int aiddid_)
  {
    this.aiddid_ = aiddid_;
  }
  
  public int getAiddid()
  {
    return aiddid_;
  }

  /**  this method call the methode for analyse retrieved datas according to the rule for one query
  @param  r - RuleData of the rule for the query, query - QueryData of the query, ai - the aid instance of the query
  @param values - query result
  @param prev - previous evaluation results
  @return EvalResult of current query and aid instance */
  public EvalResult analyseResult(RuleData r, QueryData query, AidInstView ai, Vector values, EvalResult prev) throws Exception
  {
    String zort = r.getZorT();
    String op = r.getBasic_operator();
 
    //if query had no result, return an empty result
    if (values.size() <=0){
      EvalResult nix = new EvalResult();
      nix.setResult(new Vector());
      return nix;
    }
    
    if((zort!=null)&&(op!=null)){
      return case_zort_and_op(r,query,ai,values,prev);      
    }
    
    else if ((zort==null)&&(op!=null)){
      return case_no_zort(r,query,ai,values,prev);
    }
    
    else if ((zort==null)&&(op==null)){
      return case_no_zort_and_no_op(r,query,ai,values,prev);
    }
    
    // Reached only when zort is set but the operator is null.
    return null;
  }

  /**  reads the value of the selected column from the query result
  @param resultSet - result of the query
  @param stmt - the executed statement
  @return Vector with the read value, empty if there is no data
  */
 public Vector analyseQuery(ResultSet resultSet, String stmt) throws DBQueryException {

    // der select String muss auf die Spalte gesetzt werden, die ausgelesen werden soll
    String stmt_neu = stmt;
    String select="";
    String sub = "";
    String aggregation = "";
    Vector result = new Vector();

    int e = stmt.indexOf("zarmstype.eorr = \"E\"");
    int r = stmt.indexOf("s_relation.gid");

    if(e>-1) {
      select = "value";
    } 
    else if (r>-1){
      if(stmt_neu.indexOf("command") == -1){
        select = "Beschaeftigt";
      }
      else{
        select = "Eingestellt";
      }

      int teilstring = stmt_neu.indexOf("select");
      int teilstring2 = stmt_neu.indexOf("from");
      
      // Needs lowercase "select" and "from", with "from" after "select". The 7 skips "select" and
      // the following blank.
      sub = stmt_neu.substring(teilstring + 7, teilstring2);
      
      // The first matching name in this order decides the column, so a select listing both
      // document and value reads document.
      if(sub.indexOf("document") > 0) {
        select = "document";
      }
      else if(sub.indexOf("person") > 0) {
        select = "person";
      }
      else if(sub.indexOf("customer") > 0) {
        select = "customer";
      }
      else if(sub.indexOf("reference_doc") > 0) {
        select = "reference_doc";
      }
      else if(sub.indexOf("completion_date") > 0) {
        select = "completion_date";
      }
      else if(sub.indexOf("starting_date") > 0) {
        select = "starting_date";
      }
      else if(sub.indexOf("value") > 0) {
        select = "value";
      }
      else{
        DebugManager.err("dravitia.db.DBAccessLayer:hmk","Problem mit Parsen von select");
        throw new DBQueryException("Fehler in evaluate_specAid: Ein Attribut im SELECT-Teil der Abfrage kann nicht behandelt werden!");
      }
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "sub: " + sub);

      if(sub.indexOf("count") > 0 || sub.indexOf("Count") > 0 || sub.indexOf("COUNT") > 0) {
        aggregation = "count";
      }
      else if(sub.indexOf("min") > 0 || sub.indexOf("Min") > 0 || sub.indexOf("MIN") > 0) {
        aggregation = "min";
      }
      else if(sub.indexOf("max") > 0 || sub.indexOf("Max") > 0 || sub.indexOf("MAX") > 0) {
        aggregation = "max";
      }
    }
    //Wenn keine Belehrer Elemente vorkommen
    else {
      int teilstring = stmt_neu.indexOf("select");
      int teilstring2 = stmt_neu.indexOf("from");
      
      sub = stmt_neu.substring(teilstring + 7, teilstring2);
      
      if(sub.indexOf("start_date") > 0) {
        select = "start_date";
      }
      // This is a separate if, so "value" wins when both names appear.
      if(sub.indexOf("value") > 0){
        select = "value";
      }
    }

    try
    {
      // Only the first row is read.
      if (resultSet.next()){
        if(aggregation != "") {
          DebugManager.out("dravitia.db.DBAccessLayer:hmk", "Aggregation: BEHANDLUNG FEHLT NOCH");
        }
        else {
          String resultStr = resultSet.getString(select);
          if(resultStr != null){
            // auf zwei Nachkommastellen kuerzen
            int pos = resultStr.indexOf(".");
            // Truncates to two decimals without rounding. "12.3456" gives pos 2 and becomes
            // "12.34", "1.999" becomes "1.99", and "12.3" is kept as it is.
            if (pos != -1) {
              if (pos + 3 < resultStr.length())
                resultStr = resultStr.substring(0, pos + 3);
            }
          }
          result.add(resultStr);
        }
      }
      else{
        resultSet.close();
        return new Vector();
      }
    }
    catch(Exception ex){
      ex.printStackTrace();
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "HMK keine Daten vorhanden");
      return new Vector();
    }
    return result;
  }

  /** analyse retrieved datas for situation 1
  @param r,query,ai,values,prev
  @return EvalResult of current query and aid instance 
  */
  public EvalResult case_zort_and_op(RuleData r, QueryData query, AidInstView ai, Vector values, EvalResult prev) throws Exception
  {
    boolean assessment = false;
    String stmt_value = "";
    String zort = r.getZorT();
    String op = r.getBasic_operator();

    Vector value_vector = new Vector();

    if ((zort!=null)&&(op!=null)){
      //the attr of the query = wert in abfrage
      String attr = query.getAttribute();
      //the abbreviation of this aid instance
      String in_abbr = ai.getAbbreviation();
      stmt_value = (String)values.get(0);
      Vector stmt_value_vector = new Vector();

      double value_ref_point = r.getValue_ref_point();
      String text_ref_point = r.getText_ref_point();

      //für den Fall 1 
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "******");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "Fall 1");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "******");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "stmt_value kommt in den Vector: "+stmt_value);

      // Result layout is "null", attribute, instance abbreviation, first value, "0.0".
      // EvalLibExplain.case_simdat builds the same five entries.
      value_vector.add("null");
      value_vector.add(attr);
      value_vector.add(in_abbr);
      value_vector.add(stmt_value);
      value_vector.add("0.0");

      stmt_value_vector.addElement(stmt_value);

      // Z: Zahlen- oder Datumsvergleich, T: Textvergleich
      if(zort.equalsIgnoreCase("Z")){
  
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "evalInstanceValue: ");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "stmt_value: " + stmt_value);
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "operator: " + op);
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "value_ref_point: " + value_ref_point);
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // A value that parses as a date is compared by date, anything else numerically. A plain
        // number like "42" fails both date patterns and goes to evalInstanceValue.
        if(checkIfValidDate(stmt_value)){
          String date_info = r.getDateInfo();
          assessment = evalInstanceDate(stmt_value, op, value_ref_point, date_info);
        }
        else{
          assessment = evalInstanceValue(stmt_value, op, value_ref_point);
        }
      }
      else if(zort.equalsIgnoreCase("T")){
        DebugManager.out("dravitia.db.DBAccessLayer:hmk", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        DebugManager.out("dravitia.db.DBAccessLayer:hmk", "evalInstanceText: ");
        DebugManager.out("dravitia.db.DBAccessLayer:hmk","stmt_value_vector: "+stmt_value_vector.firstElement());
        DebugManager.out("dravitia.db.DBAccessLayer:hmk", "operator: "+op);
        DebugManager.out("dravitia.db.DBAccessLayer:hmk", "text_ref_point: "+text_ref_point);
        DebugManager.out("dravitia.db.DBAccessLayer:hmk", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        // A date-shaped value is compared as the single first value. Otherwise every row value
        // takes part in the text comparison.
        if(checkIfValidDate(stmt_value)){
          assessment = EvalLib.evalInstanceText(stmt_value_vector, op, text_ref_point);
        }
        else{
          assessment = EvalLib.evalInstanceText(values, op, text_ref_point);
        }
      }
      else{
        DebugManager.out("Performance.FPEEREval", "- HMK " + aiddid_ + " EVALOK exception "
                         + "Nicht erlaubten Eintrag");
        DebugManager.err("dravitia.db.DBAccessLayer:hmk", "zort enthaelt einen nicht erlaubten Eintrag!");
        throw new DBAccessLayerException("FEHLER in evaluate_specAid: zort enthaelt einen nicht erlaubten Eintrag: "+zort);
      }

      EvalResult res = new EvalResult();
      res.setAssessment(assessment);
      res.setResult(value_vector);

      return res;
    }
    return null;
  }

  boolean checkIfValidDate(String s)
  {
    boolean isValid = true;
    DateFormat df = null;
    
    // A hyphen selects yyyy-MM-dd, anything else yyyy/MM/dd. Non-lenient parsing rejects
    // out-of-range fields such as month 13 instead of rolling them over.
    if (s.indexOf("-") >= 0) {
      df = new SimpleDateFormat("yyyy-MM-dd");
    }
    else {
      df = new SimpleDateFormat("yyyy/MM/dd");
    }
    
    df.setLenient(false);
    Date myDate;
    try
    {
      myDate = df.parse(s);
    }
    catch (ParseException pe)
    {
      isValid = false;
      myDate = null;
    }

    return isValid;
  }

  /** analyse retrieved datas for situation 2
  @param r,query,ai,values,prev
  @return EvalResult of current query and aid instance 
  */
  public EvalResult case_no_zort(RuleData r, QueryData query, AidInstView ai, Vector values, EvalResult prev) throws Exception
  {
    String zort = r.getZorT();
    String op = r.getBasic_operator();

    Vector saved_values = new Vector();

    EvalResult res = null;

    if ((zort==null)&&(op!=null)){
      //fuer den Fall 2
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "*****");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "Fall2");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "*****");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk",  "****************************");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "**FUeGE WERT/OPERATOR HINZU**");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk",  "****************************");

      // This two-entry layout, the values Vector then the op, is what case_no_zort_and_no_op reads
      // back from prev. prev must not be null here.
      saved_values.add(values);
      saved_values.add(op);

      res = new EvalResult();
      res.setAssessment(prev.getAssessment());
      res.setResult(saved_values);
     
    }
    return res;
  }

  /** analyse retrieved datas for situation 3
  @param r,query,ai, values,prev
  @return EvalResult of current query and aid instance 
  */
  public EvalResult  case_no_zort_and_no_op(RuleData r, QueryData query, AidInstView ai, Vector values, EvalResult prev) throws Exception
  {
    String zort = r.getZorT();
    String op = r.getBasic_operator();
    boolean assessment = false;

    EvalResult res = null;

    if ((zort==null)&&(op==null)){
      int size = -1;
      Vector saved_values = prev.getResult();

      String stmt_value = "";
      // Joins the current values with commas and no spaces, e.g. ["A","B","C"] gives "A,B,C".
      // evalInstanceText later splits this text on the same commas.
      for(int i=0; i < values.size();i++) {
        if(i == values.size() -1) {
          stmt_value += values.get(i);
        }
        else {
          stmt_value += values.get(i) + ",";
        }
      }

      // für den Fall 3
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "*****");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "Fall3");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "*****");
     
  
      //fuer letzten aid-instanz wird aus dem vektor suche nach werte und op.
      size = saved_values.size();

      // Fewer than two saved entries means no earlier case-2 instance stored its values and
      // operator.
      if(size<2){
        DebugManager.out("Performance.FPEEREval", "- HMK " + aiddid_ + " EVALOK exception "
                         + "Fehlen benoetigte Elemente");
        DebugManager.err("dravitia.db.DBAccessLayer:hmk", "Im value_vector fehlen benoetigte Elemente!");
        throw new DBAccessLayerException("FEHLER in evaluate_specAid_without_rule: Im Vektor fehlen die Elemente der vorherigen Instanz!");
      }
                       
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "evalInstance: "); 
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "gesp.WERT: " + (Vector)saved_values.elementAt(size-2));
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "gesp.OP: " + (String)saved_values.elementAt(size-1));
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "stmt_value: " + stmt_value);      
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"); 

      // The previous instance leaves its values Vector at size-2 and its operator at size-1, as
      // case_no_zort stores them. The current values, joined with commas, become the reference
      // list or number.
      assessment = evalInstance((Vector)saved_values.elementAt(size-2), (String)saved_values.elementAt(size-1), stmt_value);

      //Eintraege der letzten Instanz werden wieder geloescht
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "Eintraege wieder geloescht! ");
      DebugManager.out("dravitia.db.DBAccessLayer:hmk", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
      saved_values.remove(size-1);//op
      // The op at size-1 is removed before the values at size-2. Removed the other way round, the
      // op would slide down to size-2 and remove(size-1) would be out of range.
      saved_values.remove(size-2);//stmt_value

      res = new EvalResult();
      res.setAssessment(assessment);
      res.setResult(null);
 
    }
    return res;
  }

  /** for finally aid instance, differ the value between last and current is a date or a text value?
  @param stmt_value, op, text
  @return the assessment of the current aid instance
  */
  public static boolean evalInstance(Vector stmt_value, String op, String text) throws Exception
  {
  
    boolean bool = false;
    String str_stmt_value = "";
    
    // The listed set and equality operators go to the text comparison. BEFORE and AFTER go to the
    // date comparison. Every other operator is numeric, and there text must parse as a double or a
    // NumberFormatException is thrown.
    if (!op.equalsIgnoreCase("IN") && !op.equalsIgnoreCase("ALL IN") && !op.equalsIgnoreCase("NOT IN") && !op.equalsIgnoreCase("==") && !op.equalsIgnoreCase("!=") && !op.equalsIgnoreCase("SET") && !op.equalsIgnoreCase("NOT SET")){  
      if (stmt_value.size() > 0)
        str_stmt_value = (String)stmt_value.firstElement(); 

      if(op.equalsIgnoreCase("BEFORE") || op.equalsIgnoreCase("AFTER")){
        // For the date case text is the comparison date and the day offset is 0.
        return EvalLib.evalInstanceDate(str_stmt_value, op, 0.0, text);
      }
      else{
        double wert=Double.parseDouble(text);
        return EvalLib.evalInstanceValue(str_stmt_value, op, wert);
      }
    }
    else
      return EvalLib.evalInstanceText(stmt_value, op, text);
  }

  /** evaluate a date instance according to the operator and the reference point
  @param stmt_value, op, ref_point_date, date_info
  @return the assessment of the current aid instance
  */
   public static boolean evalInstanceDate(String stmt_value, String op, double value, String date_info) throws Exception
   {
     boolean bool = false;
     Calendar projektdatum = null;

     // Only an empty string is rejected. A null date_info fails later at indexOf.
     if("".equals(date_info)){
       throw new DBAccessLayerException("Vergleichsdatum ist leer!!!");
     }
     
    //String stmt_value <- Beginnzeitpunkt/Abgabedatum
    // projektdatum = Beginnzeitpunkt/Abgabedatum+reference_point
    // double value = reference_point
    // String text = date_info <- current_date
    // zum Arbeiten mit Date und Zahlen aus DB
    
    projektdatum = Calendar.getInstance();

    //Objekt des Datumsvergleichs in Date umwandeln
    java.sql.Date beginn_datum=java.sql.Date.valueOf(stmt_value.replace('/', '-'));
    //Projekttermin mit Ref-Pkt. ergibt Planungstermin (Tag,Monat,Jahr)
    projektdatum.setTime(beginn_datum);
    //Ref_Pkt zum Planungstermin dazuaddieren
    projektdatum.add(Calendar.DATE,(int)value);

    // Reassembles a slash date as year-month-day for java.sql.Date.valueOf. Only the first three
    // tokens are used.
    if (date_info.indexOf("/") >= 0) {
      StringTokenizer akt_datum = new StringTokenizer(date_info,"/");
      String jahr = akt_datum.nextToken();
      String monat = akt_datum.nextToken();
      String tag = akt_datum.nextToken();
      date_info = jahr + "-" + monat + "-" + tag;
    }

    java.sql.Date aktuell=java.sql.Date.valueOf(date_info);
   
    //Fälligkeitstermin mit Vergleichsdatum vergleichen
    //
    //before: wahr, wenn der Planungstermin vor dem Vergleichsdatum liegt
    if(op.equalsIgnoreCase("BEFORE")) {
      if(projektdatum.getTime().before(aktuell)) {
        bool=true;
      }
      else {
        bool=false;
      }
    }
    //after: wahr, wenn der Planungstermin am oder nach dem Vergleichsdatum liegt
    else {
      if(projektdatum.getTime().after(aktuell) || projektdatum.getTime().equals(aktuell)) {
        bool=true;
      }
      else {
        bool=false;
      }
    }
    return bool;
  }

  /** evaluate a value instance according to the operator and the reference point
  @param stmt_value, op, ref_point
  @return the assessment of the current aid instance
  */
   public static boolean evalInstanceValue(String stmt_value, String op, double value) throws Exception
   {
     boolean bool = false;
     double new_value = -1.0;

     //String stmt_value <- Kosten
     // double value <- reference_point
     //zum Einlesen und Arbeiten mit Zahlen       
    
     new_value = Double.parseDouble(stmt_value);

    if(op.equals("<")){
      if(new_value < value){
        bool=true;
      }
    }
    else if(op.equals("<=") || op.equals("=<")){
      if(new_value <= value){
        bool=true;
      }
    }
    else if(op.equals(">")){
      if(new_value > value){
        bool=true;
      }
    }
    else if(op.equals(">=") || op.equals("=>")){
      if(new_value >= value){
        bool=true;
      }
    }
    else if(op.equals("==") || op.equals("=")){
      if(new_value == value){
        bool=true;
      }
    }
    else if(op.equals("!=")){
      if(new_value != value){
        bool=true;
      }
    }
     
    return bool;
  }

  /**  for finally aid instance, evaluate according to the operator and the reference point
  @param stmt_value, op, text
  @return the assessment of the current aid instance
  */
   public static boolean evalInstanceText(Vector stmt_value, String op, String text) throws Exception
   {
     boolean bool = false;
     String elem1="";//für den Wert
     String elem2="";//für den Vergleichswert
     String elem="";//für den Einzelwert

      if(stmt_value!=null){
        DebugManager.out("dravitia.db.DBAccessLayer",  " Vector  - op: " + stmt_value + ", " + op);
        DebugManager.out("dravitia.db.DBAccessLayer", " Vectorlaenge "+stmt_value.size());
      }
      else{
        DebugManager.out("dravitia.db.DBAccessLayer",  "Vector - op ist null!");
      }
     //Vergleich int-String-Datentyp
     //text = liste von Komponenten mit denen es verglichen werden soll
     //stmt_value => Vector!!!!!!!!!!!!!!!!!!!!!
     //0 oder mehr Vergleichswerte-Typ Vector
     //z.B.A) Abcxyz,Gesamtleitung,ExternenZugriff,InterneBu chungen -> text;
     // z.B. B) Abcxyz -> text
     // z.B C) keine eingabe -> text
     //elemente vergleichswerte mit komma getrennnt

    if(op.equals("IN")){
      for(int i=0; i < stmt_value.size(); i++){
        elem1=(String)stmt_value.elementAt(i);                 
        // StringTokenizer drops empty tokens and does not trim, so "A,,B" yields A and B, but " B"
        // never matches "B".
        StringTokenizer liste1 = new StringTokenizer(text,",");        
        
        while(liste1.hasMoreElements()){
          elem2=liste1.nextToken();             

          //hier wird verglichen
          if(elem1.equalsIgnoreCase(elem2)){
            bool=true;
          }
        }
      }
    }
    else if(op.equals("ALL IN")){
      for(int i=0;i<stmt_value.size();i++){
         elem1 = (String)stmt_value.elementAt(i);        
         StringTokenizer liste1 = new StringTokenizer(text,",");  
         bool = false; //jedes Element muss selbst gefunden werden

        while(liste1.hasMoreElements()){
          elem2 = liste1.nextToken();  

            if(elem1.equalsIgnoreCase(elem2)){
               bool = true;//richte
            }
          }

          if(bool){                                                        
            continue;
          }
          else {
            return bool; //aktiviere
          }
      }
    }
    else if(op.equals("NOT IN")){
      bool=true; //true, daraufhin bei Vergleichselement passenden Elements wieder false
      for(int i=0;i<stmt_value.size();i++){
        elem1=(String)stmt_value.elementAt(i);
        StringTokenizer liste1 = new StringTokenizer(text,",");   
        while(liste1.hasMoreElements()){
          elem2=liste1.nextToken();
          if(elem1.equalsIgnoreCase(elem2)){
            //richte
            bool=false;
          }
        }
        if(bool){
          //hier also bool immer noch true, d.h. element nicht gefunden
          bool=true;
        }
        else{
          //element gefunden,aktiviere endgueltig
          return bool;
        }
        bool=true; //Vorsichtsmaßnahme,für kommendes Element aus stmt value
      }
    }
    else if(op.equalsIgnoreCase("==")){
      // Only the last value is compared. An empty vector throws NoSuchElementException.
      elem=(String)stmt_value.lastElement();
      if(elem.equalsIgnoreCase(text)){
        DebugManager.out("dravitia.db.DBAccessLayer", "== : true");
        bool=true;
      }
      else{
        DebugManager.out("dravitia.db.DBAccessLayer", "== : false");
        bool=false;
      }
    }
    else if(op.equalsIgnoreCase("!=")){
      elem=(String)stmt_value.lastElement();                                                         
      
      if(elem.equalsIgnoreCase(text)){
      DebugManager.out("dravitia.db.DBAccessLayer", "!= : false");
        bool=false;
      }
      else{
      DebugManager.out("dravitia.db.DBAccessLayer", "!= : true");
        bool=true;
      }
    }
    else if(op.equalsIgnoreCase("NOT SET")){
      elem=(String)stmt_value.elementAt(0);
                                                         
      if(elem.startsWith(text)){
        bool=true;
      }
      else{
        bool=false;
      }
    }
    else if(op.equalsIgnoreCase("SET")){
      elem=(String)stmt_value.elementAt(0);

      if(elem.startsWith(text)){
        DebugManager.out("dravitia.db.DBAccessLayer", "SET true");
        bool=false;
      }
      else{
        DebugManager.out("dravitia.db.DBAccessLayer", "SET false");
        bool=true;        
      }      
    }
    return bool;
  }
}
