/*
 * JAXB registry that lets a context built on this package create the scheduler's parameter and
 * result types. Each method returns a new, empty instance, since none of these types binds any
 * content in this client.
 */
package com.oracle.xmlns.scheduler.types;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry of the scheduler's parameter and result types.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public MetadataObjectId createMetadataObjectId() {
        return new MetadataObjectId();
    }

    public RequestParameters createRequestParameters() {
        return new RequestParameters();
    }

    public RequestDetail createRequestDetail() {
        return new RequestDetail();
    }

    public NlsOptions createNlsOptions() {
        return new NlsOptions();
    }

    public PostProcessAction createPostProcessAction() {
        return new PostProcessAction();
    }

    public StepArgs createStepArgs() {
        return new StepArgs();
    }

}
