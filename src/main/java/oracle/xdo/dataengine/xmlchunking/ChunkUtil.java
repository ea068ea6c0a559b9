/*
 * Decides whether a report's XML data may be produced in chunks and, in RUNTIME mode, sets up the
 * splitter that does it. canSplitXml is the core. It rejects chunking for online processing,
 * view-object streaming, non-SQL data sets, anything other than one data-structure data set, and
 * CSV output, and it records a rejection in both the data context and the enable_xml_chunks
 * property. initXmlChunk runs it for an engine whose chunking property is on. CanGenerateXmlChunks
 * builds a temporary XMLPGEN from a data model stream, asks the same question in DESIGN mode, then
 * tears the engine down through cleanup.
 */
package oracle.xdo.dataengine.xmlchunking;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Properties;

import oracle.xdo.XDOException;
import oracle.xdo.common.tmp.TmpFile;
import oracle.xdo.dataengine.DataElement;
import oracle.xdo.dataengine.DataGroup;
import oracle.xdo.dataengine.XMLPGEN;
import oracle.xdo.dataengine.diagnostic.DpSession;
import oracle.xdo.dataengine.diagnostic.log.Logger;
import oracle.xdo.dataengine.diagnostic.log.LoggerSession;

/**
 * Handles XML chunking
 * 
 */
public class ChunkUtil {

	/**
	 * These are the modes for canSplitXml. Only RUNTIME checks the split key and queue and builds
	 * the splitter; DESIGN and VALIDATION stop after the eligibility checks.
	 */
	public static final int RUNTIME = 1;
	public static final int DESIGN = 2;
	public static final int VALIDATION = 3;
	
	private static final SecureRandom s_random = new SecureRandom();
	
	public static void initXmlChunk(XMLPGEN xmlpgen, int mode) throws XDOException
	{
		// canSplitXml handles the disabled case too. Skipping the call here leaves the data
		// context and the property untouched when chunking is off.
		if((xmlpgen.getDataModelProps().isMEnableXmlChunks()))
			canSplitXml(xmlpgen, mode);
	}
	
	 public static HashMap<String, String> CanGenerateXmlChunks(InputStream dm, Properties mMGprops) throws XDOException
	  {
	    XMLPGEN xmlpgen = null;
	    HashMap<String, String> dmResults = new HashMap<String, String>();
	    // These defaults are returned when chunking is not possible or when the check throws.
	    dmResults.put("ENABLE_XML_CHUNKS", "false");
	    dmResults.put("XML_CHUNK_BV", "");
	    boolean flag = false;
	    try
	    {
	    
	      Logger.log("<XML_CHUNK_VALIDATION_LOG>\n<![CDATA[", 3);
	      Logger.log("Start: Can generate XML Chunks...", 3);
	    
	      xmlpgen = new XMLPGEN();
	      xmlpgen.setProperties(mMGprops);
	      xmlpgen.setM_debugEnabled(false);
	      xmlpgen.setDataModel(dm);
	      
	      // DESIGN mode skips the split key and queue checks, so this call only reports
	      // eligibility and never creates a splitter.
	      flag = ChunkUtil.canSplitXml(xmlpgen, DESIGN);
	      if (flag)
	      {
	        mMGprops.put("xml_chunk_split_key", xmlpgen.getDataModelProps().getMXmlChunkSplitKey());
	      
	        String bv = "";
	        try
	        {
	          // If this fails, chunking is still reported as enabled, with an empty business view
	          // string.
	          bv = xmlpgen.getBusinessViewObject().getBVString();
	        }
	        catch(Exception e)
	        {
	          Logger.log(e, 5);
	        }
	        
	        dmResults.put("ENABLE_XML_CHUNKS", "true");
	        dmResults.put("XML_CHUNK_BV", bv);
	      }
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	      // This returns the defaults only after the finally block has run, and it skips the
	      // enable_xml_chunks write to mMGprops.
	      return dmResults;
	    }
	    finally
	    {
	      if (xmlpgen != null)
	      {
	        // Runs on failure too, so the session, log statements and engine are released; the
	        // closing log lines keep the CDATA block balanced.
	        ChunkUtil.cleanup(xmlpgen);
	      }
	      
	      Logger.log("End: Can generate XML Chunks:[" + flag + "]", 3);
	      Logger.log("]]>\n</XML_CHUNK_VALIDATION_LOG>", 3);
	    }
	    
	    mMGprops.put("enable_xml_chunks", String.valueOf(flag));
	    return dmResults;
	  }
	  
	  private static void cleanup(XMLPGEN xmlpgen)
	  {
	    try
	    {
	      // Each step has its own try, so a failure in one does not skip the later ones.
	      DpSession.removeSession();
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	    }
	    try
	    {
	      LoggerSession.flushLogStmt();
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	    }
	    
	    try
	    {
	      xmlpgen.close();
	    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	    }

	  }
	
	/**
	 * This method evaluates whether XML can be split for given report or not
	 *
	 * @param xmlpgen
	 * @return
	 */
	public static boolean canSplitXml(XMLPGEN xmlpgen, int mode) throws XDOException
	{
		boolean flag = true;

		if((xmlpgen.getDataModelProps().isMEnableXmlChunks()))
		{
			 // The checks run in this order and stop at the first reason found, which is the only
			 // one logged.
			 if(xmlpgen.getDataModelProps().getMProcessing_mode().equals("online")) {
						flag = false;
						Logger.log("XML Datachunking is allowed only for scheduled reports.", 3);
			 } else if(xmlpgen.getDataContext().isM_isVoDirectStream()){
				 flag = false;
				 Logger.log("Data chunking cannot be allowed for view objects", 3);
			 } else if(xmlpgen.getDataHandler().hasNonSqlDs()) {
				 flag = false;
				 Logger.log("Data chunking cannot be allowed for Non-standard queries", 3);
			 } else if(xmlpgen.getDataContext().getMergedDataSet().size() != 1){
				 flag = false;
				 Logger.log("Data chunking cannot be allowed for Non-structured data sets", 3);
			 } else if (!((String[])xmlpgen.getDataContext().getMergedDataSet().get(0))[0].equalsIgnoreCase("data-structure")){
				 flag = false;
			
				 Logger.log("Data chunking cannot be allowed for Non-structured data sets", 3);
			 } else if (xmlpgen.getDataModelProps().getMGenerateOutputFormat().equals("csv") && xmlpgen.getDataModelProps().getMReportViewFormat().equals("csv")) {
				 flag = false;
				 Logger.log("Data Chunking cannot be allowed for CSV output", 3);
			 }
		}
		else
		{
			flag = false;
			xmlpgen.getDataContext().setMCanSplitXml(false);
			xmlpgen.getDataModelProps().setProperty(
					"enable_xml_chunks","false");
		}

		// setting the can_split_xml flag only in runtime mode ( not in
		// designtime mode ) , to set can split xml decison completely based on
		// DM property and split key value.
		if (!flag) {
			// Repeats the reset from the disabled branch, so a rejection by any check leaves both
			// the data context and the property switched off.
			Logger.log("Turning off enable_xml_chunks Flag to false !!!!",
					3);
			xmlpgen.getDataContext().setMCanSplitXml(false);
			xmlpgen.getDataModelProps().setProperty(
					"enable_xml_chunks", "false");
		} else if ( mode == ChunkUtil.RUNTIME && flag) {

			// A nonempty invalid key throws. An empty key passes here and falls to the else branch
			// below.
			if (!xmlpgen.getDataModelProps().getMXmlChunkSplitKey().isEmpty()
					&& !validateSplitKey(xmlpgen)) {
				flag = false;
				Logger.log("XML Split Key is invalid or empty",
				           3);
				throw new XDOException("XML Split Key is invalid or empty.");
			}
			if (flag) {
				if (!xmlpgen.getDataModelProps().getMXmlChunkSplitKey().isEmpty()
						&& xmlpgen.getXmlChunkQ() == null) {
					throw new XDOException("Data Chunks queue is either null or invalid.");
				}
			}
			if ((!xmlpgen.getDataModelProps().getMXmlChunkSplitKey().isEmpty())
					&& xmlpgen.getXmlChunkQ() != null) {
				// Splitting is enabled only with a nonempty key and a queue. The new splitter is
				// also stored in the session under XML_SPLITTER.
				xmlpgen.getDataContext().setMCanSplitXml(true);
				// initialise object
				xmlpgen.getDataContext().setMXmlSplitter(
						new XmlSplitter(xmlpgen));
				DpSession.putSessionValue("XML_SPLITTER", xmlpgen.getDataContext().getMXmlSplitter());

			} else {
				// Reached when the split key is empty. Splitting is turned off, but flag stays
				// true, so the method still returns true.
				Logger.log("Split key is empty or chunkQ is null Turning off enable_xml_chunks Flag to false !!!!",
						3);
				xmlpgen.getDataContext().setMCanSplitXml(false);
				xmlpgen.getDataModelProps().setProperty("enable_xml_chunks", "false");
			}
		}
		
		return flag;
	}
	
	/**
	 * This method creates a tmp file
	 *
	 * @param tempDir
	 * @param file
	 * @return
	 */
	protected static synchronized String getTempFile(String tempDir,
			String filePrefix) {
		try {
			// A null or empty directory gives null, the same result as an IO failure, so callers
			// must check for null.
			if (tempDir == null || tempDir.length() <= 0) 
				return null;
			File tmp = TmpFile.createTmpFile(filePrefix, ".tmp", tempDir);

			return tmp.getCanonicalPath();
		} catch (IOException ioEx) {
			Logger.log(ioEx, 4);
			Logger.log(
					"Exception encounter while getting tmp file ....",
					4);
		}
		return null;
	}

	protected static boolean validateSplitKey(XMLPGEN xmlpgen) {
		xmlpgen.getDataModelProps().getMXmlChunkSplitKey();
		String key = xmlpgen.getDataModelProps().getMXmlChunkSplitKey();
		
		DataGroup dg;
		String root;
		boolean flag = false;
		// Walks the key from its last segment up to the root, and every segment must match. For
		// /DATA/G1/G2 it looks up group G2, whose xpath must equal /DATA/G1/G2, then checks G1
		// against /DATA/G1. /DATA passes when no group has that name and either it equals the root
		// group's xpath or its upper-cased name maps to a DataElement. A key with no slash never
		// enters the loop and yields false.
		while (key.lastIndexOf("/") > -1) {
			root = key.substring(key.lastIndexOf("/"));
			dg = xmlpgen.getDataContext().getM_groupsMap().get(
					key.substring(key.lastIndexOf("/") + 1));
			if (dg == null
					&& (
							root.equals(xmlpgen.getDataContext().getRootGroup()
									.getXpath())
									||
									xmlpgen.getDataContext().getAttributes().get(
										key.substring(key.lastIndexOf("/") + 1).toUpperCase()) instanceof DataElement

									)

									) 
												{
				// its top level key
				flag = true;
			} else if (dg != null && dg.getXpath().equals(key)) {
				flag = true;
			} else {
				flag = false;
				break;
			}
			key = key.substring(0, key.lastIndexOf("/"));
		}
		return flag;
	}
	
	protected static String getRandomFileName(String prefix) {
		// generate a random name made from the prefix, 6 random
		// characters and a random non-negative number
  
		String chars = 
			"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		StringBuffer filename = new StringBuffer();
  
		filename.append(prefix);
  
		try {
			int i;
			// get 6 random characters from alphabet
			for (i = 0; i < 6; ++i) {
				// Each pick comes from 62 letters and digits.
				Integer pos = s_random.nextInt(chars.length());
				char    ch  = chars.charAt(pos); 
				filename.append(ch);
			}
    
		} catch (Exception e) {
    
		}
		
		int rndInt = s_random.nextInt();
		// Math.abs(Integer.MIN_VALUE) is still negative, so mapping that one value to 0 keeps a
		// minus sign out of the name.
		if(rndInt == Integer.MIN_VALUE) // Just to avoid MIN overflow. Converting it to 0
				rndInt = 0;
		else
			rndInt = Math.abs(rndInt);
			
		// The name is the prefix, then six characters, then one to ten digits.
		filename.append(Integer.toString(rndInt));
  
		return filename.toString();
	}
	
	protected static File createTmpFile(String name, String dir) 
										throws IOException 
	{
		File directory = null;
  
		if (dir != null) 
		{
			directory = new File(dir);
		}
  
		
		// Only builds the path; no file is created on disk here.
		File f = new File(dir, name);
		// Tries to grant write permission to all users and returns false when the change cannot be
		// made.
		boolean writable = f.setWritable(true, false); // Writable by everyone
        
		// getName differs from name when name holds a path separator; for example, sub/a.tmp gives
		// a.tmp. Only then does a failed permission change raise an error.
		if(!name.equals(f.getName())) // if name is different probably its alterned
		{
			if(writable == false) { 	// Its different from the name provided and the writable is false ==> there is some processing issue
					// With a security manager present, the message leaves out the file path.
					if(System.getSecurityManager() != null) { // if Security Manager is present then display a more generic error message
								throw new IOException("Unable to create temporary file");
							 
							 }
					else
							throw new IOException("Unable to create temporary file, " + f); 
		
			}
		}
		return f;
  } 
	
}
