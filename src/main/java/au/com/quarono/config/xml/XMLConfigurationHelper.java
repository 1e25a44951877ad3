/*
 * Static helpers that drive creating and then configuring an object from an element. The
 * configurer factory is a configured object named by the element's index attribute, "index" by
 * default. From it a configurer is chosen by the element's configurer attribute, or else its tag
 * name, and its create and configure run as separate phases. The location passed through is one
 * shared object, and each create points it at the element being processed, so error messages show
 * that element.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import org.jdom.Element;

public final class XMLConfigurationHelper
{
    /**
     * Attribute that names a configurer explicitly; without it the element's tag name is used.
     */
    public static final String CONFIGURER_ATTRIBUTE_NAME = "configurer";

    /**
     * Attribute that names the configured object serving as the configurer factory for an element.
     */
    public static final String INDEX_ATTRIBUTE_NAME = "index";

    public static final String DEFAULT_INDEX_VALUE = "index";

    /**
     * @return the configured object.
     * @throws ConfigurationException
     */
    public static final Object configure(Element element, XMLConfigurer configurer, XMLConfigurationLocation location)
    throws ConfigurationException
    {
        // Passes null for both factories, so it suits only configurers whose create and configure
        // ignore them, such as the Dimension and Point ones.
        location.setElement(element);
        Object toConfigure = configurer.create(element, null, null, location);
        configurer.configure(toConfigure, element, null, location);

        return toConfigure;
    }

    /**
     * @return the configurer name.
     */
    public static final String getConfigurerName(Element element)
    {
        // For example, <Point configurer="Rectangle"/> gives "Rectangle", while <Point/> gives
        // "Point".
        String configurerName = element.getAttributeValue(CONFIGURER_ATTRIBUTE_NAME);
        if (configurerName == null)
        {
            configurerName = element.getName();
        }

        return configurerName;
    }

    /**
     * @return the configurer.
     * @throws ConfigurationException
     */
    public static final XMLConfigurer getConfigurer(
            Element element,
            XMLConfigurerFactory configurerFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException
    {
        String configurerName = getConfigurerName(element);
        XMLConfigurer configurer = configurerFactory.getConfigurer(configurerName, location);
        // A null result from the factory means it does not know the name.
        if (configurer == null)
        {
            throw new ConfigurationException("couldn't find configurer " + configurerName, location);
        }

        return configurer;
    }

    /**
     * @return the new object.
     * @throws ConfigurationException
     */
    public static final Object create(
            Element element,
            XMLConfigurerFactory configurerFactory,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException
    {
        // Points the shared location at this element before the lookup, so a failure reports the
        // element that caused it.
        location.setElement(element);
        XMLConfigurer configurer = XMLConfigurationHelper.getConfigurer(element, configurerFactory, location);

        Object toConfigure = configurer.create(element, configurerFactory, configuredObjectFactory, location);

        return toConfigure;
    }

    /**
     * @return the object.
     * @throws ConfigurationException
     */
    public static final Object configure(
            Element element,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException
    {
        // A null name and a null file factory mean nothing is registered between the two phases.
        return configure(element, configuredObjectFactory, location, null, null);
    }

    /**
     * @return the object.
     * @throws ConfigurationException
     */
    static final Object configure(
            Element element,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location,
            String name,
            FileXMLConfiguredObjectFactory xmlObjectFactory)
    throws ConfigurationException
    {
        // The factory is chosen per element, so a child can name a different index than its
        // parent.
        XMLConfigurerFactory configurerFactory = XMLConfigurationHelper.getConfigurerFactory(
                element,
                configuredObjectFactory,
                location);

        Object toConfigure = create(element, configurerFactory, configuredObjectFactory, location);
        // Registration happens after create and before configure, so the object is known to the
        // file factory before it and its children are configured.
        if (xmlObjectFactory != null)
        {
            xmlObjectFactory.register(name, toConfigure, location);
        }

        configure(toConfigure, element, configuredObjectFactory, location);

        return toConfigure;
    }

    /**
     * @return the object.
     * @throws ConfigurationException
     */
    public static final Object configure(
            Object toConfigure,
            Element element,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException
    {
        // The factory and configurer are resolved from the element again, the same way create
        // resolves them, so both phases use the same configurer for an unchanged element.
        XMLConfigurerFactory configurerFactory = XMLConfigurationHelper.getConfigurerFactory(
                element,
                configuredObjectFactory,
                location);

        XMLConfigurer configurer = getConfigurer(element, configurerFactory, location);
        configurer.configure(toConfigure, element, configuredObjectFactory, location);

        return toConfigure;
    }

    /**
     * @return the configurer factory.
     * @throws ConfigurationException
     */
    public static final XMLConfigurerFactory getConfigurerFactory(
            Element element,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException
    {
        String indexName = element.getAttributeValue(INDEX_ATTRIBUTE_NAME);
        if (indexName == null)
        {
            indexName = DEFAULT_INDEX_VALUE;
        }

        // A null result means no object has that name; an object of another type fails the cast
        // with ClassCastException.
        XMLConfigurerFactory configurerFactory = (XMLConfigurerFactory)configuredObjectFactory.getConfiguredObject(indexName);
        if (configurerFactory == null)
        {
            throw new ConfigurationException("couldn't find configurer factory " + indexName, location);
        }

        return configurerFactory;
    }

    /**
     * @return the integer.
     * @throws ConfigurationException
     */
    public static final int getMandatoryInteger(Element e, String attributeName, XMLConfigurationLocation location)
    throws ConfigurationException
    {
        String attributeValue = e.getAttributeValue(attributeName);
        // A missing attribute and an unparsable value give different messages.
        if (attributeValue == null)
        {
            throw new ConfigurationException("the attribute " + attributeName + " does not exist", location);
        }

        try
        {
            // For example, "12" gives 12, while " 12", "1.5" or a value beyond the int range fail
            // and are wrapped.
            return Integer.parseInt(attributeValue);
        }
        catch (Exception ex)
        {
            throw new ConfigurationException(
                    "error parsing value " + attributeValue + " for attribute " + attributeName,
                    location,
                    ex);
        }
    }

    /**
     * Private constructor to prevent instantiation.
     */
    private XMLConfigurationHelper()
    {
    }
}
