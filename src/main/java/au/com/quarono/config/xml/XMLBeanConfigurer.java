/*
 * Turns an XML element into a JavaBean instance in three phases. First, init reads a definition
 * element once, resolves the bean class, and maps configuration names to setter or method mappings
 * plus a set of ignored names. Next, create instantiates the class. Finally, configure applies an
 * element's attributes and children. Applying happens in two steps: getUnconfiguredObject
 * validates the element, sets inline and simple properties at once, and creates method parameter
 * objects, recording them as pending calls. configure then configures those parameters, invokes
 * each pending call in child order, and configures any factory result. init must run first,
 * because the other phases read beanClass and methodMappings.
 */
package au.com.quarono.config.xml;

import au.com.quarono.config.ConfigurationException;
import au.com.quarono.config.ConfiguredObjectFactory;
import au.com.quarono.config.string.StringConfigurer;
import au.com.quarono.config.string.StringConfigurerFactory;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Configures a bean, called by the XMLConfigurationHelper.
 * <P>
 * The init element names the bean class and maps configuration names to its properties and methods:
 * <ul>
 * <li>'inline' properties are set from attributes of the configured element.</li>
 * <li>'simple' properties are set from the text of a child element.</li>
 * <li>'open' methods are called with objects created from the children of a child element, one per parameter.</li>
 * <li>'factory' methods are like 'open' ones, and an optional extra child configures the returned object.</li>
 * </ul>
 * <i>NOTE</i> methods and properties are looked up when we 'init' the configuration element, so later changes to
 * the bean class are not noticed until then.
 */
public class XMLBeanConfigurer implements XMLConfigurer {
    public static final String BEAN_CLASS_ATTRIBUTE = "bean-class";
    public static final String MANDATORY_ATTRIBUTE = "mandatory";
    public static final String CONFIG_NAME_ATTRIBUTE = "config-name";
    public static final String NAME_ATTRIBUTE = "name";
    public static final String PROPERTY_STYLE_ATTRIBUTE = "property-style";
    public static final String METHOD_STYLE_ATTRIBUTE = "method-style";
    public static final String INLINE_CONFIGURER_ATTRIBUTE = "inline-configurer-class";
    public static final String CLASS_ATTRIBUTE = "class";
    public static final String FACTORY_ATTRIBUTE = "factory";
    public static final String METHOD_ELEMENT = "Method";
    public static final String PROPERTY_ELEMENT = "Property";
    public static final String IGNORE_ELEMENT = "Ignore";
    public static final String PARAMETER_ELEMENT = "Parameter";
    /**
     * Maps the primitive type names accepted in class attributes to their primitive Class objects,
     * because Class.forName does not resolve names such as "int".
     */
    private static final HashMap<String, Class> PRIMITIVES = new HashMap<String, Class>();
    static {
	PRIMITIVES.put("int",int.class);
	PRIMITIVES.put("long",long.class);
	PRIMITIVES.put("byte",byte.class);
	PRIMITIVES.put("boolean", boolean.class);
    }
    
    /**
     * Matched against the exact lowercase text of property-style or method-style. inline reads an
     * attribute, simple reads a child's text, and open and factory call a method with objects
     * built from a child's children.
     */
    private enum PropertyStyle {
    	INLINE_PROPERTY("inline"), SIMPLE_PROPERTY("simple"), OPEN_PROPERTY("open"), FACTORY_PROPERTY("factory");
    	private final String name;

    	private PropertyStyle(String name) {
    		this.name = name;
    	}

    	public String getName() {
    		return name;
    	}
    }

    private Class beanClass;
    /**
     * Filled by init and keyed by config-name, so a repeated config-name replaces the earlier
     * mapping.
     */
    private Map<String, MethodMapping> methodMappings;
    /**
     * Pending entries for bean instances awaiting configure, matched by instance identity and
     * removed once used.
     */
    private List<UnconfiguredObject> unconfiguredObjects = new ArrayList<UnconfiguredObject>(3);

    /**
     * Config names from Ignore elements. Only attributes are checked against it, and an attribute
     * that also has a mapping is still applied.
     */
    private Set<String> ignores;
    
    public XMLBeanConfigurer() {
        methodMappings = new HashMap<String, MethodMapping>();
        ignores = new HashSet<String>();
    }
    
    @Override
    public Object create(Element e, XMLConfigurerFactory configurerFactory, ConfiguredObjectFactory configuredObjectFactory, XMLConfigurationLocation location)
    	throws ConfigurationException {

    	// Needs a no-argument constructor on the class resolved by init. Any failure, including a
    	// missing constructor, becomes a ConfigurationException naming the class.
    	Object unconfigured;
    	try {
            unconfigured = beanClass.newInstance();
        }
        catch (Exception ex) {
            throw new ConfigurationException("error creating " + beanClass.getName(), location, ex);
        }
    	
    	return unconfigured;
    }

    /**
     * Validates one bean element against the mappings and splits the work. Inline and simple
     * properties are set on the bean immediately. Open and factory methods only have their
     * parameter objects created and are recorded for configure to call later. Each applied config
     * name goes into a set, which is checked at the end against mandatory mappings.
     */
    private UnconfiguredObject getUnconfiguredObject(Object unconfigured, Element e, XMLConfigurerFactory configurerFactory, ConfiguredObjectFactory configuredObjectFactory, XMLConfigurationLocation location)
    	throws ConfigurationException {

    	Set<String> called = new HashSet<String>(methodMappings.size());
    	UnconfiguredObject unconfiguredObject = new UnconfiguredObject(unconfigured);
    	
    	List attributes = e.getAttributes();
		for (int i = 0; i < attributes.size(); i++) {
    		Attribute attribute = (Attribute)attributes.get(i);
    		MethodMapping mapping = methodMappings.get(attribute.getName());

            // An attribute is skipped only when its name is ignored and unmapped; any other
            // attribute must map to an inline property. For example, with "id" ignored and
            // unmapped, id="7" is passed over, but an unmapped, unignored attribute fails.
            if (!ignores.contains(attribute.getName()) || mapping != null) {
                if (mapping == null) {
                    throw new ConfigurationException("unrecognised configuration name for attribute " + attribute.getName(), location);
                }
                PropertyStyle style = mapping.getStyle();
                if (style != PropertyStyle.INLINE_PROPERTY) {
                    throw new ConfigurationException("you must configure the attribute " + attribute.getName() + " for 'inline' style in initialisation", location);
                }
                doProperty(unconfigured, attribute.getValue(), mapping, location);
                called.add(attribute.getName());
            }
    	}
    	List children = e.getChildren();
		for (int i = 0; i < children.size(); i++) {
    		Element child = (Element) children.get(i);
    		// Points error reports at the child being processed; it is reset to the bean element
    		// after the loop.
    		location.setElement(child);
    		String configurationName = child.getName();
    		MethodMapping mapping = methodMappings.get(configurationName);
    		if (mapping == null) {
    		    throw new ConfigurationException("unrecognised configuration name for element " + configurationName, location);
    		}
    		PropertyStyle style = mapping.getStyle();
    		if (style == PropertyStyle.INLINE_PROPERTY) {
    		    throw new ConfigurationException(
    			    "you must configure the element " + configurationName + " for 'open' or 'simple' style in initialisation", location);
    		}
    		if (style == PropertyStyle.SIMPLE_PROPERTY) {
    		    // The child's text content is converted exactly as an inline attribute value would
    		    // be.
    		    doProperty(unconfigured, child.getValue(), mapping, location);
    		    called.add(configurationName);
    		}
    		else if (style == PropertyStyle.OPEN_PROPERTY || style == PropertyStyle.FACTORY_PROPERTY) {
    			Method method = mapping.getMethod();
    			Class[] parameterTypes = method.getParameterTypes();
    			List parameterElements = child.getChildren();
    			if (style == PropertyStyle.FACTORY_PROPERTY && method.getReturnType() == void.class) {
    			    throw new ConfigurationException("factory methods/properties must have a non-void return type", location);
    			}
    			// Accepts one child per parameter, or one extra child for factory style. For
    			// example, a factory method taking two parameters accepts two or three children,
    			// and with three the third configures the returned object. An open method with two
    			// parameters accepts exactly two.
    			if (parameterTypes.length != parameterElements.size() && 
    				(parameterTypes.length +1 != parameterElements.size() || style != PropertyStyle.FACTORY_PROPERTY)) {
    			    throw new ConfigurationException("expected " + parameterTypes.length + " parameters, found " + parameterElements.size(), location);
    			}
    			UnconfiguredMethod unconfiguredMethod = new UnconfiguredMethod(mapping);
    			for (int j = 0; j < parameterTypes.length; j++) {
    			    Element parameterElement = (Element) parameterElements.get(j);
    			    Class parameterType = parameterTypes[j];
    			    // Children map to parameters by position. Each object is only created here; it
    			    // is configured in configure just before the call.
    			    Object created = XMLConfigurationHelper.create(parameterElement, configurerFactory, configuredObjectFactory, location);
    			    // Primitive parameters skip this check, so matching an int parameter against
    			    // the created object is left to the reflective call.
    			    if (!parameterType.isPrimitive() && !parameterType.isAssignableFrom(created.getClass())) {
    			    	throw new ConfigurationException(parameterType.getName() + " is incompatible with " + created.getClass().getName() + " in method " + method.getName(), location);
    			    }
    			    UnconfiguredParameter unconfiguredParameter = new UnconfiguredParameter(parameterElement, created);
    			    unconfiguredMethod.getParameters().add(unconfiguredParameter);
    			}
    			// Reached only for factory style with one extra child, which the count check above
    			// guarantees.
    			if (parameterTypes.length < parameterElements.size()) {
    				unconfiguredMethod.setFactoryConfiguration((Element) parameterElements.get(parameterTypes.length));
    			}
    			
    			// Recording the name here satisfies a mandatory mapping even though the method has
    			// not run yet.
    			called.add(configurationName);
    			unconfiguredObject.getMethods().add(unconfiguredMethod);
    		}
    	}
		
		// Restores the location so a missing mandatory value is reported against the bean element
		// rather than its last child.
		location.setElement(e);
    	for (MethodMapping methodMapping : methodMappings.values()) {
    	    // Repeated children with one config name count once here, but each of them is still
    	    // applied.
    	    if (methodMapping.isMandatory() && !called.contains(methodMapping.getElementName())) {
    		throw new ConfigurationException("must assign a value for " + methodMapping.getElementName(), location);
    	    }
    	}
    	return unconfiguredObject;
    }
    /**
     * Sets one single-argument property or method from a string. The string is converted by a
     * StringConfigurer for the parameter type, then passed reflectively. Reflection failures,
     * including exceptions thrown by the setter, become a ConfigurationException.
     */
    private void doProperty(Object unconfigured, String value, MethodMapping mapping, XMLConfigurationLocation location)
    	throws ConfigurationException {

		Method method = mapping.getMethod();
		Class[] parameters = method.getParameterTypes();
		if (parameters.length != 1) {
		    throw new ConfigurationException("unexpected method signature, expected 1 parameter for " + method.getName(), location);
		}
		Class parameterClass = parameters[0];
		// The property's own inline-configurer-class, when given, comes before the shared one.
		StringConfigurer c = mapping.getInlineConfigurer();
		if (c == null) {
		    c = StringConfigurerFactory.getStringConfigurer(parameterClass, location);
		}
		Object parameter = c.configure(value, location);
		try {
		    method.invoke(unconfigured, new Object[] { parameter });
		}
		catch (Exception ex) {
		    throw new ConfigurationException("unable to call method " + method.getName(), location, ex);
		}
	}
	/**
	 * Applies the element to a bean instance. A pending entry for the same instance (matched with
	 * ==) is reused and removed. Otherwise the element is validated and parameters are created
	 * now, using the configurer factory XMLConfigurationHelper resolves for the element. Recorded
	 * calls then run in the order their child elements appeared.
	 */
	@Override
    public void configure(Object toConfigure, Element e, ConfiguredObjectFactory configuredObjectFactory, XMLConfigurationLocation location)
    	throws ConfigurationException {

		UnconfiguredObject unconfigured = null;

        for (UnconfiguredObject unconfiguredObject : unconfiguredObjects) {
            if (unconfiguredObject.getUnconfigured() == toConfigure) {
                unconfigured = unconfiguredObject;
                break;
            }
        }
        if (unconfigured == null) {
            unconfigured = getUnconfiguredObject(
                    toConfigure, 
                    e, 
                    XMLConfigurationHelper.getConfigurerFactory(e, configuredObjectFactory, location), 
                    configuredObjectFactory, 
                    location
            );
        }
        else {
            // Removing the entry stops the list from holding the bean after configuration.
            unconfiguredObjects.remove(unconfigured);
        }
        
		List<UnconfiguredMethod> unconfiguredMethods = unconfigured.getMethods();
		for (UnconfiguredMethod unconfiguredMethod : unconfiguredMethods) {
			List<UnconfiguredParameter> unconfiguredParameters = unconfiguredMethod.getParameters();
			Object[] parameters = new Object[unconfiguredParameters.size()];
			int i = 0;
			for (UnconfiguredParameter parameter : unconfiguredParameters) {
				// Each parameter is fully configured before the method receives it, so the bean
				// never gets a half-built argument.
				XMLConfigurationHelper.configure(parameter.getUnconfigured(), parameter.getConfig(), configuredObjectFactory, location);
				parameters[i++] = parameter.getUnconfigured();
            }
			Method m = unconfiguredMethod.getMapping().getMethod();
			Object result;
			try {
				// Reflective failures, including an exception thrown by the bean's own method,
				// surface as a ConfigurationException with the cause attached.
				result = m.invoke(unconfigured.getUnconfigured(), parameters);
			}
			catch (Exception ex) {
				throw new ConfigurationException("unable to call method " + m.getName(), location, ex);
			}
			
			Element factoryChild = unconfiguredMethod.getFactoryConfiguration();
			// Only factory calls with an extra child have this. The returned object is configured
			// in place and not kept anywhere.
			if (factoryChild != null) {
				XMLConfigurationHelper.configure(result, factoryChild, configuredObjectFactory, location);
			}
		}
	}
    
    /**
     * Reads the definition element. bean-class is required. Each child must be Method, Property or
     * Ignore and must carry config-name, and every child except Ignore also needs name. Method
     * children resolve a public method from name and Parameter classes; Property children resolve
     * a JavaBean write method through Introspector.
     */
    @Override
    public void init(Element e, XMLConfigurationLocation location)
    	throws ConfigurationException {
    	
    	String beanClassName = e.getAttributeValue(BEAN_CLASS_ATTRIBUTE);
    	if (beanClassName == null) {
    	    throw new ConfigurationException("expected attribute " + BEAN_CLASS_ATTRIBUTE, location);
    	}
    	try {
    	    beanClass = getClass(beanClassName);
    	}
    	catch (Exception ex) {
    	    throw new ConfigurationException("error getting class " + beanClassName, location, ex);
    	}
    	
    	BeanInfo beanInfo;
    	try {
    	    beanInfo = Introspector.getBeanInfo(beanClass);
    	}
    	catch (Exception ex) {
    	    throw new ConfigurationException("unable to introspect class " + beanClassName, location, ex);
    	}
    	PropertyDescriptor[] properties = beanInfo.getPropertyDescriptors();
    	
    	List children = e.getChildren();
    	for (int i = 0; i < children.size(); i++) {
    		Element child = (Element) children.get(i);
    		String childName = child.getName();
    		String configName = child.getAttributeValue(CONFIG_NAME_ATTRIBUTE);
    		if (configName == null) {
    		    throw new ConfigurationException("must specify the attribute " + CONFIG_NAME_ATTRIBUTE + " of the " + childName, location);
    		}
    		String mandatoryString = child.getAttributeValue(MANDATORY_ATTRIBUTE);
    		boolean mandatory;
    		if (mandatoryString != null) {
    		    // Matches "true" or "false" in any case, for example "TRUE". Any other value is
    		    // rejected, and a missing attribute means false.
    		    if (Boolean.TRUE.toString().equalsIgnoreCase(mandatoryString)) {
    			mandatory = true;
    		    } 
    		    else if (Boolean.FALSE.toString().equalsIgnoreCase(mandatoryString)) {
    			mandatory = false;
    		    }
    		    else {
    			throw new ConfigurationException("unrecognised value " + mandatoryString +
    					" must be '" + Boolean.TRUE.toString() + "' or '" + Boolean.FALSE.toString() + "'",
    					location);
    		    }
    		}
    		else {
    		    mandatory = false;
    		}
    		String name = child.getAttributeValue(NAME_ATTRIBUTE);
    		if (name == null && !childName.equals(IGNORE_ELEMENT)) {
    		    throw new ConfigurationException("must specify the attribute " + NAME_ATTRIBUTE + " of the " + childName, location);
    		}
    		
    		if (childName.equals(METHOD_ELEMENT)) {
    			// Parameter children, in order, give the argument types for getMethod. A Parameter
    			// with no class attribute fails inside getClass and is reported here.
    			List parameterElements = child.getChildren(PARAMETER_ELEMENT);
    			Class[] parameterClasses = new Class[parameterElements.size()];
    			for (int j = 0; j < parameterElements.size(); j++) {
    				Element parameterElement = (Element) parameterElements.get(j);
    				String parameterClassname = parameterElement.getAttributeValue(CLASS_ATTRIBUTE);
    				try {
    					parameterClasses[j] = getClass(parameterClassname);
    				}
    				catch (Exception ex) {
        		    	throw new ConfigurationException("unable to create parameter class " + parameterClassname + " for method " + name, location, ex);
    				}
    			}
    			Method method;
    			try {
    				// getMethod finds only public methods, including inherited ones, and throws
    				// NoSuchMethodException when none match.
    				method = beanClass.getMethod(name, parameterClasses);
    			}
    			catch (Exception ex) {
        			throw new ConfigurationException("error finding method " + name + " in class " + beanClass.getName(), location, ex);
    			}
    			if (method == null){
    				String message = "no such method " + name + "(";
    				for (int k = 0; k < parameterClasses.length; k ++) {
    					message +=parameterClasses[k].getName();
    					if (k != parameterClasses.length -1) {
    						message += ",";
    					}
    					else {
    						message += ")";
    					}
    				}
    				message += " in class " + beanClass.getName(); 
    				throw new ConfigurationException(message,location);
    			}
    			// A Method defaults to open style, and only open or factory are accepted.
    			String styleName = child.getAttributeValue(METHOD_STYLE_ATTRIBUTE);
    			PropertyStyle style;
    			if (styleName != null) {
    				style = null;
    				for (PropertyStyle pStyle : PropertyStyle.values()) {
    					if (pStyle.getName().equals(styleName)) {
    						style = pStyle;
    						break;
    					}
    				}
        			if (style == null) {
        			    throw new ConfigurationException("unrecognised style " + styleName + " for attribute " + METHOD_STYLE_ATTRIBUTE, location);
        			}
        			if (style != PropertyStyle.OPEN_PROPERTY && style != PropertyStyle.FACTORY_PROPERTY) {
        				throw new ConfigurationException(
        						"expected " + PropertyStyle.OPEN_PROPERTY.getName() + " or " + PropertyStyle.FACTORY_PROPERTY.getName() + " for method, found " + style.getName(), 
        						location);
        			}
    			}
    			else {
    			    style = PropertyStyle.OPEN_PROPERTY;
    			}
    			MethodMapping mapping = new MethodMapping(configName, method, style, mandatory);
    			methodMappings.put(configName, mapping);
    		}
    		else if (childName.equals(PROPERTY_ELEMENT)) {
    			// Unlike a Method, a Property must name its style, and any of the four styles is
    			// allowed.
    			String styleName = child.getAttributeValue(PROPERTY_STYLE_ATTRIBUTE);
    			if (styleName == null) {
    			    throw new ConfigurationException("must specify the style of attribute " + PROPERTY_STYLE_ATTRIBUTE, location);
    			}
    			PropertyStyle style = null;
    			for (PropertyStyle pStyle : PropertyStyle.values()) {
    				if (pStyle.getName().equals(styleName)) {
    					style = pStyle;
    					break;
    				}
    			}
    			if (style == null) {
    			    throw new ConfigurationException("unrecognised style " + styleName + " for attribute " + PROPERTY_STYLE_ATTRIBUTE, location);
    			}

    			StringConfigurer inlineConfigurer;
    			// An optional inline-configurer-class needs an accessible no-argument constructor
    			// and must implement StringConfigurer. It is instantiated once here and shared by
    			// every bean this configurer applies.
    			String inlineConfigurerClassname = child.getAttributeValue(INLINE_CONFIGURER_ATTRIBUTE);
    			if (inlineConfigurerClassname != null) {
    				Class inlineConfigurerClass;
					try {
						inlineConfigurerClass = getClass(inlineConfigurerClassname);
					}
					catch (Exception ex) {
						throw new ConfigurationException("unable to create StringConfigurer " + inlineConfigurerClassname, location, ex);
					}
					Object o;
					try {
						o = inlineConfigurerClass.newInstance();
					}
					catch (Exception ex) {
						throw new ConfigurationException("unable to instantiate StringConfigurer " + inlineConfigurerClassname, location, ex);
					}
					try {
						inlineConfigurer = (StringConfigurer) o;
					}
					catch (Exception ex) {
						throw new ConfigurationException("class " + o.getClass().getName() + " must be instance of StringConfigurer", location, ex);
					}
    			}
    			else {
    				inlineConfigurer = null;
    			}
    			PropertyDescriptor property = null;
    			// Compares against the introspected property name, so name follows bean naming,
    			// for example "maxSize" for setMaxSize.
    			for (int j = 0; j < properties.length; j++) {
    				PropertyDescriptor found = properties[j];
    				if (found.getName().equals(name)) {
    					property = found;
    				}
    			}
    			if (property == null) {
    			    throw new ConfigurationException("no property found for " + name, location);
    			}
    			Method writeMethod = property.getWriteMethod();
    			// Read-only properties are rejected at init rather than when a bean is configured.
    			if (writeMethod == null) {
    			    throw new ConfigurationException("no write method for property " + name, location);
    			}
    			MethodMapping mapping = new MethodMapping(configName, writeMethod, style, mandatory);
    			mapping.inlineConfigurer = inlineConfigurer;
    			methodMappings.put(configName, mapping);
    		}
    		else if (childName.equals(IGNORE_ELEMENT)) {
    		    // Only the config-name is kept, though an invalid mandatory value on an Ignore
    		    // still fails above.
    		    ignores.add(configName);
    		}
    		else {
    			throw new ConfigurationException("unknown child " + childName, location);
    		}
    	}
    }
    
    
    /**
     * Resolved binding of one config name to a reflective method and style. inlineConfigurer stays
     * null unless the Property element named one.
     */
    private class MethodMapping {
    	private String elementName;
    	private Method method;
    	private PropertyStyle style;
    	private boolean mandatory;
    	private StringConfigurer inlineConfigurer;
    	
		public MethodMapping(String elementName, Method method, PropertyStyle style, boolean mandatory) {
			this.elementName = elementName;
			this.method = method;
			this.style = style;
			this.mandatory = mandatory;
        }

		public String getElementName() {
			return elementName;
        }

		public Method getMethod() {
			return method;
        }
		
		public PropertyStyle getStyle() {
			return style;
        }

		public boolean isMandatory() {
			return mandatory;
        }

		public StringConfigurer getInlineConfigurer() {
			return inlineConfigurer;
        }
    }

	/**
	 * A bean instance plus the calls still owed to it, in child element order.
	 */
	private class UnconfiguredObject {
		private Object unconfigured;
		private List<UnconfiguredMethod> methods;

		public UnconfiguredObject(Object unconfigured) {
			this.unconfigured = unconfigured;
			methods = new ArrayList<UnconfiguredMethod>();
		}

		public Object getUnconfigured() {
    		return unconfigured;
    	}

		public List<UnconfiguredMethod> getMethods() {
    		return methods;
    	}
	}
	
	/**
	 * One pending open or factory call. It holds its mapping, the created but unconfigured
	 * parameter objects in parameter order, and the optional element that configures the call's
	 * result.
	 */
	private class UnconfiguredMethod {
		private MethodMapping mapping;
		private List<UnconfiguredParameter> parameters;
		private Element factoryConfiguration;
		
		public UnconfiguredMethod(MethodMapping mapping) {
			this.mapping = mapping;
			this.parameters = new ArrayList<UnconfiguredParameter>();
        }

		public Element getFactoryConfiguration() {
    		return factoryConfiguration;
    	}

		public void setFactoryConfiguration(Element factoryConfiguration) {
    		this.factoryConfiguration = factoryConfiguration;
    	}

		public MethodMapping getMapping() {
    		return mapping;
    	}

		public List<UnconfiguredParameter> getParameters() {
    		return parameters;
    	}
	}
	
	/**
	 * Pairs a created parameter object with the element that later configures it.
	 */
	private class UnconfiguredParameter {
		private Element config;
		private Object unconfigured;
		
		public UnconfiguredParameter(Element config, Object unconfigured) {
			this.config = config;
			this.unconfigured = unconfigured;
        }

		public Object getUnconfigured() {
    		return unconfigured;
    	}

		public Element getConfig() {
    		return config;
    	}
	}

	/**
	 * Resolves primitive names through PRIMITIVES and anything else with Class.forName, whose
	 * exceptions the callers wrap. For example, "long" gives long.class.
	 */
	private Class getClass(String name)
		throws Exception {
		
		Class c;
		if (PRIMITIVES.containsKey(name)) {
			c = PRIMITIVES.get(name);
		}
		else {
			c = Class.forName(name);
		}
		return c;
	}
}
