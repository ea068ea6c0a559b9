/**
 * Namespaces the root element; LoginUser stays unqualified because no element form is set.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_AUTHTOKEN_RESP_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_authtoken_resp_msg;

import javax.xml.bind.annotation.XmlSchema;
