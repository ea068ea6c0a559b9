package oracle.xdo.webservice.scheduler;

/**
 * Parameter of this package's ArrayOfParamNameValue: the v1 bean.
 */
public class ParamNameValue extends oracle.xdo.webservice.ParamNameValue {

}
