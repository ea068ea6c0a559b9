package oracle.xdo.service.client.scan;

/**
 * Interface provides details of functionality that needs to be exposed by
the object returned
 * by the scanner when scanner results have been obtained.
 */
public interface Message {

	/**
	 * The possible results of getCodeType: clean, virus found, or not scanned.
	 */
	public static final int CODETYPE_GOOD = 1;
	public static final int CODETYPE_VIRUS_FOUND = 2;	
	public static final int CODETYPE_NO_SCAN = 3;

	public int getCodeType();
	public String getCode();
	
	public String getMessage();
	public String getLogMessage();
}
