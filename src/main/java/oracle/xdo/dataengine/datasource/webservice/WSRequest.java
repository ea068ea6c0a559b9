/*
 * Declares a web service client: setters give the WSDL location, credentials, security choice,
 * timeout and output stream, and lookups list services, their methods and parameters, build SOAP
 * request text for a method and execute a call. Each lookup reports failure as WSClientException.
 * The constants hold XML Schema type labels, security mode indices and sample values for test
 * parameters.
 */
package oracle.xdo.dataengine.datasource.webservice;

import java.io.OutputStream;
import java.util.HashMap;

public interface WSRequest {
  public final String STRING_LABEL = "LABEL";
    public final String ATTRIBUTE_LABEL = "ATTRIBUTE";
    /**
     * These values are the local names of XML Schema built-in types, such as xsd:string and
     * xsd:dateTime.
     */
    public final String stringType = "string";
    public final String intType = "int";
    public final String booleanType = "boolean";
    public final String decimalType = "decimal";
    public final String datetimeType = "dateTime";
    public final String longType = "long";
    /* Security Type Index */
    public static final int NO_SECURITY = 0;
    /**
     * WSSoapRequest passes this index to its superclass constructor.
     */
    public static final int OWSM_SECURITY = 1;
    public static final int HTTP_SECURITY = 2;
    public static final int HTTP_SSL_SECURITY = 3;
    /* Default Values to Test Parameters */
    public final String booleanVal = "true";
    public final String decimalVal = "1.0";
    /**
     * This is the xsd:dateTime lexical form with no time zone; dateVal is the matching xsd:date
     * form.
     */
    public final String datetimeVal = "2000-12-30T00:00:00";
    public final String dateVal = "2000-12-30";
    public final String longVal = "0";
    public final String intVal = "1";
    public final String tokenType = "token";
    public final String dateType = "date";

    public static final String  SOAP_REQUEST = "soapRequest";
    public static final String  SOAP_PARAMETERS = "soapParameters";

    public void createOptionalParams( boolean create_optional_params );
    public void setXPath( String xpath );
    public void useWSS2002Security( boolean wss_2002_security );
    public void setUserName( String user );
    public void setPassword( String password );
    public void setWsdl( String full_url );
    public HashMap getParameters( String servicename, String method ) throws WSClientException;
    public String[] getServiceNames() throws WSClientException;
    public String[] getServiceMethods (String servicename) throws WSClientException;
    public String getSOAPRequest( String service_name, String method_name ) throws WSClientException;
    public String execute( String service_name, String method_name, String soap_request )  throws WSClientException;
    public String createSoapMessage( String xmlfile ) throws WSClientException;
    public void insertSecurityHeaders( boolean wss_2002Security ) throws WSClientException;
    public void setTimeOut(int seconds);
    public void setM_output( OutputStream m_output );
}
