<?xml version="1.0"?>
<!-- The i2 UI tag library: no templates yet. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"/>
