/*
 * Declares the explanation queries together with a received flag and a result slot, which a
 * responder sets and a waiting caller polls and reads back.
 */
package dravitia.focus;

import dravitia.shared.communication.content.TournamentData;

import java.util.Vector;

/**
 * Schnittstelle des Focus (Erklaerkomponente), wie Client und Explanation sie benutzen.
 */
public interface Focus_I {

	public Vector retrieve_Explanationcandidates(TournamentData InputTournamentData,
			int gameid, String lang, String path);

	public Vector retrieve_Explanation(int game, String lang, String text,
			int number, String path);

	public boolean getReceived();

	public void setReceived(boolean value);

	public void setResult(Vector result);

	public Vector getResult();
}
