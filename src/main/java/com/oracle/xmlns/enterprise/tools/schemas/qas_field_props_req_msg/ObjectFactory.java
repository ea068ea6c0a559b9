/*
 * Registry JAXB uses to discover and create the request message class for this package.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_field_props_req_msg;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public QASFIELDPROPSREQMSG createQASFIELDPROPSREQMSG() {
        return new QASFIELDPROPSREQMSG();
    }
}
