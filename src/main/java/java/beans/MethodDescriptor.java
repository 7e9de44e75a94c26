/*
 * Wraps one reflected method so a bean's public methods can be listed; the name comes from that
 * Method.
 */
package java.beans;

import java.lang.reflect.Method;

/**
 * A public method of a bean.
 */
public class MethodDescriptor
{
    MethodDescriptor(Method method)
    {
	this.method = method;
    }

    public String getName()
    {
	return method.getName();
    }

    public Method getMethod()
    {
	return method;
    }

    private Method method;
}
