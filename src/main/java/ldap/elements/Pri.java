/*
 * Groups the vals entries of one PRI block under an id, keeping them both in list order and in a
 * map keyed by vals id for lookup.
 */
package ldap.elements;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class Pri 
{
	private String							id				 = null;
	private LinkedList<ValsPri>				valsElementsList = null;
	private LinkedHashMap<String, ValsPri>	valsElementsHash = null;

	public Pri(String id, LinkedList<ValsPri> valsElementsList)
	{
		this.id				  = id;
		this.valsElementsList = valsElementsList;
		
		// No map is built for a null or empty list, so lookups then return null. With duplicate
		// ids the map keeps the later entry while the list keeps both.
		if(this.valsElementsList != null && !this.valsElementsList.isEmpty())
		{
			valsElementsHash = new LinkedHashMap<String, ValsPri>();
			for( ValsPri vals : this.valsElementsList )
				valsElementsHash.put(vals.getId(), vals);
		}
	}

	public String getID()
	{
		return id;
	}
	
	public LinkedList<ValsPri> getValsElements()
	{
		if(valsElementsList != null && !valsElementsList.isEmpty())
			return valsElementsList;
		else
			return null;
	}
	
	public ValsPri getValsElement(String valsId)
	{
		if(valsElementsHash != null && !valsElementsHash.isEmpty() && valsElementsHash.containsKey(valsId))
			return valsElementsHash.get(valsId);	
		else
			return null;
	}
}
