/**
 * Binds the QAS_GETQUERYRESULTS_REQ_MSG.VERSION_1 namespace to this package's types, and QUALIFIED
 * puts local elements that name no namespace of their own into it.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETQUERYRESULTS_REQ_MSG.VERSION_1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req_msg;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
