/*
 * Checked exception, so callers must catch or declare it. Each of its four constructors passes the
 * message, the cause or both straight to Exception and adds no state of its own.
 */
package oracle.xdo.webservice.exception;

/**
 *   Access Denied Exception for the Reports Web service interface.
 */
public class AccessDeniedException extends Exception {
   private static final long serialVersionUID = 1L;

   public AccessDeniedException() {
       super();
   }
   public AccessDeniedException(String pMessage) {
       super(pMessage);
       
   }
   public AccessDeniedException(String pMessage,
                   Throwable pCause) {
       super(pMessage, pCause);
   }
   public AccessDeniedException(Throwable pCause) {
       super(pCause);  
   }
   
   
   
   
   
}
