package oracle.xdo.rdfparser;

/**
 * This class used to define the constants values.
 *  
 * <p>This class not implements from  any interface.
 *
 */
public class ConversionConstant {

        /**
         * Values that a repeating frame's print direction is compared with.
         */
        public static final String RepeatingFramePrintDirectionAcross = "across";

        public static final String RepeatingFramePrintDirectionDown = "down";



}
