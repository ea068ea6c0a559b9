package com.oracle.xmlns.enterprise.tools.schemas.qas_record_defn_req_msg;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_record_defn_req_msg package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_record_defn_req_msg
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link QASRECORDDEFNREQMSG }
     * 
     */
    public QASRECORDDEFNREQMSG createQASRECORDDEFNREQMSG() {
        // This is the only factory method here, because QASRECORDDEFNREQMSG carries
        // @XmlRootElement and marshals without a JAXBElement wrapper. RECORD_NAME starts null.
        return new QASRECORDDEFNREQMSG();
    }

}
