package dravitia.client.components;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * This class builds the jTable on the surface for dispalying all wanted Data.
 * It helps to get a better overwatch from users work at result. The Data
 * inside these tables is not editable.
 *
 */

public class DataTableModel extends JPanel {

    /**
     * The Table component that should be placed to a panels middle.
     */
    private JTable table_;

    /**
     * The model providing the table data.
     */
    private DataTable model_;


    /**
     * This Vector only holds the vector objects what the class gets into her hands.
     */
    private Vector vectorOne_ = new Vector();
    private Vector vectorTwo_ = new Vector();

    /**
     * Title of the table, taken from the incoming vector.
     */
    private String tableTitle_ = "";


    public DataTableModel(Vector vectorOne, Vector vectorTwo) {
        this.vectorOne_ = vectorOne;

        // Controlling the second vector, if it even exists on the communication way.
        if (!vectorOne.isEmpty() && !vectorTwo.isEmpty()) {
            this.model_ = new DataTable(vectorOne, vectorTwo);
            tableTitle_ = model_.getTableName(vectorOne);

        }else if (!vectorOne.isEmpty() && vectorTwo.isEmpty()) {
            this.tableTitle_ = (String)vectorOne.elementAt(1);
            this.model_ = new DataTable(vectorOne);
        }

        new TableCloser();

        this.table_ = new JTable(this.model_);

        // Scrolling to the last line of the table (good for many rows).
        table_.scrollRectToVisible(table_.getCellRect(table_.getRowCount()-1, -1, true));

        // Resizing all columns proportionally.
        table_.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );

        // Telling table - header to reorder columns ... for now the tables user have
        // a very lot of freedom in editing result visualizaion.
        table_.getTableHeader().setReorderingAllowed(true);
        table_.getTableHeader().setResizingAllowed(true);
        
        table_.setColumnSelectionAllowed(true);
        
        // The table sits in the South region of the BorderLayout, which keeps its preferred
        // height, so this size sets how tall the table shows.
        table_.setPreferredScrollableViewportSize(new Dimension(370, 400));

        // Setting up the color modeller for the correctly visual table data fields.
        CustomizedCellRenderer renderer = new CustomizedCellRenderer();

        try {
            // DataTable reports String.class for every column, so this renderer covers all cells.
            table_.setDefaultRenderer(Class.forName("java.lang.String"),
                                      renderer);
        }catch(ClassNotFoundException e){
                e.printStackTrace();
                System.exit(0);
        }

        setLayout( new BorderLayout());

        JScrollPane scrollpane = new JScrollPane(table_);

        JPanel tableTitleP = new JPanel();

        JLabel tableTitle = new JLabel(tableTitle_);
        tableTitle.setLayout(new BorderLayout());
        tableTitleP.add(tableTitle, "Center");
        tableTitle.setFont(new Font("Serif", Font.BOLD, 17));

        add(tableTitle, "Center");
        add(scrollpane, "South");
    }

    /**
     * For give the table the wanted size for piling up on the tabbedpane.
     */
    public Dimension getPreferredScrollableViewportSize() {

        return new Dimension(150, 250);
    }

    /**
     * Getting the Location to where to show the Scrollpane.
     */
    public Point getLocation() {

        return new Point(200, 200);
    }

    /**
     * Returns the name of the table, taken from the first dataset.
     */
    public String getTableTitle(){
        // Reads element 1 directly, the same element getTableName returns.
        return (String)vectorOne_.elementAt(1);
    }

}
