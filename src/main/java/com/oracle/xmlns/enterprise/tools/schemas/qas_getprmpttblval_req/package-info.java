/**
 * QUALIFIED puts child elements such as PTQASWRK and PromptTableName in this namespace, not only
 * the root.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETPRMPTTBLVAL_REQ.VERSION_1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.xmlns.enterprise.tools.schemas.qas_getprmpttblval_req;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
