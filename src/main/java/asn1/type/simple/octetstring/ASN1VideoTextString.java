/*
 * Octet-string subtype whose constructors use tag number 21 when no tag is given. Constraint
 * checks, BER encoding and decoding all come from ASN1OctetString. The byte-array constructor
 * stores its value before any constraint exists, and the stream constructor reads it immediately
 * using the given tag.
 */
package asn1.type.simple.octetstring;

import asn1.codec.BERInputStream;

public class ASN1VideoTextString extends ASN1OctetString {

    public ASN1VideoTextString() {
        super(21);
    }

    public ASN1VideoTextString(byte[] nop) {
        super(21, nop);
    }

    public ASN1VideoTextString(String identifierName, long size) {
        super(21, identifierName,size);
    }

    public ASN1VideoTextString(String identifierName, long min, long max) {
        super(21, identifierName,min,max);
    }

    public ASN1VideoTextString(String identifierName, int[] value) {
        super(21, identifierName,value);
    }

    public ASN1VideoTextString(int tag, byte[] value) {
        super(tag, value);
    }

    public ASN1VideoTextString(int tag, BERInputStream is)
            throws Exception {
        super(tag, is);
    }

    /**
     * This method is same as {@link ASN1OctetString#clone()}
     * but this method copies all attributes and instance values of ASN1VideoTextString object
     */

    public Object clone() throws CloneNotSupportedException {

        // Creates a new ASN1VideoTextString so writeElement still picks inner tag 21 for the copy
        // under tag method 1. Size, min, max and pattern are not carried over, so setValue accepts
        // any length here. The byte array is shared with this object rather than copied.
        ASN1VideoTextString cloneASN1 = new ASN1VideoTextString();
        cloneASN1.setIdentifierTag(this.getIdentifierTag());
        cloneASN1.setIdentifierName(this.getIdentifierName());
        cloneASN1.setInitializedStatus(this.getInitializedStatus());
        cloneASN1.setOptional(this.getOptional());
        cloneASN1.setTagMethod(this.getETagMethod());
        cloneASN1.setClassType(this.getEClassType());
        cloneASN1.setTagNumber(this.getTagNumber());
        if (this.getValue() != null) {
            cloneASN1.setValue(this.getValue());
        }
        return cloneASN1;
    }


}
