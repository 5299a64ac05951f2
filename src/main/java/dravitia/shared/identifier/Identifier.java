/*
 * Defines named int constants, grouped by prefix (TABINDEX, WINDOW, MB, BUTTON, TREE, TURN), for
 * other code to compare against; the class has no state or behaviour of its own.
 */
package dravitia.shared.identifier;

/**
 * Contains all neccessary identifiers, e.g. for buttons and menuitems.
 */
public class Identifier {

    /**
     * The TABINDEX values run 0, 1, 2 with no gap.
     */
    public final static int TABINDEX_SINGLE          = 0;
    public final static int TABINDEX_COMPARE         = 1;
    public final static int TABINDEX_FINAl           = 2;

    public final static int WINDOW_REPORT_FINAL   = 34;
    public final static int WINDOW_SINGLE_ANALYSIS_WALL = 35;

    public final static int MB_EDIT_FINAL        = 100;
    public final static int MB_EDIT_WALL         = 101;
    public final static int MB_HEADER_FILE       = 2;
    public final static int MB_HEADER_EDIT       = 5;
    public final static int MB_HEADER_HELP       = 6;
    public final static int MB_HEADER_CONF       = 111;
    public final static int MB_CONF_A2PPT        = 112;
    public final static int MB_FILE_QUIT         = 7;
    public final static int MB_EDIT_DETAIL       = 8;
    public final static int MB_EDIT_REPORT       = 9;
    public final static int MB_EDIT_PROT         = 10;
    public final static int MB_REPORT_XML        = 50;
    public final static int MB_HELP_HELP         = 11;
    public final static int MB_HELP_DEVELOPER    = 12;
    /**
     * Values overlap between groups: BUTTON_REFRESH and WINDOW_SINGLE_ANALYSIS_ROUND are both 14,
     * BUTTON_EXPORT_CSV and WINDOW_SINGLE_ANALYSIS_GAME both 15, and TABINDEX_FINAl and
     * MB_HEADER_FILE both 2. A code therefore only has a meaning together with the kind of element
     * it came from, and one switch should not mix groups.
     */
    public final static int BUTTON_BACK          = 13;
    public final static int BUTTON_REFRESH       = 14;
    public final static int BUTTON_EXPORT_CSV    = 15; // exports the table data to a csv-file
    public final static int BUTTON_CHANGE_YELLOW = 16;

    public final static int ROUND                = 3;
    public final static int GAME                 = 4;

    /**
     * This WINDOW block runs 14 to 24 in one sequence, and the other window codes take 34 to 36. A
     * new window needs a number that no other WINDOW constant already uses.
     */
    public final static int WINDOW_SINGLE_ANALYSIS_ROUND               = 14;
    public final static int WINDOW_SINGLE_ANALYSIS_GAME                = 15;
    public final static int WINDOW_COMPARE_ANALYSIS_GAME_GAME          = 16;
    public final static int WINDOW_COMPARE_ANALYSIS_ROUND_GAME         = 17;
    public final static int WINDOW_COMPARE_ANALYSIS_ROUND_ROUND        = 18;
    public final static int WINDOW_MAINMENU                            = 19;
    public final static int WINDOW_REPORT_SINGLE                       = 20;
    public final static int WINDOW_REPORT_COMPARE                      = 21;
    public final static int WINDOW_PROT                                = 22;
    public final static int WINDOW_HELP                                = 23;
    public final static int WINDOW_DEVELOPER                           = 24;
    /**
     * These selection states continue the same numbering at 25 to 27.
     */
    public final static int TREENODE_SELECTED = 25; // tree node is selected correctly (round/game is valid?)

    public final static int TURN_NOT_SELECTED = 26; // There is no turn which is selected
    public final static int TURN_SELECTED     = 27; // There is at least one turn selected

    /**
     * TREE1 to TREE3 take 31 to 33, so together with the window codes the range 31 to 36 is fully
     * used.
     */
    public static final int TREE1 = 31;
    public static final int TREE2 = 32;
    public static final int TREE3 = 33;
    public static final int WINDOW_REPORT_COMPARE_FINAL = 36;

}
