package java.beans;

import java.lang.reflect.Method;

/**
 * A set of events a bean fires: its name, the listener type and the methods that add and remove a listener.
 */
public class EventSetDescriptor
{
    EventSetDescriptor(String name, Class listenerType, Method addListenerMethod, Method removeListenerMethod)
    {
	this.name = name;
	this.listenerType = listenerType;
	this.addListenerMethod = addListenerMethod;
	this.removeListenerMethod = removeListenerMethod;
    }

    public String getName()
    {
	return name;
    }

    public Class getListenerType()
    {
	return listenerType;
    }

    public Method getAddListenerMethod()
    {
	return addListenerMethod;
    }

    public Method getRemoveListenerMethod()
    {
	return removeListenerMethod;
    }

    private String name;
    private Class  listenerType;
    private Method addListenerMethod;
    private Method removeListenerMethod;
}
