/*
 * Checked exception type that only carries an optional message and cause; each of its four
 * constructors passes them straight to Exception.
 */
package oracle.xdo.saw2bip.metadata.layout;

public class LayoutXMLException extends Exception
{
	public LayoutXMLException()
	{
		super();
	}

	public LayoutXMLException(String message)
	{
		super(message);
	}

	public LayoutXMLException(Throwable cause)
	{
		super(cause);
	}

	public LayoutXMLException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
