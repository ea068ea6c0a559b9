package oracle.xdo.das.excel.exception;

/**
 * Indicates a problem with operations on the scalable 
 * arraylist in particular.
 *
 */
public class ScalableArrayOperationException extends RuntimeException{
  public ScalableArrayOperationException(){
    super();
  }
  /**
   * Wraps the underlying failure so that the cause is kept.
   */
  public ScalableArrayOperationException(String msg,Exception e){
    super(msg,e);   
  }
}
