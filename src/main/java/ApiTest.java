/*
 * Runs one manual pass against the mTalk API: it initialises the application, opens the TCP pool,
 * sends one request chosen by the first command-line argument, and then uninitialises. Each step
 * catches and prints its own m27_Exception, so a failed step does not stop the later ones; a
 * failed init still lets socket creation and the request run. Modes 1 and 3 read a response stream
 * back from the shared m27_Response, while modes 2 and 4 read a message sequence number from it.
 */
import com.valvotor.mtalk.m27_Exception;
import com.valvotor.mtalk.m27_MtalkAPI;
import com.valvotor.mtalk.m27_Response;

public class ApiTest {
	public void ApiTest() {
	
	}

	public static void main(String[] args) {
		String AppId = "tester";
		int Length = 6;
		m27_MtalkAPI api = new m27_MtalkAPI();
		
		int count = 0;
		// The bound of 1 runs the sequence once; count only numbers the passes in the printout.
		for (int iter = 0; iter < 1; iter++) {
			System.out.println("COUNT..." +(++count) );
			try {
				// Success is a return value of 1; any other return value prints nothing here.
				if (api.mTalkInit(AppId, Length) == 1) {
					System.out.println("Application Initialisation successful");
				}
			} catch (m27_Exception e) {
				System.out.println(e.GetErrorCode() + e.GetErrorMessage());
			}

			try {
				// The server address comes from the mtalk.host setting; its character count is
				// passed as the length.
				String host = System.getProperty("mtalk.host", "203.0.113.38");
				if (api.mTalkCreateTCP(host, host.length(), 6000, 1) == 1) { 
					System.out.println("Socket created successfully");
				}
			} catch (m27_Exception e) {
				System.out.println("m27_Exception from APITEST" + e.GetErrorMessage());
			}

			m27_Response respObj = new m27_Response();	
			int RequestID = 1;
			
			String SrvName = "TCPPATHSEND" ;
						
			// Limits the response stream; mode 1 reports a return value of 1111 when the returned
			// stream is longer than this, matching the 1111 text in m27_ErrorMsg.
			respObj.m_RSStreamLength = 50;

			// args[0] picks the mode, so at least one argument is required; any value other than 1
			// to 4 sends nothing before uninitialising.
			if (args[0].equals("1")) {
				try {
					// 19 is the character count of the payload string.
					int RetVal = api.WriteRead(SrvName, 07, (short) RequestID,19, "this is a test data", false,  respObj);
					if (RetVal == 1) {
						String Stream = new String(respObj.GetStream());
						System.out.println("The deserialized data from the Set params..." + Stream
								+ Stream.length());
					} 
					else if(RetVal==1111){
						System.out.println("Error as Stream length> RSStream Length");
					}
					else {
						System.out.println("Error Value is non zero ie:" + RetVal);
					}
				} catch (m27_Exception e) {
					System.out.println("Error:" + e.GetErrorMessage());

				}
	
			}
			if (args[0].equals("2")) {
				try {
					// 7 is the length of the payload "Thedata".
					int retVal = api.Write(SrvName,07,(short)RequestID,7,"Thedata",true,respObj);
					System.out.println("The RETVAL..." + retVal);
					if (retVal == 1) {
						String MsgSeq = new String(respObj.GetMsgSeq());
						System.out.println("Msg Seq No" + MsgSeq);
					}
				} catch (m27_Exception e) {
					System.out.println("Error" + e.GetErrorMessage());	
				}
			}
			if (args[0].equals("3")) {
				try {
					// 16 is the payload length; the return value is ignored, so the stream is
					// printed whatever the call returned.
					api.WriteReadEx(SrvName,(short)RequestID,16,"TestWriteRead EX","",0,false,"",false,"",0,"",respObj);
					String Stream = new String(respObj.GetStream());
					
					System.out.println("The  stream ..." + Stream);
				} catch (m27_Exception e) {
					System.out.println("Error " + e.GetErrorMessage());
				}
			}
			if (args[0].equals("4")) {
			try {
				// 16 again matches the payload length.
				api.WriteEx(SrvName,(short)RequestID,16,"Test for WriteEX",true,"",0,false,"",false,"",0,"",respObj);
			String MsgSeq=new String(respObj.GetMsgSeq());
			System.out.println("The message seq are..." + MsgSeq);					
			} catch (m27_Exception e) {
				System.out.println("Error " + e.GetErrorMessage());
			}
			}

			try {
				// Uses the same AppId and length that were passed to mTalkInit.
				if (api.mTalkUnitialize(AppId, Length) == 1) {
					System.out.println("Uninitialized successful");
				}
			} catch (m27_Exception e) {
				System.out.println("Error" + e.GetErrorMessage());

			}

		}
	}
}
