package smpp.template.structure;

import java.util.LinkedList;

/**
 * @see	Operation
 * @see	Cmd
 */
public class Optional {
    private LinkedList<String> paramList = new LinkedList<String>();

    /** get the param list. */
    public LinkedList<String> getParamList() {
        return paramList;
    }

    /** set the param to the list. */
    public void setParamList(String param) {
        paramList.add(param);
    }

    /** get a string which illustrate the optional param list. */
    public String toString() {
        StringBuilder optionalDescription = new StringBuilder("");

        // Same layout as Mandatory: the count first, then one line per param one tab deeper.
        optionalDescription.append("\n\t\t\t|--- Optional :")
            .append(" has param=").append(paramList.size());

        for (String param : paramList) {
            optionalDescription.append("\n\t\t\t\t|--- param:")
                .append(param);
        }

        return optionalDescription.toString();
    }
}
