/*
 * Maps each ASN.1 type keyword to a runtime class name and a universal tag number, all held as
 * text. The tag is a decimal string, and it is empty when the type has no fixed tag, so code that
 * parses it must first handle the empty string. Pairs share tags: SEQUENCE and SEQUENCE OF both
 * give 16, and SET and SET OF both give 17, so the tag alone does not tell them apart.
 */
package asn1.compiler.enums;

/**
 * ASN.1 built-in types and the runtime class (asn1.type.*) each one becomes. The tag notation is
 * the universal tag number; a CHOICE has none.
 */
public enum ENotationDefinition {
	BOOLEAN("BOOLEAN", "ASN1Boolean", "1"),
	INTEGER("INTEGER", "ASN1Integer", "2"),
	BIT_STRING("BIT STRING", "ASN1BitString", "3"),
	OCTET_STRING("OCTET STRING", "ASN1OctetString", "4"),
	NULL("NULL", "ASN1Null", "5"),
	OBJECT_IDENTIFIER("OBJECT IDENTIFIER", "ASN1ObjectIdentifier", "6"),
	REAL("REAL", "ASN1Real", "9"),
	ENUMERATED("ENUMERATED", "ASN1Enumerated", "10"),
	UTF8_STRING("UTF8String", "ASN1UTF8String", "12"),
	SEQUENCE("SEQUENCE", "ASN1Sequence", "16"),
	SEQUENCE_OF("SEQUENCE OF", "ASN1SequenceOf", "16"),
	SET("SET", "ASN1Set", "17"),
	SET_OF("SET OF", "ASN1SetOf", "17"),
	NUMERIC_STRING("NumericString", "ASN1NumericString", "18"),
	PRINTABLE_STRING("PrintableString", "ASN1PrintableString", "19"),
	TELETEX_STRING("TeletexString", "ASN1TeletexString", "20"),
	VIDEOTEX_STRING("VideotexString", "ASN1VideoTextString", "21"),
	IA5_STRING("IA5String", "ASN1IA5String", "22"),
	UTC_TIME("UTCTime", "ASN1UTCTime", "23"),
	GENERALIZED_TIME("GeneralizedTime", "ASN1GeneralizedTime", "24"),
	GRAPHIC_STRING("GraphicString", "ASN1GraphicsString", "25"),
	VISIBLE_STRING("VisibleString", "ASN1VisibleString", "26"),
	GENERAL_STRING("GeneralString", "ASN1GeneralString", "27"),
	CHARACTER_STRING("CHARACTER STRING", "ASN1CharacterString", "29"),
	CHOICE("CHOICE", "ASN1Choice", ""),
	ANY("ANY", "ASN1Any", "");

	private String asn1Notation;
	private String classNotation;
	private String tagNotation;

	ENotationDefinition(String asn1Notation, String classNotation, String tagNotation) {
		this.asn1Notation = asn1Notation;
		this.classNotation = classNotation;
		this.tagNotation = tagNotation;
	}

	/** the keyword as written in ASN.1 */
	public String getASN1Notation() {
		return asn1Notation;
	}

	/** simple name of the runtime class */
	public String getClassNotation() {
		return classNotation;
	}

	/**
	 * Universal tag number as decimal text, or an empty string for CHOICE and ANY.
	 */
	public String getTagNotation() {
		return tagNotation;
	}
}
