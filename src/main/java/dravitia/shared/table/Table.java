/*
 * Turns a flat list of five-field records (row key, column name, key-column title, value, group
 * name) into a read-only Swing table model with grouped column headers. The constructor stores the
 * records and builds a TableGUI, which calls createDefaultTab and then GroupHeaderOfTable.
 * createDefaultTab derives the ordered header and the row arrays. It leaves that header in h_,
 * including any leading row-key column it inserts. GroupHeaderOfTable must be passed this same
 * header so that its column positions match the model.
 */
package dravitia.shared.table;

import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.visualisation.grafic.TableDatabase;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Table {
         /**
          * The record list as passed in; TableGUI reads it while the constructor is still running.
          */
         private Vector vValues_ = null;
	 /**
	  * Header computed by createDefaultTab; it stays null until the GUI has been built.
	  */
	 private Vector h_= null;
         private TableGUI gui_ = null;
         private String title_=" ";
         private String desc_=" ";
        /**
         * Stays -1 until setSpaidid is called; the constructor does not set it.
         */
        private int spaidid=-1;
	private String assessmentDescription = "";

         
    public Table(ResourceBundle rb, Vector vValues, SpecAidView sAid)
    {
       vValues_=vValues;
       // vValues_ must be assigned before this call, because the TableGUI constructor reads it
       // through getVValues to build the model. title_ and desc_ still hold " " while that runs.
       gui_=new TableGUI(this,rb);
        title_=sAid.getDescription();
        desc_=sAid.getGerman();
    
    }

	public int getSpaidid() {
		return spaidid;
	}

        public void setSpaidid(int spaidid) {
            this.spaidid = spaidid;
        }

    /**
	 * @return Returns the vValues.
	 */
	public Vector getVValues() {
		return vValues_;
	}

        public Vector getHeader(){
            return h_;
        }

	  public String getAssessmentDescription() {
     return assessmentDescription;
 }

 /**
  * Adding "a" then "b" yields "a\n\nb"; the first entry gets no separator.
  */
 public void addAssessmentDesc(String assDesc){
     if(!assessmentDescription.equals("")){
         assessmentDescription += "\n\n";
     }
     assessmentDescription += assDesc;
 }
           public String getDescription(){
               return desc_;
           }
          /**
           * Looks up each record's column by indexOf in header, so header must be the Vector
           * returned by getHeader, whose positions include a leading key column. Records with an
           * empty group name stay ungrouped. Every other group name gets one ColumnGroup.
           */
          public void GroupHeaderOfTable(Vector daten, Vector header, JTable table){
 GroupableTableColumnModel gm=(GroupableTableColumnModel)table.getColumnModel();
              GroupableTableHeader gh = (GroupableTableHeader)table.getTableHeader();
              Hashtable htable =new Hashtable();
              Hashtable postable=new Hashtable();

              //existieren Mehrfachheader 
              for(int i=0; i<daten.size(); i++){
                  Vector v = (Vector)daten.get(i);
                  // Many records repeat the same column, so posV records which positions this
                  // group already holds and a column is added only once.
                  if(htable.containsKey(v.get(4))){
                      ColumnGroup group=(ColumnGroup)htable.get(v.get(4));
                      Vector posV =(Vector)postable.get((String)v.get(4));

                      int pos=header.indexOf(v.get(1));
                      if(!posV.contains(new Integer(pos))){
                          group.add(gm.getColumn(pos));
                          posV.add(new Integer(pos));
                      }
                  }
                  else{
                      if(!((String)v.get(4)).equals("")){
                      ColumnGroup group= new ColumnGroup((String)v.get(4));
                      int pos=header.indexOf(v.get(1));
                      group.add(gm.getColumn(pos));
                      htable.put((String)v.get(4), group);
                      Vector posV = new Vector();
                      posV.add(new Integer(pos));
                      postable.put((String)v.get(4), posV);
                  }
                }
              }
              // Hashtable enumeration order is not defined, so the groups are registered in no
              // particular order.
              Enumeration e=htable.elements();
              while(e.hasMoreElements()){
                  gm.addColumnGroup((ColumnGroup)e.nextElement());
              }
          }

           /**
             * Es muss ein 2-dim-Array erstellt weden, in dem die Daten stehen.
             * Jede Zeile wird ueber ihre Reihenfolge in das Array eingetragen.
             * @param daten
             * @return das Tabellenmodell
             */
            public DefaultTableModel createDefaultTab(Vector daten){
                // h_ refers to the same Vector, so the key column inserted below also appears in
                // getHeader.
                Vector header=headerDaten(daten);
                h_=header;
	
                //Wenn mehr als eine Zeile in der Tabelle, wird eine
                //Zusatzspalte bspw. Jahreszahl eingefuegt
                if(checkRowCount(daten)>1){
                    // The key column's title is field [2] of the first record. With only one
                    // distinct row key there is no key column at all.
                    Vector firstvalue = (Vector) daten.get(0);
                    header.add(0,firstvalue.get(2));
                }
                Object[] h = header.toArray();

                 for(int i=0; i< h.length; i++){
                     if(h[i]==null){
                         h[i]=" ";
                     }
                 }


                Hashtable zi = rowData(daten, header);
                Object[][] rows = new Object[zi.size()][h.length];

                Enumeration e = zi.elements();
                while (e.hasMoreElements())
                {
                    Vector v = (Vector)e.nextElement();
                    Object[] store = v.toArray();
                    // Slot 0 of each stored pair is the order in which that row key first
                    // appeared. Rows therefore follow the order of daten even though the Hashtable
                    // enumerates them in no fixed order.
                    int order=Integer.parseInt(store[0].toString());
                    Object[] row = ((Vector)store[1]).toArray();
                    rows[order] = row;
        }
              // DefaultTableModel sizes each row to the column count, which drops the one surplus
              // slot that rowData leaves at the end of every row.
              MultilineDefaultTableModel mdtm = new MultilineDefaultTableModel(rows, h);
      return mdtm;
   }

            /**
             * pruefen wie viele Zeilen Daten vorhanden sind
             */
            public int checkRowCount(Vector daten){
                Vector help= new Vector();

                for(int i=0; i<daten.size(); i++){
                    Vector v = (Vector)daten.get(i);
                    if(!help.contains(v.get(0))){
                        help.add(v.get(0));
                    }
                }

                return help.size();
            }

            /**
             * Hier muessen nun die Daten in Zeilen umgesetzt werden. Somit entstehen so viele
             * Spalten, wie es verschiedene Header-Spaltenebenen gibt
             * [0] Datum
             * [1] target_column
             * [2] abbreviation(Jahr, Zeilennummer)
             * [3] value
             * [4] group_column(Markt, Anteil, etc)
             * 
             */
            public Hashtable rowData(Vector daten, Vector header){
                Hashtable zi= new Hashtable();
                int order=0;

                for(int i=0; i< daten.size(); i++){
                      Vector v = (Vector)daten.get(i);
                      if(zi.containsKey(v.get(0))){
                          Vector vz=(Vector)((Vector)zi.get(v.get(0))).get(1);

                        int pos=header.indexOf(v.get(1));

                         //Bei Alternativ Anteil ist es moeglich, dass Spalten-
                             //Details nicht ueber den normalen Weg nicht erkannt
                             //werden können und somit pos==-1 ist.
                            if(pos>=0){
                                String cell=v.get(3).toString();
                                // Values that TableDatabase joined with ", " go onto separate
                                // lines, e.g. "1, 2" becomes "1\n2".
                                cell=TableDatabase.replace(cell, ", ", "\n");
                                vz.set(pos,cell);
                            }

                      }
                      else{
                          Vector n= new Vector(header.size());
                          n.setSize(header.size());
                          //das Jahr muss auch noch mit aufgenommen werden
                          n.add(0,v.get(0));
                          int pos=header.indexOf(v.get(1));

                          //Bei Alternativ Anteil ist es moeglich, dass Spalten-
                          //Details nicht ueber den normalen Weg nicht erkannt
                          //werden können und somit pos==-1 ist.
                         if(pos>=0){
                        String cell=v.get(3).toString();
                        cell=TableDatabase.replace(cell, ", ", "\n");
                         n.set(pos,cell);
                      }
                         Vector store =new Vector();
                         store.add(new Integer(order));
                         store.add(n);
                                 // The key is cast to String, so field [0] must hold a String.
                                 zi.put((String)v.get(0), store);
                                 order++;
                      }

                     }

                return zi;
            }

            /**
             * Orders groups by first appearance, and columns within each group by first
             * appearance, with each column name taken once. Example: records (c1,gA), (c2,gB),
             * (c3,gA) give groups [gA, gB] and header [c1, c3, c2]. A name that appears under two
             * groups is placed with the first of them.
             */
            public Vector headerDaten(Vector daten){
                  Vector result=new Vector();
                  Vector groupHeader=groupHeader(daten);

                  for(int i=0; i<groupHeader.size(); i++){
                      String header =(String)groupHeader.get(i);

                      for( int j=0; j<daten.size(); j++){
                          Vector data=(Vector)daten.get(j);
                          //Unterkategorien muessen nach den Oberkategorien sortiert werden.
                          if(!result.contains(data.get(1)) && data.get(4).equals(header)){
                              result.add(data.get(1));
                          }
                      }
                  }

           return result;
       }

       /**
        * Distinct values of field [4] in first-seen order, including the empty name if it occurs.
        */
       public Vector groupHeader(Vector daten){
           Vector name = new Vector();
           for(int i=0; i< daten.size(); i++){
               Vector v = (Vector) daten.get(i);
               if(!name.contains(v.get(4))){
                   name.add(v.get(4));
               }
           }
           return name;
       }

        public TableGUI getGui() {
		return gui_;
	}
   /**
	 * @return Returns the title.
	 */
	public String getTitle() {
		return title_;
	}

 /**
  * Every cell of the model createDefaultTab returns is read-only.
  */
 class MultilineDefaultTableModel extends DefaultTableModel {
 
  public MultilineDefaultTableModel(Object[][] data, Object[] columnNames) {
    super(data, columnNames);
  }

  public boolean isCellEditable(int row, int column) {
    return false;  
  }
}


}
