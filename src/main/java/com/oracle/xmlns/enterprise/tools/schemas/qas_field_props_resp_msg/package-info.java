/**
 * Binds this package's root elements to this namespace; child elements stay unqualified.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_FIELD_PROPS_RESP_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_field_props_resp_msg;

import javax.xml.bind.annotation.XmlSchema;
