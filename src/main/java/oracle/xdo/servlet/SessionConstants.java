/*
 * Holds only string constants that name attributes stored in the HTTP session, with no behavior of
 * its own. Code that stores a value and code that reads it must use the same constant, or the
 * value is not found.
 */
package oracle.xdo.servlet;

/**
  * 
  * Class to contain all constants related in the session attribute.
  *
  */

public class SessionConstants {
        /**
         * Every value in this class is distinct, so no two constants address the same session
         * attribute.
         */
        public static final String USER_CONTEXT = "_XMLP_USER_CONTEXT";
        /**
         * Report, data set, folder, URL and choice each get their own key. The two groups below
         * repeat this set under their own prefixes, and the template group adds one key for the
         * template.
         */
        public static final String NAVIGATOR_CURRENT_REPORT = "_xdo_navigator_r";
        public static final String NAVIGATOR_CURRENT_DATASET = "_xdo_navigator_d";
        public static final String NAVIGATOR_CURRENT_FOLDER = "_xdo_navigator_f";
        public static final String NAVIGATOR_CURRENT_URL = "_xdo_navigator_url";
        public static final String NAVIGATOR_CURRENT_CHOICE = "_xdo_navigator_choice";

        public static final String DATAMODEL_NAVIGATOR_CURRENT_REPORT = "_xdo_datamodel_navigator_r";
        public static final String DATAMODEL_NAVIGATOR_CURRENT_DATASET = "_xdo_datamodel_navigator_d";
        public static final String DATAMODEL_NAVIGATOR_CURRENT_FOLDER = "_xdo_datamodel_navigator_f";
        public static final String DATAMODEL_NAVIGATOR_CURRENT_URL = "_xdo_datamodel_navigator_url";
        public static final String DATAMODEL_NAVIGATOR_CURRENT_CHOICE = "_xdo_datamodel_navigator_choice";
        public static final String TEMPLATE_NAVIGATOR_CURRENT_REPORT = "_xdo_template_navigator_r";
        public static final String TEMPLATE_NAVIGATOR_CURRENT_DATASET = "_xdo_template_navigator_d";
        public static final String TEMPLATE_NAVIGATOR_CURRENT_FOLDER = "_xdo_template_navigator_f";
        public static final String TEMPLATE_NAVIGATOR_CURRENT_TEMPLATE = "_xdo_template_navigator_t";
        public static final String TEMPLATE_NAVIGATOR_CURRENT_URL = "_xdo_template_navigator_url";
        public static final String TEMPLATE_NAVIGATOR_CURRENT_CHOICE = "_xdo_template_navigator_choice";

        public static final String REPUBLISH_BACK_URL = "_republish_back_url";       

        public static final String REPORT_TEMPLATE_NAME = "_xt";
        public static final String REPORT_OUTPUT_FORMAT = "_xf";

        /**
         * These keys, like the ones just above, carry no _xdo prefix.
         */
        public static final String WS_CURRENT_FOLDER = "_current_folder_path" ;
        public static final String WS_PREMISSION_CREATE_REPORT = "_can_create_report" ;
        public static final String WS_PREMISSION_CREATE_FOLDER = "_can_create_folder" ;
        public static final String WS_CURRENT_REPORT = "_current_report_path";
        public static final String WS_ENABLE_DISABLE_SAVE = "_can_save" ;

}
