/*
 * Calls a web service operation to produce a bound value. Setters record the WSDL location,
 * operation, input templates and output key. getValue resolves each input template against the
 * current request through StringBoundValue, passes everything to the data call looked up by class
 * name, and returns the resulting DataSet.
 */
package oracle.xdo.servlet.data.bind;

import java.util.Vector;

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

public class WebServiceBoundValue implements BoundValue
{
  private String m_dataCallClassName = "oracle.xdo.servlet.data.server.WebServiceCall";
  private String m_wsdlURL;
  private String m_operationName;
  private String m_outputKey;
  private int m_outputType;
  private Vector m_inputs = new Vector(5);
  private boolean m_cacheEnabled;
  private int m_timeout;
  
  public WebServiceBoundValue()
  {
  }
  
  public void setInput( String name, String value )
  {
    // A null value is skipped; inputs are sent in the order of these calls, and the name is not
    // stored.
    if( value != null )
    {
      StringBoundValue bv = new StringBoundValue( value );
      m_inputs.addElement( bv );
    }
  }
  
  public void setOutput( String name, int type )
  {
    m_outputKey = name;
    m_outputType = type;
  }
  
  public void setWSDLURL( String url )
  {
    m_wsdlURL = url;
  }
  
  public void setOperation( String opName )
  {
    m_operationName = opName;
  }
  
  
  public void setCacheEnabled( boolean cacheEnabled )
  {
    m_cacheEnabled = cacheEnabled;
  }
  
  public void setTimeout( int timeout )
  {
    m_timeout = timeout;
  }
  
  public Object getValue(ReportRequest request, ReportContext ctx, int type) throws DataException
  {
    DataCall call = DataCallManager.getDataCall( m_dataCallClassName );
    Command command = new BaseCommand();
    command.setParameter( "wsdl", m_wsdlURL );
    command.setParameter( "opname", m_operationName );
    String[] inputs = new String[m_inputs.size()];
    for( int i=0; i<m_inputs.size(); i++)
    {
      inputs[i] = (String)((StringBoundValue)m_inputs.get(i)).getValue(request,ctx,
                    30);
    }
    command.setParameter( "input", inputs );
    // The response is registered as one STRING output at index 0 under the configured key.
    command.registerOutData( 0, DataTypes.STRING, 
                              m_outputKey);
    DataSet dataSet = call.execute( command, 0L );
    // The DataSet itself is returned whatever type was requested.
    return dataSet;
  }
}
