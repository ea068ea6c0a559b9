/*
 * Checked exception for delivery failures; its four constructors mirror those of Exception, so a
 * message and a cause can be attached.
 */
package oracle.xdo.service.delivery;

public class DeliveryException extends Exception {

    public DeliveryException() {

    }

    public DeliveryException(String message) {
        super(message);
    }
        
    public DeliveryException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeliveryException(Throwable cause) {
        super(cause);
    }
}
