/**
 * With QUALIFIED, the wrapped QAS_LISTQUERY_REQ child is written in this message namespace rather
 * than the request one.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_LISTQUERY_REQ_MSG.VERSION_1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.xmlns.enterprise.tools.schemas.qas_listquery_req_msg;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
