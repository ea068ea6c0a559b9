/**
 * Declares the XML namespace JAXB uses for the tree-details request message package.
 */
@XmlSchema(namespace = "http://xmlns.oracle.com/Enterprise/Tools/schemas/QAS_TREE_DETAILS_REQ_MSG.VERSION_1")
package com.oracle.xmlns.enterprise.tools.schemas.qas_tree_details_req_msg;

import javax.xml.bind.annotation.XmlSchema;
