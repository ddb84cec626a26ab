package zenrimex.Core.DataMining;

/**
 * 
 * An abstract class for a connection to a DM server using JDM.
 *
 */
public abstract class JDMConnection {
        
	/**
	 * Neither argument is kept by this class.
	 */
	public JDMConnection(String user_name, String user_password) {
	}

}
