/*
 * Wraps an ACL SOAP object and keeps a separate list of token wrappers built from the ACL's tokens
 * at construction. Edits go through the wrapper list returned by getAccessControlTokens, and
 * getRawObject copies those wrappers back into the ACL's own token list before returning it, so it
 * must be called to send changes on.
 */
package oracle.xdo.service.report.saw.wrapper.v7;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.service.report.saw.soap.v7.ACL;
import oracle.xdo.service.report.saw.soap.v7.AccessControlToken;
import oracle.xdo.service.report.saw.wrapper.SawACL;
import oracle.xdo.service.report.saw.wrapper.SawAccessControlToken;

public class SawACLImpl implements SawACL {

    private ACL acl = null;
    /**
     * Not kept in step with the ACL's token list; the two lists are reconciled only in
     * getRawObject.
     */
    private List<SawAccessControlToken> sawTokens = null;

    public SawACLImpl(ACL acl) {
        super();
        this.acl = acl;
        // A null ACL leaves sawTokens null as well; an ACL with no tokens gets an empty mutable
        // list.
        if (this.acl != null) {
            List<AccessControlToken> tokens =
                this.acl.getAccessControlTokens();
            if (tokens != null && tokens.size() > 0) {
                sawTokens = new ArrayList<SawAccessControlToken>(tokens.size());
                for (AccessControlToken token : tokens)
                    sawTokens.add(new SawAccessControlTokenImpl(token));
            } else
                sawTokens = new ArrayList<SawAccessControlToken>();
        }
    }

    public SawACLImpl() {
        super();
        acl = JaxbObjectFactory.getFactory().createACL();
        sawTokens = new ArrayList<SawAccessControlToken>();
    }

    public Object getRawObject() {
        List<AccessControlToken> tokens =
            this.acl.getAccessControlTokens();
        // The ACL's list is cleared and refilled in place, so tokens added to or removed from the
        // wrapper list take effect; this relies on the getter returning the live list.
        tokens.clear();
        if (sawTokens != null && sawTokens.size() > 0) {
            for (SawAccessControlToken t : sawTokens) {
                tokens.add((AccessControlToken)t.getRawObject());
            }
        }
        return this.acl;
    }

    public List<SawAccessControlToken> getAccessControlTokens() {
        // Returns the internal mutable list itself, so callers change the ACL by editing this
        // list.
        return this.sawTokens;
    }

    public String getDummy() {
        return this.acl.getDummy();
    }

    public void setDummy(String value) {
        this.acl.setDummy(value);
    }

    public String toString() {
        StringBuilder buf = new StringBuilder("SawAcl: [Dummy: ");
        buf.append(this.acl.getDummy()).append(", ");
        for (SawAccessControlToken t : sawTokens) {
            if (t != null)
                buf.append(t.toString()).append(",");
        }
        buf.append("]");
        return buf.toString();

    }
}
