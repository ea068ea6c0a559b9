package oracle.xdo.webservice;

/**
 * An entry of JobInfos. Only the deprecated schedule-info operations return JobInfos, and they
 * always fail, so no properties are carried.
 */
public class JobInfo {

}
