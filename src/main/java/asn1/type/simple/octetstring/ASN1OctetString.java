/*
 * Holds a raw byte array for an ASN.1 node and encodes or decodes it as a BER octet string,
 * serving as the base for the tagged string subtypes. Optional length constraints are recorded by
 * constructors and setters: an exact size, a minimum, a maximum, or a list of allowed lengths.
 * Each one sets a flag that switches on one check in setValue. The value field is only assigned
 * inside setValue, and constructors, decoding, setReferenceValue and clone all store values
 * through it, so constraints must be set before a value is assigned. writeElement throws unless
 * the initialized status is set, which setValue does on success.
 */
package asn1.type.simple.octetstring;

import asn1.abstracts.ASN1Node;
import asn1.codec.ASN1Codec;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The ASN1OctetString is a type which can be used to store arbitrary octet values. Types derived from it
 * <BR>include {@link ASN1TeletexString},{@link ASN1GraphicsString},{@link ASN1VideoTextString} .
 */
public class ASN1OctetString extends ASN1Node {
    private byte[] fValue;

    /**
     * Length limits in bytes; each is enforced only once its matching status flag below has been
     * set by its setter, since the flags start false.
     */
    private long size;
    private long min;
    private long max;
    private String pattern;
    private boolean sizeStatus = false;
    private boolean MinStatus = false;
    private boolean MaxStatus = false;
    private boolean patternStatus = false;

    public ASN1OctetString(int idTag) {
        super(idTag);
    }

    public ASN1OctetString() {
        super(4);
    }

    public ASN1OctetString(String identifierName) {
        super(4);
        setIdentifierName(identifierName);
    }

    public ASN1OctetString(byte[] value) {
        super(4);
        setValue(value);
    }

    public ASN1OctetString(String identifierName, byte[] value) {
        super(4);
        setIdentifierName(identifierName);
        setValue(value);

    }

    public ASN1OctetString(String identifierName, long size) {
        super(4);
        setIdentifierName(identifierName);
        setsize(size);
    }

    public ASN1OctetString(String identifierName, long min, long max) {
        super(4);
        setIdentifierName(identifierName);
        setMin(min);
        setMax(max);
    }

    public ASN1OctetString(String identifierName, int[] value) {
        super(4);
        setIdentifierName(identifierName);
        String lengths = "";

        // Build an alternation pattern of the allowed lengths, e.g. "1|4|8".
        for (int i = 0; i < value.length; i++) {
            if (i == (value.length - 1)) {
                lengths += value[i];
            } else {
                lengths += value[i] + "|";
            }
        }
        setLengthPattern(lengths);
    }


    public ASN1OctetString(int idTag, String identifierName, long size) {
        super(idTag);
        setIdentifierName(identifierName);
        setsize(size);
    }

    public ASN1OctetString(int idTag, String identifierName, long min, long max) {
        super(idTag);
        setIdentifierName(identifierName);
        setMin(min);
        setMax(max);
    }

    /**
     * Same length-list pattern building as the constructor above, but with a caller-chosen tag.
     */
    public ASN1OctetString(int idTag, String identifierName, int[] value) {
        super(idTag);
        setIdentifierName(identifierName);
        String lengths = "";

        for (int i = 0; i < value.length; i++) {
            if (i == (value.length - 1)) {
                lengths += value[i];
            } else {
                lengths += value[i] + "|";
            }
        }
        setLengthPattern(lengths);
    }

    public ASN1OctetString(int idTag, byte[] value) {
        super(idTag);
        setValue(value);
    }

    public ASN1OctetString(int idTag, BERInputStream is) throws Exception {
        super(idTag);
        // The 0x20000000 bit of the tag selects the read form: when it is clear the octets are
        // read in definite-length form. No constraints exist yet, so any length is accepted.
        boolean definiteLenForm = 0 == (idTag & 0x20000000);
        setValue(is.readOctetString(definiteLenForm));
    }

    public void setsize(long size) {
        this.size = size;
        sizeStatus = true;
    }

    public void setMin(long s) {
        min = s;
        MinStatus = true;
    }

    public void setMax(long s) {
        max = s;
        MaxStatus = true;
    }

    public void setLengthPattern(String s) {
        pattern = s;
        patternStatus = true;
    }


    public byte[] getValue() {
        return fValue;
    }

    public void setValue(byte[] value) {
        // Every check runs before assignment, so a rejected array leaves the previous value and
        // initialized status untouched; a null array throws NullPointerException here. Bounds are
        // inclusive: with min 2 and max 4, lengths 2 to 4 pass and 5 throws.
        int size = value.length;
        if (sizeStatus) {
            if (size != this.size) {
                throw new IllegalArgumentException("\n >> The OctetString value '" + Arrays.toString(value) + "' is out of Size! It should be  equal than: " + this.size);
            }
        }
        if (MinStatus) {
            if (size < min) {
                throw new IllegalArgumentException("\n >> The OctetString value '" + Arrays.toString(value) + "' is out of range! It should be grater or equal than: " + min);
            }
        }
        if (MaxStatus) {
            if (size > max) {
                throw new IllegalArgumentException("\n >> The OctetString value '" + Arrays.toString(value) + "' is out of range! It should be smaller or equal than: " + max);
            }
        }
        // The decimal length must match the whole pattern: with "1|4|8", a 4-byte value gives "4"
        // and passes, while a 14-byte value gives "14" and fails because matches() needs the full
        // string. The pattern is compiled on every call.
        if (patternStatus) {
            Pattern p = Pattern.compile(pattern);
            Matcher match = p.matcher(String.valueOf(size));
            if (!match.matches()) {
                throw new IllegalArgumentException("\n >> Don't Match ");
            }
        }


        this.fValue = value;
        this.setInitializedStatus(true);

    }

    public void setReferenceValue(String s) {
        try {
            // Conversion or constraint failures are caught and printed here, so nothing propagates
            // to the caller and the old value stays.
            setValue(new ASN1Codec().stringToBytes(s, false));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Joins each byte's signed decimal value with no separator, so {1, -5} gives "1-5"; null or
     * empty input gives null.
     */
    private String arrayToString(byte[] array) {
        if (array == null || array.length == 0)
            return null;

        String s = "";
        for (byte anArray : array)
            s += anArray;

        return s;
    }

    public void encode(BEROutputStream os) throws Exception {
        writeElement(os);
    }

    /**
     * The outer tag is read and compared first, leaving the stream positioned where readElement
     * expects the content to begin.
     */
    public void decode(BERInputStream is) throws Exception {
        int tag = is.readBerTag();
        if (tag != getIdentifierTag()) {
            throw new Exception("\n >> During decoding, "
                    + "the encoded tag value in the byte array does not match with this object's tag number ! ");
        }
        readElement(is);
    }

    public void readElement(BERInputStream is) throws Exception {

        // Under tag method 1 an inner tag follows the outer one; ReadSequence reads it, and a zero
        // result leaves the current value unchanged.
        if (getTagMethod() == 1) {
            ReadSequence readSeq = new ReadSequence(is);

            if (0 != readSeq.readBerTag()) {
                boolean definiteLenForm = 0 == ((getIdentifierTag() & 0x20000000));
                setValue(is.readOctetString(definiteLenForm));
            }
        } else {
            boolean definiteLenForm = 0 == (getIdentifierTag() & 0x20000000);
            setValue(is.readOctetString(definiteLenForm));
        }
    }


    @Override
    public void readElement(int i, BERInputStream is) throws Exception {
    }

    @SuppressWarnings("static-access")
    public void writeElement(BEROutputStream os) throws Exception {
        if (!getInitializedStatus()) {
            throw new Exception("\n >> OCTET STRING is uninitialized(empty) and will not be encoded ! (If exists)Octet String name is : "
                    + getIdentifierName());
        }
        // Tag method 1 wraps the value: the outer tag gets the 0x20000000 bit, and the inner
        // tag-length-value is built in a temporary buffer first, because the outer length has to
        // be written before the inner bytes and is only known once they are encoded.
        if (getTagMethod() == 1) {
            os.writeBerTag(getIdentifierTag() | 0x20000000);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The temporary stream reuses the outer stream's encoding method. The subclasses are
            // tested before ASN1OctetString because each of them also passes that last instanceof
            // test.
            BEROutputStream berOutTmp = new BEROutputStream(baos, os.getEncodingMethod());

            // Inner universal tag depends on the concrete string type.
            if (this instanceof ASN1TeletexString)
                berOutTmp.writeBerTag(20 | (os.isComplexOctetString(fValue.length) ? 0x20000000 : 0));

            else if (this instanceof ASN1VideoTextString)
                berOutTmp.writeBerTag(21 | (os.isComplexOctetString(fValue.length) ? 0x20000000 : 0));
            else if (this instanceof ASN1GraphicsString)
                berOutTmp.writeBerTag(25 | (os.isComplexOctetString(fValue.length) ? 0x20000000 : 0));
            else if (this instanceof ASN1OctetString)
                berOutTmp.writeBerTag(4 | (os.isComplexOctetString(fValue.length) ? 0x20000000 : 0));
            else {
                berOutTmp.close();
                baos.close();
                throw new Exception("\n >> In explicitly encoding of asn.1 string object the type is not recognizable!");
            }
            berOutTmp.writeOctetString(fValue, 0, fValue.length);
            berOutTmp.close();
            baos.close();
            byte[] data = baos.toByteArray();
            os.writeBerLength(data.length);
            os.write(data);
        } else {
            // Otherwise the identifier tag is written directly, with the 0x20000000 bit added when
            // os.isComplexOctetString judges the value length to need it.
            os.writeBerTag(getIdentifierTag() | (os.isComplexOctetString(fValue.length) ? 0x20000000 : 0));
            os.writeOctetString(fValue, 0, fValue.length);
        }
    }

    public String toString() {
        StringBuilder asn1ToString = new StringBuilder(super.toString());
        if (getValue() == null) {
            asn1ToString.append(tabCharForToString).append("Value : null");
        } else {
            // Shows the value three ways: joined decimal bytes, text decoded with the platform
            // default charset, and hex followed by H.
            asn1ToString.append(tabCharForToString).append("Value : ").append("\"").append(arrayToString(getValue())).append("\" OR ").append("\"").
                    append(new String(getValue())).append("\" OR '").append(new ASN1Codec().bytesToHexString(getValue())).append("'H");
        }

        return asn1ToString.toString();
    }

    /**
     * This method copies all attributes and instance values of ASN1OctetString object.Then the clone is returned.
     *
     */
    public Object clone() throws CloneNotSupportedException {

        // The copy keeps the node settings but not size, min, max or pattern, so setValue below
        // applies no length check; the byte array is shared with this object, not copied.
        ASN1OctetString cloneASN1 = new ASN1OctetString();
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
