/*
 * Builds a java.awt.Font entirely in create, from the name and size attributes and optional Bold
 * and Italic child elements. configure and init do nothing, because a Font cannot be changed after
 * it is constructed.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import java.awt.Font;

import org.jdom.Element;

public class XMLFontConfigurer
implements XMLConfigurer
{
    private static final String NAME_ATTRIBUTE = "name";

    private static final String SIZE_ATTRIBUTE = "size";

    private static final String BOLD_ELEMENT = "Bold";

    private static final String ITALIC_ELEMENT = "Italic";

    /**
     * @see XMLConfigurer#create
     */
    public Object create(
            Element e,
            XMLConfigurerFactory configurerFactory,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException
    {
        String name = e.getAttributeValue(NAME_ATTRIBUTE);
        // Size is mandatory, but the name attribute is optional and is passed to Font as read,
        // null included.
        int size = XMLConfigurationHelper.getMandatoryInteger(e, SIZE_ATTRIBUTE, location);

        // Only the presence of each child matters, not its content. Bits are OR'ed, so having both
        // children gives BOLD|ITALIC, which is 3.
        int style = Font.PLAIN;
        Element boldElement = e.getChild(BOLD_ELEMENT);
        if (boldElement != null)
        {
            style |= Font.BOLD;
        }
        Element italicElement = e.getChild(ITALIC_ELEMENT);
        if (italicElement != null)
        {
            style |= Font.ITALIC;
        }

        return new Font(name, style, size);
    }

    /**
     * @see XMLConfigurer#configure
     */
    public void configure(
            Object toConfigure,
            Element e,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException
    {
    }

    /**
     * @see au.com.quarono.config.xml.XMLConfigurer#init
     */
    public void init(Element e, XMLConfigurationLocation location)
    throws ConfigurationException
    {
    }
}
