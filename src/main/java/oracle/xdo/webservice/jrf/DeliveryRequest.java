/*
 * JAXB bean for a delivery call: the document arrives as contentType plus documentData, or through
 * dynamicDataSource, and each channel has its own option object, null when the request names no
 * such channel. The content fields have getters only and are filled by JAXB through field access,
 * while the channel options also have setters. Nothing here checks that one source or at least one
 * channel is given.
 */
package oracle.xdo.webservice.jrf;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

/**
 * A document to deliver (its content type and data, or a dynamic data source) with one
 * option per delivery channel.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeliveryRequest", propOrder = {
    "contentType",
    "documentData",
    "dynamicDataSource",
    "emailOption",
    "faxOption",
    "ftpOption",
    "localOption",
    "printOption",
    "webDAVOption"
})
public class DeliveryRequest {

    protected String contentType;
    // Held as a DataHandler, so the content is read through its stream rather than as an in-memory
    // byte array; the MIME type marks it as generic binary.
    @XmlMimeType("application/octet-stream")
    protected DataHandler documentData;
    protected BIPDataSource dynamicDataSource;
    protected EMailDeliveryOption emailOption;
    protected FaxDeliveryOption faxOption;
    // This one option covers both FTP and SFTP, told apart by its sftpOption flag.
    protected FTPDeliveryOption ftpOption;
    protected LocalDeliveryOption localOption;
    protected PrintDeliveryOption printOption;
    protected WebDAVDeliveryOption webDAVOption;

    public String getContentType() {
        return contentType;
    }

    public DataHandler getDocumentData() {
        return documentData;
    }

    public BIPDataSource getDynamicDataSource() {
        return dynamicDataSource;
    }

    public EMailDeliveryOption getEmailOption() {
        return emailOption;
    }

    public void setEmailOption(EMailDeliveryOption value) {
        this.emailOption = value;
    }

    public FaxDeliveryOption getFaxOption() {
        return faxOption;
    }

    public void setFaxOption(FaxDeliveryOption value) {
        this.faxOption = value;
    }

    public FTPDeliveryOption getFtpOption() {
        return ftpOption;
    }

    public void setFtpOption(FTPDeliveryOption value) {
        this.ftpOption = value;
    }

    public LocalDeliveryOption getLocalOption() {
        return localOption;
    }

    public void setLocalOption(LocalDeliveryOption value) {
        this.localOption = value;
    }

    public PrintDeliveryOption getPrintOption() {
        return printOption;
    }

    public void setPrintOption(PrintDeliveryOption value) {
        this.printOption = value;
    }

    public WebDAVDeliveryOption getWebDAVOption() {
        return webDAVOption;
    }

    public void setWebDAVOption(WebDAVDeliveryOption value) {
        this.webDAVOption = value;
    }

}
