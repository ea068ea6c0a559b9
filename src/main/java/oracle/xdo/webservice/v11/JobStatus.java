package oracle.xdo.webservice.v11;

/**
 * Entry of the v1.1 ArrayOfJobStatus: the v1 bean.
 */
public class JobStatus extends oracle.xdo.webservice.JobStatus {

}
