package cybetra.lib;

import cybetra.wall.CybeTraFilter;
import cybetra.wall.CybeTraModel;
import cybetra.wall.TObject;

/**
 * Filter zum simulieren der Vergessenskurve. Aelter Objekte sollen nicht mehr
 * als so wichtig wie aktuelle Objekte aufgefasst werden.
 */
public class MemoryDecayFilter implements CybeTraFilter {

    /**
     * Aendert die Wichtigkeit der Objekte bezueglich dem Brett. (Ver-
     * gessenskurve).
     * @param object Objekt das sich aendern wird.
     * @param model Modell welches bei der Bestimmung berücksichtigt werden muss.
     */
    public TObject applyFilter(TObject object, CybeTraModel model) {
        long now = ((Model)model).getNow();
        long objectTime = object.getCompletionTime().getTime();
        // The casts require a Model and a TransparentTObject, or they throw ClassCastException.
        TransparentTObject tObject= (TransparentTObject) object;
        tObject.setTransparency(getDecay(now, objectTime, tObject.getImportance()));
        return object;
    }

    /**
     * Wichtigkeit der Daten ermitteln.
     * @param now Zeitpunkt der fuer heute steht.
     * @param time Zeitpunkt des Objekts.
     * @param importance Wichtigkeit vor der Normierung. 
     */
    private float getDecay(long now, long time, float importance) {
        float result = 1.0f;
        if (time < now) {
            // At least 1 minute, so the logarithm stays at 0 or more. Objects at or after now keep
            // 1.0.
            double minutes = Math.max(1, (now - time) / 60000);
            // Example with importance 1: after 10,000 minutes log10 is 4 and 4^1.25 ≈ 5.657,
            // giving 184 / 749.7 ≈ 0.245, doubled to about 0.49.
            result = new Double(184.0 * importance / (100 * (Math.pow(Math.log(minutes)/Math.log(10),1.25) + 1.84 * importance))).floatValue();
            
            // In den "Bereich" 0...1 bringen.
            result = result * 2;
            // Capped below 1 so every past object is drawn through the alpha path.
            if (result >= 1) result = 0.99f;
        }
        return result;
    }

}
