/*
 * Registers the file-response root class with JAXB and builds empty instances of it.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_file_resp;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public QASQUERYRESULTSFILERESP createQASQUERYRESULTSFILERESP() {
        return new QASQUERYRESULTSFILERESP();
    }

}
