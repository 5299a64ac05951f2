/*
 * Checks how ParsingTool reads kernel result texts and lists of alternatives. A result holds a
 * "DATE:" line, "EVENT:" lines and plain text; the two flags of filter decide whether the date and
 * the event lines stay in the output, with their prefixes removed.
 */
package dravitia.client.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.junit.Test;

public class ParsingToolTest {

	/**
	 * A kernel-style result with one line of each kind.
	 */
	private static final String RESULT = "DATE: 2005/03/14\n"
			+ "EVENT: 2005/03/14/09:00: Mr. Smith is ill.\n"
			+ "The review found 12 errors.\n"
			+ "Review finished.";

	@Test
	public void dateAndTextOfAKernelResult() {
		assertEquals("2005/03/14", ParsingTool.getDateFromParsedAnswer(RESULT));
		// With both flags false only the plain lines remain, joined by newlines, with none after
		// the last.
		assertEquals("The review found 12 errors.\nReview finished.", ParsingTool.filter(RESULT, false, false));
		assertEquals("2005/03/14\nThe review found 12 errors.\nReview finished.", ParsingTool.filter(RESULT, true, false));
		assertEquals("2005/03/14/09:00: Mr. Smith is ill.\nThe review found 12 errors.\nReview finished.",
				ParsingTool.filter(RESULT, false, true));
	}

	@Test
	public void resultWithoutDate() {
		assertNull(ParsingTool.getDateFromParsedAnswer("Nothing happened."));
		// A DATE line whose value is not a date counts as no date.
		assertNull(ParsingTool.getDateFromParsedAnswer("DATE: soon"));
		assertNull(ParsingTool.getDateFromParsedAnswer(""));
		assertEquals("", ParsingTool.filter("", false, false));
	}

	@Test
	public void alternativesPrecededByTheirIds() {
		Vector parsed = new Vector();
		// The input alternates id and text: "1|A|12|B" gives shown {A, B} and parsed [1, A, 12,
		// B], with the ids as Integers.
		Object[] shown = ParsingTool.parseAlternatives("1|Mr. Smith|12|Mrs. Jones", parsed);
		assertArrayEquals(new Object[] {"Mr. Smith", "Mrs. Jones"}, shown);
		assertEquals(Arrays.asList(1, "Mr. Smith", 12, "Mrs. Jones"), parsed);
		// CallbackList takes the element before the chosen text as its parameter
		assertEquals(12, parsed.elementAt(parsed.indexOf("Mrs. Jones") - 1));
	}

	@Test(expected = NoSuchElementException.class)
	public void alternativeWithoutTextIsRefused() {
		// A trailing id with no text after it runs out of tokens and throws
		// NoSuchElementException.
		ParsingTool.parseAlternatives("1|Mr. Smith|2", new Vector());
	}
}
