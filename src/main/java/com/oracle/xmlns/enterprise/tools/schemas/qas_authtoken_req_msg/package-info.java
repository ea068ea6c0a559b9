/**
 * Places the root element in this namespace; PSTOKEN stays unqualified because no element form is
 * set.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_AUTHTOKEN_REQ_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_authtoken_req_msg;

import javax.xml.bind.annotation.XmlSchema;
