/**
 * Qualified form puts PTQASSTATWRK and Status in this response namespace as well.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_CANCELQUERY_RESP.VERSION_1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.xmlns.enterprise.tools.schemas.qas_cancelquery_resp;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
