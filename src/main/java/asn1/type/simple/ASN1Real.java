package asn1.type.simple;

import asn1.abstracts.ASN1Node;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * This class represents Real (universal tag 9) ASN.1  data type.
 * in an ASN.1 format:
 * use ASN1Real to create such an object:
 * 
 * <pre>
 * Usage:        ASN1Real(String identName)
 *               ASN1Real(double value, String identName)
 * value setting: method setValue(double value) or setValue(String value)
 * reference value setting: method setReferenceValue(String asnText)
 * encode:       void encode(BEROutputStream out)
 * decode:       void decode(BERInputStream in)
 * </pre>
 */
public class ASN1Real extends ASN1Node{

	private  int             nrFormat; // NR form (1, 2 or 3) of a string value
	private Object fValue;  // Double, or a numeric string such as "-0"
	
	//checking limit of the value
	private double min;
	private double max;
	private double equal;
	private String pattern;
	/**
	 * Each limit above is checked only after its setter raises the matching flag. A fresh node has
	 * no limits.
	 */
	private boolean minStatus =false; 
	private boolean maxStatus =false;
	private boolean equalStatus =false;
	private boolean patternstatus =false;
	
	/**
	 * Create Real without setting identifier name and value
	 **/
	public ASN1Real() {
		super(9);
	}
	

	
	/**
	 * Create Real with associated identifier name. 
	 * The value must be assigned later.
	 * @param identName
	 *            identifier name.
	 */
	public ASN1Real(String identName) {
		super(9);
		setIdentifierName(identName);
	}
	
	/**
	 * Create Real with associated value. identifiername  can not be set.
	 * @param value
	 *            the real value.
	 */
	public ASN1Real(double value) {
		super(9);
		setValue(value);
	}

	public ASN1Real(double value,String identName) {
		super(9);
		setValue(value);
		setIdentifierName(identName);
	}
	
	
	/**
	 * Create Real with associated tag and value
	 * 
	 * @param tagNumber
	 *            the associated tag.
	 * @param integerValue
	 *            The real value.
	 */
	public ASN1Real(int tagNumber, double integerValue) {
		super(tagNumber);
		setValue(integerValue);
	}
	
	/**
	 * Create Real with minimum and maximum value
	 * 
	 * @param name
	 *            the associated name (not stored).
	 * @param minValue
	 *            The minimum value.
	 * @param maxValue
	 * 			   The maximum value.
	 */
	public ASN1Real(String name, long minValue, long maxValue) {
		super(9);
		setMin(minValue);
		setMax(maxValue);			
	}		
	
	/**
	 * Create Real that only accepts the given value
	 * 
	 * @param name
	 *            the associated name (not stored).
	 * @param SizeValue
	 *            The required value.
	 */
	public ASN1Real(String name, long SizeValue) {
		super(9);
		setEqual(SizeValue);
	}

	/**
	 * Construct a Real from binary encoded byte array
	 * @param t the tag number.
	 * @param in the stream positioned after the identifier octets.
	 **/
	public ASN1Real(int t, BERInputStream in)throws Exception{
		super(t);
		// A String result keeps its text form. Any other result is turned into a Double through
		// its string form.
		Object realObject = in.readReal();
		if(realObject instanceof String)
			setValue(realObject.toString());
		else
			setValue(Double.valueOf(realObject.toString()));
	}
	
	/**
	 * Construct a Real restricted to the alternatives given in resvalue, separated by '|'.
	 * Whole numbers get ".0" appended so they match the double's string form.
	 * @param name the associated name (not stored).
	 * @param resvalue the allowed values, eg. "5.2|2|7.3435"
	 **/
	public ASN1Real(String name,String resvalue) {
		super(9);
		// Each alternative becomes one regex group, eg. "5.2|2|7.3435" gives
		// "(5.2)|(2.0)|(7.3435)". Digits-only alternatives get ".0" because setValue(double)
		// matches against String.valueOf, which writes 2 as "2.0" and -2 as "-2.0".
		String[] alternatives=resvalue.split("\\|");
		String pattern="";
		for(int i=0;i<alternatives.length;i++){
			String value=alternatives[i];
			if(this.isPrimitive(alternatives[i])){
				value=alternatives[i].concat(".0");
			}
			
			if (i==alternatives.length-1){// equal last 
				pattern=pattern+"("+value+")";	
			}else{
				pattern=pattern+"("+value+")"+"|";
			}
			
		}
		System.out.println("Pattern : " +pattern);
		setPattern(pattern);
	}		

	
	/**
	 * True only for a non-empty run of digits, optionally after a minus sign; a plus sign or a
	 * decimal point makes it false.
	 */
	private boolean isPrimitive(String value){
		boolean status=true;
		if(value.length()<1){
			return false;
		}
		for(int i=0;i<value.length();i++){
			char c =value.charAt(i);
			if(!Character.isDigit(c) && !(i==0 && c=='-' && value.length()>1)){
				status=false;
				break;
			}
		}
		return status;
		
	}
	public void setMin (double value){
		min=value;
		minStatus =true;
	}
	
	public void setMax (double value){
		max=value;
		maxStatus =true;
	}
	public void setEqual (double value){
		equal=value;
		equalStatus =true;
	}	
	
	public void setPattern (String value){
		pattern=value;
		patternstatus =true;
	}		
	
	public void setValue(double value) {
		
		// Checks run in the order equal, min, max, pattern. Any failure throws
		// IllegalArgumentException, and fValue keeps its old value.
		if(equalStatus){
			if(value!=equal){
				throw new IllegalArgumentException("\n >> The double value '"+value+"' is out of range! It should be  equal than: "+equal);
			}
		}
		if(minStatus){
			if(value<min){
				throw new IllegalArgumentException("\n >> The double value '"+value+"' is out of range! It should be grater or equal than: "+min);
			}
		}

		if(maxStatus){
			if(value>max){
				throw new IllegalArgumentException("\n >> The double value '"+value+"' is out of range! It should be smaller or equal than: "+max);
			}
		}
// regular expression restriction
		if(patternstatus){
			Pattern p = Pattern.compile(pattern);
			// The whole of Double's string form must match, eg. 5.2 is tested as "5.2" and 2 as
			// "2.0".
			Matcher m = p.matcher(String.valueOf(value));
			System.out.println("value : "+ value);
			System.out.println("Pattern : "+pattern);
			if(!m.matches()){
				throw new IllegalArgumentException("\n >> Don't Match ");
			}
		}			
		fValue = value;
		setInitializedStatus(true);
	}
	
	/**
	 * Set the Real from a reference value 
	 * @param Value the real value in string
	 */	
	public void setReferenceValue(String Value){
		try {
			setValue(Value);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}	
	

	/*
	 * return the value of Real.
	 */
	
	public Object getValue(){
		return fValue;
	}		

	public void setValue(String value) {
		/*numeric type 이 되지 못하면 fValue=null, setInitialize=false로 설정한다..*/
		String[][] patternNRFormat={{"1","^[+|-]?\\d+$"},
		                              {"2","^[+|-]?\\d{0,}[\\.|\\,]\\d{0,}$"},
		                              {"3","^[+|-]?\\d{0,}[\\.|\\,]?\\d{0,}E[+|-]?\\d+$"}};
		boolean isRealCharater=false;
		// The first matching pattern sets nrFormat: "12" is NR1, "1.5" or "1,5" is NR2, and
		// "1.5E3" is NR3. No equal, min, max or pattern check runs on this path.
		for(String[] pNR: patternNRFormat){
			Pattern p = Pattern.compile(pNR[1]);
			Matcher m = p.matcher(value);
			if(m.find()){
				nrFormat=Integer.valueOf(pNR[0]);
				isRealCharater=true;
				break;
			}
		}
		if(isRealCharater){
			fValue = value;
			setInitializedStatus(true);		
		}else{
			// Text that is not numeric also clears any earlier value.
			fValue =null;
			setInitializedStatus(false);		
		}
	}		
	
	@Override
	public void encode(BEROutputStream out) throws Exception {
		this.writeElement(out);
	}
	@Override
	public void decode(BERInputStream in) throws Exception{
		int tag = in.readBerTag();

		// Double check
		if(tag != this.getIdentifierTag()){
			throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with this object's tag number ! ");
		}

		this.readElement(in);	
	}
	
	public void readElement(BERInputStream in)throws Exception{
		// tag method 1: explicit tagging
		if( this.getTagMethod()== 1 ){
			ReadSequence readSeq = new ReadSequence(in);
			int nextIdentifier = readSeq.readBerTag();
			// With explicit tagging, the real is read only when the inner identifier from
			// ReadSequence is non-zero.
			if(0!=nextIdentifier){
				Object realObject = in.readReal();
				if(realObject instanceof String)
					setValue(realObject.toString());
				else
					setValue(Double.valueOf(realObject.toString()));
			}
		}else{
			Object realObject = in.readReal();
			if(realObject instanceof String)
				setValue(realObject.toString());
			else
				setValue(Double.valueOf(realObject.toString()));
		}
	}
	
	//main method to encode element
	public void writeElement(BEROutputStream stream)  throws Exception {
		// An unset node is refused before any byte is written.
		if (!getInitializedStatus()) {
			throw new Exception("\n >> REAL is uninitialized(empty) and will not be encoded ! (If exists)Integer name is : "+getIdentifierName());
		}
		
		if(this.getTagMethod()== 1){
			stream.writeBerTag(this.getIdentifierTag()|0x20000000);
			// length :
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			BEROutputStream tmp = new BEROutputStream(baos, stream.getEncodingMethod());
			
			tmp.writeBerTag(9);

			// A string value is written as its UTF-8 bytes in the NR form found when it was set. A
			// Double goes through the double overload of writeReal.
			if(fValue instanceof String){
				if(fValue.equals("-0"))
				{
					// minus zero is a single content octet
					tmp.writeBerLength(1);
					tmp.write(0x43);
				}
				else
				{
					byte[] bb = fValue.toString().getBytes("UTF-8");
					tmp.writeReal(nrFormat,bb,0,bb.length);
				}
			}else if (fValue instanceof Double ){	
				tmp.writeReal(Double.valueOf(fValue.toString()));
			}			
			
			tmp.close();
			baos.close();			
			byte[] data = baos.toByteArray();
			stream.writeBerLength(data.length);
			stream.write(data);
		}else{		
			stream.writeBerTag(this.getIdentifierTag());
			if(fValue instanceof String){
				if(fValue.equals("-0"))
				{ 
					// minus zero is a single content octet
					stream.writeBerLength(1);
					stream.write(0x43);
				}
				else
				{
					byte[] bb = fValue.toString().getBytes("UTF-8");
					stream.writeReal(nrFormat,bb,0,bb.length);
					}
			
			}else if (fValue instanceof Double ){				
				stream.writeReal(Double.valueOf(fValue.toString()));
			}
			
		}		
		

	}

	@Override
	public void readElement(int valLength, BERInputStream stream)
			throws Exception {
		
	}

	public String toString() {
		String asn1ToString = super.toString()
		+ tabCharForToString
		+ "Value : "
		+ (String.valueOf(getValue()).equals("-0") ? "MINUS-ZERO" : String.valueOf(getValue()));
		return asn1ToString;
	}


	@Override
	public Object clone() throws CloneNotSupportedException {
		ASN1Real asn1Node = new ASN1Real();

		asn1Node.setIdentifierTag(this.getIdentifierTag());
		asn1Node.setIdentifierName(this.getIdentifierName());
		asn1Node.setInitializedStatus(this.getInitializedStatus());
		asn1Node.setOptional(this.getOptional());
		asn1Node.setTagMethod(this.getETagMethod());
		asn1Node.setClassType(this.getEClassType());
		asn1Node.setTagNumber(this.getTagNumber());
		// The copy goes through setValue, so nrFormat is worked out again for strings. Equal, min,
		// max and pattern limits are not copied, so the copy accepts any value.
		if(this.getValue()!=null){
			if(this.getValue() instanceof String)
				asn1Node.setValue((String)this.getValue());
			else if (this.getValue() instanceof Double ){
					asn1Node.setValue(((Double)this.getValue()).doubleValue());
			}
		}

		return asn1Node;
	}
}
