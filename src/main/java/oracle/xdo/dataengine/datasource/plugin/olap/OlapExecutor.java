/*
 * Runs one OLAP query end to end. The caller sets the stream, connection, application, database
 * and query. getXML then builds the matching data set, feeds it these values in a fixed order,
 * writes the XML and closes both the stream and the data set.
 */
package oracle.xdo.dataengine.datasource.plugin.olap;

import java.io.OutputStream;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.diagnostic.log.Logger;

/**
 * The OlapExecutor is a helper class for running an OLAP query
 * and writing its result as XML to an output stream.
 */
public class OlapExecutor {
  private OutputStream m_outStream;
  private Object mConnection;
  private String mApplication;
  private String mDatabase;
  private String mQuery;
  
  /**
   * Type codes accepted by createOlapDataSet.
   */
  public static final int ESS_OLAP = 0;
  public static final int MS_OLAP = 1;
  public static final int BW_OLAP = 2;  

  /**
   * An unknown type is logged and yields null.
   */
  public static OlapDataSet createOlapDataSet(int olapType)
  {
    switch(olapType){
        case ESS_OLAP:
          return new EssDataSet();
        case MS_OLAP:
          return new MSOlapDataSet();
        case BW_OLAP:
          return new SAPBWDataSet();
        default:
          Logger.log("Unsupported data set for:" + olapType, 4);
    }    
    
    return null;
  }

  public void getXML(int olapType) throws XDOException {
    try{
        OlapDataSet dataset = createOlapDataSet(olapType);
        dataset.open();
        dataset.setConnection( mConnection );
        dataset.setParameter( "olapApplication", mApplication );
        dataset.setParameter( "olapDatabase", mDatabase );
        dataset.setParameter( "olapQuery", mQuery );
        // setMDXQuery runs after the connection and query are set, since the MS OLAP variant
        // parses the query through the connection.
        dataset.setMDXQuery( );
        dataset.execute( m_outStream );
        // The output stream is closed before the data set, and any exception in these steps is
        // rethrown as XDOException.
        m_outStream.close();
        dataset.close();
    }catch(Exception e){
        throw new XDOException(e);
    }
  }

  public void openStream(OutputStream os){
      m_outStream = os;
  }
  
  public void setOlapConnection(Object olapConnection)
  {
      mConnection = olapConnection;
  }

  public void setOlapApplication(String olapApp)
  {
      mApplication = olapApp;
  }

  public void setOlapDatabase(String olapDB)
  {
      mDatabase = olapDB;
  }
  
  public void setOlapQuery(String olapQuery)
  {
      mQuery = olapQuery;
  }  
}
