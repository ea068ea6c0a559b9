/*
 * Callback that deletes an inner BipObject using a parameter map keyed by ParameterKey.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.IOException;
import java.util.Map;

interface DeleteCommand {

    void execute(final BipObject inner, final Map<Constants.ParameterKey, Object> parameterMap) throws IOException, SecurityException;

}
