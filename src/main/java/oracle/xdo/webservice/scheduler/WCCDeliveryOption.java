/*
 * Holds the settings for sending job output to a WCC server as a plain bean: server, security
 * group, account, author, title, file name, folder path, comments and a metadata switch. Values
 * are stored and returned exactly as given, with no validation.
 */
package oracle.xdo.webservice.scheduler;

public class WCCDeliveryOption {
      
  private String wccServerName = null;
  private String wccSecurityGroup = null;
  private String wccAccount = null;
  private String wccAuthor = null;
  private String wccTitle = null;
  private String wccFileName = null;
  /**
   * Unlike the other fields, wCCFolderPath is protected, so subclasses and same-package code can
   * read or change it directly without going through the setter.
   */
  protected String wCCFolderPath;
  private String wccComments = null;
  private boolean wccIncludeMetadata = false;

    /**
     * This constructor is package-private, so only code in this package can build a filled-in
     * option this way. It sets each value except the folder path, which stays null until
     * setWCCFolderPath runs. The arguments are positional strings, so swapping two of them still
     * compiles.
     */
    WCCDeliveryOption(String wccServerName,String wccSecurityGroup,String wccAccount,String wccAuthor,String wccTitle,String wccFileName,String wccComments,boolean wccIncludeMetadata){
        this.wccAccount = wccAccount;
        this.wccAuthor = wccAuthor;
        this.wccComments = wccComments;
        this.wccFileName=wccFileName;
        this.wccIncludeMetadata=wccIncludeMetadata;
        this.wccSecurityGroup=wccSecurityGroup;
        this.wccServerName=wccServerName;
        this.wccTitle=wccTitle;
    }
    
    /**
     * The public no-argument constructor leaves the strings null and the metadata switch false, so
     * tools that need a default constructor can create the object and fill it through the setters.
     */
    public WCCDeliveryOption(){}

    /**
     * The accessor names keep WCC in capitals, and JavaBeans introspection does not decapitalize a
     * name whose first two letters are capitals, so properties appear as WCCServerName and so on.
     */
    public String getWCCServerName() {
        return wccServerName;
    }

    public void setWCCServerName(String wccServerName) {
        this.wccServerName = wccServerName;
    }

    public String getWCCSecurityGroup() {
        return wccSecurityGroup;
    }

    public void setWCCSecurityGroup(String wccSecurityGroup) {
        this.wccSecurityGroup = wccSecurityGroup;
    }

    public String getWCCAccount() {
        return wccAccount;
    }

    public void setWCCAccount(String wccAccount) {
        this.wccAccount = wccAccount;
    }

    public String getWCCAuthor() {
        return wccAuthor;
    }

    public void setWCCAuthor(String wccAuthor) {
        this.wccAuthor = wccAuthor;
    }

    public String getWCCTitle() {
        return wccTitle;
    }

    public void setWCCTitle(String wccTitle) {
        this.wccTitle = wccTitle;
    }

    public String getWCCFileName() {
        return wccFileName;
    }

    public void setWCCFileName(String wccFileName) {
        this.wccFileName = wccFileName;
    }

    public String getWCCComments() {
        return wccComments;
    }

    public void setWCCComments(String wccComments) {
        this.wccComments = wccComments;
    }

    public boolean isWCCIncludeMetadata() {
        return wccIncludeMetadata;
    }

    public void setWCCIncludeMetadata(boolean wccIncludeMetadata) {
        this.wccIncludeMetadata = wccIncludeMetadata;
    }

    public String getWCCFolderPath() {
        return wCCFolderPath;
    }

    public void setWCCFolderPath(String wccFolderPath) {
        wCCFolderPath = wccFolderPath;
    }

}
