<?xml version="1.0"?>
<!-- The alert configuration wizard: its general options and subscriptions steps. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html"/>

	<xsl:template match="/page">
		<html>
			<head><title>Alert configuration</title></head>
			<body>
				<p><a href="?step=generaloptions">General options</a> | <a href="?step=subscriptions">Subscriptions</a></p>
				<xsl:apply-templates/>
			</body>
		</html>
	</xsl:template>

	<xsl:template match="wizardSteps">
		<ol>
			<xsl:for-each select="step">
				<li class="{@status}"><xsl:value-of select="@stepid"/> (<xsl:value-of select="@status"/>)</li>
			</xsl:for-each>
		</ol>
	</xsl:template>

	<xsl:template match="AlertGeneralOptions">
		<h1>Alert <xsl:value-of select="@name"/></h1>
		<p>Type: <xsl:value-of select="@type"/></p>
		<form method="post" action="$(action)">
			<p>Associated class: <input name="alertcfg.ASSOCIATED_CLASS" value="{@associatedClass}"/></p>
			<p>Timer based:
				<select name="alertcfg.TIMER_BASED">
					<option>false</option>
					<option><xsl:if test="@timerBased = 'true'"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if>true</option>
				</select>
			</p>
			<input type="submit" value="Save"/>
		</form>
		<h2>Display forms</h2>
		<ul>
			<xsl:for-each select="DisplayForm"><li><xsl:value-of select="@label"/></li></xsl:for-each>
		</ul>
	</xsl:template>

	<xsl:template match="AlertSubscriptions">
		<h1>Subscriptions</h1>
		<form method="post" action="$(action)">
			<h2>Groups</h2>
			<xsl:call-template name="choice">
				<xsl:with-param name="available" select="AvailableGroups"/>
				<xsl:with-param name="subscribed" select="SubscribedGroups/*"/>
				<xsl:with-param name="field">SUBSCRIBED_GROUPS</xsl:with-param>
				<xsl:with-param name="scopeField">SELECTED_GROUP</xsl:with-param>
			</xsl:call-template>
			<h2>Users</h2>
			<xsl:call-template name="choice">
				<xsl:with-param name="available" select="AvailableUsers"/>
				<xsl:with-param name="subscribed" select="SubscribedUsers/*"/>
				<xsl:with-param name="field">SUBSCRIBED_USERS</xsl:with-param>
				<xsl:with-param name="scopeField">SELECTED_USERS</xsl:with-param>
			</xsl:call-template>
			<input type="submit" value="Save"/>
		</form>
	</xsl:template>

	<!-- A multi-select of the subscribed names (selected) and the other available ones,
	     and whether the permitted or all names are available -->
	<xsl:template name="choice">
		<xsl:param name="available"/>
		<xsl:param name="subscribed"/>
		<xsl:param name="field"/>
		<xsl:param name="scopeField"/>
		<p>Subscribed: <xsl:for-each select="$subscribed"><span class="subscribed"><xsl:value-of select="@name"/></span><xsl:text> </xsl:text></xsl:for-each></p>
		<p>Available: <xsl:for-each select="$available/*"><span class="available"><xsl:value-of select="@name"/></span><xsl:text> </xsl:text></xsl:for-each></p>
		<select multiple="multiple" size="6" name="alertcfg.{$field}">
			<xsl:for-each select="$subscribed">
				<option selected="selected"><xsl:value-of select="@name"/></option>
			</xsl:for-each>
			<xsl:for-each select="$available/*[not(@name = $subscribed/@name)]">
				<option><xsl:value-of select="@name"/></option>
			</xsl:for-each>
		</select>
		<select name="alertcfg.{$scopeField}">
			<option>permitted</option>
			<option><xsl:if test="$available/@selected = 'all'"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if>all</option>
		</select>
	</xsl:template>
</xsl:stylesheet>
