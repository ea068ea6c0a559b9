/*
 * Abstract holder for a checkpoint ID string, which is null until setCPID is called.
 */
package oracle.xdo.enterpriseScheduler.admin.checkpoint;

public abstract class CheckpointID
{
    private String cpID;

    public CheckpointID()
    {
    }
    
    public void setCPID (String cpID)
    {
        this.cpID = cpID;
    }
    
    public String getCPID()
    {
        return cpID;
    }
        
}
