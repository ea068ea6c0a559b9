/*
 * Deletes old items from one admin user's catalog temp folder and Drafts folder. The constructors
 * fix the age limit in milliseconds, the principal, and a temp folder path normalized to start
 * with "/". Each run computes a cutoff and temporarily makes the principal the GlobalUser. It then
 * calls processFolder on "/~<name><temp dir>" and then on "/~<name>/Drafts", deleting items not
 * newer than the cutoff. The previous GlobalUser is restored afterwards.
 */
package oracle.xdo.servlet.timer;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import oracle.xdo.common.log.Logger;
import oracle.xdo.servlet.GlobalContext;
import oracle.xdo.servlet.GlobalUser;
import oracle.xdo.servlet.resources.catalog.CatalogObject;
import oracle.xdo.servlet.resources.catalog.CatalogService;
import oracle.xdo.servlet.resources.catalog.Load;
import oracle.xdo.servlet.resources.catalog.Sort;
import oracle.xdo.servlet.security.XDOPrincipal;

/**
 * A Task which is associated with an admin user to clean his/her temporary files and drafts.
 * <p>A user ID is needed to create this task; the files are looked up under that user's home folder.</p>
 */
public class TemporaryFileTimerTask extends TimerTask
{
	private String userTempDir = null;
	private XDOPrincipal adminUser = null;
    /**
     * 86,400,000 ms, one day. As an int, the limit cannot exceed 2,147,483,647 ms, about 24.8
     * days.
     */
    private int millisTillCleanUp = 1000 * 60 * 60 * 24;                // One day by default
    private Calendar cleanUpTime = null;
 //================ constructors start ========================
 
 	public TemporaryFileTimerTask(XDOPrincipal adminUser, String userTempDir)
 	{
 		this(1000 * 60 * 60 * 24, adminUser, userTempDir);
 	}
 	
 	public TemporaryFileTimerTask(int millisTilleCleanUp, XDOPrincipal adminUser, String userTempDir)
 	{
 		// Zero or negative values fall back to one day.
 		this.millisTillCleanUp = millisTilleCleanUp <= 0 ? 1000 * 60 * 60 * 24 : millisTilleCleanUp;
 		if(Logger.isEnabled(1))
 		Logger.log(this, "millisecond till clean up: " + this.millisTillCleanUp, 1);
 		
 		// Until the first run replaces it, this construction time is the cutoff used by a direct
 		// call to processFolder.
 		cleanUpTime = Calendar.getInstance();
 		this.adminUser = adminUser;
 		
		if (userTempDir == null)
		{
			throw new NullPointerException("user temporary directory is null");
		}
		else
		{
			// "tmp" becomes "/tmp" so the path joins cleanly after the user segment, as in
			// "/~admin/tmp".
			this.userTempDir = userTempDir.startsWith("/") ? userTempDir : "/" + userTempDir;
		}
 	}
 	
	public void setTempDir(String userTempDir)
	{
		if (userTempDir == null)
		{
			throw new NullPointerException("user temporary directory is null");
		}
		else
		{
			this.userTempDir = userTempDir.startsWith("/") ? userTempDir : "/" + userTempDir;
		}
	}
 	
 	public void setAdminUser(XDOPrincipal adminUser)
 	{
 		this.adminUser = adminUser;
 	}
//================ constructors end =========================


//================ cleanup timer task implementation start ========================  	
 	
    @Override
    public void run() 
    {
 		if(Logger.isEnabled(2))
		{
			Logger.log(this, "Resource type = " + GlobalContext.getResourceType() 
			+ ", temp directory = " + userTempDir
			+ ", isUserAvailable = " + (adminUser != null), 2);
		}
    	// Without either value the run does nothing. setTempDir and setAdminUser can supply them
    	// later, since the fields are read on each run.
    	if(userTempDir != null
    			&& adminUser != null)
    	{
    		cleanUpTime = Calendar.getInstance();
    		cleanUpTime.add(Calendar.MILLISECOND, -1 * Math.abs(millisTillCleanUp));
    		if(Logger.isEnabled(2))
    			Logger.log(this, "Start to clean up temporary files. Removing files older than "
    					+ cleanUpTime.getTime(), 2);
    		
    		// The previous GlobalUser is captured so the finally restores it rather than clearing
    		// it.
    		Object object = GlobalUser.get();
    		try
    		{
    			GlobalUser.set(adminUser);
    			
    			long start = System.currentTimeMillis();
    			String absPath = "/~" + adminUser.getName() + userTempDir;
 	            int[] result = {0, 0};
    			// Each folder has its own try, so a failure in the temp folder still lets Drafts
    			// be cleaned; such failures are logged at level 4.
    			try
    			{
    	            result = processFolder(absPath);
    			}
    			catch(Exception e)
    			{
    				Logger.log(this, e, 4);
    			}
    			if(Logger.isEnabled(2))
    				Logger.log(this, "Cleaned up " + result[0] + " temporary files, failed: " + result[1]
    							  + ", total time: " + (System.currentTimeMillis() - start) + "ms", 2);
    			
    			start = System.currentTimeMillis();
    			absPath = "/~" + adminUser.getName() + "/Drafts";
    			try
    			{
    	            result = processFolder(absPath);
    			}
    			catch(Exception e)
    			{
    				Logger.log(this, e, 4);
    			}
    			if(Logger.isEnabled(2))
    				Logger.log(this, "Cleaned up " + result[0] + " draft files, failed: " + result[1]
    							  + ", total time: " + (System.currentTimeMillis() - start) + "ms", 2);
    		}
    		finally
    		{
    			GlobalUser.set(object);
    		}
    	}
    }

    /**
     * Deletes the direct children of the folder that were last modified before the clean up time.
     * @param absPath absolute catalog path of the folder
     * @return number of deleted children and number of failed deletions
     * @throws Exception if the catalog lookup fails
     */
    public int[] processFolder(String absPath)
                                                 throws Exception
    {
        // Stays {0, 0} when the folder is missing or its children cannot be listed; both cases are
        // only logged at level 1.
        int[] result = { 0, 0 };
        CatalogService service = GlobalContext.getCatalogService();
        if(Logger.isEnabled(1))
        	Logger.log(this, "Checking folder = " + absPath, 1);
     // if folder not exist do nothing
        boolean exist = service.exists(absPath, null);
        if(!exist){
        	if(Logger.isEnabled(1))
            	Logger.log(this, "folder = " + absPath + " does not exist . skipping "
                        , 1);
            return result;
        }
        List<CatalogObject> children = null;
        try{
        	children = service.getChildren(absPath, null, 
                    new Load[] { Load.Basic, Load.SkipMostRecent, Load.SkipReadOnly }, 
                    new Sort[] { Sort.AbsolutePath });
        }catch (Exception e) {
        	if(Logger.isEnabled(1))
        		Logger.log(this, "getChildren for folder = ["+ absPath+"] failure due to " 
        						+ e + ", needs skipping", 1);
		}
        if(children != null 
        		&& children.size() > 0)
        {
            for(CatalogObject child : children)
            {
            	if(Logger.isEnabled(1))
            		Logger.log(this, "processing " + child.getAbsolutePath() 
                           + ", last modified: "
                           + new Date(child.getLastModifiedDate()) + ", time limit: "
                           + cleanUpTime.getTime(), 1);
            	
                // Inclusive test, so an item modified exactly at the cutoff is deleted. A failed
                // delete is counted in result[1], and the loop goes on to the next child.
                if(child.getLastModifiedDate() <= cleanUpTime.getTimeInMillis())
                {
                    try
                    {
                    	if(Logger.isEnabled(1))
                    		Logger.log(this, "deleting " + child.getAbsolutePath(), 1);
                        service.delete(child);
                        result[0]++ ;
                    }
                    catch(Exception e)
                    {
                    	Logger.log(this, "Failed to remove " + child.getAbsolutePath(), 1);
                    	Logger.log(this, e, 1);
                        result[1]++ ;
                    }
                }
            }
        }
        return result;
    }
    
//================ cleanup timer task implementation end ========================  	
    
    
}
