package oracle.xdo.webservice;

/**
 *  This a WCC Delivery option bean that contains attributes for the WCC delivery option. 
 */
public class WCCDeliveryOption {


   /**
    * Plain holder for WCC delivery settings; no setter checks or trims its argument, so null and
    * empty strings are kept as given.
    */
   private String wccServerName = null;
   private String wccSecurityGroup = null; 
   private String wccAccount = null; 
   private String wccAuthor = null; 
   private String wccTitle = null; 
   private String wccFileName = null; 
   private String wccFolderPath = null; 
   private String wccComments = null; 
   /**
    * Stays false unless set through a constructor or setWCCIncludeMetadata; every String field
    * starts null.
    */
   private boolean wccIncludeMetadata = false; 
   
   
   /**
	 * @param wccServerName
	 * @param wccSecurityGroup
	 * @param wccAccount
	 * @param wccAuthor
	 * @param wccTitle
	 * @param wccFileName
	 * @param wccComments
	 * @param wccIncludeMetadata
	 */
	public WCCDeliveryOption(String wccServerName, String wccSecurityGroup,
			String wccAccount, String wccAuthor, String wccTitle,
			String wccFileName, String wccComments,
			boolean wccIncludeMetadata) {
		// Delegates to the package-private constructor with a null folder path; a folder path can
		// still be given later through setWCCFolderPath.
		this(wccServerName, wccSecurityGroup, wccAccount, wccAuthor, wccTitle, 
				wccFileName, null, wccComments, wccIncludeMetadata);
	}

   /**
    * @param wccServerName
    * @param wccSecurityGroup
    * @param wccAccount
    * @param wccAuthor
    * @param wccTitle
    * @param wccFileName
    * @param wccFolderPath
    * @param wccComments
    * @param wccIncludeMetadata
    */
   WCCDeliveryOption(String wccServerName, String wccSecurityGroup,
		String wccAccount, String wccAuthor, String wccTitle,
		String wccFileName, String wccFolderPath, String wccComments,
		boolean wccIncludeMetadata) {
	// Visible only inside this package. Assigns every field from its argument, including the
	// folder path that the public constructor passes as null.
	super();
	this.wccAccount = wccAccount;
	this.wccAuthor = wccAuthor;
	this.wccComments = wccComments;
	this.wccFileName = wccFileName;
	// Null when built through the eight-argument constructor.
	this.wccFolderPath = wccFolderPath;
	this.wccIncludeMetadata = wccIncludeMetadata;
	this.wccSecurityGroup = wccSecurityGroup;
	this.wccServerName = wccServerName;
	this.wccTitle = wccTitle;
}

/**
    *   default constructor
    */
   public WCCDeliveryOption() {
      // Leaves every String field null and the metadata flag false until the setters are called.
      super();
   }
   
   /**
    *   gets the name of the WCC server name
    *   @return  the server name
    */
   public String getWCCServerName() {
      return wccServerName;
   }

   /**
    * sets the WCC server name  
    * @param wccServerName
    */
   public void setWCCServerName(String wccServerName) {
      this.wccServerName = wccServerName;
   }


   /**
    * gets the WCC security group
    * @return   the WCC security group
    */
   public String getWCCSecurityGroup() {
      return wccSecurityGroup;
   }

   /**
    * sets the WCC security group
    * @param wccSecurityGroup
    */
   public void setWCCSecurityGroup(String wccSecurityGroup) {
      this.wccSecurityGroup = wccSecurityGroup;
   }

   /**
    *   gets the WCC account
    * @return  the WCC account
    */
   public String getWCCAccount() {
      return wccAccount;
   }

   /**
    *  sets the WCC account
    * @param wccAccount
    */
   public void setWCCAccount(String wccAccount) {
      this.wccAccount = wccAccount;
   }

   /**
    *  gets the WCC author
    * @return  the WCC author
    */
   public String getWCCAuthor() {
      return wccAuthor;
   }

   /**
    * sets the WCC author
    * @param wccAuthor
    */
   public void setWCCAuthor(String wccAuthor) {
      this.wccAuthor = wccAuthor;
   }

   /**
    *  gets the WCC title
    * @return  the wcc title
    */
   public String getWCCTitle() {
      return wccTitle;
   }

   /**
    *  sets the WCC title
    * @param wccTitle
    */
   public void setWCCTitle(String wccTitle) {
      this.wccTitle = wccTitle;
   }

   /**
    *   gets the file name of the WCC
    * @return  the wcc file name
    */
   public String getWCCFileName() {
      return wccFileName;
   }

   /**
    * sets the WCC filename
    * @param wccFileName
    */
   public void setWCCFileName(String wccFileName) {
      this.wccFileName = wccFileName;
   }

   /**
    *   gets the folder path of the wcc 
    * @return  the wcc folder path
    */
   public String getWCCFolderPath() {
      return wccFolderPath;
   }

   /**
    * sets the wcc folder path
    * @param wccFolderPath
    */
   public void setWCCFolderPath(String wccFolderPath) {
      // Stored as given, null included; no check is made on the form of the path.
      this.wccFolderPath = wccFolderPath;
   }

   /**
    *   gets the WCC comments
    * @return  the wcc comments
    */
   public String getWCCComments() {
      return wccComments;
   }

   /**
    *  sets the WCC comments
    *  @param wccComments 
    */
   public void setWCCComments(String wccComments) {
      this.wccComments = wccComments;
   }

   /**
    *  gets the include metadata indicator
    * @return   true if wcc has to be used with metadata , false otherwise
    */
   public boolean isWCCIncludeMetadata() {
      return wccIncludeMetadata;
   }

   /**
    *  sets the includemetadata indicator
    * @param wccIncludeMetadata
    */
   public void setWCCIncludeMetadata(boolean wccIncludeMetadata) {
      this.wccIncludeMetadata = wccIncludeMetadata;
   }
   
   

   
}
