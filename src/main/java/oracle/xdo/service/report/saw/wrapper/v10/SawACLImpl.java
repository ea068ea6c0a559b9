/*
 * Wraps a SOAP ACL so its access control tokens can be read and edited as SawAccessControlToken
 * wrappers. Either constructor builds the wrapper list once. Edits then live in the list returned
 * by getAccessControlTokens, which is the same list object every time. getRawObject copies that
 * list back into the ACL before handing it out.
 */
package oracle.xdo.service.report.saw.wrapper.v10;

import java.util.ArrayList;
import java.util.List;

import oracle.xdo.service.report.saw.soap.v10.ACL;
import oracle.xdo.service.report.saw.soap.v10.AccessControlToken;
import oracle.xdo.service.report.saw.wrapper.SawACL;
import oracle.xdo.service.report.saw.wrapper.SawAccessControlToken;

public class SawACLImpl implements SawACL {
    private ACL acl = null;
    private List<SawAccessControlToken> sawTokens = null;

    public SawACLImpl(ACL acl) {
        this.acl = acl;
        // A null ACL leaves both fields null, and getRawObject and toString then fail with
        // NullPointerException.
        if (null != this.acl) {
            List<AccessControlToken> tokens = this.acl.getAccessControlTokens();
            if (null != tokens && tokens.size() > 0) {
                sawTokens =
                        new ArrayList<SawAccessControlToken>(tokens.size());
                for (AccessControlToken token : tokens) {
                    sawTokens.add(new SawAccessControlTokenImpl(token));
                }
            } else {
                // An ACL with no tokens still gets an empty, editable wrapper list, so callers can
                // add tokens without a null check.
                sawTokens = new ArrayList<SawAccessControlToken>();
            }
        }
    }

    public SawACLImpl() {
        acl = JaxbObjectFactory.getFactory().createACL();
        sawTokens = new ArrayList<SawAccessControlToken>();
    }

    @Override
    public Object getRawObject() {
        List<AccessControlToken> tokens = acl.getAccessControlTokens();
        // The raw list is cleared before refilling, so it ends up matching the wrapper list
        // exactly, removals included; this happens on every call.
        tokens.clear();
        if (null != sawTokens && sawTokens.size() > 0)
            for (SawAccessControlToken token : sawTokens)
                tokens.add((AccessControlToken) token.getRawObject());
        return acl;
    }

    @Override
    public List<SawAccessControlToken> getAccessControlTokens() {
        return sawTokens;
    }

    @Override
    public String getDummy() {
        // Placeholder property; always empty.
        return null;
    }

    @Override
    public void setDummy(final String value) {
        // Placeholder property; value is ignored.
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SawAcl: [");
        builder.append("Dummy: ");
        // Null tokens are skipped and each printed token is followed by a comma. The "Dummy: "
        // label is printed with no value after it.
        for (SawAccessControlToken token : sawTokens) {
            if (null != token) {
                builder.append(token.toString()).append(",");
            }
        }
        builder.append("]");
        return builder.toString();
    }
}
