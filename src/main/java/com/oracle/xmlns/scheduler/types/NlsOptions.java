package com.oracle.xmlns.scheduler.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * NLS options of a request (setNLSOptions).
 * This client calls only setAsyncRequestStatus, so no content of this type is bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nlsOptions")
public class NlsOptions {

}
