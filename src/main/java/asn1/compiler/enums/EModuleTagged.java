/*
 * Constants match the three TAGS keywords: AUTOMATIC, IMPLICIT and EXPLICIT.
 */
package asn1.compiler.enums;

/**
 * Default tagging of a module, from the TAGS clause of its header.
 */
public enum EModuleTagged {
	AUTOMATIC_TAGS,
	IMPLICIT_TAGS,
	EXPLICIT_TAGS
}
