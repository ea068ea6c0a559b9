/*
 * Registry JAXB uses to create the records search request message.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_records_req_msg;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }

    
    public QASRECORDSREQMSG createQASRECORDSREQMSG() {
        return new QASRECORDSREQMSG();
    }

}
