/**
 * Gives the JAXB-mapped types in this package their default XML namespace.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNC_REQ.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_sync_req;

import javax.xml.bind.annotation.XmlSchema;
