package java.beans;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Finds the properties, event sets and methods of a bean class from its public methods.
 */
public class Introspector
{
    private Introspector()
    {
    }

    /**
     * A property comes from getX()/isX() and setX(value); an event set from an addXListener/removeXListener pair
     * taking the same listener type. Every public method gets a MethodDescriptor.
     */
    public static BeanInfo getBeanInfo(Class beanClass)
    {
	Method[] methods = beanClass.getMethods();
	MethodDescriptor[] methodDescriptors = new MethodDescriptor[methods.length];
	Hashtable readMethods = new Hashtable();
	Hashtable writeMethods = new Hashtable();
	Vector setters = new Vector();
	Vector eventSets = new Vector();
	for (int i = 0; i < methods.length; i++) {
	    Method m = methods[i];
	    methodDescriptors[i] = new MethodDescriptor(m);
	    String name = m.getName();
	    Class[] params = m.getParameterTypes();
	    Class type = m.getReturnType();
	    if (Modifier.isStatic(m.getModifiers()))
		continue;
	    if (params.length == 0 && name.length() > 3 && name.startsWith("get") && type != void.class)
		readMethods.put(decapitalize(name.substring(3)), m);
	    else if (params.length == 0 && name.length() > 2 && name.startsWith("is") && type == boolean.class)
		readMethods.put(decapitalize(name.substring(2)), m);
	    else if (params.length == 1 && name.length() > 3 && name.startsWith("set") && type == void.class)
		setters.addElement(m);
	    else if (params.length == 1 && name.length() > 11 && name.startsWith("add") && name.endsWith("Listener")) {
		try {
		    Method remove = beanClass.getMethod("remove" + name.substring(3), params);
		    eventSets.addElement(new EventSetDescriptor(decapitalize(name.substring(3, name.length() - 8)),
			params[0], m, remove));
		} catch (NoSuchMethodException e) {
		}
	    }
	}
	for (int i = 0; i < setters.size(); i++) {
	    Method m = (Method) setters.elementAt(i);
	    String name = decapitalize(m.getName().substring(3));
	    Method read = (Method) readMethods.get(name);
	    // A setter whose type differs from the getter's does not write that property.
	    if (read == null || read.getReturnType() == m.getParameterTypes()[0])
		writeMethods.put(name, m);
	}
	Hashtable names = new Hashtable(readMethods);
	names.putAll(writeMethods);
	PropertyDescriptor[] propertyDescriptors = new PropertyDescriptor[names.size()];
	Enumeration e = names.keys();
	for (int i = 0; e.hasMoreElements(); i++) {
	    String name = (String) e.nextElement();
	    propertyDescriptors[i] = new PropertyDescriptor(name, (Method) readMethods.get(name),
		(Method) writeMethods.get(name));
	}
	EventSetDescriptor[] eventSetDescriptors = new EventSetDescriptor[eventSets.size()];
	eventSets.copyInto(eventSetDescriptors);

	GenericBeanInfo info = new GenericBeanInfo();
	info.setBeanDescriptor(new BeanDescriptor(beanClass));
	info.setPropertyDescriptors(propertyDescriptors);
	info.setEventSetDescriptors(eventSetDescriptors);
	info.setMethodDescriptors(methodDescriptors);
	return info;
    }

    /**
     * "FooBar" becomes "fooBar"; a name that starts with two capitals, like "URL", stays as it is.
     */
    private static String decapitalize(String name)
    {
	if (name.length() > 1 && Character.isUpperCase(name.charAt(1)) && Character.isUpperCase(name.charAt(0)))
	    return name;
	return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}
