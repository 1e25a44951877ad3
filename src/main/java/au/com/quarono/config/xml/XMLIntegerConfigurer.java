/*
 * Turns an element's text into an Integer inside create; configure and init do nothing.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import org.jdom.Element;

public class XMLIntegerConfigurer
implements XMLConfigurer
{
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
        try
        {
            // getValue returns the element's text, including any text in nested elements, without
            // trimming. So <Integer>5</Integer> gives 5, while <Integer> 5 </Integer> fails to
            // parse.
            return new Integer(e.getValue());
        }
        catch (Exception ex)
        {
            // Parse failures are wrapped with the shared location, which shows the offending
            // element.
            throw new ConfigurationException("unable to parse integer", location, ex);
        }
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
    }

    /**
     * @see au.com.quarono.config.xml.XMLConfigurer#init
     */
    public void init(Element e, XMLConfigurationLocation location)
    throws ConfigurationException
    {
    }
}
