/*
 * Checked wrapper carrying the cause of a delivery-server configuration failure.
 */
package oracle.xdo.internalapi.delivery;

public class DeliveryServerException extends Exception
{
    public DeliveryServerException(final Exception exception)
    {
        super(exception);
    }

}
