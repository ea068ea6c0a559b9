package oracle.xdo.common.diagnostic;

/**
 * A selection of diagnostic messages, handed to DiagnosticObject.getMessages(MessageFilter);
 * each store decides what it supports.
 */
public interface MessageFilter
{
}
