/**
 * The root element takes this namespace; RECORD, its fields and INFO_MESSAGE stay unqualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_HIERARCHY_RECORDS_RESP_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_hierarchy_records_resp_msg;

import javax.xml.bind.annotation.XmlSchema;
