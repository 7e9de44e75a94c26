package java.beans;

import java.lang.reflect.Method;

/**
 * A property: its name, type and the methods that read and write it. Either method may be null.
 */
public class PropertyDescriptor
{
    PropertyDescriptor(String name, Method readMethod, Method writeMethod)
    {
	this.name = name;
	this.readMethod = readMethod;
	this.writeMethod = writeMethod;
    }

    public String getName()
    {
	return name;
    }

    public Class getPropertyType()
    {
	if (readMethod != null)
	    return readMethod.getReturnType();
	return writeMethod.getParameterTypes()[0];
    }

    public Method getReadMethod()
    {
	return readMethod;
    }

    public Method getWriteMethod()
    {
	return writeMethod;
    }

    private String name;
    private Method readMethod;
    private Method writeMethod;
}
