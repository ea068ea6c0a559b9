/*
 * Registry JAXB uses to discover and create the fields response message class for this package.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_fields_resp_msg;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public QASFIELDSRESPMSG createQASFIELDSRESPMSG() {
        return new QASFIELDSRESPMSG();
    }
}
