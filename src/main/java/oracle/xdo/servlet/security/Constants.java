/*
 * Groups the security upload field names and the access control types as enums; the class cannot
 * be instantiated.
 */
package oracle.xdo.servlet.security;

public final class Constants {
	private Constants() {}

	public enum SecurityUpload {
		SudoSessionId, SessionId, SawSecurityService, SawCatalogService, Version;
	}

	/**
	 * Access control type
	 */
	public enum AccessControlType {
		UNKNOWN,
		USER,
		GROUP,
		INVALID,
		ROLE;
	}
}
