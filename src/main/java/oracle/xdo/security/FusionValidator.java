/*
 * Marks the caller as validated once it is given a non-null JAAS Subject, and answers application
 * role queries for that subject through the JPSValidator superclass. No password check happens
 * here.
 */
package oracle.xdo.security;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.security.auth.Subject;

public class FusionValidator extends JPSValidator {
    private boolean mFusionValidated = false;
    private Hashtable mMetadata = new Hashtable();

    public FusionValidator(final Properties props) {
        super(props);
    }

    private void setSubject(final Subject subject) {
        if (subject != null) {
            mSubject = subject;
        }
    }

    /**
     * A null subject changes nothing and returns the previous state, which stays false until a
     * non-null subject has been given.
     */
    public boolean validate(final Subject subject) {
        if (subject != null) {
            setSubject(subject);
            mFusionValidated = true;
        }

        return mFusionValidated;
    }

    public boolean isValidated() {
        return mFusionValidated;
    }

    public void close() {
        // nothing to close in Fusion mode
    }

    /**
     * Returns null when no subject is held.
     */
    public Vector<XdoSARole> getApplicationRolesAndPermissions() {
        if (mSubject != null) {
            return super.getApplicationRolesAndPermissions(mSubject);
        } else {
            return null;
        }
    }
}
