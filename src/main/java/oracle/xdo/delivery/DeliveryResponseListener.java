/*
 * The callback through which deliveries submitted asynchronously hand back their final
 * DeliveryResponse.
 */
package oracle.xdo.delivery;

/** Receives the response of a request submitted asynchronously; called once, from the worker thread. */
public interface DeliveryResponseListener
{
  public void responseReceived(DeliveryResponse response);
}
