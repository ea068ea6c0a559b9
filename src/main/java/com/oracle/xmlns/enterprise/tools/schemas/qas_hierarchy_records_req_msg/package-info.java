/**
 * The root element takes this namespace; with no elementFormDefault set, RECORD_NAME stays
 * unqualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_HIERARCHY_RECORDS_REQ_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_hierarchy_records_req_msg;

import javax.xml.bind.annotation.XmlSchema;
