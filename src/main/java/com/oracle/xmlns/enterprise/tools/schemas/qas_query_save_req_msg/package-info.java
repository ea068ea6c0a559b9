/**
 * Assigns this package's JAXB root elements to the given XML namespace.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERY_SAVE_REQ_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_req_msg;

import javax.xml.bind.annotation.XmlSchema;
