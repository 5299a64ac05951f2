package tree;

/**Class for saving the murks of entries for the popupmenue per treenode.
 * 
 *
 */

public class PopupObject {
	
	private String entry;
	private int id;
	
	public PopupObject() {
		entry = "";
		id = 0;
	}
	
	public PopupObject(String entry, int id){
		this.entry = entry;
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	public String getPopupEntry(){
		return entry;
	}

}
