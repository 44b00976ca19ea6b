package asn1.type.simple.characterstring;

import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

/**
 * VisibleString with default tag 26. setValue accepts only printable ASCII (0x20..0x7E), so
 * control characters and any non-ASCII text are rejected.
 */
public class ASN1VisibleString extends ASN1CharacterString {

    public ASN1VisibleString() {
        super(26);
    }

    public ASN1VisibleString(int idTag) {
        super(idTag);
    }

    /**
     * The string becomes the identifier name, not the value, so the object starts with no value.
     */
    public ASN1VisibleString(String init) {
        super(26);
        setIdentifierName(init);
    }

    public ASN1VisibleString(int tag, String value)
            throws Exception {
        super(tag, value);
        // The check runs after the superclass constructor has already been given the value, and a
        // failure is thrown to the caller.
        if (!validate(value)) {
            throw new Exception("Illegal VisibleString ");
        }
    }

    public ASN1VisibleString(int tag, BERInputStream is)
            throws Exception {
        super(tag, is);

    }

    public ASN1VisibleString(String identifierName, long size) {
        super(26, identifierName, size);
    }

    public ASN1VisibleString(String identifierName, long min, long max) {
        super(26, identifierName, min, max);
    }

    public ASN1VisibleString(String identifierName, String[] value) {
        super(26, identifierName, value);
    }

    public ASN1VisibleString(String identifierName, int[] value) {
        super(26, identifierName, value);
    }


    /**
     * A rejected string throws IllegalArgumentException and the previous value stays in place.
     */
    public void setValue(String seq) {
        if (!validate(seq))
            throw new IllegalArgumentException("Illegal VisibleString");
        else {

            super.setValue(seq);
        }
    }

    // Only printable ASCII characters (0x20..0x7E) are allowed.
    private boolean validate(String candidate) {
        int i = 0;
        int len = candidate.length();
        while (i < len) {
            char chr = candidate.charAt(i++);
            // Each UTF-16 char is compared on its own, so surrogate halves and all chars above
            // 0x7E fail, e.g. "é" is rejected.
            if (chr < 0x20 || chr > 0x7e)
                return false;
        }
        return true;
    }

    /**
     * This method writes this ASN1VisibleString object in torso unit to the given out stream.
     *
     * @param os The byte array output stream that turns the ASN1VisibleString to the bytes array.
     * @throws Exception Depending on the operations done during encoding, exceptions are thrown according cases.
     */
    public void encode(BEROutputStream os)
            throws Exception {

        writeElement(os);
    }

    /**
     * This method reads  an ASN1VisibleString object from given stream.
     *
     * @param is The given stream that includes the bytes array of ASN1VisibleString
     * @throws Exception If the first tag value is not the tag value of this ASN1VisibleString object, an exception is thrown.Error Messages are written for the reason of the errors if exists.
     */
    public void decode(BERInputStream is)
            throws Exception {

        int tag = is.readBerTag();

        if (tag != getIdentifierTag()) {
            throw new Exception("\n >> During decoding, " +
                    "the encoded tag value in the byte array does not match with this object's tag number ! ");
        }
        readElement(is);
    }

    public void readElement(BERInputStream is)
            throws Exception {

        byte[] octets;
        // Tag method 1 wraps the content in an outer element. The inner tag is read here, and a
        // zero inner tag leaves the value unset.
        if (getTagMethod() == 1) {
            ReadSequence readSeq = new ReadSequence(is);

            if (0 != readSeq.readBerTag()) {

                // When bit 0x20000000 of the identifier tag is clear, the content length is read
                // in definite form.
                boolean definiteLenForm = 0 == (getIdentifierTag() & 0x20000000);
                octets = is.readOctetString(definiteLenForm);
                // The decoded text still goes through setValue, so non-printable content throws.
                setValue(new String(octets, "UTF-8"));
            }
        } else {

            boolean definiteLenForm = 0 == (getIdentifierTag() & 0x20000000);
            octets = is.readOctetString(definiteLenForm);
            setValue(new String(octets, "UTF-8"));
        }
    }

    /**
     * This method is same as {@link ASN1CharacterString#clone()}
     * but this method copies all attributes and instance values of ASN1VisibleString object
     */

    public Object clone() throws CloneNotSupportedException {

        // The default constructor starts with tag 26, and the next line overwrites it with this
        // object's tag. The value is set last and only when present.
        ASN1VisibleString cloneASN1 = new ASN1VisibleString();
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
