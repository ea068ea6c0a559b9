/*
 * A checked exception with the four usual constructors, each passing its optional message and
 * cause to Exception.
 */
package oracle.xdo.service.scheduling.impl.ess;

public class MbeanInstanceNotFoundException  extends Exception {
 public MbeanInstanceNotFoundException() {
  }

  public MbeanInstanceNotFoundException( String message ) {
    super( message );
  }

  public MbeanInstanceNotFoundException( String message, Throwable cause ) {
    super( message, cause );
  }

   public MbeanInstanceNotFoundException(Throwable cause) {
    super(cause);
  }
}
