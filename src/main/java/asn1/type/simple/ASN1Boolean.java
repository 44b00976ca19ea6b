package asn1.type.simple;

import asn1.abstracts.ASN1Node;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

import java.io.ByteArrayOutputStream;

/**
 * Class representing an ASN.1 Boolean (Tag: 1).
 */
public class ASN1Boolean extends ASN1Node {

    /**
     * Internal data to represent the native boolean value.
     */
    private boolean fValue;

    /**
     * Basic constructor.
     */
    public ASN1Boolean() {
        super(1);
    }

    /**
     * Constructor to make possible add a new tag number, which serves to represent
     * no-universal tag sources (CONTEXT CLASS, APPLICATION CLASS and PRIVATE CLASS).
     *
     * @param pTagNumber the tag number.
     */
    public ASN1Boolean(int pTagNumber) {
        super(pTagNumber);
    }

    /**
     * Constructor to add identifier list diagnostic message
     * @param pIdentifierName a string parameter containing the identifier name.
     */
    public ASN1Boolean(String pIdentifierName) {
        super(1);
        setIdentifierName(pIdentifierName);
    }

    /**
     * Constructor that allows to create an ASN.1 object from a given tag number.
     *
     * @param pIdentifierTag the tag number that represents this object.
     * @param pBerStream the buffered input stream that represents this object.
     * @throws Exception if the BER encoded value could not be received from the byte array.
     */
    public ASN1Boolean(int pIdentifierTag, BERInputStream pBerStream) throws Exception {
        super(pIdentifierTag);
        // Reads only the content; the tag number is taken as given and is not compared with
        // anything.
        setValue(pBerStream.readBoolean());
    }

    /**
     * Constructor to make possible add a value to a output object (optional).
     *
     * @param pValue a boolean value that will be associated to this data structure.
     */
    public ASN1Boolean(boolean pValue) {
        super(1);
        setValue(pValue);
    }

    /**
     * Constructor to make possible add a value to a output object (optional).
     *
     * @param pElementName  an identifier name.
     * @param pValue        a boolean value that will be associated to this data structure.
     */
    public ASN1Boolean(String pElementName, boolean pValue) {
        super(1);
        setValue(pValue);
        setIdentifierName(pElementName);
    }
    /**
     * Constructor to make possible add a value to a output object (optional).
     *
     * @param pIdentifierTag the tag number that represent this object.
     * @param pValue        a boolean value that will be associated to this data structure.
     */
    public ASN1Boolean(int pIdentifierTag,boolean pValue) {
        super(pIdentifierTag);
        setValue(pValue);
    }

    /**
     * Get the value associated to this BOOLEAN object.
     *
     * @return the value representing this instance.
     */
    public boolean getValue() { return fValue; }

    /**
     * Set the value associated to this BOOLEAN object.
     *
     * @param pValue the value to be given to this object.
     */
    public void setValue(boolean pValue) {
        fValue = pValue;
        setInitializedStatus(true);
    }

    /**
     * Set the value associated to this boolean object, from a reference value.
     *
     * @param value the value represented by its string, to be given to this object.
     */
    @Override
    public void setReferenceValue(String value) {
        try {
            // Boolean.valueOf gives true only for "true" in any letter case, so " TRUE " becomes
            // true after trimming and any other text becomes false without error. A null string
            // fails in trim; that is printed and swallowed, and the value is left unchanged.
            setValue(Boolean.valueOf(value.trim()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Visualization method for the object properties in a String object.
     *
     * @return a string containing all relevant object data.
     */
    @Override
    public String toString() {
        return super.toString() + ASN1Node.tabCharForToString + "Value : " + this.getValue();
    }

    /**
     * Encode the ASN.1 object
     * @param pBerOutputStream an output stream
     */
    @Override
    public void encode(BEROutputStream pBerOutputStream) throws Exception {
        writeElement(pBerOutputStream);
    }

    /**
     * Decode the ASN.1 object.
     * @param pBerInputStream an input stream
     * @throws Exception if the encoded tag does not match this object's tag or the stream cannot be read
     */
    @Override
    public void decode(BERInputStream pBerInputStream) throws Exception {
        // remove tag from the stream
        int tag = pBerInputStream.readBerTag();
        // Exact integer comparison, so a mismatch in any bit of the tag, flag bits included,
        // rejects the input before any content is read.
        if (tag != getIdentifierTag()) throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with this object's tag number ! ");
        readElement(pBerInputStream);
    }

    /**
     * Encode a element of ASN.1 object based on an output stream.
     * @param pBerOutputStream an ouput stream
     * @throws Exception if the value is uninitialized or cannot be written
     */
    @Override
    public void writeElement(BEROutputStream pBerOutputStream) throws Exception {
        if (!getInitializedStatus()) throw new Exception("\n >> BOOLEAN is uninitialized(empty) and will not be encoded ! (If exists)Boolean name is : " + getIdentifierName());
        // Tag method 1 writes an outer tag with the constructed flag 0x20000000 around a complete
        // universal BOOLEAN (tag 1). The inner part is buffered first so its byte length can be
        // written before it.
        if (getTagMethod() == 1) {
            pBerOutputStream.writeBerTag(getIdentifierTag() | 0x20000000);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            BEROutputStream berOutTmp = new BEROutputStream(baos, pBerOutputStream.getEncodingMethod());
            berOutTmp.writeBerTag(1);
            berOutTmp.writeBoolean(fValue);

            berOutTmp.close();
            baos.close();

            byte[] data = baos.toByteArray();
            pBerOutputStream.writeBerLength(data.length);
            pBerOutputStream.write(data);
        } else {
            // Otherwise the node's own tag stands in for the universal one and the content follows
            // directly. No flag is added, since a boolean is always primitive.
            pBerOutputStream.writeBerTag(getIdentifierTag());
            pBerOutputStream.writeBoolean(fValue);
        }
    }

    /**
     * Decode a element of ASN.1 object based on an input stream.
     * @param pBerInputStream an input stream
     * @throws Exception thrown when the respective byte array doesn't represent this object class.
     */
    @Override
    public void readElement(BERInputStream pBerInputStream) throws Exception {

        if (getTagMethod() == 1) {
            ReadSequence readSeq = new ReadSequence(pBerInputStream);
            // The next tag is consumed here, and a value is set only when it is nonzero; otherwise
            // the node stays as it was.
            if (0 != readSeq.readBerTag()) {
                setValue(pBerInputStream.readBoolean());
            }
        } else {
            setValue(pBerInputStream.readBoolean());
        }
    }

    /**
     * Virtual method to read an element based on the tag value and an input stream.
     * Redefine with empty body.
     *
     * @param pTagNumber      the tag number (unused).
     * @param pInputBerStream an input stream.
     * @throws Exception never thrown here.
     */
    @Override
    public void readElement(int pTagNumber, BERInputStream pInputBerStream) throws Exception {
    }

    /**
     * Section - Clone
     **/
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy takes every header field. setValue marks it initialized, so the source's
        // status is set again after it.
        ASN1Boolean asn1Node = new ASN1Boolean();
        asn1Node.setIdentifierTag(this.getIdentifierTag());
        asn1Node.setIdentifierName(this.getIdentifierName());
        asn1Node.setOptional(this.getOptional());
        asn1Node.setTagMethod(this.getETagMethod());
        asn1Node.setClassType(this.getEClassType());
        asn1Node.setTagNumber(this.getTagNumber());
        asn1Node.setValue(this.getValue());
        asn1Node.setInitializedStatus(this.getInitializedStatus());
        return asn1Node;
    }


}
