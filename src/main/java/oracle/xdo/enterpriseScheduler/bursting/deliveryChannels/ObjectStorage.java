/*
 * A delivery channel that carries four object-storage settings. The properties constructor reads
 * them from PARAMETER1 to PARAMETER4. addDeliveryInfoToProperties copies them into job properties
 * under d_objectstoraged_ keys. toXMLString writes them as text of the matching PARAMETER elements
 * in the document from getXMLDocument. The copy constructor leaves the four fields null until the
 * setters fill them.
 */
package oracle.xdo.enterpriseScheduler.bursting.deliveryChannels;

import java.util.Properties;

import oracle.xdo.common.log.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ObjectStorage extends DeliveryChannel {

    String serverName;
    String filePrefix;
    String fileName;
    String fileMetadata;



    public ObjectStorage(Properties controlProps) {
        super(controlProps);
        serverName = getProperty(controlProps, "PARAMETER1");
        filePrefix = getProperty(controlProps, "PARAMETER2");
        fileName = getProperty(controlProps, "PARAMETER3");
        fileMetadata = getProperty(controlProps, "PARAMETER4");

    }

    /**
     * Only the base channel data is copied; serverName, filePrefix, fileName and fileMetadata stay
     * null.
     */
    public ObjectStorage(DeliveryChannel baseChannelInfo) {
        super(baseChannelInfo);
    }


    private String getProperty(Properties controlProps, String key ){
        return controlProps.getProperty(key) == null ?null:controlProps.getProperty(key);
    }

    @Override
    public void addDeliveryInfoToProperties(Properties jobProps) {
        super.addDeliveryInfoToProperties(jobProps);
        addToProperties(jobProps, "d_objectstoraged_server",serverName);
        addToProperties(jobProps, "d_objectstoraged_folder_path",filePrefix);
        addToProperties(jobProps, "d_objectstoraged_filename",fileName);
        addToProperties(jobProps, "d_objectstoraged_meta_data",fileMetadata);
    }

    /**
     * A null or empty value removes the key, so jobProps never keeps an older value or an empty
     * entry for it; Properties would throw on a null value anyway.
     */
    private void addToProperties(Properties jobProps, String key, String val){
        if (val ==null || val.isEmpty()){
            jobProps.remove(key);
        } else {
            jobProps.put(key, val);
        }

    }


    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    public void setFilePrefix(String filePrefix) {
        this.filePrefix = filePrefix;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setFileMetadata(String fileMetadata) {
        this.fileMetadata = fileMetadata;
    }

    public String getFileMetadata() {
        return fileMetadata;
    }

    @Override
    public String toXMLString() {

        // Any exception, including one from addToDoc, is logged at level 4 and turned into a null
        // return.
        try {
            Document doc = getXMLDocument();
            addToDoc(doc, "PARAMETER1", serverName);
            addToDoc(doc, "PARAMETER2", filePrefix);
            addToDoc(doc, "PARAMETER3", fileName);
            addToDoc(doc, "PARAMETER4", fileMetadata);

            return super.getStringFromDocument(doc);
        } catch (Exception e) {
            Logger.log("error converting deliveryChannel document to string. " + e, 4);
            return null;
        }

    }

    private void addToDoc(Document doc, String key, String val) {
        // Takes the first element with this tag; if the document has none, item(0) is null and
        // appendChild throws a NullPointerException, caught by toXMLString.
        Element param1Elem = (Element) doc.getElementsByTagName(key).item(0);
        // A null field is written as empty text, so the element is still present with no content.
        param1Elem.appendChild(doc.createTextNode(val == null ? "" : val));
    }


}
