package com.valvotor.mtalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** SimpleThread and mTalkSwing against the stand-in server. */
public class ProgramsTest {
	@Test
	public void simpleThreadRunsEveryClient() throws Exception {
		StandIn.start(5500);
		System.setProperty("mtalk.host", "127.0.0.1");
		String text;
		try {
			text = Stdout.of(() -> SimpleThread.main(new String[] {"3"}));
		} finally {
			System.clearProperty("mtalk.host");
		}
		// A split with limit -1 keeps trailing empty strings, so the number of pieces minus one
		// equals the number of occurrences: 3 for three clients.
		assertEquals(text, 3, text.split("Time required for WriteRead -> ", -1).length - 1);
		assertTrue(text, text.contains("Average time : "));
	}

	@Test(timeout = 60000)
	public void swingWriteReadShowsTheReply() throws Exception {
		StandIn.start(6000);
		mTalkSwing.main(new String[0]);
		mTalkSwing window = (mTalkSwing) mTalkSwing.f;
		try {
			SwingUtilities.invokeAndWait(() -> {
				window.tfIP.setText("127.0.0.1");
				window.tfPort.setText("6000");
				JPanel buttons = (JPanel) ((BorderLayout) window.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH);
				JButton writeRead = (JButton) buttons.getComponent(0);
				assertEquals("WriteRead", writeRead.getText());
				writeRead.doClick();
			});
			assertEquals("MTALK", window.tfRespStream.getText());
			assertEquals("0", window.tfRespStreamType.getText());
			assertEquals("5", window.tfRespStreamLen.getText());
			assertEquals(40, window.tfMsgSeqNo.getText().length());
		} finally {
			window.dispose();
		}
	}
}
