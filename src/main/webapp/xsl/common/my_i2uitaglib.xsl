<?xml version="1.0"?>
<!-- The i2 UI tag library: no tags yet, so it copies the page through. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html"/>
	<xsl:template match="/"><xsl:copy-of select="."/></xsl:template>
</xsl:stylesheet>
