package oracle.xdo.servlet;

import java.util.LinkedList;

import oracle.xdo.common.diagnostic.DiagnosticMessage;
import oracle.xdo.common.diagnostic.MessageResultSet;

/**
 * Wraps a list of diagnostic messages. The cursor methods all return false, and get returns the
 * list's first message, so set must first supply a non-empty list.
 */
public class ViewerMessageResultSet implements MessageResultSet
{
	LinkedList<DiagnosticMessage> list = null;

	public boolean first()
	{
		return false;
	}

	public boolean last()
	{
		return false;
	}

	public boolean next()
	{
		return false;
	}

	public boolean previous()
	{
		return false;
	}

	public void close()
	{

	}

	public DiagnosticMessage get()
	{
		DiagnosticMessage msg = list.getFirst();
		return msg;
	}

	public void  set(LinkedList<DiagnosticMessage> inputList)
	{
		list = inputList;
	}

	public LinkedList<DiagnosticMessage> getAllMessages()
	{
		return list;
	}

}
