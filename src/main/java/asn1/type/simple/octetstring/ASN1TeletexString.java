/*
 * Octet-string subtype whose constructors default to tag number 20 and which otherwise relies on
 * ASN1OctetString for length constraints, encoding and decoding. Constructors that take a tag use
 * it in place of 20, and the stream constructor reads the value at once. Only toString and clone
 * are redefined here.
 */
package asn1.type.simple.octetstring;

import asn1.codec.BERInputStream;

public class ASN1TeletexString extends ASN1OctetString {

    public ASN1TeletexString() {
        super(20);
    }

    public ASN1TeletexString(int tag, byte[] value) {
        super(tag, value);
    }

    public ASN1TeletexString(String init) {
        super(20);
        setIdentifierName(init);
    }

    public ASN1TeletexString(String identifierName, long size) {
        super(20, identifierName, size);
    }

    public ASN1TeletexString(String identifierName, long min, long max) {
        super(20, identifierName, min, max);
    }

    public ASN1TeletexString(String identifierName, int[] value) {
        super(20, identifierName, value);
    }

    /**
     * Delegates to the tag-and-value constructor, so the value passes the parent's setValue while
     * no constraints are set yet.
     */
    public ASN1TeletexString(byte[] value) {
        this(20, value);
    }

    public ASN1TeletexString(int tag, BERInputStream is)
            throws Exception {
        super(tag, is);
    }

    /**return : "(Added elements ) +new String(getValue())"
     * */
    public String toString() {
        // Appends a further Value line after the one the parent already writes, decoding the bytes
        // with the platform default charset; a null value prints null.
        return super.toString() + tabCharForToString + "Value : " + (getValue() == null ? "null" : new String(getValue()));
    }

    /**
     * This method is same as {@link ASN1OctetString#clone()}
     * but this method copies all attributes and instance values of ASN1TeletexString object
     */
    public Object clone() throws CloneNotSupportedException {

        // A fresh ASN1TeletexString keeps the runtime type writeElement checks for inner tag 20;
        // constraints are not carried over, and the byte array is shared, not copied.
        ASN1TeletexString cloneASN1 = new ASN1TeletexString();
        cloneASN1.setIdentifierTag(this.getIdentifierTag());
        cloneASN1.setIdentifierName(this.getIdentifierName());
        cloneASN1.setInitializedStatus(this.getInitializedStatus());
        cloneASN1.setOptional(this.getOptional());
        cloneASN1.setTagMethod(this.getETagMethod());
        cloneASN1.setClassType(this.getEClassType());
        cloneASN1.setTagNumber(this.getTagNumber());
        if(this.getValue()!=null)
        cloneASN1.setValue(this.getValue());

        return cloneASN1;
    }
}
