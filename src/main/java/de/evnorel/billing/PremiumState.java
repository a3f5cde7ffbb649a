/*
 * Premium ownership: UNKNOWN until an inventory query succeeds, then YES or NO.
 */
package de.evnorel.billing;

public enum PremiumState
{
    UNKNOWN, YES, NO;
}
