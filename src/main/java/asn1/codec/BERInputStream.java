/*
 * Decodes BER values from a wrapped stream and keeps one count of the octets consumed across every
 * read path. A caller reads a tag with readBerTag, which also records whether that tag was
 * constructed, and then calls the matching read* method, which reads the length and the contents.
 * readBerLength, readContent and readBase128 are the building blocks. readString recurses through
 * segment tags and uses the octet count to find where a definite-length constructed value ends.
 * OID contents are parsed by a second instance over a byte array, and that instance keeps its own
 * count.
 */
package asn1.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.BitSet;

/**
 * Reads BER (X.690) identifier, length and content octets, counting the octets consumed. Every
 * read* method for a value reads the length and the contents; the caller has already read the
 * tag.
 * <br>readBerTag returns the tag without the constructed bit (0x20000000), so a tag read compares
 * equal to a node's identifier tag both at the top level (decode) and inside a SEQUENCE or SET.
 * Whether the last tag read was constructed is kept here instead: readOctetString and
 * readBitString read segments when either the caller or that tag says so.
 */
public class BERInputStream extends FilterInputStream {

	/**
	 * Every octet taken from the wrapped stream through read, read(byte[],int,int) or skip is
	 * added here; readString compares this count with a computed end offset.
	 */
	private long readBytes = 0;

	/**
	 * Each readBerTag call sets this, so segment tags read inside readString overwrite the value
	 * left by the outer tag.
	 */
	private boolean constructed = false;

	public BERInputStream(InputStream in) {
		super(in);
	}

	/**
	 * @return the number of octets consumed so far
	 */
	public long getReadBytes() {
		return readBytes;
	}

	@Override
	public int read() throws IOException {
		int b = in.read();
		if (b < 0) {
			// End of stream inside a value is an error, so callers never see -1 from this method.
			throw new EOFException("BER stream ended before the value did");
		}
		readBytes++;
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int count = in.read(b, off, len);
		// A -1 end-of-stream result leaves the count unchanged.
		if (count > 0) {
			readBytes += count;
		}
		return count;
	}

	@Override
	public long skip(long n) throws IOException {
		long count = in.skip(n);
		readBytes += count;
		return count;
	}

	/**
	 * @return the tag in the layout of ASN1Node (class in bits 31-30, number below), 0 for an
	 *         end-of-contents octet
	 */
	public int readBerTag() throws IOException {
		int first = read();
		constructed = (first & 0x20) != 0;
		int number = first & 0x1F;
		// Low five bits all set mean the tag number follows in base-128 octets.
		if (number == 0x1F) {
			number = (int) readBase128();
		}
		// Class bits 8-7 of the first octet move to bits 31-30: 0xA3 gives 0x80000003, with
		// constructed set.
		return ((first & 0xC0) << 24) | number;
	}

	/**
	 * @return the definite length, or -1 for the indefinite form
	 */
	public int readBerLength() throws IOException {
		int first = read();
		// The single octet 0x80 is the indefinite form, which an end-of-contents pair closes
		// later.
		if (first == 0x80) {
			return -1;
		}
		if (first < 0x80) {
			return first;
		}
		// Long form: the low seven bits count the length octets, which are read big-endian, so 82
		// 01 F4 gives 500.
		int length = 0;
		for (int i = first & 0x7F; i > 0; i--) {
			length = (length << 8) | read();
		}
		return length;
	}

	public boolean readBoolean() throws IOException {
		return readContent()[0] != 0;
	}

	public long readInteger() throws IOException {
		byte[] content = readContent();
		// Starting from -1 when the first octet is negative sign-extends the value: FF 7F gives -1
		// and then -129. Empty contents give 0.
		long value = content.length > 0 && content[0] < 0 ? -1 : 0;
		for (byte b : content) {
			value = (value << 8) | (b & 0xFF);
		}
		return value;
	}

	public long[] readObjectIdentifier() throws IOException {
		// The contents are parsed from a byte array so that available() marks their end.
		BERInputStream content = new BERInputStream(new ByteArrayInputStream(readContent()));
		long[] arcs = new long[0];
		while (content.available() > 0) {
			long subidentifier = content.readBase128();
			if (arcs.length == 0) {
				// The first subidentifier holds the first two arcs: 42 gives 1 and 2, and any
				// value of 80 or more gives 2 and the value minus 80.
				int first = (int) Math.min(subidentifier / 40, 2);
				arcs = new long[] { first, subidentifier - 40L * first };
			} else {
				arcs = Arrays.copyOf(arcs, arcs.length + 1);
				arcs[arcs.length - 1] = subidentifier;
			}
		}
		return arcs;
	}

	/**
	 * @return a String for the decimal forms (the characters after the NR octet), else a Double
	 */
	public Object readReal() throws IOException {
		byte[] content = readContent();
		if (content.length == 0) {
			return Double.valueOf(0);
		}
		int first = content[0] & 0xFF;
		// Bits 8-7 both clear mark the decimal form.
		if ((first & 0xC0) == 0) {
			return new String(content, 1, content.length - 1, StandardCharsets.UTF_8);
		}
		// Bits 8-7 equal to 01 mark a special value, picked by the low two bits.
		if ((first & 0x80) == 0) {
			double[] special = { Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NaN, -0.0 };
			return Double.valueOf(special[first & 0x03]);
		}
		// Binary form: the low two bits give 1 to 3 exponent octets, and the value 3 means the
		// next octet holds the count.
		int exponentLength = (first & 0x03) + 1;
		int pos = 1;
		if (exponentLength == 4) {
			exponentLength = content[pos++] & 0xFF;
		}
		long exponent = content[pos] < 0 ? -1 : 0;
		for (int i = 0; i < exponentLength; i++) {
			exponent = (exponent << 8) | (content[pos++] & 0xFF);
		}
		long mantissa = 0;
		while (pos < content.length) {
			mantissa = (mantissa << 8) | (content[pos++] & 0xFF);
		}
		// Bits 6-5 pick base 2, 8 or 16 as a step of 1, 3 or 4 bits, and bits 4-3 are a scale
		// factor applied as a left shift of the mantissa. 80 01 03 gives 3 times 2 to the 1, which
		// is 6.0; bit 7 makes the result negative.
		int baseBits = new int[] { 1, 3, 4, 1 }[(first >> 4) & 0x03];
		double value = Math.scalb((double) (mantissa << ((first >> 2) & 0x03)), (int) exponent * baseBits);
		return Double.valueOf((first & 0x40) != 0 ? -value : value);
	}

	/**
	 * @param primitive false reads the contents as segments, each a BIT STRING, up to the end
	 */
	public BitSet readBitString(boolean primitive) throws IOException {
		byte[] octets = readString(primitive, 1);
		BitSet bits = new BitSet();
		// Bit i of the result is bit 7 - i%8 of octet i/8; clear bits at the end, unused ones
		// included, leave no trace in the BitSet.
		for (int i = 0; i < octets.length * 8; i++) {
			if ((octets[i / 8] & (0x80 >> (i % 8))) != 0) {
				bits.set(i);
			}
		}
		return bits;
	}

	/**
	 * @param primitive false reads the contents as segments up to the end
	 */
	public byte[] readOctetString(boolean primitive) throws IOException {
		return readString(primitive, 0);
	}

	/**
	 * Reads a string's contents, joining the segments of a constructed one. skip drops the first
	 * octets of each primitive part: the unused-bits octet of a BIT STRING, whose unused bits are
	 * clear in a well-formed encoding.
	 */
	private byte[] readString(boolean primitive, int skip) throws IOException {
		// A primitive read needs both the caller and the last tag to agree; otherwise the contents
		// are segments, each with its own tag.
		if (primitive && !constructed) {
			byte[] content = readContent();
			return Arrays.copyOfRange(content, Math.min(skip, content.length), content.length);
		}
		int length = readBerLength();
		// end only means something for a definite length; with -1 the loop runs until an
		// end-of-contents tag.
		long end = readBytes + length;
		ByteArrayOutputStream value = new ByteArrayOutputStream();
		while (length == -1 || readBytes < end) {
			// Tag 0 starts the end-of-contents pair, and its zero length octet is read so the
			// stream stays aligned.
			if (readBerTag() == 0) {
				readBerLength();
				break;
			}
			// Each segment recurses with primitive true, so a segment whose tag readBerTag has
			// just marked constructed is itself read as segments.
			value.write(readString(true, skip));
		}
		return value.toByteArray();
	}

	private byte[] readContent() throws IOException {
		int length = readBerLength();
		if (length < 0) {
			throw new IOException("Indefinite length is not allowed for a primitive value");
		}
		byte[] content = new byte[length];
		// read may return fewer octets than asked for, so this loops until the buffer is full.
		for (int off = 0; off < length;) {
			int count = read(content, off, length - off);
			if (count < 0) {
				throw new EOFException("BER stream ended before the value did");
			}
			off += count;
		}
		return content;
	}

	private long readBase128() throws IOException {
		long value = 0;
		int b;
		do {
			b = read();
			// Each octet carries seven value bits, most significant first, and a set high bit
			// means more octets follow: 86 48 gives 840.
			value = (value << 7) | (b & 0x7F);
		} while ((b & 0x80) != 0);
		return value;
	}
}
