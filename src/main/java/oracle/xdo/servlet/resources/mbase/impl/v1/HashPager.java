package oracle.xdo.servlet.resources.mbase.impl.v1;

import java.io.IOException;
import java.util.HashMap;

import oracle.xdo.servlet.resources.mbase.Key;
import oracle.xdo.servlet.resources.mbase.Record;

public class HashPager {
    public static final int PAGE_PTR = 1;
    public static final int PAGE_ROW = 2;
    public static final int PAGE_OVER = 3;
    protected Persistence m_persistence;
    /**
     * Same string as Constants.VERSION_1_0.
     */
    protected static final String VERSION_1_0 = "MBase 1.0";
    
    protected int m_headerFree;
    protected int m_headerOffset;

    public HashPager(byte[] page) {
        int type = Utils.byteArrayToInt(page,0);
        switch (type){
        default:
        }
    }
    
    protected void parsePTR(byte[] page) {
        
    }

    protected void parseROW(byte[] page) {
        
    }

    protected void parseOVER(byte[] page) {
        
    }

    public void create() {

    }

    /**
     * Prints the string's bytes through Utils.byteArrayToHexString, then each char's hex code;
     * "doe" gives "646f65". It then prints used heap (total minus free memory) three times: at the
     * start, after allocating a 100000-capacity HashMap, and after filling it. The garbage
     * collector can run in between, so the figures are approximate.
     */
    public static void main(String[] args) {
        String test = "doe";
        byte[] bs = test.getBytes();
        System.out.print(Utils.byteArrayToHexString(bs));
        System.out.println("===");
        char[] chars = test.toCharArray();
        StringBuffer output = new StringBuffer();
        for (int i=0; i<chars.length; i++){
            output.append(Integer.toHexString(chars[i]));
        }
        System.out.println(output);
        Runtime rt = Runtime.getRuntime();
        long fm = rt.freeMemory();
        long tm = rt.totalMemory();
        System.out.println("memory used: "+(tm-fm));
        HashMap hm = new HashMap(100000);
        fm = rt.freeMemory();
        tm = rt.totalMemory();
        System.out.println("memory used: "+(tm-fm));
        for (int k=0; k<100000; k++){
            // Keys run from 10000 to 109999, and each value is 100*k as a string; k=2 stores 10002
            // -> "200".
            hm.put(new Integer(10000+k), ""+100*k);
        }
        fm = rt.freeMemory();
        tm = rt.totalMemory();
        System.out.println("memory used: "+(tm-fm));
        
    }
    
    public void create(Record r) throws IOException {
        
    }
    
    
    public void query(String[] keys) throws IOException {
        
    }
    
    public boolean recordExists(Key key) throws IOException {
        return false;
    }
    
    
    public void delete(Key key) throws IOException {
        
    }

    public void update(Record r) throws IOException {
        
    }


}
