/*
 * Contract for work that can be cancelled and described for debug output.
 */
package oracle.xdo.enterpriseScheduler.admin.checkpoint;

public interface CancelableObject
{

    public void cancel() throws Exception;

    public String getDebugInfo();
}
