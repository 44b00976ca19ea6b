package asn1.type.simple.characterstring;

import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

/**
 * ASN.1 primitive type "PrintableString" implementation. 
 */
public class ASN1PrintableString  extends ASN1CharacterString {
	
	/**
	 * Default Constructor. Initializes the ASN1Node with the PrintableString tag (0x13).
	 */
	public ASN1PrintableString() {
		super(19);
	}
	/*
     * Constructor for this ASN1Node object
     */
	public ASN1PrintableString(int identifierTag) {
		super(identifierTag);
	}
	
	/*
     * Constructor for this ASN1Node object
     */
	public ASN1PrintableString(String name) {
		super(19);
		setIdentifierName(name);
	}
	
	/*
     * Constructor for ASN1PrintableString Object with a fixed size constraint.
     */
	public ASN1PrintableString(String name, long Sizevalue) {
		super(19,name, Sizevalue);
	}

	public ASN1PrintableString(String name, long Minvalue, long Maxvalue) {
		super(19,name, Minvalue, Maxvalue);
	}

	public ASN1PrintableString(String name, String[] Resticvalue) {
		super(19,name, Resticvalue);
	}

	public ASN1PrintableString(String name , int[] Rangevalue) {super(19,name, Rangevalue);}

	
	/*
	 * Constructor for ASN1PrintableString Object with a name and an initial value.
	 * @param name
	 * @param value
	 * @throws Exception
	 */
	public ASN1PrintableString(String name, String value) throws Exception {
		// The explicit check throws a checked Exception before the overriding setValue runs.
		super(19);
		setIdentifierName(name);
		if (! validate(value))
			throw new Exception("Illegal printable string");
		setValue(value);
	}
	
	/**
	 * @param tag
	 * @param value
	 * @throws Exception
	 */
	public ASN1PrintableString(int tag, String value) throws Exception {
		super(tag);
		if (! validate(value))
			throw new Exception("Illegal printable string");
		setValue(value);
	}

	
	/**
	 * Constructor for decoding.
	 * @param tag
	 * @param stream
	 * @throws Exception
	 */
	public ASN1PrintableString(int tag, BERInputStream stream) throws Exception 
	{
		// Decoded text goes through the overriding setValue, so a disallowed char throws
		// IllegalArgumentException.
		super(tag, stream);
	}


    /**
     * Invalid input throws IllegalArgumentException; fValue and the initialized status stay as they were.
     */
    public void setValue(String parameter) {
		if (! validate(parameter)){
			throw new IllegalArgumentException("Illegal printableString");
		}else {
		super.setValue(parameter);
		}
	}

	private boolean validate(String str) {
		// ASCII|NUMBER|MINUS|PUNCT = 1|2|8|16 = 27: letters, digits, '-', space and '()+,./:?=.
		// For example, "AB-12 (x)" passes while "a*b" and "x@y" fail.
		return validateString(str, ASCII|NUMBER|MINUS|PUNCT);
	}

	@Override
	public void encode(BEROutputStream out) throws Exception {
		writeElement(out);		
	}

	@Override
	public void decode(BERInputStream in) throws Exception {
    	// The tag read must equal the identifier tag exactly, class and constructed bits included.
    	int tag = in.readBerTag();
        if (tag != this.getIdentifierTag()) {
            throw(new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with this object's tag number ! "));
    	}
       	readElement(in);
	}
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

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Constraints are not copied; the value still goes through the printable check.
		ASN1PrintableString asn1Node = new ASN1PrintableString();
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
