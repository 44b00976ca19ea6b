/*
 * Holds alternatives as members and encodes the single member whose initialized status is true, as
 * found by getChosenChoice. A choice without its own tag writes that member as is; a tagged choice
 * wraps it in a new ASN1Sequence carrying the choice tag. Decoding reads one tag and does one of
 * three things: picks the member with that tag, looks past the wrapper of a tagged choice, or, for
 * any other tag, decodes a run of members through construct.
 */
package asn1.type.structured;

import asn1.abstracts.ASN1Constructor;
import asn1.abstracts.ASN1Node;
import asn1.abstracts.enums.ETagMethod;
import asn1.codec.BERInputStream;
import asn1.codec.BEROutputStream;
import asn1.codec.ReadSequence;

import java.util.ArrayList;
import java.util.Iterator;

public class ASN1Choice extends ASN1Constructor {
	private ASN1Node chosenChoice = null;
	
	/**
	 * The default 999999999 is the value that writeElement and readElement test in order to write
	 * and read the alternative with no wrapper.
	 */
	public ASN1Choice() {
		super(999999999);
	}
	public ASN1Choice(int identifierTag) {
		super(identifierTag);
	}	
	public ASN1Choice(String identifierName) {
		super(999999999);
		super.setIdentifierName(identifierName);
	}
	
	/**
	 * Ignores its argument, so a choice, including a clone, always ends up EXPLICIT.
	 */
	@Override
	public void setTagMethod(ETagMethod eTagMethod) {
		super.setTagMethod(ETagMethod.EXPLICIT);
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
	public void writeElement(BEROutputStream stream) throws Exception {
		chosenChoice = this.getChosenChoice();
		if (chosenChoice == null) {
			throw new Exception("\n >> CHOICE has no single initialized alternative and will not be encoded ! (If exists) CHOICE name is : " + getIdentifierName());
		}
		// Example: with tag 3, the member is placed in a fresh sequence built with tag 3 and
		// written inside it.
		if (this.getIdentifierTag() != 999999999) {
			ASN1Sequence seq = new ASN1Sequence(getIdentifierTag());
			seq.addElement(chosenChoice);
			seq.writeElement(stream);
		} else {
			chosenChoice.writeElement(stream);
		}
	}

	@Override
	public void readElement(BERInputStream stream) throws Exception {
		ASN1Node encodedNode;
		int tag = stream.readBerTag();
		if (getIdentifierTag() == 999999999)  {
			encodedNode = getNodeIfExists(tag);
			if (encodedNode == null) {
				throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with any element in the choice object! (if exists)"
						+ "The name of the choice object is: " + getIdentifierName());
			}
			// The tag has already been consumed, so constructed members receive it through
			// readElement(tag, stream).
			if (encodedNode instanceof ASN1Constructor) {
				encodedNode.readElement(tag, stream);
			} else {
				encodedNode.readElement(stream);
			}
		} else if (getIdentifierTag() == tag)  {
			if(getTagMethod() == 1) {
				ReadSequence readSeq = new ReadSequence(stream);
				// read the tag of the chosen element inside the explicit wrapper
				tag = readSeq.readBerTag();
			}
			encodedNode = getNodeIfExists(tag);
			if (encodedNode == null) {
				throw new Exception("\n >> During decoding, the encoded tag value in the byte array does not match with any element in the choice object! (if exists)"
						+ "The name of the choice object is: " + getIdentifierName());
			}
			if (encodedNode instanceof ASN1Constructor) {
				encodedNode.readElement(tag, stream);
			} else {
				encodedNode.readElement(stream);
			}
		} else {
			// For any other tag, every member is made optional and construct decodes members under
			// that tag.
			setAllElementsAsOptional();
			construct(tag, stream);
		}
		setInitializedStatus(true);
	}
	
	@Override
	public ASN1Node getChosenChoice() throws Exception {
		ASN1Node content;
		// Constructors refresh their status through checkInitializedOrNot before they are counted;
		// any hit marks the choice itself initialized, even when more than one is found.
		Iterator<ASN1Node> it = getAll().iterator();
		int hit = 0;
		while (it.hasNext()) {
			content = it.next();
			if (content instanceof ASN1Constructor) {
				((ASN1Constructor)content).checkInitializedOrNot();
			}
			if (content.getInitializedStatus()) {
				setInitializedStatus(true);
				this.chosenChoice = content;
				hit++;
			}
		}
		// Example: if A and B are both set, hit is 2 and a warning is printed with a null result;
		// if none is set, the result is also null; writeElement throws in either case.
		if (hit != 1) {
			if (hit > 1) {
				System.out.println("\n>> WARNING!: You did initialize (choose) more than 1 element in CHOICE object. This is not allowed!\n");
			}
			this.chosenChoice = null;
		} else if (chosenChoice == null) {
			throw new Exception("\n >> You did not set one element of your choice object (Or you have set more than one element). (if exists)"
					+ "name of the problemeatic choice object is: " + getIdentifierName());
		}
		return chosenChoice;
	}
	
	/**
	 * Returns the first member with the tag, so with duplicate tags the earlier member wins;
	 * returns null when none matches.
	 */
	public ASN1Node getNodeIfExists(int tagNumber) {
		ASN1Node current = null;
		for (int i=0; i < size() ; i++) {
			if (get(i).getIdentifierTag() == tagNumber) {
				current = get(i);
				break;
			}
		}
		return current;
	}
	
	private void setAllElementsAsOptional() {
		for (int i=0; i< size(); i++) {
			get(i).setOptional(true);
		}
	}
	// after CHOICE opens, creating the childs(elements) of CHOICE in one of them child exists. do this by active all elements as optional if there are optional elements.
	// create a tmpList and use it into fillContentValue function
	private void construct(int tag, BERInputStream stream) throws Exception
	{
		int readTag;
		ArrayList<ASN1Node> fTmpList = new ArrayList<ASN1Node>();
		// Replaces the choice's tag with the one just read. It then sizes elementDecodingStatus to
		// the current member count before readSequence runs on each inner tag until readBerTag
		// returns 0.
		setIdentifierTag(tag);
		ReadSequence seq = new ReadSequence(stream);
		elementDecodingStatus = new byte[this.size()];
		while (0 != (readTag = seq.readBerTag())) {
			fTmpList.add(readSequence(readTag, stream, this));
		}
		fillContentValue(fTmpList);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Alternatives are not copied, so the clone has no members.
		ASN1Choice asn1Node = new ASN1Choice();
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
