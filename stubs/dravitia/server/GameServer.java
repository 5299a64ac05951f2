/*
 * STAND-IN for the DRAVITIA game server (load balancer, wrappers, simulation kernel and the
 * database behind them), which is not part of this tree. It lets the client run here: it listens
 * on this machine on the port of the client's configClient.xml, takes every connection in a
 * thread of its own, reads one MessageObject and writes one back on the same socket.
 * The answers are computed by GameWorld from the requests and a small game kept in memory.
 *
 * Start: java -cp target/classes dravitia.server.GameServer [configfile]   (default configClient.xml)
 */
package dravitia.server;

import configurator.Configurator;

import dravitia.client.ClientConfiguration;
import dravitia.shared.communication.MessageObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the game server: accepts the client's connections (one thread each) and answers
 * every MessageObject with the one GameWorld computes.
 */
public class GameServer extends Thread {

	private ServerSocket serverSocket_;
	private GameWorld world_;

	/**
	 * Opens the server socket on the loopback address (this machine only).
	 * @param port port to listen on, 0 for any free port
	 * @param world the game world that computes the answers
	 */
	public GameServer(int port, GameWorld world) throws IOException {
		super("GameServer");
		serverSocket_ = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		world_ = world;
	}

	public int getPort() {
		return serverSocket_.getLocalPort();
	}

	public GameWorld getWorld() {
		return world_;
	}

	public void run() {
		while (!serverSocket_.isClosed()) {
			try {
				Socket socket = serverSocket_.accept();
				new Connection(socket).start();
			} catch (IOException e) {
				if (!serverSocket_.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stops accepting connections.
	 */
	public void close() {
		try {
			serverSocket_.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * One connection: one request, one answer.
	 */
	private class Connection extends Thread {
		private Socket socket_;

		Connection(Socket socket) {
			super("GameServer connection " + socket.getPort());
			socket_ = socket;
		}

		public void run() {
			try {
				ObjectInputStream in = new ObjectInputStream(socket_.getInputStream());
				MessageObject request = (MessageObject) in.readObject();
				MessageObject answer = world_.answer(request);
				ObjectOutputStream out = new ObjectOutputStream(socket_.getOutputStream());
				out.writeObject(answer);
				out.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					socket_.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Starts the stand-in on the port that the client's configuration names (lbmaddress/port).
	 * @param args [configfile], default configClient.xml in the working directory
	 */
	public static void main(String[] args) throws Exception {
		String configFile = "configClient.xml";
		if (args.length > 0) {
			configFile = args[0];
		}
		Configurator.initialize(new ClientConfiguration(), configFile);
		int port = Integer.parseInt(ClientConfiguration.getLBMPort().trim());
		GameServer server = new GameServer(port, new GameWorld());
		System.out.println("DRAVITIA game server stand-in listening on "
				+ InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort());
		server.start();
	}
}
