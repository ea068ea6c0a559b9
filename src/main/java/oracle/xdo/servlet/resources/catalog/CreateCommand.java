/*
 * Callback that creates a BipObject from a parameter map keyed by Constants.ParameterKey.
 */
package oracle.xdo.servlet.resources.catalog;

import java.io.IOException;
import java.util.Map;

import oracle.xdo.servlet.ui.InvalidCharacterException;

interface CreateCommand { 
    
    void execute(final BipObject bipObject, final Map<Constants.ParameterKey, Object> parameterMap) throws IOException, SecurityException, InvalidCharacterException;
    
}
