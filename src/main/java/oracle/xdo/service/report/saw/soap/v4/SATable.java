package oracle.xdo.service.report.saw.soap.v4;

import java.io.Serializable;

/**
 * Axis type SATable of the v4 analytics SOAP API, named in the port type signatures.
 */
public class SATable implements Serializable {
}
