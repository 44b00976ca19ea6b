/*
 * Holds one shared constant: any class that implements this interface sees typeDefinitionList as
 * an inherited public static final field and can use it without qualification.
 */
package asn1.compiler.interfaces;

/**
 * ASN.1 type keywords the parser matches. They go into regular expressions unanchored and the first
 * hit wins, so "SEQUENCE OF" and "SET OF" come before "SEQUENCE" and "SET".
 */
public interface IASN1Notation {

	String[] typeDefinitionList = { "SEQUENCE OF", "SET OF", "SEQUENCE", "SET", "CHOICE", "ENUMERATED", "INTEGER", "REAL",
			"BOOLEAN", "NULL", "OBJECT IDENTIFIER", "BIT STRING", "OCTET STRING", "CHARACTER STRING", "UTF8String",
			"NumericString", "PrintableString", "TeletexString", "VideotexString", "IA5String", "GraphicString",
			"VisibleString", "GeneralString", "UTCTime", "GeneralizedTime", "ANY" };
}
