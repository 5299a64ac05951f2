/*
 * Transforms an object, with access to its model, just before the wall draws it.
 */
package cybetra.wall;

public interface CybeTraFilter {
	public TObject applyFilter(TObject obj, CybeTraModel model);
}
