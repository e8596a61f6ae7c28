// Stand-in for i2's alert API type AXTimerAgent: the alert configuration model only holds one.
package com.i2.explore.axapi;

public class AXTimerAgent
{
}
