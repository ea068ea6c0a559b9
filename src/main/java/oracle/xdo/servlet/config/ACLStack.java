/*
 * Holds one process-wide stack of ACL policy lists, which ACLHandler pushes onto when each acl
 * element ends.
 */
package oracle.xdo.servlet.config;

import java.util.Stack;

public class ACLStack {
    private Stack m_acl = new Stack();
    private static ACLStack m_stack = new ACLStack();

    private ACLStack(){
    }

    public static ACLStack getInstance(){
        return m_stack;
    }

    public Object push(Object item){
        return m_acl.push(item);
    }

    /**
     * Throws EmptyStackException when nothing has been pushed, so check empty() first.
     */
    public Object pop(){
        return m_acl.pop();
    }

    public boolean empty(){
        return m_acl.empty();
    }

    public Object peek(){
        return m_acl.peek();
    }
}
