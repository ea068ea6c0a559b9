/*
 * Registry JAXB uses to discover and create the fields request message class.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_fields_req_msg;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public QASFIELDSREQMSG createQASFIELDSREQMSG() {
        return new QASFIELDSREQMSG();
    }
}
