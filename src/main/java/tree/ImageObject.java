package tree;

import javax.swing.ImageIcon;

/**Class to store information about the standarticons within the displaying system.
 * 
 *
 */

public class ImageObject {
	
	private int id;
	private ImageIcon icon;
	
	ImageObject(int id, ImageIcon icon) {
		this.id = id;
		this.icon = icon;
	}
	
	public ImageIcon getImageIcon(){
		return icon;
	}
	
	public int getId(){
		return id;
	}

}
