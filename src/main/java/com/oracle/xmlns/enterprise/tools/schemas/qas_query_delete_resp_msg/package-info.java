/**
 * Namespaces the root element; STATUS and INFO_MESSAGE stay unqualified since elementFormDefault
 * is unset.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERY_DELETE_RESP_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_query_delete_resp_msg;

import javax.xml.bind.annotation.XmlSchema;
