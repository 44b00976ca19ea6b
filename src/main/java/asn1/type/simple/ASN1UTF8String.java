package asn1.type.simple;

import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.type.simple.characterstring.ASN1GeneralString;

/**
 * This class defines UTF8String (universal tag 12) data type.
 * <pre>
 * use ASN1UTF8String to create such an object:
 * Usage: 	ASN1UTF8String()
 * 		 	ASN1UTF8String(String value)
 *          ASN1UTF8String(String name, long Sizevalue)
 *          ASN1UTF8String(String name, long Minvalue, long Maxvalue)
 *          ASN1UTF8String(String name, String[] Resticvalue)
 *          ASN1UTF8String(String name, int [] Rangevalue)
 *
 * encode : void writeElement(BEROutputStream stream)
 * decode : void readElement(BERInputStream stream)
 * </pre>
 */
public class ASN1UTF8String extends ASN1GeneralString {


	/**
	 * Create ASN1UTF8String with default tag
	 */
	public ASN1UTF8String() {
		// Tag 12 is passed to ASN1GeneralString, which handles encoding, decoding and constraints.
		super(12);
	}

	/**
	 * Create ASN1UTF8String with associated tag
	 * 
	 * @param t
	 *            the associated tag.
	 */
	public ASN1UTF8String(int t) {
		super(t);
	}
	
	/**
	 * Create ASN1UTF8String with associated tag and given value 
	 * 
	 * @param t
	 *            the associated tag.
	 * @param v
	 *            the associated value.
	 */
	public ASN1UTF8String(int t, String v) {
		super(t, v);
	}	
	
	/**
	 * Create ASN1UTF8String with default tag 12 and given value 
	 * @param v
	 *            the associated value.
	 */
	public ASN1UTF8String(String v) {
		super(12, v);
	}	
		
    /**
	 * Create ASN1UTF8String with associated identifier name and Size. 
	 * The value must be assigned later.
	 * 
	 * @param name
	 *            identifier name.
	 * @param Sizevalue
	 *            Size of string.            
	 */
	public ASN1UTF8String(String name, long Sizevalue) {
		// The constraint constructors always use tag 12; a different tag needs one of the int
		// constructors.
		super(12, name, Sizevalue);
	}

    /**
	 * Create ASN1UTF8String with associated identifier name and size range. 
	 * The value must be assigned later.
	 * 
	 * @param name
	 *            identifier name.
	 * @param Minvalue
	 *            Min of string.  
	 * @param Maxvalue
	 *            Max of string.                
	 */
	public ASN1UTF8String(String name, long Minvalue, long Maxvalue) {
		super(12, name, Minvalue, Maxvalue);
	}
	
    /**
	 * Create ASN1UTF8String with associated identifier name and restriction values. 
	 * The value must be assigned later.
	 * 
	 * @param name
	 *            identifier name.
	 * @param Resticvalue
	 *            the restriction values.                
	 */
	public ASN1UTF8String(String name, String[] Resticvalue) {
		super(12, name, Resticvalue);
	}
	

    /**
	 * Create ASN1UTF8String with associated identifier name and range values. 
	 * The value must be assigned later.
	 * 
	 * @param name
	 *            identifier name.
	 * @param Rangevalue
	 *            the range values.                
	 */
	public ASN1UTF8String(String name, int[] Rangevalue) {
		super(12, name, Rangevalue);
	}	
	
    /**
	 * Construct an ASN1UTF8String from binary encoded byte array
	 * 
	 * @param tag
	 *            the tag number.
	 * @param stream
	 *            the stream positioned after the identifier octets.                
	 */
	public ASN1UTF8String(int tag,BERInputStream stream)throws Exception {
		// Reading the length and contents is left to ASN1GeneralString, so the stream must already
		// be past the identifier octets.
		super(tag,stream);
	}	
	
	public String toString() {
		String asn1ToString = super.toString()
		+ tabCharForToString
		+ "Value : "
		+ this.getValue();
		return asn1ToString;
	}
	
	@Override
	public void encode(BEROutputStream out) throws Exception {
		this.writeElement(out);
	}
	@Override
	public void decode(BERInputStream in) throws Exception{
		// The tag is consumed here. A different tag throws before any length or contents are read,
		// and readElement then starts right after the identifier octets.
		int tag = in.readBerTag();

		// Double check
		if(tag != this.getIdentifierTag()){
			throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with this object's tag number ! ");
		}

		this.readElement(in);	
	}
	
	public void writeElement(BEROutputStream stream)  throws Exception {
		super.writeElement(stream);
	}
	
	public void readElement(BERInputStream stream)  throws Exception {	
		super.readElement(stream);
	}	
		
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The copy is built with the no-argument constructor, so size, range and restriction
		// arguments given at construction are not passed to it. A null value is skipped, so
		// setValue is never called with null.
		ASN1UTF8String asn1Node = new ASN1UTF8String();

		asn1Node.setIdentifierTag(this.getIdentifierTag());
		asn1Node.setIdentifierName(this.getIdentifierName());
		asn1Node.setInitializedStatus(this.getInitializedStatus());
		asn1Node.setOptional(this.getOptional());
		asn1Node.setTagMethod(this.getETagMethod());
		asn1Node.setClassType(this.getEClassType());
		asn1Node.setTagNumber(this.getTagNumber());
		if(this.getValue()!=null){
			asn1Node.setValue(this.getValue());
		}
		return asn1Node;
	}		
}
