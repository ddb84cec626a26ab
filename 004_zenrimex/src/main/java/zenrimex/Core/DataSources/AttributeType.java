package zenrimex.Core.DataSources;

import java.io.Serializable;

/**
 * Constant definitions of the attribute types of a table:<br>
 * <ul>
 * <li>NOMINAL
 * <li>NUMERIC
 * <li>STRING
 * </ul>
 * The text value is the one written in the <code>type</code> attribute of the
 * <code>ATTRIBUTE</code> element, so <code>new AttributeType("nominal")</code>
 * equals <code>AttributeType.NOMINAL</code>.
 */
public class AttributeType implements Serializable {

    /**
     * Public constant: "nominal"
     */
    public static final AttributeType NOMINAL = new AttributeType("nominal");

    /**
     * Public constant: "numeric"
     */
    public static final AttributeType NUMERIC = new AttributeType("numeric");

    /**
     * Public constant: "string"
     */
    public static final AttributeType STRING = new AttributeType("string");

    /**
     * The text value defines identity: equals compares it and toString returns it.
     */
    private String type;

    /**
     * Builds the type named by the XML <code>type</code> attribute. A text that is none of the
     * three values equals none of the constants.
     */
    public AttributeType(String type)
    {
        this.type = type;
    }

    /**
     * Takes an AttributeType, so it is used only when the argument's static type is AttributeType.
     */
    public boolean equals(AttributeType t)
    {
        return (type.equals(t.type));
    }

    public String toString()
    {
        return (type);
    }

}
