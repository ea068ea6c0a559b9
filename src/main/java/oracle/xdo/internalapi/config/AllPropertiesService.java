package oracle.xdo.internalapi.config;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import oracle.xdo.XDORuntimeException;
import oracle.xdo.servlet.DefaultConfigProperties;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgr;
import oracle.xdo.servlet.resources.lcmConfigService.LCMConfigServiceMgrHelper;

/**
 * Prints the user and POD configuration properties.
 */
public class AllPropertiesService {
	private String mSIKey = null;
	LCMConfigServiceMgr mCfSvrMgr = null;
	
	/**
	 * Constructor with the SI key as parameter
	 * @param siKey  The catalog SI key
	 */
	public AllPropertiesService(String siKey)
	{
		mSIKey = siKey;
		this.mCfSvrMgr = LCMConfigServiceMgrHelper.getLCMConfigServiceMgr();
	}
	
	/**
	 * Check whether the Service Instance key string is valid or not.
	 * @param siKey the service instance key string sent by user. 
	 * @return false if no config service manager is available
	 */
	public boolean isValidServiceInstanceKey(String siKey)
	{
		// Without a config service manager, no key is treated as valid.
		if (this.mCfSvrMgr == null){
			return false;
		}
		
		return this.mCfSvrMgr.isValidServiceInstanceKey(siKey);
	}
	
	/**
	 * Print out all properties defined. 
	 * Stops printing when a property has no content.
	 * @throws Exception 
	 */
	public void printAllProperites(OutputStream outStream, boolean isNewKey) throws Exception
	{
		BufferedWriter out = null;
		
		// Both filename keys are resolved before the writer is opened, so a failure here leaves
		// the stream unwritten and unclosed.
		String pgpKey = mCfSvrMgr.getFilenameKey(DefaultConfigProperties.ADMIN_PGP_ZIPFILE);
		String uploadCenteryKey = mCfSvrMgr.getFilenameKey(DefaultConfigProperties.ADMIN_UPLOADCENTER_RESOURCE_DIR);
		

		try {
			// Output is always UTF-8, whatever the platform default charset is.
			out = new BufferedWriter(new OutputStreamWriter(outStream, "UTF-8"));	
			
			
			// Properties are read for the default service instance key, not for the key given to
			// the constructor.
			String siKey = GlobalContext.getDefaultServiceInstanceKey();
			out.write("===== Start to print all user properties: =====\n");
			List<String> allProps = this.mCfSvrMgr.getAllUserProperties(siKey,isNewKey);
			// Names containing the PGP or upload center key get only a notice line. Their content
			// is never read.
			for (String propName : allProps){
				//The PGP file is not in <<cfpool>>/<<siKey>>, we should not print them.
				if (propName.contains(pgpKey))
				{
					out.write("===== PGP File " + propName + " is in SI level.=====\n");
					continue;					
				}
				
				//The resource file is not in <<cfpool>>/<<siKey>>, we should not print them.
				if (propName.contains(uploadCenteryKey))
				{
					out.write("===== Reource File " + propName + " is in SI level.=====\n");
					continue;					
				}
				
				
				byte[] data = this.mCfSvrMgr.getSIPropertyByKey(siKey, propName);
				
				// Missing content ends the method at once. Later properties, the closing banner
				// and the POD section are not written, but the finally block still flushes and
				// closes the writer.
				if (data == null){
					return;
				}
				out.write("=====" + propName + " Content =====\n");
				out.write(new String(data));
				out.newLine();
			}	
			out.write("===== End to print all user properties. =====\n");
			
			// POD-level properties are printed only when isNewKey is true.
			if (isNewKey){
				out.write("\n===== Start to print all POD properties: =====\n");
				allProps = this.mCfSvrMgr.getAllPodProperties();
				for (String propName : allProps){
					byte[] data = this.mCfSvrMgr.getPodPropertyByKey(propName);
					
					if (data == null){
						return;
					}
					out.write("=====" + propName + " Content =====\n");
					out.write(new String(data));
					out.newLine();
				}
				out.write("===== End to print all Pod properties. =====\n");
			}	
		} finally {
			// Closing the writer also closes outStream. A failure while closing surfaces as an
			// unchecked XDORuntimeException.
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e ){
				throw new XDORuntimeException(e);
			}
		}
	
	}
	
}
