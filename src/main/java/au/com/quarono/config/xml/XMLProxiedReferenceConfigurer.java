/*
 * Makes a dynamic proxy that stands in for an entry of a ConfigurableMap. create builds the proxy
 * over the interfaces listed in the element plus those from init, with no target yet. configure
 * fetches the map through the ConfiguredObjectFactory, finds the keyed entry and installs it as
 * the target. The proxy therefore exists before its target is resolved, so it can be handed out
 * after create and wired up in configure. Each proxy has its own handler, so targets are never
 * shared between proxies.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurableMap;
import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.jdom.Element;

/**
 * <p>
 * Creates a dynamic proxy for the configured interfaces that forwards all
 * calls to an object looked up by key in a ConfigurableMap.
 * </p>
 */
public class XMLProxiedReferenceConfigurer
implements XMLConfigurer
{
    /**
     * Child element that names one interface through its class-name attribute.
     */
    public static final String INTERFACE_ELEMENT = "Interface";

    public static final String CLASS_NAME_ATTRIBUTE = "class-name";

    public static final String MAP_ATTRIBUTE = "map";

    public static final String KEY_ATTRIBUTE = "key";

    /**
     * Interfaces from init's element, added to every proxy.
     */
    private Collection<Class> defaultInterfaces;

    /**
     * Map used when an element has no map attribute; null makes the attribute required.
     */
    private String defaultMap;

    public XMLProxiedReferenceConfigurer()
    {
        // Starts empty so create works even if init never ran.
        defaultInterfaces = new HashSet();
    }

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
        // A fresh set, so addAll never changes the defaults, and an interface named both here and
        // in the defaults goes to Proxy.newProxyInstance once, as it rejects repeated interfaces.
        Collection<Class> interfaces = new LinkedHashSet<Class>(getInterfaces(e, location));
        // The element's own interfaces come first, then the defaults. For example, element A with
        // defaults B and A gives a proxy of A and B, in that order.
        interfaces.addAll(defaultInterfaces);

        Class[] allInterfaces = new Class[interfaces.size()];
        interfaces.toArray(allInterfaces);

        InvocationHandler invocationHandler = new ProxyInvocationHandler();

        // Every class must be an interface visible from this class's loader; otherwise
        // Proxy.newProxyInstance throws IllegalArgumentException, which is not wrapped.
        return Proxy.newProxyInstance(getClass().getClassLoader(), allInterfaces, invocationHandler);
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
        String map = e.getAttributeValue(MAP_ATTRIBUTE);
        if (map == null)
        {
            if (defaultMap == null)
            {
                throw new ConfigurationException("expected attribute " + MAP_ATTRIBUTE, location);
            }
            map = defaultMap;
        }

        // The key has no default and is always required.
        String key = e.getAttributeValue(KEY_ATTRIBUTE);
        if (key == null)
        {
            throw new ConfigurationException("expected attribute " + KEY_ATTRIBUTE, location);
        }

        // The map is looked up by name on every configure call. A null entry is treated as
        // missing, so null cannot be a target.
        ConfigurableMap configurableMap = (ConfigurableMap)configuredObjectFactory.getConfiguredObject(map);
        Object realObject = configurableMap.get(key);
        if (realObject == null)
        {
            throw new ConfigurationException(
                    "couldn't find object " + key + " in map " + map,
                    location);
        }

        // toConfigure must be a proxy from this class's create. getInvocationHandler rejects
        // objects that are not proxies, and the cast rejects proxies that use another handler.
        ProxyInvocationHandler invocationHandler = (ProxyInvocationHandler)Proxy.getInvocationHandler(toConfigure);
        invocationHandler.setProxied(realObject);
    }

    /**
     * @see XMLConfigurer#init
     */
    public void init(Element e, XMLConfigurationLocation location)
    throws ConfigurationException
    {
        // Replaces the defaults with the element's list; repeated entries are collapsed later by
        // the set in create.
        defaultInterfaces = getInterfaces(e, location);
        defaultMap = e.getAttributeValue(MAP_ATTRIBUTE);
    }

    /**
     * @return the list of configured interfaces.
     * @throws ConfigurationException
     */
    private Collection<Class> getInterfaces(Element e, XMLConfigurationLocation location)
    throws ConfigurationException
    {
        // Only direct children named Interface are used; none gives an empty list.
        List children = e.getChildren(INTERFACE_ELEMENT);
        ArrayList<Class> interfaces = new ArrayList(children.size());

        for (int i = 0; i < children.size(); ++i)
        {
            Element child = (Element)children.get(i);
            String classname = child.getAttributeValue(CLASS_NAME_ATTRIBUTE);
            if (classname == null)
            {
                throw new ConfigurationException("you must specify attribute " + CLASS_NAME_ATTRIBUTE, location);
            }

            Class iface;
            try
            {
                // Nothing checks here that the class is an interface; a class that is not one
                // fails later, when the proxy is created.
                iface = Class.forName(classname);
            }
            catch (Exception ex)
            {
                throw new ConfigurationException("unable to obtain class " + classname, location, ex);
            }

            interfaces.add(iface);
        }

        return interfaces;
    }

    /**
     * One instance per proxy, holding that proxy's target.
     */
    private class ProxyInvocationHandler
    implements InvocationHandler
    {
        private Object proxied;

        public ProxyInvocationHandler()
        {
        }

        /**
         * @param proxied the proxied to set
         */
        public void setProxied(Object proxied)
        {
            // Called from configure; a later call changes the target for every future call.
            this.proxied = proxied;
        }

        /**
         * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object, java.lang.reflect.Method, java.lang.Object[])
         */
        public Object invoke(Object proxy, Method method, Object[] args)
        throws Throwable
        {
            // Every call, including equals, hashCode and toString, goes to the target, and what
            // the target throws reaches the caller unwrapped.
            try
            {
                // The method is declared on an interface, so invoke dispatches to the target's
                // implementation. args is null for methods without arguments, and Method.invoke
                // accepts that.
                return method.invoke(proxied, args);
            }
            catch (InvocationTargetException ex)
            {
                // If the target throws a checked exception that the interface method does not
                // declare, the proxy wraps it in UndeclaredThrowableException.
                throw ex.getTargetException();
            }
        }
    }
}
