/*
 * Callback that loads into an AbstractBipObject and returns an AbstractBipObject, using a
 * parameter map keyed by ParameterKey.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.IOException;
import java.util.Map;

interface LoadCommand {
    AbstractBipObject execute(final AbstractBipObject bipObject, final Map<Constants.ParameterKey, Object> parameterMap) throws SecurityException, IOException;
}
