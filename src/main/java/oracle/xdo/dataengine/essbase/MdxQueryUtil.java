/*
 * Strips square brackets from an MDX name, for example turning "[Sample]" into "Sample".
 */
package oracle.xdo.dataengine.essbase;

public class MdxQueryUtil {
	/**
	 * remove brackets from column name
	 */
	public static String removeBrackets(String column) {
		// The length shrinks with each deletion so the loop bound follows the buffer.
		int columnLen = column.length();
		int i = 0;
		StringBuffer buff = new StringBuffer(column);
		for (i = 0; i < columnLen; i++) {
			if (buff.charAt(i) == '[' || buff.charAt(i) == ']') {
				buff.deleteCharAt(i);
				columnLen--;
			}
		}
		return buff.toString();
	}

}
