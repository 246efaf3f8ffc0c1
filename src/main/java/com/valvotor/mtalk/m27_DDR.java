/*
 * Holds a routing buffer string and a separately stored length; the setters do not keep the two in
 * step.
 */
package com.valvotor.mtalk;

public class m27_DDR 
{
	public int m_DDRBufLen = 0;
	public String m_DDRRoutingBuf = "";


	protected int GetDDRBuffLen() {
		return m_DDRBufLen;
	}
	protected String GetDDRRoutingBuf() {
		return m_DDRRoutingBuf;
	}

	protected void SetDDRBuffLen(int DDRBufLen) {
		m_DDRBufLen = DDRBufLen;
	}
	protected void SetDDRRoutingBuf(String DDRRoutingBuf) {
		m_DDRRoutingBuf = DDRRoutingBuf;
	}
}
