/*
 * Checks that m27_ErrorMsg.GetErrorInfo returns the message for a known code, 8003, and the
 * default prompt for an unknown code, 42.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ErrorMsgTest {
	@Test
	public void knownCodeAndDefault() {
		m27_ErrorMsg msg = new m27_ErrorMsg();
		assertEquals("ERROR: CREATING_SOCKET", msg.GetErrorInfo(8003));
		assertEquals(" PLEASE ENTER THE CORRECT ERROR CODE", msg.GetErrorInfo(42));
	}
}
