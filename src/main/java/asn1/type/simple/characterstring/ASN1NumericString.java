package asn1.type.simple.characterstring;

import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

/**
 * ASN.1 primitive type "NumericString" implementation. 
 * 
 */
public class ASN1NumericString  extends ASN1CharacterString {

	/*
     * Default Constructor. Initializes the ASN1Node with the NumericString tag (0x12).
     */
	public ASN1NumericString() {
		super(18);
	}

   /**
	 * Constructor for ASN1NumericString Object 
	 * @param identifierTag  The string tag.
	 */
	public ASN1NumericString(int identifierTag){
		super(identifierTag);
	}
	/*
    * Constructor for this ASN1Node object
    */
	public ASN1NumericString(String identifierName) {
		super(18);
		setIdentifierName(identifierName);
	}

    public ASN1NumericString(String name, long Sizevalue) {
        super(18,name, Sizevalue);
    }
    public ASN1NumericString(String name, long Minvalue, long Maxvalue) {
        super(18,name, Minvalue, Maxvalue);
    }

    public ASN1NumericString(String name, String[] Resticvalue) {
        super(18,name, Resticvalue);
    }
    public ASN1NumericString(String name , int[] Rangevalue) {super(18,name, Rangevalue);}

	
   /**
	 * Constructor for ASN1NumericString Object 
	 * @param tag
	 * @param value
	 */
	public ASN1NumericString(int tag, String value) throws Exception {
		// super(tag, value) already calls the overriding setValue below, which throws for an
		// invalid value, so a valid value is set twice.
		super(tag, value);
		if (! validate(value))
			throw new Exception("Illegal numeric value");
		setValue(value);
	}

   /**
	 * Constructor for ASN1NumericString Object which reads a BER encoded stream. 
	 * @param tag  The string tag.
	 * @param stream  The BERInputStream.
	 * @throws Exception
	 */
	public ASN1NumericString(int tag, BERInputStream stream) throws Exception {
		// The base constructor's setValue call dispatches to the override here, so invalid decoded
		// text throws IllegalArgumentException.
		super(tag, stream);
	}

	public static boolean validate(String str) {
		// NUMBER|SPACE = 34, so only digits and the space pass, e.g. "12 34" passes while "-12"
		// and "1.5" fail; an empty string passes.
		return validateString(str, NUMBER|SPACE);
	}
	public void setValue(String parameter) {
        // Invalid input throws IllegalArgumentException without storing anything.
        if (! validate(parameter)){
            throw new IllegalArgumentException("Illegal numeric value");
        }else {
        super.setValue(parameter);
        }
    }
	public void encode(BEROutputStream out) throws Exception {
		writeElement(out);
	}
	public void decode(BERInputStream in) throws Exception {
    	int tag = in.readBerTag();
        if (tag != this.getIdentifierTag()) {
            throw(new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with this object's tag number ! "));
    	}
       	readElement(in);
	}
	/**
	 * Values read here pass through the override above, so non-numeric content throws.
	 */
	public void readElement(BERInputStream in) throws Exception {
    	if(this.getTagMethod() == 1){
  			ReadSequence readSeq = new ReadSequence(in);
  			if( 0 != readSeq.readBerTag() ){
  				setValue(new String(in.readOctetString(0 == (this.getIdentifierTag() & 0x20000000)), "UTF-8"));
  			}
    	}else{
    		setValue(new String(in.readOctetString(0 == (this.getIdentifierTag() & 0x20000000)), "UTF-8"));
    	}
	}
	
	  public Object clone() throws CloneNotSupportedException{
		  // Constraints are not copied; the value still goes through the numeric check.
		  ASN1NumericString asn1Node = new ASN1NumericString();
			asn1Node.setIdentifierTag(this.getIdentifierTag());
			asn1Node.setIdentifierName(this.getIdentifierName());
			asn1Node.setInitializedStatus(this.getInitializedStatus());
			asn1Node.setOptional(this.getOptional());
			asn1Node.setTagMethod(this.getETagMethod());
			asn1Node.setClassType(this.getEClassType());
			asn1Node.setTagNumber(this.getTagNumber());
			
			if(this.getValue() != null){
				asn1Node.setValue(this.getValue());
			}
			
			return asn1Node;
		}
}
