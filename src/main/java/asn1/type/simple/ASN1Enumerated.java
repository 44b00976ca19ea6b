package asn1.type.simple;

import asn1.abstracts.ASN1Node;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Class representing an ASN.1 ENUMERATED (Tag: 10).
 */
public class ASN1Enumerated extends ASN1Node {

    /**
     * Internal data to represent the native long value of the ASN.1 ENUMERATED.
     */
    private long fValue;

    /**
     * Internal data with a identifier list.
     */
    private HashMap<String, Long> identifierList;

    /**
     * Basic constructor.
     */
    public ASN1Enumerated() {
        super(10);
    }

    /**
     * Constructor to make possible add a value to a output object (optional).
     *
     * @param pValue an long value that will be associated to this data structure.
     */
    public ASN1Enumerated(long pValue) {
        super(10);
        setValue(pValue);
    }

    /**
     * Constructor to add identifier list diagnostic message
     *
     * @param pParameter a string containing a parameter identifier.
     */
    public ASN1Enumerated(String pParameter) {
        super(10);
        setIdentifierName(pParameter);
    }

    /**
     * Constructor to add identifier list diagnostic message and to
     * make possible add a value to a output object (optional).
     *
     * @param pParameter a string containing a parameter identifier.
     * @param pValue     an long value that will be associated to this data structure.
     */
    public ASN1Enumerated(String pParameter, long pValue) {
        super(10);
        setIdentifierName(pParameter);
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
    public ASN1Enumerated(int pTagNumber, BERInputStream pBerStream)
            throws Exception {
        super(pTagNumber);

        // ENUMERATED content is encoded the same way as INTEGER, so the integer reader and writer
        // serve here. The tag number is not checked.
        setValue(pBerStream.readInteger());
    }

    /**
     * Constructor to make possible add a value to a output object (optional) with
     * a given tag number.
     *
     * @param pTagNumber the tag number of this object.
     * @param pValue     an long value that will be associated to this data structure.
     */
    public ASN1Enumerated(int pTagNumber, long pValue) {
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
        setInitializedStatus(true);
    }

    /**
     * Set the value associated to this object from its decimal string form.
     *
     * @param pReference the value represented by its string, to be given to this object.
     */
    @Override
    public void setReferenceValue(String pReference) {
        try {
            // Long.valueOf accepts decimal text only, such as "-3". Malformed or null text throws,
            // is printed and swallowed, and the previous value is kept.
            setValue(Long.valueOf(pReference));
            setInitializedStatus(true);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Set the identifier list mapping enumeration names to their values.
     *
     * @param pParameter an hashmap containing a list of identifier names (key) and values(content)
     */
    public void setIdentifierList(HashMap<String, Long> pParameter) {
        identifierList = pParameter;
    }

    /**
     * Get the identifier name mapped to the current value.
     *
     * @return a string containing the correct identifier name, or an empty string if none matches.
     */
    public String getIdentifierValue() {
        String identifierName = "";
        // Needs setIdentifierList first, otherwise this throws NullPointerException. If several
        // names map to the current value, HashMap iteration order decides which one is returned;
        // with no match the result is empty.
        for (Map.Entry<String, Long> entry : identifierList.entrySet()) {
            {
               /* We use this if condition to find the key mapped to the current value */
                if (entry.getValue().longValue()== fValue) {
                    identifierName = entry.getKey();
                    break;
                }
            }
        }
        return identifierName;
    }

    /**
     * Get the value associated to this long object (ASN.1 ENUMERATED).
     *
     * @return the value associated in this instance.
     */
    public long getValue() {
        return fValue;
    }

    /**
     * Set the value mapped to the given identifier name; unknown names are ignored.
     *
     * @param value the identifier name.
     */
    public void setValue(String value) {
        // Also needs setIdentifierList. An unknown name changes neither the value nor the
        // initialized status, and raises no error. With {low=0, high=5}, "high" sets 5.
        for (Map.Entry<String, Long> entry : identifierList.entrySet()) {
            {
                /* We use this if condition to find the value of a specific key */
                if (entry.getKey().equals(value)) {
                    long longMappingValue = entry.getValue().longValue();
                    // Resolves to setValue(long), not this String overload, because
                    // longMappingValue is a primitive long.
                    setValue(longMappingValue);
                    break;
                }
            }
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
     *
     * @param pBerOutputStream an output stream
     */
    @Override
    public void encode(BEROutputStream pBerOutputStream) throws Exception {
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
        // Exact integer comparison, so every bit of the tag, flag bits included, must match before
        // any content is read.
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

        if (getTagMethod() == 1) {
            ReadSequence readSeq = new ReadSequence(pBerInputStream);
            // The next tag is consumed here, and a value is set only when it is nonzero; otherwise
            // the node stays as it was.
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
        if (!getInitializedStatus()) throw new Exception("\n >> Enumerated is uninitialized(empty) and will not be encoded ! (If exists)Enumerated name is : " + getIdentifierName());

        // Tag method 1 wraps a complete universal ENUMERATED (tag 10) in an outer tag with the
        // constructed flag. The inner part is buffered so its length can be written first.
        if (getTagMethod() == 1) {
            pBerOutputStream.writeBerTag(getIdentifierTag() | 0x20000000);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            BEROutputStream berOutTmp = new BEROutputStream(baos, pBerOutputStream.getEncodingMethod());
            berOutTmp.writeBerTag(10);
            berOutTmp.writeInteger(fValue);

            berOutTmp.close();
            baos.close();

            byte[] data = baos.toByteArray();
            pBerOutputStream.writeBerLength(data.length);
            pBerOutputStream.write(data);
        } else {
            pBerOutputStream.writeBerTag(getIdentifierTag());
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
        // Identifier list is not copied, so getIdentifierValue and setValue(String) on the copy
        // need setIdentifierList again. setValue marks the copy initialized, so the source's
        // status is set again after it.
        ASN1Enumerated asn1Node = new ASN1Enumerated();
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
