/*
 * Holds the settings for delivering output to a WCC server: server, security group, account,
 * author, title, file name, folder path, comments and a metadata flag. Only two constructors exist
 * and both take a server name, so there is no no-argument form. The nine-argument one is
 * package-private, which means code outside this package can only set the other fields afterwards
 * through the setters.
 */
package oracle.xdo.webservice.v11;

public class WCCDeliveryOption{
	
	//WCC server name
	private String m_wccServerName = null;
	
	//WCC security group
	private String m_wccSecurityGroup = null;
	
	//WCC account
	private String m_wccAccount = null;
	
	//WCC author
	private String m_wccAuthor = null;
	
	//WCC title
	private String m_wccTitle = null;
	
	//WCC file name
	private String m_wccFileName = null;
	
	//WCC folder path
	private String m_wccFolderPath = null;
	
	//WCC comments
	private String m_wccComments = null;
	
	//include metadata
	private boolean   m_wccIncludeMetadata = false;

	
	/**
	 * Parameters take the same names as the fields, so each assignment needs this to reach the
	 * field. All nine fields are set, in an order that differs from the parameter list.
	 */
	WCCDeliveryOption(String m_wccServerName, String m_wccSecurityGroup,
			String m_wccAccount,  String m_wccAuthor,
			String m_wccTitle, String m_wccFileName, String m_wccFolderPath, 
			String m_wccComments, boolean m_wccIncludeMetadata) {
		super();
		this.m_wccAccount = m_wccAccount;
		this.m_wccAuthor = m_wccAuthor;
		this.m_wccComments = m_wccComments;
		this.m_wccFileName = m_wccFileName;
		this.m_wccFolderPath = m_wccFolderPath;
		this.m_wccIncludeMetadata = m_wccIncludeMetadata;
		this.m_wccSecurityGroup = m_wccSecurityGroup;
		this.m_wccServerName = m_wccServerName;
		this.m_wccTitle = m_wccTitle;
	}
	
	/**
	 * Only the server name is set; the other strings stay null and the metadata flag stays false
	 * until their setters are called.
	 */
	public WCCDeliveryOption(String m_wccServerName){
		
		this.m_wccServerName = m_wccServerName;
	}

	/**
	 * Accessor names carry the field names with their prefix, as in getM_wccServerName and
	 * isM_wccIncludeMetadata.
	 */
	public String getM_wccServerName() {
		return m_wccServerName;
	}

	public void setM_wccServerName(String m_wccServerName) {
		this.m_wccServerName = m_wccServerName;
	}

	public String getM_wccSecurityGroup() {
		return m_wccSecurityGroup;
	}

	public void setM_wccSecurityGroup(String m_wccSecurityGroup) {
		this.m_wccSecurityGroup = m_wccSecurityGroup;
	}

	public String getM_wccAccount() {
		return m_wccAccount;
	}

	public void setM_wccAccount(String m_wccAccount) {
		this.m_wccAccount = m_wccAccount;
	}

	public String getM_wccAuthor() {
		return m_wccAuthor;
	}

	public void setM_wccAuthor(String m_wccAuthor) {
		this.m_wccAuthor = m_wccAuthor;
	}

	public String getM_wccTitle() {
		return m_wccTitle;
	}

	public void setM_wccTitle(String m_wccTitle) {
		this.m_wccTitle = m_wccTitle;
	}

	public String getM_wccFileName() {
		return m_wccFileName;
	}

	public void setM_wccFileName(String m_wccFileName) {
		this.m_wccFileName = m_wccFileName;
	}

	public String getM_wccFolderPath() {
		return m_wccFolderPath;
	}

	public void setM_wccFolderPath(String m_wccFolderPath) {
		this.m_wccFolderPath = m_wccFolderPath;
	}

	public String getM_wccComments() {
		return m_wccComments;
	}

	public void setM_wccComments(String m_wccComments) {
		this.m_wccComments = m_wccComments;
	}

	public boolean isM_wccIncludeMetadata() {
		return m_wccIncludeMetadata;
	}

	public void setM_wccIncludeMetadata(boolean m_wccIncludeMetadata) {
		this.m_wccIncludeMetadata = m_wccIncludeMetadata;
	}
	

}
