/*
 * Encodes BER values to a wrapped stream, mirroring BERInputStream. A caller writes a tag with
 * writeBerTag, and one write* method then writes the length and the contents. Where the contents'
 * length is not known in advance (OID, integer, segmented strings), the contents are first built
 * in a byte array through a nested stream with the same encodingMethod and then written with
 * writeContent. encodingMethod is both the primitive limit and the segment size.
 * isComplexOctetString and isComplexBitString let a caller learn beforehand whether a string will
 * be written as segments.
 */
package asn1.codec;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.BitSet;

/**
 * Writes BER (X.690) identifier, length and content octets. Every write* method for a value
 * writes the length and the contents; the caller has already written the tag.
 * <br>The encoding method is the longest string content written in primitive form. A longer OCTET
 * STRING or BIT STRING is reported complex, and its contents are written as constructed segments
 * of that size (1000 octets, as in CER), all with definite lengths.
 */
public class BEROutputStream extends FilterOutputStream {

	/**
	 * Longest primitive string segment of the first stream.
	 */
	public static final int DEFAULT_SEGMENT_LENGTH = 1000;

	/**
	 * Longest string content written in primitive form, and the size of every segment but the
	 * last.
	 */
	private int encodingMethod;

	public BEROutputStream(OutputStream out) {
		this(out, DEFAULT_SEGMENT_LENGTH);
	}

	/**
	 * Nested streams take the encoding method of the stream they are written into.
	 */
	public BEROutputStream(OutputStream out, int encodingMethod) {
		super(out);
		this.encodingMethod = encodingMethod;
	}

	public int getEncodingMethod() {
		return encodingMethod;
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		// Passes the whole range to the wrapped stream in one call instead of FilterOutputStream's
		// one octet at a time; write(int) keeps the inherited behaviour of writing the low eight
		// bits.
		out.write(b, off, len);
	}

	/**
	 * The identifier octets of a tag: class bits 31-30 and the constructed bit 29 go into the
	 * first octet, the number into its low five bits, or from 31 up into the octets that follow
	 * (base 128, high bit set on all but the last). 0x20000010 gives 30, 0xA0000003 gives A3.
	 */
	public void writeBerTag(int tag) throws IOException {
		// The shift and mask land tag bits 31-29 on bits 8-6 of the first octet.
		int first = (tag >>> 24) & 0xE0;
		int number = tag & 0x1FFFFFFF;
		if (number < 31) {
			write(first | number);
		} else {
			write(first | 0x1F);
			writeBase128(number);
		}
	}

	/**
	 * Definite form: one octet below 128, else 0x80 | count followed by the length big-endian.
	 */
	public void writeBerLength(int length) throws IOException {
		if (length < 128) {
			write(length);
		} else {
			// Counts the octets the significant bits need: 500 has 9 significant bits, so count is
			// 2 and the output is 82 01 F4.
			int count = (32 - Integer.numberOfLeadingZeros(length) + 7) / 8;
			write(0x80 | count);
			for (int i = count - 1; i >= 0; i--) {
				// write(int) keeps only the low eight bits, so each shift emits one octet, highest
				// first.
				write(length >>> (8 * i));
			}
		}
	}

	public void writeBoolean(boolean value) throws IOException {
		writeBerLength(1);
		// The content octet is FF for true and 00 for false.
		write(value ? 0xFF : 0x00);
	}

	/**
	 * Shortest two's complement form: 5 gives 01 05, 128 gives 02 00 80, -129 gives 02 FF 7F.
	 */
	public void writeInteger(long value) throws IOException {
		writeContent(twosComplement(value));
	}

	/**
	 * The first two arcs share one subidentifier (40 * first + second); each is written base 128.
	 */
	public void writeObjectIdentifier(long[] arcs) throws IOException {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		BEROutputStream tmp = new BEROutputStream(content, encodingMethod);
		// With one arc the second is taken as 0; 1.2.840 gives 2A 86 48.
		tmp.writeBase128(arcs[0] * 40 + (arcs.length > 1 ? arcs[1] : 0));
		for (int i = 2; i < arcs.length; i++) {
			tmp.writeBase128(arcs[i]);
		}
		writeContent(content.toByteArray());
	}

	/**
	 * Binary form, base 2: the mantissa is made odd and the exponent adjusted. 0 has no contents;
	 * the infinities, NaN and minus zero are the special values 40, 41, 42 and 43.
	 */
	public void writeReal(double value) throws IOException {
		// Matches positive zero only: minus zero compares equal to 0, but 1/value is negative
		// infinity.
		if (value == 0 && 1 / value > 0) {
			writeBerLength(0);
			return;
		}
		int special = Double.isNaN(value) ? 0x42 : value == Double.POSITIVE_INFINITY ? 0x40 : value == Double.NEGATIVE_INFINITY ? 0x41 : value == 0 ? 0x43 : 0;
		if (special != 0) {
			writeBerLength(1);
			write(special);
			return;
		}
		long bits = Double.doubleToLongBits(value);
		// Splits the IEEE 754 double into its 11-bit biased exponent and its 52-bit fraction.
		int exponent = (int) ((bits >> 52) & 0x7FF);
		long mantissa = bits & 0xFFFFFFFFFFFFFL;
		// Subnormals have no implicit leading bit and use exponent 1; normal numbers add bit 52.
		if (exponent == 0) {
			exponent = 1;
		} else {
			mantissa |= 1L << 52;
		}
		// 1075 is the bias 1023 plus 52, so the value equals the mantissa times 2 to the exponent.
		exponent -= 1075;
		// Trailing zero bits move into the exponent so the mantissa ends odd: 6.0 gives mantissa
		// 3, exponent 1 and contents 80 01 03.
		int shift = Long.numberOfTrailingZeros(mantissa);
		mantissa >>>= shift;
		exponent += shift;

		byte[] exponentOctets = twosComplement(exponent);
		byte[] mantissaOctets = new byte[(64 - Long.numberOfLeadingZeros(mantissa) + 7) / 8];
		for (int i = 0; i < mantissaOctets.length; i++) {
			mantissaOctets[i] = (byte) (mantissa >>> (8 * (mantissaOctets.length - 1 - i)));
		}
		writeBerLength(1 + exponentOctets.length + mantissaOctets.length);
		// The first octet holds the binary-form bit, the sign bit, base 2 with scale 0, and the
		// exponent octet count minus one, which stays within 0 to 1 because the exponent here
		// spans -1074 to 971.
		write(0x80 | (value < 0 ? 0x40 : 0) | (exponentOctets.length - 1));
		write(exponentOctets);
		write(mantissaOctets);
	}

	/**
	 * Decimal form: the first content octet is the NR form (1, 2 or 3), the characters follow.
	 */
	public void writeReal(int nrForm, byte[] chars, int off, int len) throws IOException {
		writeBerLength(1 + len);
		// The NR form is written as given, so the caller must pass 1, 2 or 3 and characters that
		// fit that form.
		write(nrForm);
		write(chars, off, len);
	}

	/**
	 * The bits are bit 0 first, most significant bit of each octet first, after one octet that
	 * counts the unused bits of the last octet. trailingZeroBits are clear bits past the BitSet's
	 * length that still belong to the string.
	 */
	public void writeBitString(BitSet bits, int trailingZeroBits) throws IOException {
		// Example: bits {0, 2} with 3 trailing zero bits make 6 bits in one octet A0 with 2 unused
		// bits, written as 02 02 A0.
		int bitCount = bits.length() + trailingZeroBits;
		byte[] octets = new byte[(bitCount + 7) / 8];
		for (int i = bits.nextSetBit(0); i >= 0; i = bits.nextSetBit(i + 1)) {
			octets[i / 8] |= 0x80 >> (i % 8);
		}
		int unused = octets.length * 8 - bitCount;
		// The complexity test counts only up to the highest set bit, not the trailing zero bits.
		if (!isComplexBitString(bits)) {
			writeBerLength(1 + octets.length);
			write(unused);
			write(octets);
			return;
		}
		ByteArrayOutputStream segments = new ByteArrayOutputStream();
		BEROutputStream tmp = new BEROutputStream(segments, encodingMethod);
		// Each segment is a primitive BIT STRING (tag 3) of at most encodingMethod octets; only
		// the last carries the real unused-bit count, and the full ones before it use 0.
		for (int off = 0; off < octets.length; off += encodingMethod) {
			int len = Math.min(encodingMethod, octets.length - off);
			tmp.writeBerTag(3);
			tmp.writeBerLength(1 + len);
			tmp.write(off + len == octets.length ? unused : 0);
			tmp.write(octets, off, len);
		}
		// All segments are wrapped in one definite length, never in the indefinite form.
		writeContent(segments.toByteArray());
	}

	public void writeOctetString(byte[] value, int off, int len) throws IOException {
		if (!isComplexOctetString(len)) {
			writeBerLength(len);
			write(value, off, len);
			return;
		}
		ByteArrayOutputStream segments = new ByteArrayOutputStream();
		BEROutputStream tmp = new BEROutputStream(segments, encodingMethod);
		// Each call below gets at most encodingMethod octets, so the recursion always takes the
		// primitive branch; 2500 octets with a limit of 1000 give segments of 1000, 1000 and 500.
		for (int end = off + len; off < end; off += encodingMethod) {
			tmp.writeBerTag(4);
			tmp.writeOctetString(value, off, Math.min(encodingMethod, end - off));
		}
		writeContent(segments.toByteArray());
	}

	public boolean isComplexOctetString(int length) {
		return length > encodingMethod;
	}

	public boolean isComplexBitString(BitSet bits) {
		return (bits.length() + 7) / 8 > encodingMethod;
	}

	private void writeContent(byte[] content) throws IOException {
		writeBerLength(content.length);
		write(content);
	}

	private void writeBase128(long value) throws IOException {
		// shift starts at the largest multiple of 7 below the top set bit, and OR-ing in 1 makes 0
		// encode as the single octet 00. Negative values have bit 63 set, so they take ten octets.
		for (int shift = (63 - Long.numberOfLeadingZeros(value | 1)) / 7 * 7; shift > 0; shift -= 7) {
			write((int) (0x80 | (value >>> shift) & 0x7F));
		}
		write((int) (value & 0x7F));
	}

	private static byte[] twosComplement(long value) {
		int count = 8;
		// Drops the top octet while every bit from the sign bit of the next smaller width upward
		// is 0 or every one is 1, which means the smaller width still holds the sign.
		while (count > 1 && ((value >> (8 * count - 9)) == 0 || (value >> (8 * count - 9)) == -1)) {
			count--;
		}
		byte[] octets = new byte[count];
		for (int i = 0; i < count; i++) {
			octets[i] = (byte) (value >> (8 * (count - 1 - i)));
		}
		return octets;
	}
}
