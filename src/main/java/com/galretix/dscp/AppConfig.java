/*
 * Final class with no members; it holds no configuration in this code.
 */
package com.galretix.dscp;

public final class AppConfig
{
}
