package oracle.xdo.dataengine.diagnostic.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

import oracle.apps.fnd.i18n.common.text.SimpleDateFormat;
import oracle.apps.fnd.i18n.common.util.FormatMaskUtil;
import oracle.xdo.dataengine.util.DEUtil;

/**
 * Each session has its own logger, obtained through LoggerSession. The static methods act on that
 * logger, or on its parent once setParent has set one.
 */
public class Logger {

	/** Module Description **/
	public static final int XMLPGEN_MODULE = 1;
	public static final int OTHER_MODULE = -99;   
	protected int mModule = OTHER_MODULE;
	/** Log Data **/
	protected StringBuffer mProcessorBuffer = new StringBuffer();
	protected long mLogSize = 0;
	protected boolean mDebugEnabled = false;
	protected static final int sBufferSize = 1; // every entry is flushed immediately

	/** Level Constants **/
	public static final int EVENT = 3;
	public static final int STATEMENT = 1;
	public static final int EXCEPTION = 4;
	public static final int ERROR = 5;
	public static final int PROCEDURE = 2;
	protected long mProcessId = -1;

	protected Date mDate;
	protected Timestamp mTimestamp;
	protected SimpleDateFormat mDateFormatter;
	
	/**
	 * Schedule job information added to each log entry; empty if the job is not submitted from the scheduler
	 */
	protected String mScheduleJobId = "";
	/**
	 * Parent Logger
	 */
	protected Logger mParent;

	/** Log file name **/
	protected String mLogFileName = "";

	/**
	 * Log output stream to gather buffered log entries. The data temp file
	 */
	protected OutputStream mLogOut = null;
	/**
	 * The output stream for validator
	 *
	 */
	protected OutputStream mVldLogOut=null;
	/**
	 * true when the output stream was supplied through setOutputStream
	 */
	protected boolean mIsoutputStreamSet = false;
	protected String mDp="[dp id:";
	protected String mVdp="[dv id:";
	protected String mDpLogStage=mDp;
	
	
	
	private static final String DATE_TIME_ZONE_FORMAT = "YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM";
	
	public Logger(boolean debugFlag) {
		mDebugEnabled = debugFlag;
		mDateFormatter = new SimpleDateFormat();
		int i = FormatMaskUtil.detectDateFormatMaskType(DATE_TIME_ZONE_FORMAT);
		if(i == 13)
			i = 11;
		mDateFormatter.setLenient(false);
		mDateFormatter.applyPattern(i, DATE_TIME_ZONE_FORMAT);
	}
	
	
	
	
	public static final int VALIDATE_STAGE=1;
	public static final int PROCESSING_STAGE=2;
	public static final int XPLAN_STAGE=3;
	protected int mStage=PROCESSING_STAGE;//default
	
	
	private void append(String msg) {

		try {
			// Append to Logger if enabled
				String dateTime=null;
				String logMsg="";
				// The validate and xplan stages write straight through writeMsg, with no timestamp
				// or schedule info, and skip mProcessorBuffer. Only the processing stage buffers a
				// timestamped entry.
				if(mStage==VALIDATE_STAGE || mStage==XPLAN_STAGE){
					logMsg=getMDpLogStage()+mProcessId+"]"+msg;
					writeMsg(this,logMsg);//write msg to validator log..
				}else
				{
					mDate = new Date();
					mTimestamp = new Timestamp(mDate.getTime());
				dateTime = mDateFormatter.format(mTimestamp);

				logMsg="["+dateTime+"]"+getMDpLogStage() + mProcessId + "]"+"[sch info:"+mScheduleJobId+"]" + msg;
				mProcessorBuffer.append(logMsg);
				}
				// The size is counted in UTF-8 bytes, not chars.
				mLogSize += logMsg.getBytes("UTF-8").length;
				// Because sBufferSize is 1, any non-empty entry triggers a flush at once. For
				// example, a 40-byte entry makes mLogSize 40, which is at least 1.
				if(mLogSize >= sBufferSize){
					flush(this);
				}
		}
		catch (Exception e) {
            // The exception is printed and not rethrown, so logging never fails the caller.
            e.printStackTrace();
		}
	}

	/**
	 * A message reaches this logger's buffer only for XMLPGEN_MODULE, and only when debug is on or
	 * the level is at least the current level. Everything else goes to the common logger with the
	 * stage, process and schedule prefix.
	 */
	public static void log(String msg, int level) {
		Logger logger=LoggerSession.getLogger();
		
		if(logger.mParent!=null)
		logger=logger.mParent;//if parent exists use it,else use child ..child wont overwrite parent.
		if(logger != null){
			if(logger.mModule == XMLPGEN_MODULE)
			     if(logger.mDebugEnabled || level>=getCurrentLevel())
				logger.append(msg + "\n");
			     else
		            oracle.xdo.common.log.Logger.log(logger.getMDpLogStage() + logger.mProcessId + "]"+"[sch info:"+logger.mScheduleJobId+"]" + msg, level);
		        else   
		        	oracle.xdo.common.log.Logger.log(logger.getMDpLogStage() + logger.mProcessId + "]"+"[sch info:"+logger.mScheduleJobId+"]" + msg, level);
		}
		else
			oracle.xdo.common.log.Logger.log(msg, level);
	}

	/**
	 * After appending, this variant flushes at once. When not buffered, it passes the raw
	 * exception to the common logger without the prefix.
	 */
	public static void log(Exception msg, int level) {
		Logger logger=LoggerSession.getLogger();
		if(logger.mParent!=null)
		logger=logger.mParent;//if parent exists use it,else use child ..child wont overwrite parent.
		if(logger != null){
			if(logger.mModule == XMLPGEN_MODULE){
				if(logger.mDebugEnabled || level>=getCurrentLevel()){
				logger.append(getExceptionString(msg) + "\n");
				flush(logger);
				}else
					oracle.xdo.common.log.Logger.log(msg,level);
			}
			else
				oracle.xdo.common.log.Logger.log(msg,level);
		}
		else
			oracle.xdo.common.log.Logger.log(msg,level);
	}

	public static void log(Exception msg) {
		log(msg , EXCEPTION);
	}
	
	/**
	 * Errors are always logged at ERROR and flushed.
	 */
	public static void log(Error msg) {
		log(getErrorString(msg) , ERROR);
		flush();
	}
	
	public static void log(Error msg, int level) {
		// The level argument is ignored and ERROR is always used.
		log(msg);
	}
	
	public static void log(String msg) {
		log(msg, STATEMENT);
	}
	
	/**
	 * To "log" the exception message in a String
	 * 
	 * @param e an Error to be "log"
	 */
	public static String getErrorString(Error e) {
		// Returns the full stack trace as text.
		StringWriter sw = null;
		PrintWriter pr = null;
		String expString = "";
		try {
			sw = new StringWriter();
			pr = new PrintWriter(sw);
			e.printStackTrace(pr);
			pr.flush();
			expString = sw.toString();
		} finally {
			if (pr != null)
				try {
					pr.close();
				} catch (Exception ex) {
				}
			if (sw != null)
				try {
					sw.close();
				} catch (Exception ex) {
				}
		}
		return expString;
	}

	/**
	 * To "log" the exception message in a String
	 * 
	 * @param e an Exception to be "log"
	 */
	public static String getExceptionString(Exception e) {
		StringWriter sw = null;
		PrintWriter pr = null;
		String expString = "";
		try {
			sw = new StringWriter();
			pr = new PrintWriter(sw);
			e.printStackTrace(pr);
			pr.flush();
			expString = sw.toString();
		} finally {
			if (pr != null)
				try {
					pr.close();
				} catch (Exception ex) {
				}
			if (sw != null)
				try {
					sw.close();
				} catch (Exception ex) {
				}
		}
		return expString;
	}
	
	/**
	 * Flushes the current logger and deletes its file
	 */
	public static void close() {
		Logger logger=LoggerSession.getLogger();
		// Flush first so buffered entries reach the stream before it is closed and the file is
		// removed.
		flush(logger);
		logger.delete();//delete current logger file before we dispose the logger..
		
	}

	/**
	 * Flushes the current log to underlying file
	 */
	public static void flush() {
		Logger logger=LoggerSession.getLogger();
		flush(logger);
	}

	public static void flush(Logger logger) {
		
		if(logger !=null){
			// An empty buffer makes this a no-op. When there is no mLogOut, the buffer goes to the
			// common logger at EVENT.
			if(logger.mProcessorBuffer.toString().equals(""))
				return;
			if(logger.mLogOut !=null) {
				try {
					logger.mLogOut.write(logger.mProcessorBuffer.toString().getBytes("UTF-8"));
					logger.mLogOut.flush();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			} 
			else {
				
				oracle.xdo.common.log.Logger.log(logger.mProcessorBuffer.toString(), EVENT);
			}
			// The buffer and size are reset even when the write failed.
			logger.mLogSize = 0;
			logger.mProcessorBuffer = new StringBuffer();	
		}
	}

	/**
	 * Enables debug logging and opens the temp log file if none is set
	 */
	public static void enableDebug() {
		Logger logger=LoggerSession.getLogger();
		logger.mDebugEnabled = true;
		   if(logger.mLogFileName.equals("")){
                  // Builds <tempdir>/de_<processId>.log and adds a separator only when the
                  // directory lacks one; process 42 gives de_42.log. When a file name is already
                  // set, no stream is opened here.
                  logger.mLogFileName=(DEUtil.getTempDirectory().endsWith(System.getProperty("file.separator"))) ? DEUtil.getTempDirectory()+"de_"+logger.mProcessId+".log" : DEUtil.getTempDirectory()+System.getProperty("file.separator")+"de_"+logger.mProcessId +".log";
                  try {
                      // If opening fails, mLogOut stays null and flush falls back to the common
                      // logger.
                      logger.mLogOut = new FileOutputStream(logger.mLogFileName);
               } catch (FileNotFoundException fnfe) {
                      fnfe.printStackTrace();
               }
		   }
	}
	
	
	public static void setParent(Logger parent){
        if(parent!=null)
        	LoggerSession.getLogger().mParent=parent;
	}
	
	/**
	 * get current module
	 */
	public static int getModule(){
		return LoggerSession.getLogger().mModule;
	}
	
	/**
	 * set current module
	 * @param moduleIn
	 */
	public static void setModule(int moduleIn){
		LoggerSession.getLogger().mModule=moduleIn;
	}
	
	
	public static boolean isEnabled(int level){
		// True for the current level and any higher level.
		return level >= getCurrentLevel();
	}
	
	/**
	 * Return current loggin level
	 * @return
	 */
	public static int getCurrentLevel() {
		int level = -1;
		try{
			level = oracle.xdo.common.log.Logger.getCurrentLevel();
		}catch(Exception e){//fall back to the event level
			if(level<0){
				oracle.xdo.common.log.Logger.setLevel(3);
				level=oracle.xdo.common.log.Logger.getCurrentLevel();
			}
		}
		return level;
	}



	public long getMProcessId() {
		return mProcessId;
	}
		
	public void setProcessId(long pid) {
		mProcessId = pid;
	}


	public void initProcessId() {
		// Draws from [0, Integer.MAX_VALUE), so the id is never negative and never clashes with
		// the unset value -1.
		mProcessId = ThreadLocalRandom.current().nextInt(Integer.MAX_VALUE);
	}

	public String getMScheduleJobId() {
		return mScheduleJobId;
	}


	public void setMScheduleJobId(String scheduleJobId) {
		// Null or empty input is ignored and the previous id is kept.
		if(scheduleJobId !=null && !scheduleJobId.equals("")){
			mScheduleJobId = scheduleJobId;
		}
	}

	public static void setSchJobInfo(String information) {
		LoggerSession.getLogger().setMScheduleJobId(information);
	}




    /**
     * Return  current logger file name
     * @return
     */
    public String getMLogFileName() {
        return mLogFileName;
    }

    /**
     * Set  current logger file name
     * @param logFileName
     */
    public void setMLogFileName(String logFileName) {
        this.mLogFileName = logFileName;
    }

    /**
     * Function to delete current logger file..
     */
    public void delete() {
        // A stream supplied through setOutputStream is flushed but not closed. The temp file is
        // deleted either way and the name is cleared, so a second call is a no-op.
        if((mLogOut !=null && !mLogFileName.equals("") )) {
            try{
                    mLogOut.flush();
                    if(!mIsoutputStreamSet){
                    mLogOut.close();
                    mLogOut = null;
                    }
            }catch(Exception e){ ;}//ignore
            try{
                if(mLogFileName!=null){
                    new File(mLogFileName).delete();//delete our temp file
                    mLogFileName="";
                    }
             }catch(Exception e){ ;}//ignore
        }
    }

    /**
     * Copies the current log file to the provided stream
     * @param out
     * @throws IOException
     */

    public void copyMsg(OutputStream out)throws IOException{
        copyMsg(out,true,true);
    }

    /**
     * Copies the current log file to the provided stream
     * @param out
     * @param hdr
     * @param ftr
     * @throws IOException
     */
    public void copyMsg(OutputStream out,boolean hdr,boolean ftr)throws IOException{
        if((mLogOut !=null && mLogFileName !=null && !mLogFileName.equals("") )) {
            try{
            	// A stream from setOutputStream already received every entry directly, so nothing
            	// is copied from it. delete still runs in both cases.
            	if(mIsoutputStreamSet==false){//only the logger's own temp file stream is closed and copied
            		mLogOut.flush();
            		mLogOut.close();
                	copyFileInUTF8(mLogFileName,out,hdr,ftr);    	
                }
                delete();
            }catch(Exception e){e.printStackTrace();}
        }
    }

    /**
     * Re-encodes the file as UTF-8 in chunks of 32768 chars. The header opens a CDATA section and
     * the footer closes it, so pass both or neither to keep the XML well formed.
     */
    private static void copyFileInUTF8(String sourceFile,OutputStream out,boolean hdr,boolean ftr)throws UnsupportedEncodingException, FileNotFoundException, IOException{
    	FileInputStream in = null;
    	    InputStreamReader isr = null;
    	    try {
           in = new FileInputStream(sourceFile);
           isr = new InputStreamReader(in, "UTF-8");
           char[] buffer = new char[32768];
           
            int bytesRead;
            if(hdr){//if header tag needed add
            	out.write(("\n<DATA_PROCESSOR_LOG>").getBytes("UTF-8"));
            	out.write(("\n<![CDATA[\n").getBytes("UTF-8"));//write cdata start.
	            out.write(("\n               Data Processor debug log             ").getBytes("UTF-8"));
	             out.write(("\n================================================================\n").getBytes("UTF-8"));
            }
            
            while ((bytesRead = isr.read(buffer)) != -1) {
            	out.write(new String(buffer, 0, bytesRead).getBytes("UTF-8"));
            	out.flush();
            }
            
            if(ftr){
            	out.write(("\n]]>").getBytes("UTF-8"));//write cdata right bracket.
            	out.write(("\n</DATA_PROCESSOR_LOG>").getBytes("UTF-8"));
            }
    	    } finally {
    	      try {
    	        if (isr != null) isr.close();
    	      } catch (IOException ioe) {
    	        ioe.printStackTrace();
    	      }
    	      try {
    	        if (in != null) in.close();
    	      } catch (IOException e) {
                e.printStackTrace();
    	      }
    	    }
    	}
    
    
    /**
     * write text msgID
     * @param msgID
     * @param level
     * @param params
     */
    public static void write(String msgID , int level,Object[] params) {
    	// Works like log(String, int), but the common logger also receives params and the prefix
    	// reads SCH JOB INFO.
    	Logger logger=LoggerSession.getLogger();
    	if(logger.mParent!=null)
	      logger=logger.mParent;//if parent exists use it,else use child ..child wont overwrite parent.
    		if(logger != null){
        		if(logger.mModule == XMLPGEN_MODULE){
        		   if(logger.mDebugEnabled || level>= getCurrentLevel())
        			logger.append(msgID + "\n");
        		   else
        			  oracle.xdo.common.log.Logger.log(logger.getMDpLogStage() + logger.mProcessId + "]"+"[SCH JOB INFO:"+logger.mScheduleJobId+"]" + msgID , level,params);
        		} 
        		else
        			oracle.xdo.common.log.Logger.log(logger.getMDpLogStage() + logger.mProcessId + "]"+"[SCH JOB INFO:"+logger.mScheduleJobId+"]" + msgID ,level,params);                    
        		                        
        	}
        	else
        		oracle.xdo.common.log.Logger.log(msgID , level,params);
        	}
    
    

    /**
     * Function to provide control over logger msgStream...
     * @param out
     */
    
    public static void setOutputStream(OutputStream out) {
    	// Marks the stream as owned by the caller, so delete and copyMsg will not close it, and
    	// turns debug on. The generated file name only satisfies the name checks in delete and
    	// copyMsg; no file is created here.
    	Logger logger=LoggerSession.getLogger();
    	if(logger !=null){
		   logger.mIsoutputStreamSet=true;
		   logger.mDebugEnabled = true;//enable module logging when we have an output stream
		   if(logger.mLogFileName.equals("")){
                  logger.mLogFileName=(DEUtil.getTempDirectory().endsWith(System.getProperty("file.separator"))) ? DEUtil.getTempDirectory()+"de_"+logger.mProcessId+".log" : DEUtil.getTempDirectory()+System.getProperty("file.separator")+"de_"+logger.mProcessId +".log";
		   }
                 try {
                      logger.mLogOut = out;
               } catch (Exception e) {
                      e.printStackTrace();
               }
		}
        }
    

/**
 * Writes to the validator stream when one is set and otherwise to mLogOut. The validator stream is
 * used only when mLogOut is also non-null. The buffer and size are reset afterwards.
 */
public static void writeMsg(Logger logger,String msg){
	if(logger!=null) {
		if(logger.mLogOut !=null) {
			try {
				if(logger.mVldLogOut!=null){
					logger.mVldLogOut.write(msg.getBytes("UTF-8"));
					logger.mVldLogOut.flush();					
				}else{				
				logger.mLogOut.write(msg.getBytes("UTF-8"));
				logger.mLogOut.flush();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} 
		else {
			oracle.xdo.common.log.Logger.log(msg, EVENT);
		}
		logger.mLogSize = 0;
		logger.mProcessorBuffer = new StringBuffer();	
	}
}

	  public String getMDpLogStage() {
	    return mDpLogStage;
	  }

	  public void setMDpLogStage(int dpLogStage) {
		  mStage=dpLogStage;
		  // Only VALIDATE_STAGE uses the dv prefix. XPLAN_STAGE shares the dp prefix with
		  // processing but is still written unbuffered by append.
		  if(dpLogStage==VALIDATE_STAGE){
			  this.mDpLogStage = mVdp;
		  }else{
	    this.mDpLogStage = mDp;
		  }
	  }
	  public void setValidatorLog(OutputStream vLog){
		  this.mVldLogOut=vLog;
	  }
	  
	  public static void setProcessInfo(long processId){
		  // Negative ids are ignored and the current one is kept.
		  if(processId>-1)
		  LoggerSession.getLogger().setProcessId(processId);
	  }
	  
}
