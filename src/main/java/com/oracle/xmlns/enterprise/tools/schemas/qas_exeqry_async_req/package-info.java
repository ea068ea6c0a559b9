/**
 * Declares the XML schema namespace that JAXB associates with this package's classes.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_EXEQRY_ASYNC_REQ.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_exeqry_async_req;

import javax.xml.bind.annotation.XmlSchema;
