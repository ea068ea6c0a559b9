/*
 * Carries the attributes of one Infer event, assembled with the nested builder. Callers get a
 * builder from newInstance or from the constructor that takes the event name, chain setters that
 * each return the same builder, and call build, which copies every builder field into a new
 * request.
 */
package oracle.xdo.servlet.monitor.infer;

import javax.servlet.http.HttpServletRequest;

/**
 * Immutable set of attributes describing an Infer event, created through
 * {@link InferRequestBuilder}.
 *
 */

public class InferRequest {
    private String artifactId;
    private String artifactType;
    private String description;
    private String eventName;
    private String initiator;
    private boolean isOffline;
    private String messageText;
    private String projectName;
    private String projectDesc;
    private String resource;
    private String type;
    private HttpServletRequest httpServletRequest; //Http Servlet Request

    /**
     * Private, so build is the only way to create a request; values are copied at construction, so
     * later builder calls leave a built request unchanged. The servlet request is shared by
     * reference, not copied.
     */
    private InferRequest(InferRequestBuilder builder) {
        this.artifactId = builder.artifactId;
        this.artifactType = builder.artifactType;
        this.description = builder.description;
        this.eventName = builder.eventName;
        this.initiator = builder.initiator;
        this.isOffline    = builder.isOffline;
        this.messageText  = builder.messageText;
        this.projectName  = builder.projectName;
        this.projectDesc  = builder.projectDesc;
        this.resource     = builder.resource;
        this.type         = builder.type;
        this.httpServletRequest = builder.httpServletRequest;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public String getArtifactType() {
        return artifactType;
    }

    public String getDescription() {
        return description;
    }

    public String getEventName() {
        return eventName;
    }

    public String getInitiator() {
        return initiator;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public String getResource() {
        return resource;
    }

    public String getType() {
        return type;
    }

    public HttpServletRequest getHttpServletRequest() {
        return httpServletRequest;
    }

    /**
     * Mutable and not tied to one result: build may be called repeatedly, each time producing a
     * new request from the current field values.
     */
    public static class InferRequestBuilder {
        private String artifactId;
        private String artifactType;
        private String description;
        private String eventName;
        private String initiator;
        private boolean isOffline;
        private String messageText;
        private String projectName;
        private String projectDesc;
        private String resource;
        private String type;

        private HttpServletRequest httpServletRequest;

        /**
         * Starts a builder with every field unset: strings null and the offline flag false.
         */
        public static InferRequestBuilder newInstance() {
            return new InferRequestBuilder();
        }

        /**
         * Kept private so that outside callers go through newInstance or the event-name
         * constructor.
         */
        private InferRequestBuilder() {

        }

        public InferRequestBuilder setArtifactId(String artifactId) {
            this.artifactId = artifactId;
            return this;
        }

        public InferRequestBuilder setArtifactType(String artifactType) {
            this.artifactType = artifactType;
            return this;
        }

        public InferRequestBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public InferRequestBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public InferRequestBuilder setInitiator(String initiator) {
            this.initiator = initiator;
            return this;
        }

        /**
         * Sets the flag read by isOffline; it stays false when never called.
         */
        public InferRequestBuilder setOffline(boolean offline) {
            isOffline = offline;
            return this;
        }

        public InferRequestBuilder setMessageText(String messageText) {
            this.messageText = messageText;
            return this;
        }

        public InferRequestBuilder setProjectName(String projectName) {
            this.projectName = projectName;
            return this;
        }

        public InferRequestBuilder setProjectDesc(String projectDesc) {
            this.projectDesc = projectDesc;
            return this;
        }

        public InferRequestBuilder setResource(String resource) {
            this.resource = resource;
            return this;
        }

        public InferRequestBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public InferRequestBuilder setHttpServletRequest(HttpServletRequest httpServletRequest) {
            this.httpServletRequest = httpServletRequest;
            return this;
        }

        /**
         * Public alternative to newInstance that presets the event name; setEventName can still
         * replace it.
         */
        public InferRequestBuilder(String eventName) {
            this.eventName = eventName;
        }

        /**
         * Does not check for missing fields; any attribute never set is null in the request, or
         * false for the offline flag.
         */
        public InferRequest build() {
            return new InferRequest(this);
        }
    }

}
