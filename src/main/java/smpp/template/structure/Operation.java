package smpp.template.structure;

import java.util.LinkedList;

public class Operation {
    private String name = null; // operation name
    private String id = null; // operation id
    private LinkedList<Cmd> cmdList = new LinkedList<Cmd>(); // cmd list

    /** get the operation name. */
    public String getName() {
        return name;
    }

    /** set the operation name. */
    public void setName(String name) {
        this.name = name;
    }

    /** get the operation id. */
    public String getId() {
        return id;
    }

    /** set the operation id. */
    public void setId(String id) {
        this.id = id;
    }

    /** get cmd list related to this operation. */
    public LinkedList<Cmd> getCmdList() {
        return cmdList;
    }

    /** set a new cmd to the list. */
    public void setCmdList(Cmd cmd) {
        cmdList.add(cmd);
    }

    /** get a string which illustrate this operation object. */
    public String toString() {
        StringBuilder operDescription = new StringBuilder("");

        // An unset name prints as "null". The count line sits one tab deep, ahead of each cmd's
        // own text.
        operDescription.append("\n\t|--- Operation:")
            .append(name)
            .append(", has cmd=")
            .append(cmdList.size());

        for (Cmd cmd : cmdList) {
            operDescription.append(cmd.toString());
        }

        return operDescription.toString();
    }
}
