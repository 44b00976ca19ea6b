/*
 * Octet-string subtype whose constructors use tag number 25 when no tag is given. Constructors
 * that take a tag use that tag instead. The stream constructor decodes its value immediately.
 * Length constraints, value checks, encoding and decoding all run in ASN1OctetString unchanged, so
 * only clone is redefined here.
 */
package asn1.type.simple.octetstring;

import asn1.codec.BERInputStream;

public class ASN1GraphicsString extends ASN1OctetString {

    public ASN1GraphicsString() {
        super(25);
    }

    public ASN1GraphicsString(byte[] nop) {
        super(25, nop);
    }

    public ASN1GraphicsString(String identifierName, long size) {
        super(25, identifierName,size);
    }

    public ASN1GraphicsString(String identifierName, long min, long max) {
        super(25, identifierName,min,max);
    }

    public ASN1GraphicsString(String identifierName, int[] value) {
        super(25, identifierName,value);
    }

    public ASN1GraphicsString(int tag, byte[] value) {
        super(tag, value);
    }

    public ASN1GraphicsString(int tag, BERInputStream is)
            throws Exception {
        super(tag, is);
    }

    /**
     * This method is same as {@link ASN1OctetString#clone()}
     * but this method copies all attributes and instance values of ASN1GraphicsString object
     */

    public Object clone() throws CloneNotSupportedException {

        // Builds a fresh instance so the copy keeps the runtime type ASN1GraphicsString, which
        // writeElement tests to pick inner tag 25 under tag method 1. Size, min, max and pattern
        // are not carried over, so setValue below applies no length check. The byte array is
        // shared with this object, not copied.
        ASN1GraphicsString cloneASN1 = new ASN1GraphicsString();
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
