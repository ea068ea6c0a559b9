/*
 * Service endpoint interface that JAX-WS binds to the scheduler's SOAP port: filter queries return
 * job references or job-and-instance reference groups, and those references are passed back to
 * fetch a job or instance, cancel an instance, remove jobs or purge instances. Every operation
 * also takes a sessionID string. On each call the runtime packs the parameters into the named
 * request wrapper class, sends it under the given SOAP action and unpacks the element named by
 * WebResult from the response wrapper. Job references are long values while instance references
 * are BigInteger.
 */
package oracle.xdo.service.report.saw.soap.v10;

import java.math.BigInteger;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and namespace must match the port type in the WSDL; the same namespace is used for
 * every action's wrapper elements, parameters and results, and SchedulerService builds its port
 * QName from it, so changing it in one place alone breaks the binding.
 */
@WebService(name = "SchedulerServiceSoap", targetNamespace = "urn://oracle.bi.webservices/private/v10")
@XmlSeeAlso({
    // Including ObjectFactory puts the classes it creates into the JAXB context, which is how the
    // wrapper classes and types such as Job, JobFilter and JobInstance become known to the
    // runtime. The wrapper classes are also named by fully qualified className strings in each
    // RequestWrapper and ResponseWrapper; those strings are not checked at compile time, so moving
    // or renaming a wrapper class fails only when the operation is called. purgeJobInstances
    // declares no WebResult and returns void, so its response wrapper yields no value, while
    // removeJobs returns the count carried in numberJobsRemoved.
    ObjectFactory.class
})
@SuppressWarnings("all")
public interface SchedulerServiceSoap {


    /**
     * 
     * @param jobFilter
     * @param sessionID
     * @return
     *     returns java.util.List<Long>
     */
    @WebMethod(action = "#getJobReferences")
    @WebResult(name = "jobReference", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getJobReferences", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetJobReferences")
    @ResponseWrapper(localName = "getJobReferencesResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetJobReferencesResult")
    public List<Long> getJobReferences(
        @WebParam(name = "jobFilter", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        JobFilter jobFilter,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param jobReference
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.Job
     */
    @WebMethod(action = "#getJob")
    @WebResult(name = "job", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getJob", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetJob")
    @ResponseWrapper(localName = "getJobResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetJobResult")
    public Job getJob(
        @WebParam(name = "jobReference", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        long jobReference,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param jobInstanceFilter
     * @param sessionID
     * @return
     *     returns java.util.List<oracle.xdo.service.report.saw.soap.v10.JobReferenceAndInstanceReferences>
     */
    @WebMethod(action = "#getJobInstanceReferences")
    @WebResult(name = "jobReferenceAndInstanceReferences", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getJobInstanceReferences", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetJobInstanceReferences")
    @ResponseWrapper(localName = "getJobInstanceReferencesResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetJobInstanceReferencesResult")
    public List<JobReferenceAndInstanceReferences> getJobInstanceReferences(
        @WebParam(name = "jobInstanceFilter", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        JobInstanceFilter jobInstanceFilter,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param jobReference
     * @param jobInstanceReference
     * @param sessionID
     * @return
     *     returns oracle.xdo.service.report.saw.soap.v10.JobInstance
     */
    @WebMethod(action = "#getJobInstance")
    @WebResult(name = "jobInstance", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "getJobInstance", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetJobInstance")
    @ResponseWrapper(localName = "getJobInstanceResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.GetJobInstanceResult")
    public JobInstance getJobInstance(
        @WebParam(name = "jobReference", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        long jobReference,
        @WebParam(name = "jobInstanceReference", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        BigInteger jobInstanceReference,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param jobReference
     * @param jobInstanceReference
     * @param sessionID
     * @return
     *     returns boolean
     */
    @WebMethod(action = "#cancelJobInstance")
    @WebResult(name = "cancelJobInstanceResponse", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "cancelJobInstance", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CancelJobInstance")
    @ResponseWrapper(localName = "cancelJobInstanceResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.CancelJobInstanceResult")
    public boolean cancelJobInstance(
        @WebParam(name = "jobReference", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        long jobReference,
        @WebParam(name = "jobInstanceReference", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        BigInteger jobInstanceReference,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param jobReference
     * @param sessionID
     * @return
     *     returns long
     */
    @WebMethod(action = "#removeJobs")
    @WebResult(name = "numberJobsRemoved", targetNamespace = "urn://oracle.bi.webservices/private/v10")
    @RequestWrapper(localName = "removeJobs", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.RemoveJobs")
    @ResponseWrapper(localName = "removeJobsResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.RemoveJobsResult")
    public long removeJobs(
        @WebParam(name = "jobReference", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        List<Long> jobReference,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

    /**
     * 
     * @param purgeJobInstancesFilter
     * @param sessionID
     */
    @WebMethod(action = "#purgeJobInstances")
    @RequestWrapper(localName = "purgeJobInstances", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.PurgeJobInstances")
    @ResponseWrapper(localName = "purgeJobInstancesResult", targetNamespace = "urn://oracle.bi.webservices/private/v10", className = "oracle.xdo.service.report.saw.soap.v10.PurgeJobInstancesResult")
    public void purgeJobInstances(
        @WebParam(name = "purgeJobInstancesFilter", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        PurgeJobInstancesFilter purgeJobInstancesFilter,
        @WebParam(name = "sessionID", targetNamespace = "urn://oracle.bi.webservices/private/v10")
        String sessionID);

}
