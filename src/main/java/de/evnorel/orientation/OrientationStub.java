/*
 * An empty final class that declares no fields or methods.
 */
package de.evnorel.orientation;

public final class OrientationStub
{

}
