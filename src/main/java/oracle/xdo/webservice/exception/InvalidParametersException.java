/*
 * Checked exception that carries nothing beyond what Exception holds. Each of its four
 * constructors forwards an optional message and an optional cause unchanged, so the message text
 * is whatever the thrower supplies.
 */
package oracle.xdo.webservice.exception;

/**
 * 
 *   Invalid Parameter Exception thrown by the Reports Web service interface.
 */
public class InvalidParametersException extends Exception {
   private static final long serialVersionUID = 1L;

   public InvalidParametersException() {
       super();
   }
   public InvalidParametersException(String pMessage) {
       super(pMessage);
       
   }
   public InvalidParametersException(String pMessage,
                   Throwable pCause) {
       super(pMessage, pCause);
   }
   public InvalidParametersException(Throwable pCause) {
       super(pCause);  
   }
   
   
   
   
   
}
