/**
 * Puts this package's types in the RESP namespace; QUALIFIED makes the PTQASFIELDWRK and
 * FieldValue elements carry it too.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_RESP.VERSION_1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_resp;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
