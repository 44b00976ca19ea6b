package asn1.type.simple;

import asn1.abstracts.ASN1Node;
import asn1.codec.ASN1Codec;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

import java.io.ByteArrayOutputStream;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class representing an ASN.1 BIT STRING (Tag: 3).
 */
public class ASN1BitString extends ASN1Node {

    /**
     * Internal data representing ASN.1 types.
     */
    private BitSet fValue;
    /**
     * Internal data representing BitSet Value Overflow Bit Count.
     */
    private int bitSetOverflow = 0;
    /**
     * Internal data representing the identifier name.
     */
    private String identifierName = "";
    /**
     * Internal identifier list data.
     */
    private HashMap<String, Integer> parameter;
    /**
     * An internal data storage field.
     */
    private long size;
    /**
     * The constraint fields below take effect only once their status flag is set by the matching
     * setter, and they are checked only inside setValue. A value already stored is not rechecked
     * when a constraint is added later.
     */
    private long min;
    private long max;
    private String pattern;
    private String lengthPattern;
    private String [] iValue;
    private boolean SizeStatus = false;
    private boolean MinStatus = false;
    private boolean MaxStatus = false;
    private  boolean patternstatus = false;
    private  boolean lengthPatternStatus = false;

    /**
     * Basic constructor.
     */
    public ASN1BitString() {
        super(3);
    }

    /**
     * Constructor to make possible add a new tag number, which serves to represent
     * no-universal tag sources (CONTEXT CLASS, APPLICATION CLASS and PRIVATE CLASS).
     *
     * @param pTagNumber the tag number.
     */
    public ASN1BitString(int pTagNumber) {
        super(pTagNumber);
    }

    /**
     * Constructor to add identifier list diagnostic message
     * @param pParameter a string parameter representing a object identifier name.
     */
    public ASN1BitString(String pParameter) {
        super(3);
        setIdentifierName(pParameter);
    }

    /**
     * Constructor to make possible add a value to a output object (optional).
     *
     * @param pValue a Bitset value that will be associated to this data structure.
     */
    public ASN1BitString(BitSet pValue) {
        super(3);
        setValue(pValue);
    }

    /**
     * Constructor to make possible add a value to a output object (optional).
     *
     * @param pElementName  an identifier name
     * @param pValue        a Bitset value that will be associated to this data structure.
     */
    public ASN1BitString(String pElementName, BitSet pValue) {
        super(3);
        setIdentifierName(pElementName);
        setValue(pValue);
    }

    /**
     * Constructor to set a pattern restriction; the last non-empty entry of the list is used.
     *
     * @param pRestricValue a list of regular expressions the bit string must match.
     * @param pElementName  an identifier name (not stored).
     */
    public ASN1BitString(String pElementName,String [] pRestricValue) {
        super(3);

        // Each non-empty entry replaces the previous pattern, so only the last one applies. If no
        // entry is non-empty, no pattern check is enabled.
        for(String selement: pRestricValue) {
            if (null != selement && !selement.isEmpty()) {
                this.setPattern(selement);
            }
        }
    }

    /**
     * Constructor to set the permitted lengths of the bit string.
     *
     * @param pRestricValue the permitted bit string lengths.
     * @param pElementName  an identifier name (not stored).
     */
    public ASN1BitString(String pElementName,int[] pRestricValue) {
        super(3);

        // Builds a regex alternation of the allowed lengths: {8, 16} gives "8|16". setValue
        // matches this against the decimal bit length, so 8 and 16 pass but 80 does not. An empty
        // array gives an empty pattern that no length matches.
        String pattern="";
        for (int i = 0; i < pRestricValue.length; i++) {
            if (i == pRestricValue.length - 1) pattern += pRestricValue[i];
            else pattern += pRestricValue[i] + "|";

        }

        this.setLengthPattern(pattern);

    }
    /**
     * Constructor that allows to create an ASN.1 object from a given tag number.
     *
     * @param pTagNumber the tag number that represents this object.
     * @param pBerStream the buffered input stream that represents this object.
     * @throws Exception if the BER encoded value could not be received from the byte array.
     */
    public ASN1BitString(int pTagNumber, BERInputStream pBerStream) throws Exception {
        super(pTagNumber);
        // The argument is true when bit 0x20000000 is clear in the tag number; writeElement sets
        // that bit for constructed encodings.
        setValue(pBerStream.readBitString(0 == (0x20000000 & pTagNumber)));
    }

    /**
     * Constructor to make possible add a value to a output object (optional).
     *
     * @param pTagNumber the tag number of this object.
     * @param pValue     a Bitset value that will be associated to this data structure.
     */
    public ASN1BitString(int pTagNumber, BitSet pValue) {
        super(pTagNumber);
        setValue(pValue);
    }

    /**
     * Constructor to make possible add a size restriction to a output object (optional).
     *
     * @param pSize      the required length of the bit string.
     * @param pIdentifierName   an identifier name (not stored).
     */
    public ASN1BitString(String pIdentifierName, long pSize) {
        super(3);
        setsize(pSize);
    }

    /**
     * Constructor to make possible add a range restriction to a output object (optional).
     *
     * @param pIdentifierName   an identifier name (not stored).
     * @param pMin      a min value.
     * @param pMax      a max value.
     */
    public ASN1BitString(String pIdentifierName, long pMin, long pMax) {
        super(3);
        setMin(pMin);
        setMax(pMax);
    }

    /**
     * Set the identifier list used in context specific polymorphic types.
     *
     * @param pParameter an hashmap containing a list of identifier names (key) and values(content)
     */
    public void setIdentifierList(HashMap<String, Integer> pParameter) {
        parameter = pParameter;
    }

    /**
     * Get the identifier list's name according a string value.
     *
     * @param pIdentifierList a hashmap containing a list of identifier names (key) and values(content).
     * @return a string containing the correct identifier name.
     */
    public String getIdentifierValue(HashMap<String, Integer> pIdentifierList) {
        // Appends, in bit order, the name of the first entry whose value equals each set bit
        // index. It writes to this class's own private identifierName, not the inherited name used
        // by setIdentifierName. Example: bits {0, 2} with {a=0, b=2} give "a,b", and a second call
        // gives "a,b,a,b". Throws NullPointerException if no value is set.
        for (int i = 0; i < this.getValue().length(); i++) {
            if (this.getValue().get(i)) {
                for (Map.Entry<String, Integer> entry : pIdentifierList.entrySet()) {
                    if (entry.getValue().equals(i)) {
                        if(identifierName!=null && !identifierName.trim().equals("")){
                            identifierName = identifierName + "," +entry.getKey();
                        }else{
                            identifierName =entry.getKey();
                        }
                        break;
                    }
                }
            }
        }
        return identifierName;
    }

    /**
     * Set a ASN.1 bitstring content value in correct BiTSet value
     *
     * @param pValuIdentifier identifier of its relative contents
     * @return a set of integer of their identifiers' values
     */
    public BitSet setValueIdentifier(String[] pValuIdentifier){
        // Only builds and returns the set; it neither stores it nor checks constraints. Requires
        // setIdentifierList first. Unknown names are skipped, so {"a", "x"} with {a=0, b=2} sets
        // only bit 0.
        iValue=pValuIdentifier;
        final BitSet bitset = new BitSet();
        for(String identifierName : iValue){
        for (Map.Entry<String, Integer> entry : parameter.entrySet()) {
            if (entry.getKey().equals(identifierName)) {
                int position=entry.getValue();
                bitset.set(position);
                break;
            }
        }}
        return bitset;
    }

    public void setsize(long psize){
        this.size=psize;
        SizeStatus = true;
    }
    public void setMin(long pmin){
        this.min=pmin;
        MinStatus = true;
    }
    public void setMax(long pmax){
        this.max=pmax;
        MaxStatus = true;
    }
    /**
     * Get the value associated to this BIT STRING object.
     *
     * @return the value representing this instance.
     */
    public BitSet getValue() {
        return fValue;
    }

    /**
     * Set the value associated to this BIT STRING object.
     *
     * @param pValue the value to be given to this object.
     */
    public void setValue(BitSet pValue) {
        // BitSet.length() is the highest set bit index plus one, so trailing clear bits are not
        // counted. Bits {0, 2} give length 3 and the string "101", bit 0 first. An all-clear set
        // gives length 0 and an empty string.
        int leng = pValue.length();

        String result="";
        for (int a = 0; a < pValue.length() ; a++){
            if(pValue.get(a)){
            result += "1";
        }else {
                result+="0";
        }
        }

        // Checks run in this order, and any failure throws before anything is stored. The previous
        // value, overflow count and initialized status are left unchanged.
        if(SizeStatus && leng != size){
            throw new IllegalArgumentException("\n >> The BitString value '" + pValue + "' is out of Size! It should be  equal than: " + size);
        }

        if(MinStatus && leng < min){
            throw new IllegalArgumentException("\n >> The BitString value '" + pValue + "' is out of range! It should be grater or equal than: " + min);
        }

        if(MaxStatus && leng > max){
            throw new IllegalArgumentException("\n >> The BitString value '" + pValue + "' is out of range! It should be smaller or equal than: " + max);
        }
        if(patternstatus ){

            // matches() needs the whole 0/1 string to fit: for "101", "1.*" passes but "10" fails.
            Pattern patt = Pattern.compile(pattern);
            Matcher match = patt.matcher(result);
            if (!match.matches()){

                throw new IllegalArgumentException("\n >> Don't Match ");
            } }

        if (lengthPatternStatus){
            Pattern patt = Pattern.compile(lengthPattern);
            Matcher match = patt.matcher((String.valueOf(leng)));
            if (!match.matches()){
                throw new IllegalArgumentException("\n >> Don't Match ");
            }}
        // This is reset here, so setReferenceValue must assign its overflow count after calling
        // setValue.
        bitSetOverflow = 0;
        // The BitSet is kept by reference, so later changes by the caller are not checked against
        // the constraints.
        fValue = pValue;
        setInitializedStatus(true);
    }

    public void setPattern(String value){
        this.pattern= value;
        patternstatus = true;
    }

    public void setLengthPattern(String value){
        this.lengthPattern= value;
        lengthPatternStatus = true;
    }
    /**
     * Set the value associated to this bit string object, from a reference value.
     *
     * @param pStringValue the value represented by its string, to be given to this object.
     */
    @Override
    public void setReferenceValue(String pStringValue) {
        try {
            ASN1Codec lCodec = new ASN1Codec();
            // Any failure, including a constraint violation, is printed and swallowed. The value
            // and overflow count then keep their previous state.
            setValue(lCodec.stringToBitSet(pStringValue));
            bitSetOverflow = lCodec.stringToBitSetOverFlow(pStringValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Visualization method for the object properties in a String object.
     *
     * @return a string containing all object data.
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
        // Exact integer comparison, so every bit of the tag, flag bits included, must match before
        // any content is read.
        if (tag != getIdentifierTag()) throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with this object's tag number ! ");
        readElement(pBerInputStream);
    }

    /**
     * Decode a element of ASN.1 object based on an input stream.
     * @param pBerInputStream an input stream
     * @throws Exception thrown when the respective byte array doesn't represent this object class.
     */
    @Override
    public void readElement(BERInputStream pBerInputStream) throws Exception {

        // Tag method 1 encloses the value in an outer tag. The next tag is read here, and a value
        // is set only when it is nonzero; otherwise the node keeps its previous state.
        if (getTagMethod() == 1) {
            ReadSequence readSeq = new ReadSequence(pBerInputStream);
            if (0 != readSeq.readBerTag()) {
                setValue(pBerInputStream.readBitString(0 == (0x20000000 & getIdentifierTag())));
            }
        } else {
            setValue(pBerInputStream.readBitString(0 == (0x20000000 & getIdentifierTag())));
        }
    }

    /**
     * Encode a element of ASN.1 object based on an output stream.
     * @param pBerOutputStream an output stream
     * @throws Exception if the value is uninitialized or cannot be written.
     */
    @Override
    public void writeElement(BEROutputStream pBerOutputStream) throws Exception {
        if (!getInitializedStatus()) throw new Exception("\n >> BIT STRING is uninitialized(empty) and will not be encoded ! (If exists)BitString name is : " + getIdentifierName());
        // Tag method 1: the outer tag always carries the constructed flag and encloses a complete
        // universal BIT STRING (tag 3). The inner element is written to a buffer first because the
        // outer length must precede it.
        if (getTagMethod() == 1) {
            pBerOutputStream.writeBerTag(getIdentifierTag() | 0x20000000);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            BEROutputStream berOutTmp = new BEROutputStream(baos, pBerOutputStream.getEncodingMethod());
            berOutTmp.writeBerTag(3 | (pBerOutputStream.isComplexBitString(fValue) ? 0x20000000 : 0));
            berOutTmp.writeBitString(fValue, bitSetOverflow);

            berOutTmp.close();
            baos.close();

            byte[] data = baos.toByteArray();
            pBerOutputStream.writeBerLength(data.length);
            pBerOutputStream.write(data);
        } else {
            pBerOutputStream.writeBerTag(getIdentifierTag() | ( (pBerOutputStream.isComplexBitString(fValue)) ? 0x20000000 : 0));
            pBerOutputStream.writeBitString(fValue, bitSetOverflow);
        }
    }

    /**
     * Virtual method to read an element based on the tag value and an input stream.
     * Redefine with empty body.
     *
     * @param pTagNumber      the tag number.
     * @param pInputBerStream an input stream.
     * @throws Exception never thrown here.
     */
    @Override
    public void readElement(int pTagNumber, BERInputStream pInputBerStream) throws Exception {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy starts with no constraints, so setValue accepts the value unchecked.
        // Constraints and identifier list are not copied, and the BitSet object is shared rather
        // than duplicated. The overflow count is copied after setValue, which clears it.
        ASN1BitString asn1Node = new ASN1BitString();
        asn1Node.setIdentifierTag(this.getIdentifierTag());
        asn1Node.setIdentifierName(this.getIdentifierName());
        asn1Node.setInitializedStatus(this.getInitializedStatus());
        asn1Node.setOptional(this.getOptional());
        asn1Node.setTagMethod(this.getETagMethod());
        asn1Node.setClassType(this.getEClassType());
        asn1Node.setTagNumber(this.getTagNumber());

        if (this.getValue() != null) {asn1Node.setValue(this.getValue());}
        asn1Node.bitSetOverflow = this.bitSetOverflow;
        return asn1Node;
    }
}
