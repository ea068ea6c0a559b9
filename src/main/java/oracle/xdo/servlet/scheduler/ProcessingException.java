/*
 * Checked exception for scheduler job failures; its constructors let callers give a message, a
 * cause, both or neither.
 */
package oracle.xdo.servlet.scheduler;

/**
 * Checked exception of the scheduler: a job could not be stored, read, run or changed.
 */
public class ProcessingException extends Exception
{
  private static final long serialVersionUID = 1L;

  public ProcessingException()
  {
    super();
  }

  public ProcessingException(String msg)
  {
    super(msg);
  }

  public ProcessingException(Throwable cause)
  {
    // With no message of its own, getMessage falls back to the cause's toString.
    super(cause);
  }

  public ProcessingException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
