/*
 * Empty abstract base that checkpoint service implementations can extend.
 */
package oracle.xdo.enterpriseScheduler.admin.checkpoint;

public  abstract class BaseCheckpointService implements CheckpointService
{
    
    
     
    
}
