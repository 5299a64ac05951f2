package dravitia.client;

import dravitia.shared.communication.DBObject;
import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.ModelInstanceData;
import dravitia.shared.communication.content.PersonData;
import dravitia.shared.communication.content.TurnData;

import java.awt.Window;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import javax.swing.JDialog;

/**
 * The real client (Client.main with a config of its own) against a tiny server on a free
 * loopback port that answers each connection with answer.apply(request); the requests are kept.
 * The server answers the profile (8) and the component table (27) itself.
 */
public class ClientFixture {
	/**
	 * A Vector, since the server thread adds while the test thread reads.
	 */
	public final List<MessageObject> requests = new Vector<MessageObject>();
	/**
	 * Content of every answer to table 27.
	 */
	public final Hashtable components = new Hashtable();
	public Client client;
	public CentralUnit centralUnit;
	private ServerSocket server_;

	public ClientFixture(Function<MessageObject, MessageObject> answer) throws Exception {
		components.put("ui guienabled ds", Boolean.TRUE);
		// A free loopback port with a backlog of 50.
		server_ = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread serverThread = new Thread(() -> {
			// close() closes the socket. accept then throws, the catch swallows it, and the loop
			// ends.
			while (!server_.isClosed()) {
				// One request per connection; the socket closes after the answer.
				try (Socket s = server_.accept()) {
					MessageObject request = (MessageObject) new ObjectInputStream(s.getInputStream()).readObject();
					requests.add(request);
					// The answer stream is opened only after the request has been read.
					ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
					// Only type 4 carries a DBObject. Every other type gets id 0 and goes to
					// answer.
					int id = request.getType() == 4 ? ((DBObject) request.getContent()).getMethodID() : 0;
					out.writeObject(id == 8 || id == 27 ? dbAnswer((DBObject) request.getContent()) : answer.apply(request));
					out.flush();
				} catch (Exception e) {
					// closed
				}
			}
		});
		// A daemon thread, so it never keeps the JVM alive.
		serverThread.setDaemon(true);
		serverThread.start();

		client = startClient(server_.getLocalPort());
		centralUnit = centralUnit(client);
	}

	/**
	 * Starts the real client (Client.main) with a config of its own for the server on the port of this
	 * machine; its constructor ends in the modal log-on dialog, so it runs aside and this waits for that dialog.
	 */
	public static Client startClient(int port) throws Exception {
		File dir = Files.createTempDirectory("client").toFile();
		File config = new File(dir, "configClient.xml");
		Files.write(config.toPath(), ("<clientconfiguration>"
				+ "<lbmaddress><ip>" + InetAddress.getLoopbackAddress().getHostAddress() + "</ip><port>"
				+ port + "</port></lbmaddress>"
				+ "<files><file><name>error-file</name><value>" + new File(dir, "err.log") + "</value></file>"
				+ "<file><name>output-file</name><value>" + new File(dir, "out.log") + "</value></file></files>"
				+ "<languages><language><bezeichnung>Deutsch</bezeichnung><abkuerzung>de</abkuerzung></language>"
				+ "<language><bezeichnung>Englisch</bezeichnung><abkuerzung>en</abkuerzung></language></languages>"
				+ "<defaultlanguage><defaultlanguage>de</defaultlanguage></defaultlanguage>"
				+ "<ameisefocus><maxnumberofeffects>5</maxnumberofeffects><showpriority>true</showpriority></ameisefocus>"
				+ "<clienttester><mode>false</mode></clienttester>"
				+ "</clientconfiguration>").getBytes("UTF-8"));

		// main's config file stays the default of later clients in this JVM unless it is put back
		Field config_ = Client.class.getDeclaredField("defaultConfig_");
		config_.setAccessible(true);
		Object defaultConfig = config_.get(null);
		// The constructor blocks in the modal log-on dialog, so main runs in a thread of its own.
		Thread main = new Thread(() -> Client.main(new String[] {config.getPath()}));
		main.setDaemon(true);
		main.start();
		Client client = null;
		// 200 tries of 50 ms give up to 10 s; client stays null if no dialog appears.
		for (int i = 0; i < 200 && client == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) {
				// Only the dialog owned by the Client counts.
				if (w instanceof JDialog && w.isShowing() && w.getOwner() instanceof Client) {
					client = (Client) w.getOwner();
				}
			}
		}
		// Put back after the dialog is found, so that the next client starts from the same
		// default.
		config_.set(null, defaultConfig);
		return client;
	}

	public static CentralUnit centralUnit(Client client) throws Exception {
		Field f = Client.class.getDeclaredField("centralUnit_");
		f.setAccessible(true);
		return (CentralUnit) f.get(client);
	}

	private MessageObject dbAnswer(DBObject request) {
		Vector content = new Vector();
		if (request.getMethodID() == 8) {
			PersonData user = new PersonData();
			user.setPersonId(1);
			user.setLanguage("de");
			content.add(user);
		} else {
			content.add(components);
		}
		// Type 1 wraps the result of the same method id.
		return new MessageObject(1, new DBResultObject(request.getMethodID(), true, content));
	}

	/**
	 * As after log-on (tabs, profile 8) and "continue game" (answer 6, then 27): game 1 whose
	 * only turn is the root 5 of 2005-03-01.
	 */
	public void logOnAndContinueGame() throws Exception {
		LogicalUnit lu = centralUnit.getLogicalUnit();
		client.initGui();
		await(() -> "de".equals(client.getLanguage()));
		GameData game = new GameData();
		game.setGameId(1);
		game.setProgress("P");
		client.setGameData(game);
		// Root turn 5, dated 2005-03-01.
		TurnData root = new TurnData(5, new Hashtable(), "2005-03-01", "", "", false, false, false, "0", 1, -1, 0, new Vector(), 0);
		ModelInstanceData model = new ModelInstanceData();
		model.setStart_date("2005-03-01");
		model.setCompletion_date("2005-12-31");
		lu.getObject(new MessageObject(1, new DBResultObject(6, true, new Vector(Arrays.asList(
				game, root, new Vector(Arrays.asList(root)), new Vector(Arrays.asList(model)))))));
		// Waits for the two requests that follow "continue game" and for sending to be allowed.
		// The clear leaves each test only its own requests.
		await(() -> requests.size() == 2 && lu.getSendingAllowed());
		requests.clear();
	}

	public void close() throws Exception {
		server_.close();
		// Also closes the log-on dialog and the client's frame.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
	}

	/** waits up to 5 s for the condition */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		// 250 tries of 20 ms give 5 s. The result is the condition's last value.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}
}
