/*
 * Registry JAXB uses to create the related-records response and its nested FIELD entries; the two
 * factory methods do not depend on each other.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_related_records_resp_msg;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }

    
    public QASRELATEDRECORDSRESPMSG.FIELD createQASRELATEDRECORDSRESPMSGFIELD() {
        return new QASRELATEDRECORDSRESPMSG.FIELD();
    }

    
    public QASRELATEDRECORDSRESPMSG createQASRELATEDRECORDSRESPMSG() {
        return new QASRELATEDRECORDSRESPMSG();
    }

}
