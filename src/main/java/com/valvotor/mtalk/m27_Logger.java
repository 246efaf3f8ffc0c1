/*
 * Writes log lines to standard output, filtered by a level read once from mTalk.properties on the
 * classpath when the logger is built. A message prints only when its level is non-zero and not
 * above the configured level; if reading the setting fails, the level stays 0 and every message is
 * suppressed.
 */
package com.valvotor.mtalk;

import java.io.BufferedInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.Properties;

public class m27_Logger
{
	private Timestamp m_Timestamp = null;
	/**
	 * With ERROR = 1, INFO = 2 and DETAIL = 3, a configured level of 2 lets ERROR and INFO through
	 * and drops DETAIL.
	 */
	private int mLog_level = 0;
	private String mLog_message = "";
	private FileWriter out = null;
	public static final int INFO = 2;
	public static final int DETAIL = 3;
	public static final int ERROR = 1;

	public m27_Logger()
	{
		try
		{
			mLog_message = "";

			mLog_level = GetLogLevel();
		}
		catch (Exception ie)
		{
			ie.printStackTrace();
		}
	}

	public void Log(int nLogLevel,String logMessage){
		try
		{
			if(nLogLevel == 0)
				return;

			if(nLogLevel <= mLog_level)
			{
				Timestamp logTimestamp = new Timestamp(System.currentTimeMillis());

				StringBuffer logLine = new StringBuffer(" MTALKLOG");
				logLine.append(" | ").append(nLogLevel).append(" | ").append(logTimestamp);
				logLine.append(" | ").append(logMessage);
				mLog_message = logLine.toString();
				System.out.println(mLog_message);
			}

		}
		catch (Exception ie) {
			ie.printStackTrace();
		}
	}

	public void Log(int nLogLevel,String logMessage, Object object){
		try
		{
			if(nLogLevel == 0)
				return;

			if(nLogLevel <= mLog_level)
			{
				Timestamp logTimestamp = new Timestamp(System.currentTimeMillis());

				StringBuffer logLine = new StringBuffer(" MTALKLOG");
				// This overload places the object's string form before the timestamp.
				logLine.append("| ").append(nLogLevel).append(" | ").append(object).append(" | ").append(logTimestamp);
				logLine.append(" | ").append(logMessage);
				mLog_message = logLine.toString();
				System.out.println(mLog_message);
			}
		}
		catch (Exception ie) {
			ie.printStackTrace();
		}
	}

	/**
	 * A missing resource, an unreadable stream, or a missing or non-numeric m27_MtalkAPI.loglevel
	 * key all end in an m27_Exception with code -1.
	 */
	public int GetLogLevel() throws m27_Exception
	{
		int ret = 0;
		try{
			InputStream in = getClass().getResourceAsStream("/mTalk.properties");				
			BufferedInputStream bin = new BufferedInputStream(in);
			Properties prop = new Properties();
			prop.load(bin);
			in.close();		
			ret = Integer.parseInt(prop.getProperty("m27_MtalkAPI.loglevel"));
		}
		catch(Exception ie){
			ie.printStackTrace();
			System.out.println("Reading mtalk properties failed");
			throw new m27_Exception(-1,"Reading mTalk.properties failed");
		}
		return ret;
	}
}
