package oracle.xdo.service.report.endeca;

import java.util.List;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.datasource.plugin.endeca.EndecaConnection;

public class EndecaServiceImpl {
  
  protected static final String m_pkgName = "oracle.xdo.service.report.endeca";
  protected static final String m_providerClassName = "EndecaDataSourceImpl";


  public static EndecaDataSource createService(String version,
                                               String url, String urlSuffix, String xdouserName) throws XDOException {
    // For version "v1" this names oracle.xdo.service.report.endeca.v1.EndecaDataSourceImpl; an
    // unknown version fails in Class.forName and is rethrown as XDOException.
    String m_driver = m_pkgName + "."+version+"." + m_providerClassName;
    EndecaDataSource vod = null;
    try {
      vod = (EndecaDataSource)Class.forName(m_driver).newInstance();
      // The service is opened before returning, so callers get an instance ready for getMetaData
      // and getResults.
      vod.createService(url, urlSuffix, xdouserName);
      return vod;
    } catch (ClassNotFoundException e) {
      throw new XDOException(e);
    } catch (InstantiationException e) {
      throw new XDOException(e);
    } catch (IllegalAccessException e) {
      throw new XDOException(e);
    } catch (Exception e) {
      throw new XDOException(e);
    }
  }
  
  public static List<String> getDataSourceNames(String version,
                                               String url, String urlSuffix, String xdouserName) throws XDOException {
    String m_driver = m_pkgName + "."+version+"." + m_providerClassName;
    List<String> dsNames=null;
    EndecaDataSource vod = null;
    try {
      vod = (EndecaDataSource)Class.forName(m_driver).newInstance();
      // The listing suffix gets /control?wsdl for v1 and /manage?wsdl for any other version; e.g.
      // suffix "ws" with v1 becomes "ws/control?wsdl". Unlike createService, exceptions other than
      // the three reflective ones pass through unwrapped.
      if(version.equals("v1")){
        urlSuffix = urlSuffix + "/control?wsdl";
      }else{
        urlSuffix = urlSuffix + "/manage?wsdl";
      }
      dsNames = vod.listDataSource(url, urlSuffix, xdouserName);
      return dsNames;
    } catch (ClassNotFoundException e) {
      throw new XDOException(e);
    } catch (InstantiationException e) {
      throw new XDOException(e);
    } catch (IllegalAccessException e) {
      throw new XDOException(e);
    }
  }
  
  public static List<String> getDataSourceNames(EndecaConnection ec)throws XDOException{
    String url = ec.getEndecaProtocol()+"://"+ec.getEndecaServer()+":"+ec.getEndecaPort();
    return getDataSourceNames(ec.getVersion(),url,ec.getEndecaURLSuffix(),ec.getXdousername());
  }
}
