package oracle.xdo.das.excel.exception;

/**
 * Thrown when a timeout check finds that the allowed time
 * has been exceeded, to convey the failure reason.
 *
 */
public class ExcelOperationTimeoutException extends RuntimeException{
  /**
   * This is unchecked, so it passes through filter loops without being declared. Integer division
   * truncates: 1500 ms is reported as "1 seconds".
   */
  public ExcelOperationTimeoutException(int timeout){
    super("Excel operation timed out after " + timeout/1000 + " seconds");
  }
}
