/*
 * Property keys and fixed values for delivery settings, grouped by channel: email, printer, FTP,
 * fax, WebDAV and local. An implementation exposes its settings through getProperties.
 * Scheduler.schedule takes an array of these objects, so one job can carry several delivery
 * targets.
 */
package oracle.xdo.server;

import java.util.Properties;

public interface DeliveryProperties
{
		/**
		 * The keys from here down to DELIVERY_BODY describe an email delivery, and each of their
		 * strings carries a d_ prefix.
		 */
		public static final String DELIVERY_METHOD_EMAIL               = "d_email";
		public static final String DELIVERY_FROM                       = "d_from";
		public static final String DELIVERY_TO                         = "d_to";
		public static final String DELIVERY_CC                         = "d_cc";
		public static final String DELIVERY_BCC                        = "d_bcc";
		public static final String DELIVERY_REPLY_TO                   = "d_replyto";
		public static final String DELIVERY_SUBJECT                    = "d_subject";
		public static final String DELIVERY_BODY                       = "d_body";

		public static final String DELIVERY_METHOD_PRINTER             = "d_printer";
		public static final String DELIVERY_PRINTER_NAME               = "d_p_name";
		public static final String DELIVERY_NUMBER_OF_COPY             = "d_copy";
		public static final String DELIVERY_SIDE                       = "d_side";
		public static final String DELIVERY_TRAY                       = "d_tray";
		public static final String DELIVERY_PRINT_RANGES               = "d_pranges";

		/**
		 * Named as the choices for DELIVERY_SIDE: single-sided, or double-sided on the long or
		 * short edge.
		 */
		public static final String DELIVERY_SIDE_SINGLE_SIDED          = "d_single_sided";
		public static final String DELIVERY_SIDE_DOUBLE_SIDED_LONG_EDGE = "d_double_sided_l";
		public static final String DELIVERY_SIDE_DOUBLE_SIDED_SHORT_EDGE= "d_double_sided_s";

		/**
		 * Tray choices named after DELIVERY_TRAY; the default entry has no d_ prefix, unlike the
		 * key strings.
		 */
		public static final String DELIVERY_TRAY_DEFAULT               = "default";
		public static final String DELIVERY_TRAY_1                     = "t1";
		public static final String DELIVERY_TRAY_2                     = "t2";
		public static final String DELIVERY_TRAY_3                     = "t3";

		public static final String DELIVERY_METHOD_FTP                 = "d_ftp";
		public static final String DELIVERY_SERVER                     = "d_server";
		public static final String DELIVERY_USER_NAME                  = "d_username";
		public static final String DELIVERY_PASSWORD                   = "d_password";
		/**
		 * Its string is sftp, without the d_ prefix the other FTP keys use.
		 */
		public static final String DELIVERY_SFTP_OPTION				   = "sftp";

		public static final String DELIVERY_METHOD_FAX                 = "d_fax";
		public static final String DELIVERY_NUMBER                     = "d_number";

		public static final String DELIVERY_METHOD_WEBDAV              = "d_webdav";
		public static final String DELIVERY_AUTHTYPE                   = "d_auth";
		/**
		 * Named choices for DELIVERY_AUTHTYPE in a WebDAV delivery.
		 */
		public static final String DELIVERY_AUTHTYPE_BASIC             = "basic";
		public static final String DELIVERY_AUTHTYPE_DIGEST            = "digest";

		public static final String DELIVERY_METHOD_LOCAL               = "d_local";

		public static final String DELIVERY_METHOD                     = "d_method";

		/**
		 * Properties stores only strings, so boolean settings are written as these two literals.
		 */
		public static final String TRUE                                = "true";

		public static final String FALSE                               = "false";
	  /**
	   * Returns the settings as string pairs keyed by the constants above; a ServerException
	   * reports a failure to build them.
	   */
	  public Properties getProperties() throws ServerException;
}
