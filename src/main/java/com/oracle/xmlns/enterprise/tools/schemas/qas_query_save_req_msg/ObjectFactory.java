package com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_req_msg;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_req_msg
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_req_msg
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of
     * {@link QASQUERYSAVEREQMSG.RECORD}
     * 
     */
    public QASQUERYSAVEREQMSG.RECORD createQASQUERYSAVEREQMSGRECORD() {
        // Each call builds a new RECORD with every field null. JAXB omits null elements when
        // marshalling, so each required child must be set or it is left out of the output.
        return new QASQUERYSAVEREQMSG.RECORD();
    }

    /**
     * Create an instance of
     * {@link QASQUERYSAVEREQMSG}
     * 
     */
    public QASQUERYSAVEREQMSG createQASQUERYSAVEREQMSG() {
        // The lists of the new message stay null until their getters run. Those getters create and
        // return the live lists, so callers add entries through them.
        return new QASQUERYSAVEREQMSG();
    }

    /**
     * Create an instance of
     * {@link QASQUERYSAVEREQMSG.CRITERION}
     * 
     */
    public QASQUERYSAVEREQMSG.CRITERION createQASQUERYSAVEREQMSGCRITERION() {
        // The nested types carry no root element annotation, so JAXB writes them only inside the
        // outer message.
        return new QASQUERYSAVEREQMSG.CRITERION();
    }

    /**
     * Create an instance of
     * {@link QASQUERYSAVEREQMSG.PROMPT}
     * 
     */
    public QASQUERYSAVEREQMSG.PROMPT createQASQUERYSAVEREQMSGPROMPT() {
        return new QASQUERYSAVEREQMSG.PROMPT();
    }

    /**
     * Create an instance of
     * {@link QASQUERYSAVEREQMSG.EXPRESSION}
     * 
     */
    public QASQUERYSAVEREQMSG.EXPRESSION createQASQUERYSAVEREQMSGEXPRESSION() {
        return new QASQUERYSAVEREQMSG.EXPRESSION();
    }

    /**
     * Create an instance of
     * {@link QASQUERYSAVEREQMSG.FIELD}
     * 
     */
    public QASQUERYSAVEREQMSG.FIELD createQASQUERYSAVEREQMSGFIELD() {
        return new QASQUERYSAVEREQMSG.FIELD();
    }

    /**
     * Create an instance of
     * {@link QASQUERYSAVEREQMSG.SELECT}
     * 
     */
    public QASQUERYSAVEREQMSG.SELECT createQASQUERYSAVEREQMSGSELECT() {
        return new QASQUERYSAVEREQMSG.SELECT();
    }

}
