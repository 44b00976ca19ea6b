package asn1.type.simple.characterstring;

import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

/**
 * ASN.1 primitive type "IA5String" implementation. 
 */

public class ASN1IA5String extends ASN1CharacterString {

	/**
	 * Default Constructor. Initializes the ASN1Node with the IA5String tag (0x16).
	 */
	public ASN1IA5String() {
		super(22);
	}
	/*
     * Constructor for this ASN1Node object
     */
	public ASN1IA5String(int identifierTag) {
		super(identifierTag);
	}
	
	/*
     * Constructor for this ASN1Node object
     */
	public ASN1IA5String(String name) {
		super(22);
		setIdentifierName(name);
	}
	
	/*
     * Constructor for ASN1IA5String Object with a fixed size constraint.
     */
	public ASN1IA5String(String name, long Sizevalue) {
		super(22,name, Sizevalue);
	}

	public ASN1IA5String(String name, long Minvalue, long Maxvalue) {
		super(22,name, Minvalue, Maxvalue);
	}

	public ASN1IA5String(String name, String[] Resticvalue) {
		super(22,name, Resticvalue);
	}

	public ASN1IA5String(String name , int[] Rangevalue) {super(22,name, Rangevalue);}

	
	/**
	 * validate runs before setValue and throws a checked Exception for a char above 127; a null
	 * value fails with NullPointerException inside validate.
	 */
	public ASN1IA5String(String name, String value) throws Exception
	{
		super(22);
		setIdentifierName(name);
		if(! validate(value))
			throw new Exception("Illegal IA5 string");
		setValue(value);
	}
	
	/**
	 * Constructor for ASN1IA5String Object with a tag and an initial value.
	 */
	public ASN1IA5String(int tag, String value) throws Exception {
		super(tag);
		
		if(! validate(value))
			throw new Exception("Illegal IA5 string");
		setValue(value);
	}
	
	/**
     * Constructor for this ASN1Node object which reads a BER encoded stream. 
     * @param stream  The BERInputStream.
     * @throws Exception
     */
    public ASN1IA5String(int tag, BERInputStream stream) throws Exception {
		// Decoded text goes through setValue, which this class does not override, so the 0 to 127
		// range is not checked here.
		super(tag, stream);
	}
		
	/**
	 * This object's validate() function is used before setValue()
	 * 
	 * @param str
	 * @return true, if succeded, false otherwise
	 */
	private boolean validate(String str)
	{
		// Accepts only chars 0 to 127; an empty string passes. For example, "abc" passes and "é"
		// (233) fails.
		int len = str.length();
		for(int i = 0; i < len; i++){
			char c = str.charAt(i);
			if(c < 0 || c > 127)
				return false;
		}
		return true;
	}

	/**
	 * @param out
	 * @throws Exception
	 * @see
	 * asn1.abstracts.ASN1Node#encode(asn1.codec.BEROutputStream)
	 */
	public void encode(BEROutputStream out) throws Exception {
		writeElement(out);
	}

	/**
	 * @param in
	 * @throws Exception
	 * @see
	 * asn1.abstracts.ASN1Node#decode(asn1.codec.BERInputStream)
	 */
	public void decode(BERInputStream in) throws Exception {
    	// The tag read must equal the identifier tag exactly; on a mismatch nothing more is read.
    	int tag = in.readBerTag();
        if (tag != this.getIdentifierTag()) {
            throw(new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with this object's tag number ! "));
    	}
       	readElement(in);
	}

	/**
	 * @param in
	 * @throws Exception
	 * @see
	 * asn1.abstracts.ASN1Node#readElement(asn1.codec.BERInputStream)
	 */
	 public void readElement(BERInputStream in) throws Exception {
		 // setValue here is the inherited one, so decoded text is not limited to 0 to 127. With
		 // tag method 1, a readBerTag result of 0 leaves the value as it was.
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
		// Constraints are not copied; only the node attributes and value carry over.
		ASN1IA5String asn1Node = new ASN1IA5String();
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
