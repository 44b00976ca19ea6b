package asn1.type.useful;

import asn1.abstracts.ASN1Node;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class allows to set/get any valid GeneralizedTime
 */
public class ASN1GeneralizedTime extends ASN1Node implements IGeneralizedTime {

    /**
     * Format used for Calendar input. It always has seconds, three millisecond digits and no zone,
     * e.g. 20100131120000.500, which setValue stores as 20100131120000.5.
     */
    private static final String defaultGeneralizedTimeFormat  = "yyyyMMddHHmmss.SSS";
    /**
     * Normalized GeneralizedTime text that writeElement encodes. It is empty after any failed
     * setValue.
     */
    private  String             fValue                        = "";

    /** constructor */
    public ASN1GeneralizedTime() {
        // 24: universal tag number of GeneralizedTime
        super(24);
    }

    public ASN1GeneralizedTime(int identifierTag) {
        super(identifierTag);
    }

    /**
     * @param generalizedTime
     *            :<code>String</code> the value of the encoded GeneralizedTime
     */
    public ASN1GeneralizedTime(String generalizedTime) {
        this(24, generalizedTime);
    }

    /**
     * @param generalizedTime
     *            :<code>Calendar</code> the value of the encoded GeneralizedTime
     */
    public ASN1GeneralizedTime(Calendar generalizedTime) {
        // The instant is formatted in the JVM default time zone with no zone suffix, whatever zone
        // the Calendar itself carries.
        this(24, new SimpleDateFormat(defaultGeneralizedTimeFormat, Locale.US).format(generalizedTime.getTime()));
    }

    /**
     * @param identifierTag
     *            :<code>int</code> the tag value of ASN1GeneralizedTime
     * @param generalizedTime
     *            :<code>String</code> the value of the encoded GeneralizedTime
     */
    public ASN1GeneralizedTime(int identifierTag, String generalizedTime) {
        super(identifierTag);
        setValue(generalizedTime);
    }

    /**
     * @param identifierTag
     *            :<code>int</code> the tag value of ASN1GeneralizedTime
     * @param generalizedTime
     *            :<code>Calendar</code> the value of the encoded GeneralizedTime
     */
    public ASN1GeneralizedTime(int identifierTag, Calendar generalizedTime) {
        super(identifierTag);
        setValue(new SimpleDateFormat(defaultGeneralizedTimeFormat, Locale.US).format(generalizedTime.getTime()));
    }

    /**
     * @param identifierTag
     *            :<code>int</code> the tag value of ASN1GeneralizedTime
     * @param stream
     *            :<code>BERInputStream</code> the BER input stream
     */
    public ASN1GeneralizedTime(int identifierTag, BERInputStream stream) throws Exception {
        // The content is read as UTF-8 and validated by setValue, so bad text leaves the object
        // uninitialized instead of throwing.
        super(identifierTag);
        // 0x20000000: constructed bit of the tag
        setValue(new String(stream.readOctetString(0 == (identifierTag & 0x20000000)), "UTF-8"));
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
        if (!getInitializedStatus()) {
            throw new Exception("\n >> GeneralizedTime is uninitialized(empty) and will not be encoded ! (If exists) GeneralizedTime name is : "
                    + getIdentifierName());
        }

        String date = fValue;
        byte[] valueBytes = date.getBytes("UTF-8");
        // Tag method 1 is the explicit form. The outer tag gets the constructed bit because its
        // content is a complete inner GeneralizedTime TLV.
        if (getTagMethod() == 1) {
            // write tag value of GeneralizedTime
            stream.writeBerTag(getIdentifierTag() | 0x20000000);
            // The inner TLV is buffered because the outer length has to be written before the
            // outer content.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The buffer uses the outer stream's encoding method so inner and outer parts follow
            // the same rules.
            BEROutputStream tmp = new BEROutputStream(baos, stream.getEncodingMethod());
            // Write encoded universal GeneralizedTime tag (0x18) and value
            // to temp output stream which is written to BEROutputStream
            // at the end of encoding operation.
            tmp.writeBerTag(0x18 | (stream.isComplexOctetString(valueBytes.length) ? 0x20000000 : 0));
            tmp.writeOctetString(valueBytes, 0, valueBytes.length);
            tmp.close();
            baos.close();
            byte[] data = baos.toByteArray();
            // write length of data in binary format
            stream.writeBerLength(data.length);
            // write data to main output stream
            stream.write(data);
        } else {
            // write encoded tag value of GeneralizedTime and value
            stream.writeBerTag(getIdentifierTag() | (stream.isComplexOctetString(valueBytes.length) ? 0x20000000 : 0));
            stream.writeOctetString(valueBytes, 0, valueBytes.length);
        }
    }

    /** @return <code>String</code> : value of this type */
    public String getValue() {
        return fValue;
    }

    /**
     * @param generalizedDateTime
     *            This method checks the input parameter which is GeneralizedTime
     *            string then sets {@link #fValue} property with input
     *            GeneralizedTime.
     * 
     *            Note: {@link #fValue} is GeneralizedTime string.
     */
    public void setValue(String generalizedDateTime) {
        // Splits the input into date digits, fraction, offset and Z. It pads missing minutes,
        // converts an hour or minute fraction, rebuilds fValue and checks it with a strict parse.
        // It never throws: any failure, null input included, leaves fValue empty and the object
        // uninitialized.
        boolean isCalculateSecondWithMillisec = false;
        int calculateSecondWithMillisecTimes = 0;
        String generalizedTimeFormat = "";
        String generalDateTime = "";
        int generalDateTimeLength = 0;
        String generalDateTimeZeroPadding = "";
        String generalMilliSec = "";
        String generalMilliSecSign = "";
        String zCharacter = "";
        String generalTimeZone = "";
        String generalTimeZoneSign = "";
        final String minuteAndFractionZero = "0000";
        try {
            // Check GeneralizedTime whether it is valid or not
            if (!validGeneralizedTime(generalizedDateTime)) {
                throw new Exception("Invalid Date Time");
            }
            // Replace "," with "." for getting GeneralizedTime
            generalizedDateTime = generalizedDateTime.replace(",", ".");
            // Pattern for checking whether GeneralizedTime has a fraction of the
            // hour or of the minute
            Pattern p = Pattern.compile(isCalculateSecWithMilliSecPattern);
            // The comma is already a dot here, so this one pattern covers both separators. An
            // input ending in Z matches it too.
            Matcher m = p.matcher(generalizedDateTime);
            if (m.find()) {
                isCalculateSecondWithMillisec = true;
            }
            // Pattern for getting fraction from input generalizedDateTime
            Pattern pMilliSec = Pattern.compile("(\\.\\d{1,})");
            // Valid input has at most one dot, so the first match is the whole fraction.
            Matcher mMilliSec = pMilliSec.matcher(generalizedDateTime);
            if (mMilliSec.find()) {
                // get fraction digits from input generalizedDateTime without "."
                generalMilliSec = mMilliSec.group().replace(".", "");
                generalMilliSecSign = ".";
                // because input generalizedDateTime includes fraction, format of fValue
                // includes milliSec.
                generalizedTimeFormat += ".SSS";
            }
            // Pattern for getting year, month, date, hour, min and/or second part from
            // input generalizedDateTime
            Pattern pDateTime = Pattern.compile("\\d{8,14}");
            // Validation guarantees a leading run of 8 to 14 digits and the quantifier is greedy,
            // so this match is that whole run.
            Matcher mDateTime = pDateTime.matcher(generalizedDateTime);
            if (mDateTime.find()) {
                // get year, month, date, hour, min and/or second
                generalDateTime = mDateTime.group();
                generalDateTimeLength = generalDateTime.length();
                // Each branch assigns the format outright, dropping any ".SSS" added above.
                switch (generalDateTimeLength) {
                    case 8:
                        // Input: GeneralizedTime : 20100131 --> 201001310000
                        // a fraction is not allowed here
                        if (generalMilliSecSign.equals("")) {
                            generalizedTimeFormat = "yyyyMMddHHmm";
                            generalDateTimeZeroPadding = minuteAndFractionZero;
                        } else {
                            throw new Exception("Out-of-range value in time type");
                        }
                        break;
                    case 10:
                        // Input: GeneralizedTime : 2010013112 --> 201001311200
                        if (isCalculateSecondWithMillisec) {
                            // the fraction of the hour is converted to minutes and seconds
                            generalizedTimeFormat = "yyyyMMddHHmmss";
                            // Two passes: the hour fraction becomes minutes and its remainder
                            // becomes seconds. For example, 2010013112.5 gives 30 then 00, so
                            // fValue is 20100131123000.
                            calculateSecondWithMillisecTimes = 2;
                        } else {
                            generalizedTimeFormat = "yyyyMMddHHmm";
                            generalDateTimeZeroPadding = minuteAndFractionZero.substring(2);
                        }
                        break;
                    case 12:
                        // Input: GeneralizedTime : 201001311200
                        if (isCalculateSecondWithMillisec) {
                            // the fraction of the minute is converted to seconds
                            generalizedTimeFormat = "yyyyMMddHHmmss";
                            // One pass: the minute fraction becomes seconds. For example,
                            // 201001311215.25 gives 60 * 25 / 100 = 15, so fValue is
                            // 20100131121515.
                            calculateSecondWithMillisecTimes = 1;
                        } else {
                            generalizedTimeFormat = "yyyyMMddHHmm";
                            generalDateTimeZeroPadding = "";
                        }
                        break;
                    case 14:
                        // Input: GeneralizedTime : 20100131120000 with seconds already given
                        generalizedTimeFormat = "yyyyMMddHHmmss";
                        break;
                    default:
                        // 9, 11 or 13 digits do not end on a whole field, so they are rejected.
                        throw new Exception("Invalid Date Time");
                }
            }
            // Pattern for getting timezone from input generalizedDateTime
            Pattern pTimeZone = Pattern.compile("[\\+|\\-]\\d{4}");
            // The date digits carry no sign, so the first sign followed by four digits is the
            // offset.
            Matcher mTimeZone = pTimeZone.matcher(generalizedDateTime);
            if (mTimeZone.find()) {
                // Input: GeneralizedTime : 2010013112 +2200
                generalTimeZone = mTimeZone.group();
                // get timeZone Sign part +/- for processing afterwards
                if (generalTimeZone.contains("+")) {
                    generalTimeZoneSign = "+";
                } else if (generalTimeZone.contains("-")) {
                    generalTimeZoneSign = "-";
                }
                // get only timezone part without sign
                generalTimeZone = generalTimeZone.replace(generalTimeZoneSign, "");
                // the timezone is parsed by the format only if there is no fraction
                if (generalMilliSecSign.equals("")) {
                    // Letter Z parses the sign and four digits as an RFC 822 offset. It is added
                    // only when no fraction sits between the digits and the offset.
                    generalizedTimeFormat += "Z";
                }
            }
            // check whether input generalizedDateTime contains 'Z' or not.
            if (generalizedDateTime.contains("Z")) {
                // Z is carried only as a suffix. Validation never lets it appear together with an
                // offset.
                zCharacter = "Z";
            }
            // convert the fraction of the hour or minute to seconds
            if (isCalculateSecondWithMillisec) {
                String tmpCalculateSecondWithMillsecond = "";
                for (int i = 1; i <= calculateSecondWithMillisecTimes; i++) {
                    // Each pass turns the current fraction into a two-digit count of the next
                    // smaller unit and keeps the leftover digits for the next pass.
                    String calculated = calculateSecondWithMillsecond(generalMilliSec);
                    String[] tmpCal = calculated.split("\\.");
                    // append the calculated minutes or seconds
                    tmpCalculateSecondWithMillsecond += tmpCal[0];
                    if (tmpCal.length > 1) {
                        // if calculated seconds include millisec then fValue includes millisec.
                        generalMilliSec = tmpCal[1];
                    } else {
                        // With no leftover, the next pass yields "00".
                        generalMilliSec = "0";
                    }
                }

                // Only a non-zero leftover is kept, as a fraction of a second. For example,
                // 201001311200.123 gives 60 * 123 / 1000 = 7.38, so fValue is 20100131120007.38.
                if (Integer.valueOf(generalMilliSec) > 0) {
                    tmpCalculateSecondWithMillsecond += "." + generalMilliSec;
                } else {
                    generalizedTimeFormat = generalizedTimeFormat.replace(".SSS", "");
                }
                fValue = generalDateTime + generalDateTimeZeroPadding + tmpCalculateSecondWithMillsecond + generalTimeZoneSign + generalTimeZone + zCharacter;
            } else {
                // Without conversion the fraction is cut to three digits and trailing zeros are
                // dropped. For example, 20100131120000,500Z is stored as 20100131120000.5Z.
                fValue = generalDateTime + generalDateTimeZeroPadding + generalMilliSecSign + removeZeroFromMillisec(generalMilliSec) + generalTimeZoneSign + generalTimeZone
                        + zCharacter;
            }

            Calendar calGeneralizedTime = Calendar.getInstance(Locale.US);
            // DateFormat.parse(String) need not consume the whole text, so anything after the
            // formatted fields, such as a fraction or Z, is not checked by this parse.
            SimpleDateFormat formatter = new SimpleDateFormat(generalizedTimeFormat, Locale.US);
            // reject invalid values like month = 53
            formatter.setLenient(false);
            // A time with Z or an offset is not local time, so it is checked in UTC.
            if (!zCharacter.equals("") || !generalTimeZoneSign.equals("")) {
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            // Parsing only validates. The Calendar is discarded and fValue keeps the normalized
            // text.
            calGeneralizedTime.setTime(formatter.parse(fValue));
            setInitializedStatus(true);
        } catch (ParseException ex) {
            // Both branches leave the same state, so callers see failure only through
            // getInitializedStatus and an empty getValue.
            fValue = "";
            setInitializedStatus(false);
            ex.printStackTrace();
        } catch (Exception ex) {
            fValue = "";
            setInitializedStatus(false);
            ex.printStackTrace();
        }
    }

    /**
     * @param generalizedTime
     *            This method takes GeneralizedTime as Calendar type then converts
     *            to String GeneralizedTime type and follows the method :
     *            setValue(String generalizedDateTime)
     */
    public void setValue(Calendar generalizedTime) {
        setValue(new SimpleDateFormat(defaultGeneralizedTimeFormat, Locale.US).format(generalizedTime.getTime()));
    }

    /**
     * @param generalizedDateTime
     *            This method checks input parameter generalizedDateTime against
     *            the accepted GeneralizedTime patterns.
     * @return true, if input generalizedDateTime matches one of the patterns
     */
    private boolean validGeneralizedTime(String generalizedDateTime) {
        // Accepts 8 to 14 digits followed by nothing, Z, an offset, a fraction, a fraction plus Z,
        // or a fraction plus offset. The digit count is narrowed further in setValue.
        boolean isvalid = false;
        String[] patternGeneralizedTime = new String[] {
                "^\\d{8,14}Z?$",
                "^\\d{8,14}[+-]\\d{4}$",
                "^\\d{8,14}[.,]\\d{1,}Z?$",
                "^\\d{8,14}[.,]\\d{1,}[+-]\\d{4}$" };
        for (String valid : patternGeneralizedTime) {
            Pattern p = Pattern.compile(valid);
            Matcher m = p.matcher(generalizedDateTime);
            if (m.find()) {
                isvalid = true;
                break;
            }
        }
        return isvalid;
    }

    /**
     * This method sets the reference value of ASN1GeneralizedTime type
     * <p>
     * Note: You can NOT set value of <i>CHOICE</i> or <i>ANY</i> type ASN.1 types by
     * this way!!!
     * 
     * @param referenceValue
     *            :<code>String</code> the value of reference ASN1GeneralizedTime
     *            type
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
     * Trims a fraction for storage to at most three digits. A single digit followed only by zeros
     * shrinks to that digit, so 500 or 50 becomes 5 and 000 becomes 0 while 250 stays.
     */
    private String removeZeroFromMillisec(String millisec) {
        // keep at most 3 digits
        if (millisec.length() > 3) {
            millisec = millisec.substring(0, 3);
        }
        // for like 900 or 90 ==> 9
        Pattern noZeroPattern = Pattern.compile("(^\\d0$)|(^\\d00$)");
        Matcher mZero = noZeroPattern.matcher(millisec);
        if (mZero.find()) {
            millisec = millisec.substring(0, 1);
        }
        return millisec;
    }

    /**
     * Converts fraction digits into sixtieths of a unit. It returns the whole part as two digits,
     * plus "." and the remaining decimals when the result is not whole. For example, 5 gives "30",
     * 1 gives "06" and 123 gives "07.38".
     */
    private String calculateSecondWithMillsecond(String milliSec) {
        // keep at most 4 digits
        if (milliSec.length() > 4) {
            // Only the first four digits count, so 12345 is handled as 1234.
            milliSec = milliSec.substring(0, 4);
        }
        // for like 900 or 90 ==> 9
        Pattern noZeroBackPattern = Pattern.compile("(^\\d0$)|(^\\d00$)|(^\\d00$)");
        Matcher mZeroBack = noZeroBackPattern.matcher(milliSec);
        if (mZeroBack.find()) {
            // Trailing zeros go before the length is taken, so 50 is read as 5 tenths.
            milliSec = milliSec.substring(0, 1);
        }
        // after removing zero get millisec length
        int lengthOfMillisec = milliSec.length();
        // for like 0009 or 009 or 09 ==> 9
        Pattern noZeroFrontPattern = Pattern.compile("(^0\\d$)|(^00\\d$)|(^000\\d$)");
        // Leading zeros go only after the length is taken, so the scale stays: 05 keeps length 2
        // and gives 60 * 5 / 100 = 3.
        Matcher mZeroFront = noZeroFrontPattern.matcher(milliSec);
        if (mZeroFront.find()) {
            milliSec = milliSec.substring(milliSec.length() - 1);
        }
        double secAndMillisec = 60.0 * Double.valueOf(milliSec) / (Math.pow(10, lengthOfMillisec));
        // The result lies in [0, 60), where String.valueOf(double) prints plain notation with a
        // dot, e.g. "30.0", so index 1 always exists.
        String[] secAndMillisecPart = String.valueOf(secAndMillisec).split("\\.");
        String millsec = secAndMillisecPart[1];
        // A whole result prints as "n.0", which is the case tested here.
        if (!millsec.equals("0")) {
            return String.format("%02d", Integer.valueOf(secAndMillisecPart[0])) + "." + millsec;
        } else {
            // %02d keeps the field two digits wide, e.g. 6 becomes "06".
            return String.format("%02d", Integer.valueOf(secAndMillisecPart[0]));
        }
    }

    /**
     * This method encodes this ASN1GeneralizedTime to BEROutputStream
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
        // content goes through setValue, so bad text leaves the object uninitialized.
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
		// The default constructor's tag 24 is overwritten right after, so the copy keeps this
		// node's tag.
		ASN1GeneralizedTime asn1Node = new ASN1GeneralizedTime();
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
