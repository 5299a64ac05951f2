/*
 * Declares an empty package-private class with no fields or methods.
 */
package diagram;

class DiagramLegendClosure0 {

}
