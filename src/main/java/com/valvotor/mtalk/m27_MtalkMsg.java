package com.valvotor.mtalk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/****************************************************************************** 

 CLASS NAME : CLASS m27_MtalkMsg

 DESCRIPTION : CONTAINS THE HEADER, DATA AND FOOTER

 *******************************************************************************/

public class m27_MtalkMsg {
	/****************************************************************************** 

	 INTIAILIZATION

	 *******************************************************************************/
	public m27_Header 	objHeader = null;
	public m27_Data		objData = null;
	public m27_Footer	objFooter= null;
	public m27_DDR		objDDR= null;
	private final int	StreamTypeSize = 2;
	private final int	StreamLenSize = 4;
	private final int	SrcIDLenSize = 4;
	private final int	ResponsePathLenSize = 4;
	private final int	DDRBufLen = 4;
	private static final int HEADERLEN=274;			// cumulative header size
	private static final int ERRORCODEPOS=160;		// the error code pos in the message
	public m27_MtalkMsg ()
	{
		//Create Header, Data, Footer, Logger
		objHeader = new m27_Header();
		objData = new m27_Data();
		objFooter = new m27_Footer();
		objDDR = new m27_DDR();
		m_Logger = new m27_Logger();
	}


	/************************************************************************************************

	 CLASS NAME 	:   m27_MtalkMsg

	 DESCRIPTION 	:	SERIALIZES A MTALK MESSAGE FROM MTALK OBJECT

	 METHOD NAME 	:	Serialize()

	 DESCRIPTION 	:	RETURNS A ARRAY OF BYTES THAT IS NOT READABLE

	 *************************************************************************************************/
	public byte[] Serialize(){
		ByteArrayOutputStream byteStream = null;
		DataOutputStream dataStream = null;
		byte[] arrayBytes=null;

		byteStream = new ByteArrayOutputStream();
		dataStream = new DataOutputStream(byteStream);

		try
		{
			objDDR.m_DDRRoutingBuf	 = null;
			objDDR.SetDDRBuffLen(0);

			dataStream.writeInt(HEADERLEN+StreamTypeSize+StreamLenSize+SrcIDLenSize
					+objFooter.m_SrcID.length()+ResponsePathLenSize+objFooter.m_RespPath.length()+
					(int)objData.GetStreamLen() + DDRBufLen);

			//objHeader
			dataStream.writeBytes(objHeader.GetSignature()+objHeader.GetMessageSeq()+objHeader.GetErrorMsg() + objHeader.GetEncrypt() + objHeader.GetCompress() + objHeader.GetEncrypted()+ objHeader.GetCompressed () +
					objHeader.GetEncryptionType() + objHeader.GetCompressionType() + objHeader.GetOriginatorNode() + objHeader.GetEcho() + objHeader.GetFiller());

			dataStream.writeInt(HEADERLEN+StreamTypeSize+StreamLenSize+SrcIDLenSize
					+objFooter.m_SrcID.length()+ResponsePathLenSize+objFooter.m_RespPath.length()+
					(int)objData.GetStreamLen() + DDRBufLen);

			dataStream.writeInt(objHeader.GetVersion());

			dataStream.writeInt(objHeader.GetHeaderLen());

			dataStream.writeInt(objHeader.GetErrorValue());
			dataStream.writeBytes(objHeader.GetDestID()+objHeader.GetServiceID()+objHeader.GetGuaranteedDel()+objHeader.GetSAFed());

			dataStream.writeShort(objHeader.GetProtocolID());
			dataStream.writeShort(objHeader.GetMsgType());

			//objData
			dataStream.writeShort(objData.GetStreamType());
			dataStream.writeLong(objData.GetStreamLen());

			dataStream.write(objData.GetDataStream(), 0, (int)objData.GetStreamLen());

			//objFooter
			dataStream.writeInt(objFooter.GetSourceIDLen());
			dataStream.writeBytes(objFooter.GetSourceID());

			dataStream.writeInt(objFooter.GetResponsePathLen());
			dataStream.writeBytes(objFooter.GetResponsePath());

			arrayBytes = byteStream.toByteArray();
			dataStream.flush();
		}
		catch (IOException e)
		{
			System.out.println("Error:" + e.getMessage());
		}

		return arrayBytes;
	}


	/********************************************************************************************

	 CLASS NAME 	:   m27_MtalkMsg

	 DESCRIPTION 	:	DESERIALIZES A BYTE ARRAY THAT IS READABLE

	 METHOD NAME 	:	Deserialize()

	 DESCRIPTION 	:	RETURNS A COPY OF THE DATA STREAM BYTES

	 *********************************************************************************************/

	public byte[] Deserialize(byte[] receivedData,int startDataPos,int iStreamLen,m27_Logger logger,Object object,final String serviceID)
	{
		//Log
		m_Logger.Log(2, serviceID + " | In Deserialize",object );
		m_Logger.Log(3, serviceID + " | Stream Len "+iStreamLen,object );
		//Non Zero based position
		m_Logger.Log(3, serviceID + " | Start Data Position "+startDataPos,object );

		m_Logger.Log(2, serviceID + " | Data stream size "+receivedData.length,object );

		byte byData[] = new byte[iStreamLen];
		System.arraycopy(receivedData, startDataPos,byData,0,iStreamLen);

		//Log
		m_Logger.Log(2, serviceID + " | Returned byte array size "+byData.length,object );

		return byData;
	}

	public void Deserialize(byte[] receivedData,final String serviceID) throws m27_Exception
	{
		try
		{
			int 					i								= 0;
			String 					soTemp							= null;
			int 					iErrorCode						= 0;
			DataInputStream 		dataInputStream					= null;
			ByteArrayInputStream 	byteInputStream					= null;
			short 					sStreamType						= 0;
			long 					iStreamLen						= 0;
			byte 					byData[] 						= null;
			byte 					streamType[] 					= new byte[2];  // 2 bytes
			byte 					iStreamLenArr[] 				= new byte[4];  // 4 bytes
			int 					iStartDataPos;

			//Check MTALK validity
			soTemp = new String(receivedData,i, 5);
			if(soTemp.compareTo("MTALK")==0){
				i += 5;
			}
			else
			{
				//Log
				m_Logger.Log(1, serviceID + " | Received message is not a MTALK message",this );

				//Throw Exception if Signature Failed
				throw new m27_Exception(-1,"Received message is not a MTALK Message");
			}

			//Create Stream
			byteInputStream = new ByteArrayInputStream(receivedData);
			dataInputStream = new DataInputStream(byteInputStream);

			// Read Message Sequence No.
			soTemp = new String(receivedData,i, 40);
			objHeader.SetMessageSeqNo(soTemp);

			//Log
			m_Logger.Log(1, serviceID + " | Message Sequence Number is "+soTemp,this );
			i += 40;

			//Read Error Message
			soTemp = new String(receivedData,i, 40);
			objHeader.SetErrorMessage(soTemp);

			//Log
			m_Logger.Log(3, serviceID + " | Error Message is "+soTemp,this );
			i += 40;
			//Read Error Value
			// We have to read the error_value element from the header of the received message
			// getting the position of it from a private constant
			int nBytesRead = ERRORCODEPOS;
			dataInputStream.skipBytes(nBytesRead);
			iErrorCode = dataInputStream.readInt(); // Error value
			objHeader.SetErrorValue(iErrorCode);

			//Log
			m_Logger.Log(3, serviceID + " | Error Value is "+iErrorCode,this );
			nBytesRead = nBytesRead + 4;

			dataInputStream.skipBytes(HEADERLEN-nBytesRead-1);

			//Stream Type
			i = HEADERLEN;  // set i to 274
			System.arraycopy(receivedData,i,streamType,0,2);
			sStreamType = (short) GetValByteArray(streamType)	;
			objData.SetStreamType(sStreamType);
			i = i + 2;
			//Log
			m_Logger.Log(3, serviceID + " | Stream Type is "+sStreamType,this );
			// Stream Length, i is 276 here
			System.arraycopy(receivedData,i,iStreamLenArr,0,4);
			iStreamLen = GetValByteArray(iStreamLenArr);
			if(iStreamLen < 0 || iStreamLen > receivedData.length - (i + 4))
			{
				//Log
				m_Logger.Log(1, serviceID + " | Stream Length "+iStreamLen+" does not match the received message size",this );
				throw new m27_Exception(-1,"Invalid stream length in MTALK Message");
			}
			objData.SetStreamLen(iStreamLen);
			i = i + 4;
			//Log
			m_Logger.Log(3, serviceID + " | Stream Length is "+iStreamLen,this );
			iStartDataPos = i;   // 280

			byData = new byte[(int)iStreamLen];

			// Data starts after Header 274 + type field 2 + stream length 4 = 280
			System.arraycopy(receivedData,iStartDataPos,byData,0,(int)iStreamLen);

			objData.SetDataStream(byData,(int)iStreamLen);
		}
		catch(m27_Exception srvEx)
		{
			//Log
			m_Logger.Log(1, serviceID + " | Deserialize:m27_Exception"+srvEx.GetErrorCode()+" "+srvEx.GetErrorMessage(),this );
			throw srvEx;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			//Log
			m_Logger.Log(1, serviceID + " | Deserialize:Exception"+e.getMessage(),this );
			//Throw Exception
			throw new m27_Exception(-1,"Exception in Desrialize");
		}
	}
	
	private int GetValByteArray(byte[] bytes)
	{
		BigInteger bigint = new BigInteger(bytes);
		return bigint.intValue();
	}

	//Logger Object

	public m27_Logger m_Logger					= null;
}


/****************************************************************************

	END OF FILE

****************************************************************************/
