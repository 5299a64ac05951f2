package tree;

/**Class to store different modes of displaying the gametree in.
 * 
 *
 */

public class TreeModeConstants {
	
		// Parameter für Anzeigemodus:
		public static final int SHOW_MILESTONES_ONLY = 1;
		public static final int ROOT_ICON = 2;
		public static final int MILESTONE_ICON = 3;
		public static final int ACTUAL_ICON = 4;
		public static final int COMMAND_ICON = 5;
		public static final int SHOW_ALL = 6;

}
