/**
 * Puts the JAXB-mapped types of this package, including the root message element, under this XML
 * namespace.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERY_DETAILS_RESP_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_resp_msg;

import javax.xml.bind.annotation.XmlSchema;
