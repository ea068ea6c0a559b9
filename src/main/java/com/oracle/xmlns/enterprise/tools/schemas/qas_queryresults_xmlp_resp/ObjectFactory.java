/*
 * Gives JAXB the query and row classes of the XML query-results format, each created empty.
 */
package com.oracle.xmlns.enterprise.tools.schemas.qas_queryresults_xmlp_resp;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public Query createQuery() {
        return new Query();
    }

    public Row createRow() {
        return new Row();
    }
}
