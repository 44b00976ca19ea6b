/*
 * Formats a tag int for messages: the class name is EClassType's constant at the index given by
 * bits 31-30, in declaration order, and CONSTRUCTED is added when bit 29 is set.
 */
package asn1.codec;

import asn1.abstracts.enums.EClassType;

/**
 * Text form of a tag in the layout of ASN1Node: class in bits 31-30, constructed bit 29, number
 * below. 0x80000003 gives [CONTEXT_SPECIFIC 3], 0x20000010 gives [UNIVERSAL 16] CONSTRUCTED.
 */
public final class Tag {

	private Tag() {
	}

	public static String toString(int tag) {
		EClassType classType = EClassType.values()[tag >>> 30];
		return "[" + classType.name() + " " + (tag & 0x1FFFFFFF) + "]" + ((tag & 0x20000000) != 0 ? " CONSTRUCTED" : "");
	}
}
