/**
 * Only the root element takes this namespace; with no element form set, child elements such as
 * STATUS stay unqualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_QUERY_SAVE_RESP_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_query_save_resp_msg;

import javax.xml.bind.annotation.XmlSchema;
