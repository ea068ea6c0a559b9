/*
 * Registry JAXB uses to discover and create the response message and its nested PROPERTY class;
 * both are plain no-argument constructions.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_field_props_resp_msg;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public QASFIELDPROPSRESPMSG createQASFIELDPROPSRESPMSG() {
        return new QASFIELDPROPSRESPMSG();
    }

    public QASFIELDPROPSRESPMSG.PROPERTY createQASFIELDPROPSRESPMSGPROPERTY() {
        return new QASFIELDPROPSRESPMSG.PROPERTY();
    }
}
