/*
 * Walks the element tags inside one BER sequence whose length is read on construction. readBerTag
 * returns each tag, or 0 once the definite length is used up or a zero tag with zero length
 * appears. The caller must read each element's content before asking for the next tag.
 */
package asn1.codec;

public class ReadSequence
{
	private BERInputStream fInputStream;
	
	private long fStart;
	private int fLength;
	private boolean fEOF;
	
	public ReadSequence(BERInputStream aInputStream) throws Exception
	{
		fInputStream = aInputStream;
		fLength = fInputStream.readBerLength();
		fStart = fInputStream.getReadBytes();
		
		fEOF = (fLength == 0);
	}
	
	public int readBerTag() throws Exception
	{
		if(fEOF) return 0;
		
		if(fLength != -1)
		{
			if( (fStart + fLength) <= fInputStream.getReadBytes())
			{
				fEOF = true;
				return 0;
			}
		}
		
		
		int tag = fInputStream.readBerTag();
		
		if(tag == 0)
		{
			if(0 != fInputStream.readBerLength())
			{
				throw new Exception("EOF tag must be zero length");
			}
			
			fEOF = true;
			
			// A length of -1 has no byte bound, so only the zero tag ends it and nothing is left
			// to skip.
			if(fLength == -1 )
			{
				return 0;
			}
			else
			{
				// skip whatever is left up to the end of the definite-length sequence
				long remain = (fStart + fLength) - fInputStream.getReadBytes();
			
				if(remain > 0)
				{
					fInputStream.skip(remain);
				}
				
				return 0;
			}
		}
		
		return tag;
	}

}
