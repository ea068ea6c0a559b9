/**
 * Namespaces the root element; QUERY_NAME and IS_CONNECTED_QUERY stay unqualified,
 * elementFormDefault being unset.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERY_DETAILS_REQ_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_query_details_req_msg;

import javax.xml.bind.annotation.XmlSchema;
