/*
 * Plain value holder with only getters and setters; each field stays null until set.
 */
package oracle.xdo.servlet.ui.admin.security;

/**
 * 用于存储PGP公钥中的UID，KeyID，和过期日期
 */
public class PGPKeyVO {
    private String uid;
    private String keyId;
    /**
     * Kept as text, so no date parsing or format check happens here.
     */
    private String expirationDate;
    
    public PGPKeyVO() {
        super();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
