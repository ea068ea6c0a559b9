/*
 * Levels of error detail a catalog call may return, from code only to full details.
 */
package oracle.xdo.service.report.saw.wrapper;

public enum SawErrorDetailsLevel
{
  ErrorCode,
  ErrorCodeAndText,
  FullDetails,
}
