<?xml version="1.0" encoding="UTF-8"?>
<!--
  HTML view of a report XML: title, then one table a record kind (records as in table.xsl).
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:variable name="records"
      select="//*[* and not(*/*)] | //*[not(*) and @* and (preceding-sibling::* or following-sibling::*)]"/>

  <xsl:template match="/">
    <html>
      <head><meta charset="UTF-8"/><title><xsl:value-of select="/*/@event | /*/@title"/></title></head>
      <body>
        <h1><xsl:value-of select="(/*/@title | /*/@event | /*/@name)[1]"/></h1>
        <xsl:for-each select="//*[*[count(. | $records) = count($records)]]">
          <xsl:variable name="parent" select="."/>
          <xsl:if test="count(. | /*) != 1">
            <h2><xsl:for-each select="@*"><xsl:value-of select="."/><xsl:text> </xsl:text></xsl:for-each></h2>
          </xsl:if>
          <xsl:for-each select="*[count(. | $records) = count($records)]">
            <xsl:variable name="n" select="name()"/>
            <xsl:if test="not(preceding-sibling::*[name() = $n])">
              <xsl:variable name="cols" select="* | self::*[not(*)]/@*"/>
              <table border="1" cellspacing="0" cellpadding="2">
                <tr><xsl:for-each select="$cols"><th><xsl:value-of select="name()"/></th></xsl:for-each></tr>
                <xsl:for-each select="$parent/*[name() = $n]">
                  <xsl:variable name="row" select="."/>
                  <tr>
                    <xsl:for-each select="$cols">
                      <xsl:variable name="c" select="name()"/>
                      <xsl:variable name="p" select="count(preceding-sibling::*[name() = $c]) + 1"/>
                      <td><xsl:value-of select="$row/*[name() = $c][position() = $p] | $row/@*[not($row/*)][name() = $c]"/></td>
                    </xsl:for-each>
                  </tr>
                </xsl:for-each>
              </table>
            </xsl:if>
          </xsl:for-each>
        </xsl:for-each>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
