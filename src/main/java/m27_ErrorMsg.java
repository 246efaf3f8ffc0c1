/**
 * Maps an error code to a fixed message; any code not listed, including 0, returns the default
 * prompt text.
 */
public class m27_ErrorMsg {
	public String GetErrorInfo(int errCode) {
		switch (errCode) {
			case 1:
				return "ERROR:YOUR ERROR MESSAGE2 GOES HERE";
				
			case 1111:
				return "ERROR:THE RSSTREAMLEN < DESERIALIZED STREAM LENGTH";

			case 7000:
				return "ERROR:YOUR ERROR MESSAGE1 GOES HERE";
				
				
			case -6006:
				return "ERROR_APPID_CANNOT_BE_BLANK";

			case 8003:
				return "ERROR: CREATING_SOCKET";

			default:
				return " PLEASE ENTER THE CORRECT ERROR CODE";

		}

	}
}
