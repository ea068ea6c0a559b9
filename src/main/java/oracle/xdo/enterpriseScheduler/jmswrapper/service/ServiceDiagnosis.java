package oracle.xdo.enterpriseScheduler.jmswrapper.service;

/**
 * service diagnostic interface.
 */
public interface ServiceDiagnosis {
}
