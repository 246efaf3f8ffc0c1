/*
 * Plain holder for a data stream's type, declared length and bytes.
 */
package com.valvotor.mtalk;

public class m27_Data 
{
	public short m_StreamType=0;
	public long m_StreamLength=0;
	public byte[] m_DataStream=null;
	
	public short GetStreamType(){
		return ( m_StreamType);
	}
	public long GetStreamLen(){
		return ( m_StreamLength);
	}
	public byte[] GetDataStream(){
		return (m_DataStream);
	}
	public void SetStreamType(short StreamType){
		m_StreamType = StreamType;
	}
	public void SetStreamLen(long StreamLen){
		m_StreamLength = StreamLen; 
	}
	public void SetDataStream(String DataStream){
		m_DataStream = DataStream.getBytes(); 
	}
	/**
	 * Copies the first Length bytes; a Length beyond the source throws
	 * ArrayIndexOutOfBoundsException. Neither overload updates m_StreamLength.
	 */
	public void SetDataStream(byte[] DataStream, int Length){
	
		m_DataStream = new byte[Length];
		for(int iter = 0; iter < Length; iter++)
				m_DataStream[iter] = DataStream[iter];
	}
}
