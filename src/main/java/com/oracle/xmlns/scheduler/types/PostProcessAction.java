package com.oracle.xmlns.scheduler.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A post-process action of a request (addPPActions).
 * This client calls only setAsyncRequestStatus, so no content of this type is bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "postProcessAction")
public class PostProcessAction {

}
