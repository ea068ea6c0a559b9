package oracle.xdo.webservice.v11;

/**
 * Entry of the v1.1 ArrayOfJobHistoryInfo: the v1 bean.
 */
public class JobHistoryInfo extends oracle.xdo.webservice.JobHistoryInfo {

}
