/*
 * Checks WrapperObject's average time: 10 for an empty queue, then lower with each queued session
 * id that has the same waiting time.
 */
package dravitia.shared.communication;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WrapperObjectTest {

	@Test
	public void averageTimeGrowsWithTheWaitingTimeAndShrinksWithTheQueue() {
		WrapperObject wrapper = new WrapperObject("localhost", 0, 1);
		assertEquals(10, wrapper.getAvgTime());	// empty queue
		wrapper.insertNewSID(1, 3);	// mean waiting time stays 3 s
		// The delta of 1 allows for rounding in the average.
		assertEquals(6, wrapper.getAvgTime(), 1);
		wrapper.insertNewSID(2, 3);
		assertEquals(4, wrapper.getAvgTime(), 1);
	}
}
