package dravitia.client.components;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This class presetns all values, contained in a special diagrams dataset. All these
 * values are prepared in this class, so that the getTable methode can call them.
 *
 * It's clear meant for the use within the Dravitia - Analyse - Toll, so all names are
 * correspondent to this.
 *
 */

public class DataTable extends AbstractTableModel {

    /**
     * Every diagram has two VectorDatasets. All important information
     * is able to get from those VectorDatasets go into theses objects.
     */
    private Vector playerOne_ = null;
    private Vector playerTwo_ = null;

    private Object [] columnNames_ = null;
    private Object [] rowData_ = null;

    private int dataSizePlayerOne_;
    private int notUsed_ = 0;
    private int dataSizePlayerTwo_;

    private String diagramType_ = null;

    private boolean compare_ = false;

    private Object [] twoPlayer_ = null;
    private Object [] row_ = null;

    // Counts the cells that get filled while the rows are built.
    private int offset_ = 1;
    private int valueCounter_ = 0;

    /**
     * If this Vector contains only one VectorDataset, the DataTable isn't
     * in Compare - modus. So both Arrays get prepared, showing only the
     * values of one diagram.
     */
    public DataTable(Vector vectorOne) {
	this.playerOne_ = vectorOne;

        // Telling the Vector to trim a resized Vector to the size of the
        // actually elements itself contains.
        this.playerOne_.trimToSize();
        // The size is taken after trimToSize, which only drops spare capacity. It is taken before
        // initVectors, which sizes the row array from it.
        dataSizePlayerOne_ = playerOne_.size();
        this.initVectors();
    }

    /**
     * If this Vector contains two VectorDatasets, the DataTable is
     * in Compare - modus. So both Arrays get prepared, showing only the
     * values of both diagrams.
     * This mode alwas has to look for the readability and interneam thinkings.
     */
    public DataTable(Vector vectorOne, Vector vectorTwo) {
	this.compare_ = true;
	this.playerOne_ = vectorOne;
	this.playerTwo_ = vectorTwo;

        // Making Vectors smaller, if there is a lot of free space in them.
        this.playerOne_.trimToSize();
        this.playerTwo_.trimToSize();

        dataSizePlayerOne_ = playerOne_.size();
        dataSizePlayerTwo_ = playerTwo_.size();
        this.initVectors();
    }


   /**
     * This methode ist deklared to get the core - methodes called in the right matter.
     * It make all daclared diagram - visualisation - types unsupported that are neither
     *  created already nor maybe wrong inputed.
     *
     */
    public void initVectors() {

        //Here begins the work for the getColumnCount()- methode.
        diagramType_ = getDiaType(this.playerOne_);
	// Column names must exist before the row content is built, because every row step is sized and
	// positioned through getColumnCount.
	columnNames_ = getNamesOfColumns();

        //Next step: Getting data of all Player (maybe one, maybe two) in the Vectors,
        //by using the methodes specialized for each visualisation - mode.
        twoPlayer_  =   getPlayer(2);
	
	rowData_ =   getContentOfRows();
                
    }

    /**
     * 
     * @return
     *         The exact number of rows  for the table model.
     */
    public int getRowCount() {
        // The rows are stored flat in row_, so the row count is the cell count divided by the
        // column count. For example, 12 cells over 4 columns give 3 rows, and integer division
        // drops a trailing partial row.
        return(row_.length / getColumnCount());
    }

    /**
     *
     * @return
     *         The exact number of columns  for the table model. 
     */
    public int getColumnCount(){
        return(this.columnNames_.length);
    }

    /**
     * Sets the name of every column in that order, what the array provides it for it.
     * If a selected column is available in the array, the method gets the
     * entry there - otherwise an empty String returns to the calling method. 
     */
    public String getColumnName(int column){
        String colName = "";
 	if (column <= getColumnCount()) {
            colName = (String)columnNames_[column];
	}
        return colName;
    }

    /**
     *
     * @return
     *         -- false -- no cell of the table is editable.
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Getting the appropirate value of the wanted cell.
     *
     * The table is stored as a one dimensional array, row after row,
     * so a cell is addressed by row * columnCount + column.
     *
     */
    public Object getValueAt(int row, int col) {
        // With 4 columns, row 2 and column 1 read cell 2 * 4 + 1 = 9.
        return (rowData_[row*getColumnCount() + col]);
    }

    /**
     * Every column reports String, so the String renderer registered in DataTableModel draws every
     * cell.
     */
    public Class getColumnClass(int c) {
        return String.class;
    }

    /**
     * Left empty because isCellEditable returns false for every cell.
     */
    public void setValueAt(Object value, int row, int col) {	
    }

    //Helper - methode
    /**
     * Just may return the number of all stars in the table.
     *
     * ATTENTION! Only for datacontrol!
     */
    public int getStars(Vector playerVsStars){
        int counter = 0;
        Enumeration elemente = playerVsStars.elements();

        while(elemente.hasMoreElements()) {
            if (elemente.nextElement() == "*")
                counter++;
        }
        return counter;
    }

    /**
     * Gives back the column names for the current diagram type.
     * Types "H", "V" and "L" take their names from the elements 4 and 3 of the
     * first dataset, type "X" gets an information header and every other type
     * gets generic column names.
     */
    public Object [] getNamesOfColumns(){ 
        Object [] actColumnNames = new Object[2];

        //for linechart
        if (diagramType_.equals("H")){
            actColumnNames = new Object[4];
            // For type "H" elements 3 and 4 of the first dataset are the column labels, so it
            // needs at least five elements.
            actColumnNames[0] = this.playerOne_.elementAt(4);
            actColumnNames[1] = "";
            actColumnNames[2] = this.playerOne_.elementAt(3);
            actColumnNames[3] = this.playerOne_.elementAt(3);
        }// for barchart, linechart
        else if ((diagramType_.equals("V") || diagramType_.equals("L"))){
            actColumnNames = new Object[2];
            actColumnNames[0] = this.playerOne_.elementAt(4);
            actColumnNames[1] = this.playerOne_.elementAt(3);
        } else if (diagramType_.equals("X")){
            actColumnNames = new Object[4];
            actColumnNames[0] = "Information";
            actColumnNames[1] = " ";
            actColumnNames[2] = " ";    
            actColumnNames[3] = " ";
        } else {
            actColumnNames = new Object[4];
            actColumnNames[0] = "Spalte1";
            actColumnNames[1] = "Spalte2";
            actColumnNames[2] = "Spalte3";
            actColumnNames[3] = "Spalte4";
        }
        return actColumnNames;
    }

    /**
     * Gives back the cell contents of all rows, one row after the other.
     * Every diagram type has its own way of extracting the values from the
     * datasets; unsupported types get a short notice instead.
     *
     * But be carefull! A lot of diagram types maybe dont't provide information on all elements
     * that the get. So on compare - modus there may come exceptions.
     */
    public Object [] getContentOfRows(){
        int counter = 0;
        int intcounter = 0;
               
        //for linechart
        if (diagramType_.equals("H") || diagramType_.equals("X")){
            //First part if not compare_ - modus.
            if (!this.compare_){
                intcounter = 0;
                counter =6;
                // Multiplying before dividing keeps the fraction. For example, 16 elements give 64
                // / 5 = 12 cells, of which the two groups fill 8 and the rest stay null.
                row_ = new Object[this.dataSizePlayerOne_ * 4/5];
                row_ = getHDataInObject(this.row_, this.playerOne_);
            } // end of normal 'H' - linechart
            // second part if compare_ - modus.
            else if (compare_){
                intcounter = 0;
                counter = 5;
                // rows = Vector - values in row form where both vectors are in one area
                // twoPlayer = Headline1: Player in which order of columns are, Headline2: Player with no order of columns
                row_ = new Object[this.dataSizePlayerOne_ + this.dataSizePlayerTwo_ + 2* this.getColumnCount()];

                // Adding the first Player
                row_ = getPlayerArray(valueCounter_, twoPlayer_, 0, this.row_);
                valueCounter_ += getColumnCount();
                // Element 5 of each dataset goes into the first cell of the row that follows the
                // player label.
                row_[valueCounter_] = this.playerOne_.elementAt(counter);
                notUsed_++;
                valueCounter_ += getColumnCount();

                // Fill every PlayerVector - values in its special once and add it after the selected arrayCell.
                row_ = getHDataInObject(this.row_, this.playerOne_);                         
                
                // Adding the second Player
                row_ = getPlayerArray(valueCounter_, twoPlayer_, 1, this.row_);
                valueCounter_ += getColumnCount();
                counter = 5;
                row_[valueCounter_] = this.playerTwo_.elementAt(counter);
                valueCounter_ += getColumnCount();
                notUsed_++;
                row_ = getHDataInObject(this.row_, this.playerTwo_);

            } // end of compare_ - modus for 'H' Typen.  
        }//end of 'H' - linechart areas
        //for barchart
        else if (diagramType_.equals("V")){	    
            //First part without compare_ - modus.
            if (!this.compare_){
                valueCounter_ = 0;
                intcounter= 7;               
                // Each element takes every second cell, so two columns share the rows.
                row_ = new Object[this.dataSizePlayerOne_*2/5 ];
                
                // Fill every PlayerVector - values in its special once and
                // add it after the selected arrayCell.
                row_ = getVDataInObject(this.row_, this.playerOne_, intcounter);
                valueCounter_++;
                intcounter += 2;

                //Fill all vals for the actplayers D's appropirate once to the row_
                row_ = getVDataInObject(this.row_, this.playerOne_, intcounter);
                valueCounter_++;
                intcounter++;
            } // end of normal 'V' - Diagram, ohne compare_ - modus  
            //second part on compare_ - modus.
            else if (compare_){
                // Two blocks per player: elements 5, 10, ... with 8, 13, ..., and then elements 9,
                // 14, ... with 7, 12, ....
                valueCounter_ = 0;
                intcounter= 5;

                // rows = Vector - values in row form where both vectors are in one area
                // twoPlayer = Headline1: Player in which order of barcolumns are, Headline2: Player with no order
                row_ = new Object[this.dataSizePlayerOne_ + this.dataSizePlayerTwo_ + 2* this.getColumnCount()];
                // Adding the first Player
                row_ = getPlayerArray(valueCounter_, twoPlayer_, 0, this.row_);
                valueCounter_ += getColumnCount();

                // Fill every PlayerVector - values in its special once and add it after the selected arrayCell.
                row_ = getVDataInObject(this.row_, this.playerOne_, intcounter);               
                valueCounter_++;
                intcounter +=3;
               
                row_ = getVDataInObject(this.row_, this.playerOne_, intcounter);
                valueCounter_++;
                intcounter++;
               
                // After the two column passes valueCounter_ sits one past a row start. This moves
                // it to the first row below the filled block.
                valueCounter_ = nextFreeRow(this.row_, valueCounter_);
                row_ = getVDataInObject(this.row_, this.playerOne_, intcounter);
                valueCounter_++;
                intcounter -=2;
               
                row_ = getVDataInObject(this.row_, this.playerOne_, intcounter);

                // Adding the second Player
                intcounter= 5;
                // The second player's label row starts below everything written for the first
                // player.
                valueCounter_ = nextFreeRow(this.row_, valueCounter_);
                row_ = getPlayerArray(valueCounter_, twoPlayer_, 1, this.row_);
                valueCounter_ += getColumnCount();
                
                // Fill every PlayerVector - values in its special once and add it after the
                // selected arrayCell.
                row_ = getVDataInObject(this.row_, this.playerTwo_, intcounter);               
                valueCounter_++;
                intcounter +=3;
               
                row_ = getVDataInObject(this.row_, this.playerTwo_, intcounter);
                valueCounter_++;
                intcounter++;
               
                valueCounter_ = nextFreeRow(this.row_, valueCounter_);
                row_ = getVDataInObject(this.row_, this.playerTwo_, intcounter);
                valueCounter_++;
                intcounter -=2;
               
                row_ = getVDataInObject(this.row_, this.playerTwo_, intcounter);
                
                // For finding the value of the NULLcells we need to know, 
                // how many of the notUsed_Values live in the row_ Object.
                notUsed_ = (offset_-getColumnCount()) / getColumnCount();
            }// end of compare_ - modus for 'V' types.

        }//end of 'V' - barchart areas
        //for all not supported charts or datatypes
        else{
            // The four generic columns give 14 / 4 = 3 rows, and the message fills the first row.
            row_ = new Object[14];
            row_[0] = "Dieser Typ";
            row_[1] = "wird";
            row_[2] = "nicht";
            row_[3] = "unterstuetzt!";

            //remaining cells stay empty
            row_[4] = "";
            row_[5] = "";
            row_[6] = "";
            row_[7] = "";
            row_[8] = "";
            row_[9] = "";
            row_[10] = "";
            row_[11] = "";
            row_[12] = "";
            row_[13] = "";
        }

        return this.row_;
    }



    //  *************************** **************************  ***********************
    //  *************************** ********* start of helper - methodes **************
    //  *************************** **************************  ***********************

    /**
     * Gets the player labels ("Spieler 1:", "Spieler 2:", ...) for the
     * given number of players.
     */
    public Object [] getPlayer(int anzPlayer){
	int counter = 1;
	String text = "Spieler";
	Object [] player = new Object[anzPlayer];

	for (int i=0; i < anzPlayer;i++) {
            // Gives "Spieler 1:", "Spieler 2:" and so on, with numbering from 1.
            player[i] = text + " " + counter + ":";
            counter++;
	}
	return player;
    }


    /**
     * Puts the player label into the start cell and fills the following
     * cells of the first row with an empty String.
     */
    public Object [] getPlayerArray(int startValue,
                                    Object [] player,
                                    int counterValue,
                                    Object [] rowSource ) {

        int lastValue = 0;
        int counter = counterValue;

        lastValue = startValue + getColumnCount();
	rowSource[startValue] = player[counter];
        startValue ++;
	
	while (startValue < getColumnCount()){
            rowSource[startValue] = "";

            startValue ++;
            offset_++;
	}

	return rowSource;
    }

    /**
     * For the special extract-necessities of the horizontally built Vectors we need
     * a spacial method. So this is the pendant to the getVertical methodes.
     * Of every group of five elements, starting at element 6, the first, third,
     * fourth and fifth element are taken as one row.
     */
    public Object [] getHDataInObject( Object [] HorzSource, Vector actPlayer){
        int counter = 6;
        
        // Getting all visible values for working properbly with the diagramtool.
        for (int i = counter; i < actPlayer.size(); i += 5) {
            // Writing starts at the shared valueCounter_, so a second call appends after the cells
            // of the first.
            HorzSource[valueCounter_] = actPlayer.elementAt(i);
            HorzSource[valueCounter_+1] = actPlayer.elementAt(i+2);
            HorzSource[valueCounter_+2] = actPlayer.elementAt(i+3);
            HorzSource[valueCounter_+3] = actPlayer.elementAt(i+4);
            valueCounter_ += 4;
        }

        notUsed_ = 6;

	return HorzSource;
    }


    /*
     * Copies every fifth element of the player's vector, starting at the given
     * index, into every second cell of the row array, beginning at the
     * current value counter.
     */
    public Object [] getVDataInObject(Object [] VertSource,
                                      Vector actPlayer,
                                      int counter){
        int countOwn = valueCounter_;

        // Stops at whichever ends first, the array or the vector. For example, start 7 and size 20
        // copy elements 7, 12 and 17 into cells c, c + 2 and c + 4.
        for (int i = counter; countOwn < VertSource.length && i < actPlayer.size(); i+=5) {
            VertSource[countOwn] = actPlayer.elementAt(i);
            countOwn += 2;
            offset_++;
        }
        return VertSource;
    }

    /**
     * Returns the start of the first row, at or after the given cell,
     * whose cells are all still empty.
     */
    private int nextFreeRow(Object [] cells, int from) {
        int cols = getColumnCount();
        // Rounds "from" up to the next row start. With 2 columns, 5 becomes 6 and 6 stays 6.
        int start = (from + cols - 1) / cols * cols;
        // Rows holding any non-null cell are skipped. If no free row exists, the result is at or
        // past cells.length.
        while (start < cells.length) {
            boolean free = true;
            // A trailing partial row is checked only up to the array end.
            for (int c = 0; c < cols && start + c < cells.length; c++) {
                if (cells[start + c] != null)
                    free = false;
            }
            if (free)
                return start;
            start += cols;
        }
        return start;
    }


    /**
     * The simpliest method for getting the information for our DataTable.
     */
    public String getTableName(Vector hsv){
    	// Element 1 of a dataset holds the table name.
    	return (String)hsv.elementAt(1);
    }


    /**
     * Returns the diagram type, which decides how the dataset is read.
     */
    public String getDiaType(Vector hsv){
    	return (String)hsv.elementAt(0);
    }


    /**
     * For getting the number of offsets what has been empty cells used in the
     * datarows.
     *
     * Only meaningful after getContentOfRows has been called.
     */
    public int getOffset(){
	// offset_ starts at 1 and counts the cells filled while the rows are built.
	return offset_;
    }
}
