/**
 * Places every class in this package in the records request namespace.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_RECORDS_REQ_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_records_req_msg;

import javax.xml.bind.annotation.XmlSchema;
