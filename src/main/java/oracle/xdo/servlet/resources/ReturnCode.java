/*
 * Pairs each outcome of an add, remove or save action with a translation key and an English
 * fallback message. Lookups by the constant's name and by its key differ only for FAIL, whose key
 * is "FAILED".
 */
package oracle.xdo.servlet.resources;

/**
 * This class contains the return codes and their descriptions 
 * for various actions returning a code.
 */
public enum ReturnCode
{
	ADD_SUCCESS("ADD_SUCCESS", "Added Successfully"),
	ADD_FAIL("ADD_FAIL", "Failed to add"),
	REMOVE_SUCCESS("REMOVE_SUCCESS", "Remove successfully"),
	REMOVE_FAIL("REMOVE_FAIL", "Failed to remove"),
	SAVE_SUCCESS("SAVE_SUCCESS", "Saved Successfully"),
	SAVE_FAIL("SAVE_FAIL", "Failed to save"),
	LIMIT_REACHED("LIMIT_REACHED", "Maximum limit is reached"),
	ALREADY_ADDED("ALREADY_ADDED", "Already added"),
	SUCCESS("SUCCESS", "Success"),
	FAIL("FAILED", "Failed");
	
	private String message = null;
	private String translationKey = null;

	private ReturnCode(String translationKey, String message)
	{
		this.message = message;
		this.translationKey = translationKey;
	}
	
	public String toString()
	{
		// Example: ADD_SUCCESS prints as "Key: ADD_SUCCESS; message: Added Successfully".
		return "Key: " + translationKey + "; message: " + message;
	}
	
	// ************************ getters *********************************//
	public String getTranslationKey()
	{
		return translationKey;
	}
	
	public String getMessage()
	{
		return message;
	}
}
