/*
 * Models one bit field of a parameter: its name, offset and length kept as unparsed strings, plus
 * an ordered map of value names to values. Parameter keeps these in its own bitmask map and
 * appends each one's toString output when it prints itself, which is why the lines here are
 * indented two and three tabs.
 */
package smpp.template.structure;

import java.util.LinkedHashMap;
import java.util.Map.Entry;

/**
 * One <bit> member of a Bitmask parameter, with its named values.
 *
 * @see	Parameter
 */
public class Bitmask {
    private String name = null; // bit name
    private String offset = null; // bit offset
    private String length = null; // bit length
    private LinkedHashMap<String, String> valList = new LinkedHashMap<String, String>(); // val name, value

    /** get the bit name. */
    public String getName() {
        return name;
    }

    /** set the bit name. */
    public void setName(String name) {
        this.name = name;
    }

    /** set the bit offset. */
    public void setOffset(String offset) {
        this.offset = offset;
    }

    /** set the bit length. */
    public void setLength(String length) {
        this.length = length;
    }

    /** get the named values, in template order. */
    public LinkedHashMap<String, String> getValList() {
        return valList;
    }

    /** set a named value to the list. */
    public void setValList(String name, String value) {
        // A repeated value name overwrites the earlier value but keeps its first position in the
        // map.
        valList.put(name, value);
    }

    /** get a string which illustrate the bitmask object. */
    public String toString() {
        StringBuilder bitDescription = new StringBuilder("");

        // Fields that were never set print as the text null.
        bitDescription.append("\n\t\t|--- bit:").append(name)
            .append(", offset=").append(offset)
            .append(", length=").append(length);

        for (Entry<String, String> entry : valList.entrySet()) {
            bitDescription.append("\n\t\t\t|--- val:")
                .append(entry.getKey()).append("=").append(entry.getValue());
        }

        return bitDescription.toString();
    }
}
