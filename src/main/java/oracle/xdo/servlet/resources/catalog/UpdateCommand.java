package oracle.xdo.servlet.resources.catalog;

import java.io.IOException;
import java.util.Map;

import oracle.xdo.servlet.ui.InvalidCharacterException;

/**
 * The <code>UpdateCommand</code> encapsulates how an update should be
 * executed for given <code>BipObject</code>s.
 */
interface UpdateCommand
{
	/**
	 * Executes the update for one <code>BipObject</code>.
	 * 
	 * @param bip
	 *            The <code>BipObject</code> to process.
	 * @param folderPar
	 *            The parent folder.
	 * @param arguments
	 *            Arguments used for the operation, keyed by
	 *            {@link Constants.ParameterKey}.
	 */
	void execute(BipObject bip, BipObject folderPar,
			Map<Constants.ParameterKey, Object> arguments) 
	throws IOException, SecurityException, InvalidCharacterException;
}
