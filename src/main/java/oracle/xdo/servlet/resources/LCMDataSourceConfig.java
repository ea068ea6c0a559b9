/*
 * Supplies the data source configuration document, reading the LCM store copy at
 * /DataSource/datasources.xml when one exists and otherwise the file-based configuration; writes
 * always go to the LCM store.
 */
package oracle.xdo.servlet.resources;

import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.XDORuntimeException;

public class LCMDataSourceConfig extends DataSourceConfigImpl
{
    private FileDataSourceConfig mFileDataSourceConfig;
    
    private LCMConfigProvider mLCMConfigProvider;
   
    
    public LCMDataSourceConfig(
        FileDataSourceConfig pFileDataSourceConfig, LCMConfigProvider pLCMConfigProvider)
    {     
        mFileDataSourceConfig = pFileDataSourceConfig;
        mLCMConfigProvider = pLCMConfigProvider;  
    }
    
   
    
    public InputStream getInputStream() throws ResourceNotFoundException
    {     
      String fileName = "/DataSource/datasources.xml";
      try
      {
        InputStream in = mLCMConfigProvider.getFromLCMStore(fileName);
        if(in != null)
        {
            // A non-null stream means the store holds a copy, and that copy takes precedence over
            // the file on disk.
            return in;
        }
        else
        {
            // A null stream from the store means nothing is stored there, so the file-based
            // configuration is read instead.
            return mFileDataSourceConfig.getInputStream();
        }
      }catch(XDORuntimeException e)
      {
          // Store failures reach callers as the checked ResourceNotFoundException rather than the
          // unchecked runtime exception.
          throw new ResourceNotFoundException(e); 
      }
      
    }
    
    public OutputStream getOutputStream() throws ResourceNotFoundException
    {
      String fileName = "/DataSource/datasources.xml";
      return mLCMConfigProvider.getOutputStream(fileName);
    }
     
}
