/**
 * Assigns this schema namespace to the XML names of the package's types.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_SYNCPOLL_REQ.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_syncpoll_req;

import javax.xml.bind.annotation.XmlSchema;
