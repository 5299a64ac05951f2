/*
 * Builds the panel that displays a Table. It gets the model from the Table and places it in a
 * JTable with a groupable column model and header and a multi-line renderer. It then adds the
 * column groups and wraps the table in a scroll pane.
 */
package dravitia.shared.table;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class TableGUI extends JPanel   {
  
  private ResourceBundle rb_ = null;
  private Table table_ = null;

  public TableGUI(Table tab, ResourceBundle rb)
  {
         rb_ = rb;
	 table_=tab;
            Vector vValues_=table_.getVValues();
	   DefaultTableModel dt= table_.createDefaultTab(vValues_);
      //einzelne Spaltennamen
           JTable table=new JTable();
      //für Mehrfachheaders
          table.setColumnModel(new GroupableTableColumnModel());
          table.setTableHeader(new GroupableTableHeader((GroupableTableColumnModel) table.getColumnModel()));
          table.setModel(dt);
          table.setDefaultRenderer(Object.class,new MultiLineCellRenderer());

      // fuegt gruppierte Header hinzu
              table_.GroupHeaderOfTable(table_.getVValues(), table_.getHeader(), table);

          JScrollPane scroll= new JScrollPane(table);
          add(scroll);

  }

    public JPanel getGui() {
        return this;
  }

}
