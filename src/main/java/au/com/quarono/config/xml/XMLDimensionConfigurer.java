/*
 * Builds a java.awt.Dimension: create returns an empty one, and configure sets its width and
 * height from two mandatory integer attributes.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import java.awt.Dimension;

import org.jdom.Element;

public class XMLDimensionConfigurer
implements XMLConfigurer
{
    public static final String WIDTH_ATTRIBUTE = "width";

    public static final String HEIGHT_ATTRIBUTE = "height";

    /**
     * @see au.com.quarono.config.xml.XMLConfigurer#create
     */
    public Object create(
            Element e,
            XMLConfigurerFactory configurerFactory,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException
    {
        return new Dimension();
    }

    /**
     * @see au.com.quarono.config.xml.XMLConfigurer#configure
     */
    public void configure(
            Object toConfigure,
            Element e,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException
    {
        Dimension d = (Dimension)toConfigure;
        // Both values are parsed before setSize, so a bad height leaves the Dimension at 0 by 0.
        // For example, width="640" height="480" gives 640 by 480.
        int width = XMLConfigurationHelper.getMandatoryInteger(e, WIDTH_ATTRIBUTE, location);
        int height = XMLConfigurationHelper.getMandatoryInteger(e, HEIGHT_ATTRIBUTE, location);
        d.setSize(width, height);
    }

    /**
     * @see au.com.quarono.config.xml.XMLConfigurer#init
     */
    public void init(Element e, XMLConfigurationLocation location)
    throws ConfigurationException
    {
    }
}
