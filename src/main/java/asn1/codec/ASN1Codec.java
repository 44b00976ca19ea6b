package asn1.codec;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.BitSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.DatatypeConverter;

/**
 * <b> String, byte and bit set conversions </b><br>
 * 
 * Bitset type data must have character format, either binary ('010101011011'B)
 * or hexadecimal ('1A2F'H).
 */

public class ASN1Codec {

	
	/**
	 * Demo only. System.exit ends the whole JVM.
	 */
	public static void main(String[] args) {
		try {
			BitSet bsResult=new ASN1Codec().stringToBitSet("'00010001'B");
			System.out.println(bsResult.toString());
			
			bsResult=new ASN1Codec().stringToBitSet("'110aBcDeF'H");
			System.out.println(bsResult.toString());

			bsResult=new ASN1Codec().stringToBitSet("'1e3cc2'H");
			System.out.println(bsResult.toString());
			
			System.out.println( Arrays.toString(new ASN1Codec().stringToBytes("'00110000'B",true)) );
			System.out.println( Arrays.toString(new ASN1Codec().stringToBytes("'31'H",true)) );
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.exit(0);
	}
	
	

	/**
	 * <b> bytesToHexString </b><br>
	 * 
	 * @param byteArray the byte array
	 * @return the string hexadecimal value for byte array
	 */
	public String bytesToHexString(byte[] byteArray) {
		// A null array yields the text "null" instead of an exception.
		return byteArray == null ? "null" : DatatypeConverter.printHexBinary(byteArray);
	}

	/**
	 * <b> hexToByteArray </b><br>
	 * 
	 * @param hexString : EX)c10b04b61c
	 * @return the bytes
	 */
	public byte[] hexToByteArray(String hexString) {
		// The digit count must be even, or parseHexBinary throws IllegalArgumentException.
		return DatatypeConverter.parseHexBinary(hexString);
	}
	
	public byte[] binaryToByteArray(String binaryString){
		// The value is right-aligned in as many whole octets as the bits fill: "10000000" gives
		// {-128} and "0000000000000001" gives {0, 1}.
		byte[] value = new BigInteger(binaryString, 2).toByteArray();
		byte[] bytes = new byte[(binaryString.length() + 7) / 8];
		int length = Math.min(value.length, bytes.length);
		System.arraycopy(value, value.length - length, bytes, bytes.length - length, length);
		return bytes;
	}

	/**
	 * <b> stringToBytes() </b><br>
	 * 
	 * Converts a binary ('...'B), hexadecimal ('...'H) or plain string to bytes.
	 * 
	 * <br> Usage:
	 * <br>- byte[] bytes = stringToBytes("\"Hello\"", true);
	 * <br>- byte[] bytes = stringToBytes("'1010100010101011'B", true);
	 * <br>- byte[] bytes = stringToBytes("'BC1'H", true);
	 * 
	 * @param _baseNumberWithSign		:Base Number To Bytes(HEX,BIN,NORMAL)
	 * @param isMSBLeftSide : TRUE = MSB(Most Significant Bit) LEFT SIDE, FALSE = MSB(Most Significant Bit)RIGHT SIDE
	 * @return bytes
	 * @throws Exception 
	 */
	public byte[] stringToBytes(String _baseNumberWithSign, boolean isMSBLeftSide) throws Exception {

		byte[] bytes = null;
		// Whitespace is removed and the case folded before matching, so lowercase 'b' and 'h'
		// suffixes are accepted.
		String bitsetString=_baseNumberWithSign.replaceAll("\\s+", "").toUpperCase();
		/** BitSet.toByteArray() - Binary expression */
		Pattern pBinary = Pattern.compile("^'(?is)[0|1]+'B$");
		Matcher mBinary = pBinary.matcher(bitsetString);
		if(mBinary.find()){
			String binaryString = bitsetString.replaceAll("['|B]","");
		
			if (!isMSBLeftSide) { // < MSB RIGHT >
				int offset = 0;
				int decimal = 0;
				StringBuilder hexDigits = new StringBuilder("");
				// Pad the bits with zeros on the right to whole octets, then convert each group of 4 bits to a hex digit
				binaryString = String.format("%-" + ((binaryString.length() + 7) / 8 * 8) + "s", binaryString).replace(' ', '0');
				while (offset + 4 < binaryString.length()) {
					decimal = Integer.parseInt(binaryString.substring(offset, offset + 4), 2);
					hexDigits.append(Integer.toString(decimal, 16));
					offset += 4;
				}
				decimal = Integer.parseInt(String.format("%-4s", binaryString.substring(offset)).replace(' ', '0'), 2);
				hexDigits.append(Integer.toString(decimal, 16));
				bytes = hexToByteArray(hexDigits.toString());
			} else { // < SHIFT LEFT , CONVERT -> RIGHT>
				// The bits are right-aligned in whole octets: "'100110000'B" gives {1, 48}.
				bytes = binaryToByteArray(binaryString);
			}
		}else{
			/** ByteArray - Hexadecimal expression */
			Pattern pHex = Pattern.compile("^'(?is)[0|1|2|3|4|5|6|7|8|9|A|B|C|D|E|F]+'H$");
			Matcher mHex = pHex.matcher(bitsetString);
			if(mHex.find()){
				// An odd digit count throws, as in hexToByteArray.
				bytes = hexToByteArray(bitsetString.replaceAll("['|H]",""));
			}else{ /* Not Bitset */
				// Falls back to the original, unstripped string in the platform default charset,
				// quote characters included.
				bytes = _baseNumberWithSign.getBytes();
			}
		}
		return(bytes);
	} 
	
    /**
     * 
     * @param _bitsetString : String which is identified bitset is being search index to verify the number of bits overflow
     * @return Return the number of trailing zero bits (0 when there are none or the pattern does not match)
     * @throws Exception
     */
    public int stringToBitSetOverFlow(String _bitsetString)throws Exception{
		// Hex input is expanded to bits first. Example: "'1A0'H" becomes 000110100000 and returns
		// 5.
		int overflowLength=0;
		String bitsetString=_bitsetString.replaceAll("\\s+", "").toUpperCase();
        /** ByteArray - Hexadecimal expression */
		Pattern pHex = Pattern.compile("^'(?is)[0|1|2|3|4|5|6|7|8|9|A|B|C|D|E|F]+'H$");
		Matcher mHex = pHex.matcher(bitsetString);
		// Digits 0 and 1 must be expanded first and in this order, because every later replacement
		// writes 0s and 1s that those two would otherwise rewrite.
		if(mHex.find())
			bitsetString = bitsetString.replaceAll("0","0000").replaceAll("1","0001").replaceAll("2","0010").replaceAll("3","0011").replaceAll("4","0100").replaceAll("5","0101").replaceAll("6","0110").replaceAll("7","0111").replaceAll("8","1000").replaceAll("9","1001").replaceAll("a|A","1010").replaceAll("b|B","1011").replaceAll("c|C","1100").replaceAll("d|D","1101").replaceAll("e|E","1110").replaceAll("f|F","1111").replaceAll("(?is)'H", "'B");
        /** BitSet.toByteArray() - Binary expression */
		Pattern pBinary = Pattern.compile("(?is)0+'B$");
		Matcher mBinary = pBinary.matcher(bitsetString);
		if(mBinary.find()){
			overflowLength=mBinary.group().replaceAll("(?is)'B","").length();
		}
		return(overflowLength);
    }

	/**
	 * Build a bit set from a binary ('...'B) or hexadecimal ('...'H) string
	 * @param _bitsetString : string in binary or hexadecimal format
	 * @return the bit set
	 * @throws Exception when the format is neither binary nor hexadecimal
	 */
	public BitSet stringToBitSet(String _bitsetString) throws Exception{

		// Bit 0 is the leftmost digit. A BitSet keeps no trailing clear bits, so
		// stringToBitSetOverFlow supplies their count.
		String bitsetString=_bitsetString.replaceAll("\\s+", "").toUpperCase();
        /** BitSet.toByteArray - Binary expression  */
		Pattern pBinary = Pattern.compile("^'(?is)[0|1]+'B$");
		Matcher mBinary = pBinary.matcher(bitsetString);
		if(mBinary.find()){
			char binaryValue[] = bitsetString.replaceAll("['|B]", "").toCharArray();
			BitSet bsResult= new BitSet();
			// Example: "'00010001'B" sets bits 3 and 7.
			for (int ii=0;ii<binaryValue.length;ii++){
				if (binaryValue[ii] == '1')
					bsResult.set(ii);
				else
					bsResult.clear(ii);
			}
			return(bsResult);
		}else{
	        /** ByteArray - Hexadecimal expression */
			Pattern pHex = Pattern.compile("^'(?is)[0|1|2|3|4|5|6|7|8|9|A|B|C|D|E|F]+'H$");
			Matcher mHex = pHex.matcher(bitsetString);
			if(mHex.find()){
				// The same expansion order applies as in stringToBitSetOverFlow. "'1A'H" expands
				// to 00011010 and sets bits 3, 4 and 6.
				String binaryValue = bitsetString.replaceAll("['|H]","").replaceAll("0","0000").replaceAll("1","0001").replaceAll("2","0010").replaceAll("3","0011").replaceAll("4","0100").replaceAll("5","0101").replaceAll("6","0110").replaceAll("7","0111").replaceAll("8","1000").replaceAll("9","1001").replaceAll("a|A","1010").replaceAll("b|B","1011").replaceAll("c|C","1100").replaceAll("d|D","1101").replaceAll("e|E","1110").replaceAll("f|F","1111");
				char binaryValueCharArray[] = binaryValue.toCharArray();
				BitSet bsResult= new BitSet();
				for (int ii = 0; ii < binaryValueCharArray.length; ii++) {
					if (binaryValueCharArray[ii] == '1')
						bsResult.set(ii);
				}
				return(bsResult);
			}
		}
		// Reached when the text is in neither binary nor hexadecimal form.
		throw new Exception("BitSet format error...");
	}
}
