/*
 * A ProcessingException subtype raised for schema setup failures; its four constructors pass the
 * message and cause straight to the superclass.
 */
package oracle.xdo.servlet.scheduler.toplink;

import oracle.xdo.servlet.scheduler.ProcessingException;

/**
 * Exception for scheduler schema installation.
 *
 */
public class SchemaInstallationException extends ProcessingException
{
  public SchemaInstallationException()
  {
    super();
  }

  public SchemaInstallationException(String s)
  {
    super(s);
  }

  public SchemaInstallationException(String s, Throwable t)
  {
    super(s, t);
  }

  public SchemaInstallationException(Throwable t)
  {
    super(t);
  }
}
