/*
 * Checked exception with no fields of its own. Its constructors cover no arguments, a message, a
 * cause, and a message with a cause, each passed unchanged to Exception.
 */
package oracle.xdo.webservice.exception;

/**
 *   Operation Failed Exception thrown by the Reports Web Service interface.
 */
public class OperationFailedException extends Exception {
   private static final long serialVersionUID = 1L;

   public OperationFailedException() {
       super();
   }
   public OperationFailedException(String pMessage) {
       super(pMessage);
   }
   public OperationFailedException(String pMessage,
                   Throwable pCause) {
       super(pMessage, pCause);
   }
   public OperationFailedException(Throwable pCause) {
       super(pCause);  
   }
  
   
}
