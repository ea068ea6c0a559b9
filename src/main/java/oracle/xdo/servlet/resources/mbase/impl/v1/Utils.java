package oracle.xdo.servlet.resources.mbase.impl.v1;

public class Utils {
	
	private static final String []		HEX_CHAR	=new String[]{"0","1","2","3","4","5","6","7","8","9","A","B","C","D","E","F"};
	
	
	/**
	 * Big-endian: 12 becomes {0x00, 0x0C}.
	 */
	public static byte[] shortToByteArray(short integer){
		byte[] byteArray = new byte[2];
		for(int i=0;i<2;i++){
			byteArray[1-i] = (byte)(integer >>> (i*8));
		}
		return byteArray;
	}
	
	public static byte[] intToByteArray(int integer){
		// num is the count of bytes the value needs. For 145, which has 24 leading zeros,
		// (40-24)/8 gives 2. Only those low bytes are written and the rest stay 0 (0xFF for a
		// negative value), giving {0,0,0x00,0x91}.
		int num=(40-Integer.numberOfLeadingZeros(integer>=0?integer:~integer))/8;
		byte[] byteArray = new byte[4];
		if(integer<0) java.util.Arrays.fill(byteArray, (byte)0xFF);
		for(int i=0;i<num;i++){
			byteArray[3-i] = (byte)(integer >>> (i*8));
		}
		return byteArray;
	}
	
	public static byte[] longToByteArray(long l){
		// Same sizing as intToByteArray, with 72 in place of 40 for the 64-bit width.
		int num=(72-Long.numberOfLeadingZeros(l>=0?l:~l))/8;
		byte[] byteArray = new byte[8];
		if(l<0) java.util.Arrays.fill(byteArray, (byte)0xFF);
		for(int i=0;i<num;i++){
			byteArray[7-i] = (byte)(l >>> (i*8));
		}
		return byteArray;
	}
	
	public static int byteArrayToInt(byte[] byteArray){
		if(byteArray==null)
			return 0;
		return byteArrayToInt(byteArray, 0);
	}
	
	public static short byteArrayToShort(byte[] byteArray){
		return byteArrayToShort(byteArray, 0);
	}
	
	public static short byteArrayToShort(byte[] byteArray, int start){
		if(byteArray==null)
			return 0;
		short s = 0;
		for(int i = 0; i < 2; i++){
			// The compound add narrows to short, so {0x80,0x00} reads as -32768.
			s+=unsignedByteToInt(byteArray[start+i])<<((1-i)*8);
		}
		return s;
	}
	
	public static int byteArrayToInt(byte[] byteArray, int start){
		if(byteArray==null)
			return 0;
		int integer = 0;
		for(int i = 0; i < 4; i++){
			integer+=unsignedByteToInt(byteArray[start+i])<<((3-i)*8);
		}
		return integer;
	}
	
	public static long byteArrayToLong(byte[] byteArray){
		return byteArrayToLong(byteArray,0);
	}

	public static long byteArrayToLong(byte[] byteArray, int start){
		if(byteArray==null)
			return 0l;
		long l = 0;
		for(int i = 0; i < 8; i++){
			l+=((long)unsignedByteToInt(byteArray[start+i]))<<((7-i)*8);
		}
		return l;
	}
	
	public static int unsignedByteToInt(byte b){
		// The mask keeps bytes at 0..255, so a negative byte is not sign-extended into the sum.
		return b&0xFF;
	}
	
	/**
	 * Two upper-case hex digits per byte: {0,0,0,0x91} gives "00000091". Null or empty input
	 * returns null.
	 */
	public static String byteArrayToHexString(byte[]				buf){
		if(buf==null)
			return null;
		byte ch = 0x00;
		int i = 0;
		if (buf == null || buf.length <= 0){
			return null;
		}
	
		StringBuffer					out	=new StringBuffer(buf.length * 2);
	
		for (; i < buf.length; i++){
			ch=(byte)(buf[i]&0xF0); // Strip off high nibble
			ch=(byte)(ch>>>4); // shift the bits down
			ch=(byte)(ch&0x0F);	// must do this if high order bit is on!
			out.append(HEX_CHAR[(int)ch]);	// convert the nibble to a String Character
			ch=(byte)(buf[i]&0x0F); // Strip off low nibble 
			out.append(HEX_CHAR[(int)ch]);	// convert the nibble to a String Character
		}

		return new String(out);
	}
	
	
	public static void main(String[] args){
		byte[] bytes=intToByteArray(145);
		int value=byteArrayToInt(bytes);
		System.out.println(value);
		System.out.println(byteArrayToHexString(bytes));
	}
}
