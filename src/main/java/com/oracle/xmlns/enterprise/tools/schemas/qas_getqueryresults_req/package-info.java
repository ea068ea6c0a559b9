/**
 * Puts the request types in the QUERYRESULTS_REQ namespace; QUALIFIED also applies it to the
 * PTQASWRK, BlockNumber and QueryInstance elements.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_GETQUERYRESULTS_REQ.VERSION_1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.oracle.xmlns.enterprise.tools.schemas.qas_getqueryresults_req;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
