/*
 * Registers the save-response root class with JAXB and builds empty instances of it for binding.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_resp_msg;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public QASQUERYSAVERESPMSG createQASQUERYSAVERESPMSG() {
        return new QASQUERYSAVERESPMSG();
    }

}
