/*
 * Holds a scan result in four plain mutable fields with getters and setters, used where a Message
 * has to be built from chosen values, such as the reduced no-scan result in ApplcoreScanner.
 */
package oracle.xdo.servlet.resources.scan;

import oracle.xdo.service.client.scan.Message;

public class MessageImpl implements Message {

    private String code = null;
    /**
     * Stays 0 until setCodeType is called; no particular code type is chosen by default here.
     */
    private int codeType = 0;
    private String message = null;
    private String logMessage = null;

    public MessageImpl() {
    }

    public String getCode() {
        return code;
    }

    public int getCodeType() {
        return codeType;
    }

    public String getLogMessage() {
        return logMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLogMessage(String logMessage) {
        this.logMessage = logMessage;
    }

}
