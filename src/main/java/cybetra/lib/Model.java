package cybetra.lib;

import cybetra.wall.CybeTraModel;
import cybetra.wall.JCybeTra;
import cybetra.wall.TObject;
import cybetra.wall.TimePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Model zum CybeTra, in welchem die dort anzuzeigenden Daten hinterlegt sind.
 */
public class Model implements CybeTraModel {

    /** List der Kategorien, die im Brett auftauchen sollen. */
    private ArrayList categories;

    /** Daten welche im Brett angezeigt werden sollen. */
    private ArrayList data;

    /** Frueheste Zeitpunkt des Bretts. */
    private TimePoint startPoint;

    /** Spaetester Zeitpunkt des Bretts. */
    private TimePoint endPoint;

    /** Brett das angezeigt wird.*/
    private JCybeTra wall;

    /** "Aktuelle" Zeit . */
    private long now = 0l;

    /** Bestimmt die Kategorien neu aus den Werten der Kategorie-Eigenschaft aller Eintraege. */
    private void reloadCategories() {
        // HashMap keys drop duplicate category values. Their order is unspecified, so category
        // indices may change after any add.
        HashMap categoryTemp = new HashMap();
        for (Iterator iterator = data.iterator(); iterator.hasNext();) {
            TObject obj = (TObject) iterator.next();
            String categoryVar = obj.getCategory();
            String categoryVal = obj.getProp(categoryVar);
            categoryTemp.put(categoryVal, null);            
        }
        // Replaces categories set by setCategories or addCategory, and clears the very list passed
        // to setCategories.
        categories.clear();
        categories.addAll(categoryTemp.keySet());
    }


    /**
     * Erstellt ein Modell fuer das Brett.
     */
    public Model() {
        categories = new ArrayList();
        data = new ArrayList();
    }

    /**
    * Kategorien koennen zusammen auf einmal eingestellt werden.
    * @param categories Neue Kategorien.
    */
    public void setCategories(ArrayList categories) {
        // The list is kept by reference, not copied, and the wall is not notified.
        this.categories = categories;
    }

    /**
    * Fuegt einzeln Kategorien zum Modell hinzu.
    * @param category Kategorie die hinzugefuegt werden soll.
    */
    public void addCategory(String category) {
        // The wall is not notified, and the category is lost on the next add.
        categories.add(category);
    }

    /**
     * Gibt die Kategorien zurueck, die im Brett angezeigt werden sollen.
     */
    public ArrayList getCategories() {
        return categories;
    }

    /**
    * Fuegt einen neuen Eintrag zum Brett hinzu.
    * @param object Objekt das hinzugefuegt werden soll.
    */
    public void add(TObject object) {
        data.add(object);
        // Every add rescans all entries to rebuild the categories.
        reloadCategories();
        fireDataModelChanged();
    }


    /**
     * Gibt den Ersten Zeitpunkt des Bretts zurueck.
     */
    public TimePoint getStartPoint() {
        return startPoint;
    }

    /**
     * Legt den Ersten Zeitpunkt des Bretts fest.
     * @param time Ersten Zeitpunkt des Bretts.
     */
    public void setStartPoint(TimePoint time) {
        this.startPoint = time;
        fireDataModelChanged();
    }

    /**
     * Gibt den letzten Zeitpunkt des Bretts zurueck.
     */
    public TimePoint getEndPoint() {
        return endPoint;
    }

    /**
     * Legt den letzten Zeitpunkt des Bretts fest.
     * @param time Letzten Zeitpunkt des Bretts.
     */
    public void setEndPoint(TimePoint time) {
        this.endPoint = time;
        fireDataModelChanged();
    }

    /**
    * Gibt den Zeitabstand zwischen Anfang und Ende der Anzeige zurueck.
    */
    public long getVisualizationInterval() {
        // Both start and end points must be set first, or this throws NullPointerException.
        return endPoint.getTime() - startPoint.getTime();
    }

    /**
    * Gibt die Anzahl der Eintraege an, die anzeigt werden sollen.
    * @return Anzahl der Eintraege
    */
    public int getNumberOfElements() {
        return data.size();
    }

    /**
    * Gibt einen bestimmten Eintrag zurueck.
    * @param i Nummer des Eintrags
    * @return Eintrag
    */
    public TObject getElement(int i) {
        return (TObject) data.get(i);
    }

    /**
     * Gibt die Zahl der Kategorie zurueck.
     * @param value Name der Kategorie.
     * @return Index der Kategorie; <code>-1</code> Falls es keine solche Kategorie gibt.
     */
    public int getCategoryIndex(String value) {
        // Indices follow list order, which after an add is the order produced by reloadCategories.
        return categories.indexOf(value);
    }

    /**
     * Legt das zum Modell gehoerende Brett fest.
     * @param cybeTra Brett, welches zum Modell gehoert.
     */
    public void setWall(JCybeTra cybeTra) {
        // Fires at once so the new wall picks up the current data.
        this.wall = cybeTra;
        fireDataModelChanged();
    }

    /**
     * Benachrichtigt das Brett, dass sich das Modell geandert hat.
     */
    public void fireDataModelChanged() {
        if ( wall != null) {
            wall.modelChanged();
        }
    }

    /**
     * Gibt den aktuellen Zeitpunkt zurueck.
     */
    public long getNow() {
        return now;
    }

    /**
     * Legt den aktuellen Zeitpunkt fest.
     * @param time aktueller Zeitpunkt
     */
    public void setNow(long time) {
        // Unlike the other setters, this does not notify the wall.
        now = time;
    }

}
