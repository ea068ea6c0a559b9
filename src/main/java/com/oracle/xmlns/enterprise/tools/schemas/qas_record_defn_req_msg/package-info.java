/**
 * With no elementFormDefault set, the root element takes this namespace but RECORD_NAME stays
 * unqualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_RECORD_DEFN_REQ_MSG.VERISON_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_record_defn_req_msg;

import javax.xml.bind.annotation.XmlSchema;
