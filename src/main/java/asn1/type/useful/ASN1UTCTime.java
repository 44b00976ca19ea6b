package asn1.type.useful;

import asn1.abstracts.ASN1Node;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class allows to set/get any valid UTCTime
 */
public class ASN1UTCTime extends ASN1Node {

    /**
     * Two-digit year with seconds, used for Calendar input. setValue stores it with a Z appended.
     */
    private static final String utcDateTimeFormat   = "yyMMddHHmmss";
    /**
     * Normalized UTCTime text that writeElement encodes. It is empty after any failed setValue.
     */
    private String              fValue              = "";
    // pattern, zone suffix, date format, padding for missing seconds
    private String[][]             patternUTCTime      = new String[][] {
            {"^\\d{12}Z?$", "Z", utcDateTimeFormat, ""},
            {"^\\d{10}Z?$", "Z", "yyMMddHHmm", ""},
            {"^\\d{8}Z?$", "Z", "yyMMddHHmm", "00"},
            {"^\\d{12}[+|-]\\d{4}$", "", "yyMMddHHmmssZ", ""},
            {"^\\d{10}[+|-]\\d{4}$", "", "yyMMddHHmmZ", ""},
            {"^\\d{8}[+|-]\\d{4}$", "", "yyMMddHHmmZ", "00"}};

    /** constructor */
    public ASN1UTCTime() {
        // 23: universal tag number of UTCTime
        super(23);
    }

    /**
     * @param utcTime
     *            :<code>String</code> the value of the UTCTime
     */
    public ASN1UTCTime(String utcTime) {
        this(23, utcTime);
    }

    /**
     * @param utcTime
     *            :<code>Calendar</code> the value of the encoded UTCTime
     */
    public ASN1UTCTime(Calendar utcTime) {
        // The instant is formatted in UTC without a zone suffix, whatever zone the Calendar
        // carries.
        this(23, DateTimeFormatter.ofPattern(utcDateTimeFormat, Locale.US).withZone(ZoneOffset.UTC).format(utcTime.toInstant()));
    }

    /**
     * @param tag
     *            :<code>int</code> the tag value of ASN1UTCTime
     * @param utcTime
     *            :<code>String</code> the value of the encoded UTCTime
     */
    public ASN1UTCTime(int tag, String utcTime) {
        super(tag);
        setValue(utcTime);
    }

    /**
     * @param tag
     *            :<code>int</code> the tag value of ASN1UTCTime
     * @param utcTime
     *            :<code>Calendar</code> the value of the encoded UTCTime
     */
    public ASN1UTCTime(int tag, Calendar utcTime) {
        super(tag);
        setValue(DateTimeFormatter.ofPattern(utcDateTimeFormat, Locale.US).withZone(ZoneOffset.UTC).format(utcTime.toInstant()));
    }

    /**
     * @param tag
     *            :<code>int</code> the tag value of ASN1UTCTime
     * @param stream
     *            :<code>BERInputStream</code> the BER input stream
     */
    public ASN1UTCTime(int tag, BERInputStream stream) throws Exception {
        // The content is read as UTF-8 and validated by setValue, so bad text leaves the object
        // uninitialized instead of throwing.
        super(tag);
        // 0x20000000: constructed bit of the tag
        setValue(new String(stream.readOctetString(0 == (tag & 0x20000000)), "UTF-8"));
    }

    /**
     * this method writes the encoded bytes from this object to BEROutputStream
     * 
     * @param stream
     *            :<code>BEROutputStream</code> the BER output stream
     */
	@Override
	public void writeElement(BEROutputStream stream) throws Exception {
		// setValue records failure only as the initialized status and an empty value, so such a
		// value is rejected here.
		if (!getInitializedStatus())
		{
			throw new Exception("\n >> UTCTime is uninitialized(empty) and will not be encoded ! (If exists) UTCTime name is : " + getIdentifierName());
		}
		
        String date = fValue;
		byte[] valueBytes = date.getBytes("UTF-8");
        // Tag method 1 is the explicit form. The outer tag gets the constructed bit because it
        // wraps a complete inner UTCTime TLV.
        if (getTagMethod() == 1) {
            // write tag value of UTCTime
            stream.writeBerTag(getIdentifierTag() | 0x20000000);
            // The inner TLV is buffered because the outer length has to be written before the
            // outer content.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            BEROutputStream tmp = new BEROutputStream(baos, stream.getEncodingMethod());
            // Write encoded universal UTCTime tag (0x17) and value to temp output stream
            // which is written to BEROutputStream at the end of encoding operation.
            tmp.writeBerTag(0x17 | (stream.isComplexOctetString(valueBytes.length)? 0x20000000 : 0));
            tmp.writeOctetString(valueBytes, 0, valueBytes.length);
            tmp.close();
            baos.close();
            byte[] data = baos.toByteArray();
            // write length of data in binary format
            stream.writeBerLength(data.length);
            // write data to main output stream
            stream.write(data);
        } else {
            // write encoded tag value of UTCTime and value
            stream.writeBerTag(getIdentifierTag() | (stream.isComplexOctetString(valueBytes.length)? 0x20000000 : 0));
            stream.writeOctetString(valueBytes, 0, valueBytes.length);
        }
	}

    /** @return <code>String</code> : value of this type */
    public String getValue() {
        return fValue;
    }

    /**
     * This method checks the input parameter which is UTCTime string then sets
     * {@link #fValue} property with input UTCTime.
     * 
     * Note: {@link #fValue} is UTCTime string.
     */
    public void setValue(String utcTime) {
        // The rows of patternUTCTime are anchored and differ by digit count and suffix, so at most
        // one matches. The first match decides the outcome and returns. If no row matches, fValue
        // ends empty and uninitialized.
        String timeZone = "";
        String datetimez = "";
        try {
            for (String[] pUTC : patternUTCTime) {
                Pattern p = Pattern.compile(pUTC[0]);
                Matcher m = p.matcher(utcTime);
                if (m.find()) {
                    // Any Z is stripped and the row's suffix appended, so forms without an offset
                    // always end in exactly one Z. For example, 1001311200 becomes 1001311200Z.
                    fValue = utcTime.replace("Z", "") + pUTC[1];
                    if (fValue.contains("+") || fValue.contains("-")) {
                        // Rows with an offset end in a sign and four digits, so the last five
                        // characters are the offset. Padding goes in front of it, so 10013112+0200
                        // becomes 1001311200+0200.
                        int indexZone = fValue.length() - 5;
                        timeZone = fValue.substring(indexZone);
                        datetimez = fValue.substring(0, indexZone);
                        datetimez += pUTC[3];
                        fValue = datetimez + timeZone;
                    }
                    if (fValue.contains("Z")) {
                        // Padding goes before the Z so the digits line up with yyMMddHHmm. For
                        // example, 10013112Z becomes 1001311200Z.
                        fValue = fValue.replace("Z", pUTC[3]) + "Z";
                    }
                    try {
                        Calendar calUTCTime = Calendar.getInstance(Locale.US);
                        SimpleDateFormat formatter = new SimpleDateFormat(pUTC[2], Locale.US);
                        // Strict parsing rejects out-of-range fields such as month 13. The
                        // Calendar is discarded and fValue keeps the normalized text.
                        formatter.setLenient(false);
                        // The digits are UTC time (an offset row parses its own), so a time
                        // that the JVM default zone skips is valid here.
                        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                        calUTCTime.setTime(formatter.parse(fValue));
                        setInitializedStatus(true);
                        return;
                    } catch (ParseException ex) {
                        // A matching shape with bad field values ends the search, so no other row
                        // is tried.
                        fValue = "";
                        setInitializedStatus(false);
                        ex.printStackTrace();
                        return;
                    }

                } else {
                    fValue = "";
                    setInitializedStatus(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method takes UTCTime as Calendar type then converts to String UTCTime
     * type and follows the method : setValue(String utcTime)
     */
    public void setValue(Calendar utcTime) {
        // Same format as utcDateTimeFormat. The instant's UTC time is stored with a Z appended.
        setValue(DateTimeFormatter.ofPattern("yyMMddHHmmss", Locale.US).withZone(ZoneOffset.UTC).format(utcTime.toInstant()));
    }

    /**
     * This method sets the reference value of ASN1UTCTime type
     * <p>
     * Note: You can NOT set value of <i>CHOICE</i> or <i>ANY</i> type ASN.1 types
     * by this way!!!
     * 
     * @param referenceValue
     *            :<code>String</code> the value of reference ASN1UTCTime type
     */
    @Override
    public void setReferenceValue(String referenceValue) {
        try {
            setValue(referenceValue);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This method encodes this ASN1UTCTime to BEROutputStream
     * 
     * @param out
     *            :<code>BEROutputStream</code> the destination output stream
     */
    @Override
    public void encode(BEROutputStream out) throws Exception {
        writeElement(out);
    }

    /**
     * This method decodes this object from byte array
     * 
     * @param in
     *            :<code>BERInputStream</code> the source array of bytes to be
     *            decoded
     */
    @Override
    public void decode(BERInputStream in) throws Exception {
        // the tag will be read to check whether it is correct or not
        int tag = in.readBerTag();
        // Only the stored identifier tag is accepted. On a mismatch nothing after the tag is read.
        if (tag != getIdentifierTag()) {
            throw new Exception("\n >> During decoding, " + "the encoded tag value in the byte array does not match with " + "this object's tag number ! ");
        }

        readElement(in);
    }

    /**
     * this method reads ASN.1 type as an element from specified stream and assigns
     * the identifierTag + identifierValue to this element. Note that it doesn't
     * read whole ASN.1 object
     * 
     * @param in
     *            :<code>BERInputStream</code> the source array of bytes to be
     *            decoded
     */
    @Override
    public void readElement(BERInputStream in) throws Exception {
        // In the explicit form an inner tag of 0 leaves the current value untouched. Otherwise the
        // content goes through setValue.
        if (getTagMethod() == 1) {
            // this object is explicitly tagged
            // read its contents
            ReadSequence readSeq = new ReadSequence(in);

            // read the tag of inner tagged object
            if (0 != readSeq.readBerTag()) {
                setValue(new String(in.readOctetString(0 == (getIdentifierTag() & 0x20000000)), "UTF-8"));
            }
        } else {
            // this object is implicitly tagged
            setValue(new String(in.readOctetString(0 == (getIdentifierTag() & 0x20000000)), "UTF-8"));
        }
    }

    /**
     * this method reads this element from specified stream
     * 
     * @param tag
     *            : <code>int</code> The tag of the object to be read from the
     *            current position of given stream
     * @param stream
     *            :<code>BERInputStream</code> the source array of bytes to be
     *            decoded
     */
    @Override
    public void readElement(int tag, BERInputStream stream) throws Exception {
        // nothing to be done
    }

    /**
     * This method obtains string values of this ASN.1 type
     */
    @Override
    public String toString() {
        return super.toString() + tabCharForToString + "Value : " + getValue();
    }

    /**
     * this method clones this element
     * 
     * @return Object: Cloned object
     */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// The default constructor's tag 23 is overwritten right after, so the copy keeps this
		// node's tag.
		ASN1UTCTime asn1Node = new ASN1UTCTime();
		asn1Node.setIdentifierTag(getIdentifierTag());
		asn1Node.setIdentifierName(getIdentifierName());
		asn1Node.setInitializedStatus(getInitializedStatus());
		asn1Node.setOptional(getOptional());
		asn1Node.setTagMethod(getETagMethod());
		asn1Node.setClassType(getEClassType());
		asn1Node.setTagNumber(getTagNumber());
		if (getValue() != null) {
			// setValue runs after the status copy and re-validates, so the copy's status follows
			// its own value. An empty value leaves it uninitialized.
			asn1Node.setValue(getValue());
		}
		return asn1Node;
	}
}
