/*
 * Subject for a single named user: getName returns the username given at construction, isUser is
 * always true and isRole always false.
 */
package oracle.xdo.servlet.security;

public class UserSubject implements Subject {
    protected String m_username;

    public UserSubject(String username) {
        m_username = username;
    }

    @Override
    public String getName() {
        return m_username;
    }

    @Override
    public boolean isUser() {
        return true;
    }

    @Override
    public boolean isRole() {
        return false;
    }
}
