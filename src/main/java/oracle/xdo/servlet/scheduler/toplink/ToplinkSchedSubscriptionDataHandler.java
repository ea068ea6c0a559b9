/*
 * Holds only a constructor that passes the handler to ToplinkExpressionUtil.
 */
package oracle.xdo.servlet.scheduler.toplink;

public class ToplinkSchedSubscriptionDataHandler extends ToplinkExpressionUtil
{

  public ToplinkSchedSubscriptionDataHandler(ToplinkDataHandler handler)
  {
      super(handler);  
  }
}
