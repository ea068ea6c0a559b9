/**
 * Places every class in this package in the related-records response namespace.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_RELATED_RECORDS_RESP_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_related_records_resp_msg;

import javax.xml.bind.annotation.XmlSchema;
