/*
 * Holds a source ID and a response path, each with a length field that is set on its own; nothing
 * checks that a length matches its string.
 */
package com.valvotor.mtalk;

public class m27_Footer {
	public int m_SrcIDLen;
	public String m_SrcID = null;
	public int m_RespPathLen;
	public String m_RespPath = null;

	//footer
	public int GetSourceIDLen() {
		return ( m_SrcIDLen);
	}
	public String GetSourceID() {
		return (m_SrcID);
	}
	public int GetResponsePathLen() {
		return (m_RespPathLen);
	}
	public String GetResponsePath() {
		return (m_RespPath);
	}

	public void SetSourceIDLen(int SrcIDLen) {
		m_SrcIDLen = SrcIDLen;
	}
	public void SetSourceID(String SrcID) {
		m_SrcID = SrcID;
	}
	public void SetResponsePathLen(int RespPathLen) {
		m_RespPathLen = RespPathLen;
	}
	public void SetResponsePath(String RespPath) {
		m_RespPath = RespPath;
	}
}
