/*
 * Reads the definition of a table-style aid and the values of its cells from the database, and
 * returns them as five-field records for Table. parseTableInformation opens a connection, prepares
 * the shared statements for the requested language and loads the aid's metadata through
 * getSpecAidView. It then checks for a root instance and walks columns, optional subcolumns and
 * chains of cells, running each cell's stored query. The prepared statements live in static fields
 * shared by all calls. prepareStatements must therefore run before any of them is used, and
 * parseTableInformation is synchronized so that concurrent callers do not rebind them.
 */
package dravitia.shared.visualisation.grafic;

import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.database.Connect;
import dravitia.shared.visualisation.service.DBQueryInterface;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class TableDatabase {

    /**
     * Assigned by prepareStatements and rebound with the aid or instance id before each execution.
     */
    private static PreparedStatement stmtTable0,stmtTable1,stmtTable2,stmtTable3,stmtSpecAidData;


       /**
        * Returns one Vector per cell holding [row name, subcolumn name, column abbreviation,
        * value, column name]. Table reads these as row key, column, key-column title, value and
        * group. Returns null if no root instance is found or if a step outside the per-cell
        * handling fails.
        */
       public static synchronized Vector parseTableInformation(int spaidid, int id, int level, TurnData turn, String lang)
	{
		Connection con = null;
	        try{
                        con = Connect.BuildConnection();
	        }catch(Exception ex){
				ex.printStackTrace();
		}

       		Vector sum = new Vector();


		try
		{
                    prepareStatements(con, lang);
   	        SpecAidView spaidData=getSpecAidView(spaidid, lang);

			Vector vValues = new Vector();

			ResultSet rsBars = null;

                        try{
                            // Instances are fetched only when the layout ends with "T" and diagram
                            // is 0. Otherwise rsBars stays null, the root search below throws and
                            // is caught, and the method returns null.
                            if((spaidData.getLayout().endsWith("T")) && (spaidData.getDiagram() == 0)){
                                    stmtTable0.setInt(1, spaidid);
                                    rsBars = stmtTable0.executeQuery();
                            }
                         }catch(Exception e){
                            System.err.println("Fehler beim Suchen der Diagramm-Balken");
                          e.printStackTrace();
                         }

                        ResultSet rsQuery = null;
			String query = new String();

                    //Suchen nach dem root-aid_instance (predecessor = 0)
                        boolean rootNotFound=true;
                        int nextBar=-1;

                        try{
                             while ((rootNotFound) && rsBars.next()) {
				if (rsBars.getInt("predecessor") == 0) {
					nextBar = rsBars.getInt("instid");
                                        rootNotFound = false;
                                    }
			     }
                          }catch(Exception e){
                                System.err.println("Fehler beim Suchen des root-Balkens");
                                 e.printStackTrace();
                          }

                        // Reached both when no instance has predecessor 0 and when rsBars was
                        // never set.
                        if(nextBar == -1) {
                            Connect.CloseConnection(con);
                            return null;
                        }

                    //Suchen nach den Spalten
			if(spaidData.getLayout().equals("T")&& (spaidData.getDiagram() == 0)){

                          // Parameters 2 and 4 already hold the language from prepareStatements;
                          // parameters 1 and 3 both take the aid id, one for each copy of
                          // aid_instance in the query.
                          stmtTable1.setInt(1, spaidid);
                          stmtTable1.setInt(3, spaidid);
                          rsBars = stmtTable1.executeQuery();

				while (rsBars.next())
				{
					String column_name = rsBars.getString("column_name");
					String additional_column_name = rsBars.getString("abb");
					int instid = rsBars.getInt("instid");
	                                stmtTable2.setInt(1, instid);
					rsQuery = stmtTable2.executeQuery();

					// If the first child carries a query, the column's children are cells and
					// there is no subcolumn level. Otherwise each child is a subcolumn with its
					// own chain of cells.
					boolean hasSubentries = rsQuery.next();

					if(hasSubentries && rsQuery.getString("qid") != null)
					{
	
						rsQuery.beforeFirst();

	
						// Without subcolumns the subcolumn name is empty, so every cell of this
						// column is stored under the column name "".
						String subcolumn_name = "";
						ResultSet rsQuery2 = null;

                                                // Only the first row of each result is used: the
                                                // loop rebinds to that cell's id and re-executes,
                                                // and it stops when a cell has no child with a
                                                // query.
                                                stmtTable3.setInt(1, instid);
						rsQuery2 = stmtTable3.executeQuery();

						// each cell is the predecessor of the next one
						while(rsQuery2.next())
						{
							String row_name = rsQuery2.getString("rowname");
							int cell_instid = rsQuery2.getInt("instid");

							// turn is dereferenced outside the per-cell try, so a null turn or a
							// failure here reaches the outer catch and the whole method returns
							// null.
							query = DBQueryInterface.adaptQuery1(rsQuery2.getString("statement"), id, -1, turn.getPath(), "", turn.getDate(),level);
							String value = "";

							ResultSet rs = null;
							try{
								Statement stmt = con.createStatement();
								rs = stmt.executeQuery(query);
								
								vValues.add(row_name);
								vValues.add(subcolumn_name);
								vValues.add(additional_column_name);

	
								// No row gives "-". A first value that is null or " " gives "X".
								// Otherwise all values are joined with ", ".
								if(rs.next())
								{
									String s = rs.getString("value");
	
								if(s==null){

									s =" ";
								}

								if (!s.equals(" ")){
									value += rs.getString("value");
									while(rs.next()){
										value += ", " + rs.getString("value");
									}

                               // Zahlenwerte werden auf zwei Nachkommastellen gerundet,
                               // negative Werte auf 0 gesetzt
									try
									{
									// Example: "3.14159" gives round(314.159)/100 = 3.14, and
									// "-2.5" becomes "0.0". A joined list such as "1, 2" fails to
									// parse and is kept as text.
									float f = new Float(value).floatValue();
									if(f<0) {
                                                                            f = 0;
                                                                        }

									 value = String.valueOf((Math.round(f*100))/100d);

									}
									catch( Exception e )
									{
									}
	
								vValues.add(value);
	
							      }
							      else {
 								vValues.add("-");
							    }
							}
							else {
 								vValues.add("X");
                                                                    }
	
								// The column name goes last, so the record's fields line up with
								// Table's [0] to [4] layout.
								vValues.add(column_name);
								sum.add(vValues);

								vValues = new Vector();

							}catch(Exception e){
	                                                     System.err.println("Error during reading data concerning table");
							e.printStackTrace();

							}
	
							// Rebinding to the current cell's id fetches the next cell of the
							// chain and replaces the rsQuery2 that the enclosing while reads.
							stmtTable3.setInt(1, cell_instid);
							rsQuery2 = stmtTable3.executeQuery();
						}
					}
					else
					{
						rsQuery.beforeFirst();

	
						// Each row here is a subcolumn; its name becomes the record's column field
						// in Table.
						while(rsQuery.next())
						{
							String subcolumn_name = rsQuery.getString("subcolumn_name");
							int sub_instid = rsQuery.getInt("instid");
							ResultSet rsQuery2 = null;

                                                    // The same chain walk as above, starting at the
                                                    // subcolumn instead of the column.
                                                    stmtTable3.setInt(1, sub_instid);
							rsQuery2 = stmtTable3.executeQuery();
	
							// each cell is the predecessor of the next one
							while(rsQuery2.next())
							{
								String row_name = rsQuery2.getString("rowname");
								int cell_instid = rsQuery2.getInt("instid");

								query = DBQueryInterface.adaptQuery1(rsQuery2.getString("statement"), id, -1, turn.getPath(), "", turn.getDate(),level);
                                                                String value = "";

								
								ResultSet rs = null;

							try{
									Statement stmt = con.createStatement();
									rs = stmt.executeQuery(query);
								
								vValues.add(row_name);
								vValues.add(subcolumn_name);
								vValues.add(additional_column_name);
	
								if(rs.next())
								{
									String s = rs.getString("value");
	
								if(s == null) {
                                                                    s = " ";
                                                                }
								if (!s.equals(" ")){
									value += rs.getString("value");
									while(rs.next()){
										value += ", " + rs.getString("value");
									}

                                // Zahlenwerte werden auf zwei Nachkommastellen gerundet,
                                // negative Werte auf 0 gesetzt
									try
									{
									float f = new Float(value).floatValue();
	                                                        if(f<0) {
                                                                    f = 0;
                                                                }
	                                                         value = String.valueOf((Math.round(f*100))/100d);

									}
									catch( Exception e )
									{
									}

								vValues.add(value);
								}
								else {
 
								vValues.add("-");
								}
								}
								else {
 
								vValues.add("X");
								}
	
								vValues.add(column_name);
	
								sum.add(vValues);

								vValues = new Vector();
								}
									catch(Exception e){
										System.err.println("Fehler beim Auslesen des Balken-Werts!");
										e.printStackTrace();
										}
	
								stmtTable3.setInt(1, cell_instid);
								rsQuery2 = stmtTable3.executeQuery();
							}
						}
					}
				}
			}
                // The connection is closed on this normal path, in the catch below and before the
                // early null return.
                Connect.CloseConnection(con);
		}
		catch(Exception ex)
		{
			System.err.println("Error in computeTable");
			ex.printStackTrace();
			try{
				Connect.CloseConnection(con);
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
		return sum;
	}




     /**
      * Uses stmtSpecAidData, so prepareStatements must have run first. The text fields come from
      * the row in the requested language and stay "" if no row matches. Qualification, diagram,
      * layout and aid id are copied from every row, so their values come from the last row. With
      * no rows, layout is "" and diagram is 0, which makes parseTableInformation return null.
      */
     public static SpecAidView getSpecAidView(int spaidid, String lang){

     String repLang = lang;

	String s = new String();
	String y = s;
	String x = s;
	String layout = s;
	String eng = s;
	String ger = s;
	String qual = s;
        String desc = s;
	int diagram = 0;
        int aidid=0;

     	 ResultSet rsSpaidData=null;
	try {
            stmtSpecAidData.setInt(1, spaidid);
            rsSpaidData = stmtSpecAidData.executeQuery();
        }catch (Exception e) {
                         System.err.println("Fehler beim Suchen der specific_aid");
			e.printStackTrace();
	  }
        try{
       	 while (rsSpaidData.next()){

			String currLang = rsSpaidData.getString("language");

			if (repLang.equals(currLang)){
				desc = rsSpaidData.getString("description");
				x = rsSpaidData.getString("xaxis");
				y = rsSpaidData.getString("yaxis");
				// The same text fills both the German and the English field.
				ger = eng = rsSpaidData.getString("text");
			}

			qual = rsSpaidData.getString("qualification");
			diagram= rsSpaidData.getInt("diagram");
			layout = rsSpaidData.getString("layout");
                        aidid=rsSpaidData.getInt("aiddid");
        }
}catch (Exception e) {
                         System.err.println("Fehler beim Auslesen der specific_aid!");
			e.printStackTrace();
	  }

      return new SpecAidView(spaidid,desc,diagram,layout,x,y,ger,eng,qual,"","",aidid);
    }


    /**
     * Replaces every non-overlapping occurrence, scanning left to right, e.g. ("1, 2, 3", ", ",
     * "\n") gives "1\n2\n3". A null src gives "" rather than null.
     */
    public static String replace(String src, String replace, String replacewith)
	{
		if (src != null)  {
			int len = replace.length();
			StringBuffer sb = new StringBuffer();
			int start = 0;
			int found = -1;

			while ((found = src.indexOf(replace, start)) != -1)
			{
				sb.append(src.substring(start, found));
				sb.append(replacewith);
				start = found + len;

			}
			sb.append(src.substring(start));
			return sb.toString();
		}
		else return "";
	}



	// This method prepares the query for computing a table
	private static String prepareValueQuery(String query, TurnData turn, int level, int id)
	{
		// Test if a certain turn is requested
		if (turn!=null) 		query+=" game.gid = "+id+" and s_entity.path = '"+turn.getPath()+"' ";
		else 			// .. or the answer aggregated by a certain level
		if (level == 4)
			query+=" game.gid = "+id;
		else {
			StringBuffer strBuf = new StringBuffer(query);
			int index = strBuf.indexOf("from");
			if (index > 0) strBuf = strBuf.insert(index-1,", game.gid ");
			index = strBuf.indexOf("where");
			if (index > 0)  strBuf = strBuf.insert(index-1,", rnd ");
			strBuf.append(" game.rndid = rnd.rndid and rnd.rndid = "+id);
			query=strBuf.toString();
		}
		query+=" order by s_entity.tnid desc";
		return query;
	}

    // Initialize prepared statements; the language parameters keep their value between executions
    public static void prepareStatements(Connection con, String lang){

        try{
            // If a prepare fails, the exception is only printed, and the statements not yet
            // reached keep whatever they held from an earlier call.
            stmtSpecAidData = con.prepareStatement("select spec_aid_lang.*, specific_aid.qualification, specific_aid.diagram, specific_aid.layout, specific_aid.aiddid from specific_aid, spec_aid_lang where specific_aid.spaidid = ? and specific_aid.spaidid = spec_aid_lang.spaidid ");

            // The right outer join keeps instances that have no query; parseTableInformation uses
            // this result only to find the root (predecessor 0).
            stmtTable0 = con.prepareStatement("select distinct aid_instance.instid, aid_instance.predecessor, query.attribute, query.statement from query right outer join aid_instance on aid_instance.qid = query.qid where aid_instance.spaidid = ?");

            // Joins two copies of the aid's query-less instances. t1 is the instance described
            // 'root' in the requested language and t2 holds its direct children, so each row is a
            // top-level column with its description and abbreviation.
            stmtTable1 = con.prepareStatement("select t2.instid as instid, t2.description as column_name, t2.abbreviation as abb, t1.predecessor as predecessor from " +
                                   "(select distinct aid_instance.instid, aid_instance.predecessor, aid_inst_lang.description from aid_instance, aid_inst_lang  " +
                                   "where aid_instance.instid = aid_inst_lang.instid and aid_instance.spaidid = ? and qid is null and aid_inst_lang.language = ?) t1, " +
                                    "(select distinct aid_instance.instid, aid_instance.predecessor, aid_inst_lang.description, aid_inst_lang.abbreviation " +
                                    "from aid_instance, aid_inst_lang  where aid_instance.instid = aid_inst_lang.instid " +
                                    "and aid_instance.spaidid = ? and qid is null and aid_inst_lang.language = ?) t2 "+   
                                    "where t1.instid = t2.predecessor and t1.description = 'root' ");
            stmtTable1.setString(2, lang);
            stmtTable1.setString(4, lang);

            // Lists the children of one instance with their qid; parseTableInformation checks the
            // first qid to tell cells from subcolumns.
            stmtTable2 = con.prepareStatement("select a.instid as instid, l.description as subcolumn_name, a.qid as qid"+
                              " from aid_instance a, aid_inst_lang l"+
                              " where a.instid = l.instid and a.predecessor = ? and l.language = ?");
            stmtTable2.setString(2, lang);
            // The inner join with query keeps only children that have a query, that is cells,
            // together with their row name and the statement to run.
            stmtTable3 = con.prepareStatement("select a.instid as instid, l.description as rowname, q.statement as statement from aid_instance a, aid_inst_lang l, query q"+
                              " where a.instid = l.instid and q.qid = a.qid and a.predecessor = ? and l.language = ?");
            stmtTable3.setString(2, lang);

        }catch(Exception ex){
                ex.printStackTrace();
        }
       
        }

 }
