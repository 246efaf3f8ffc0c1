package com.valvotor.mtalk;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/******************************************************************************

            CLASS NAME : CLASS m27_TransactionMessage 
                                                                             
            DESCRIPTION : CONTAINS THE TRANSACTIONAL INFORMATION AFTER A PERSISTANT STORE
                                                                             
*******************************************************************************/
public class m27_TransactionMessage
{
	/**************************************************************************
	                                                        
	            VARIABLE DECALARATION                                     
	                                                                          
	***************************************************************************/ 
	/* The requestCode is used to look up the retrieval query */
	public String m_RequestCode		= null;
	/* ConnectionID obtained from the PersistentStoreManager's Added message used for matching the response messages */
	public long    m_ConnectionID		= 0;                  // Connection identifier 
	/* The responseFlag is used by the MTSmartClient to decide whether to send response or not */
	public char m_ResponseFlag		= 'N';
	/* The signature string will always be MTSrv */
	public String m_Signature		= null;
	/* Gives the MessageSequenceNo of the sent message */
	public String m_MessageSequenceNo	= null;
	/* If there are errors then this will contain the error information */
	public String m_ErrorInfo          	= null;
	/* SendMsg is used for transaction type 2 that is when a mesage needs to be sent */
	public short m_TransactionType	= 0;																					//Transaction Types
	/* Retrieved Msg trancation types 0 is Failed,Message to be deleted, Success and message was sent filter the others */		
	public short m_MessageType		= 0;																		 	//Success Transaction Types
	/* Will be set by PersistentManager before sending to aksScheduler */
	public int m_Error				= 0;																			//Failure Transaction Types
	/* Given by the PersistentStoreManager */
	public long m_TransactionID		= 0;
	/* Given by the PersistentStoreManager */  
	public int m_ProtocolLength;                                
	public String m_ProtocolBuffer;
	/* DataStreamSize is set by MTSmartClient */
	public int m_DataStreamSize;
	/* The message to be sent is enclosed in this */
	public String m_DataStream			= null;     
	
	
	public byte[] m_ByteDataStream;
	public short m_TimeStamp;
	public String m_REPLYXInfo;

	public m27_TransactionMessage()
	{
		m_RequestCode = "";
		m_ConnectionID = 0;
		m_ResponseFlag = 'N';
		m_Signature="MTSrv";
		m_TransactionType =3;
		m_MessageSequenceNo="";
		m_MessageType = 7;
		m_TransactionID = 0;
		m_Error = 0;
		m_ErrorInfo = "";

		m_ProtocolLength =0;
		m_ProtocolBuffer = "";

		m_DataStreamSize = 0;
		m_DataStream = "";

		m_TimeStamp = 0;
		m_REPLYXInfo ="";
		
		
	}
	/**************************************************************************
	                                                      
	DESCRIPTION : ACCESSOR METHODS FOR THE ATTRIBUTES                                                                          
	                                                                            
	***************************************************************************/                                                                  
	public String GetRequestCode(){return m_RequestCode;}
	public long GetConnectionID(){return m_ConnectionID;}
	public char GetResponseFlag(){return m_ResponseFlag;}
	public String GetSignature(){return m_Signature;}
	public short GetTransactionType(){return m_TransactionType;}
	public String GetMessageSequenceNo(){return m_MessageSequenceNo;}	
	public short GetMessageType(){return m_MessageType;}
	public long GetTransactionID(){return m_TransactionID;}
	public int GetError(){return m_Error;}
	public String GetErrorInfo(){return m_ErrorInfo;}
	public int GetProtocolLength(){return m_ProtocolLength;}
	public String GetProtocolBuffer(){return m_ProtocolBuffer;}                               
	public int GetDataStreamSize(){return m_DataStreamSize;}
	public String GetDataStream(){return m_DataStream;}

	public byte[] m_ByteDataStream(){return m_ByteDataStream;}
	public short GetTimeStamp(){return m_TimeStamp;}
	public String GetREPLYXInfo(){return m_REPLYXInfo;}

	/**************************************************************************
	                                                                  
	DESCRIPTION : SETTOR METHODS FOR THE ATTRIBUTES                                                               
	                                                                             
	***************************************************************************/
	public void SetRequestCode(String szRequestCode)      {m_RequestCode = szRequestCode;}
	
	
	public void SetConnectionID(long lConnectionID)         {m_ConnectionID = lConnectionID;}
	public void SetResponseFlag(char chrResponseFlag)       {m_ResponseFlag  = chrResponseFlag;}
	public void SetError(int iError)                        {m_Error = iError;}
	public void SetErrorInfo(String szErrorInfo)                {m_ErrorInfo = szErrorInfo;}
	public void SetProtocolLength(int iProtocolLength)    {m_ProtocolLength = iProtocolLength;}
	public void SetProtocolBuffer(String szProtocolBuffer)        {m_ProtocolBuffer = szProtocolBuffer;}
	public void SetDataStreamSize(int iDataStreamSize)    {m_DataStreamSize = iDataStreamSize;}
	public void SetDataStream(String szDataStream)       {m_DataStream = szDataStream;}

		
	

	public void SetTimeStamp(short sTimeStamp)                     {m_TimeStamp=sTimeStamp;}
	public void SetREPLYXInfo(String sREPLYXInfo)     {m_REPLYXInfo = sREPLYXInfo;}
	

	
	public void DeSerialize(byte[] streamMessage,int iLength)throws m27_Exception,IOException
	{
		short 	iPos 	= 0;
		
		DataInputStream dataInputStream =null;
		ByteArrayInputStream byteInputStream =null;
		byteInputStream = new ByteArrayInputStream(streamMessage);
		dataInputStream = new DataInputStream(byteInputStream);
		
		SetRequestCode(new String(streamMessage, iPos,8));		//Read 8 byte Request Code
		iPos += 8;
		iPos += 16;
		m_Signature= new String(streamMessage, iPos,5);				//Read 5 byte signature
		iPos += 5;
	
		m_MessageSequenceNo= new String(streamMessage, iPos,40);		//Read 40 byte Sequence Number 
        iPos += 40;
       
        SetErrorInfo(new String(streamMessage, iPos,40));  //Read 40 byte Error Information  
        iPos += 40;        
        
        dataInputStream.skipBytes(iPos + 3);
		iPos += 3;
				
		 m_TransactionType=dataInputStream.readShort();
		 iPos += 2;              
			        
	               
		m_MessageType=dataInputStream.readShort();				//Read 2 byte Message Type
        iPos += 2;
        
        //Read Error
        int iError=dataInputStream.readInt();
        SetError(iError);
        iPos += 4;
	            
	     //Read Transaction ID
        m_TransactionID=dataInputStream.readLong();
        iPos += 8;
	                
        //ProtocolLength                                                	                
        int iProtocolLength  =dataInputStream.readInt();
        if(iProtocolLength < 0 || iProtocolLength > streamMessage.length - (iPos + 4))
        {
        	throw new m27_Exception(-1,"Invalid protocol length in transaction message");
        }
        SetProtocolLength(iProtocolLength);
        iPos += 4;
                    		
        //Read The Proctocol Buffer
        SetProtocolBuffer(new String(streamMessage, iPos,iProtocolLength));
        dataInputStream.skipBytes(iProtocolLength);
        iPos += iProtocolLength;
        
		//Read Data Stream Size
		int iDataStreamSize = dataInputStream.readInt();
		if(iDataStreamSize < 0 || iDataStreamSize > streamMessage.length - (iPos + 4))
		{
			throw new m27_Exception(-1,"Invalid data stream size in transaction message");
		}
        SetDataStreamSize(iDataStreamSize);
        iPos += 4;

		// Data stream type, read but not used
		dataInputStream.readShort();

		m_ByteDataStream=new byte[iDataStreamSize];
		int index = 0;

		for(int iIndex1=iPos;iIndex1 < iPos + iDataStreamSize;iIndex1++)
		{
			m_ByteDataStream[index] = streamMessage[iIndex1] ;
			index ++ ;
		}


		String DataStream = new String(streamMessage, iPos,iDataStreamSize);
		DataStream = DataStream.trim();
		SetDataStream(DataStream);            
		
	}

}



/****************************************************************************

 END OF FILE

 ****************************************************************************/
