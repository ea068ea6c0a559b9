/**
 * Gives this package's classes their namespace; QUALIFIED means the nested
 * QAS_LISTQUERYPROMPTS_REQ element is also namespace-qualified in XML.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERYPROMPTS_REQ_MSG.VERSION_1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.xmlns.enterprise.tools.schemas.qas_listqueryprompts_req_msg;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
