/*
 * Maps the records search request, which holds two required strings, a search string and then a
 * search criterion, written in that order.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_records_req_msg;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "searchstring",
    "searchcriterion"
})
@XmlRootElement(name = "QAS_RECORDS_REQ_MSG")
public class QASRECORDSREQMSG {

    // Both fields stay null until set, and JAXB leaves a null field's element out on output even
    // though the schema marks it required.
    @XmlElement(name = "SEARCH_STRING", required = true)
    protected String searchstring;
    @XmlElement(name = "SEARCH_CRITERION", required = true)
    protected String searchcriterion;

    
    public String getSEARCHSTRING() {
        return searchstring;
    }

    
    public void setSEARCHSTRING(String value) {
        this.searchstring = value;
    }

    
    public String getSEARCHCRITERION() {
        return searchcriterion;
    }

    
    public void setSEARCHCRITERION(String value) {
        this.searchcriterion = value;
    }

}
