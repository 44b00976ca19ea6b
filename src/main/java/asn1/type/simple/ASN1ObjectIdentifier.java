package asn1.type.simple;

import asn1.abstracts.ASN1Node;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * 
 * This class represents object identifier (universal tag 6) ASN.1  data type.
 * in an ASN.1 format:
 * 
 * <pre>
 * use ASN1ObjectIdentifier to create such an object:
 * Usage:        ASN1ObjectIdentifier(String identName)
 *               ASN1ObjectIdentifier(String identName, long[] OIDValue)
 * value setting: method setValue(long[] OIDValue)
 * encode:       void encode(BEROutputStream out)
 * decode:       void decode(BERInputStream in)
 * </pre>
 */
public class ASN1ObjectIdentifier extends ASN1Node {

	/**
	 * Arcs of the OID in order, eg. {1,3,5,1}; null when unset.
	 */
	private long[] fValue;

	/**
	 * Create ObjectIdentifier without setting identifier name and value
	 **/
	public ASN1ObjectIdentifier() {
		super(6);
	}

	
	/**
	 * Create ObjectIdentifier with associated tag
	 * 
	 * @param t
	 *            the associated tag.
	 */
	public ASN1ObjectIdentifier(int t) {
		super(t);
	}
	
	/**
	 * Create ObjectIdentifier with associated identifier name. 
	 * The value must be assigned later: eg.: asn =ObjectIdentifier("id-RF-upper");
	 * @param name
	 *            identifier name.
	 */
	public ASN1ObjectIdentifier(String name) {
		super(6);
		this.setIdentifierName(name);
	}
	
	/**
	 * Create ObjectIdentifier with associated value. identifiername  can not be set. eg. asn1 = objectidentifier({1,2,4,5});
	 * @param OIDValue
	 *            the identifier value.
	 */
	public ASN1ObjectIdentifier(long[] OIDValue) {
		super(6);
		setValue(OIDValue);
	}
	
	/**
	 * Create ObjectIdentifier with associated identifier name and value. eg. asn1 =objectidentifier("id-RF-upper",{1,3,5,1});
	 * @param name
	 *            The identifier name.
	 * @param OIDValue
	 *            The identifier value.
	 */
	public ASN1ObjectIdentifier(String name, long[] OIDValue) {
		super(6);
		setIdentifierName(name);
		setValue(OIDValue);
	}

	/**
	 * Create ObjectIdentifier with associated tag and value
	 * 
	 * @param t
	 *            the associated tag.
	 * @param OIDValue
	 *            The identifier value.
	 */
	public ASN1ObjectIdentifier(int t, long[] OIDValue) {
		super(t);
		setValue(OIDValue);
	}
	
	/**
	 * Construct a object identifier from binary encoded byte array
	 * @param t the tag number.
	 * @param stream the stream positioned after the identifier octets.
	 **/
	public ASN1ObjectIdentifier(int t, BERInputStream stream) throws Exception{
		super(t);
		// The decoded arcs pass through setValue, so they get the same validation as a
		// caller-supplied value.
		setValue(stream.readObjectIdentifier());
	}

	/**
	 * Reference values are not supported; this method does nothing.
	 * @param Value the reference value in string
	 */
	public void setReferenceValue(String Value){
	}				
	
	/**
	 * Method to Validate ObjectIndentifier parameter
	 * If first number of parameter is smaller than 0 or larger than 2 = unvalid
	 * If first number of parameter smaller than 2 and second number of parameter is smaller than 0 or larger than 39 = unvalid
	 * @param parameter
	 * @return validate result(true/false)
	 */
	private boolean validate(long[] parameter){
		// Fewer than two arcs is invalid. The first arc must be 0 to 2. When it is 0 or 1, the
		// second arc must be 0 to 39, so {1,40} fails. A first arc of 2 puts no limit on the
		// second, so {2,40} passes.
		int count = parameter.length;
		if(count < 2){
			return false;
		} else {
			if(parameter[0] < 0 || parameter[0] > 2){
				return false;
			} else if (parameter[0] == 0 || parameter[0] <=1){
				if(parameter[1] < 0 || parameter[1] > 39){
					return false;
				} else {
					return true;
				}
			}
		}
		
		return true;
	}
	

	/*
	 * return the value of ObjectIdentifier.
	 */
	public long[] getValue() {
		return fValue;
	}

	/**
	 * Set the value of ObjectIdentifier; an invalid value throws IllegalArgumentException and
	 * leaves the node as it was.
	 * 
	 * @param OIDValue
	 *            The association value.
	 */
	public void setValue(long[] OIDValue) {
		// The caller's array is stored by reference, not copied, so later changes to it alter this
		// OID.
		if(!validate(OIDValue)){
			throw new IllegalArgumentException("Illegal ObjectIdentifier value");
		}
		fValue = OIDValue;
		setInitializedStatus(true);
	}

	/**
	 * 
	 * @param oidDecode
	 * @return pretty OID String
	 */
	private String getPrettyString(long[] oidDecode){
		StringBuilder oidPrettyString = new StringBuilder("");
		if(oidDecode == null){
			return "";
		}
		for(long oid:oidDecode){
			if(!oidPrettyString.toString().equals("")){
				oidPrettyString.append(".");
			}			
			oidPrettyString.append(oid);
		}
		
		return oidPrettyString.toString();
	}
	
	public String toString() {
		String asn1ToString = super.toString()
		+ tabCharForToString
		+ "Value : "
		+ Arrays.toString(this.getValue())
		+ " OR OID PrettyString : {"
		+ this.getPrettyString(this.getValue()) + "}";
		return asn1ToString;
	}


	/**
	 * Encode is used to encode the ObjectIdentifier
	 * @throws Exception 
	 */
	@Override
	public void encode(BEROutputStream out)  throws Exception {
		writeElement(out);
	}
	@Override
	public void decode(BERInputStream in) throws Exception{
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
		if( this.getTagMethod()== 1 ){
			// With explicit tagging, the inner identifier is read through ReadSequence. The arcs
			// are read only when that identifier is non-zero.
			ReadSequence readSeq = new ReadSequence(in);
			int nextIdentifier = readSeq.readBerTag();
			if(0!=nextIdentifier){
				this.setValue(in.readObjectIdentifier());
			}
		}else{
			this.setValue(in.readObjectIdentifier());
		}
	}
	//main method to encode element
	public void writeElement(BEROutputStream stream)  throws Exception {
		// An unset node is refused before any byte is written, so the stream never receives a
		// partial element.
		if (!getInitializedStatus()) {
			throw new Exception("\n >> OBJECT ID is uninitialized(empty) and will not be encoded ! (If exists) OID name is : "+getIdentifierName());
		}
		if(this.getTagMethod()== 1){
			stream.writeBerTag(this.getIdentifierTag()|0x20000000);
			// length :
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			BEROutputStream tmp = new BEROutputStream(baos, stream.getEncodingMethod());
			
			tmp.writeBerTag(6);
			tmp.writeObjectIdentifier(this.fValue);
			tmp.close();
			baos.close();			
			byte[] data = baos.toByteArray();
			stream.writeBerLength(data.length);
			stream.write(data);
		}else{
			// With implicit tagging, this node's tag replaces tag 6 and the arcs follow directly.
			stream.writeBerTag(this.getIdentifierTag());
			stream.writeObjectIdentifier(this.fValue);
		}

	}

	@Override
	public void readElement(int valLength, BERInputStream stream)
			throws Exception {
		
	}

	public Object clone() throws CloneNotSupportedException {
		ASN1ObjectIdentifier asn1Node = new ASN1ObjectIdentifier();

		asn1Node.setIdentifierTag(this.getIdentifierTag());
		asn1Node.setIdentifierName(this.getIdentifierName());
		asn1Node.setInitializedStatus(this.getInitializedStatus());
		asn1Node.setOptional(this.getOptional());
		asn1Node.setTagMethod(this.getETagMethod());
		asn1Node.setClassType(this.getEClassType());
		asn1Node.setTagNumber(this.getTagNumber());
		// setValue runs validation again, and the copy shares the same long[] with the source.
		if(this.getValue() != null){
			asn1Node.setValue(this.getValue());
		}

		return asn1Node;
	}
}
