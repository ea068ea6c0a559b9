package com.oracle.xmlns.scheduler.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Names a job, schedule or trigger definition (submitRequest, submitRecurringRequest).
 * This client calls only setAsyncRequestStatus, so no content of this type is bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "metadataObjectId")
public class MetadataObjectId {

}
