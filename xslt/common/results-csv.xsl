<?xml version="1.0" encoding="UTF-8"?>
<!--
  Result list as CSV (";" separated): one line a result with category, place, name, first name,
  last name, club, nation, nation code, points; a header line first.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>

  <xsl:template match="/">
    <xsl:text>Category;Place;Name;Firstname;Lastname;Club;Nation;Nation_Short;Points&#10;</xsl:text>
    <xsl:for-each select="//Result">
      <xsl:call-template name="v"><xsl:with-param name="s" select="Category"/></xsl:call-template>
      <xsl:call-template name="v"><xsl:with-param name="s" select="Place"/></xsl:call-template>
      <xsl:call-template name="v"><xsl:with-param name="s" select="Name"/></xsl:call-template>
      <xsl:call-template name="v"><xsl:with-param name="s" select="firstname"/></xsl:call-template>
      <xsl:call-template name="v"><xsl:with-param name="s" select="lastname"/></xsl:call-template>
      <xsl:call-template name="v"><xsl:with-param name="s" select="Club"/></xsl:call-template>
      <xsl:call-template name="v"><xsl:with-param name="s" select="Nation"/></xsl:call-template>
      <xsl:call-template name="v"><xsl:with-param name="s" select="Nation_Short"/></xsl:call-template>
      <xsl:value-of select="translate(normalize-space(Points), ';', ',')"/>
      <xsl:text>&#10;</xsl:text>
    </xsl:for-each>
  </xsl:template>

  <xsl:template name="v">
    <xsl:param name="s"/>
    <xsl:value-of select="translate(normalize-space($s), ';', ',')"/>
    <xsl:text>;</xsl:text>
  </xsl:template>
</xsl:stylesheet>
