package oracle.xdo.internalapi.config;

/**
 * types of xmlp system config properties
 *
 */
public enum ConfigPropertyTypeEnum {
	/**
	 * Every system configuration property is typed as a number, text or boolean.
	 */
	NUMBER, TEXT, BOOLEAN
}
