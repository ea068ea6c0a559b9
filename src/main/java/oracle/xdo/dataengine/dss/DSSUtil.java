/*
 * Fetches lists of data sets and data flows, and the metadata of a single one, over REST. Each
 * call writes the response to a temporary file and then parses it into DataSet objects or passes
 * it to DatasetMetadata or DataflowMetadata. Every fetch opens a RestClient for the connection and
 * sets its output stream to the temp file. It then requests a relative path and polls isFinished
 * every 100 ms; finally blocks close the client and delete the file. The metadata lookups also
 * store a non-empty namespace on the connection, so later calls on that connection see it. The
 * remaining helpers read a response file as text, URL-encode names and pick out ignore-if-null
 * input parameters.
 */
package oracle.xdo.dataengine.dss;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Pattern;

import oracle.xdo.XDOException;
import oracle.xdo.dataengine.common.XDONoDataFoundException;
import oracle.xdo.dataengine.datasource.InParam;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.util.DEUtil;

public class DSSUtil  {

    /**
     * The two arrays are paired by index: matches of pattern i are replaced with entry i of the
     * array below, so both must keep the same length and order. For example, "+" becomes "%20" and
     * "%7E" becomes "~".
     */
    private static final Pattern[]URLENCODED_STRING_PATTERNS =
        {Pattern.compile("[+]"),
         Pattern.compile("%7E"),Pattern.compile("%21"),Pattern.compile("%27"),Pattern.compile("%28"),Pattern.compile("%29")};
    private static final String[] ENCODE_URI_COMPONENT_CHARACTERS = {"%20", "~", "!", "'", "(", ")"};


	/**
	 * to get the list of DSS datasets and description, no other metadata 
	 */
	public static List<DataSet> getDataSets(DSSConnection dsConn)
			throws XDOException {
		Logger.log("Calling getDataSets().", 3);
		Logger.log("Application User:"+getBase64AppUserForLog(dsConn.getMRemoteUser()), 3);
		List<DataSet> dsList = new ArrayList<DataSet>();
		// This temp file holds the raw response and is deleted in the finally block whether or not
		// parsing succeeded.
		String tmpFileName=DEUtil.getXDOTempFile("xdm-");
		RestClient client=null;
		try {
			client=RestClient.getRestClient(dsConn);
		    // The response reaches the temp file through this stream, which is attached before the
		    // request is issued.
		    client.setOutputStream(new FileOutputStream(tmpFileName));
			client.getRestWebTarget("datasets");
			// The loop has no time limit and waits until the client reports it is finished. An
			// interrupt raises InterruptedException, which the catch below wraps in XDOException.
			while(!client.isFinished()) {
				Thread.sleep(100);
			}
			DataSet.stripNames(dsList,tmpFileName);
			Logger.log("Total number of datasets:"+dsList.size(), 3);
		}	catch(Exception e) {
			// The raw response is logged before the exception is rethrown. If the file cannot be
			// read, fileToString throws its own XDOException, and that exception replaces the
			// original one.
			Logger.log("RestResponse:"+fileToString(tmpFileName),3);
			Logger.log(e, 5);
			// An XDOException is rethrown unchanged; any other exception is wrapped.
			if(e instanceof XDOException) {
				throw (XDOException)e;
			}
			else {
			throw new XDOException(e);
			}
	} finally {
		// Errors while deleting the file are swallowed, so cleanup cannot replace the result or
		// the pending exception.
		try {
			if((new File(tmpFileName)).exists())
				(new File(tmpFileName)).delete();
		} catch(Exception e) {
			
		}
		 if(client != null)
			 client.close();
	   }	
	return dsList;
   }
	
	/**
	 * Builds the URL "datasets/" plus the URL-encoded form of the quoted namespace and name. When
	 * the namespace is null or empty, the connection's remote user takes its place. For namespace
	 * sales and name orders, URLEncoder gives %27sales%27.%27orders%27, and getEncodedStr turns
	 * %27 back into a quote, so the request path is datasets/'sales'.'orders'.
	 */
	public static DSSMetaData getDatasetMetadata(DSSConnection dsConn,String datasetname,String namespace)
	   throws XDOException {
		DSSMetaData metadata = null;
		String url="";
		
		Logger.log("Calling dss metadata for dataset:"+namespace+"."+datasetname+":remoteUser:"+dsConn.getMRemoteUser(), 3);
		Logger.log("Application User:"+getBase64AppUserForLog(dsConn.getMRemoteUser()), 3);
		
		// This changes the caller's connection object, and the namespace stays set for later calls
		// on the same connection.
		if(namespace != null && !namespace.isEmpty()) 
			dsConn.setMNamespace(namespace);
		
		String tmpFileName=DEUtil.getXDOTempFile("xdm-");
		RestClient client=null;
		try {
			client=RestClient.getRestClient(dsConn);
		    client.setOutputStream(new FileOutputStream(tmpFileName));
			url="datasets/";
			if(namespace !=null && !namespace.isEmpty()) 
				url+=getEncodedStr("'"+namespace+"'.'"+datasetname+"'");
		    else 
		    	url+=getEncodedStr("'"+dsConn.getMRemoteUser()+"'.'"+datasetname+"'");
			client.getRestWebTarget(url);
			while(!client.isFinished()) 
				Thread.sleep(100);			
		}	catch(Exception e) {
				Logger.log("RestResponse for url:"+url+": Response:"+fileToString(tmpFileName),3);
				Logger.log(e, 5);
				// Any failure while fetching, including an interrupt, becomes
				// XDONoDataFoundException naming the data set. The original exception is only
				// logged.
				throw new XDONoDataFoundException("No data found for DSS Dataset:"+datasetname);
		} 
		finally {
			// The client is closed before parsing, but the temp file is kept because the metadata
			// step below reads it.
			if(client != null)
				client.close();
		}
		try {
			DataSet ds= new DataSet();
			ds.setMDataSetType(DataSet.DATASET);
			ds.setMName(datasetname);
			ds.setMNamespace(namespace);
			// Data sets always get a timeout of 600, whereas data flows take the timeout from the
			// caller.
			ds.setMTimeout(600);
			ds.setMJsonFileName(tmpFileName);
			metadata=getMetadata(dsConn,ds);
			Logger.log("Number of dss dataset columns:"+metadata.columns.size(), 1);
		}
		finally {
			// The response file is deleted only after getMetadata has returned or thrown.
			try {
				if((new File(tmpFileName)).exists())
					(new File(tmpFileName)).delete();
			} catch(Exception e) {
				
			}
		}
	    return metadata;
	} 
		
	/**
	 * Returns the whole file text, which is element 1 with metadataOnly false; the header part is
	 * thrown away.
	 */
	public static String fileToString(String filename) throws XDOException{
		return fileToString(filename,false)[1]; 
	}
	
	/**
	 * Reads the file as UTF-8 in chunks of 32768 chars and returns {header, body}. The header is
	 * the text in front of "type-options-xml\":" with "}" appended. The body is the whole text or,
	 * when metadataOnly is true, only the datasetImportOptions XML element.
	 */
	public static String[] fileToString(String filename,boolean metadataOnly) throws XDOException{

		  InputStreamReader isr = null;
		  FileInputStream in = null;
	      StringBuffer sb = new StringBuffer();
	      StringBuffer header = new StringBuffer();
	      boolean appendHdr=true;
	      boolean xmlStarted=false;
	      int bytesRead;
	     try {
	        in = new FileInputStream(filename);
	        isr=new InputStreamReader (in,"UTF-8");
	        char[] buffer = new char[32768];
	        String s=null;
	        while ((bytesRead = isr.read(buffer)) != -1) 
	        {
	        	   s=new String(buffer, 0, bytesRead);
	        	   // The key is searched for only within the current chunk, so the header holds
	        	   // just that chunk's prefix. The check > 0 also ignores a match at position 0.
	        	   if(appendHdr && s.indexOf("type-options-xml\":")>0) {
	        		   header.append(s.substring(0, s.indexOf("type-options-xml\":"))).append("}");
	        		   appendHdr=false;
	        	   }
	        	   // When the opening tag is first seen, everything gathered before it is
	        	   // discarded. Reading stops right after the closing tag. If the tag never
	        	   // appears, the body is the full text.
	        	   if(metadataOnly) { 
	        		   if(s.indexOf("<ds:datasetImportOptions")>-1) {
		        		   appendHdr=false;
		        		   // The buffer is cleared only once, so text gathered after the element
		        		   // starts is kept across chunks.
		        		   if(!xmlStarted)
		        			   sb.setLength(0);
		        		   xmlStarted=true;
		        		   s=s.substring(s.indexOf("<ds:datasetImportOptions"));
		        	   }
		        	   
		        	   if(s.indexOf("</ds:datasetImportOptions>")>-1) {
		        		   // The cut keeps the closing tag itself, and the break skips any
		        		   // remaining chunks.
		        		   s=s.substring(0,s.indexOf("</ds:datasetImportOptions>")+"</ds:datasetImportOptions>".length());	        		        		   
		        		   sb.append(s);
		        		   break;
		        	   }
		        	   else 
		        		   sb.append(s);
	        	   }
	        	   
	        	   else {
	        		      sb.append(s); 
	        	   }
	      }
	    }
	    catch (Exception e) {
	        throw new XDOException(e);
	    }
	    finally {
	      // The two streams are closed separately. Close errors are printed, not thrown.
	      try {
	        if(isr!=null) {
	            isr.close();
	        }
	      } catch (IOException ioe) {
	        ioe.printStackTrace();
	      }
	      try {
	        if(in!=null) 
	        { 
	            in.close();
	        }
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	    }			
		return new String[]{header.toString(),sb.toString()};
	}

	
	
	/**
	 * Applies URLEncoder form encoding and then the replacement table, giving
	 * encodeURIComponent-style output. For example, "a b(1)" becomes "a+b%281%29" and then
	 * "a%20b(1)". If any exception occurs, the input is returned unchanged.
	 */
	public static  String getEncodedStr( String inputStr)
    {
        String encodedStr = inputStr;
        try{

            encodedStr = URLEncoder.encode(inputStr, "UTF-8");
            int len = URLENCODED_STRING_PATTERNS.length;

            for (int i=0; i<len; i++)
              {
                encodedStr = URLENCODED_STRING_PATTERNS[i].matcher(encodedStr).replaceAll(ENCODE_URI_COMPONENT_CHARACTERS[i]);
              }
          }
          catch (Exception e) {
            encodedStr = inputStr;
            e.printStackTrace();
          }
         return encodedStr;
    }
	
	/**
	 * Returns the Base64 of the name's UTF-8 bytes; for example, "abc" gives "YWJj". Returns an
	 * empty string if UTF-8 is unsupported. A null name throws NullPointerException.
	 */
	public static String getBase64AppUserForLog(String name) {
		try {
			return new String(Base64.getEncoder().encode(name.getBytes("UTF-8")));
		} catch(UnsupportedEncodingException e) {
		return "";
		}
	}
	
	/**
	 * Same flow as getDataSets, but it requests "dataflows" and parses the result with
	 * stripDataFlowNamesList.
	 */
	public static List<DataSet> getDataFlows(DSSConnection dsConn)
			throws XDOException {
		Logger.log("Calling getDataFlows().", 3);
		Logger.log("Application User:"+getBase64AppUserForLog(dsConn.getMRemoteUser()), 3);
		List<DataSet> dsList = new ArrayList<DataSet>();
		String tmpFileName=DEUtil.getXDOTempFile("xdm-");
		RestClient client=null;
		try {
			client=RestClient.getRestClient(dsConn);
		    client.setOutputStream(new FileOutputStream(tmpFileName));
			client.getRestWebTarget("dataflows");
			while(!client.isFinished()) {
					Thread.sleep(100);
			}
			DataSet.stripDataFlowNamesList(dsList,tmpFileName);
			Logger.log("Total number of dataflows:"+dsList.size(), 3);
		}	catch(Exception e) {
				Logger.log("RestResponse:"+fileToString(tmpFileName),3);
				Logger.log(e, 5);
				if(e instanceof XDOException) {
					throw (XDOException)e;
				}
				else {
				throw new XDOException(e);
				}
	} finally {
		try {
			if((new File(tmpFileName)).exists())
				(new File(tmpFileName)).delete();
		} catch(Exception e) {
			
		}
		 if(client != null)
			 client.close();
	   }	
	return dsList;
	}
	
	/**
	 * Same fetch as getDatasetMetadata, but under "dataflows/". The timeout and data model path
	 * come from the caller.
	 */
	public static DSSMetaData getDataflowMetadata(DSSConnection dsConn,String dfname,String namespace,int timeout,String dmpath)
	   throws XDOException {
		DSSMetaData metadata = null;
		String url="";
		Logger.log("Calling dss metadata for dataflow:"+namespace+"."+dfname+":remoteUser:"+dsConn.getMRemoteUser(), 3);
		Logger.log("Application User:"+getBase64AppUserForLog(dsConn.getMRemoteUser()), 3);
		
		if(namespace != null && !namespace.isEmpty()) 
			dsConn.setMNamespace(namespace);
		
		String tmpFileName=DEUtil.getXDOTempFile("xdm-");
		RestClient client=null;
		try {
			client=RestClient.getRestClient(dsConn);
		    client.setOutputStream(new FileOutputStream(tmpFileName));
			url="dataflows/";
			if(namespace !=null && !namespace.isEmpty()) 
				url+=getEncodedStr("'"+namespace+"'.'"+dfname+"'");
		    else 
		    	url+=getEncodedStr("'"+dsConn.getMRemoteUser()+"'.'"+dfname+"'");
			client.getRestWebTarget(url);
			while(!client.isFinished()) 
				Thread.sleep(100);
			
		}	catch(Exception e) {
				Logger.log("RestResponse for url:"+url+": Response:"+fileToString(tmpFileName),3);
				Logger.log(e, 5);
				throw new XDONoDataFoundException("No data found for DSS Dataflowt:"+dfname);
		} finally {
			if(client != null)
				client.close();
		}		
		try {
		DataSet ds= new DataSet();
		ds.setMDataSetType(DataSet.DATAFLOW);
		ds.setMName(dfname);
		ds.setMNamespace(namespace);
		ds.setMTimeout(timeout);
		ds.setMDmPath(dmpath);
		ds.setMJsonFileName(tmpFileName);
		metadata=getMetadata(dsConn,ds);		
		Logger.log("Number of dss dataflow columns:"+metadata.columns.size(), 3);
		return metadata;
		} catch(Exception e) {
			throw new XDOException(e);
		}
		finally {
			try {
				if((new File(tmpFileName)).exists())
					(new File(tmpFileName)).delete();
			} catch(Exception e) {	
			}
		}	    	   
	} 
	

	
	/**
	 * Chooses the metadata class by the data set type. The DataSet must already carry the response
	 * file name. Any type other than DATASET or DATAFLOW, such as SEQUENCE, is rejected.
	 */
	private static DSSMetaData getMetadata(DSSConnection dsConn, DataSet dataset) throws XDOException {
		    if(dataset.getMDataSetType()==DataSet.DATAFLOW) {
		    	DataflowMetadata metadata= new DataflowMetadata(dataset);		    	
		    	metadata.setDSSConnection(dsConn);
		    	metadata.extractDFDefinition();		       
		    	return metadata;
		    }
		    else if(dataset.getMDataSetType()==DataSet.DATASET) {
		    	DatasetMetadata metadata=new DatasetMetadata(dataset);
		    	metadata.setDSSConnection(dsConn);
		    	metadata.extractDatasetDefinition();		       
		    	return metadata;
		    }
		    else 
		    	throw new XDOException("Invalid dataset type");
	}
	
	/**
	 * Returns null when jsonfile is null or does not exist. Otherwise it sets the file name on the
	 * caller's DataSet and then delegates.
	 */
	public static DSSMetaData getMetadata(DSSConnection dsConn, DataSet dataset, String jsonfile) throws XDOException {
			if(jsonfile != null && (new File(jsonfile)).exists()) {
				dataset.setMJsonFileName(jsonfile);
				return getMetadata(dsConn,dataset);
			}
			else
				return null;
	}

	/**
	 * Returns true only if some input is flagged ignore-if-null and its name matches, ignoring
	 * case. A null or empty list gives false.
	 */
	protected static boolean canIgnoreParameter(String name, List<InParam> inputs) {
		if(inputs != null && inputs.size()>0) {
			for(InParam p:inputs) {
				if(p.isIgnoreIfNull()
					&& p.getName().equalsIgnoreCase(name))
						return true;
				}
		}
		return false;		
	   }
	
	/**
	 * Always returns a new list, never null; it is empty when inputs is null or nothing is
	 * flagged.
	 */
	public static List<InParam>  getIgnoreIfNullParams(InParam[] inputs) {
		List <InParam> ignoreIfNull=new ArrayList<InParam>();
		if(inputs != null && inputs.length>0) {
			for(InParam p:inputs) {
				if(p.isIgnoreIfNull())
					ignoreIfNull.add(p);
					
				}
		}
		return ignoreIfNull;		
	   }
	


}
