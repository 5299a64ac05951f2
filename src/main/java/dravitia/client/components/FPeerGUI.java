package dravitia.client.components;

import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TurnData;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * GUI-Representation of a FPeer. The FPeer GUI displays
 * the new HMKS which arrived in function <code>setNewHMKS()</code>.
 * A JCheckBox contains the information if the participant wants to
 * receive notification.
 */
public class FPeerGUI extends JPanel {
    /**
     * The TextPane contains the HMKS.
     */
    private JTextPane textPane_ = null;
    /**
     * Checkbox contains information if the participant wants
     * to receive notification.
     */
    private JCheckBox notification_ = null;
    /**
     * The creating FPeer.
     */
    private FPeer peer_ = null;

    /**
     * The constructor of the GUI.
     * @param peer The creating FPeer
     */
    public FPeerGUI(FPeer peer) {
        // peer must not be null; its resource bundle supplies the checkbox label below.
        this.peer_ = peer;
        setLayout(new BorderLayout());
        textPane_ = new JTextPane();
        HTMLEditorKit kit = new HTMLEditorKit();
        textPane_.setEditorKit(kit);
        textPane_.setContentType("text/html");
        textPane_.setEditable(false);

        JScrollPane scroll = new JScrollPane(textPane_);
        scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        notification_ = new JCheckBox(peer_.getResourceBundle().getString("JNotification"));
        // Notification is on by default, so checkNotification returns true until the user clears
        // the box.
        notification_.setSelected(true);

        add(notification_, BorderLayout.NORTH);
        add(scroll, BorderLayout.CENTER);

        // The same rules go into the kit's style sheet and, below, into the style sheet of the
        // document the pane already holds. Text in this document and in any document the kit
        // creates later both get the pane's font at 10px.
        StyleSheet css = ((HTMLEditorKit) textPane_.getEditorKit()).getStyleSheet();
        css.addRule("P {font-family :" + textPane_.getFont().getFontName() + "; font-size : 10px; font-style : normal; }");
        css.addRule("Font {font-family :" + textPane_.getFont().getFontName() + "; font-size : 10px; font-style : normal;}");
        css.addRule("ul { margin-bottom:0px; margin-top:0px;}");
        HTMLDocument hdoc = (HTMLDocument) textPane_.getDocument();
        StyleSheet styles = hdoc.getStyleSheet();
        styles.addRule("P {font-family :" + textPane_.getFont().getFontName() + "; font-size : 10px; font-style : normal; }");
        styles.addRule("Font {font-family :" + textPane_.getFont().getFontName() + "; font-size : 10px; font-style : normal;}");
        styles.addRule("ul { margin-bottom:0px; margin-top:0px;}");
    }

    /**
     * Inserts the new created HMKS into the GUI (textPane_).
     * Implemented as HTML source code.
     * @param nhmks The new created HMKS
     * @param turns Information about the turnData (to extract the date)
     */
    public void setNewHMKS(Vector nhmks, Vector turns) {
        try {
            String str = "";
            HTMLDocument hdoc = (HTMLDocument) textPane_.getDocument();
            HTMLEditorKit kit = (HTMLEditorKit) textPane_.getEditorKit();
            String lang = peer_.getLanguage();
            // Clearing first makes setNewHMKS replace the whole view, unlike addHMK, which
            // appends.
            textPane_.setText("");
            // nhmks and turns are parallel: turns.get(i) holds the date for list i, so turns needs
            // at least nhmks.size() elements. Otherwise the exception is caught below after the
            // pane was already cleared.
            for (int i = 0; i < nhmks.size(); i++) {
                Vector hmks = (Vector) nhmks.get(i);
                TurnData t = (TurnData) turns.get(i);
                // Slashes in the date become dashes, e.g. "1/2/3" is shown as "1-2-3".
                str = str + "<font color=blue>" + t.getDate().replace("/", "-") + " <BR><UL>";
                for (int j = 0; j < hmks.size(); j++) {
                    SpecAidView spaid = (SpecAidView) hmks.get(j);
                    // For a language other than en, de or fr no entries are added, only the date
                    // and an empty list.
                    if (lang.equals("en")) {
                        str = str + "<font color=black>" + spaid.getEnglish() + "<BR>";
                    } else if (lang.equals("de")) {
                        str = str + "<font color=black>" + spaid.getGerman() + "<BR>";
                    } else if (lang.equals("fr")) {
                        str = str + "<font color=black>" + spaid.getFrench() + "<BR>";
                    }
                }
                // The extra line break goes only between turns, not after the last one.
                if (i < nhmks.size() - 1) {
                    str = str + "</UL><BR>";
                } else {
                    str = str + "</UL>";
                }
            }
            // All turns are inserted in one call at the end of the document; moving the caret
            // there scrolls to the newest entry.
            kit.insertHTML(hdoc, hdoc.getLength(), str, 0, 0, null);
            textPane_.setCaretPosition(hdoc.getLength());
        } catch (Exception ex) {
            // Any failure, such as a wrong element type, is only printed to the error stream; the
            // caller is not told.
            ex.printStackTrace();
        }
    }

    /**
     * Appends the hmks of a single turn onto the gui.
     * @param hmks a vector of hmk-objects
     * @param t the turndata-content
     */
    public void addHMK(Vector hmks, TurnData t) {
        // Appends without clearing, so earlier turns stay visible.
        try {
            String str = "";
            HTMLDocument hdoc = (HTMLDocument) textPane_.getDocument();
            HTMLEditorKit kit = (HTMLEditorKit) textPane_.getEditorKit();
            String lang = peer_.getLanguage();
            str = str + "<font color=blue>" + t.getDate().replace("/", "-") + " <BR><UL>";
            for (int j = 0; j < hmks.size(); j++) {
                SpecAidView spaid = (SpecAidView) hmks.get(j);
                if (lang.equals("en")) {
                    str = str + "<font color=black>" + spaid.getEnglish() + "<BR>";
                } else if (lang.equals("de")) {
                    str = str + "<font color=black>" + spaid.getGerman() + "<BR>";
                } else if (lang.equals("fr")) {
                    str = str + "<font color=black>" + spaid.getFrench() + "<BR>";
                }
            }
            str = str + "</UL>";
            kit.insertHTML(hdoc, hdoc.getLength(), str, 0, 0, null);
            textPane_.setCaretPosition(hdoc.getLength());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks if the participant wants to receive notification.
     *
     * @return false or true
     */
    public boolean checkNotification() {
        return notification_.isSelected();
    }
}
