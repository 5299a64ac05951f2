/*
 * Constructing it at once shows a modal plain-message option dialog with the given text and title;
 * nothing is stored.
 */
package dravitia.client.components;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class MessageDialog
{
	public MessageDialog(JFrame parent, String message, String title)
	{
		JOptionPane.showOptionDialog(parent, message, title, 1, -1, null, null, null); 
	}
}
