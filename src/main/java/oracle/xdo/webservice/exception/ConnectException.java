/*
 * Checked exception whose constructors only forward message and cause to Exception. Its simple
 * name matches java.net.ConnectException, so a class that uses both must qualify one.
 */
package oracle.xdo.webservice.exception;

/**
 * Exception when not able to connect
 */
public class ConnectException extends Exception {
   private static final long serialVersionUID = 1L;

   public ConnectException() {
       super();
   }
   public ConnectException(String pMessage) {
       super(pMessage);
       
   }
   public ConnectException(String pMessage,
                   Throwable pCause) {
       super(pMessage, pCause);
   }
   public ConnectException(Throwable pCause) {
       super(pCause);  
   }
   
   
   
   
   
}
