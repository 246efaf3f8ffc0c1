package com.valvotor.mtalk;

public class m27_Response {
    
    //Variable to store the Stream 
    public byte[] m_RSStream					= null;
    
    //Variable to store the MessageSeq NO which is used while sending the message
    public char[] m_MsgSequenceNo				= null;

    // Response Data stream type.
    public short m_RSStreamType;
    
    // Response Data stream length.
    public int m_RSStreamLength;
   
    //Constructor
    public m27_Response(){
    	
    }
   
    public short GetStreamType()			{return m_RSStreamType;}
    public int GetStreamLength()			{return m_RSStreamLength;}
    public byte[] GetStream()				{return m_RSStream;}
    public char[] GetMsgSeq()				{return m_MsgSequenceNo;}

       
    public void SetStreamType(short sStreamType)                { m_RSStreamType =sStreamType;}
    public void SetStreamLength(int iStreamLength)              { m_RSStreamLength = iStreamLength;}
    public void SetStream(byte[] byStream)                              		 { m_RSStream = byStream;}
    public void SetMsgSeq(char[] szMessageSequenceNo)                           { m_MsgSequenceNo=szMessageSequenceNo;}
}
