/*
 * Models one template parameter: name, type, length and tag as raw strings, plus three ordered
 * maps for enumerated values, Bitmask members and grouped member names. Nothing ties the maps to
 * the type string, so callers fill whichever apply. The getters hand back the maps themselves, so
 * changes made through them show up in toString. toString renders a small tree and lets each
 * Bitmask print its own nested lines.
 */
package smpp.template.structure;

import java.util.LinkedHashMap;
import java.util.Map.Entry;

/**
 * A parameter declared in the template's top-level <mandatory> or <optional> block, with its
 * enum values, bitmask members or grouped members.
 *
 * @see	Document
 * @see	Bitmask
 */
public class Parameter {
    private String name = null; // param name
    private String type = null; // param type, e.g. CString, Enumerated, Bitmask, Grouped
    private String length = null; // param length
    private String tag = null; // param tag
    private LinkedHashMap<String, String> enumeratedList = new LinkedHashMap<String, String>(); // enum name, value
    private LinkedHashMap<String, Bitmask> bitmaskList = new LinkedHashMap<String, Bitmask>(); // bit name, bit
    /**
     * toString prints only the values of this map; the keys decide the order and replace
     * duplicates.
     */
    private LinkedHashMap<String, String> groupedList = new LinkedHashMap<String, String>(); // member name, member name

    /** get the param name. */
    public String getName() {
        return name;
    }

    /** set the param name. */
    public void setName(String name) {
        this.name = name;
    }

    /** get the param type. */
    public String getType() {
        return type;
    }

    /** set the param type. */
    public void setType(String type) {
        this.type = type;
    }

    /** set the param length. */
    public void setLength(String length) {
        this.length = length;
    }

    /** set the param tag. */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /** get the enum values, in template order. */
    public LinkedHashMap<String, String> getEnumeratedList() {
        return enumeratedList;
    }

    /** set an enum value to the list. */
    public void setEnumeratedList(String name, String value) {
        // A repeated name replaces its value but keeps its first position, as in the other two
        // maps.
        enumeratedList.put(name, value);
    }

    /** get the bitmask members, in template order. */
    public LinkedHashMap<String, Bitmask> getBitmaskList() {
        return bitmaskList;
    }

    /** set a bitmask member to the list. */
    public void setBitmaskList(String name, Bitmask bitmask) {
        bitmaskList.put(name, bitmask);
    }

    /** get the grouped members, in template order. */
    public LinkedHashMap<String, String> getGroupedList() {
        return groupedList;
    }

    /** set a grouped member to the list. */
    public void setGroupedList(String name, String param) {
        groupedList.put(name, param);
    }

    /** get a string which illustrate the parameter object. */
    public String toString() {
        StringBuilder paramDescription = new StringBuilder("");

        // The param line sits one tab deep, and its enums, bits and members one tab deeper.
        paramDescription.append("\n\t|--- param:").append(name)
            .append(", type=").append(type)
            .append(", length=").append(length)
            .append(", tag=").append(tag);

        // Sections print in a fixed order, enums then bits then grouped members, each in insertion
        // order; with all three maps empty only the param line is produced.
        for (Entry<String, String> entry : enumeratedList.entrySet()) {
            paramDescription.append("\n\t\t|--- enum:")
                .append(entry.getKey()).append("=").append(entry.getValue());
        }
        for (Bitmask bitmask : bitmaskList.values()) {
            // Each Bitmask string opens with its own newline and two tabs, so bit lines sit at the
            // same depth as enum lines.
            paramDescription.append(bitmask.toString());
        }
        for (String param : groupedList.values()) {
            // Grouped members print by name only and are not expanded into their own types or
            // lengths.
            paramDescription.append("\n\t\t|--- param:").append(param);
        }

        return paramDescription.toString();
    }
}
