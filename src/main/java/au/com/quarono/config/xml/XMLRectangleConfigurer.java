/*
 * Builds a java.awt.Rectangle: create returns an empty one, and configure sets x, y, width and
 * height from four mandatory integer attributes.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import java.awt.Rectangle;

import org.jdom.Element;

public class XMLRectangleConfigurer
implements XMLConfigurer
{
    private static final String X_ATTRIBUTE = "x";

    private static final String Y_ATTRIBUTE = "y";

    private static final String WIDTH_ATTRIBUTE = "width";

    private static final String HEIGHT_ATTRIBUTE = "height";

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
        return new Rectangle();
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
        // All four values are parsed before any is assigned, so one bad attribute leaves the
        // Rectangle all zeros. For example, x="5" y="5" width="100" height="20" spans 5 to 105
        // across.
        int x = XMLConfigurationHelper.getMandatoryInteger(e, X_ATTRIBUTE, location);
        int y = XMLConfigurationHelper.getMandatoryInteger(e, Y_ATTRIBUTE, location);
        int width = XMLConfigurationHelper.getMandatoryInteger(e, WIDTH_ATTRIBUTE, location);
        int height = XMLConfigurationHelper.getMandatoryInteger(e, HEIGHT_ATTRIBUTE, location);

        Rectangle r = (Rectangle)toConfigure;
        r.x = x;
        r.y = y;
        r.width = width;
        r.height = height;
    }

    /**
     * @see au.com.quarono.config.xml.XMLConfigurer#init
     */
    public void init(Element e, XMLConfigurationLocation location)
    throws ConfigurationException
    {
    }
}
