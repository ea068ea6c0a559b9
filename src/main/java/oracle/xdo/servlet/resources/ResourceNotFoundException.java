package oracle.xdo.servlet.resources;

import oracle.xdo.servlet.ReportException;

/**
 * A report-level exception for a resource that cannot be found, carrying either a message or an
 * underlying cause.
 */
public class ResourceNotFoundException extends ReportException{
  public ResourceNotFoundException() {
    super();
  }

  public ResourceNotFoundException(String message) {
    super(message);
  }

  public ResourceNotFoundException(Throwable cause) {
    super(cause);
  }
}
