package com.oracle.xmlns.scheduler.types;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Arguments of one step of a request (setStepsArgs).
 * This client calls only setAsyncRequestStatus, so no content of this type is bound.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stepArgs")
public class StepArgs {

}
