/*
 * Formats a flat vector that describes a chart into tab-separated text. Index 0 holds the type (H,
 * V, L or X), indexes 1 and 2 hold the title and the explanation, indexes 3 and 4 hold the axis
 * labels, and data values follow from index 5 in rows of five.
 */
package dravitia.client.components;

import java.util.Vector;

public class VectorSaving {

 /**
  * Stays null after the no-argument constructor until setVecSaveData is called, and layoutEditing,
  * getVecSaveData and toString dereference it.
  */
 private Vector vector_;

 private String data_ = "";
 
 private String object_ = "";
  

 public VectorSaving(){
  
 }
 
 public VectorSaving(Vector vector){
 vector_ = vector;
 }
 
 
 
 
 
 public String layoutEditing() {

 
  
	 
  
  if (!this.vector_.isEmpty()) {
   
 
   // Indexes 0 to 2 must exist, and the four known types also need indexes 3 and 4.
   data_ = "Diagrammtitel:\t" + vector_.elementAt(1) + "\n\n";
   data_ = data_ + "Diagrammtyp:\t" + vector_.elementAt(0) + "\n\n";
   data_ = data_ + "Erklaerungstext:\t" + vector_.elementAt(2) + "\n\n";

	// The types differ only in which label goes in which column. H and X put element 4 in the X
	// column (X puts it at the row start) and element 3 in both Y columns, while V and L swap
	// them.
	if(vector_.elementAt(0).equals("H")){
		data_ = data_ + "ERoot \t\tBeschreibung\t\tX-Achse:\t\tY-Achse:\t\tY-Achse\n";
		data_ = data_ + " \t\t\t\t" + vector_.elementAt(4) + "\t\t" + vector_.elementAt(3) + "\t\t" + vector_.elementAt(3) + "\n";
	}
	else if(vector_.elementAt(0).equals("V") || vector_.elementAt(0).equals("L")) {
		data_ = data_ + "ERoot \t\tBeschreibung\t\tX-Achse:\t\tY-Achse:\t\tY-Achse\n";
		data_ = data_ + " \t\t\t\t" + vector_.elementAt(3) + "\t\t" + vector_.elementAt(4) + "\t\t" + vector_.elementAt(4) + "\n";
	}
	else if(vector_.elementAt(0).equals("X")) {
		data_ = data_ + "ERoot \t\tBeschreibung\t\tX-Achse:\t\tY-Achse:\t\tY-Achse\n";
		data_ = data_ + vector_.elementAt(4) + "\t\t\t\t\t\t" + vector_.elementAt(3) + "\t\t" + vector_.elementAt(3) + "\n";
	}
   
   
   
 
  
   if (vector_.elementAt(0).equals("H") || vector_.elementAt(0).equals("L") || vector_.elementAt(0).equals("X") || vector_.elementAt(0).equals("V")) {
    
    int counter = 2;
 

    
     // the data values follow in rows of five elements starting at index 5
     for (int j = 5; j <= vector_.size(); j = j + 5) {

      for (int i = j; i < counter * 5 && i < vector_.size(); i++) {
  
       data_ = data_ + vector_.elementAt(i) + "\t\t";
       }
 
     data_ = data_ + "\n";
   
     counter++;
      
 
    }
   
    object_=data_;
      return data_;
   
  }
    
  
  
 } else {
  
   
   // An empty vector yields this message instead of a table.
   return "Es ist noch kein korrekter Wert vorhanden!";
   
  }
  
 

  
  // Reached for any type other than H, V, L or X, so the caller gets null.
  return null;
  
 }
 

 public void setVecSaveData ( Vector vector) {
  
  this.vector_ = vector;
  
}
 
 public Vector getVecSaveData () {
  
  // An empty vector is replaced by a one-element vector holding a message.
  if (vector_.isEmpty()) {
   
   Vector help = new Vector();
   
   help.add("Es ist noch keine Vektor vorhanden!");
   
return help;

  } else {
   
   return vector_;
   
  }
  
 }
 
 public String toString() {
   String components = "vector =" 
                      + this.vector_.toString();
   return components;
}


}
