/*
 * Holds the fields of an mTalk message header and returns most text fields as fixed-width strings,
 * padded on the right with NUL characters through AddPadding. Flag fields are stored as 'Y' or 'N'
 * chars set from booleans. SetOriginatorID and SetServiceID must be called before
 * GetOriginatorNode and GetServiceID, because those fields start as null and are read with
 * length().
 */
package com.valvotor.mtalk;

public class m27_Header 
{
	final static protected String m_Signature = "mTalk";
	final static protected int m_HeaderLen = 274;
	private String m_MsgSeqNo = "";
	private String m_DestID = "";
	private char m_Encrypt = 'N';
	private char m_Compress = 'N';
	private char m_Encrypted = 'N';
	private char m_Compressed = 'N';
	private String m_EncType = "";
	private String m_CompType = "";
	private String m_AppID = null;
	private int m_Version = 1;
	private String m_ServiceID = null;
	private String m_ErrorMessage = "";
	private char m_GuaranteedDel = 'N';
	private int	m_ErrorValue = 0;
	private char m_SAFed='N';
	private short m_ProtocolID;
	private short m_MsgType;

	protected String GetSignature() {
		return m_Signature;
	}

	/**
	 * Always yields 40 NULs and never reads m_MsgSeqNo, which is reached only through
	 * GetMessageSeqNo.
	 */
	protected String GetMessageSeq() {
		String msgSeqNoStr=AddPadding("",40);
		return msgSeqNoStr;
	}
	public String GetMessageSeqNo(){
		return m_MsgSeqNo;
	}
	public void SetMessageSeqNo(String msgSeqNo){
		m_MsgSeqNo = msgSeqNo;
	}

	protected String GetErrorMsg() {
		return (AddPadding(m_ErrorMessage,40));
	}

	protected char GetEncrypt() {
		return m_Encrypt;
	}

	protected char GetCompress() {
		return m_Compress;
	}

	protected char GetEncrypted() {
		return m_Encrypted;
	}

	protected char GetCompressed() {
		return m_Compressed;
	}

	/**
	 * A blank or whitespace-only type becomes four NULs; otherwise the stored type is padded to
	 * four, and a longer type is returned unchanged.
	 */
	protected String GetEncryptionType() {
		String EncType = "";
		if (m_EncType.trim().equals("")) {
			EncType = AddPadding("", 4);
		} else {
			EncType = AddPadding(m_EncType, 4);
		}
		return (EncType);
	}

	protected String GetCompressionType() {
		String CompType = "";
		if (m_CompType.trim().equals("")) {
			CompType = AddPadding("", 4);
		} else {
			CompType = AddPadding(m_CompType, 4);
		}
		return (CompType);
	}

	/**
	 * Pads the ID to 30 characters; an ID of 30 or more characters is returned as is, so the field
	 * is not cut to 30.
	 */
	protected String GetOriginatorNode(){
		String id="";
		if(m_AppID.length()< 30){
			id = AddPadding(m_AppID,30);
		}
		else{
			id = m_AppID;
		}
		return (id);
	}

	protected String GetEcho(){
		return (AddPadding("",20));
	}

	protected int GetVersion() {
		return (m_Version);
	}

	protected int GetHeaderLen() {
		return (m_HeaderLen);
	}

	protected int GetErrorValue() {
		return (m_ErrorValue );
	}

	protected String GetDestID(){
		String did="";
		if(m_DestID.trim().equals("")){
			did = AddPadding("",80);
		}
		else {
			did = AddPadding(m_DestID,80);
		}
		return (did);
	}
	/**
	 * Same rule as GetOriginatorNode, with a width of 20.
	 */
	protected String GetServiceID(){
		String sid="";
		if(m_ServiceID.length()< 20){
			sid = AddPadding(m_ServiceID,20);
		}
		else{
			sid = m_ServiceID;
		}
		return (sid);
	}

	protected char GetGuaranteedDel() {
		return (m_GuaranteedDel );
	}
	protected char GetSAFed() {
		return (m_SAFed);
	}

	protected short GetProtocolID() {
		return m_ProtocolID;
	}
	protected short GetMsgType() {
		return m_MsgType;
	}
	protected String GetFiller(){
		return ("\0");
	}

	public void SetOriginatorID(String AppID) {
		m_AppID = AppID;
	}
	public void SetServiceID(String ServiceID) {
		m_ServiceID = ServiceID;
	}

	/**
	 * Stores 'Y' for true and 'N' otherwise; the other boolean setters follow the same rule.
	 */
	protected void SetGuaranteedDel(boolean GuaranteedDel) {
		if(GuaranteedDel == true)
			m_GuaranteedDel = 'Y';
		else
			m_GuaranteedDel = 'N';
	}

	protected void SetEncrypt(boolean encrypt){
		if (encrypt == true)
			m_Encrypt = 'Y';
		else
			m_Encrypt = 'N';
	}

	protected void SetEncryptType(String EncType){
		m_EncType = EncType;
	}

	protected void SetCompress(boolean compress){
		if (compress== true)
			m_Compress = 'Y';
		else
			m_Compress = 'N';
	}

	protected void SetCompType(String compType){
		m_CompType = compType;
	}

	protected void SetDestID(String destID){
		m_DestID = destID;
	}

	protected void SetProtoID(short ProtoID) {
		m_ProtocolID = ProtoID;
	}

	public void SetMsgType(short MsgType) {
		m_MsgType= MsgType;
	}

	protected void SetErrorMessage(String ErrorMessage){
		m_ErrorMessage = ErrorMessage;
	}

	protected void SetErrorValue(int ErrorValue){
		m_ErrorValue = ErrorValue;
	}

	/**
	 * Appends NULs until inStr reaches len; when inStr is already that long or longer, i is zero
	 * or negative and the loop does not run. For "tester" and 30, 24 NULs are added.
	 */
	protected String AddPadding(String inStr, int len){
		String Padding="\0";
		StringBuffer padVal = new StringBuffer(inStr);
		int i = len - padVal.length();
		for(int j=0; j < i; j++){
			padVal = padVal.append(Padding);
		}
		return padVal.toString();
	}
}
