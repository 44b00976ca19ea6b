/*
 * Decodes a constructed node with default tag 17, matching each encoded member against its own
 * member list through readSet. readElement checks the outer tag, skips an inner tag when the tag
 * method is 1, and then calls construct. construct collects decoded nodes until readBerTag returns
 * 0, and fillContentValue then copies them into the existing members. The stream constructor
 * builds a fresh element from a template, which is how ASN1SequenceOf decodes each set element.
 */
package asn1.type.structured;

import asn1.abstracts.ASN1Constructor;
import asn1.abstracts.ASN1Node;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

import java.util.ArrayList;

public class ASN1Set extends ASN1Constructor {
	
	public ASN1Set() {
		super(17);
	}
	public ASN1Set(int _identifierTag) {
		super(_identifierTag);
	}
	public ASN1Set(String _identifierName) {
		super(17);
		super.setIdentifierName(_identifierName);
	}
	
	/**
	 * Builds a new element from the asn1Set template: it matches each inner tag with readSet and
	 * appends the result until readBerTag returns 0.
	 */
	public ASN1Set(int tag, BERInputStream stream, ASN1Set asn1Set) throws Exception {
		super(tag);
		ReadSequence seq = new ReadSequence(stream);
		elementDecodingStatus = new byte[asn1Set.size()];
		int readTag;
		while (0 != (readTag = seq.readBerTag())) {
			this.addElement(readSet(readTag, stream, asn1Set));
		}
	}
	
	@Override
	public void encode(BEROutputStream out) throws Exception {
		this.writeElement(out);
	}

	@Override
	public void decode(BERInputStream in) throws Exception {
		this.readElement(in);
	}

	@Override
	public void readElement(BERInputStream stream) throws Exception {
		int tag = stream.readBerTag();
		if (tag != getIdentifierTag()) {
			throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with this object's tag number ! ");
		}
		if(getTagMethod() == 1) {
			ReadSequence readSeq = new ReadSequence(stream);
			// we read the tag which is 16 or 17
			readSeq.readBerTag();
		}
		construct(tag, stream);
		setInitializedStatus(true);
	}
	
	private void construct(int tag, BERInputStream stream) throws Exception
	{
		int readTag;
		ArrayList<ASN1Node> fTmpList = new ArrayList<ASN1Node>();
		setIdentifierTag(tag);
		ReadSequence seq = new ReadSequence(stream);
		// Reset on every decode and sized to the current member count, so the members must be in
		// place before decoding.
		elementDecodingStatus = new byte[this.size()];
		while (0 != (readTag = seq.readBerTag())) {
			fTmpList.add(readSet(readTag, stream, this));
		}
		fillContentValue(fTmpList);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Copies the header fields and a copy of each member.
		ASN1Set asn1Node = new ASN1Set();
		asn1Node.setList(this.getAllStructure());
		asn1Node.setIdentifierTag(this.getIdentifierTag());
		asn1Node.setIdentifierName(this.getIdentifierName());
		asn1Node.setInitializedStatus(this.getInitializedStatus());
		asn1Node.setOptional(this.getOptional());
		asn1Node.setTagMethod(this.getETagMethod());
		asn1Node.setClassType(this.getEClassType());
		asn1Node.setTagNumber(this.getTagNumber());
		return asn1Node;
	}
}
