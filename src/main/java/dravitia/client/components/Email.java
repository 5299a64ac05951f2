package dravitia.client.components;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Vector;

/**
 * Sends a plain text email over SMTP.
 *
 */
public class Email {

	/**
	 * Helper
	 */
	private DataOutputStream output_ = null;
	private BufferedReader input_ = null;

	/**
	 * Log of the SMTP conversation.
	 */
	private String relevantData_ = "";

	/**
	 * Getting the necessary parameters here from the calling class
	 */

	private String smtpServer_ = "";
	private String fromAddress_ = "";
	private String fromRealName_ = "";
	private String toAddress_ = "";
	private String toRealName_ = "";
	private String subject_ = "";
	private String message_ = "";


	/**
	 * Takes subject, message, SMTP server, sender address, sender name,
	 * recipient address and recipient name from the vector and sends the email.
	 *
	 */
	public Email(Vector values) {
		// The vector order is subject, message, server, sender address, sender name, recipient
		// address and recipient name. Because of the prefixes, subject and message are never empty
		// when sent from here.
		this.subject_ = "Subject:" + (String)values.elementAt(0);
		this.message_ = "Message:" + (String)values.elementAt(1);
		this.smtpServer_ = (String)values.elementAt(2);
		this.fromAddress_ = (String)values.elementAt(3);
		this.fromRealName_ = (String)values.elementAt(4);
		this.toAddress_ = (String)values.elementAt(5);
		this.toRealName_ = (String)values.elementAt(6);

	    // Sending happens inside the constructor, and failures are only printed, never passed to
	    // the caller.
	    try {
	      	this.sendEmail(this.smtpServer_,
	      			this.fromAddress_,
	      			this.fromRealName_,
	      			this.toAddress_,
	      			this.toRealName_,
	      			this.subject_,
	      			this.message_);
	    } catch (Exception e) {
	    	System.err.println("Email Sending Error: " + e.getMessage());
	    	e.printStackTrace();
	    }

	}

	/**
	 * Writes a line to the SMTP server and optionally reads its answer.
	 * Everything written and read is appended to the conversation log.
	 * Throws an exception if the answer does not start with the expected code.
	 *
	 */

	private final void writeEmailStatus(boolean readAnswer,
										String answerMustStartWith,
										String write)
		throws IOException, Exception {

		// Writes data to the server.
		if (null != write && 0 < write.length()) {
			this.relevantData_ += write;
			this.output_.writeBytes(write);
		}


		// Reads the answer of the server.
		if (readAnswer) {
			// readLine returns null at end of stream. The answer then becomes "null\n", which
			// fails any expected code.
			String answer = this.input_.readLine() + "\n";
			this.relevantData_ += answer;
			// A null or empty expected code skips the check.
			if (null != answerMustStartWith
					&& 0 < answerMustStartWith.length()
					&& !answer.startsWith(answerMustStartWith)) {
                                throw new Exception(this.relevantData_);
			}
		}
	}

	/**
	 * Sends one email.
	 *
	 * @param smtpServer               SMTP server used for sending.
	 * @param fromAdr                  From (sender) email.
	 * @param fromRealName             From (sender) real name or null.
	 * @param toAdr                    To (recipient) email.
	 * @param toRealName               To (recipient) real name or null.
	 * @param subject                  Subject.
	 * @param text                     Body of the email.
	 * @return                         Log records of the sent.
	 * @throws IOException             Thrown in case of network errors.
	 * @throws Exception               Thrown in case of SMTP protocol Failures.
	 */
	public final synchronized String sendEmail(
			String smtpServer,
			String fromAdr,
			String fromRealName,
			String toAdr,
			String toRealName,
			String subject,
			String text)
	throws IOException, Exception {

		// The log is reset on every call. The method is synchronized because the streams and the
		// log are fields.
		this.relevantData_ = "";

		// && binds tighter than ||, so subject and text are rejected only when both are empty. The
		// server and both addresses must each be non-empty.
		if (    null == smtpServer || 0 >= smtpServer.length()
				|| null == fromAdr || 0 >= fromAdr.length()
				|| null == toAdr   || 0 >= toAdr.length()
				|| (null == subject || 0 >= subject.length() )
				&& (null == text    || 0 >= text.length())) {
                        throw new Exception(
					"Invalid Parameters for SmtpSimple.sendEmail().");
		}

		// Use the email adresse instead of the real name if the name is null.
		if (null == fromRealName || 0 >= fromRealName.length()) {
			fromRealName = fromAdr;
		}
		if (null == toRealName || 0 >= toRealName.length()) {
			toRealName = toAdr;
		}

		Socket socket = new Socket(smtpServer, 25);
		this.output_ = new DataOutputStream(socket.getOutputStream());
		this.input_ = new BufferedReader(
				new InputStreamReader(socket.getInputStream()));
		// The 10000 ms limit applies to each read of a server answer.
		socket.setSoTimeout(10000);

		// SMTP protocol
		this.writeEmailStatus(true, "220", null);
		this.writeEmailStatus(
				true, "250", "HELO " + smtpServer + "\r\n");
		this.writeEmailStatus(true, "250", "RSET\r\n");
		this.writeEmailStatus(
				true, "250", "MAIL FROM:<" + fromAdr + ">\r\n");
		this.writeEmailStatus(
				true, "250", "RCPT TO:<" + toAdr + ">\r\n");
		// After the 354 answer, the header lines and the body are written without reading any
		// reply. The empty line after the last header separates the headers from the body.
		this.writeEmailStatus(true, "354", "DATA\r\n");
		this.writeEmailStatus(
				false, null, "To: " + toRealName + " <" + toAdr + ">\r\n");
		this.writeEmailStatus(
				false, null, "From: " + fromRealName + " <" + fromAdr + ">\r\n");
		this.writeEmailStatus(
				false, null, "Subject: " + subject + "\r\n");
		this.writeEmailStatus(
				false, null, "Mime-Version: 1.0\r\n");
		this.writeEmailStatus(
				false, null, "Content-Type: text/plain; charset=\"iso-8859-1\"\r\n");
		this.writeEmailStatus(
				false, null, "Content-Transfer-Encoding: quoted-printable\r\n\r\n");

		this.writeEmailStatus(
				false, null, text + "\r\n");
		// A line holding only "." ends the message data, and the server confirms with 250.
		this.writeEmailStatus(
				true, "250", ".\r\n");
		this.writeEmailStatus(
				true, "221", "QUIT\r\n");

		// Closes the sockets.
		this.input_.close();
		this.output_.close();
		socket.close();
		this.input_ = null;
		this.output_ = null;

		return this.relevantData_;
	}
}
