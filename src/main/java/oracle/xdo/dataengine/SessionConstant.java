/*
 * Collects the key strings for values kept in the session store as public constants; each value is
 * a distinct literal, so no two entries clash when used together as keys.
 */
package oracle.xdo.dataengine;

/**
 * This abstract class represents the Object keys to store 
 * the value in DpSession.
 *  
 */
public abstract class SessionConstant {
    public static final String ParameterVODetail  = "param-vo-detail";
    public static final String DataModelUrl       = "datamodel-url";
    public static final String DataModelId        = "datamodel-id";
    public static final String SawReportDetail    = "saw-report-detail";
    public static final String DiscoReportDetail  = "disco-report-detail";
    public static final String DataModel_Parameters = "datamodel-parameters";
    public static final String DataModel_DiagnosticObject = "datamodel-diagnostic-Object";
    public static final String Xml_Chunk_Queue = "xml-chunk-queue"; 
    public static final String Dm_Validation_Results = "dm-validation-results";
 
}
