<?xml version="1.0" encoding="UTF-8"?>
<!--
  CSV view of a report XML (text, ";" separated, one line a record, a header line a record kind).
  Records are found as in table.xsl.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="text" encoding="UTF-8"/>

  <xsl:variable name="records"
      select="//*[* and not(*/*)] | //*[not(*) and @* and (preceding-sibling::* or following-sibling::*)]"/>

  <xsl:template match="/">
    <xsl:for-each select="//*[*[count(. | $records) = count($records)]]">
      <xsl:variable name="parent" select="."/>
      <xsl:for-each select="*[count(. | $records) = count($records)]">
        <xsl:variable name="n" select="name()"/>
        <xsl:if test="not(preceding-sibling::*[name() = $n])">
          <xsl:variable name="cols" select="* | self::*[not(*)]/@*"/>
          <xsl:for-each select="$cols">
            <xsl:value-of select="name()"/>
            <xsl:if test="position() != last()"><xsl:text>;</xsl:text></xsl:if>
          </xsl:for-each>
          <xsl:text>&#10;</xsl:text>
          <xsl:for-each select="$parent/*[name() = $n]">
            <xsl:variable name="row" select="."/>
            <xsl:for-each select="$cols">
              <xsl:variable name="c" select="name()"/>
              <xsl:variable name="p" select="count(preceding-sibling::*[name() = $c]) + 1"/>
              <xsl:value-of select="translate(normalize-space($row/*[name() = $c][position() = $p] | $row/@*[not($row/*)][name() = $c]), ';', ',')"/>
              <xsl:if test="position() != last()"><xsl:text>;</xsl:text></xsl:if>
            </xsl:for-each>
            <xsl:text>&#10;</xsl:text>
          </xsl:for-each>
        </xsl:if>
      </xsl:for-each>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
