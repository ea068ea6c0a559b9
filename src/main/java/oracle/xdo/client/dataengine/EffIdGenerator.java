/*
 * Derives short hex codes from strings. hashValue is the same base-31 polynomial as
 * String.hashCode, and it wraps on int overflow. eightDigitCode renders that as unpadded lowercase
 * hex. threeDigitCode weights the decimal characters of an int. main prints two sample codes.
 */
package oracle.xdo.client.dataengine;

public class EffIdGenerator {

    public static final int hashValue(final String in) {

        int t = 0;
        for (int i = 0; i < in.length(); i++)
            t = 31 * t + in.charAt(i);
        return t;
    }
    
    public static final String eightDigitCode(final String hash) {

        return Integer.toHexString(hashValue(hash));
    }

    /**
     * Sums (position + 31) times the digit value, and a leading minus counts as -1. For example,
     * 123 gives 31·1 + 32·2 + 33·3 = 194, which is "C2". For any int the sum lies between 1 and
     * 4095, so the result has one to three uppercase hex digits.
     */
    public static final String threeDigitCode(final int val) {

        char[] s =Integer.toString(val).toCharArray();
        int t = 0;
        for (int i = 0; i < s.length; i++)
            t += (i + 31) * Character.digit(s[i], 10);
     
        return Integer.toHexString(t).toUpperCase();

    }

    public static void main(String[] args) {
        String elname = threeDigitCode(hashValue(VOUtil.escapeText("//"+"DeptViewObj"+"_"+"DEPARTMENT_ID")));
        System.out.println(elname);
        elname = threeDigitCode(hashValue(VOUtil.escapeText("//DeptViewObj"+"/"+"EFFEmployeeVO2"+"_"+"FIRST_NAME")));
        System.out.println(elname);
    }
}
