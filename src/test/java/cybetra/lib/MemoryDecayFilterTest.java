package cybetra.lib;

import static org.junit.Assert.assertEquals;

import cybetra.wall.TimePoint;

import org.junit.Test;

/** The forgetting curve, seen in the alpha of the entry as the wall draws it. */
public class MemoryDecayFilterTest {

	/**
	 * One day in milliseconds.
	 */
	static final long DAY = 1000L * 60 * 60 * 24;

	private final MemoryDecayFilter filter = new MemoryDecayFilter();
	private final Model model = new Model();

	/** Alpha (0..255) of an entry of the given age and importance after filtering and drawing. */
	private int alpha(long ageMs, float importance) {
		GenericTObject object = new GenericTObject(48, 48, null);
		object.setTime(new TimePoint(model.getNow() - ageMs));
		object.setImportance(importance);
		filter.applyFilter(object, model).draw();
		// Alpha is the top byte of the ARGB pixel.
		return object.getRGB(10, 10) >>> 24;
	}

	@Test
	public void olderEntriesFadeLessImportantOnesFaster() {
		model.setNow(400 * DAY);
		// entries at or after "now" stay opaque
		assertEquals(255, alpha(0, 1f));
		assertEquals(255, alpha(-30 * DAY, 1f));
		// 2*184*imp/(100*(log10(minutes)^1.25+1.84*imp)): one day 0.61, one year 0.34; under a minute counts as one
		assertEquals(252, alpha(30 * 1000, 1f));
		// 0.61*255 = 155.
		assertEquals(155, alpha(DAY, 1f), 1);
		assertEquals(88, alpha(365 * DAY, 1f), 1);
		// important entries are capped at 0.99
		assertEquals(252, alpha(DAY, 10f), 1);
	}
}
