package asn1.type.simple;

import asn1.abstracts.ASN1Node;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

import java.io.ByteArrayOutputStream;

/**
 * This class represents Null (universal tag 5) ASN.1  data type.
 * in an ASN.1 format:
 * use ASN1Null to create such an object:
 * <pre>
 * Usage:        ASN1Null(String identName)
 *               ASN1Null(int tag)
 * value setting: method setNull()
 * reference value setting: method setReferenceValue(String asnText)
 * encode:       void encode(BEROutputStream out)
 * decode:       void decode(BERInputStream in)
 * </pre>
 */
public class ASN1Null extends ASN1Node {

	/**
	 * Create Null with default tag
	 */
	public ASN1Null() {
		// The default tag is the universal NULL tag 5.
		super(5);
	}
	
	/**
	 * Create Null with associated identifier name
	 * show:  null::=Null
	 * @param identName identifier name.
	 */
	public ASN1Null(String identName) {
		super(5);
		setIdentifierName(identName);
	}
	

	/**
	 * Create Null with associated tag
	 * @param t the associated tag.
	 */
	public ASN1Null(int t) {
		super(t);
	}

	/**
	 * Construct a null from binary encoded byte array
	 * @param t the tag number.
	 * @param in the stream positioned at the length octets; the length must be 0.
	 **/
	public ASN1Null(int t, BERInputStream in)throws Exception{
		super(t);
		// A NULL has no contents, so any length other than zero is rejected before the object can
		// be used.
		int len = in.readBerLength();
		if (len != 0) {
			throw new Exception("Illegal null object");
		}
		setNull();
	}
	
	/**
	 * A NULL holds no value, so marking the node initialized is the whole effect. After this,
	 * getValue returns null instead of throwing.
	 */
	public void setNull(){
		setInitializedStatus(true);
	}

	/**
	 * Always returns null; throws if the value has not been set.
	 */
	public Object getValue() throws Exception{
		if(!getInitializedStatus()){
			throw new Exception ("InitializedStatus is false..." );
		}		
		return null;

	}	
	/**
	 * Set the value from a reference value; only null or "null" is accepted.
	 * @param Value the reference value in string
	 */	
	public void setReferenceValue(String Value)throws Exception{
		// A null argument counts as a valid NULL reference. Otherwise only the text "null" is
		// accepted, in any case and with surrounding blanks trimmed; any other text throws.
		if(Value!=null){
			if(Value!=null){
				if(Value.trim().equalsIgnoreCase("null") ){
					setNull();
					return;
				}else {
					throw new Exception("Reference value is not wellform..."
							);
				}
			}else{
				return;
			}		
		}else{
			setNull();
			return;
		}
	}
	public String toString() {
		String asn1ToString = super.toString() + tabCharForToString
		+ "Value : " + 
		 (getInitializedStatus() ? "null" : "N/A Initialized is false");
		return asn1ToString;
	}

	
	@Override
	public void encode(BEROutputStream out) throws Exception {
		writeElement(out);
	}
	@Override
	public void decode(BERInputStream in) throws Exception{
		// The tag is consumed here, so readElement must start right after the identifier octets.
		int tag = in.readBerTag();

		// Double check
		if(tag != getIdentifierTag()){
			try{
				throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with this object's tag number ! ");
			}catch(Exception e){
				throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with this object's tag number ! ");	
			}
		}

		readElement(in);	
	}
	
	public void readElement(BERInputStream in)throws Exception{
		// tag method 1: explicit tagging
		if(this.getTagMethod()== 1){
			ReadSequence readSeq = new ReadSequence(in);
			int nextIdentifier = readSeq.readBerTag();
			if(0!=nextIdentifier){
				int len = in.readBerLength();
				if (len != 0) {
					throw new Exception("Illegal null object");
				}
			}
		}else{
			int len = in.readBerLength();
			if (len != 0) {
				throw new Exception("Illegal null object");
			}
		}
		setNull();
	}

	//main method to encode element
		public void writeElement(BEROutputStream stream)  throws Exception {

			// With explicit tagging, a complete universal NULL (tag 5, length 0) is wrapped in the
			// outer tag. It is built in a buffer first because the outer length, the byte count of
			// those inner octets, must be written before it.
			if(this.getTagMethod()== 1){
				stream.writeBerTag(this.getIdentifierTag()|0x20000000);
				// length :
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				BEROutputStream tmp = new BEROutputStream(baos, stream.getEncodingMethod());

				// The inner element always carries the universal NULL tag, whatever this node's
				// own tag is.
				tmp.writeBerTag(5);
				tmp.writeBerLength(0);
				tmp.close();
				baos.close();			
				byte[] data = baos.toByteArray();
				stream.writeBerLength(data.length);
				stream.write(data);
			}else{
				// With implicit tagging, this node's tag replaces the universal one, followed by a
				// zero length and no contents.
				stream.writeBerTag(getIdentifierTag());
				stream.writeBerLength(0);
			}



		}
		
		@Override
		public void readElement(int valLength, BERInputStream stream)
				throws Exception {
			
		}

		public Object clone() throws CloneNotSupportedException {
			// The copy is set field by field. setNull is repeated only for an initialized source,
			// so an unset copy stays unset.
			ASN1Null asn1Node = new ASN1Null();

			asn1Node.setIdentifierTag(this.getIdentifierTag());
			asn1Node.setIdentifierName(this.getIdentifierName());
			asn1Node.setInitializedStatus(this.getInitializedStatus());
			asn1Node.setOptional(this.getOptional());
			asn1Node.setTagMethod(this.getETagMethod());
			asn1Node.setClassType(this.getEClassType());
			asn1Node.setTagNumber(this.getTagNumber());
			
			if(this.getInitializedStatus()==true){
				
				asn1Node.setNull();
			}

			return asn1Node;
		}

}
