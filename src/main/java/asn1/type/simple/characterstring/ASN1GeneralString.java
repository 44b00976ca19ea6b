/*
 * Models an ASN.1 GeneralString node that holds its text in fValue, using tag 27 unless a caller
 * supplies another. The constraint constructors pass size, min/max, pattern or length-pattern
 * settings to ASN1CharacterString, whose setValue enforces them on later values. encode uses the
 * inherited writeElement, which nests an inner 0x1B tag when tagging is explicit. decode checks
 * the outer tag, and readElement reads the same nesting back before storing the text through
 * setValue.
 */
package asn1.type.simple.characterstring;

import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

/**
 * ASN.1 primitive type "GeneralString" implementation. 
 */
public class ASN1GeneralString extends ASN1CharacterString {
	/**
	 * Default Constructor. Initializes the ASN1Node with the GeneralString tag (0x1B).
	 */
	public ASN1GeneralString() {
		super(27);
	}
	
	/*
     * Constructor for ASN1GeneralString Object.
     */
	public ASN1GeneralString(int identifierTag) {
		super(identifierTag);
	}
	
	/**
	 * Constructor for ASN1GeneralString Object
	 * @param value The initial value
	 */
	public ASN1GeneralString(String value) {
		super(27, value);
	}

	public ASN1GeneralString(String name, long Sizevalue) {
		super(27, name, Sizevalue);
	}
	public ASN1GeneralString(String name, long Minvalue, long Maxvalue) {
		super(27, name, Minvalue, Maxvalue);
	}

	public ASN1GeneralString(String name, String[] Resticvalue) {
		super(27, name, Resticvalue);
	}
	public ASN1GeneralString(String name , int[] Rangevalue) {
		super(27, name, Rangevalue);
	}

	public ASN1GeneralString(int tag, String name, long Sizevalue) {
		super(tag, name, Sizevalue);
	}

	public ASN1GeneralString(int tag, String name, long Minvalue, long Maxvalue) {
		super(tag, name, Minvalue, Maxvalue);
	}

	public ASN1GeneralString(int tag, String name, String[] Resticvalue) {
		super(tag, name, Resticvalue);
	}
	public ASN1GeneralString(int tag, String name, int[] Rangevalue) {
		super(tag, name, Rangevalue);
	}
	/*
     * Constructor for ASN1GeneralString Object with an initial value.
     */
	public ASN1GeneralString(int tag, String value) {
		super(tag);
		setValue(value);
	}
	
	/**
	 * Constructor for ASN1GeneralString Object
	 * @param stream The BER input stream
	 * @throws Exception
	 */	
	public ASN1GeneralString(int tag, BERInputStream stream) throws Exception {
		super(tag);
		// Assigns fValue directly rather than through setValue, so no size or pattern check
		// applies to the decoded text.
		fValue = new String(stream.readOctetString(0 == (tag & 0x20000000)), "UTF-8");
	}
	
	public String getValue() {
		return fValue;
	}
	  public String toString() {
		    return(super.toString()+tabCharForToString+"Value : "+getValue());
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
    	int tag = in.readBerTag();
        // The whole tag value, including the class and constructed bits, must equal
        // getIdentifierTag().
        if (tag != this.getIdentifierTag()) {
            throw(new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with this object's tag number ! "));
    	}
       	readElement(in);
	}

	/**
	 * @param stream
	 * @throws Exception
	 * @see
	 * asn1.abstracts.ASN1Node#readElement(asn1.codec.BERInputStream)
	 */
	 public void readElement(BERInputStream stream) throws Exception {
		 // With tag method 1, decode has already consumed the outer tag and an inner tag follows,
		 // as writeElement writes it.
		 if(this.getTagMethod() == 1){
       		ReadSequence readSeq = new ReadSequence(stream);
       		// An inner tag of 0 skips the read and leaves the earlier value unchanged.
       		if( 0 != readSeq.readBerTag() ){
       			// The constructed test looks at this node's identifier tag, not the inner tag just
       			// read; the flag is true when bit 0x20000000 is clear.
       			setValue(new String(stream.readOctetString(0 == (this.getIdentifierTag() & 0x20000000)), "UTF-8"));
       		}
		}else{
			setValue(new String(stream.readOctetString(0 == (this.getIdentifierTag() & 0x20000000)), "UTF-8"));
		}
    	}

	public Object clone() throws CloneNotSupportedException{
		// The private size, min/max and pattern settings are not copied, so the copy's setValue
		// checks none of them.
		ASN1GeneralString asn1Node = new ASN1GeneralString();
		asn1Node.setIdentifierTag(this.getIdentifierTag());
		asn1Node.setIdentifierName(this.getIdentifierName());
		asn1Node.setInitializedStatus(this.getInitializedStatus());
		asn1Node.setOptional(this.getOptional());
		asn1Node.setTagMethod(this.getETagMethod());
		asn1Node.setClassType(this.getEClassType());
		asn1Node.setTagNumber(this.getTagNumber());
		
		if(this.getValue() != null){
			// Going through setValue also marks the copy initialized.
			asn1Node.setValue(this.getValue());
		}
		
		return asn1Node;
	}

}
