package cybetra.wall;

/**
 * A moment on the time axis of the wall, in milliseconds since 01.01.1970.
 */
public class TimePoint {

	private final long time;

	public TimePoint(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}
}
