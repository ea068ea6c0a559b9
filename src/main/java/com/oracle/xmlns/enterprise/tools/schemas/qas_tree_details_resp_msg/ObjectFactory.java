package com.oracle.xmlns.enterprise.tools.schemas.qas_tree_details_resp_msg;

import javax.xml.bind.annotation.XmlRegistry;

/**
*
* This object contains factory methods for each
* Java content interface and Java element interface
* generated in the com.oracle.xmlns.enterprise.tools.schemas.qas_tree_details_resp_msg package.
* <p>An ObjectFactory allows you to programatically
* construct new instances of the Java representation
* for XML content. The Java representation of XML
* content can consist of schema derived interfaces
* and classes representing the binding of schema
* type definitions, element declarations and model
* groups.  Factory methods for each of these are
* provided in this class.
* *
*/
@XmlRegistry
public class ObjectFactory {

/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.oracle.xmlns.enterprise.tools.schemas.qas_tree_details_resp_msg
	 * 
	 */
    public ObjectFactory() {
    }

    /**
	 * Create an instance of {@link QASTREEDETAILSRESPMSG }
	 * 
	 */
    public QASTREEDETAILSRESPMSG createQASTREEDETAILSRESPMSG() {
        // JAXB uses this @XmlRegistry factory to learn which classes it can create. A new response
        // starts with a null tree name and no NODE list yet.
        return new QASTREEDETAILSRESPMSG();
    }

    /**
	 * Create an instance of {@link QASTREEDETAILSRESPMSG.NODE }
	 * 
	 */
    public QASTREEDETAILSRESPMSG.NODE createQASTREEDETAILSRESPMSGNODE() {
        // NODE is a static nested class, so it can be built on its own and then added through
        // getNODE().
        return new QASTREEDETAILSRESPMSG.NODE();
    }

}
