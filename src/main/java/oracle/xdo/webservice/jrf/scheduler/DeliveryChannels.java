/*
 * Groups delivery options by channel: email, fax, FTP, local, print and WebDAV, each in its own
 * list. The constructor gives every list a fresh empty ArrayList, so the add methods work at once.
 * Getters return the live list, not a copy, so changes made through them show up in this holder.
 * Setters swap in the caller's list by reference.
 */
package oracle.xdo.webservice.jrf.scheduler;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.webservice.EMailDeliveryOption;
import oracle.xdo.webservice.FTPDeliveryOption;
import oracle.xdo.webservice.FaxDeliveryOption;
import oracle.xdo.webservice.LocalDeliveryOption;
import oracle.xdo.webservice.PrintDeliveryOption;
import oracle.xdo.webservice.WebDAVDeliveryOption;

public class DeliveryChannels {

    /**
     * Each channel keeps its own list, and nothing here copies or merges options from one channel
     * into another.
     */
    private List<EMailDeliveryOption> emailOptions;
    private List<FaxDeliveryOption> faxOptions;
    private List<FTPDeliveryOption> ftpOptions;
    private List<LocalDeliveryOption> localOptions;
    private List<PrintDeliveryOption> printOptions;
    private List<WebDAVDeliveryOption> webDavOptions;
   
    /**
     * Starts all six lists empty rather than null. That is what lets addEmailOption and the other
     * add methods append without calling a setter first.
     */
    public DeliveryChannels(){
        super();
        emailOptions = new ArrayList<EMailDeliveryOption>();
        faxOptions = new ArrayList<FaxDeliveryOption>();
        ftpOptions = new ArrayList<FTPDeliveryOption>();
        localOptions = new ArrayList<LocalDeliveryOption>();
        printOptions = new ArrayList<PrintDeliveryOption>();
        webDavOptions = new ArrayList<WebDAVDeliveryOption>();
    }
    
    public List<EMailDeliveryOption> getEmailOptions() {
        return emailOptions;
    }

    /**
     * Replaces the list by reference. If null is passed, later addEmailOption calls throw
     * NullPointerException, and the other setters behave the same way.
     */
    public void setEmailOptions(List<EMailDeliveryOption> emails) {
        this.emailOptions = emails;
    }

    /**
     * Appends to whatever list is current, so after setEmailOptions the option goes into the
     * caller's own list object.
     */
    public void addEmailOption(EMailDeliveryOption eo) {
        this.emailOptions.add(eo);
    }

    public List<FaxDeliveryOption> getFaxOptions() {
        return faxOptions;
    }

    public void setFaxOptions(List<FaxDeliveryOption> faxeOptions) {
        this.faxOptions = faxeOptions;
    }
    
    public void addFaxOption(FaxDeliveryOption fo){
        this.faxOptions.add(fo);
    }

    public List<FTPDeliveryOption> getFtpOptions() {
        return ftpOptions;
    }

    public void setFtpOptions(List<FTPDeliveryOption> ftpOptions) {
        this.ftpOptions = ftpOptions;
    }

    public void addFtpOption(FTPDeliveryOption fo){
        this.ftpOptions.add(fo);
    }    
    
    public List<LocalDeliveryOption> getLocalOptions() {
        return localOptions;
    }

    public void setLocalOptions(List<LocalDeliveryOption> localOptions) {
        this.localOptions = localOptions;
    }
    
    public void addLocalOption(LocalDeliveryOption lo){
        this.localOptions.add(lo);
    }

    public List<PrintDeliveryOption> getPrintOptions() {
        return printOptions;
    }

    public void setPrintOptions(List<PrintDeliveryOption> printOptions) {
        this.printOptions = printOptions;
    }
    
    public void addPrintOption(PrintDeliveryOption po){
        this.printOptions.add(po);
    }    

    public List<WebDAVDeliveryOption> getWebDAVOptions() {
        return webDavOptions;
    }

    public void setWebDAVOptions(List<WebDAVDeliveryOption> webDavOptions) {
        this.webDavOptions = webDavOptions;
    }    
    
    /**
     * The default ArrayList keeps duplicates and null elements. A list supplied through
     * setWebDAVOptions follows its own rules instead.
     */
    public void addWebDAVOption(WebDAVDeliveryOption wo){
        this.webDavOptions.add(wo);
    }    
    
}
