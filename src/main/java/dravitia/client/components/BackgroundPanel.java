/*
 * Shows one fixed image, ameiseinfo.gif, as a label that fills the panel through a BorderLayout;
 * the constructor builds it once and only prints any exception.
 */
package dravitia.client.components;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that contains only a predefined image.
 *
 */
public class BackgroundPanel extends JPanel {
    private BorderLayout borderLayout_ = new BorderLayout();

    public BackgroundPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void jbInit() throws Exception {
        this.setLayout(borderLayout_);

        URL url = null;
        ImageIcon ii = null;

        // The image is first looked up on the system class path; if it is not found there, the
        // same name is used as a file path relative to the working directory.
        url = ClassLoader.getSystemResource("ameiseinfo.gif");
        if (url != null) {
            ii = new ImageIcon(url);
        } else {
            ii = new ImageIcon("ameiseinfo.gif");
        }
        JLabel jLabel1 = new JLabel(ii);
        this.add(jLabel1);
    }

}
