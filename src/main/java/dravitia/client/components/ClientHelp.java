/*
 * Shows an HTML help page in a read-only editor pane, with an OK button that hides the dialog. The
 * page is first loaded from the given path as a file URL, and otherwise from a class path resource
 * with the same name. Activated links open inside the same pane. If neither source loads, the pane
 * shows the error text and the path instead, and the dialog is smaller.
 */
package dravitia.client.components;

import debugmanager.DebugManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A dialog showing a help page with an OK button.
 *
 */
public class ClientHelp extends JDialog
{
    /** The pane showing the help page. */
    private JEditorPane editorPane_;

    /** Creates a JDialog with OK button which shows the given text on the screen.
     *
     * @param text  The path to the help file.
     * @param error The error message.
     */
    public ClientHelp( String text, String error )
    {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        int sizex = 600;
        int sizey = 400;
        // Centers the 600x400 size on the screen. On a 1920x1080 screen this gives x = 960 - 300 =
        // 660 and y = 540 - 200 = 340.
        int screenPosX = screenSize.width / 2 - sizex / 2;
        int screenPosY = screenSize.height / 2 - sizey / 2;
        setLocation( screenPosX, screenPosY );

        URL url = null;
        URL url2 = null;	// needed for URL in jar
        boolean urlFound = false;

        try
        {
            // An empty path selects a fixed default help page. url2 then stays null.
            if( text.equals( "" ) )
            {
                url = new URL( "file", "localhost",	"HELP/GERMAN/index.html" );
            }
            else
            {
                url = new URL( "file", "localhost", text );
                // url2 is null when the class loader cannot find the resource.
                url2 = ClassLoader.getSystemResource( text );
            }
        }
        catch ( IOException e )
        {
            System.err.println( "Error reading the URL: " + e );
        }

        try
        {
            Container contentPane = getContentPane();
            JButton okButton = new JButton( "OK" );
            JPanel panel01 = new JPanel();
            panel01.setLayout( new GridBagLayout() );
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.weightx = 100.0;
            gridBagConstraints.weighty = 100.0;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.insets.left = 10;
            gridBagConstraints.insets.right = 10;
            editorPane_ = new JEditorPane();
            editorPane_.setEditable( false );


            // Display a link
            editorPane_.addHyperlinkListener( new HyperlinkListener() {
                public void hyperlinkUpdate( HyperlinkEvent event )
                {
                    // Only clicked links are followed; hover events are ignored. If a linked page
                    // fails to load, the pane shows an error message instead.
                    if ( event.getEventType() == HyperlinkEvent.EventType.ACTIVATED )
                    {
                        try
                        {
                            editorPane_.setPage( event.getURL() );
                        }
                        catch ( IOException e )
                        {
                            editorPane_.setText( "Error reading the URL! " + e );
                        }
                    }
                }
            } );

            try
            {
                editorPane_.setPage( url );
                urlFound = true;
            }
            catch ( IOException e )
            {
                DebugManager.err( "dravitia.client.components.SimulationGUI", "Error accessing the URL! " + e );

                // is not found, so try again
                try
                {
                    // The fallback is the class path resource, which also reaches help files
                    // packed in a jar.
                    editorPane_.setPage( url2 );
                    urlFound = true;
                }
                catch ( IOException e2 )
                {
                    urlFound = false;
                }
            }

            JScrollPane jscrollpane = new JScrollPane( editorPane_, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
            contentPane.add( jscrollpane, BorderLayout.CENTER );

            okButton.addActionListener( new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    setVisible( false );
                }
            } );
            JPanel panel = new JPanel();
            panel.add( okButton );
            contentPane.add( panel, BorderLayout.SOUTH );

            // A loaded page gets the full 600x400 size. Otherwise the error view is 300x200,
            // shifted 75 right and 50 down from the centered position, for example to (735, 390)
            // on a 1920x1080 screen.
            if( urlFound )
            {
                setSize( 600, 400 );
            }
            else
            {
                // The requested path is shown after the error text so the user can see which file
                // was missing.
                editorPane_.setText( error + "\n\n" + text );
                setLocation( screenPosX + 75, screenPosY + 50 );
                setSize( 300, 200 );
            }
        }
        catch ( Exception e )
        {
            // A failure while building the dialog is only reported, so the dialog may be left
            // partly built.
            e.printStackTrace();
            System.err.println( "Error creating the help and information dialogue!" );
        }
    }
}
