/*
 * Runs the client side of a request and reply exchange over pooled TCP sockets. An application ID
 * is registered, a socket pool for one host and port is attached, and each send call builds an
 * m27_MtalkMsg envelope, serializes it and writes it on a borrowed socket. It then reads back a
 * reply that starts with a four-byte length. The reply is deserialized into a second m27_MtalkMsg
 * and checked for a nonzero error value; its fields, or for the txn calls a nested
 * m27_TransactionMessage, are copied into the caller's m27_Response. The logger, ID, pool handle
 * and timeout set by mTalkInit and mTalkCreateTCP are shared by every send method. Failures inside
 * the send methods surface as m27_Exception after the socket is closed.
 */
package com.valvotor.mtalk;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Properties;

/**
 * Each instance holds one registration and one pool handle, so the call order matters. mTalkInit
 * must come first, then mTalkCreateTCP, then any number of send calls. If a send method runs
 * before mTalkCreateTCP, mgr is still null and mgr.getSocket() throws NullPointerException. The
 * generic catch reports that as -1 "Internal Processing Error" after validation and serialization
 * have already run. mTalkUnitialize only clears the ID; the pool handle and timeout stay until
 * mTalkCreateTCP is called again.
 */
public class m27_MtalkAPI {

    /////////////////
    // Declarations
    /////////////////

    m27_Logger m_Logger = null;
    /**
     * Printed in the startup log line of mTalkCreateTCP together with SIZE; no other shown code
     * reads it.
     */
    public static final String VERSION = "3.0.d";

    /**
     * Upper bound on a reply body, checked after the four header bytes are subtracted from the
     * announced length. A header announcing 100004 passes with a body of 100000, while 100005 is
     * refused. The bound also limits the two arrays of body length allocated for each reply.
     */
    private static final int MAXBYTE = 100000;
    /**
     * Read timeout in milliseconds, applied with setSoTimeout each time a socket is borrowed. It
     * stays 0 until mTalkCreateTCP loads it, and under java.net.Socket rules a timeout of 0 lets
     * reads block without limit.
     */
    private int m_TimeoutValue = 0;
    /**
     * Registered application ID set by mTalkInit. It fills the header originator and the footer
     * source and response path of every request. mTalkUnitialize sets it to null.
     */
    private String m_ApplnID = "";
    /**
     * Length given for the ID at registration. It is accepted only when it equals the trimmed ID
     * length, and it is sent as both footer length fields.
     */
    private int m_ApplnLen;
    /**
     * Pool handle for the host and port given to mTalkCreateTCP. Each send call takes a socket
     * with getSocket and offers it back with returnSocket in its finally block.
     */
    SocketPoolMgr mgr;
    /**
     * Connection manager fetched in mTalkCreateTCP through a static accessor; it is used there
     * only to look up mgr.
     */
    ConnectionMgr con = null;
    /**
     * Only printed in the mTalkCreateTCP log line.
     */
    private static final int SIZE = 40523;

    /////////////////////////
    // mTalkInit - to register the application ID
    /////////////////////////
    public int mTalkInit(String m_ApplnID, int m_ApplnLen) throws m27_Exception {
        // Stores the application ID and its declared length, and returns 1 on success. The logger
        // is created only here, and every method of the class logs through m_Logger, so this call
        // has to come first on each instance. Calling it again replaces the logger and the stored
        // ID.
        m_Logger = new m27_Logger();
        m_Logger.Log(3, "Entering mTalkInit", this);
        try {
            // Four conditions lead to -6007: an empty trimmed ID, a trimmed length that differs
            // from m_ApplnLen, or a trimmed length above 30. For example, "APP1" with length 4
            // passes, but "APP1 " with length 5 fails because trim leaves 4 characters. A null ID
            // throws NullPointerException from trim, which passes straight out, since the catch
            // below only handles m27_Exception.
            if (m_ApplnID.trim().length() == 0 || m_ApplnID.trim().equals("") || m_ApplnID.trim().length() != m_ApplnLen || m_ApplnID.trim().length() > 30) {
                m_Logger.Log(1, "Application ID is blank", this);
                throw new m27_Exception(-6007, "Application Id cannot be blank");
            }
            m_Logger.Log(3, "pAppID : " + m_ApplnID, this);
            // The parameters shadow the fields of the same names, so "this." is required to store
            // them. The string is stored as passed, without trimming.
            this.m_ApplnID = m_ApplnID;
            this.m_ApplnLen = m_ApplnLen;

            m_Logger.Log(2, "Exiting mTalkInit", this);
            return 1;
        } catch (m27_Exception e) {
            throw e;
        }

    }

    /**
     * /////////////////////////
     * mTalkCreateTCP - to create tcp connection 
     */
    public int mTalkCreateTCP(
            String pIPADDRESS,
            int pIPADDRESSLEN,
            int pPORT,
            int pPOOLSIZE)
    throws m27_Exception {
        /**
         * pIPADDRESS - Remote IP Address pIPADDRESSLEN - Length of the IP
         * address pPORT - Remote Port pPOOLSIZE - Size of the socket pool
         */

        m_Logger.Log(1, this + " |MTALK JAVA API VERSION: " + VERSION + " SIZE:" + SIZE + " Nov 28 2005 03:00");
        // Attaches this instance to a socket pool and loads the socket timeout, returning 1 on
        // success. The log call just above dereferences m_Logger outside the try, so mTalkInit
        // must have run or a raw NullPointerException escapes. The pool size is only handed on to
        // ConnectionMgr.
        m_Logger.Log(2, "Entering mTalkCreateTCP", this);
        m_Logger.Log(3, "IP:" + pIPADDRESS + " Port:" + pPORT + " PoolCount :" + pPOOLSIZE, this);

        // Inside this try, an m27_Exception passes through unchanged and a SocketException becomes
        // -100. Any other IOException becomes -1, and everything else becomes -1 with its message
        // appended. That includes the NullPointerException that trim raises when m_ApplnID was set
        // to null by mTalkUnitialize.
        try {
            //Check if ApplnID is blank
            if (m_ApplnID.trim().equals("")) {
                m_Logger.Log(1, "Application ID is blank");
                throw new m27_Exception(-6007, "Application Id cannot be blank");
            }

            //Check if IPADDRESS = " " or "" or its length differs from IPADDRESSLEN  
            if (pIPADDRESS.trim().equals("") || pIPADDRESS.trim().length() != pIPADDRESSLEN) {
                m_Logger.Log(1, "he IP Address specified is invalid" + pIPADDRESS);
                throw new m27_Exception(-213, "The IP Address specified is invalid");
            }
            // The pool manager for this host, port and size comes from ConnectionMgr. A
            // SocketException raised while getting it is reported as -100 by the catch below.
            // Calling this method again replaces mgr, so later sends go to the newest pool.
            con = ConnectionMgr.getConnMgrInstance();
            mgr = con.getSocketPoolMgr(pIPADDRESS, pPORT, pPOOLSIZE);

            m_Logger.Log(3, "SocketPoolMgr IP:" + mgr.getIp() + " Port:" + mgr.getPort() + " PoolCount :" + mgr.GetPoolSize(), this);

            //Get Timeout Value
            m_TimeoutValue = GetTimeOutValue();
            // By this point GetTimeOutValue has parsed the property. If that had failed, the
            // -10505 error would have left m_TimeoutValue at its previous value while mgr was
            // already replaced.
            m_Logger.Log(2, "m_TimeoutValue :" + m_TimeoutValue, this);
            m_Logger.Log(3, "Exiting mTalkCreateTCP");
            return 1;
        } //exception mgmt
        catch (m27_Exception e) {
            m_Logger.Log(1, "mTalkCreateTCP-m27_Exception" + e.GetErrorMessage(), this);
            throw e;
        } catch (SocketException e) {
            m_Logger.Log(1, "mTalkCreateTCP-SocketException" + e.getMessage(), this);
            throw new m27_Exception(-100, "Remote host is not reachable ");
        } catch (IOException e) {
            m_Logger.Log(1, "mTalkCreateTCP-IOException" + e.getMessage(), this);
            throw new m27_Exception(-1, "Internal Processing Error");
        } catch (Exception e) {
            // Unlike the IOException branch, this one keeps the original message in the error
            // text, for example the text of a NumberFormatException or NullPointerException.
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error" + e.getMessage());
        }
    }

    ///////////////////////
    //WriteRead
    //////////////////////
    public int WriteRead(
            String pSERVICEID,//The ServiceID of the request 
            int pSERVICEIDLEN, //Length of pSERVICEID, not used
            short pSTREAMTYPE, //The type in whcih Stream is sent to server
            int pSTREAMLEN, //Length of pRQSTREAM
            String pRQSTREAM, //Request Stream to be sent
            boolean pGUARANTEEDDEL, //Flag for Guaranteed Delivery 
            m27_Response pRSObj //Handle to Response Object
            )
    throws m27_Exception {
        // Sends one request and waits for its reply on a pooled socket, returning 1 on success. It
        // validates the arguments, builds and serializes the envelope, borrows a socket and
        // discards stale input. It then writes, reads the four-byte length and the body, decodes
        // the reply and copies type, length, sequence number and data into pRSObj. Any failure
        // closes the socket and ends as m27_Exception.
        Socket socket = null;
        OutputStream outToServer = null;
        int lSize;
        DataOutputStream toServer = null;

        InputStream inptStrmServer = null;
        DataInputStream inp_DStreamServer = null;

        try {
            m27_MtalkMsg l_MsgObj = new m27_MtalkMsg();

            // Arguments are checked in a fixed order: zero stream length (-6005), null or empty
            // service ID (-6003), stream type outside 0..5 (-6007), then a null response object
            // (-1). When several are wrong, only the first is reported. The first three codes are
            // thrown with an empty message, and nothing has been sent at that point.
            m_Logger.Log(2, pSERVICEID + " | Entering WriteRead", this);
            m_Logger.Log(3, pSERVICEID + " | API:pRSObj.m_RSStreamLength : " + pRSObj.m_RSStreamLength, this);

            //Validate Request Stream Length  > 0
            if (pSTREAMLEN == 0) {
                m_Logger.Log(1, pSERVICEID + " | RQstream len is zero", this);
                throw new m27_Exception(-6005, "");
            }

            //Validate Service ID
            if (pSERVICEID == null || pSERVICEID.equals("")) {
                m_Logger.Log(1, pSERVICEID + " | Service ID is blank", this);
                throw new m27_Exception(-6003, "");
            }

            //Validate The type in whcih Stream is sent to server
            if (pSTREAMTYPE < 0 || pSTREAMTYPE > 5) {
                // Stream types 0 through 5 are accepted, so 5 passes while 6 or -1 is refused.
                m_Logger.Log(1, pSERVICEID + " | Invalid stream type", this);
                throw new m27_Exception(-6007, "");
            }

            //Validate pRSObj
            if (pRSObj == null) {
                m_Logger.Log(1, pSERVICEID + " | Response Object is null", this);
                throw new m27_Exception(-1, "Response Object is null");
            }
            byte[] serilztd;
            // The header carries the registered ID as originator, the service ID, the
            // guaranteed-delivery flag and the WriteReadRequest type. The data part carries the
            // stream type, the declared length and the text. The footer carries the registered ID
            // and m_ApplnLen as both source and response path. Serialize then produces exactly the
            // bytes written to the socket below.
            try {
                //Set Values into  Message
                l_MsgObj.objHeader.SetOriginatorID(m_ApplnID);
                l_MsgObj.objHeader.SetServiceID(pSERVICEID);
                l_MsgObj.objHeader.SetGuaranteedDel(pGUARANTEEDDEL);
                l_MsgObj.objHeader.SetMsgType((short) m27_MsgType.WriteReadRequest);

                l_MsgObj.objData.SetStreamType(pSTREAMTYPE);
                l_MsgObj.objData.SetStreamLen(pSTREAMLEN);
                l_MsgObj.objData.SetDataStream(pRQSTREAM);

                l_MsgObj.objFooter.SetSourceIDLen(m_ApplnLen);
                l_MsgObj.objFooter.SetSourceID(m_ApplnID);
                l_MsgObj.objFooter.SetResponsePathLen(m_ApplnLen);
                l_MsgObj.objFooter.SetResponsePath(m_ApplnID);
                // serialize the message into bytes to be sent
                serilztd = l_MsgObj.Serialize();
            } //exception mgmt
            catch (Exception e) {
                // A failure while filling or serializing is logged and rethrown unchanged for the
                // outer catches to translate. No socket is held yet, so CleanSocket receives null
                // and the finally block skips the pool entirely.
                m_Logger.Log(1, pSERVICEID + " | Catch of l_MsgObj set values", this);
                e.printStackTrace();
                throw e;
            }

            // A socket is borrowed only after serialization succeeded, so a message that cannot be
            // built never takes one from the pool. The timeout is set again on every borrow, so
            // each exchange waits at most this instance's current m_TimeoutValue.
            socket = mgr.getSocket();
            socket.setSoTimeout(m_TimeoutValue);
            m_Logger.Log(2, pSERVICEID + " |  LOCAL PORT :" + socket.getLocalPort() + " REMOTE PORT :" + socket.getPort(), this);

            outToServer = socket.getOutputStream();
            toServer = new DataOutputStream(outToServer);

            inptStrmServer = socket.getInputStream();
            inp_DStreamServer = new DataInputStream(inptStrmServer);

            // Any bytes already waiting on the pooled socket are skipped before the request goes
            // out. The length header read below therefore comes from data arriving after this
            // write, not from leftovers of an earlier exchange. available() only reports what can
            // be read without blocking, so bytes still in transit are not discarded.
            long lAvailBytes = socket.getInputStream().available();
            m_Logger.Log(3, pSERVICEID + " |  Before writing data to server. Available data on Stream :: " + lAvailBytes, this);
            socket.getInputStream().skip(lAvailBytes);


            // The whole envelope is written in one call, and flush ensures nothing stays in the
            // stream wrappers before the blocking read starts.
            toServer.write(serilztd); // for byte  write
            toServer.flush();
            m_Logger.Log(2, pSERVICEID + " | After writing data to server. ", this);

            //Read the 4 byte message length header

            byte[] resp_ServerLen = new byte[4];
            byte[] respByte = new byte[4];
            lSize = 0;
            int lRemainingSize;
            lRemainingSize = 0;
            // DataInputStream.read may return fewer bytes than requested, so the loop asks only
            // for the bytes still missing. It copies each piece into resp_ServerLen at the offset
            // reached so far. For example, reads of 3 and then 1 byte are copied to offsets 0 and
            // 3, after which lRemainingSize is 4 and the loop ends.
            do {
                lSize = (inp_DStreamServer.read(respByte, 0, 4 - lRemainingSize));
                lRemainingSize = lSize + lRemainingSize;

                if (lSize > 0) {
                    System.arraycopy(respByte, 0, resp_ServerLen, lRemainingSize - lSize, lSize);

                } else {
                    // A return of -1 means the peer closed the stream before four bytes arrived.
                    // It is reported as -102, and the m27_Exception catch then closes the socket.
                    m_Logger.Log(1, pSERVICEID + " | Message Length Not received properly. lSize::" + lSize, this);
                    throw new m27_Exception(-102, "Error while receiving");
                }

            } while (lRemainingSize < 4);

            // The four header bytes are turned into a message length by PrintTxnInfo; the private
            // helper of the same name in this class is not the one called here.
            int lMsgLen = PrintTxnInfo.getMsgLengthFromHexHeader(resp_ServerLen, 4, m_Logger, this, pSERVICEID);

            //Check Whether Message Lenth is greater Than 0
            if (lMsgLen <= 0) {
                // Zero or negative lengths are refused before any buffer is allocated. The plain
                // Exception thrown here reaches the generic catch and is reported as -1.
                m_Logger.Log(1, pSERVICEID + " | DataLength less than or equal to 0 :" + lMsgLen, this);
                throw new Exception("Invalid dataLength");
            }
            // The announced length counts the four header bytes already read, so they are taken
            // off. A header announcing 300 leaves 296 body bytes to read.
            lMsgLen = lMsgLen - 4;
            int lReadBytes = lMsgLen;

            //Check Whether Read bytes are greater than MAXBYTE
            if (lMsgLen > MAXBYTE) {
                // The body may be at most MAXBYTE bytes, and a larger one ends in -1 "Internal
                // Processing Error" before any buffer is allocated.
                m_Logger.Log(1, pSERVICEID + " | ReadBytes greater than " + MAXBYTE + ": " + lMsgLen, this);
                throw new Exception("ReadBytes greater than 100k");
            }

            m_Logger.Log(3, pSERVICEID + " | Read bytes" + lReadBytes, this);

            // respStrmServer receives each partial read starting at index 0, and resp collects the
            // pieces in order, so resp holds the complete body when the loop ends.
            byte[] respStrmServer = new byte[lReadBytes];
            byte[] resp = new byte[lReadBytes];

            int lExpectedSize = 0;
            lSize = 0;

            //Read the LEN Bytes
            while (lExpectedSize < lMsgLen) {
                try {
                    // Each pass asks only for the bytes still missing. For example, with 296
                    // expected, a first read of 200 is copied to resp[0..199] and lExpectedSize
                    // becomes 200. A second read of 96 lands at offset 200 and ends the loop. A
                    // read returning -1 before that gives -102.
                    lSize = inp_DStreamServer.read(respStrmServer, 0, lMsgLen - lExpectedSize);

                    if (lSize > 0) {
                    	m_Logger.Log(3, pSERVICEID + " | available after read: " + socket.getInputStream().available(), this);
                        System.arraycopy(respStrmServer, 0, resp, lExpectedSize, lSize);
                        lExpectedSize = lExpectedSize + lSize;
                        m_Logger.Log(2, pSERVICEID + " | lExpectedSize in loop : " + lExpectedSize, this);
                        m_Logger.Log(2, pSERVICEID + " | lSize in loop : " + lSize, this);
                    } else {
                        m_Logger.Log(1, pSERVICEID + " | Data Not received properly. lSize::" + lSize, this);
                        throw new m27_Exception(-102, "Error while receiving");
                    }

                } catch (Exception e) {
                    // Rethrowing keeps the exception type intact for the outer catches. A read
                    // that outlasts the timeout therefore still ends as -101 and a reset
                    // connection as -100.
                    m_Logger.Log(1, pSERVICEID + " | Exception in while loop of inFromServer.read :", this);
                    e.printStackTrace();
                    throw e;
                }

            }


            m27_MtalkMsg l_RespMsgObj = new m27_MtalkMsg();
            // The service ID is passed along with the body bytes to Deserialize.
            l_RespMsgObj.Deserialize(resp, pSERVICEID);
            int errValue = l_RespMsgObj.objHeader.GetErrorValue();
            //Check if there is an error value returned from server
            //	Get Error Text with Respect to Error Value and Throw an Exception
            if (errValue != 0) {
                // A nonzero error value from the reply header becomes the code of the thrown
                // m27_Exception, with the header's error text as message. Because that exception
                // goes through the m27_Exception catch, the socket is closed even though the
                // exchange itself completed.
                m_Logger.Log(1, pSERVICEID + " |  Error encountered", this);
                m_Logger.Log(1, pSERVICEID + " |  Error Code  : " + errValue, this);
                throw new m27_Exception(errValue, l_RespMsgObj.objHeader.GetErrorMsg());
            }

            //populate the data into response object
            pRSObj.m_RSStreamType = l_RespMsgObj.objData.GetStreamType();
            // The reply length is narrowed to int, and the sequence number is copied out as a char
            // array. pRSObj is only written after every check has passed, so on failure it keeps
            // its earlier contents.
            pRSObj.m_RSStreamLength = (int) l_RespMsgObj.objData.GetStreamLen();
            pRSObj.m_MsgSequenceNo = l_RespMsgObj.objHeader.GetMessageSeqNo().toCharArray();
            pRSObj.m_RSStream = l_RespMsgObj.objData.GetDataStream();

            return (1);
        } //exception mgmt
        catch (m27_Exception e) {
            // This branch handles validation errors, -102 read failures and server error values.
            // Each is passed on with its own code after the socket is closed.
            m_Logger.Log(1, pSERVICEID + " | m27_Exception  caught " + e.GetErrorMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw e;
        } catch (SocketTimeoutException st) {
            // Reached when a read outlasts the socket timeout. This catch comes before the
            // IOException catch, since SocketTimeoutException is an IOException, so a timeout is
            // reported as -101 rather than -1.
            m_Logger.Log(1, pSERVICEID + " | SocketTimeoutException caught " + st.getMessage(), this);
            CleanSocket(socket);
            st.printStackTrace();
            throw new m27_Exception(-101, "Timeout");
        } catch (SocketException e) {
            // Connection-level failures such as a reset are reported as -100. Like
            // SocketTimeoutException, this type is a subclass of IOException, so its catch has to
            // precede the IOException one.
            m_Logger.Log(1, pSERVICEID + " | SocketException caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-100, "Remote host is not reachable");
        } catch (IOException e) {
            m_Logger.Log(1, pSERVICEID + " | IO Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        } catch (Exception e) {
            // Anything not caught above ends up here as -1 with a fixed message, for example a
            // NullPointerException or NegativeArraySizeException. The original text is kept only
            // in the log.
            m_Logger.Log(1, pSERVICEID + " | Generic Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        }
        //fianlly : perform clean up
        finally {
            {
                try {
                    // On success, unread input is drained, the streams flushed and the socket
                    // offered back to mgr. If a catch above has already closed the socket,
                    // getInputStream throws SocketException at this point. The inner catch then
                    // logs "Exception in FINALLY", and returnSocket is not reached for that
                    // socket.
                    if (socket != null) {
                        long lAvailBytes = socket.getInputStream().available();
                        m_Logger.Log(3, pSERVICEID + " |  Available data on socket  in finally: " + lAvailBytes, this);
                        socket.getInputStream().skip(lAvailBytes);
                    }
                    if (outToServer != null) {
                        outToServer.flush();
                    }
                    if (toServer != null) {
                        toServer.flush();
                    }

                    outToServer = null;
                    toServer = null;
                    inptStrmServer = null;
                    inp_DStreamServer = null;
                    if (socket != null) {
                        mgr.returnSocket(socket);
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in FINALLY", this);
                    e.printStackTrace();
                } //end fianlly
            }
        }

    }

    ///////////////////////////////////
    //To Write Data to the Server
    ///////////////////////////////////
    public int Write(
            String pSERVICEID,//The ServiceID of the request 
            int pSERVICEIDLEN, //Length of pSERVICEID, not used
            short pSTREAMTYPE, //The type in whcih Stream is sent to server
            int pSTREAMLEN, //Length of pRQSTREAM
            String pRQSTREAM, //Request Stream to be sent
            boolean pGUARANTEEDDEL, //Flag for Guaranteed Delivery 
            m27_Response pRSObj //Handle to Response Object
            )
    throws m27_Exception {
        // Does the same exchange as WriteRead but types the header as Write, returning 1 on
        // success. The call still blocks until a length header and body arrive or the timeout
        // expires. The reply is decoded and checked for an error value, but only its sequence
        // number is copied out.
        Socket socket = null;
        OutputStream outToServer = null;

        DataOutputStream toServer = null;
        InputStream inptStrmServer = null;
        DataInputStream inp_DStreamServer = null;
        try {
            m27_MtalkMsg l_MsgObj = new m27_MtalkMsg();

            m_Logger.Log(2, pSERVICEID + " | Entering Write", this);

            //Validate Request Stream Length  > 0
            if (pSTREAMLEN == 0) {
                m_Logger.Log(1, pSERVICEID + " | RQstream len is zero", this);
                throw new m27_Exception(-6005, "");
            }

            //Validate Service ID
            if (pSERVICEID == null || pSERVICEID.equals("")) {
                m_Logger.Log(1, pSERVICEID + " | Service ID is blank", this);
                throw new m27_Exception(-6003, "");
            }

            //Validate The type in whcih Stream is sent to server
            if (pSTREAMTYPE < 0 || pSTREAMTYPE > 5) {
                m_Logger.Log(1, pSERVICEID + " | Invalid stream type", this);
                throw new m27_Exception(-6007, "");
            }
            byte[] serilztd;
            try {
                //Set Values into  Message
                l_MsgObj.objHeader.SetOriginatorID(m_ApplnID);
                l_MsgObj.objHeader.SetServiceID(pSERVICEID);
                l_MsgObj.objHeader.SetGuaranteedDel(pGUARANTEEDDEL);
                // Only the message type differs from the String WriteRead envelope; the
                // guaranteed-delivery flag is still sent.
                l_MsgObj.objHeader.SetMsgType((short) m27_MsgType.Write);

                l_MsgObj.objData.SetStreamType(pSTREAMTYPE);
                l_MsgObj.objData.SetStreamLen(pSTREAMLEN);
                l_MsgObj.objData.SetDataStream(pRQSTREAM);

                l_MsgObj.objFooter.SetSourceIDLen(m_ApplnLen);
                l_MsgObj.objFooter.SetSourceID(m_ApplnID);
                l_MsgObj.objFooter.SetResponsePathLen(m_ApplnLen);
                l_MsgObj.objFooter.SetResponsePath(m_ApplnID);
                // serialize the message into bytes to be sent
                serilztd = l_MsgObj.Serialize();
            } //exception mgmt
            catch (Exception e) {
                m_Logger.Log(1, pSERVICEID + " | Catch of l_MsgObj set values", this);
                e.printStackTrace();
                throw e;
            }

            // This exchange borrows, times and cleans up the socket exactly as WriteRead does, so
            // both share the same pool limits.
            socket = mgr.getSocket();
            socket.setSoTimeout(m_TimeoutValue);
            m_Logger.Log(2, pSERVICEID + " |  LOCAL PORT :" + socket.getLocalPort() + " REMOTE PORT :" + socket.getPort(), this);

            outToServer = socket.getOutputStream();
            toServer = new DataOutputStream(outToServer);

            inptStrmServer = socket.getInputStream();
            inp_DStreamServer = new DataInputStream(inptStrmServer);

            long lAvailBytes = socket.getInputStream().available();
            m_Logger.Log(3, pSERVICEID + " |  Before writing data to server. Available data on Stream :: " + lAvailBytes, this);
            socket.getInputStream().skip(lAvailBytes);

            toServer.write(serilztd); // for byte  write

            toServer.flush();
            m_Logger.Log(2, pSERVICEID + " | After writing data to server. ", this);

            //Read the 4 byte message length header

            byte[] resp_ServerLen = new byte[4];
            byte[] respByte = new byte[4];
            int lSize = 0;
            int lRemainingSize = 0;
            do {
                lSize = inp_DStreamServer.read(respByte, 0, 4 - lRemainingSize);
                lRemainingSize = lSize + lRemainingSize;

                if (lSize > 0) {
                    System.arraycopy(respByte, 0, resp_ServerLen, lRemainingSize - lSize, lSize);

                } else {
                    m_Logger.Log(1, pSERVICEID + " | Message Length Not received properly. lSize::" + lSize, this);
                    throw new m27_Exception(-102, "Error while receiving");
                }


            } while (lRemainingSize < 4);

            int lMsgLen = PrintTxnInfo.getMsgLengthFromHexHeader(resp_ServerLen, 4, m_Logger, this, pSERVICEID);

            //Check Whether Message Lenth is greater Than 0
            if (lMsgLen <= 0) {
                m_Logger.Log(1, pSERVICEID + " | DataLength less than or equal to 0 :" + lMsgLen, this);
                throw new Exception("Invalid dataLength");
            }
            // The header value counts itself here as well, so an announced 120 leaves 116 body
            // bytes.
            lMsgLen = lMsgLen - 4;
            int lReadBytes = lMsgLen;

            //Check Whether Read bytes are greater than MAXBYTE
            if (lMsgLen > MAXBYTE) {
                m_Logger.Log(1, pSERVICEID + " | ReadBytes greater than " + MAXBYTE + ": " + lMsgLen, this);
                throw new Exception("ReadBytes greater than 100k");
            }

            m_Logger.Log(3, pSERVICEID + " | Read bytes" + lReadBytes, this);

            byte[] respStrmServer = new byte[lReadBytes];
            byte[] resp = new byte[lReadBytes];

            int lExpectedSize = 0;
            lSize = 0;

            //Read the LEN Bytes
            while (lExpectedSize < lMsgLen) {
                try {
                    lSize = inp_DStreamServer.read(respStrmServer, 0, lMsgLen - lExpectedSize);

                    if (lSize > 0) {
                        System.arraycopy(respStrmServer, 0, resp, lExpectedSize, lSize);
                        lExpectedSize = lExpectedSize + lSize;
                        m_Logger.Log(2, pSERVICEID + " | lExpectedSize in loop : " + lExpectedSize, this);
                        m_Logger.Log(2, pSERVICEID + " | lSize in loop : " + lSize, this);
                    } else {
                        m_Logger.Log(1, pSERVICEID + " | Data Not received properly. lSize::" + lSize, this);
                        throw new m27_Exception(-102, "Error while receiving");
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in while loop of inFromServer.read :", this);
                    e.printStackTrace();
                    throw e;
                }

            }


            m27_MtalkMsg l_RespMsgObj = new m27_MtalkMsg();
            // The reply is fully deserialized even though only its header fields are used below.
            l_RespMsgObj.Deserialize(resp, pSERVICEID);
            int errValue = l_RespMsgObj.objHeader.GetErrorValue();
            //Check if there is an error value returned from server
            
            //	Get Error Text with Respect to Error Value and Throw an Exception
            if (errValue != 0) {
                m_Logger.Log(1, pSERVICEID + " |  Error encountered", this);
                m_Logger.Log(1, pSERVICEID + " |  Error Code  : " + errValue, this);
                throw new m27_Exception(errValue, l_RespMsgObj.objHeader.GetErrorMsg());
            }

            //populate the data into response object

            pRSObj.m_MsgSequenceNo = l_RespMsgObj.objHeader.GetMessageSeqNo().toCharArray();

            // Only the sequence number reached pRSObj, so its stream type, length and data keep
            // whatever the caller left there.
            return (1);
        } //exception mgmt
        catch (m27_Exception e) {
            // A server error value also ends here and closes the socket, the same as a local
            // validation error.
            m_Logger.Log(1, pSERVICEID + " | m27_Exception  caught " + e.GetErrorMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw e;
        } catch (SocketTimeoutException st) {
            m_Logger.Log(1, pSERVICEID + " | SocketTimeoutException caught " + st.getMessage(), this);
            CleanSocket(socket);
            st.printStackTrace();
            throw new m27_Exception(-101, "Timeout");
        } catch (SocketException e) {
            m_Logger.Log(1, pSERVICEID + " | SocketException caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-100, "Remote host is not reachable");
        } catch (IOException e) {
            m_Logger.Log(1, pSERVICEID + " | IO Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        } catch (Exception e) {
            m_Logger.Log(1, pSERVICEID + " | Generic Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        }
        //fianlly : perform clean up
        finally {
            {
                try {
                    if (socket != null) {
                        // The drain, flush and pool return follow the same rules as in WriteRead,
                        // including the skipped return when the socket was closed by a catch.
                        long lAvailBytes = socket.getInputStream().available();
                        m_Logger.Log(3, pSERVICEID + " |  Available data on socket  in finally: " + lAvailBytes, this);
                        socket.getInputStream().skip(lAvailBytes);
                    }
                    if (outToServer != null) {
                        outToServer.flush();
                    }
                    if (toServer != null) {
                        toServer.flush();
                    }

                    outToServer = null;
                    toServer = null;
                    inptStrmServer = null;
                    inp_DStreamServer = null;
                    if (socket != null) {
                        mgr.returnSocket(socket);
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in FINALLY", this);
                    e.printStackTrace();
                } //end fianlly
            }
        }

    }
    
    /**
     * Extended request and reply, returning 1 on success. The header carries a destination ID, the
     * protocol ID narrowed to short, and encryption and compression flags with their type strings.
     * A DDR section receives the routing buffer and its length. The call takes no
     * guaranteed-delivery flag, so that header field keeps whatever m27_MtalkMsg starts with.
     * Reply reading and the pRSObj fields filled match WriteRead.
     */
    public int WriteReadEx(
            String pSERVICEID, //The ServiceID of the request 
            short pSTREAMTYPE, //The type in which Stream is sent to server
            int pSTREAMLEN, //Length of pRQSTREAM
            String pRQSTREAM, //Request Stream to be sent
            String pDESTID, //Destination Id specified in the request Header
            int pPROTOID, // Protocol ID as specified in request header
            boolean pENCRYPT, // Flag to indicate the encryption status
            String pENCTYPE,	//Encryption type
            boolean pCOMPRESS, //Flag to indicate compression
            String pCOMPTYPE, // Compression type
            int pDDRBUFFLEN, //DDR Buffer length
            String pDDRROUTINGBUF, // DDR Routing  Buffer	
            m27_Response pRSObj //Handle to Response Object
           )

    throws m27_Exception {
        // These reply-reading variables are declared before the try here, but they are used the
        // same way: respByte is scratch space for each partial header read.
        byte[] respByte = new byte[4];
        int lSize = 0;

        int lMsgLen = 0;
        int lRemainingSize = 0;
        byte[] serilztd;
        Socket socket = null;
        OutputStream outToServer = null;

        DataOutputStream toServer = null;
        InputStream inptStrmServer = null;
        DataInputStream inp_DStreamServer = null;
        try {
            m27_MtalkMsg l_MsgObj = new m27_MtalkMsg();

            m_Logger.Log(2, pSERVICEID + " | Entering WriteReadEx", this);


            //Validate Request Stream Length  > 0
            if (pSTREAMLEN == 0) {
                m_Logger.Log(1, pSERVICEID + " | RQstream len is zero", this);
                throw new m27_Exception(-6005, "");
            }

            //Validate Service ID
            if (pSERVICEID == null || pSERVICEID.equals("")) {
                m_Logger.Log(1, pSERVICEID + " | Service ID is blank", this);
                throw new m27_Exception(-6003, "");
            }

            //Validate The type in whcih Stream is sent to server
            if (pSTREAMTYPE < 0 || pSTREAMTYPE > 5) {
                m_Logger.Log(1, pSERVICEID + " | Invalid stream type", this);
                throw new m27_Exception(-6007, "");
            }
            //Validate pRSObj is not null
            if (pRSObj == null) {
                m_Logger.Log(1, pSERVICEID + " | Response Object is null", this);
                throw new m27_Exception(-1, "Response Object is null");
            }


            //Set Values into  Message
            try {

                l_MsgObj.objHeader.SetOriginatorID(m_ApplnID);
                l_MsgObj.objHeader.SetServiceID(pSERVICEID);
                l_MsgObj.objHeader.SetMsgType((short) m27_MsgType.WriteReadExRequest);
                l_MsgObj.objHeader.SetDestID(pDESTID);
                // The cast keeps only the low 16 bits of pPROTOID. For example, 65537 is sent as 1
                // and 40000 as -25536.
                l_MsgObj.objHeader.SetProtoID((short) pPROTOID);
                l_MsgObj.objHeader.SetEncrypt(pENCRYPT);
                // The type strings for encryption and compression are passed through unchanged,
                // and nothing here checks that a flag and its type agree.
                l_MsgObj.objHeader.SetEncryptType(pENCTYPE);
                l_MsgObj.objHeader.SetCompress(pCOMPRESS);
                l_MsgObj.objHeader.SetCompType(pCOMPTYPE);

                l_MsgObj.objData.SetStreamType(pSTREAMTYPE);
                l_MsgObj.objData.SetStreamLen(pSTREAMLEN);
                l_MsgObj.objData.SetDataStream(pRQSTREAM);

                l_MsgObj.objFooter.SetSourceIDLen(m_ApplnLen);
                l_MsgObj.objFooter.SetSourceID(m_ApplnID);
                l_MsgObj.objFooter.SetResponsePathLen(m_ApplnLen);
                l_MsgObj.objFooter.SetResponsePath(m_ApplnID);

                // The DDR length and routing buffer are sent as given, and nothing here compares
                // pDDRBUFFLEN with the buffer's length.
                l_MsgObj.objDDR.SetDDRBuffLen(pDDRBUFFLEN);
                l_MsgObj.objDDR.SetDDRRoutingBuf(pDDRROUTINGBUF);

                serilztd = l_MsgObj.Serialize();
            } //exception mgmt
            catch (Exception e) {
                m_Logger.Log(1, pSERVICEID + " | Catch of l_MsgObj set values", this);
                e.printStackTrace();
                throw e;
            }


            socket = mgr.getSocket();
            socket.setSoTimeout(m_TimeoutValue);
            m_Logger.Log(2, pSERVICEID + " |  LOCAL PORT :" + socket.getLocalPort() + " REMOTE PORT :" + socket.getPort(), this);

            outToServer = socket.getOutputStream();
            toServer = new DataOutputStream(outToServer);

            inptStrmServer = socket.getInputStream();
            inp_DStreamServer = new DataInputStream(inptStrmServer);

            long lAvailBytes = socket.getInputStream().available();
            m_Logger.Log(3, pSERVICEID + " |  Before writing data to server. Available data on Stream :: " + lAvailBytes, this);
            socket.getInputStream().skip(lAvailBytes);

            toServer.write(serilztd); // for byte  write

            toServer.flush();
            m_Logger.Log(2, pSERVICEID + " | After writing data to server. ", this);


            //Read the 4 byte message length header

            byte[] resp_ServerLen = new byte[4];
            lSize = 0;
            lRemainingSize = 0;
            do {
                // This uses the same partial-read assembly of the four header bytes:
                // lRemainingSize counts the bytes received and decides both the request size and
                // the copy offset.
                lSize = inp_DStreamServer.read(respByte, 0, 4 - lRemainingSize);
                lRemainingSize = lSize + lRemainingSize;

                if (lSize > 0) {
                    System.arraycopy(respByte, 0, resp_ServerLen, lRemainingSize - lSize, lSize);

                } else {
                    m_Logger.Log(1, pSERVICEID + " | Message Length Not received properly. lSize::" + lSize, this);
                    throw new m27_Exception(-102, "Error while receiving");
                }


            } while (lRemainingSize < 4);

            lMsgLen = PrintTxnInfo.getMsgLengthFromHexHeader(resp_ServerLen, 4, m_Logger, this, pSERVICEID);

            //Check Whether Message Lenth is greater Than 0
            if (lMsgLen <= 0) {
                m_Logger.Log(1, pSERVICEID + " | DataLength less than or equal to 0 :" + lMsgLen, this);
                throw new Exception("Invalid dataLength");
            }
            // Removing the four header bytes means an announced 1000 gives 996 bytes to read, and
            // the MAXBYTE check then applies to that 996.
            lMsgLen = lMsgLen - 4;
            int lReadBytes = lMsgLen;

            //Check Whether Read bytes are greater than MAXBYTE
            if (lMsgLen > MAXBYTE) {
                m_Logger.Log(1, pSERVICEID + " | ReadBytes greater than " + MAXBYTE + ": " + lMsgLen, this);
                throw new Exception("ReadBytes greater than 100k");
            }

            m_Logger.Log(3, pSERVICEID + " | Read bytes" + lReadBytes, this);

            byte[] respStrmServer = new byte[lReadBytes];
            byte[] resp = new byte[lReadBytes];

            int lExpectedSize = 0;
            lSize = 0;

            //Read the LEN Bytes
            while (lExpectedSize < lMsgLen) {
                try {
                    // The body loop stops as soon as lExpectedSize reaches lMsgLen, so bytes after
                    // the body stay on the socket for the finally block to drain.
                    lSize = inp_DStreamServer.read(respStrmServer, 0, lMsgLen - lExpectedSize);

                    if (lSize > 0) {
                    	m_Logger.Log(3, pSERVICEID + " | available after read: " + socket.getInputStream().available(), this);
                        System.arraycopy(respStrmServer, 0, resp, lExpectedSize, lSize);
                        lExpectedSize = lExpectedSize + lSize;
                        m_Logger.Log(2, pSERVICEID + " | lExpectedSize in loop : " + lExpectedSize, this);
                        m_Logger.Log(2, pSERVICEID + " | lSize in loop : " + lSize, this);
                    } else {
                        m_Logger.Log(1, pSERVICEID + " | Data Not received properly. lSize::" + lSize, this);
                        throw new m27_Exception(-102, "Error while receiving");
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in while loop of inFromServer.read :", this);
                    e.printStackTrace();
                    throw e;
                }

            }

            m27_MtalkMsg l_RespMsgObj = new m27_MtalkMsg();
            l_RespMsgObj.Deserialize(resp, pSERVICEID);
            int errValue = l_RespMsgObj.objHeader.GetErrorValue();
            //Check if there is an error value returned from server
            //	Get Error Text with Respect to Error Value and Throw an Exception
            if (errValue != 0) {
                m_Logger.Log(1, pSERVICEID + " |  Error encountered", this);
                m_Logger.Log(1, pSERVICEID + " |  Error Code  : " + errValue, this);
                throw new m27_Exception(errValue, l_RespMsgObj.objHeader.GetErrorMsg());
            }

            //populate the data into response object
            pRSObj.m_RSStreamType = l_RespMsgObj.objData.GetStreamType();
            // These are the same four response fields that WriteRead fills, copied from the
            // decoded reply.
            pRSObj.m_RSStreamLength = (int) l_RespMsgObj.objData.GetStreamLen();
            pRSObj.m_MsgSequenceNo = l_RespMsgObj.objHeader.GetMessageSeqNo().toCharArray();
            pRSObj.m_RSStream = l_RespMsgObj.objData.GetDataStream();

            return (1);
        } //exception mgmt
        catch (m27_Exception e) {
            m_Logger.Log(1, pSERVICEID + " | m27_Exception  caught " + e.GetErrorMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw e;
        } catch (SocketTimeoutException st) {
            m_Logger.Log(1, pSERVICEID + " | SocketTimeoutException caught " + st.getMessage(), this);
            CleanSocket(socket);
            st.printStackTrace();
            throw new m27_Exception(-101, "Timeout");
        } catch (SocketException e) {
            m_Logger.Log(1, pSERVICEID + " | SocketException caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-100, "Remote host is not reachable");
        } catch (IOException e) {
            m_Logger.Log(1, pSERVICEID + " | IO Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        } catch (Exception e) {
            m_Logger.Log(1, pSERVICEID + " | Generic Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        }
        //fianlly : perform clean up
        finally {
            {
                try {
                    // If a catch above already closed the socket, the getInputStream call here
                    // throws, and returnSocket is not called for it.
                    if (socket != null) {
                        long lAvailBytes = socket.getInputStream().available();
                        m_Logger.Log(3, pSERVICEID + " |  Available data on socket  in finally: " + lAvailBytes, this);
                        socket.getInputStream().skip(lAvailBytes);
                    }
                    if (outToServer != null) {
                        outToServer.flush();
                    }
                    if (toServer != null) {
                        toServer.flush();
                    }

                    outToServer = null;
                    toServer = null;
                    inptStrmServer = null;
                    inp_DStreamServer = null;
                    if (socket != null) {
                        mgr.returnSocket(socket);
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in FINALLY", this);
                    e.printStackTrace();
                } //end fianlly
            }
        }

    }
    
    /**
     * Extended one-way request typed WriteEx, returning 1 on success. Its header carries
     * destination, protocol, encryption and compression, but the message gets neither a
     * guaranteed-delivery flag nor a DDR section. A reply is still read and checked for an error
     * value, and only its sequence number reaches pRSObj.
     */
    public int WriteEx(
            String pSERVICEID, //The ServiceID of the request 
            short pSTREAMTYPE, //The type in which Stream is sent to server
            int pSTREAMLEN, //Length of pRQSTREAM
            String pRQSTREAM, //Request Stream to be sent
            boolean pGUARANTEEDDEL, //Flag for Guaranteed Delivery, not used
            String pDESTID, //Destination Id specified in the request Header
            int pPROTOID, // Protocol ID as specified in request header
            boolean pENCRYPT, // Flag to indicate the encryption status
            String pENCTYPE,	//Encryption type
            boolean pCOMPRESS, //Flag to indicate compression
            String pCOMPTYPE, // Compression type
            int pDDRBUFFLEN, //DDR Buffer length, not used
            String pDDRROUTINGBUF, // DDR Routing  Buffer, not used
            m27_Response pRSObj //Handle to Response Object
           )

    throws m27_Exception {
        byte[] serilztd;
        Socket socket = null;
        OutputStream outToServer = null;

        DataOutputStream toServer = null;
        InputStream inptStrmServer = null;
        DataInputStream inp_DStreamServer = null;
        try {
            m27_MtalkMsg l_MsgObj = new m27_MtalkMsg();

            m_Logger.Log(2, pSERVICEID + " | Entering WriteEx", this);


            //Validate Request Stream Length  > 0
            if (pSTREAMLEN == 0) {
                m_Logger.Log(1, pSERVICEID + " | RQstream len is zero", this);
                throw new m27_Exception(-6005, "");
            }

            //Validate Service ID
            if (pSERVICEID == null || pSERVICEID.equals("")) {
                m_Logger.Log(1, pSERVICEID + " | Service ID is blank", this);
                throw new m27_Exception(-6003, "");
            }

            //Validate The type in whcih Stream is sent to server
            if (pSTREAMTYPE < 0 || pSTREAMTYPE > 5) {
                m_Logger.Log(1, pSERVICEID + " | Invalid stream type", this);
                throw new m27_Exception(-6007, "");
            }


            //Validate pRSObj is not null
            if (pRSObj == null) {
                m_Logger.Log(1, pSERVICEID + " | Response Object is null", this);
                throw new m27_Exception(-1, "Response Object is null");
            }


            //Set Values into  Message
            try {

                l_MsgObj.objHeader.SetOriginatorID(m_ApplnID);
                l_MsgObj.objHeader.SetServiceID(pSERVICEID);
                // The header type is WriteEx, but the extended fields below are set exactly as in
                // WriteReadEx.
                l_MsgObj.objHeader.SetMsgType((short) m27_MsgType.WriteEx);
                // Destination, protocol and the encryption and compression fields go into the
                // header only; the data and footer parts are built as in the plain methods.
                l_MsgObj.objHeader.SetDestID(pDESTID);
                l_MsgObj.objHeader.SetProtoID((short) pPROTOID);
                l_MsgObj.objHeader.SetEncrypt(pENCRYPT);
                l_MsgObj.objHeader.SetEncryptType(pENCTYPE);
                l_MsgObj.objHeader.SetCompress(pCOMPRESS);
                l_MsgObj.objHeader.SetCompType(pCOMPTYPE);

                l_MsgObj.objData.SetStreamType(pSTREAMTYPE);
                l_MsgObj.objData.SetStreamLen(pSTREAMLEN);
                l_MsgObj.objData.SetDataStream(pRQSTREAM);

                l_MsgObj.objFooter.SetSourceIDLen(m_ApplnLen);
                l_MsgObj.objFooter.SetSourceID(m_ApplnID);
                l_MsgObj.objFooter.SetResponsePathLen(m_ApplnLen);
                l_MsgObj.objFooter.SetResponsePath(m_ApplnID);

                serilztd = l_MsgObj.Serialize();
            } //exception mgmt
            catch (Exception e) {
                m_Logger.Log(1, pSERVICEID + " | Catch of l_MsgObj set values", this);
                e.printStackTrace();
                throw e;
            }


            socket = mgr.getSocket();
            socket.setSoTimeout(m_TimeoutValue);
            m_Logger.Log(2, pSERVICEID + " |  LOCAL PORT :" + socket.getLocalPort() + " REMOTE PORT :" + socket.getPort(), this);

            outToServer = socket.getOutputStream();
            toServer = new DataOutputStream(outToServer);

            inptStrmServer = socket.getInputStream();
            inp_DStreamServer = new DataInputStream(inptStrmServer);

            long lAvailBytes = socket.getInputStream().available();
            m_Logger.Log(3, pSERVICEID + " |  Before writing data to server. Available data on Stream :: " + lAvailBytes, this);
            socket.getInputStream().skip(lAvailBytes);

            toServer.write(serilztd); // for byte  write

            toServer.flush();
            m_Logger.Log(2, pSERVICEID + " | After writing data to server. ", this);

            
            
            //Read the 4 byte message length header

            byte[] resp_ServerLen = new byte[4];
            byte[] respByte = new byte[4];
            int lSize = 0;
            int lRemainingSize = 0;
            do {
                lSize = inp_DStreamServer.read(respByte, 0, 4 - lRemainingSize);
                lRemainingSize = lSize + lRemainingSize;

                if (lSize > 0) {
                    System.arraycopy(respByte, 0, resp_ServerLen, lRemainingSize - lSize, lSize);

                } else {
                    m_Logger.Log(1, pSERVICEID + " | Message Length Not received properly. lSize::" + lSize, this);
                    throw new m27_Exception(-102, "Error while receiving");
                }


            } while (lRemainingSize < 4);

            // The length is parsed in the same way here, and values of zero or below lead to -1.
            int lMsgLen = PrintTxnInfo.getMsgLengthFromHexHeader(resp_ServerLen, 4, m_Logger, this, pSERVICEID);

            //Check Whether Message Lenth is greater Than 0
            if (lMsgLen <= 0) {
                m_Logger.Log(1, pSERVICEID + " | DataLength less than or equal to 0 :" + lMsgLen, this);
                throw new Exception("Invalid dataLength");
            }
            lMsgLen = lMsgLen - 4;
            int lReadBytes = lMsgLen;

            //Check Whether Read bytes are greater than MAXBYTE
            if (lMsgLen > MAXBYTE) {
                m_Logger.Log(1, pSERVICEID + " | ReadBytes greater than " + MAXBYTE + ": " + lMsgLen, this);
                throw new Exception("ReadBytes greater than 100k");
            }

            m_Logger.Log(3, pSERVICEID + " | Read bytes" + lReadBytes, this);

            byte[] respStrmServer = new byte[lReadBytes];
            byte[] resp = new byte[lReadBytes];

            int lExpectedSize = 0;
            lSize = 0;

            //Read the LEN Bytes
            while (lExpectedSize < lMsgLen) {
                try {
                    // Each partial read is appended at lExpectedSize, so the body comes out in
                    // order however the network splits it.
                    lSize = inp_DStreamServer.read(respStrmServer, 0, lMsgLen - lExpectedSize);

                    if (lSize > 0) {
                    	m_Logger.Log(3, pSERVICEID + " | available after read: " + socket.getInputStream().available(), this);
                        System.arraycopy(respStrmServer, 0, resp, lExpectedSize, lSize);
                        lExpectedSize = lExpectedSize + lSize;
                        m_Logger.Log(2, pSERVICEID + " | lExpectedSize in loop : " + lExpectedSize, this);
                        m_Logger.Log(2, pSERVICEID + " | lSize in loop : " + lSize, this);
                    } else {
                        m_Logger.Log(1, pSERVICEID + " | Data Not received properly. lSize::" + lSize, this);
                        throw new m27_Exception(-102, "Error while receiving");
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in while loop of inFromServer.read :", this);
                    e.printStackTrace();
                    throw e;
                }

            }

            m27_MtalkMsg l_RespMsgObj = new m27_MtalkMsg();
            l_RespMsgObj.Deserialize(resp, pSERVICEID);
            int errValue = l_RespMsgObj.objHeader.GetErrorValue();
            //Check if there is an error value returned from server
            //	Get Error Text with Respect to Error Value and Throw an Exception
            if (errValue != 0) {
                m_Logger.Log(1, pSERVICEID + " |  Error encountered", this);
                m_Logger.Log(1, pSERVICEID + " |  Error Code  : " + errValue, this);
                throw new m27_Exception(errValue, l_RespMsgObj.objHeader.GetErrorMsg());
            }

            //populate the data into response object
            pRSObj.m_MsgSequenceNo = l_RespMsgObj.objHeader.GetMessageSeqNo().toCharArray();

            // Only the sequence number has been copied, so pRSObj's stream fields are left
            // unchanged by this call.
            return (1);
        } //exception mgmt
        catch (m27_Exception e) {
            m_Logger.Log(1, pSERVICEID + " | m27_Exception  caught " + e.GetErrorMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw e;
        } catch (SocketTimeoutException st) {
            m_Logger.Log(1, pSERVICEID + " | SocketTimeoutException caught " + st.getMessage(), this);
            CleanSocket(socket);
            st.printStackTrace();
            throw new m27_Exception(-101, "Timeout");
        } catch (SocketException e) {
            m_Logger.Log(1, pSERVICEID + " | SocketException caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-100, "Remote host is not reachable");
        } catch (IOException e) {
            m_Logger.Log(1, pSERVICEID + " | IO Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        } catch (Exception e) {
            m_Logger.Log(1, pSERVICEID + " | Generic Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        }
        //fianlly : perform clean up
        finally {
            {
                try {
                    // The same drain and pool return apply here, and they are skipped when the
                    // socket was closed after a failure.
                    if (socket != null) {
                        long lAvailBytes = socket.getInputStream().available();
                        m_Logger.Log(3, pSERVICEID + " |  Available data on socket  in finally: " + lAvailBytes, this);
                        socket.getInputStream().skip(lAvailBytes);
                    }
                    if (outToServer != null) {
                        outToServer.flush();
                    }
                    if (toServer != null) {
                        toServer.flush();
                    }

                    outToServer = null;
                    toServer = null;
                    inptStrmServer = null;
                    inp_DStreamServer = null;
                    if (socket != null) {
                        mgr.returnSocket(socket);
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in FINALLY", this);
                    e.printStackTrace();
                } //end fianlly
            }
        }

    }

    /**
     * Clears the registration by setting m_ApplnID to null, returning 1 on success. The logger,
     * pool handle and timeout are kept. A null pAPPLNID throws NullPointerException from trim,
     * which the generic catch turns into -1.
     */
    public int mTalkUnitialize(String pAPPLNID, int pPORT) throws m27_Exception {
        try {
            m_Logger.Log(2, "Entering mTalkUnitialize", this);
            // The ID must not be blank after trim, and its trimmed length must equal the second
            // argument, otherwise -6006 is thrown. For example, "APP1" passes only with 4.
            if (pAPPLNID.trim().equals(null) || pAPPLNID.trim().equals("") || pAPPLNID.trim().length() != pPORT) {
                throw new m27_Exception(-6006, "Application Id cannot be blank");
            }

            // After this, mTalkCreateTCP fails on trim of the null ID and reports -1. The send
            // methods put the null ID into the envelope, and how that behaves is left to
            // m27_MtalkMsg.
            m_ApplnID = null;
            return (1);
        } catch (m27_Exception m) { //Catch of mTalkUninitialize
            m.printStackTrace();
            m_Logger.Log(1, "m27 exception in Uninitialize: " + m.GetErrorMessage(), this);
            throw m;
        } catch (Exception e1) {
            e1.printStackTrace();
            m_Logger.Log(1, "Generic exception in Uninitialize: " + e1.getMessage(), this);
            throw new m27_Exception(-1, "Internal processing error");
        }
    }

////////////////////////////////////////////////
//GetTimeOutValue()
/**
 * This is a private method that returns the timeout value for socket. The timeout 
 * value makes sure that the application is not blocked by Socket if it waits for a 
 * response for a particular period. This property is read from the propertyFile.
 * Timeout value is m27_MtalkAPI.timeout
 */

    private int GetTimeOutValue() throws m27_Exception {
        // Loads /mTalk.properties from the classpath root and parses m27_MtalkAPI.timeout as an
        // int, in milliseconds for setSoTimeout. A missing resource, a missing key or non-numeric
        // text all become -10505. For example, timeout=30000 yields 30000.
        int pTimeoutValue = 0;
        try {
            Properties pr = new Properties();
            // getResourceAsStream returns null when the file is not on the classpath. The
            // NullPointerException then comes from pr.load, and the catch turns it into -10505.
            InputStream in = this.getClass().getResourceAsStream("/mTalk.properties");
            InputStream inBuffer = new BufferedInputStream(in);
            pr.load(inBuffer);
            // Closing the resource stream is enough, because inBuffer only wraps it.
            in.close();

            String sTimeoutValue = pr.getProperty("m27_MtalkAPI.timeout");
            // A missing key gives null, and parseInt(null) throws NumberFormatException. A
            // negative number parses fine here, but setSoTimeout then rejects it on every send
            // with IllegalArgumentException, which is reported as -1.
            pTimeoutValue = Integer.parseInt(sTimeoutValue);
        } catch (Exception e) {
            e.printStackTrace();
            m_Logger.Log(1, "Exception: " + e.getMessage(), this);
            throw new m27_Exception(-10505, "Set Timeout On Socket Failed");
        }
        return pTimeoutValue;
    }

/////////////////////////////////////////////////
//ByteArray related Methods
///////////////////////////////////
//WriteRead
//////////////////////
    public int WriteRead(
            String pSERVICEID,//The ServiceID of the request 
            int pSERVICEIDLEN, //Length of pSERVICEID, not used
            short pSTREAMTYPE, //The type in whcih Stream is sent to server
            int pSTREAMLEN, //Length of pRQSTREAM
            byte[] pRQSTREAM, //Request Stream to be sent
            boolean pGUARANTEEDDEL, //Flag for Guaranteed Delivery 
            m27_Response pRSObj //Handle to Response Object
            )
    throws m27_Exception {
        // Byte-array overload of WriteRead, returning 1 on success. The payload goes to
        // SetDataStream together with pSTREAMLEN. The header, footer, reply reading and the four
        // pRSObj fields are the same as in the String version.
        Socket socket = null;
        OutputStream outToServer = null;
        DataOutputStream toServer = null;

        InputStream inptStrmServer = null;
        DataInputStream inp_DStreamServer = null;

        try {
            m27_MtalkMsg l_MsgObj = new m27_MtalkMsg();

            m_Logger.Log(2, pSERVICEID + " | Entering WriteRead for ByteArray", this);

            //Validate Request Stream Length  > 0
            if (pSTREAMLEN == 0) {
                m_Logger.Log(1, pSERVICEID + " | RQstream len is zero", this);
                throw new m27_Exception(-6005, "");
            }

            //Validate Service ID
            if (pSERVICEID == null || pSERVICEID.equals("")) {
                m_Logger.Log(1, pSERVICEID + " | Service ID is blank", this);
                throw new m27_Exception(-6003, "");
            }

            //Validate The type in whcih Stream is sent to server
            if (pSTREAMTYPE < 0 || pSTREAMTYPE > 5) {
                m_Logger.Log(1, pSERVICEID + " | Invalid stream type", this);
                throw new m27_Exception(-6007, "");
            }

            //Validate pRSObj
            if (pRSObj == null) {
                m_Logger.Log(1, pSERVICEID + " | Response Object is null", this);
                throw new m27_Exception(-1, "Response Object is null");
            }

            m_Logger.Log(3, pSERVICEID + " | Before l_MsgObj Set Variables", this);

            //Set Values into Message
            byte[] serilztd;
            try {
                l_MsgObj.objHeader.SetOriginatorID(m_ApplnID);
                l_MsgObj.objHeader.SetServiceID(pSERVICEID);
                l_MsgObj.objHeader.SetGuaranteedDel(pGUARANTEEDDEL);
                l_MsgObj.objHeader.SetMsgType((short) m27_MsgType.WriteReadRequest);

                l_MsgObj.objData.SetStreamType(pSTREAMTYPE);
                l_MsgObj.objData.SetStreamLen(pSTREAMLEN);
                // The byte overloads pass the length along with the bytes, while the String
                // overloads pass only the text and set the length through SetStreamLen.
                l_MsgObj.objData.SetDataStream(pRQSTREAM, pSTREAMLEN);

                l_MsgObj.objFooter.SetSourceIDLen(m_ApplnLen);
                l_MsgObj.objFooter.SetSourceID(m_ApplnID);
                l_MsgObj.objFooter.SetResponsePathLen(m_ApplnLen);
                l_MsgObj.objFooter.SetResponsePath(m_ApplnID);
                m_Logger.Log(3, pSERVICEID + " | After l_MsgObj Set Variables", this);
                serilztd = l_MsgObj.Serialize();

                m_Logger.Log(3, pSERVICEID + " | After l_MsgObj.Serialize()", this);
            } //exception mgmt
            catch (Exception e) {
                m_Logger.Log(1, pSERVICEID + " | Catch of l_MsgObj set values", this);
                e.printStackTrace();
                throw e;
            }

            socket = mgr.getSocket();
            // A timeout of 0, the default before mTalkCreateTCP, would let each read below wait
            // indefinitely.
            socket.setSoTimeout(m_TimeoutValue);
            m_Logger.Log(2, pSERVICEID + " |  LOCAL PORT :" + socket.getLocalPort() + " REMOTE PORT :" + socket.getPort(), this);

            outToServer = socket.getOutputStream();
            toServer = new DataOutputStream(outToServer);

            inptStrmServer = socket.getInputStream();
            inp_DStreamServer = new DataInputStream(inptStrmServer);

            long lAvailBytes = socket.getInputStream().available();
            m_Logger.Log(3, pSERVICEID + " | Before writing data to server. Available data on Stream :: " + lAvailBytes, this);
            socket.getInputStream().skip(lAvailBytes);

            toServer.write(serilztd); // for byte  write
            toServer.flush();
            m_Logger.Log(3, pSERVICEID + " |  After writing data to server. ", this);


            //Read the 4 byte message length header
            byte[] resp_ServerLen = new byte[4];
            byte[] respByte = new byte[4];
            int lSize = 0;
            int lRemainingSize = 0;
            do {
                // If the header arrives one byte per read, the loop runs four times, requesting 4,
                // 3, 2 and 1 bytes and copying them to offsets 0, 1, 2 and 3.
                lSize = inp_DStreamServer.read(respByte, 0, 4 - lRemainingSize);
                lRemainingSize = lSize + lRemainingSize;

                if (lSize > 0) {
                    System.arraycopy(respByte, 0, resp_ServerLen, lRemainingSize - lSize, lSize);
                } else {
                    m_Logger.Log(1, pSERVICEID + " | Message Length Not received properly. lSize::" + lSize, this);
                    throw new m27_Exception(-102, "Error while receiving");
                }


            } while (lRemainingSize < 4);

            int lMsgLen = PrintTxnInfo.getMsgLengthFromHexHeader(resp_ServerLen, 4, m_Logger, this, pSERVICEID);

            //Check Whether Message Lenth is greater Than 0
            if (lMsgLen <= 0) {
                m_Logger.Log(1, pSERVICEID + " | DataLength less than or equal to 0 :" + resp_ServerLen, this);
                throw new Exception("Invalid dataLength");
            }

            // After the subtraction, a header value of exactly 4 leaves 0 body bytes. The loop
            // below is then skipped, and an empty array goes to Deserialize.
            lMsgLen = lMsgLen - 4;

            int lReadBytes = lMsgLen;

            //Check Whether Read bytes are greater than MAXBYTE
            if (lMsgLen > MAXBYTE) {
                m_Logger.Log(1, pSERVICEID + " | ReadBytes greater than 100K :" + lReadBytes, this);
                throw new Exception("ReadBytes greater than 100k");
            }

            m_Logger.Log(2, pSERVICEID + " | Total bytes to be read:: " + lReadBytes, this);

            byte[] respStrmServer = new byte[lReadBytes];
            byte[] resp = new byte[lReadBytes];

            int lExpectedSize = 0;
            lSize = 0;

            //Read the LEN Bytes
            while (lExpectedSize < lMsgLen) {
                try {
                    // Reads are capped at the missing byte count, so the loop never consumes bytes
                    // beyond this reply's announced length.
                    lSize = inp_DStreamServer.read(respStrmServer, 0, lMsgLen - lExpectedSize);
                    if (lSize > 0) {
                        System.arraycopy(respStrmServer, 0, resp, lExpectedSize, lSize);
                        lExpectedSize = lExpectedSize + lSize;
                        m_Logger.Log(2, pSERVICEID + " | ExpectedSize in loop : " + lExpectedSize, this);
                        m_Logger.Log(2, pSERVICEID + " | lSize in loop : " + lSize, this);
                    } else {
                        m_Logger.Log(1, pSERVICEID + " | Data Not received properly. lSize::" + lSize, this);
                        throw new m27_Exception(-102, "Error while receiving");
                    }
                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in do loop of inFromServer.read ", this);
                    e.printStackTrace();
                    throw e;
                }

            }

            m27_MtalkMsg l_RespMsgObj = new m27_MtalkMsg();
            // The assembled body goes to Deserialize the same way as in the String overload; the
            // request type does not change how the reply is read.
            l_RespMsgObj.Deserialize(resp, pSERVICEID);
            int errValue = l_RespMsgObj.objHeader.GetErrorValue();
            //Check if there is an error value returned from server
            //	Get Error Text with Respect to Error Value and Throw an Exception
            if (errValue != 0) {
                m_Logger.Log(1, pSERVICEID + " |  Error encountered", this);
                m_Logger.Log(1, pSERVICEID + " |  Error Code  : " + errValue, this);
                throw new m27_Exception(errValue, l_RespMsgObj.objHeader.GetErrorMsg());
            }

            //populate the data into response object
            pRSObj.m_RSStreamType = l_RespMsgObj.objData.GetStreamType();
            // The response stream is copied from the decoded reply, so the caller gets the
            // server's stream type and length, not the request's.
            pRSObj.m_RSStreamLength = (int) l_RespMsgObj.objData.GetStreamLen();
            pRSObj.m_MsgSequenceNo = l_RespMsgObj.objHeader.GetMessageSeqNo().toCharArray();
            pRSObj.m_RSStream = l_RespMsgObj.objData.GetDataStream();

            return (1);
        } //exception mgmt
        catch (m27_Exception e) {
            m_Logger.Log(1, pSERVICEID + " | m27_Exception  caught " + e.GetErrorMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw e;
        } catch (SocketTimeoutException st) {
            m_Logger.Log(1, pSERVICEID + " | SocketTimeoutException caught " + st.getMessage(), this);
            CleanSocket(socket);
            st.printStackTrace();
            throw new m27_Exception(-101, "Timeout");
        } catch (SocketException e) {
            m_Logger.Log(1, pSERVICEID + " | SocketException caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();

            throw new m27_Exception(-100, "Remote host is not reachable");
        } catch (IOException e) {
            m_Logger.Log(1, pSERVICEID + " | IO Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        } catch (Exception e) {
            m_Logger.Log(1, pSERVICEID + " | Generic Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        }
        //fianlly : perform clean up
        finally {
            {
                try {
                    // This finally skips leftover bytes without logging the count, but it
                    // otherwise matches the other cleanup blocks.
                    if (socket != null) {
                        long lAvailBytes = socket.getInputStream().available();
                        socket.getInputStream().skip(lAvailBytes);
                    }
                    if (outToServer != null) {
                        outToServer.flush();
                    }
                    if (toServer != null) {
                        toServer.flush();
                    }

                    outToServer = null;
                    toServer = null;
                    inptStrmServer = null;
                    inp_DStreamServer = null;
                    if (socket != null) {
                        mgr.returnSocket(socket);
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in FINALLY", this);
                    e.printStackTrace();
                } //end fianlly
            }
        }
    }

///////////////////////////////////
//Write
//////////////////////

    public int Write(
            String pSERVICEID,//The ServiceID of the request 
            int pSERVICEIDLEN, //Length of pSERVICEID, not used
            short pSTREAMTYPE, //The type in whcih Stream is sent to server
            int pSTREAMLEN, //Length of pRQSTREAM
            byte[] pRQSTREAM, //Request Stream to be sent
            boolean pGUARANTEEDDEL, //Flag for Guaranteed Delivery 
            m27_Response pRSObj //Handle to Response Object
            )
    throws m27_Exception {
        // Byte-array overload of Write, returning 1 on success. The header is typed Write and
        // carries the guaranteed-delivery flag, and the payload goes to SetDataStream with an
        // explicit length. Only the reply's sequence number is copied out.
        Socket socket = null;
        OutputStream outToServer = null;

        DataOutputStream toServer = null;

        InputStream inptStrmServer = null;
        DataInputStream inp_DStreamServer = null;

        try {
            m27_MtalkMsg l_MsgObj = new m27_MtalkMsg();

            m_Logger.Log(2, pSERVICEID + " | Entering Write for byte array", this);
            m_Logger.Log(3, pSERVICEID + " | API:pRSObj.m_RSStreamLength : " + pRSObj.m_RSStreamLength, this);

            //Validate Request Stream Length  > 0
            if (pSTREAMLEN == 0) {
                m_Logger.Log(1, pSERVICEID + " | RQstream len is zero", this);
                throw new m27_Exception(-6005, "");
            }

            //Validate Service ID
            if (pSERVICEID == null || pSERVICEID.equals("")) {
                m_Logger.Log(1, pSERVICEID + " | Service ID is blank", this);
                throw new m27_Exception(-6003, "");
            }

            //Validate The type in whcih Stream is sent to server
            if (pSTREAMTYPE < 0 || pSTREAMTYPE > 5) {
                m_Logger.Log(1, pSERVICEID + " | Invalid stream type", this);
                throw new m27_Exception(-6007, "");
            }

            //Validate pRSObj
            if (pRSObj == null) {
                m_Logger.Log(1, pSERVICEID + " | Response Object is null", this);
                throw new m27_Exception(-1, "Response Object is null");
            }
            //Set Values into  Message
            byte[] serilztd;
            try {

                l_MsgObj.objHeader.SetOriginatorID(m_ApplnID);
                l_MsgObj.objHeader.SetServiceID(pSERVICEID);
                l_MsgObj.objHeader.SetGuaranteedDel(pGUARANTEEDDEL);
                // This is the same Write type as the String overload, so the two differ only in
                // how the payload is handed to the data part.
                l_MsgObj.objHeader.SetMsgType((short) m27_MsgType.Write);

                l_MsgObj.objData.SetStreamType(pSTREAMTYPE);
                l_MsgObj.objData.SetStreamLen(pSTREAMLEN);
                // pSTREAMLEN goes both to SetStreamLen and to SetDataStream here.
                l_MsgObj.objData.SetDataStream(pRQSTREAM, pSTREAMLEN);

                l_MsgObj.objFooter.SetSourceIDLen(m_ApplnLen);
                l_MsgObj.objFooter.SetSourceID(m_ApplnID);
                l_MsgObj.objFooter.SetResponsePathLen(m_ApplnLen);
                l_MsgObj.objFooter.SetResponsePath(m_ApplnID);
                // serialize the message into bytes to be sent
                serilztd = l_MsgObj.Serialize();
            } //exception mgmt
            catch (Exception e) {
                m_Logger.Log(1, pSERVICEID + " | Catch of l_MsgObj set values", this);
                e.printStackTrace();
                throw e;
            }

            socket = mgr.getSocket();
            socket.setSoTimeout(m_TimeoutValue);
            m_Logger.Log(2, pSERVICEID + " |  LOCAL PORT :" + socket.getLocalPort() + " REMOTE PORT :" + socket.getPort(), this);

            outToServer = socket.getOutputStream();
            toServer = new DataOutputStream(outToServer);

            inptStrmServer = socket.getInputStream();
            inp_DStreamServer = new DataInputStream(inptStrmServer);

            // Leftover bytes from an earlier use of the pooled socket are discarded before
            // sending, so the header read below starts fresh.
            long lAvailBytes = socket.getInputStream().available();
            m_Logger.Log(3, pSERVICEID + " |  Before writing data to server. Available data on Stream :: " + lAvailBytes, this);
            socket.getInputStream().skip(lAvailBytes);

            toServer.write(serilztd); // for byte  write
            toServer.flush();

            m_Logger.Log(2, pSERVICEID + " | After writing data to server. ", this);
            //Read the 4 byte message length header

            byte[] resp_ServerLen = new byte[4];
            byte[] respByte = new byte[4];
            int lSize = 0;
            int lRemainingSize = 0;
            do {
                lSize = inp_DStreamServer.read(respByte, 0, 4 - lRemainingSize);
                lRemainingSize = lSize + lRemainingSize;

                if (lSize > 0) {
                    System.arraycopy(respByte, 0, resp_ServerLen, lRemainingSize - lSize, lSize);

                } else {
                    m_Logger.Log(1, pSERVICEID + " | Message Length Not received properly. lSize::" + lSize, this);
                    throw new m27_Exception(-102, "Error while receiving");
                }


            } while (lRemainingSize < 4);

            int lMsgLen = PrintTxnInfo.getMsgLengthFromHexHeader(resp_ServerLen, 4, m_Logger, this, pSERVICEID);

            //Check Whether Message Lenth is greater Than 0
            if (lMsgLen <= 0) {
                m_Logger.Log(1, pSERVICEID + " | DataLength less than or equal to 0 :" + lMsgLen, this);
                throw new Exception("Invalid dataLength");
            }
            // For example, an announced length of 64 leaves 60 body bytes, and a value of 100005
            // or more is refused after this step.
            lMsgLen = lMsgLen - 4;
            int lReadBytes = lMsgLen;

            //Check Whether Read bytes are greater than MAXBYTE
            if (lMsgLen > MAXBYTE) {
                m_Logger.Log(1, pSERVICEID + " | ReadBytes greater than " + MAXBYTE + ": " + lMsgLen, this);
                throw new Exception("ReadBytes greater than 100k");
            }

            m_Logger.Log(3, pSERVICEID + " | Read bytes" + lReadBytes, this);

            byte[] respStrmServer = new byte[lReadBytes];
            byte[] resp = new byte[lReadBytes];

            int lExpectedSize = 0;
            lSize = 0;

            //Read the LEN Bytes
            while (lExpectedSize < lMsgLen) {
                try {
                    // A return of 0 or -1 stops the loop with -102, which is rethrown by the inner
                    // catch and closes the socket.
                    lSize = inp_DStreamServer.read(respStrmServer, 0, lMsgLen - lExpectedSize);

                    if (lSize > 0) {
                    	m_Logger.Log(3, pSERVICEID + " | available after read: " + socket.getInputStream().available(), this);
                        System.arraycopy(respStrmServer, 0, resp, lExpectedSize, lSize);
                        lExpectedSize = lExpectedSize + lSize;
                        m_Logger.Log(2, pSERVICEID + " | lExpectedSize in loop : " + lExpectedSize, this);
                        m_Logger.Log(2, pSERVICEID + " | lSize in loop : " + lSize, this);
                    } else {
                        m_Logger.Log(1, pSERVICEID + " | Data Not received properly. lSize::" + lSize, this);
                        throw new m27_Exception(-102, "Error while receiving");
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in while loop of inFromServer.read :", this);
                    e.printStackTrace();
                    throw e;
                }

            }


            m27_MtalkMsg l_RespMsgObj = new m27_MtalkMsg();
            l_RespMsgObj.Deserialize(resp, pSERVICEID);
            // A nonzero error value is turned into an m27_Exception carrying the server's code and
            // text. The sequence number is not copied in that case.
            int errValue = l_RespMsgObj.objHeader.GetErrorValue();
            //Check if there is an error value returned from server
            
            //	Get Error Text with Respect to Error Value and Throw an Exception
            if (errValue != 0) {
                m_Logger.Log(1, pSERVICEID + " |  Error encountered", this);
                m_Logger.Log(1, pSERVICEID + " |  Error Code  : " + errValue, this);
                throw new m27_Exception(errValue, l_RespMsgObj.objHeader.GetErrorMsg());
            }

            //populate the data into response object
            pRSObj.m_MsgSequenceNo = l_RespMsgObj.objHeader.GetMessageSeqNo().toCharArray();

            return (1);
        } //exception mgmt
        catch (m27_Exception e) {
            m_Logger.Log(1, pSERVICEID + " | m27_Exception  caught " + e.GetErrorMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw e;
        } catch (SocketTimeoutException st) {
            m_Logger.Log(1, pSERVICEID + " | SocketTimeoutException caught " + st.getMessage(), this);
            CleanSocket(socket);
            st.printStackTrace();
            throw new m27_Exception(-101, "Timeout");
        } catch (SocketException e) {
            m_Logger.Log(1, pSERVICEID + " | SocketException caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();

            throw new m27_Exception(-100, "Remote host is not reachable");
        } catch (IOException e) {
            m_Logger.Log(1, pSERVICEID + " | IO Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        } catch (Exception e) {
            m_Logger.Log(1, pSERVICEID + " | Generic Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        }
        //fianlly : perform clean up
        finally {
            {
                try {
                    // A socket closed by one of the catches makes this block throw before
                    // returnSocket, and the inner catch only logs that.
                    if (socket != null) {
                        long lAvailBytes = socket.getInputStream().available();
                        m_Logger.Log(3, pSERVICEID + " |  Available data on socket  in finally: " + lAvailBytes, this);
                        socket.getInputStream().skip(lAvailBytes);
                    }
                    if (outToServer != null) {
                        outToServer.flush();
                    }
                    if (toServer != null) {
                        toServer.flush();
                    }

                    outToServer = null;
                    toServer = null;
                    inptStrmServer = null;
                    inp_DStreamServer = null;
                    if (socket != null) {
                        mgr.returnSocket(socket);
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in FINALLY", this);
                    e.printStackTrace();
                } //end fianlly
            }
        }

    }

    /**
     * Byte-array overload of WriteReadEx, returning 1 on success. It builds the same extended
     * header and DDR section, with the payload bytes handed over together with pSTREAMLEN. All
     * four response fields are copied from the reply.
     */
    public int WriteReadEx(
            String pSERVICEID, //The ServiceID of the request 
            short pSTREAMTYPE, //The type in which Stream is sent to server
            int pSTREAMLEN, //Length of pRQSTREAM
            byte[] pRQSTREAM, //Request Stream to be sent
            String pDESTID, //Destination Id specified in the request Header
            int pPROTOID, // Protocol ID as specified in request header
            boolean pENCRYPT, // Flag to indicate the encryption status
            String pENCTYPE,//Encryption type
            boolean pCOMPRESS, //Flag to indicate compression
            String pCOMPTYPE, // Compression type
            int pDDRBUFFLEN, //DDR Buffer length
            String pDDRROUTINGBUF, // DDR Routing  Buffer	
            m27_Response pRSObj //Handle to Response Object
           )

    throws m27_Exception {
        // These are method-level scratch variables for the length header, reset before the header
        // loop runs.
        byte[] respByte = new byte[4];
        int lSize = 0;

        int lMsgLen = 0;
        int lRemainingSize = 0;
        byte[] serilztd;
        Socket socket = null;
        OutputStream outToServer = null;

        DataOutputStream toServer = null;
        InputStream inptStrmServer = null;
        DataInputStream inp_DStreamServer = null;
        try {
            m27_MtalkMsg l_MsgObj = new m27_MtalkMsg();

            m_Logger.Log(2, pSERVICEID + " | Entering WriteReadEx for byte array");
            m_Logger.Log(3, pSERVICEID + " | API:pRSObj.m_RSStreamLength : " + pRSObj.m_RSStreamLength);

            //Validate Request Stream Length  > 0
            if (pSTREAMLEN == 0) {
                m_Logger.Log(1, pSERVICEID + " | RQstream len is zero", this);
                throw new m27_Exception(-6005, "");
            }

            //Validate Service ID
            if (pSERVICEID == null || pSERVICEID.equals("")) {
                m_Logger.Log(1, pSERVICEID + " | Service ID is blank", this);
                throw new m27_Exception(-6003, "");
            }

            //Validate The type in whcih Stream is sent to server
            if (pSTREAMTYPE < 0 || pSTREAMTYPE > 5) {
                m_Logger.Log(1, pSERVICEID + " | Invalid stream type", this);
                throw new m27_Exception(-6007, "");
            }

            //Validate pRSObj
            if (pRSObj == null) {
                m_Logger.Log(1, pSERVICEID + " | Response Object is null", this);
                throw new m27_Exception(-1, "Response Object is null");
            }

            //Set Values into  Message
            try {

                l_MsgObj.objHeader.SetOriginatorID(m_ApplnID);
                l_MsgObj.objHeader.SetServiceID(pSERVICEID);
                // The type is WriteReadExRequest and no guaranteed-delivery flag is set, as in the
                // String overload.
                l_MsgObj.objHeader.SetMsgType((short) m27_MsgType.WriteReadExRequest);
                l_MsgObj.objHeader.SetDestID(pDESTID);
                l_MsgObj.objHeader.SetProtoID((short) pPROTOID);
                l_MsgObj.objHeader.SetEncrypt(pENCRYPT);
                l_MsgObj.objHeader.SetEncryptType(pENCTYPE);
                l_MsgObj.objHeader.SetCompress(pCOMPRESS);
                l_MsgObj.objHeader.SetCompType(pCOMPTYPE);

                l_MsgObj.objData.SetStreamType(pSTREAMTYPE);
                l_MsgObj.objData.SetStreamLen(pSTREAMLEN);
                l_MsgObj.objData.SetDataStream(pRQSTREAM, pSTREAMLEN);

                l_MsgObj.objFooter.SetSourceIDLen(m_ApplnLen);
                l_MsgObj.objFooter.SetSourceID(m_ApplnID);
                l_MsgObj.objFooter.SetResponsePathLen(m_ApplnLen);
                l_MsgObj.objFooter.SetResponsePath(m_ApplnID);

                l_MsgObj.objDDR.SetDDRBuffLen(pDDRBUFFLEN);
                // The routing buffer is a String here as well; only the main payload is passed as
                // bytes.
                l_MsgObj.objDDR.SetDDRRoutingBuf(pDDRROUTINGBUF);

                serilztd = l_MsgObj.Serialize();
            } //exception mgmt
            catch (Exception e) {
                m_Logger.Log(1, pSERVICEID + " | Catch of l_MsgObj set values", this);
                e.printStackTrace();
                throw e;
            }


            socket = mgr.getSocket();
            socket.setSoTimeout(m_TimeoutValue);
            m_Logger.Log(2, pSERVICEID + " |  LOCAL PORT :" + socket.getLocalPort() + " REMOTE PORT :" + socket.getPort(), this);

            outToServer = socket.getOutputStream();
            toServer = new DataOutputStream(outToServer);

            inptStrmServer = socket.getInputStream();
            inp_DStreamServer = new DataInputStream(inptStrmServer);

            long lAvailBytes = socket.getInputStream().available();
            m_Logger.Log(3, pSERVICEID + " |  Before writing data to server. Available data on Stream :: " + lAvailBytes, this);
            socket.getInputStream().skip(lAvailBytes);

            toServer.write(serilztd); // for byte  write

            toServer.flush();
            m_Logger.Log(3, pSERVICEID + " | After writing data to server. ", this);

            //Read the 4 byte message length header

            byte[] resp_ServerLen = new byte[4];
            lSize = 0;
            lRemainingSize = 0;
            do {
                // Each partial read adds to lRemainingSize, which also gives the copy offset, so
                // pieces of 2 and 2 bytes are copied to offsets 0 and 2.
                lSize = inp_DStreamServer.read(respByte, 0, 4 - lRemainingSize);
                lRemainingSize = lSize + lRemainingSize;

                if (lSize > 0) {
                    System.arraycopy(respByte, 0, resp_ServerLen, lRemainingSize - lSize, lSize);

                } else {
                    m_Logger.Log(1, pSERVICEID + " | Message Length Not received properly. lSize::" + lSize, this);
                    throw new m27_Exception(-102, "Error while receiving");
                }


            } while (lRemainingSize < 4);

            lMsgLen = PrintTxnInfo.getMsgLengthFromHexHeader(resp_ServerLen, 4, m_Logger, this, pSERVICEID);

            //Check Whether Message Lenth is greater Than 0
            if (lMsgLen <= 0) {
                m_Logger.Log(1, pSERVICEID + " | DataLength less than or equal to 0 :" + resp_ServerLen, this);
                throw new Exception("Invalid dataLength");
            }
            // The four header bytes are excluded from the count to read; MAXBYTE applies to what
            // remains.
            lMsgLen = lMsgLen - 4;
            int lReadBytes = lMsgLen;

            //Check Whether Read bytes are greater than MAXBYTE
            if (lMsgLen > MAXBYTE) {
                m_Logger.Log(1, pSERVICEID + " | ReadBytes greater than 100K :" + lMsgLen, this);
                throw new Exception("ReadBytes greater than 100k");
            }

            m_Logger.Log(2, pSERVICEID + " | Total bytes to be read:: " + lReadBytes, this);

            byte[] respStrmServer = new byte[lReadBytes];
            byte[] resp = new byte[lReadBytes];

            int lExpectedSize = 0;
            lSize = 0;

            //Read the LEN Bytes
            while (lExpectedSize < lMsgLen) {
                try {
                    // The requested size shrinks as bytes arrive, so no read goes past this
                    // reply's announced length.
                    lSize = inp_DStreamServer.read(respStrmServer, 0, lMsgLen - lExpectedSize);

                    if (lSize > 0) {
                        System.arraycopy(respStrmServer, 0, resp, lExpectedSize, lSize);
                        lExpectedSize = lExpectedSize + lSize;
                        m_Logger.Log(2, pSERVICEID + " | ExpectedSize in loop : " + lExpectedSize, this);
                        m_Logger.Log(2, pSERVICEID + " | lSize in loop : " + lSize, this);
                    } else {
                        m_Logger.Log(1, pSERVICEID + " | Data Not received properly. lSize::" + lSize, this);
                        throw new m27_Exception(-102, "Error while receiving");
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in do loop of inFromServer.read ", this);
                    e.printStackTrace();
                    throw e;
                }

            }

            m27_MtalkMsg l_RespMsgObj = new m27_MtalkMsg();
            l_RespMsgObj.Deserialize(resp, pSERVICEID);
            int errValue = l_RespMsgObj.objHeader.GetErrorValue();
            //Check if there is an error value returned from server
            //	Get Error Text with Respect to Error Value and Throw an Exception
            if (errValue != 0) {
                m_Logger.Log(1, pSERVICEID + " |  Error encountered", this);
                m_Logger.Log(1, pSERVICEID + " |  Error Code  : " + errValue, this);
                throw new m27_Exception(errValue, l_RespMsgObj.objHeader.GetErrorMsg());
            }

            //populate the data into response object
            pRSObj.m_RSStreamType = l_RespMsgObj.objData.GetStreamType();
            // These fields are copied as in WriteReadEx, with the length narrowed to int.
            pRSObj.m_RSStreamLength = (int) l_RespMsgObj.objData.GetStreamLen();
            pRSObj.m_MsgSequenceNo = l_RespMsgObj.objHeader.GetMessageSeqNo().toCharArray();
            pRSObj.m_RSStream = l_RespMsgObj.objData.GetDataStream();

            return (1);
        } //exception mgmt
        catch (m27_Exception e) {
            m_Logger.Log(1, pSERVICEID + " | m27_Exception  caught " + e.GetErrorMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw e;
        } catch (SocketTimeoutException st) {
            m_Logger.Log(1, pSERVICEID + " | SocketTimeoutException caught " + st.getMessage(), this);
            CleanSocket(socket);
            st.printStackTrace();
            throw new m27_Exception(-101, "Timeout");
        } catch (SocketException e) {
            m_Logger.Log(1, pSERVICEID + " | SocketException caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-100, "Remote host is not reachable");
        } catch (IOException e) {
            m_Logger.Log(1, pSERVICEID + " | IO Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        } catch (Exception e) {
            m_Logger.Log(1, pSERVICEID + " | Generic Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        }
        //fianlly : perform clean up
        finally {
            {
                try {
                    // Unread bytes are dropped and the socket is offered back to the pool only
                    // when it was not closed in a catch above.
                    if (socket != null) {
                        long lAvailBytes = socket.getInputStream().available();
                        socket.getInputStream().skip(lAvailBytes);
                    }
                    if (outToServer != null) {
                        outToServer.flush();
                    }
                    if (toServer != null) {
                        toServer.flush();
                    }

                    outToServer = null;
                    toServer = null;
                    inptStrmServer = null;
                    inp_DStreamServer = null;
                    if (socket != null) {
                        mgr.returnSocket(socket);
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in FINALLY", this);
                    e.printStackTrace();
                } //end fianlly
            }
        }

    }

    /**
     * Byte-array overload of WriteEx, returning 1 on success. Like the String WriteEx, it sends no
     * guaranteed-delivery flag and no DDR section. Unlike it, this overload copies the full reply
     * into pRSObj: stream type, length, sequence number and data.
     */
    public int WriteEx(
            String pSERVICEID, //The ServiceID of the request 
            short pSTREAMTYPE, //The type in which Stream is sent to server
            int pSTREAMLEN, //Length of pRQSTREAM
            byte[] pRQSTREAM, //Request Stream to be sent
            boolean pGUARANTEEDDEL, //Flag for Guaranteed Delivery, not used
            String pDESTID, //Destination Id specified in the request Header
            int pPROTOID, // Protocol ID as specified in request header
            boolean pENCRYPT, // Flag to indicate the encryption status
            String pENCTYPE,	//Encryption type
            boolean pCOMPRESS, //Flag to indicate compression
            String pCOMPTYPE, // Compression type
            int pDDRBUFFLEN, //DDR Buffer length, not used
            String pDDRROUTINGBUF, // DDR Routing  Buffer, not used
            m27_Response pRSObj //Handle to Response Object
           )

    throws m27_Exception {
        Socket socket = null;
        OutputStream outToServer = null;

        DataOutputStream toServer = null;
        InputStream inptStrmServer = null;
        DataInputStream inp_DStreamServer = null;
        try {
            m27_MtalkMsg l_MsgObj = new m27_MtalkMsg();

            m_Logger.Log(2, pSERVICEID + " | Entering WriteEx with byte array");
            m_Logger.Log(3, pSERVICEID + " | API:pRSObj.m_RSStreamLength : " + pRSObj.m_RSStreamLength);

            //Validate Request Stream Length  > 0
            if (pSTREAMLEN == 0) {
                throw new m27_Exception(-6005, "");
            }

            if (pSTREAMLEN == 0) {
                m_Logger.Log(1, pSERVICEID + " | RQstream len is zero", this);
                throw new m27_Exception(-6005, "");
            }

            //Validate Service ID
            if (pSERVICEID == null || pSERVICEID.equals("")) {
                m_Logger.Log(1, pSERVICEID + " | Service ID is blank", this);
                throw new m27_Exception(-6003, "");
            }

            //Validate The type in whcih Stream is sent to server
            if (pSTREAMTYPE < 0 || pSTREAMTYPE > 5) {
                m_Logger.Log(1, pSERVICEID + " | Invalid stream type", this);
                throw new m27_Exception(-6007, "");
            }

            //Validate pRSObj
            if (pRSObj == null) {
                m_Logger.Log(1, pSERVICEID + " | Response Object is null", this);
                throw new m27_Exception(-1, "Response Object is null");
            }

            m_Logger.Log(3, pSERVICEID + " | Before l_MsgObj Set Variables", this);

            //Set Values into Message
            byte[] serilztd;
            try {
                l_MsgObj.objHeader.SetOriginatorID(m_ApplnID);
                l_MsgObj.objHeader.SetServiceID(pSERVICEID);
                // This is the same WriteEx header as in the String overload, with destination,
                // protocol, encryption and compression fields.
                l_MsgObj.objHeader.SetMsgType((short) m27_MsgType.WriteEx);
                l_MsgObj.objHeader.SetDestID(pDESTID);
                l_MsgObj.objHeader.SetProtoID((short) pPROTOID);
                l_MsgObj.objHeader.SetEncrypt(pENCRYPT);
                l_MsgObj.objHeader.SetEncryptType(pENCTYPE);
                l_MsgObj.objHeader.SetCompress(pCOMPRESS);
                l_MsgObj.objHeader.SetCompType(pCOMPTYPE);

                l_MsgObj.objData.SetStreamType(pSTREAMTYPE);
                l_MsgObj.objData.SetStreamLen(pSTREAMLEN);
                // The explicit length travels with the bytes here, while SetStreamLen above
                // records the same value in the data part.
                l_MsgObj.objData.SetDataStream(pRQSTREAM, pSTREAMLEN);

                l_MsgObj.objFooter.SetSourceIDLen(m_ApplnLen);
                l_MsgObj.objFooter.SetSourceID(m_ApplnID);
                l_MsgObj.objFooter.SetResponsePathLen(m_ApplnLen);
                l_MsgObj.objFooter.SetResponsePath(m_ApplnID);
                // serialize the message into bytes to be sent
                serilztd = l_MsgObj.Serialize();
            } //exception mgmt
            catch (Exception e) {
                m_Logger.Log(1, pSERVICEID + " | Catch of l_MsgObj set values", this);
                e.printStackTrace();
                throw e;
            }

            socket = mgr.getSocket();
            socket.setSoTimeout(m_TimeoutValue);
            m_Logger.Log(2, pSERVICEID + " |  LOCAL PORT :" + socket.getLocalPort() + " REMOTE PORT :" + socket.getPort(), this);

            outToServer = socket.getOutputStream();
            toServer = new DataOutputStream(outToServer);

            inptStrmServer = socket.getInputStream();
            inp_DStreamServer = new DataInputStream(inptStrmServer);

            long lAvailBytes = socket.getInputStream().available();
            m_Logger.Log(3, pSERVICEID + " | Before writing data to server. Available data on Stream :: " + lAvailBytes, this);
            socket.getInputStream().skip(lAvailBytes);

            toServer.write(serilztd); // for byte  write

            toServer.flush();
            m_Logger.Log(3, pSERVICEID + " |  After writing data to server. ", this);

            //Read the 4 byte message length header

            byte[] resp_ServerLen = new byte[4];
            byte[] respByte = new byte[4];
            int lSize = 0;
            int lRemainingSize = 0;
            do {
                // The four-byte header is assembled from as many partial reads as it takes, and a
                // premature end of stream gives -102.
                lSize = inp_DStreamServer.read(respByte, 0, 4 - lRemainingSize);
                lRemainingSize = lSize + lRemainingSize;

                if (lSize > 0) {
                    System.arraycopy(respByte, 0, resp_ServerLen, lRemainingSize - lSize, lSize);

                } else {
                    m_Logger.Log(1, pSERVICEID + " | Message Length Not received properly. lSize::" + lSize, this);
                    throw new m27_Exception(-102, "Error while receiving");
                }


            } while (lRemainingSize < 4);

            int lMsgLen = PrintTxnInfo.getMsgLengthFromHexHeader(resp_ServerLen, 4, m_Logger, this, pSERVICEID);

            //Check Whether Message Lenth is greater Than 0
            if (lMsgLen <= 0) {
                m_Logger.Log(1, pSERVICEID + " | DataLength less than or equal to 0 :" + resp_ServerLen, this);
                throw new Exception("Invalid dataLength");
            }
            // After the subtraction, lMsgLen is the body size, and this count decides how much is
            // read below.
            lMsgLen = lMsgLen - 4;
            int lReadBytes = lMsgLen;

            //Check Whether Read bytes are greater than MAXBYTE
            if (lMsgLen > MAXBYTE) {
                m_Logger.Log(1, pSERVICEID + " | ReadBytes greater than 100K :" + lMsgLen, this);
                throw new Exception("ReadBytes greater than 100k");
            }

            m_Logger.Log(2, pSERVICEID + " | Total bytes to be read:: " + lReadBytes, this);

            byte[] respStrmServer = new byte[lReadBytes];
            byte[] resp = new byte[lReadBytes];

            int lExpectedSize = 0;
            lSize = 0;

            //Read the LEN Bytes
            while (lExpectedSize < lMsgLen) {
                try {
                    // Each successful read advances lExpectedSize by lSize until the whole body is
                    // in resp.
                    lSize = inp_DStreamServer.read(respStrmServer, 0, lMsgLen - lExpectedSize);

                    if (lSize > 0) {
                        System.arraycopy(respStrmServer, 0, resp, lExpectedSize, lSize);
                        lExpectedSize = lExpectedSize + lSize;
                        m_Logger.Log(2, pSERVICEID + " | ExpectedSize in loop : " + lExpectedSize, this);
                        m_Logger.Log(2, pSERVICEID + " | lSize in loop : " + lSize, this);
                    } else {
                        m_Logger.Log(1, pSERVICEID + " | Data Not received properly. lSize::" + lSize, this);
                        throw new m27_Exception(-102, "Error while receiving");
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in do loop of inFromServer.read ", this);
                    e.printStackTrace();
                    throw e;
                }

            }


            m27_MtalkMsg l_RespMsgObj = new m27_MtalkMsg();
            l_RespMsgObj.Deserialize(resp, pSERVICEID);
            int errValue = l_RespMsgObj.objHeader.GetErrorValue();
            //Check if there is an error value returned from server
            //	Get Error Text with Respect to Error Value and Throw an Exception
            if (errValue != 0) {
                m_Logger.Log(1, pSERVICEID + " |  Error encountered", this);
                m_Logger.Log(1, pSERVICEID + " |  Error Code  : " + errValue, this);
                throw new m27_Exception(errValue, l_RespMsgObj.objHeader.GetErrorMsg());
            }

            //populate the data into response object
            pRSObj.m_RSStreamType = l_RespMsgObj.objData.GetStreamType();
            // This byte overload fills all four response fields even though its request is typed
            // WriteEx.
            pRSObj.m_RSStreamLength = (int) l_RespMsgObj.objData.GetStreamLen();
            pRSObj.m_MsgSequenceNo = l_RespMsgObj.objHeader.GetMessageSeqNo().toCharArray();
            pRSObj.m_RSStream = l_RespMsgObj.objData.GetDataStream();

            return (1);
        } //exception mgmt
        catch (m27_Exception e) {
            m_Logger.Log(1, pSERVICEID + " | m27_Exception  caught " + e.GetErrorMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw e;
        } catch (SocketTimeoutException st) {
            m_Logger.Log(1, pSERVICEID + " | SocketTimeoutException caught " + st.getMessage(), this);
            CleanSocket(socket);
            st.printStackTrace();
            throw new m27_Exception(-101, "Timeout");
        } catch (SocketException e) {
            m_Logger.Log(1, pSERVICEID + " | SocketException caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-100, "Remote host is not reachable");
        } catch (IOException e) {
            m_Logger.Log(1, pSERVICEID + " | IO Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        } catch (Exception e) {
            m_Logger.Log(1, pSERVICEID + " | Generic Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        }
        //fianlly : perform clean up
        finally {
            {
                try {
                    // The drain, flush and pool return follow the same rules as in the other send
                    // methods.
                    if (socket != null) {
                        long lAvailBytes = socket.getInputStream().available();
                        socket.getInputStream().skip(lAvailBytes);
                    }
                    if (outToServer != null) {
                        outToServer.flush();
                    }
                    if (toServer != null) {
                        toServer.flush();
                    }

                    outToServer = null;
                    toServer = null;
                    inptStrmServer = null;
                    inp_DStreamServer = null;
                    if (socket != null) {
                        mgr.returnSocket(socket);
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in FINALLY", this);
                    e.printStackTrace();
                } //end fianlly
            }
        }

    }

    /**
     * Turns the first iLength bytes into one unsigned big-endian number by writing each byte as
     * two hex digits after "0x" and decoding the string. For example, bytes 00 00 01 2C give
     * "0x0000012c", which is 300. A leading byte of 0x80 or more gives a value above
     * Integer.MAX_VALUE, and Integer.decode throws NumberFormatException. The send methods call
     * PrintTxnInfo's method of the same name instead.
     */
    private static int getMsgLengthFromHexHeader(byte[] src, int iLength) {
        StringBuffer inHexBuffer = new StringBuffer();
        String bufHex = null;

        try {
            inHexBuffer.append("0x");

            for (int i = 0; i < iLength; i++) {
                int temp = src[i];

                // Java bytes are signed, and adding 256 maps -128..-1 onto 128..255. For example,
                // 0xFF is read as -1, becomes 255 and prints as "ff".
                if (temp < 0) {
                    temp = 256 + temp;
                }

                // toHexString gives a single digit for values below 16, so each byte is padded to
                // two digits. Without that, bytes 01 0A would read as "0x1a" (26) instead of
                // "0x010a" (266).
                bufHex = insert(Integer.toHexString(temp), 2, 0x0);
                inHexBuffer.append(bufHex);
            }

            // Integer.decode accepts the "0x" prefix, so the concatenated digits are parsed as one
            // hexadecimal number.
            return Integer.decode(inHexBuffer.toString());
        } finally {
            bufHex = null;
            inHexBuffer = null;
        }
    }

    //same as left pad using padbyte
    public static String insert(String source, int sourceCount, int padbyte) {
        // Left-pads source to exactly sourceCount characters. A source of equal length is returned
        // unchanged, and a longer one throws IllegalArgumentException. A shorter one is passed to
        // the four-argument insert at position 0 with the missing count, so ("7", 2, 0) yields
        // "07".
        int sourceLen = source.length();

        if (sourceLen == sourceCount) {
            return (source);
        } else if (sourceLen > sourceCount) {
            //ERROR HANDLING
            throw new IllegalArgumentException();
        } else {
            return (insert(source, 0, sourceCount - sourceLen, padbyte));
        }
    }

    //inserts srcCount copies of padChar starting at srcBegin
    public static String insert(String source, int srcBegin, int srcCount, int padChar) {
        // Inserts padChar srcCount times at positions starting from srcBegin.
        // StringBuffer.insert(int, int) inserts the decimal text of padChar, so 0 adds the
        // character '0', and a multi-digit value adds several characters each time. A srcBegin
        // beyond the string's length throws ArrayIndexOutOfBoundsException. A srcCount of 0 or
        // less returns the source unchanged.
        int sourceLen = source.length();

        if (srcBegin > sourceLen) {
            throw new ArrayIndexOutOfBoundsException();
        }

        // The capacity fits the result when each insertion adds one character, as it does for a
        // single-digit padChar.
        StringBuffer buffer = new StringBuffer(sourceLen + srcCount);
        buffer.append(source);

        // Inserting at successive positions works because each one-character insert shifts the
        // text right. For "a" with begin 0 and count 2, the buffer goes from "0a" to "00a".
        for (int i = srcBegin; i < (srcBegin + srcCount); i++) {
            buffer.insert(i, padChar);
        }


        return buffer.toString();
    }

    /**
     * Transactional request and reply typed txnWriteRead, returning 1 on success. After the usual
     * envelope error check, the reply's data stream is decoded again as an m27_TransactionMessage.
     * Errors are checked at two levels, the envelope error first and then the transaction error.
     * pRSObj receives only the inner payload size and bytes, and its stream type and sequence
     * number stay untouched.
     */
    public int txnWriteRead(
            String pSERVICEID,//The ServiceID of the request 
            int pSERVICEIDLEN, //Length of pSERVICEID, not used
            short pSTREAMTYPE, //The type in whcih Stream is sent to server
            int pSTREAMLEN, //Length of pRQSTREAM
            String pRQSTREAM, //Request Stream to be sent
            boolean pGUARANTEEDDEL, //Flag for Guaranteed Delivery 
            m27_Response pRSObj //Handle to Response Object
            )
    throws m27_Exception {
        OutputStream outToServer = null;

        DataOutputStream toServer = null;
        InputStream inptStrmServer = null;
        DataInputStream inp_DStreamServer = null;
        Socket socket = null;
        try {
            m27_MtalkMsg l_MsgObj = new m27_MtalkMsg();

            m_Logger.Log(2, pSERVICEID + " | Entering txnWriteRead", this);
            m_Logger.Log(3, pSERVICEID + " | API:pRSObj.m_RSStreamLength : " + pRSObj.m_RSStreamLength, this);

            //Validate Request Stream Length  > 0
            if (pSTREAMLEN == 0) {
                m_Logger.Log(1, pSERVICEID + " | Request stream len is 0", this);
                throw new m27_Exception(-6005, "");
            }

            //Validate Service ID 
            if (pSERVICEID == null || pSERVICEID.equals("")) {
                m_Logger.Log(1, pSERVICEID + " | Service ID is blank", this);
                throw new m27_Exception(-6003, "");
            }

            //Validate The type in whcih Stream is sent to server
            if (pSTREAMTYPE < 0 || pSTREAMTYPE > 5) {
                m_Logger.Log(1, pSERVICEID + " | Invalid stream type", this);
                throw new m27_Exception(-6007, "");
            }

            //Validate pRSObj
            if (pRSObj == null) {
                m_Logger.Log(1, pSERVICEID + " | Response Object is null", this);
                throw new m27_Exception(-1, "Response Object is null");
            }

            //Set Values into  Message
            byte[] serilztd;
            try {
                l_MsgObj.objHeader.SetOriginatorID(m_ApplnID);
                l_MsgObj.objHeader.SetServiceID(pSERVICEID);
                l_MsgObj.objHeader.SetGuaranteedDel(pGUARANTEEDDEL);
                // Only the message type separates this envelope from the String WriteRead one; the
                // guaranteed-delivery flag is sent as well.
                l_MsgObj.objHeader.SetMsgType((short) m27_MsgType.txnWriteRead);

                l_MsgObj.objData.SetStreamType(pSTREAMTYPE);
                l_MsgObj.objData.SetStreamLen(pSTREAMLEN);
                // The request text is the payload of the envelope itself; only the reply is
                // treated as a nested transaction message.
                l_MsgObj.objData.SetDataStream(pRQSTREAM);

                l_MsgObj.objFooter.SetSourceIDLen(m_ApplnLen);
                l_MsgObj.objFooter.SetSourceID(m_ApplnID);
                l_MsgObj.objFooter.SetResponsePathLen(m_ApplnLen);
                l_MsgObj.objFooter.SetResponsePath(m_ApplnID);

                // serialize the message into bytes to be sent
                serilztd = l_MsgObj.Serialize();

            } //exception mgmt
            catch (Exception e) {
                m_Logger.Log(1, pSERVICEID + " | Catch of l_MsgObj set values", this);
                e.printStackTrace();
                throw e;
            }

            socket = mgr.getSocket();
            socket.setSoTimeout(m_TimeoutValue);
            m_Logger.Log(2, pSERVICEID + " |  LOCAL PORT :" + socket.getLocalPort() + " REMOTE PORT :" + socket.getPort(), this);

            outToServer = socket.getOutputStream();
            toServer = new DataOutputStream(outToServer);

            inptStrmServer = socket.getInputStream();
            inp_DStreamServer = new DataInputStream(inptStrmServer);

            long lAvailBytes = socket.getInputStream().available();
            m_Logger.Log(3, pSERVICEID + " |  Before writing data to server. Available data on Stream :: " + lAvailBytes, this);
            // Stale input is discarded here too, so the length header read next comes from data
            // after this request.
            socket.getInputStream().skip(lAvailBytes);

            toServer.write(serilztd); // for byte  write

            toServer.flush();
            m_Logger.Log(2, pSERVICEID + " | After writing data to server. ", this);

            //Read the 4 byte message length header

            byte[] resp_ServerLen = new byte[4];
            byte[] respByte = new byte[4];
            int lSize = 0;
            int lRemainingSize = 0;
            do {
                lSize = inp_DStreamServer.read(respByte, 0, 4 - lRemainingSize);
                lRemainingSize = lSize + lRemainingSize;

                if (lSize > 0) {
                    System.arraycopy(respByte, 0, resp_ServerLen, lRemainingSize - lSize, lSize);

                } else {
                    m_Logger.Log(1, pSERVICEID + " | Message Length Not received properly. lSize::" + lSize, this);
                    throw new m27_Exception(-102, "Error while receiving");
                }


            } while (lRemainingSize < 4);

            int lMsgLen = PrintTxnInfo.getMsgLengthFromHexHeader(resp_ServerLen, 4, m_Logger, this, pSERVICEID);

            //Check Whether Message Lenth is greater Than 0
            if (lMsgLen <= 0) {
                m_Logger.Log(1, pSERVICEID + " | DataLength less than or equal to 0 :" + resp_ServerLen, this);
                throw new Exception("Invalid dataLength");
            }

            // The same four-byte adjustment applies, so an announced 500 leaves a 496-byte
            // envelope body.
            lMsgLen = lMsgLen - 4;

            int lReadBytes = lMsgLen;

            //Check Whether Read bytes are greater than MAXBYTE
            if (lMsgLen > MAXBYTE) {
                m_Logger.Log(1, pSERVICEID + " | ReadBytes greater than 100K :" + lReadBytes, this);
                throw new Exception("ReadBytes greater than 100k");
            }

            m_Logger.Log(2, pSERVICEID + " | Total bytes to be read:: " + lReadBytes, this);

            byte[] respStrmServer = new byte[lReadBytes];
            byte[] resp = new byte[lReadBytes];

            int lExpectedSize = 0;
            lSize = 0;

            //Read the LEN Bytes
            while (lExpectedSize < lMsgLen) {
                try {
                    // Partial reads are assembled into resp in order, and a return of 0 or -1 ends
                    // the loop with -102.
                    lSize = inp_DStreamServer.read(respStrmServer, 0, lMsgLen - lExpectedSize);

                    if (lSize > 0) {
                    	m_Logger.Log(3, pSERVICEID + " | available after read: " + socket.getInputStream().available(), this);
                        System.arraycopy(respStrmServer, 0, resp, lExpectedSize, lSize);
                        lExpectedSize = lExpectedSize + lSize;
                        m_Logger.Log(2, pSERVICEID + " | lExpectedSize in loop : " + lExpectedSize, this);
                        m_Logger.Log(2, pSERVICEID + " | lSize in loop : " + lSize, this);
                    } else {
                        m_Logger.Log(1, pSERVICEID + " | Data Not received properly. lSize::" + lSize, this);
                        throw new m27_Exception(-102, "Error while receiving");
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in do loop of inFromServer.read :", this);
                    e.printStackTrace();
                    throw e;
                }

            }

            m27_MtalkMsg l_RespMsgObj = new m27_MtalkMsg();
            l_RespMsgObj.Deserialize(resp, pSERVICEID);
            // The envelope error is checked first, so a failed envelope never reaches the
            // transaction decode below.
            int errValue = l_RespMsgObj.objHeader.GetErrorValue();

            //Check if there is an error value returned from server
            //	Get Error Text with Respect to Error Value and Throw an Exception
            if (errValue != 0) {
                m_Logger.Log(1, pSERVICEID + " |  Error encountered", this);
                m_Logger.Log(1, pSERVICEID + " |  Error Code  : " + errValue, this);
                throw new m27_Exception(errValue, l_RespMsgObj.objHeader.GetErrorMsg());
            }

            //Set the values into  m27_TransactionMessage

            m27_TransactionMessage TrMesg = new m27_TransactionMessage();

            // The inner message is decoded from the envelope's data stream, with the length
            // narrowed to int. Its own error value and payload come from that decode.
            TrMesg.DeSerialize(l_RespMsgObj.objData.GetDataStream(), (int) l_RespMsgObj.objData.GetStreamLen());

            int TrError = TrMesg.GetError();

            // A nonzero transaction error is thrown with the fixed text "Transaction Error". Like
            // any m27_Exception here, it closes the socket in the catch below.
            if (TrError != 0) {
                m_Logger.Log(1, pSERVICEID + " | TransactionWriteRead Error" + TrError, this);
                throw new m27_Exception(TrError, "Transaction Error");
            }

            // The length comes from GetDataStreamSize, and the bytes are read directly from the
            // m_ByteDataStream field of the decoded message.
            pRSObj.m_RSStreamLength = TrMesg.GetDataStreamSize();
            pRSObj.m_RSStream = TrMesg.m_ByteDataStream;


            return (1);
        } //exception mgmt
        catch (m27_Exception e) {
            m_Logger.Log(1, pSERVICEID + " | m27_Exception  caught " + e.GetErrorMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw e;
        } catch (SocketTimeoutException st) {
            m_Logger.Log(1, pSERVICEID + " | SocketTimeoutException caught " + st.getMessage(), this);
            CleanSocket(socket);
            st.printStackTrace();
            throw new m27_Exception(-101, "Timeout");
        } catch (SocketException e) {
            m_Logger.Log(1, pSERVICEID + " | SocketException caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();

            throw new m27_Exception(-100, "Remote host is not reachable");
        } catch (IOException e) {
            m_Logger.Log(1, pSERVICEID + " | IO Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        } catch (Exception e) {
            m_Logger.Log(1, pSERVICEID + " | Generic Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        }
        //fianlly : perform clean up
        finally {
            {
                try {
                    // Leftover input is skipped and the socket returned to mgr, unless a catch
                    // above closed it, in which case getInputStream throws first.
                    if (socket != null) {
                        long lAvailBytes = socket.getInputStream().available();
                        socket.getInputStream().skip(lAvailBytes);
                    }
                    if (outToServer != null) {
                        outToServer.flush();
                    }
                    if (toServer != null) {
                        toServer.flush();
                    }

                    outToServer = null;
                    toServer = null;
                    inptStrmServer = null;
                    inp_DStreamServer = null;
                    if (socket != null) {
                        mgr.returnSocket(socket);
                    }

                } catch (Exception e) {

                    m_Logger.Log(1, pSERVICEID + " | Exception in FINALLY", this);
                    e.printStackTrace();
                } //end fianlly
            }
        }
    }

    /**
     * Byte-array overload of txnWriteRead, returning 1 on success. Only the request payload
     * handling differs: bytes plus an explicit length go to SetDataStream. The two-level error
     * check and the pRSObj fields set are the same as in the String version.
     */
    public int txnWriteRead(
            String pSERVICEID,//The ServiceID of the request 
            int pSERVICEIDLEN, //Length of pSERVICEID, not used
            short pSTREAMTYPE, //The type in whcih Stream is sent to server
            int pSTREAMLEN, //Length of pRQSTREAM
            byte[] pRQSTREAM, //Request Stream to be sent
            boolean pGUARANTEEDDEL, //Flag for Guaranteed Delivery 
            m27_Response pRSObj //Handle to Response Object
            )
    throws m27_Exception {
        Socket socket = null;
        OutputStream outToServer = null;

        DataOutputStream toServer = null;
        InputStream inptStrmServer = null;
        DataInputStream inp_DStreamServer = null;
        try {
            m27_MtalkMsg l_MsgObj = new m27_MtalkMsg();

            m_Logger.Log(2, pSERVICEID + " | Entering txnWriteRead for ByteArray", this);
            m_Logger.Log(3, pSERVICEID + " | API:pRSObj.m_RSStreamLength : " + pRSObj.m_RSStreamLength, this);

            //Validate Request Stream Length  > 0
            if (pSTREAMLEN == 0) {
                m_Logger.Log(1, pSERVICEID + " | Request stream len is 0", this);
                throw new m27_Exception(-6005, "");
            }

            //Validate Service ID
            if (pSERVICEID == null || pSERVICEID.equals("")) {
                m_Logger.Log(1, pSERVICEID + " | Service ID is blank", this);
                throw new m27_Exception(-6003, "");
            }

            //Validate The type in whcih Stream is sent to server
            if (pSTREAMTYPE < 0 || pSTREAMTYPE > 5) {
                m_Logger.Log(1, pSERVICEID + " | Invalid stream type", this);
                throw new m27_Exception(-6007, "");
            }

            //Validate pRSObj
            if (pRSObj == null) {
                m_Logger.Log(1, pSERVICEID + " | Response Object is null", this);
                throw new m27_Exception(-1, "Response Object is null");
            }

            //Set Values into  Message
            byte[] serilztd;
            try {
                l_MsgObj.objHeader.SetOriginatorID(m_ApplnID);
                l_MsgObj.objHeader.SetServiceID(pSERVICEID);
                l_MsgObj.objHeader.SetGuaranteedDel(pGUARANTEEDDEL);
                // The header type is txnWriteRead, the same as in the String overload, and the
                // guaranteed-delivery flag is sent.
                l_MsgObj.objHeader.SetMsgType((short) m27_MsgType.txnWriteRead);

                l_MsgObj.objData.SetStreamType(pSTREAMTYPE);
                l_MsgObj.objData.SetStreamLen(pSTREAMLEN);
                // The payload bytes and pSTREAMLEN are handed over together, as in the other byte
                // overloads.
                l_MsgObj.objData.SetDataStream(pRQSTREAM, pSTREAMLEN);

                l_MsgObj.objFooter.SetSourceIDLen(m_ApplnLen);
                l_MsgObj.objFooter.SetSourceID(m_ApplnID);
                l_MsgObj.objFooter.SetResponsePathLen(m_ApplnLen);
                l_MsgObj.objFooter.SetResponsePath(m_ApplnID);
                // serialize the message into bytes to be sent
                serilztd = l_MsgObj.Serialize();
            } //exception mgmt
            catch (Exception e) {
                m_Logger.Log(1, pSERVICEID + " | Catch of l_MsgObj set values", this);
                e.printStackTrace();
                throw e;
            }

            socket = mgr.getSocket();
            socket.setSoTimeout(m_TimeoutValue);
            m_Logger.Log(2, pSERVICEID + " |  LOCAL PORT :" + socket.getLocalPort() + " REMOTE PORT :" + socket.getPort(), this);

            outToServer = socket.getOutputStream();
            toServer = new DataOutputStream(outToServer);

            inptStrmServer = socket.getInputStream();
            inp_DStreamServer = new DataInputStream(inptStrmServer);

            long lAvailBytes = socket.getInputStream().available();
            m_Logger.Log(3, pSERVICEID + " |  Before writing data to server. Available data on Stream :: " + lAvailBytes, this);
            socket.getInputStream().skip(lAvailBytes);

            toServer.write(serilztd); // for byte  write
            toServer.flush();
            m_Logger.Log(2, pSERVICEID + " | After writing data to server. ", this);

            //Read the 4 byte message length header

            byte[] resp_ServerLen = new byte[4];
            byte[] respByte = new byte[4];
            int lSize = 0;
            int lRemainingSize = 0;
            do {
                lSize = inp_DStreamServer.read(respByte, 0, 4 - lRemainingSize);
                lRemainingSize = lSize + lRemainingSize;

                if (lSize > 0) {
                    System.arraycopy(respByte, 0, resp_ServerLen, lRemainingSize - lSize, lSize);

                } else {
                    m_Logger.Log(1, pSERVICEID + " | Message Length Not received properly. lSize::" + lSize, this);
                    throw new m27_Exception(-102, "Error while receiving");
                }


            } while (lRemainingSize < 4);

            // The length header is converted the same way here, and a nonpositive value is
            // reported as -1.
            int lMsgLen = PrintTxnInfo.getMsgLengthFromHexHeader(resp_ServerLen, 4, m_Logger, this, pSERVICEID);

            //Check Whether Message Lenth is greater Than 0
            if (lMsgLen <= 0) {
                m_Logger.Log(1, pSERVICEID + " | DataLength less than or equal to 0 :" + resp_ServerLen, this);
                throw new Exception("Invalid dataLength");
            }

            lMsgLen = lMsgLen - 4;

            int lReadBytes = lMsgLen;

            //Check Whether Read bytes are greater than MAXBYTE
            if (lMsgLen > MAXBYTE) {
                m_Logger.Log(1, pSERVICEID + " | ReadBytes greater than 100K :" + lReadBytes, this);
                throw new Exception("ReadBytes greater than 100k");
            }

            m_Logger.Log(2, pSERVICEID + " | Total bytes to be read:: " + lReadBytes, this);

            byte[] respStrmServer = new byte[lReadBytes];
            byte[] resp = new byte[lReadBytes];

            int lExpectedSize = 0;
            lSize = 0;

            //Read the LEN Bytes
            while (lExpectedSize < lMsgLen) {
                try {
                    // The requested size shrinks to the bytes still missing, so the loop reads
                    // exactly the announced body.
                    lSize = inp_DStreamServer.read(respStrmServer, 0, lMsgLen - lExpectedSize);

                    if (lSize > 0) {
                    	m_Logger.Log(3, pSERVICEID + " | available after read: " + socket.getInputStream().available(), this);
                        System.arraycopy(respStrmServer, 0, resp, lExpectedSize, lSize);
                        lExpectedSize = lExpectedSize + lSize;
                        m_Logger.Log(2, pSERVICEID + " | lExpectedSize in loop : " + lExpectedSize, this);
                        m_Logger.Log(2, pSERVICEID + " | lSize in loop : " + lSize, this);
                    } else {
                        m_Logger.Log(1, pSERVICEID + " | Data Not received properly. lSize::" + lSize, this);
                        throw new m27_Exception(-102, "Error while receiving");
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in while loop of inFromServer.read :", this);
                    e.printStackTrace();
                    throw e;
                }

            }

            m27_MtalkMsg l_RespMsgObj = new m27_MtalkMsg();
            l_RespMsgObj.Deserialize(resp, pSERVICEID);
            int errValue = l_RespMsgObj.objHeader.GetErrorValue();
            //Check if there is an error value returned from server
            
            //	Get Error Text with Respect to Error Value and Throw an Exception
            if (errValue != 0) {
                m_Logger.Log(1, pSERVICEID + " |  Error encountered", this);
                m_Logger.Log(1, pSERVICEID + " |  Error Code  : " + errValue, this);
                throw new m27_Exception(errValue, l_RespMsgObj.objHeader.GetErrorMsg());
            }

            //Set the values into  m27_TransactionMessage

            m27_TransactionMessage TrMesg = new m27_TransactionMessage();

            // The nested message comes from the decoded envelope's data stream and its length, as
            // in the String overload.
            TrMesg.DeSerialize(l_RespMsgObj.objData.GetDataStream(), (int) l_RespMsgObj.objData.GetStreamLen());

            int TrError = TrMesg.GetError();

            // A transaction-level failure is raised with its own code and closes the socket.
            if (TrError != 0) {
                m_Logger.Log(1, pSERVICEID + " | TransactionWriteRead Error" + TrError, this);
                throw new m27_Exception(TrError, "Transaction Error");
            }


            // Only the payload size and bytes are copied, so the caller's stream type and sequence
            // number keep their earlier values.
            pRSObj.m_RSStreamLength = TrMesg.GetDataStreamSize();
            pRSObj.m_RSStream = TrMesg.m_ByteDataStream;

            return (1);
        } //exception mgmt
        catch (m27_Exception e) {
            m_Logger.Log(1, pSERVICEID + " | m27_Exception  caught " + e.GetErrorMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw e;
        } catch (SocketTimeoutException st) {
            m_Logger.Log(1, pSERVICEID + " | SocketTimeoutException caught " + st.getMessage(), this);
            CleanSocket(socket);
            st.printStackTrace();
            throw new m27_Exception(-101, "Timeout");
        } catch (SocketException e) {
            m_Logger.Log(1, pSERVICEID + " | SocketException caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-100, "Remote host is not reachable");
        } catch (IOException e) {
            m_Logger.Log(1, pSERVICEID + " | IO Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        } catch (Exception e) {
            m_Logger.Log(1, pSERVICEID + " | Generic Exception caught " + e.getMessage(), this);
            CleanSocket(socket);
            e.printStackTrace();
            throw new m27_Exception(-1, "Internal Processing Error");
        }
        //fianlly : perform clean up
        finally {
            {
                try {
                    // The finally block here drains without logging and is skipped past
                    // returnSocket when the socket was closed after a failure.
                    if (socket != null) {
                        long lAvailBytes = socket.getInputStream().available();
                        socket.getInputStream().skip(lAvailBytes);
                    }
                    if (outToServer != null) {
                        outToServer.flush();
                    }
                    if (toServer != null) {
                        toServer.flush();
                    }

                    outToServer = null;
                    toServer = null;
                    inptStrmServer = null;
                    inp_DStreamServer = null;
                    if (socket != null) {
                        mgr.returnSocket(socket);
                    }

                } catch (Exception e) {
                    m_Logger.Log(1, pSERVICEID + " | Exception in FINALLY", this);
                    e.printStackTrace();
                } //end fianlly
            }
        }
    }

    /**
     * Closes the socket after a failed exchange, so leftover bytes of a half-read reply cannot be
     * read through it later. A null socket is ignored. A failure during close is logged and
     * swallowed, so the caller's own exception is still the one thrown.
     */
    public void CleanSocket(Socket pSocket) {
        try {
            if (pSocket != null) {
                // Closing the socket also closes its streams, so getInputStream in the caller's
                // finally block then throws SocketException.
                pSocket.close();
            }
            // This only clears the parameter; the caller's variable still refers to the closed
            // socket.
            pSocket = null;
        } catch (Exception e) {
            m_Logger.Log(1, "Exception in CleanSocket" + e.getMessage(), this);
            e.printStackTrace();
        }
    }
}
