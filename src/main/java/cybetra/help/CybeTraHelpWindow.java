/*
 * Shows a scrollable white window of help rows, each pairing an image on the left with a text
 * description on the right. The constructor places a grid-bag panel inside a scroll pane, and each
 * addEntry call appends one row below the existing ones.
 */
package cybetra.help;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CybeTraHelpWindow extends JFrame{

    JPanel panel = new JPanel();
    /**
     * Index of the grid row the next entry will use; it grows by one with each addEntry call.
     */
    private int rowNumber = 0;

    public CybeTraHelpWindow() {

        panel.setLayout(new GridBagLayout());
        panel.setSize(40, 40);
        
        JScrollPane panelScroll = new JScrollPane();
        panelScroll.setViewportView(panel);
        this.getContentPane().add(panelScroll, BorderLayout.CENTER);

        this.setSize(400, 600);

        this.setTitle("CybeTra Help Window");

        panel.setBackground(Color.WHITE);

    }

    public void addEntry (Image img, String description) {

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        JLabel imageLabel = new JLabel(new ImageIcon(img));
        c.gridx = 0;
        c.gridy = rowNumber;
        c.insets = new Insets(10,10,10,10);
        panel.add(imageLabel, c);

        JLabel label = new JLabel(description);
        c.gridx = 1;
        c.gridy = rowNumber;
        c.insets = new Insets(10,10,10,10);
        panel.add(label, c);

        // Advancing the counter puts the next entry on a new row; without it every entry would
        // share row 0 and overlap.
        rowNumber++;
    }
}
