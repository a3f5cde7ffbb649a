/*
 * An empty final class that declares no fields or methods.
 */
package de.evnorel.version;

public final class VersionUtilsStub
{

}
