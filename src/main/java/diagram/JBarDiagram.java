/*
 * Swing component for a bar diagram that ties a BarDiagramModel to a BarDiagramSelectionModel,
 * holds the size limits, colors and layout flags used to draw it, and owns a DiagramLegend built
 * from those colors. Each constructor hands this diagram to the selection model, creates empty
 * tables for views and popups, registers a DiagramMouseListener so a release on the diagram clears
 * the selection, and builds the default legend. The color setters and setLegendNameVector rebuild
 * the legend at once; no setter here repaints. BarViewSelectionListener passes bar clicks in
 * through addSelectedBar.
 */
package diagram;

import diagram.model.BarDiagramModel;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.ToolTipManager;

public class JBarDiagram extends JDiagram{
    protected BarDiagramModel model_ = null;
    protected BarDiagramSelectionModel selectionModel_ = null;

    /**
     * Bar and font limits are in pixels; setMaxBarHeight and setMaxFontHeight clamp the maximum
     * against the minimum current at that call.
     */
    protected int maxBarHeight_=25;//maximum height of Bars in pixel
    protected int minBarHeight_=15;//minimum height of Bars in pixel
    protected int maxFontHeight_=35;//maximum height of Font in pixel
    protected int minFontHeight_=12;//minimum height of Font in pixel
    protected int minStampFontHeight_=12;//minimum Font Stamp in pixel
    /**
     * Swing's shared ToolTipManager instance, not a private one.
     */
    protected ToolTipManager toolTipManager=ToolTipManager.sharedInstance();
    protected int barHeight_;
    protected int fontHeight_;
    protected float scaleFactBarWidth_=1;



    // declar true if the differnte paths of the composed bars should be shown in one line *****************************
    // ************************************************ default not composedPathInLine ********************************
    protected boolean composedPathInLine_=false;
    // declar if bars should be shown over all past and future ***********************************************************
    // ************************************************* default nicht overlapping ************************************
    protected boolean overlapping_=false;

    //the different colors for showing complet and incomplet simple and composed pathes to signals selection **
    protected Color defaultColor_=Color.gray.darker();
    protected Color activeColor_=Color.green.darker();
    protected Color selectedColor_=Color.orange;
    protected Color gradientColor_=Color.lightGray;
    protected Color selectedBorderColor_=Color.black;
    protected Color standardBorderColor_=Color.darkGray;

    protected Hashtable vBarViews;
    protected Hashtable vSectionViews;
    protected Hashtable vStampViews;
    /**
     * hBarPopups and hStampPopups map Integer ids to JPopupMenu, with at most one popup per id.
     */
    protected Hashtable hBarPopups;
    protected Hashtable hStampPopups;
    // Abstand zum Linken und Rechten Rand ***********************************************************************
    protected int frameWidthSide_=15;
    // Abstand zum Oberen und Unteren Rand ***********************************************************************
        protected int frameWidthUpDown_=15;

        /**
         * Replaced by a new object on every setLegend call, so a reference from an earlier
         * getLegend keeps showing the old colors and labels.
         */
        protected DiagramLegend legend_;
        /**
         * Set true by every constructor; setLegendVisible and legendDisplayedExtern change it.
         */
        protected boolean legendVisible_;
        protected boolean legendExtern_;
        /**
         * Null until setLegendNameVector accepts a five-element vector; while null the legend uses
         * built-in English labels.
         */
        private Vector legendNames_=null;
        protected String xAxisMin_=null;
        protected String xAxisMax_=null;
 		protected int maxValueOfDiagram=0;
 		protected boolean showStamps_=true;

 		public JBarDiagram(BarDiagramModel m) {
        model_=m;
        // Clicking a bar in this mode selects its composed bar and predecessors too. The selection
        // model asks this diagram for the model at each selection, so a later setModel changes
        // what it resolves against.
        selectionModel_ = new BarDiagramSelectionModel(BarDiagramSelectionModel.SELECT_COMPLET_COMPOSED_BAR,this);
        vBarViews = new Hashtable(1);
        vSectionViews = new Hashtable(1);
        vStampViews = new Hashtable(1);
        hBarPopups = new Hashtable(1);
        hStampPopups = new Hashtable(1);
        this.addMouseListener(new DiagramMouseListener());
        legendVisible_=true;
        setLegend();
        xAxisMax_=null;
        xAxisMin_=null;
    }

    /**
     * Lets the caller pick the selection mode; the x-axis strings stay null.
     */
    public JBarDiagram(BarDiagramModel m, int selectionMode) {
    	model_=m;
    	selectionModel_ = new BarDiagramSelectionModel(selectionMode,this);
    	vBarViews = new Hashtable(1);
        vSectionViews = new Hashtable(1);
        vStampViews = new Hashtable(1);
        hBarPopups = new Hashtable(1);
        hStampPopups = new Hashtable(1);
        this.addMouseListener(new DiagramMouseListener());
        legendVisible_=true;
        setLegend();
    }
    /**
     * Like the first constructor, and also stores the x-axis end labels.
     */
    public JBarDiagram(BarDiagramModel m, String xAxisMin,String xAxisMax) {
        model_=m;
        selectionModel_ = new BarDiagramSelectionModel(BarDiagramSelectionModel.SELECT_COMPLET_COMPOSED_BAR,this);
        vBarViews = new Hashtable(1);
        vSectionViews = new Hashtable(1);
        vStampViews = new Hashtable(1);
        hBarPopups = new Hashtable(1);
        hStampPopups = new Hashtable(1);
        this.addMouseListener(new DiagramMouseListener());
        legendVisible_=true;
        setLegend();
        xAxisMin_=xAxisMin;
        xAxisMax_=xAxisMax;
    }
//*******************************************************************************************************************
  public void showStamps(boolean st){
  	showStamps_=st;
  }
    
  
//*******************************************************************************************************************
  //  setLegend*****************************************************************
    public void setLegend(){

        // legendNames_ indexes 0 to 4 feed, in order, the default, active, selected (framed),
        // incomplete default and incomplete active rows; the last two fade from their color to
        // gradientColor_.
        if (legendNames_!=null) {
            legend_= new DiagramLegend();
            legend_.setMinRecHeight(10);
            // A minimum swatch width of 1 pixel keeps the legend narrow, while rows stay 10 pixels
            // high.
            legend_.setMinRecWidth(1);
            legend_.addEntry(defaultColor_,((String)legendNames_.get(0)));
            legend_.addEntry(activeColor_,((String)legendNames_.get(1)));
            legend_.addEntry(selectedColor_,((String)legendNames_.get(2)),true);
            legend_.addEntryGardiant(defaultColor_,((String)legendNames_.get(3)),false,gradientColor_,true);
            legend_.addEntryGardiant(activeColor_,((String)legendNames_.get(4)),false,gradientColor_,true);
            legend_.calcBounds();
        }
        else {
            legend_= new DiagramLegend();
            legend_.setMinRecHeight(10);
            legend_.setMinRecWidth(1);
            legend_.addEntry(defaultColor_,"Default");
            legend_.addEntry(activeColor_,"Active");
            legend_.addEntry(selectedColor_,"Selected",true);
            legend_.addEntryGardiant(defaultColor_,"incomplete default",false,gradientColor_,true);
            legend_.addEntryGardiant(activeColor_,"incomplete activ",false,gradientColor_,true);
            legend_.calcBounds();
        }
    }
    //  setLegend Names**************************************************************
    public void setLegendNameVector(Vector lNames) {

        // Vectors of any other size are ignored without notice and the current labels stay.
        if (lNames.size()==5){
            legendNames_=lNames;
            setLegend();
        }
    }
//*******************************************************************************************************************
//  set and get MinStamp Font **********************************************************
    public void setMinStampFontHeight(int min){
    	minStampFontHeight_=min;
    }
    public int getMinStampFontHeight(){
    	return minStampFontHeight_;
    }
   

//*******************************************************************************************************************
//  set Legend Visible **********************************************************
    public void setLegendVisible(boolean l){
        legendVisible_=l;
    }
//*******************************************************************************************************************
    // set composedPathInLine  **********************************************************************************************
    public void setComposedPathInLine(boolean inLine){
        composedPathInLine_=inLine;
    }

    // set  overlapping **************************************************************************************************
    public void setOverlapping(boolean overlap){
        overlapping_=overlap;
    }
    // set side frame width **********************************************************************************************
    public void setSideFrameWidth(int frame){
        frameWidthSide_=frame;

    }
    // set updown frame width *********************************************************************************************
    public void setUpDownFrameWidth(int frame){
        frameWidthUpDown_=frame;
    }
    // set Colors *********************************************************************************************
    public void setDefaultColor(Color c){
        // Every color setter below calls setLegend so the legend swatches match the new colors;
        // none of them repaints the diagram.
        defaultColor_=c;
        setLegend();
    }
    public Color getDefaultColr(){
        return defaultColor_;
    }
    public void setActiveColor(Color c){
        activeColor_=c;
        setLegend();
    }
    public Color getActiveColor(){
        return activeColor_;
    }
    public void setSelectedColor(Color c){
        selectedColor_=c;
        setLegend();
    }
    public Color getSelectedColor(Color c){
        return selectedColor_;
    }
    public void setGradiantColor(Color c){
        gradientColor_=c;
        setLegend();
    }
    public Color getGradiantColor(){
        return gradientColor_;
    }
    public void setSelectedBorderColor(Color c){
        selectedBorderColor_=c;
        setLegend();
    }
    public Color getSelectedBorderColor(){
        return selectedBorderColor_;
    }
    public void setStandardBorderColor(Color c){
        standardBorderColor_=c;
        setLegend();
    }
    public Color getStandardBorderColor(){
        return standardBorderColor_;
    }
    // set Popup to Bar ****************************************************************
    public void addPopupToBar(JPopupMenu pop,int BarId) throws Exception{

        // Each bar id takes one popup; a second add throws until removePopupFromBar clears it.
        // Equal ids give equal Integer keys, so lookups match by value.
        if(!hBarPopups.containsKey(new Integer(BarId))){
            hBarPopups.put(new Integer(BarId),pop);
        } else{
        	throw new Exception("Bar has already a popup, "+BarId);
        }

    }
    // set Popup to Stamp *************************************************************
    public void addPopupToStamp(JPopupMenu pop,int stampId) throws Exception{
        // Same one-popup rule as for bars, keyed by stamp id.
        if(!hStampPopups.containsKey(new Integer(stampId))){
            hStampPopups.put(new Integer(stampId),pop);
        } else{
            throw new Exception("Stamp has already a popup, "+stampId);
        }
    }
    //  remove popup from bar
    public void removePopupFromBar(int BarId){
        // Removing an id with no popup does nothing.
        if(hBarPopups.containsKey(new Integer(BarId))){
            hBarPopups.remove(new Integer(BarId));
        }
    }



    // end popups ****************************************************************
    public BarDiagramModel getModel() {
        return model_;
    }

    /**
     * Swaps the model without clearing the selection, so ids chosen against the old model stay
     * selected until the next selection or clear.
     */
    public void setModel(BarDiagramModel m) {
        model_=m;
    }
    /**
     * Replaces the current selection; the selection model repaints this diagram.
     */
    public void addSelectedBar(int bid) {
        selectionModel_.addSelectedBar(bid);
    }

    /**
     * Protected so same-package listeners such as DiagramMouseListener can clear the selection.
     */
    protected BarDiagramSelectionModel getSelectionModel() {
        return selectionModel_;
    }

    //set max Bar Height *****
    public void setMaxBarHeight(int pixel){
        // With minBarHeight_ 15, setMaxBarHeight(10) stores 15 and setMaxBarHeight(20) stores 20;
        // a later setMinBarHeight does not revisit the maximum.
        if(pixel<minBarHeight_){
            maxBarHeight_=minBarHeight_;
            }else{maxBarHeight_=pixel;}
    }
    public int getMaxBarHeight(){
        return maxBarHeight_;
    }
    //set max FontHeight  ****
    public void setMaxFontHeight(int pixel){
        // Same clamp against minFontHeight_, default 12, so setMaxFontHeight(8) stores 12.
        if(pixel<minFontHeight_){
            maxFontHeight_=minFontHeight_;
            }else{maxFontHeight_=pixel;}
    }
    public int getMaxfontHeight(){
        return maxFontHeight_;
    }
    //set min Bar Height *****
    public void setMinBarHeight(int pixel){
        minBarHeight_=pixel;
    }
    public int getMinBarHeight(){
        return minBarHeight_;
    }
    //set min FontHeight  ****
    public void setMinFontHeight(int pixel){
        minFontHeight_=pixel;
    }
    public int getMinFontHeight(){
        return minFontHeight_;
    }
    // get Legend ***************
    public DiagramLegend getLegend(){
        return legend_;
    }
    // legend displayed extern **************************************
    public void legendDisplayedExtern(boolean extern){
        // Either argument hides the built-in legend; true also marks it as shown outside, while
        // false leaves legendExtern_ as it was.
        if(extern){
            legendExtern_=true;
            legendVisible_=false;
        }else{
            legendVisible_=false;
        }
    }
}
