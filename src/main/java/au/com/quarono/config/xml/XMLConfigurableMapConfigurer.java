/*
 * Builds a ConfigurableMap from an XML element in two passes over the same children. init must run
 * first: it reads the key attribute name, the optional child tag filter and the map class, and
 * create relies on the class it loads. create makes the map and, for each selected child, creates
 * the entry through XMLConfigurationHelper.create and adds it under the child's key. configure
 * then walks the same children again and configures each stored entry through
 * XMLConfigurationHelper.configure.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurableMap;
import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import java.util.List;

import org.jdom.Element;

/**
 * <p>
 * Creates a ConfigurableMap and fills it with objects created from the child
 * elements, each keyed by the value of its name attribute.
 * </p>
 */
public class XMLConfigurableMapConfigurer
implements XMLConfigurer
{
    /**
     * Key attribute used when init's element has no name-key attribute, so each child must then
     * carry an id attribute.
     */
    public static final String DEFAULT_NAME_ATTRIBUTE_VALUE = "id";

    private static final String NAME_ATTRIBUTE_NAME = "name-key";

    private static final String CHILD_ELEMENT_NAME = "child-name";

    private static final String COMPOSITE_CLASS_ATTRIBUTE_NAME = "map-class";

    /**
     * Name of the attribute read from each child to get its map key; set by init.
     */
    private String nameAttributeKey;

    /**
     * Null means every child element becomes an entry; otherwise only children with this tag are
     * used.
     */
    private String childElementName;

    private Class mapClass;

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
        Object o;
        ConfigurableMap map;
        try
        {
            // The class needs a public no-argument constructor. Any failure, including the cast
            // when the class does not implement ConfigurableMap, is reported as a
            // ConfigurationException.
            o = mapClass.newInstance();
            map = (ConfigurableMap)o;
        }
        catch (Exception ex)
        {
            throw new ConfigurationException("error instantiating class " + mapClass.getName(), location, ex);
        }

        List children;
        // configure uses the same selection, so it visits exactly the children that create added.
        if (childElementName != null)
        {
            children = e.getChildren(childElementName);
        }
        else
        {
            children = e.getChildren();
        }

        for (int i = 0; i < children.size(); ++i)
        {
            Element child = (Element)children.get(i);
            String name = child.getAttributeValue(nameAttributeKey);
            // For example, with the default key, <Font id="title" .../> is added under "title"; a
            // single child without the key fails the whole map.
            if (name == null)
            {
                throw new ConfigurationException("no value specified for name attribute " + nameAttributeKey, location);
            }

            // Each child chooses its own configurer from its configurer attribute or tag name; the
            // entry is only created here and gets configured in configure.
            Object value = XMLConfigurationHelper.create(child, configurerFactory, configuredObjectFactory, location);
            map.add(name, value);
        }

        return o;
    }

    /**
     * @see au.com.quarono.config.xml.XMLConfigurer#configure
     */
    public void configure(
            Object o,
            Element e,
            ConfiguredObjectFactory configuredObjectFactory,
            XMLConfigurationLocation location)
    throws ConfigurationException
    {
        ConfigurableMap map;
        try
        {
            map = (ConfigurableMap)o;
        }
        catch (ClassCastException ex)
        {
            throw new ConfigurationException(
                    "expected object implementing " + ConfigurableMap.class,
                    location,
                    ex);
        }

        List children;
        if (childElementName != null)
        {
            children = e.getChildren(childElementName);
        }
        else
        {
            children = e.getChildren();
        }

        for (int i = 0; i < children.size(); ++i)
        {
            Element child = (Element)children.get(i);
            // The key is read the same way as in create, so the lookup returns the entry that
            // create added for this child.
            String name = child.getAttributeValue(nameAttributeKey);
            Object value = map.get(name);
            // The child's configurer is resolved again from its element and applied to the stored
            // entry.
            XMLConfigurationHelper.configure(value, child, configuredObjectFactory, location);
        }
    }

    /**
     * @see au.com.quarono.config.xml.XMLConfigurer#init
     */
    public void init(Element e, XMLConfigurationLocation location)
    throws ConfigurationException
    {
        nameAttributeKey = e.getAttributeValue(NAME_ATTRIBUTE_NAME);
        if (nameAttributeKey == null)
        {
            nameAttributeKey = DEFAULT_NAME_ATTRIBUTE_VALUE;
        }
        childElementName = e.getAttributeValue(CHILD_ELEMENT_NAME);
        // map-class is mandatory, unlike the other two attributes.
        String classname = e.getAttributeValue(COMPOSITE_CLASS_ATTRIBUTE_NAME);
        if (classname == null)
        {
            throw new ConfigurationException("expected attribute " + COMPOSITE_CLASS_ATTRIBUTE_NAME, location);
        }

        try
        {
            // A class that cannot be found or initialised is reported as a ConfigurationException
            // naming it.
            mapClass = Class.forName(classname);
        }
        catch (Exception ex)
        {
            throw new ConfigurationException("error creating class " + classname, location, ex);
        }
    }
}
