/*
 * Supplies the PKI configuration document, preferring the LCM store copy at
 * /Security/pkiconfig.xml and falling back to the file-based configuration when the store returns
 * no stream; writes always target the LCM store.
 */
package oracle.xdo.servlet.resources;

import java.io.InputStream;
import java.io.OutputStream;

import oracle.xdo.XDORuntimeException;

public class LCMPKIConfig extends PKIConfig
{
    private LCMConfigProvider mLCMConfigProvider;
    
    private FilePKIConfig mFilePKIConfig;
    
    public LCMPKIConfig(FilePKIConfig pFilePKIConfig,LCMConfigProvider pLCMConfigProvider)
    {
        mFilePKIConfig = pFilePKIConfig;
        mLCMConfigProvider = pLCMConfigProvider;
    }
    
    public InputStream getInputStream() throws ResourceNotFoundException
    {
      String fileName = "/Security/pkiconfig.xml";
      try
      {
        InputStream in = mLCMConfigProvider.getFromLCMStore(fileName);
        if(in != null)
        {
            return in;
        }
        else
        {
            // Null from the store means no stored copy exists, so the file-based PKI configuration
            // is read instead.
            return mFilePKIConfig.getInputStream();
        }
      }catch(XDORuntimeException e)
      {
          // Runtime failures from the store are wrapped in the checked ResourceNotFoundException.
          throw new ResourceNotFoundException(e); 
      }
      
    }
    
    public OutputStream getOutputStream() throws ResourceNotFoundException
    {
      String fileName = "/Security/pkiconfig.xml";
      return mLCMConfigProvider.getOutputStream(fileName);
    }

 
}
