package oracle.xdo.service.report.saw.soap.v4;

import java.io.Serializable;

/**
 * Axis type SASubjectAreaDetails of the v4 analytics SOAP API, named in the port type signatures.
 */
public class SASubjectAreaDetails implements Serializable {
}
