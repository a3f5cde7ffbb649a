package de.evnorel.f.b;

public class d extends RuntimeException
{
	public d(Throwable cause)
	{
		super(cause);
	}
}
