/*
 * Registry JAXB uses to create the records response message and its nested RECORD entries.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_records_resp_msg;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }

    
    public QASRECORDSRESPMSG createQASRECORDSRESPMSG() {
        return new QASRECORDSRESPMSG();
    }

    
    public QASRECORDSRESPMSG.RECORD createQASRECORDSRESPMSGRECORD() {
        return new QASRECORDSRESPMSG.RECORD();
    }

}
