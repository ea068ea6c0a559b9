/*
 * Read-only view of one diagnostic entry. Stores create it through DiagnosticObject.createMessage,
 * and readers obtain it from a MessageResultSet. Its text can be taken plain or formatted for a
 * locale.
 */
package oracle.xdo.common.diagnostic;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * One diagnostic message: a code, its text, the component and the caller that raised it, and
 * when it was made.
 */
public interface DiagnosticMessage
{
  String getCode();

  String getMessage(Locale locale);

  String getFormattedMessage(Locale locale);

  String getFormattedMessage(MessageFormat format, Locale locale);

  long getCreationTime();

  String getComponentName();

  String getCallerClassName();

  String getCallerMethodName();
}
