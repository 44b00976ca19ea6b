/*
 * Holds one ASN.1 INTEGER as a long and converts it to and from BER through the codec streams.
 * Values come from the constructors, setValue or setReferenceValue, and each of these marks the
 * node initialized; writeElement refuses a node that is not. decode reads and checks the tag and
 * then readElement reads the rest, while writeElement writes the tag, length and contents itself.
 * The tag method inherited from ASN1Node decides whether the value goes directly under the node's
 * tag or inside a constructed tag that wraps a universal INTEGER, and readElement mirrors that
 * choice.
 */
package asn1.type.simple;

import asn1.abstracts.ASN1Node;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

import java.io.ByteArrayOutputStream;

/**
 * Class representing an ASN.1 INTEGER (Tag: 2).
 */
public class ASN1Integer extends ASN1Node {

    /**
     * Internal data to represent the native long value of the ASN.1 INTEGER.
     */
    private long fValue;

    /**
     * Basic constructor.
     */
    public ASN1Integer() {
        // Universal tag number 2; the node starts uninitialized, with fValue at 0.
        super(2);
    }

    /**
     * Constructor to add identifier list diagnostic message
     *
     * @param pParameter a string containing a parameter identifier.
     */
    public ASN1Integer(String pParameter) {
        super(2);
        setIdentifierName(pParameter);
    }

    /**
     * Constructor to make possible add a value to a output object (optional).
     *
     * @param pValue an long value that will be associated to this data structure.
     */
    public ASN1Integer(long pValue) {
        // Goes through setValue so the node counts as initialized and can be encoded at once.
        super(2);
        setValue(pValue);
    }

    /**
     * Constructor that allows to create an ASN.1 object from a given tag number
     * (as an universal type).
     *
     * @param pTagNumber the tag number of this object.
     * @param pBerStream the buffered input stream that represents this object.
     * @throws Exception if the BER encoded value could not be received
     *                   from the byte array.
     */
    public ASN1Integer(int pTagNumber, BERInputStream pBerStream)
            throws Exception {
        super(pTagNumber);
        // The caller has already consumed the tag; this reads the length and contents and leaves
        // the stream just after them.
        setValue(pBerStream.readInteger());
    }

    /**
     * Constructor to make possible add a value to a output object (optional) with
     * a given tag number.
     *
     * @param pTagNumber the tag number of this object.
     * @param pValue     an long value that will be associated to this data structure.
     */
    public ASN1Integer(int pTagNumber, long pValue) {
        // pTagNumber replaces the universal 2.
        super(pTagNumber);
        setValue(pValue);
    }

    /**
     * Set the value associated to this long object.
     *
     * @param pValue the value to be given to this object.
     */
    public void setValue(long pValue) {
        fValue = pValue;
        // writeElement checks this flag, and every shown path that gives a value passes through
        // here.
        setInitializedStatus(true);
    }

    /**
     * Set the value associated to this object from its decimal string form.
     *
     * @param pReference the value represented by its string, to be given to this object.
     */
    @Override
    public void setReferenceValue(String pReference) {
        // Long.valueOf takes decimal text with an optional sign and rejects surrounding spaces,
        // which is why the generated constructors in EClassExtendType trim the text first.
        try {
            // Malformed or null text is printed and swallowed, and the previous value is kept.
            setValue(Long.valueOf(pReference));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Get the value associated to this long object (ASN.1 INTEGER).
     *
     * @return the value associated in this instance.
     */
    public long getValue() {
        return fValue;
    }

    /**
     * Visualization method for the object properties in a String object.
     *
     * @return a string containing all relevant object data.
     */
    @Override
    public String toString() {
        // ASN1Node's tab constant separates this line from the common node fields.
        return super.toString() + ASN1Node.tabCharForToString + "Value : " + this.getValue();
    }

    /**
     * Encode the ASN.1 object
     *
     * @param pBerOutputStream an output stream
     */
    @Override
    public void encode(BEROutputStream pBerOutputStream) throws Exception {
        // Encoding writes the tag too, unlike readElement, which expects the tag to be read
        // already.
        writeElement(pBerOutputStream);
    }

    /**
     * Decode the ASN.1 object.
     *
     * @param pBerInputStream an input stream
     * @throws Exception if the encoded tag does not match this object's tag or the stream cannot be read
     */
    @Override
    public void decode(BERInputStream pBerInputStream) throws Exception {
        // remove tag from the stream
        int tag = pBerInputStream.readBerTag();
        // readBerTag drops the constructed bit, so under tag method 1 the constructed outer tag
        // still matches the plain identifier tag.
        if (tag != getIdentifierTag()) throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with this object's tag number ! ");
        readElement(pBerInputStream);
    }

    /*
     * Decode a element of ASN.1 object based on an input stream.
     *
     * @param pBerInputStream an input stream
     * @throws Exception thrown when the respective byte array doesn't represent this object class.
     */
    @Override
    public void readElement(BERInputStream pBerInputStream) throws Exception {
        // Tag method 1 reads the inner universal tag first; a zero tag leaves the node as it was.
        if (getTagMethod() == 1) {
            ReadSequence readSeq = new ReadSequence(pBerInputStream);
            // For the value to decode, this call must leave the stream at the inner length, past
            // the outer length and the inner tag, because readInteger next reads a length and
            // contents.
            if (0 != readSeq.readBerTag()) {
                setValue(pBerInputStream.readInteger());
            }
        } else {
            setValue(pBerInputStream.readInteger());
        }
    }

    /**
     * Encode a element of ASN.1 object based on an output stream.
     *
     * @param pBerOutputStream an ouput stream
     * @throws Exception if the value is uninitialized or cannot be written
     */
    @Override
    public void writeElement(BEROutputStream pBerOutputStream) throws Exception {
        // An uninitialized node fails here instead of encoding the default 0.
        if (!getInitializedStatus()) throw new Exception("\n >> Integer is uninitialized(empty) and will not be encoded ! (If exists)Integer name is : " + getIdentifierName());

        // Tag method 1 wraps a complete universal INTEGER (tag 2) in an outer constructed tag.
        if (getTagMethod() == 1) {
            // Bit 29 marks the outer tag constructed because its contents are a whole nested tag,
            // length and value.
            pBerOutputStream.writeBerTag(getIdentifierTag() | 0x20000000);

            // The inner INTEGER is built in a buffer first so its size is known for the outer
            // definite length; the buffer's stream takes the outer stream's encoding method.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            BEROutputStream berOutTmp = new BEROutputStream(baos, pBerOutputStream.getEncodingMethod());
            berOutTmp.writeBerTag(2);
            berOutTmp.writeInteger(fValue);

            berOutTmp.close();
            baos.close();

            byte[] data = baos.toByteArray();
            pBerOutputStream.writeBerLength(data.length);
            // Value 5 under tag 0x80000003 gives A3 03 02 01 05.
            pBerOutputStream.write(data);
        } else {
            pBerOutputStream.writeBerTag(getIdentifierTag());
            // The same value and tag without wrapping give 83 01 05.
            pBerOutputStream.writeInteger(fValue);
        }
    }

    /**
     * Virtual method to decode (with the respective element's tag number) a ASN.1 Tag from an
     * input stream. Redefine with empty body.
     *
     * @param pTagNumber      the element's tag number.
     * @param pInputBerStream an input stream.
     * @throws Exception never thrown here.
     **/
    @Override
    public void readElement(int pTagNumber, BERInputStream pInputBerStream) throws Exception {
    }

    /**
     * Section - Clone
     **/
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy is a new instance filled field by field, not one made through Object.clone.
        ASN1Integer asn1Node = new ASN1Integer();
        asn1Node.setIdentifierTag(this.getIdentifierTag());
        asn1Node.setIdentifierName(this.getIdentifierName());
        asn1Node.setOptional(this.getOptional());
        asn1Node.setTagMethod(this.getETagMethod());
        asn1Node.setClassType(this.getEClassType());
        asn1Node.setTagNumber(this.getTagNumber());
        // setValue sets the initialized flag, so copying the original's flag has to come after it;
        // an uninitialized original then yields an uninitialized copy that still has its value.
        asn1Node.setValue(this.getValue());
        asn1Node.setInitializedStatus(this.getInitializedStatus());
        return asn1Node;
    }

}
