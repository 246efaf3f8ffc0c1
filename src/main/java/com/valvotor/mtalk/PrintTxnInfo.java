/*
 * Static helpers that render bytes as hex, either printing one line per byte or turning a
 * big-endian run of header bytes into an int length.
 */
package com.valvotor.mtalk;

public abstract class PrintTxnInfo {
    static char hex[] = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

	public static void print(byte[] array ) throws Exception
	{
		for(int iter = 0; iter < array.length; iter++)
		{
			System.out.println("Index : "+ iter + " Value : " + hex[(array[iter] >> 4) & 0x0f] + hex[array[iter] & 0x0f] );

		}
	} // End of method

	/**
	 * Reads the first length bytes as one unsigned big-endian number; for example {0x01, 0x2C}
	 * gives "0x012c", which decodes to 300. A length of 0 leaves "0x", and the decode throws.
	 */
	public static int getMsgLengthFromHexHeader(byte[] lenArray, int length, m27_Logger mLogger, Object object, String logStr )
	{
		StringBuffer retLen = new StringBuffer();
		try
		{
			retLen.append("0x");
			for (int iter = 0; iter < length; iter++)
			{
				int nVal = lenArray[iter];
				mLogger.Log(m27_Logger.ERROR, object + " | " +logStr+" | Opus_LOG :: "+"getMsgLengthFromHexHeader:: " +iter+" nVal :"+nVal);
				if(nVal < 0)
				{
					nVal = 256 + nVal;
				}
				String tempStr = Integer.toHexString(nVal);
				if(tempStr.length() < 2)
				{
					tempStr = "0"+tempStr;
				}
				retLen.append(tempStr);
			}
			return Integer.decode(retLen.toString()).intValue();
		}
		finally
		{
			retLen	= null;
		}
		
	}
	
} // End of class
