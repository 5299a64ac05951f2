package dravitia.client.util;

/**
 * Einfacher (binaerer) Semaphor: enter() wartet, bis der Semaphor frei ist, und belegt ihn;
 * leave() gibt ihn wieder frei.
 */
public class Semaphore {
	private int count_ = 1;

	public synchronized void enter() {
		// A loop, not an if: every woken thread rechecks the count before taking it.
		while (count_ == 0) {
			try {
				wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		count_--;
	}

	public synchronized void leave() {
		count_++;
		notify();
	}
}
