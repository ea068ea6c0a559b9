/**
 * Gives JAXB the default XML namespace for this package; each class's XmlType names its own
 * namespace instead.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/oxp/service/voService")
package com.oracle.xmlns.oxp.service.voservice.types;

import javax.xml.bind.annotation.XmlSchema;
