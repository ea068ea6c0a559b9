/*
 * Checked exception that only wraps a cause; Exception(Throwable) takes its message from
 * cause.toString().
 */
package oracle.xdo.service.report.saw.wrapper;

/**
 * A BIEE configuration parameter could not be read or the configuration could not be loaded.
 */
@SuppressWarnings("serial")
public class ConfigException extends Exception {

	public ConfigException(Throwable cause) {
		super(cause);
	}
}
