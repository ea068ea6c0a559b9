/*
 * Registry JAXB uses to create the related-records request message, which has no nested types.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_related_records_req_msg;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }

    
    public QASRELATEDRECORDSREQMSG createQASRELATEDRECORDSREQMSG() {
        return new QASRELATEDRECORDSREQMSG();
    }

}
