/*
 * Pairs a text with a double percentage. RedList chains instances of this class, and SortElement
 * collects them through RedList.
 */
package dravitia.shared.communication.content;

public class RedCause {

	String s = "-";	
	String redText;
	double redPercent;
	
	public double getRedPercent() {
		return redPercent;
	}
	public String getRedText() {
		return redText;
	}
	public void setRedPercent(double d) {
		redPercent = d;
	}
	public void setRedText(String t) {
		redText = t;
	}
	
}
