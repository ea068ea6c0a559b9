/*
 * Result of one delivery: a status code from the DeliveryService STATUS constants plus a message.
 */
package oracle.xdo.service.delivery;

public interface DeliveryStatus {

    public int getStatus();

    public String getMessage();

}
