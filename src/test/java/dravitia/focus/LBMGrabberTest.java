/*
 * Checks that LBMGrabber's static retrieve methods send their request through the fixture and
 * return its answer. The fixture answers method 28 with a one-row SerializedResultSet holding mid
 * 3 and any other database call with the single value "holds". The test first checks that the
 * client's Focus holds the central unit's explanation object. It then reads the recorded requests
 * in order together with the returned values.
 */
package dravitia.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dravitia.client.ClientFixture;
import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.Evaluation;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.database.SerializedResultSet;

import java.util.Vector;

import org.junit.Test;

public class LBMGrabberTest {

	/**
	 * A request that never gets an answer fails the test after the timeout instead of hanging the
	 * run.
	 */
	@Test(timeout = 20000)
	public void requestGoesOutAndTheAnswerExplanationHandsToFocusComesBack() throws Exception {
		ClientFixture f = new ClientFixture(request -> {
			DBObject db = (DBObject) request.getContent();
			Vector content = new Vector();
			if (db.getMethodID() == 28) {
				Vector row = new Vector();
				row.add(3);
				Vector rows = new Vector();
				rows.add(row);
				content.add(new SerializedResultSet(new String[] {"mid"}, rows));
			} else {
				content.add("holds");
			}
			// Each answer repeats the request's method id, and its content depends only on that
			// id.
			return new MessageObject(1, new DBResultObject(db.getMethodID(), true, content));
		});
		try {
			Focus focus = (Focus) f.client.getFocus();
			// assertSame compares identity, so Focus must hold the very explanation object of the
			// central unit.
			assertSame(f.centralUnit.getExplanation(), focus.explanation_);
			TournamentData t = new TournamentData();

			// Sent as a type-4 request whose only content is the TournamentData; the answer's
			// result set comes back.
			SerializedResultSet rs = LBMGrabber.retrieve_mid(t);
			DBObject sent = (DBObject) f.requests.get(0).getContent();
			assertEquals(4, f.requests.get(0).getType());
			assertEquals(28, sent.getMethodID());
			assertEquals(1, sent.getContentVector().size());
			assertTrue(sent.getContentVector().get(0) instanceof TournamentData);
			// The set has one row: next moves onto it and then reports the end.
			assertTrue(rs.next());
			assertEquals(3, rs.getInt("mid"));
			assertFalse(rs.next());

			// the evaluation (29) is answered with the plain value vector
			Vector values = LBMGrabber.retrieve_SpecAidEvalution(new Vector(), "", 0, 3, 5, "0.1", "", "", "2005/03/14", null);
			sent = (DBObject) f.requests.get(1).getContent();
			assertEquals(29, sent.getMethodID());
			assertEquals(5, ((Evaluation) sent.getContentVector().get(0)).getGameid_info());
			assertEquals("holds", values.get(0));
		} finally {
			f.close();
		}
	}
}
