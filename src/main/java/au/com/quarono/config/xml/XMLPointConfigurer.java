/*
 * Builds a java.awt.Point: create returns one at the origin, and configure sets x and y from two
 * mandatory integer attributes.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import java.awt.Point;

import org.jdom.Element;

public class XMLPointConfigurer
implements XMLConfigurer
{
    private static final String X_ATTRIBUTE = "x";

    private static final String Y_ATTRIBUTE = "y";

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
        return new Point();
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
        // Both values are parsed before either is assigned, so a missing y leaves the point at
        // (0,0). For example, x="10" y="-3" gives (10,-3).
        int x = XMLConfigurationHelper.getMandatoryInteger(e, X_ATTRIBUTE, location);
        int y = XMLConfigurationHelper.getMandatoryInteger(e, Y_ATTRIBUTE, location);

        Point p = (Point)toConfigure;
        p.x = x;
        p.y = y;
    }

    /**
     * @see au.com.quarono.config.xml.XMLConfigurer#init
     */
    public void init(Element e, XMLConfigurationLocation location)
    throws ConfigurationException
    {
    }
}
