package oracle.xdo.das.query;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * MemberQueryResult, which contains a tree of members returned by a 
 * MemberQuerySpec, and different operations on the member tree.
 * 
 */
public interface MemberQueryResult {
    
    /**
     * Every field starts null or zero. mAttributes is null, not an empty map, until one is
     * assigned, so check it before use.
     */
    public class Member {
        
        public Member() {
        }
        
        public String mValue;
        public String[] mUDAs;        
        public int mGeneration;
        public Member mParent;
        public HashMap<String, String> mAttributes;
    }
    
    /**
     * Returns the data type of this MemberQueryResult.
     * 
     * @return 
     */
    public int getDataType();
    
    /**
     * Returns the root member of this member query result.
     * 
     * @return 
     */
    public Member getRootMember();
    
    /**
     * Returns the members as a list of Member objects.
     * 
     * @return 
     */
    public ArrayList<Member> getMembers();
    
    /**
     * Returns the member reference of the specific member value.
     * 
     * @param memberValue
     * 
     * @return 
     */
    public Member getMember(String memberValue);
    
    /**
     * Return a list of children member objects of the specific parent.
     * 
     * @param parentValue
     * 
     * @return 
     */
    public ArrayList<Member> getChildren(String parentValue);
    
    /**
     * Whether the member is a leaf
     * 
     * @return 
     */
    public boolean isLeaf(Member member);
    
}
