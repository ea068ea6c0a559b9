/*
 * Declares one test, judge, which answers true or false for each data object.
 */
package oracle.xdo.servlet.scheduler;

public interface DataHandlerFilter
{
    public boolean judge(Object data);
}
