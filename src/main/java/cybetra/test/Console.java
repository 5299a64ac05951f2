package cybetra.test;

import javax.swing.JFrame;

/**
 * Helper for running the demo as a program.
 */
public class Console {

    /** Closing the frame ends the program. */
    public static void setupClosing( JFrame frame ) {
        frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
    }

}
