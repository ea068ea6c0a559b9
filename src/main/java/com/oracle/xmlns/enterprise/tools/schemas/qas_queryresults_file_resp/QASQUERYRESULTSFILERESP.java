/*
 * Carries a single required FILEURL element inside the QAS_QUERYRESULTS_FILE_RESP root, read and
 * written through field access.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_file_resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "fileurl"
})
@XmlRootElement(name = "QAS_QUERYRESULTS_FILE_RESP")
public class QASQUERYRESULTSFILERESP {

    // The name attribute sets the element name, so it is written as upper-case FILEURL while the
    // field is lower case.
    @XmlElement(name = "FILEURL", required = true)
    protected String fileurl;


    public String getFILEURL() {
        return fileurl;
    }

    
    public void setFILEURL(String value) {
        this.fileurl = value;
    }

}
