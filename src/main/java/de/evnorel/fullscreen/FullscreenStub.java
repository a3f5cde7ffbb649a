/*
 * An empty final class that declares no fields or methods.
 */
package de.evnorel.fullscreen;

public final class FullscreenStub
{

}
