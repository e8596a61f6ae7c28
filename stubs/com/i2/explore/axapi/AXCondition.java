// Stand-in for i2's alert API type AXCondition: the alert configuration model only holds one.
package com.i2.explore.axapi;

public class AXCondition
{
}
