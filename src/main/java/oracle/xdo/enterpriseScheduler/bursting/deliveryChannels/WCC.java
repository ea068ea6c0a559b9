/*
 * Carries ten string settings for one delivery channel, read from the control property keys
 * PARAMETER1 to PARAMETER10, and writes them out in two forms. addDeliveryInfoToProperties first
 * lets the base channel add its entries. It then copies each non-empty setting into a job
 * Properties object under a d_wccd_ key and strips that key otherwise. toXMLString fills the base
 * channel's XML document, putting each setting as text into the element named after the PARAMETER
 * key it was read from. Setters can change any value between construction and either output call.
 */
package oracle.xdo.enterpriseScheduler.bursting.deliveryChannels;

import java.util.Properties;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WCC extends DeliveryChannel
{

	 /**
	  * Package-private and null by default: a field stays null when its PARAMETER key is absent,
	  * or when the object is built with the DeliveryChannel constructor and no setter is called.
	  */
	 String server;
	 String securityGroup;
	 String author;
	 String account;
	 String title;
	 String fileName;
	 String comments;
	 String contentId;
	 String customMetadata;
	 String folderPath;

     /**
      * Maps PARAMETER1 through PARAMETER10 in order to server, securityGroup, author, account,
      * title, fileName, comments, contentId, customMetadata and folderPath; toXMLString relies on
      * the same numbering.
      */
     public WCC(java.util.Properties controlProps) {
        super(controlProps);
     	// The null test keeps the field null when the key is missing; an empty value is kept as an
     	// empty string and only filtered out later in addDeliveryInfoToProperties.
     	server = (controlProps.getProperty("PARAMETER1")==null) ? null : controlProps.getProperty("PARAMETER1");
     	securityGroup = (controlProps.getProperty("PARAMETER2")==null) ? null : controlProps.getProperty("PARAMETER2");
     	author = (controlProps.getProperty("PARAMETER3")==null) ? null : controlProps.getProperty("PARAMETER3");
     	account = (controlProps.getProperty("PARAMETER4")==null) ? null : controlProps.getProperty("PARAMETER4");
     	title = (controlProps.getProperty("PARAMETER5")==null) ? null : controlProps.getProperty("PARAMETER5");
     	fileName = (controlProps.getProperty("PARAMETER6")==null) ? null : controlProps.getProperty("PARAMETER6");
     	comments = (controlProps.getProperty("PARAMETER7")==null) ? null : controlProps.getProperty("PARAMETER7");
     	contentId = (controlProps.getProperty("PARAMETER8") == null) ? null
     			: controlProps.getProperty("PARAMETER8");
     	customMetadata = (controlProps
     			.getProperty("PARAMETER9") == null) ? null : controlProps
     			.getProperty("PARAMETER9");
        folderPath = (controlProps.getProperty("PARAMETER10") == null) ? null
                : controlProps.getProperty("PARAMETER10");
     }
     
     
     
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getCustomMetadata() {
        return customMetadata;
    }

    public void setCustomMetadata(String customMetadata) {
        this.customMetadata = customMetadata;
    }

    /**
     * Only the base channel data comes from baseChannelInfo; the ten fields here stay null, so
     * addDeliveryInfoToProperties would remove every d_wccd_ key until setters fill them.
     */
    public WCC(DeliveryChannel baseChannelInfo) {
            super(baseChannelInfo);
    }
     

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    /**
     * Runs the base class first, then handles the ten d_wccd_ keys. Each key is put only for a
     * non-null, non-empty value and removed otherwise, so an older value for any of these keys is
     * not left in a reused Properties object; for example title "" removes d_wccd_title while
     * title "Report" stores it.
     */
    public void addDeliveryInfoToProperties(Properties jobProps) {    
            super.addDeliveryInfoToProperties(jobProps);
            if (server != null && server.length() > 0) 
                jobProps.put("d_wccd_server", server);
            else
                jobProps.remove("d_wccd_server");

            if (securityGroup != null && securityGroup.length() > 0) 
                jobProps.put("d_wccd_security_group", securityGroup);
            else
                jobProps.remove("d_wccd_security_group");

            if (account != null && account.length() > 0) 
                jobProps.put("d_wccd_account", account);
            else
               jobProps.remove("d_wccd_account");

            if (author != null && author.length() > 0) 
                jobProps.put("d_wccd_author", author);
            else
               jobProps.remove("d_wccd_author");

            if (title != null && title.length() > 0) 
                jobProps.put("d_wccd_title", title);
            else
               jobProps.remove("d_wccd_title");

            if (fileName != null && fileName.length() > 0) 
                jobProps.put("d_wccd_filename", fileName);
            else
               jobProps.remove("d_wccd_filename");

            if (comments != null && comments.length() > 0) 
                jobProps.put("d_wccd_comments", comments);
            else
               jobProps.remove("d_wccd_comments");

            if (contentId != null && contentId.length() > 0) 
                jobProps.put("d_wccd_contentid", contentId);
            else
               jobProps.remove("d_wccd_contentid");

            if (customMetadata != null && customMetadata.length() > 0) 
                jobProps.put("d_wccd_custom_metadata", customMetadata);
            else
               jobProps.remove("d_wccd_custom_metadata");
               
           if (folderPath != null && !folderPath.isEmpty())
               jobProps.put("d_wccd_folder_path", folderPath);
           else
               jobProps.remove("d_wccd_folder_path");
        }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getSecurityGroup() {
        return securityGroup;
    }

    public void setSecurityGroup(String securityGroup) {
        this.securityGroup = securityGroup;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
    
     /**
      * Gets the base XML document, appends each field as a text node to the first element named
      * PARAMETER1 to PARAMETER10, and serializes the result through the base class. A null field
      * becomes empty text, so each of the ten elements gets a node.
      */
     public String toXMLString() {
     	 try {
             Document doc = getXMLDocument();
             // item(0) returns null if the document lacks this element; appendChild then throws a
             // NullPointerException, which the catch below turns into a log entry and a null
             // return.
             Element param1Elem = (Element)(doc.getElementsByTagName("PARAMETER1").item(0));
             param1Elem.appendChild(doc.createTextNode(server == null ? "" : server));
             Element param2Elem = (Element)(doc.getElementsByTagName("PARAMETER2").item(0));
             param2Elem.appendChild(doc.createTextNode(securityGroup == null ? "" : securityGroup));
             Element param3Elem = (Element)(doc.getElementsByTagName("PARAMETER3").item(0));
             param3Elem.appendChild(doc.createTextNode(author == null ? "" : author));
             Element param4Elem = (Element)(doc.getElementsByTagName("PARAMETER4").item(0));
             param4Elem.appendChild(doc.createTextNode(account == null ? "" : account));
             Element param5Elem = (Element)(doc.getElementsByTagName("PARAMETER5").item(0));
             param5Elem.appendChild(doc.createTextNode(title == null ? "" : title)); 
             Element param6Elem = (Element)(doc.getElementsByTagName("PARAMETER6").item(0));
             param6Elem.appendChild(doc.createTextNode(fileName == null ? "" : fileName));
             Element param7Elem = (Element)(doc.getElementsByTagName("PARAMETER7").item(0));
             param7Elem.appendChild(doc.createTextNode(comments == null ? "" : comments));
             Element param8Elem = (Element)(doc.getElementsByTagName("PARAMETER8").item(0));
             param8Elem.appendChild(doc.createTextNode(contentId == null ? "" : contentId));
             Element param9Elem = (Element)(doc.getElementsByTagName("PARAMETER9").item(0));
             param9Elem.appendChild(doc.createTextNode(customMetadata == null ? "" : customMetadata));
             Element param10Elem = (Element)(doc.getElementsByTagName("PARAMETER10").item(0));
             param10Elem.appendChild(doc.createTextNode(folderPath == null ? "" : folderPath));
             return super.getStringFromDocument(doc);
         }
         catch (Exception e) {
             // Any exception here, including one from a missing element, getXMLDocument or
             // getStringFromDocument, is logged, and the method falls through to return null
             // instead of throwing.
             Logger.log("error converting deliveryChannel document to string. " + e, 4);
         }
         // Callers must handle null, which is returned only after the catch above.
         return null;
     }
   
}
