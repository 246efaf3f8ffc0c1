import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.valvotor.mtalk.StandIn;
import com.valvotor.mtalk.Stdout;

/** ApiTest in each of its modes against the stand-in server on port 6000. */
public class ApiTestTest {
	@BeforeClass
	public static void startStandIn() throws Exception {
		StandIn.start(6000);
		System.setProperty("mtalk.host", "127.0.0.1");
	}

	@AfterClass
	public static void clearHost() {
		System.clearProperty("mtalk.host");
	}

	/** Runs ApiTest in the given mode and checks the steps around the send; returns its output. */
	private static String run(String mode) throws Exception {
		String text = Stdout.of(() -> ApiTest.main(new String[] {mode}));
		assertTrue(text, text.contains("Application Initialisation successful"));
		assertTrue(text, text.contains("Socket created successfully"));
		assertTrue(text, text.contains("Uninitialized successful"));
		return text;
	}

	@Test
	public void writeRead() throws Exception {
		String out = run("1");
		assertTrue(out, out.contains("The deserialized data from the Set params...this is a test data19"));
	}

	@Test
	public void write() throws Exception {
		String out = run("2");
		// The sequence number is matched as 40 non-space characters ending a line, because its
		// value changes with every message.
		assertTrue(out, out.matches("(?s).*The RETVAL\\.\\.\\.1\\R.*Msg Seq No\\S{40}\\R.*"));
	}

	@Test
	public void writeReadEx() throws Exception {
		String out = run("3");
		assertTrue(out, out.contains("The  stream ...TestWriteRead EX"));
	}

	@Test
	public void writeEx() throws Exception {
		String out = run("4");
		assertTrue(out, out.matches("(?s).*The message seq are\\.\\.\\.\\S{40}\\R.*"));
	}
}
