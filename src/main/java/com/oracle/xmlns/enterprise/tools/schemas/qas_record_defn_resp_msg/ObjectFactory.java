/*
 * Registry from which JAXB creates the record-definition response message and its nested field
 * entries when it builds objects from XML.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_record_defn_resp_msg;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }

    
    public QASRECORDDEFNRESPMSG createQASRECORDDEFNRESPMSG() {
        return new QASRECORDDEFNRESPMSG();
    }

    
    public QASRECORDDEFNRESPMSG.FIELD createQASRECORDDEFNRESPMSGFIELD() {
        return new QASRECORDDEFNRESPMSG.FIELD();
    }

}
