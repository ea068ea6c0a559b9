/*
 * Package helpers shared by the v7 wrappers. They map wrapper enums and format names onto SOAP v7
 * enums, build ReportRef objects, assemble SAWSessionParameters from a property table and derive a
 * WSDL URL from a SOAP endpoint. Every helper is static and keeps no state, and the private
 * constructor blocks outside instantiation. The class still creates its own instances, but only as
 * the source object for log calls.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.xdo.common.log.Logger;
import oracle.xdo.service.report.saw.SawConstants;
import oracle.xdo.service.report.saw.soap.v7.ErrorDetailsLevel;
import oracle.xdo.service.report.saw.soap.v7.LogonParameter;
import oracle.xdo.service.report.saw.soap.v7.ObjectFactory;
import oracle.xdo.service.report.saw.soap.v7.ReadObjectsReturnOptions;
import oracle.xdo.service.report.saw.soap.v7.ReportRef;
import oracle.xdo.service.report.saw.soap.v7.SAWLocale;
import oracle.xdo.service.report.saw.soap.v7.SAWSessionParameters;
import oracle.xdo.service.report.saw.soap.v7.XMLQueryOutputFormat;
import oracle.xdo.service.report.saw.wrapper.SawErrorDetailsLevel;
import oracle.xdo.service.report.saw.wrapper.SawReadObjetsReturnOptions;
import oracle.xdo.servlet.ui.admin.AdminUtils;

class Utils {
	/**
	 * Property name for the JAX-WS HTTP client's streaming chunk size.
	 */
	final static String	HTTP_CLIENT_STREAMING_CHUNK_SIZE	= "com.sun.xml.ws.transport.http.client.streaming.chunk.size";

	private Utils() {

	}

	/**
	 * Unmatched input, null included, is logged and mapped to FULL_DETAILS rather than rejected.
	 */
	static ErrorDetailsLevel synchErrorDetailLevel(final SawErrorDetailsLevel sawErrorMode) {
		if (SawErrorDetailsLevel.ErrorCode == sawErrorMode) {
			return ErrorDetailsLevel.ERROR_CODE;
		} else if (SawErrorDetailsLevel.ErrorCodeAndText == sawErrorMode) {
			return ErrorDetailsLevel.ERROR_CODE_AND_TEXT;
		} else if (SawErrorDetailsLevel.FullDetails == sawErrorMode) {
			return ErrorDetailsLevel.FULL_DETAILS;
		}

		final ErrorDetailsLevel defaultLevel = ErrorDetailsLevel.FULL_DETAILS;

		Logger.log("Unknown level: " + sawErrorMode + ". Setting to default: " + defaultLevel,
				6);

		return defaultLevel;
	}

	/**
	 * Unmatched input, null included, is logged and falls back to OBJECT_AS_BINARY_USE_MTOM.
	 */
	static ReadObjectsReturnOptions synchReadObjectReturnOptions(final SawReadObjetsReturnOptions options) {
		if (SawReadObjetsReturnOptions.ObjectAsBinaryUseMtom == options) {
			return ReadObjectsReturnOptions.OBJECT_AS_BINARY_USE_MTOM;
		} else if (SawReadObjetsReturnOptions.ObjectAsBinary == options) {
			return ReadObjectsReturnOptions.OBJECT_AS_BINARY;
		} else if (SawReadObjetsReturnOptions.ObjectAsString == options) {
			return ReadObjectsReturnOptions.OBJECT_AS_STRING;
		}

		final ReadObjectsReturnOptions defaultOption = ReadObjectsReturnOptions.OBJECT_AS_BINARY_USE_MTOM;

		Logger.log("Unknown option: " + options + ". Setting to default: " + defaultOption,
				6);

		return defaultOption;
	}

	/**
	 * Only the report path is set; a null path is stored as given.
	 */
	static Object createReportRefForPath(final String xmlPath) {
		final ReportRef reportRef = JaxbObjectFactory.getFactory().createReportRef();
		reportRef.setReportPath(xmlPath);
		return reportRef;
	}

	static Object createReportRefForXML(final String xml) {
		final ReportRef reportRef = JaxbObjectFactory.getFactory().createReportRef();
		reportRef.setReportXml(xml);
		return reportRef;
	}

	/**
	 * The match is exact and case-sensitive, so "SAWRowset.Data" or null yields null and leaves
	 * callers without a format.
	 */
	static XMLQueryOutputFormat getXMLQueryOutputFormat(final String outputFormat) {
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
	 * Builds session parameters from props. Country and language become the locale, the sudo key
	 * becomes the sudo flag, and every other entry becomes a logon parameter. A null props gives
	 * parameters with no locale and no logon entries.
	 */
	public static SAWSessionParameters createSessionParameters(Hashtable<String, String> props) {
		final ObjectFactory factory = JaxbObjectFactory.getFactory();
		SAWSessionParameters sessionParameters = factory.createSAWSessionParameters();
		
		if (props != null) {
			
			//do servicenstancekey injection if necessary
			AdminUtils.injectserviceInstanceKey( props);

			if( Logger.isEnabled(1) ) {
				final StringBuilder builder = new StringBuilder("createSessionParameters: ");

				for( final Map.Entry<String, String> entry : props.entrySet() ) {
					builder.append(entry.getKey()).append("=").append(entry.getValue()).append(", ");
				}
				Logger.log(new Utils(), builder.toString(), 1);
			}

			final String country = props.get(SawConstants.SawSessionParameters.Country.getKey());
			final String lang = props.get(SawConstants.SawSessionParameters.Language.getKey());

			// A locale is always set when props is non-null, even if both country and language are
			// absent and so null.
			final SAWLocale sawLocale = factory.createSAWLocale();
			sawLocale.setCountry(country);
			sawLocale.setLanguage(lang);
			sessionParameters.setLocale(sawLocale);

			final String sudoMode = props.get(SawConstants.SawSessionParameters.Sudo.getKey());
			// parseBoolean gives true only for "true" in any letter case; a missing key or any
			// other text gives false.
			sessionParameters.setSoapSudoMode(Boolean.parseBoolean(sudoMode));
			final List<LogonParameter> logonParams = sessionParameters.getLogonParams();

			for (final Map.Entry<String, String> entry : props.entrySet()) {
				final String key = entry.getKey();

				// The three keys already used above are excluded, so a table holding country,
				// language, sudo and user yields just one logon parameter, for user.
				if (!SawConstants.SawSessionParameters.Country.getKey().equals(key)
						&& !SawConstants.SawSessionParameters.Language.getKey().equals(key)
						&& !SawConstants.SawSessionParameters.Sudo.getKey().equals(key)) {
					LogonParameter logonParam = factory.createLogonParameter();
					logonParam.setName(key);
					logonParam.setValue(entry.getValue());

					logonParams.add(logonParam);
				}
			}
		}
		if(Logger.isEnabled(1))
			Logger.log(new Utils(), "createSessionParameters: " + sessionParameters.toString(), 1);
		
		return sessionParameters;
	}

	static String getUrl( String soapEndpoint) {
		// Replaces everything from the last '?' onward, so "h/saw.dll?SoapImpl=x" becomes
		// "h/saw.dll/wsdl/v7/private"; an endpoint with no '?' gives lastIndexOf -1 and substring
		// throws StringIndexOutOfBoundsException.
		return soapEndpoint.substring(0, soapEndpoint.lastIndexOf('?')) + "/wsdl/v7/private";
	}
}
