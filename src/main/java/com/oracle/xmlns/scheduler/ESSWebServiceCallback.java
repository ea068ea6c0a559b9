/*
 * Declares the one-way SOAP operation that a calling application exposes so it can receive a
 * request id, its State and a result message. The JAX-WS and JAXB setup mirrors ESSWebService, but
 * the parameter elements are unqualified.
 */
package com.oracle.xmlns.scheduler;

import com.oracle.xmlns.scheduler.types.State;

import javax.jws.Oneway;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.RequestWrapper;

/**
 * Enterprise Scheduler Service Callback Interface.
 * Calling application should implement this Web Service.
 * 
 */
@WebService(targetNamespace = "http://xmlns.oracle.com/scheduler", name = "ESSWebServiceCallback")
@XmlSeeAlso({
    // The same two factories are registered as in ESSWebService, so State and the wrapper classes
    // resolve in this separate JAXB context.
    com.oracle.xmlns.scheduler.types.ObjectFactory.class,
    ObjectFactory.class
})
public interface ESSWebServiceCallback {


    /**
     * @param requestId
     * @param state
     * @param resultMessage
     */
    @WebMethod(action = "onJobCompletion")
    @RequestWrapper(localName = "onJobCompletion", targetNamespace = "http://xmlns.oracle.com/scheduler", className = "com.oracle.xmlns.scheduler.OnJobCompletion")
    @Action(input = "http://xmlns.oracle.com/scheduler/ESSWebService/submitRequest/Response")
    @Oneway
    public void onJobCompletion(
        @WebParam(name = "requestId", targetNamespace = "")
        long requestId,
        @WebParam(name = "state", targetNamespace = "")
        State state,
        @WebParam(name = "resultMessage", targetNamespace = "")
        String resultMessage)
    ;

}
