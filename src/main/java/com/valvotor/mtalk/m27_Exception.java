package com.valvotor.mtalk;

/**
 * The no-argument and message-only constructors leave m_ErrCode at 0.
 */
public class m27_Exception  extends java.lang.Exception 
{
	public String m_ErrorMessage;
	public int	m_ErrCode;
	public m27_Exception() {
	}
	// Constructor that declared the exception is created with a msgText
	// message.
	public m27_Exception(String msgText) {
		m_ErrorMessage = msgText;
	}

	public m27_Exception(int msgCode,String msgText) {
		m_ErrCode = msgCode;
		m_ErrorMessage = msgText;
	}

	public int GetErrorCode()
	{
		return m_ErrCode;
	}
	public String GetErrorMessage()
	{
		return m_ErrorMessage;
	}
}
