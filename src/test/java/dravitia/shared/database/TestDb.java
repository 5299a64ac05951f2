package dravitia.shared.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;

/**
 * Test database: the JDBC URL comes from the system property dravitia.db.url or the environment variable
 * DRAVITIA_DB_URL (a scratch database with schema.sql loaded; .ci/run sets it). Without it the tests are skipped.
 */
public class TestDb {

	public static String url() {
		// The system property wins over the environment variable.
		String url = System.getProperty("dravitia.db.url", System.getenv("DRAVITIA_DB_URL"));
		// A failed assumption makes JUnit skip the test instead of failing it.
		Assume.assumeTrue("DRAVITIA_DB_URL not set: database test skipped", url != null && !url.isEmpty());
		return url;
	}

	/** Sets Connect.dbPath, empties every table and runs the given statements. */
	public static void reset(String... sql) throws SQLException {
		Connect.dbPath = url();
		// Connects through DriverManager, not the pool, so a reset leaves pooled connections
		// untouched.
		try (Connection con = DriverManager.getConnection(Connect.dbPath); Statement st = con.createStatement()) {
			List<String> tables = new ArrayList<String>();
			ResultSet rs = st.executeQuery("show tables");
			while (rs.next()) tables.add(rs.getString(1));
			// Rows are deleted and the tables kept, so the schema survives.
			for (String t : tables) st.executeUpdate("delete from " + t);
			for (String s : sql) st.executeUpdate(s);
		}
	}

	/** First column of the first row of a query. */
	public static String value(String sql) throws SQLException {
		try (Connection con = DriverManager.getConnection(Connect.dbPath); Statement st = con.createStatement()) {
			ResultSet rs = st.executeQuery(sql);
			// null when the query returns no row.
			return rs.next() ? rs.getString(1) : null;
		}
	}
}
