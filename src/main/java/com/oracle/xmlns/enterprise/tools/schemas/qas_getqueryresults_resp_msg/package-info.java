/**
 * Binds the QAS_GETQUERYRESULTS_RESP_MSG.VERSION_1 namespace to this package, and QUALIFIED puts
 * local elements that name no namespace of their own into it.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETQUERYRESULTS_RESP_MSG.VERSION_1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_resp_msg;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
