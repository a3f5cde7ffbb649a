/*
 * An empty final class that declares no fields or methods.
 */
package de.evnorel.seekbar;

public final class SeekBarStub
{

}
