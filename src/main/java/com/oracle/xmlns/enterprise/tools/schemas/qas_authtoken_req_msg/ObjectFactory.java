/*
 * JAXB registry with one factory method, which returns a new, empty QASAUTHTOKENREQMSG for a
 * JAXBContext built on this package.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_authtoken_req_msg;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    public ObjectFactory() {
    }

    public QASAUTHTOKENREQMSG createQASAUTHTOKENREQMSG() {
        return new QASAUTHTOKENREQMSG();
    }

}
