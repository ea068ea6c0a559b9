/*
 * Calls a web service with more options than WebServiceBoundValue: setters record the WSDL, an
 * optional service name, the operation, a SOAP request template for complex calls, named input
 * templates, WS-Security settings, a timeout and a response XPath. getValue copies these into a
 * Command as named parameters, resolving templates against the current request, runs the web
 * service data call, and returns the string at output index 0 rather than the DataSet.
 */
package oracle.xdo.servlet.data.bind;

import java.util.Vector;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.ReportContext;
import oracle.xdo.servlet.ReportRequest;
import oracle.xdo.servlet.data.BoundValue;
import oracle.xdo.servlet.data.DataException;
import oracle.xdo.servlet.data.DataTypes;
import oracle.xdo.servlet.data.server.BaseCommand;
import oracle.xdo.servlet.data.server.Command;
import oracle.xdo.servlet.data.server.DataCall;
import oracle.xdo.servlet.data.server.DataCallManager;
import oracle.xdo.servlet.data.server.DataSet;
import oracle.xdo.servlet.security.XDOPrincipal;

public class WebServiceBoundValue11 implements BoundValue
{
  private String m_dataCallClassName = "oracle.xdo.servlet.data.server.WebServiceCall";
  private boolean m_complex;
  private String m_wsdlURL;
  private String m_serviceName;
  private String m_operationName;
  private StringBoundValue m_soapRequest;
  private String m_outputKey;
  private int m_outputType;
  private Vector m_inputs = new Vector(5);
  private Vector m_inputIds = new Vector(5);
  private boolean m_cacheEnabled;
  private int m_timeout;
  private String m_WSS;
  private String m_userID;
  private String m_passwd;
  private static String usernameContext = "${usercontext}";
  private String m_xpath;
  
  public WebServiceBoundValue11()
  {
  }
  
  public void setInput( String name, String value )
  {
    // Values and names are appended together, so m_inputs and m_inputIds stay index-aligned; a
    // null value skips both.
    if( value != null )
    {
      StringBoundValue bv = new StringBoundValue( value );
      m_inputs.addElement( bv );
      m_inputIds.addElement( name );
    }
  }
  
  public void setOutput( String name, int type )
  {
    m_outputKey = name;
    m_outputType = type;
  }
  
  public void setComplex( boolean b )
  {
    m_complex = b;
  }
  
  public void setWSDLURL( String url )
  {
    m_wsdlURL = url;
  }
  
  public void setServiceName( String serviceName )
  {
    m_serviceName = serviceName;
  }
  
  public void setOperation( String opName )
  {
    m_operationName = opName;
  }
  
  public void setSoapRequest( String request )
  {
    m_soapRequest = new StringBoundValue( request );
  }
  
  public void setCacheEnabled( boolean cacheEnabled )
  {
    m_cacheEnabled = cacheEnabled;
  }
  
  public void setTimeout( int timeout )
  {
    m_timeout = timeout;
  }
  
  public void setWSSecurity( String wss )
  {
    m_WSS = wss;
  }
  
  public void setWSSUserID( String uid )
  {
    m_userID = uid;
  }
  
  public void setWSSPassword( String pwd )
  {
    m_passwd = pwd;
  }
  
  public void setResponseXPath( String xpath )
  {
    m_xpath = xpath;
  }
  
  public Object getValue(ReportRequest request, ReportContext ctx, int type) throws DataException
  {
    DataCall call = DataCallManager.getDataCall( m_dataCallClassName );
    Command command = new BaseCommand();
    command.setParameter( "wsdl", m_wsdlURL );
    if( m_serviceName != null )
    {
      command.setParameter( "servicename", m_serviceName );
    }
    command.setParameter( "opname", m_operationName );
    // When complex is set, setSoapRequest must have been called first, since m_soapRequest is used
    // without a null check.
    if( m_complex )
    {
      command.setParameter( "soap", m_soapRequest.getValue( request, ctx, DataTypes.STRING));
    }
    // A timeout of zero or less, including the unset default, is sent as 60.
    command.setParameter( "timeout", (m_timeout> 0? new Integer(m_timeout) : new Integer(60)));
    String[] inputs = new String[m_inputs.size()];
    for( int i=0; i<m_inputs.size(); i++ )
    {
      inputs[i] = (String)((StringBoundValue)m_inputs.get(i)).getValue(request,ctx,
                    30);
    }
    command.setParameter( "input", inputs );
    // The inputid parameter is left out entirely when no inputs were set.
    if( m_inputIds.size() > 0 )
    {
      String[] inputIds = new String[m_inputIds.size()];
      for( int i=0; i<m_inputIds.size(); i++)
      {
        inputIds[i] = (String)m_inputIds.get(i);
      }
      command.setParameter( "inputid", inputIds );
    }
    command.setParameter( "security", m_WSS );
    Logger.log("WebServiceBoundValue11::getValue userID = " + m_userID, 1);
   
    // A principal must be available from GlobalUser, because its name is read without a null
    // check.
    XDOPrincipal user = (XDOPrincipal)GlobalUser.get();
    String username = user.getName();
    Logger.log("username = " +username, 1);
    // If the configured user ID equals ${usercontext}, ignoring case, the current principal's name
    // is sent as the username; otherwise the configured ID is sent unchanged, even when null.
    if( usernameContext.equalsIgnoreCase( m_userID ))
    {
      command.setParameter( "username", username );
    }
    else
    { 
      command.setParameter( "username", m_userID );
    }
    
    command.setParameter( "password", m_passwd );
    Logger.log("WebServiceBoundValue11::getValue m_xpath = " + m_xpath, 1);
    command.setParameter( "xpath", m_xpath );
    command.registerOutData( 0, DataTypes.STRING, 
                              m_outputKey);
    DataSet dataSet = call.execute( command, 0L );

    // Only the first output, as a string, is returned.
    return dataSet.getString( 0 );
  }
}
