package asn1.type.simple.characterstring;

import asn1.abstracts.ASN1Node;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.type.simple.ASN1UTF8String;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class's aim is to be used as a father class for all of the ASN.1 string objects which have a class
 * attribute parameter.(this object could uniquely be used as a place holder and possibly it will be
 * broken down  by developer to more specific object )
 * Although this class could be used as a ASN.1 string object it is SUGGESTED to be used just a place holder. (because this
 * super class exists just to place some shared method to their subclasses, in oop)
 */
public class ASN1CharacterString  extends ASN1Node {
	/* Allowed character sets */
	protected static final int ASCII = 1;	/* Alphabetical */
	/**
	 * Each set is a distinct bit so sets combine with |; for example NUMBER|SPACE is 2|32 = 34. A
	 * char passes if any included set allows it.
	 */
	protected static final int NUMBER = 2;	/* Number */
	protected static final int HEXASCII = 4;	/* Hexadecemale */
	protected static final int MINUS = 8;	/* Minus */
	protected static final int PUNCT = 16;	/* Punctuation */
	protected static final int SPACE = 32;	/* Space */
	
	/**
	 * Protected so subclasses can assign it directly; such assignments skip every check in
	 * setValue.
	 */
	protected String fValue;
	/**
	 * Each constraint below is enforced by setValue only while its status flag is true; the
	 * setters raise the flag and nothing here lowers it.
	 */
	private long size;
	private long min;
	private long max;
	private String pattern;
	private String lengthPattern;
    private boolean sizeStatus = false;
    private boolean MinStatus = false;
    private boolean MaxStatus = false;
    private boolean patternstatus = false;
    private boolean lengthPatternStatus = false;


	/*
	     * Default Constructor. Initializes the ASN1Node with the CharacterString tag (0x1D).
	     */
	public ASN1CharacterString() {
		super(29);
	}
	/*
     * Constructor for this ASN1Node object
     */
	public ASN1CharacterString(String identifierName) {
		super(29);
		setIdentifierName(identifierName);
	}
	/**
	 * Constructor for ASN1CharacterString Object.
	 * @param identifierTag
	 */
	public ASN1CharacterString(int identifierTag) {
		super(identifierTag);
	}
	/*
     * Constructor for ASN1CharacterString Object with an initial value.
     */
	public ASN1CharacterString(int tag, String value) {
		super(tag);
		setValue(value);
	}

	/**
	 * Only the size constraint is set here; no value is stored, so the object stays uninitialized
	 * until a setValue call succeeds.
	 */
	public ASN1CharacterString(int tag, String name, long Sizevalue) {
		super(tag);
		setIdentifierName(name);
		setSize(Sizevalue);
	}

	public ASN1CharacterString(int tag, String name, String[] Resvalue) {
		super(tag);
		setIdentifierName(name);
		// Null and empty entries are skipped; each remaining entry replaces the previous pattern,
		// so only the last non-empty one is enforced. With no usable entry the pattern check stays
		// off.
		for (String s:Resvalue
			) {
			if ((s == null)||(s.isEmpty())){
				continue;
			}
			setPattern(s);
		}
	}
	public ASN1CharacterString(int tag, String name, int[] Rangevalue) {
		super(tag);
		setIdentifierName(name);
		// Joins the numbers into a regex alternation, e.g. {3, 5, 8} gives "3|5|8". setValue
		// matches this against the value's length in chars, not its content. An empty array gives
		// "", which no length string matches, so every later setValue throws.
		String lengths ="";
		for (int i = 0; i < Rangevalue.length; i++) {
			if (i == Rangevalue.length-1){
				lengths +=Rangevalue[i];
			}else {
			 lengths += Rangevalue[i]+"|";
			}
		}
		setLengthPattern(lengths);
	}

	public ASN1CharacterString(int tag, String name, long Minvalue, long Maxvalue) {
		super(tag);
		setIdentifierName(name);
		setMin(Minvalue);
		setMax(Maxvalue);
	}

	
	/*
     * Constructor for ASN1CharacterString Object which reads a BER encoded stream.
     */
	public ASN1CharacterString(int tag, BERInputStream stream)
			throws Exception {
		super(tag);
		// readOctetString gets true when the 0x20000000 bit of the tag is clear; the bytes are
		// decoded as UTF-8 and then go through setValue.
		setValue(new String(stream.readOctetString(0 == (tag & 0x20000000)), "UTF-8"));
	}
	
	/**
	 * Checks if a character c is allowed by the given character set
	 * @param c	Character to check
	 * @param charSet	Allowed set of chars
	 * @return TRUE if c is allowed.
	 */	
	private static boolean isValidChar(char c, int charSet) {
	    // Sets are tested in turn and the first match returns true; a charSet of 0 rejects every
	    // char.
	    if (0 != (charSet & ASCII)) {
		if (c >= 'A' && c <= 'Z') {
		    return true;
		}
		
		if (c >= 'a' && c <= 'z') {
		    return true;
		}
	    }

	    if (0 != (charSet & NUMBER)) {
		if (c >= '0' && c <= '9') {
		    return true;
		}
	    }

	    if (0 != (charSet & HEXASCII)) {
		if (c >= 'A' && c <= 'F') {
		    return true;
		}
		if (c >= 'a' && c <= 'f') {
		    return true;
		}
	    }

	    if (0 != (charSet & MINUS)) {
		if (c == '-') {
		    return true;
		}
	    }

	    if (0 != (charSet & PUNCT)) {
		// PUNCT includes the space, so adding SPACE to it changes nothing.
		if ("'()+,./:?= ".indexOf(c) != -1) {
		    return true;
		}
	    }

	    if (0 != (charSet & SPACE)) {
		if (c == ' ') {
		    return true;
		}
	    }

	    return false;
	}

	/**
	 * Check string for valid chars
	 * @param str	String to check
	 * @param charSet	Allowed set of chars
	 * @return TRUE if string only contains chars which are allowed by charSet
	 */	
	protected static boolean validateString(String str, int charSet) {
		// An empty string passes for any charSet; a null str throws NullPointerException.
		int len = str.length();
		for (int i = 0; i < len; i++) {
			if (!isValidChar(str.charAt(i), charSet))
				return false;
		}
		return true;
	}

	public void setSize(long value) {
        this.size = value;
        this.sizeStatus = true;
    }
	public void setMin(long value) {
		this.min = value;
		this.MinStatus = true;
	}
	public void setMax(long value) {
		this.max = value;
		this.MaxStatus = true;
	}
	public void setPattern(String value) {
		this.pattern = value;
		this.patternstatus = true;
	}
	public void setLengthPattern(String value) {
		this.lengthPattern = value;
		this.lengthPatternStatus = true;
	}

	  public void writeElement(BEROutputStream stream)
	   			throws Exception {
			// This throws before anything is written, so the stream is untouched.
			if (!getInitializedStatus()){
			    throw(new Exception("\n >> This object is uninitialized(empty) and will not be encoded ! (If exists)asn.1 object name is : " + getIdentifierName()));
		    }
			// Tag method 1 wraps the value: the outer tag carries the 0x20000000 bit and encloses
			// a complete inner TLV with the universal string tag.
			if (getTagMethod() == 1) {
				stream.writeBerTag(getIdentifierTag() | 0x20000000);
				// The inner TLV goes to a buffer first because its total length must be written
				// ahead of it.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				BEROutputStream tmp = new BEROutputStream(baos, stream.getEncodingMethod());
				byte[] bb = fValue.getBytes("UTF-8");

                // The inner tag follows the runtime class. 536870912 equals 0x20000000 and is set
                // when isComplexOctetString reports true for this byte count. ASN1CharacterString
                // must stay the last test because every subclass also matches it.
                if (this instanceof ASN1UTF8String) {
                    tmp.writeBerTag(0x0C | (stream.isComplexOctetString(
                            bb.length) ? 536870912 :
                            0));
                }
                else if (this instanceof ASN1GeneralString) {
                    tmp.writeBerTag(0x1B | (stream.isComplexOctetString(
                            bb.length) ? 536870912 :
                            0));
                }
                else if (this instanceof ASN1IA5String) {
                    tmp.writeBerTag(0x16 | (stream.isComplexOctetString(
                            bb.length) ? 536870912 :
                            0));
                }
                else if (this instanceof ASN1NumericString) {
                    tmp.writeBerTag(0x12 | (stream.isComplexOctetString(
                            bb.length) ? 536870912 :
                            0));
                }
                else if (this instanceof ASN1PrintableString) {
                    tmp.writeBerTag(0x13 | (stream.isComplexOctetString(
                            bb.length) ? 536870912 :
                            0));
                }
                else if (this instanceof ASN1VisibleString) {
                    tmp.writeBerTag(0x1A | (stream.isComplexOctetString(
                            bb.length) ? 536870912 :
                            0));
                }
                else if (this instanceof ASN1CharacterString) {
                    tmp.writeBerTag(0x1D | (stream.isComplexOctetString(
                            bb.length) ? 536870912 :
                            0));
                }
                else {
                    tmp.close();
                    baos.close();
                    throw new Exception(
                            "\n >> In explicitly encoding of asn.1 string object the type is not recognizable!");
                }

				tmp.writeOctetString(bb, 0, bb.length);
				tmp.close();
				baos.close();
				byte[] data = baos.toByteArray();
				// This is the length of the whole inner TLV, e.g. 5 when the inner tag and length
				// take one byte each and the value is 3 bytes.
				stream.writeBerLength(data.length);
				stream.write(data);
			}  else {
			    // Lengths here are UTF-8 bytes, while setValue limits chars: "é" counts 1 for size
			    // but encodes as 2 bytes.
			    byte[] b = fValue.getBytes("UTF-8");
				stream.writeBerTag(getIdentifierTag() |(stream.isComplexOctetString(b.length)?536870912:0));
				stream.writeOctetString(b, 0, b.length);
			}
	}

	public String getValue() {
		return fValue;
	}


	public void setValue(String parameter) {
        // A null parameter throws NullPointerException here, before any check.
        int size_value = parameter.length();
        // Checks run in this order, and any failure throws before fValue changes, so a rejected
        // value keeps the old value and initialized status.
        if ((sizeStatus) && (size_value != size)) {
            throw new IllegalArgumentException(
                    "\n >> The CharacterString value '" + parameter +
                    "' is out of Size! It should be equal than: " +
                    size);
        }
       if ((MinStatus) && (size_value < min)){
		   throw new IllegalArgumentException(
				   "\n >> The CharacterString value '" + parameter +
						   "' is out of Size! It should be greater or equal than: " +
						   min);
	   }
		if ((MaxStatus) && (size_value > max)){
			throw new IllegalArgumentException(
					"\n >> The CharacterString value '" + parameter +
							"' is out of Size! It should be smaller or equal than: " +
							max);
		}
		if (patternstatus){
			// Compiled on every call; the whole value must match the pattern, not just contain it.
			Pattern p = Pattern.compile(pattern);
			Matcher m = p.matcher(String.valueOf(parameter));
			if (!m.matches()){
				throw new IllegalArgumentException("\n >> Don't Match ");
			}
		}
		if (lengthPatternStatus){
			Pattern p = Pattern.compile(lengthPattern);
			// Matches the decimal length, e.g. a 5-char value is tested as "5" against "3|5|8" and
			// passes.
			Matcher m = p.matcher(String.valueOf(size_value));
			if (!m.matches()){
				throw new IllegalArgumentException("\n >> Don't Match ");
			}
		}
        fValue = parameter;
        setInitializedStatus(true);
    }

	@Override
	 public void setReferenceValue(String referenceValue) {
	  // Errors are printed and dropped; a rejected value leaves the node unchanged and the caller
	  // sees no exception.
	  try {
       setValue(referenceValue);
      }
	  catch (java.lang.Exception ex) {
       ex.printStackTrace();
      }
	}

	/**
	 * @param in
	 * @throws Exception
	 * @see
	 * asn1.abstracts.ASN1Node#decode(asn1.codec.BERInputStream)
	 */
	public void decode(BERInputStream in) throws Exception {
		
	}

	/**
	 * @param out
	 * @throws Exception
	 * @see
	 * asn1.abstracts.ASN1Node#encode(asn1.codec.BEROutputStream)
	 */
	public void encode(BEROutputStream out) throws Exception {
		
	}

	/**
	 * @param stream
	 * @throws Exception
	 * @see
	 * asn1.abstracts.ASN1Node#readElement(asn1.codec.BERInputStream)
	 */
	public void readElement(BERInputStream stream) throws Exception {
		
	}

	/**
	 * @param tag
	 * @param in
	 * @throws Exception
	 * @see
	 * asn1.abstracts.ASN1Node#readElement(int, asn1.codec.BERInputStream)
	 */
	public void readElement(int tag, BERInputStream in) throws Exception {
		
	}
	
	  public String toString() {
		    return(super.toString()+tabCharForToString+"Value : "+getValue());
		  }
	  
	  public Object clone() throws CloneNotSupportedException{
		  // Always builds a plain ASN1CharacterString. Size, min, max and pattern constraints are
		  // not copied, so setValue on the copy runs unconstrained.
		  ASN1CharacterString asn1Node = new ASN1CharacterString();
			asn1Node.setIdentifierTag(this.getIdentifierTag());
			asn1Node.setIdentifierName(this.getIdentifierName());
			asn1Node.setInitializedStatus(this.getInitializedStatus());
			asn1Node.setOptional(this.getOptional());
			asn1Node.setTagMethod(this.getETagMethod());
			asn1Node.setClassType(this.getEClassType());
			asn1Node.setTagNumber(this.getTagNumber());
			
			// A null value is not passed on, so the copy's status comes only from
			// setInitializedStatus.
			if(this.getValue() != null){
				asn1Node.setValue(this.getValue());
			}
			
			return asn1Node;
		}
	
}
