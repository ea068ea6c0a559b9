/**
 * Declares the XML namespace JAXB uses for the tree-list response message package.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_TREES_RESP_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_trees_resp_msg;

import javax.xml.bind.annotation.XmlSchema;
