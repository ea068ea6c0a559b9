/**
 * Namespaces the root element; with elementFormDefault unset, isValidUser stays unqualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LOGIN_RESP_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_login_resp_msg;

import javax.xml.bind.annotation.XmlSchema;
