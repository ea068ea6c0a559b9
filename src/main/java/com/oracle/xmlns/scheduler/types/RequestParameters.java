package com.oracle.xmlns.scheduler.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Parameters of a request (submit operations and the set*Args/addPPActions/setNLSOptions helpers).
 * This client calls only setAsyncRequestStatus, so no content of this type is bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requestParameters")
public class RequestParameters {

}
