package smpp.template.structure;

import java.util.LinkedList;

/**
 *
 * @see	Operation
 * @see	Cmd
 */
public class Mandatory {
    private LinkedList<String> paramList = new LinkedList<String>();

    /** get the param list. */
    public LinkedList<String> getParamList() {
        return paramList;
    }

    /** set the param to the list. */
    public void setParamList(String param) {
        paramList.add(param);
    }

    /** get a string which illustrate the mandatory object. */
    public String toString() {
        StringBuilder mandatoryDescription = new StringBuilder("");

        // The count comes before the params, and each param goes on its own line one tab deeper.
        mandatoryDescription.append("\n\t\t\t|--- Mandatory :")
            .append(" has param=").append(paramList.size());

        for (String param : paramList) {
            mandatoryDescription.append("\n\t\t\t\t|--- param:")
                .append(param);
        }

        return mandatoryDescription.toString();
    }
}
