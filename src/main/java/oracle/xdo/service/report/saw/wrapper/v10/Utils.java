/*
 * Converts wrapper-layer values into generated SOAP types: enum mappings with logged defaults,
 * report references built from a path or inline XML, output format names, session parameters
 * assembled from a property table, and a WSDL address derived from an endpoint. Every method is
 * static. Instances are created only inside the class, as log sources.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.soap.v10.ErrorDetailsLevel;
import oracle.xdo.service.report.saw.soap.v10.LogonParameter;
import oracle.xdo.service.report.saw.soap.v10.ObjectFactory;
import oracle.xdo.service.report.saw.soap.v10.ReadObjectsReturnOptions;
import oracle.xdo.service.report.saw.soap.v10.ReportRef;
import oracle.xdo.service.report.saw.soap.v10.SAWLocale;
import oracle.xdo.service.report.saw.soap.v10.SAWSessionParameters;
import oracle.xdo.service.report.saw.soap.v10.XMLQueryOutputFormat;
import oracle.xdo.service.report.saw.wrapper.SawErrorDetailsLevel;
import oracle.xdo.service.report.saw.wrapper.SawReadObjetsReturnOptions;
import oracle.xdo.servlet.ui.admin.AdminUtils;

/**
 * Utils to refine vars
 */
class Utils {

	/**
	 * Name of the JAX-WS client property that sets the HTTP streaming chunk size.
	 */
	static final String HTTP_CLIENT_STREAMING_CHUNK_SIZE = "com.sun.xml.ws.transport.http.client.streaming.chunk.size";

	private Utils() {
	}

	/**
	 * Compares by identity against each known level; null or any other value logs at level 6 and
	 * falls back to FULL_DETAILS.
	 */
	static ErrorDetailsLevel synchErrorDetailLevel(SawErrorDetailsLevel sawErrorMode) {
		if(SawErrorDetailsLevel.ErrorCode==sawErrorMode){
			return ErrorDetailsLevel.ERROR_CODE;
		}else 	if(SawErrorDetailsLevel.ErrorCodeAndText==sawErrorMode){
			return ErrorDetailsLevel.ERROR_CODE_AND_TEXT;
		}else 	if(SawErrorDetailsLevel.FullDetails==sawErrorMode){
			return ErrorDetailsLevel.FULL_DETAILS;
		}else{
			ErrorDetailsLevel defaultLevel = ErrorDetailsLevel.FULL_DETAILS;
			Logger.log("Unknown level: "+sawErrorMode+". Setting to default: "+defaultLevel,6);
			return defaultLevel;
		}
	}

	/**
	 * Same pattern as above: null or an unknown option is logged and falls back to binary with
	 * MTOM.
	 */
	static ReadObjectsReturnOptions synchReadObjectReturnOptions(SawReadObjetsReturnOptions options) {

		if (SawReadObjetsReturnOptions.ObjectAsBinaryUseMtom == options) {
			return ReadObjectsReturnOptions.OBJECT_AS_BINARY_USE_MTOM;
		} else if (SawReadObjetsReturnOptions.ObjectAsBinary == options) {
			return ReadObjectsReturnOptions.OBJECT_AS_BINARY;
		} else if (SawReadObjetsReturnOptions.ObjectAsString == options) {
			return ReadObjectsReturnOptions.OBJECT_AS_STRING;
		} else {
			ReadObjectsReturnOptions defaultOption = ReadObjectsReturnOptions.OBJECT_AS_BINARY_USE_MTOM;
			Logger.log("Unknown option: " + options + ". Setting to default: " + defaultOption,
					6);
			return defaultOption;
		}
	}

	/**
	 * Each call builds a new reference with only the report path set; the XML variant below sets
	 * only the inline report XML.
	 */
	static Object createReportRefForPath(String xmlPath) {
		ReportRef reportRef = JaxbObjectFactory.getFactory().createReportRef();
		reportRef.setReportPath(xmlPath);
		return reportRef;
	}

	static Object createReportRefForXML(String xml) {
		ReportRef reportRef = JaxbObjectFactory.getFactory().createReportRef();
		reportRef.setReportXml(xml);
		return reportRef;
	}

	/**
	 * Matches are exact and case-sensitive; any other string, including null, returns null rather
	 * than a default format.
	 */
	static XMLQueryOutputFormat getXMLQueryOutputFormat(String outputFormat){
		XMLQueryOutputFormat xmlQueryOutputformat = null;
		if ("SAWRowset.both".equals(outputFormat)) {
			xmlQueryOutputformat = XMLQueryOutputFormat.SAW_ROWSET_SCHEMA_AND_DATA;
		} else if ("SAWRowset.data".equals(outputFormat)) {
			xmlQueryOutputformat = XMLQueryOutputFormat.SAW_ROWSET_DATA;
		} else if ("SAWRowset.schema".equals(outputFormat)) {
			xmlQueryOutputformat = XMLQueryOutputFormat.SAW_ROWSET_SCHEMA;
		}
		return xmlQueryOutputformat;
	}

	/**
	 * A null table yields parameters with no locale and no logon entries. Otherwise the locale and
	 * sudo flag come from their reserved keys, and every other entry becomes a logon parameter.
	 */
	public static SAWSessionParameters createSessionParameters(Hashtable<String, String> props) {
		
		ObjectFactory factory = JaxbObjectFactory.getFactory();
		SAWSessionParameters sessionParameters = factory.createSAWSessionParameters();
		
		if(props!=null){
			// The table is passed here before it is read, so any change this call makes to it is
			// seen by the logging and copying below.
			AdminUtils.injectserviceInstanceKey(props);
			
			if (Logger.isEnabled(1)) {
				StringBuilder builder = new StringBuilder("createSessionParameters: ");
				// values may hold credentials, so only keys are logged
				for (Map.Entry<String, String> prop : props.entrySet()) {
					builder.append(prop.getKey()).append("=****, ");
				}			
				Logger.log(new Utils(), builder.toString(), 1);
			}	
			
			String country = props.get(SawConstants.SawSessionParameters.Country.getKey());
			String language = props.get(SawConstants.SawSessionParameters.Language.getKey());
			
			SAWLocale sawLocale = factory.createSAWLocale();
			// A missing country or language key leaves that locale field null; the locale is
			// attached either way.
			sawLocale.setCountry(country);
			sawLocale.setLanguage(language);
			sessionParameters.setLocale(sawLocale);
			
			String soapSudoMode = props.get(SawConstants.SawSessionParameters.Sudo.getKey());
			// parseBoolean returns true only for "true" in any letter case; a missing key or any
			// other text gives false.
			sessionParameters.setSoapSudoMode(Boolean.parseBoolean(soapSudoMode));
			
			List<LogonParameter> logonParams = sessionParameters.getLogonParams();
			
			// remaining entries become logon parameters
			for (Map.Entry<String, String> entry : props.entrySet()) {
				String key = entry.getKey();
				// Example: the three reserved keys plus a key named user produce one logon
				// parameter, named user. Hashtable iteration order is unspecified, so logon
				// parameters are added in no fixed order.
				if (!SawConstants.SawSessionParameters.Country.getKey().equals(key)
				&& !SawConstants.SawSessionParameters.Language.getKey().equals(key)
				&& !SawConstants.SawSessionParameters.Sudo.getKey().equals(key) ) {
					LogonParameter logonParam = factory.createLogonParameter();
					logonParam.setName(key);
					logonParam.setValue(entry.getValue());
					logonParams.add(logonParam);
				}
			}
		}
		
		if (Logger.isEnabled(1)) {
			// Runs whether or not the table was null.
			Logger.log(new Utils(), "createSessionParameters: " + sessionParameters.toString(), 1);
		}
		
		return sessionParameters;
	}

	
	static String getUrl(String soapEndpoint) {
		// Keeps everything before the last question mark and appends the private v10 WSDL path, so
		// a/b?c becomes a/b/wsdl/v10/private. With no question mark, lastIndexOf returns -1 and
		// substring throws StringIndexOutOfBoundsException.
		return soapEndpoint.substring(0,soapEndpoint.lastIndexOf('?')) +"/wsdl/v10/private";
	}
}
