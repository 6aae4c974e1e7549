<?xml version="1.0" encoding="UTF-8"?>
<!--
  Medal table (XSL-FO) of a List_of_medals document (export2.MedalXmlBuilder).
  Columns: the Head/Headfield texts when the document has them, else the Medals element's head1..N
  attributes, else the element names of the first Medal. One row a Medal (Rank, Club or Athlete,
  Place values in order, further values); the Totals record, when present, as the last row in bold.
  Nation_Img (a flag file name) is not printed.
  Parameters set by the caller: orientation (portrait|landscape), fontsize.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:fo="http://www.w3.org/1999/XSL/Format">

  <xsl:output method="xml" encoding="UTF-8" indent="no"/>

  <xsl:param name="orientation" select="'portrait'"/>
  <xsl:param name="fontsize" select="'9pt'"/>
  <xsl:param name="date" select="''"/>
  <xsl:param name="dateShort" select="''"/>
  <xsl:param name="licencse" select="''"/>

  <xsl:template match="/">
    <fo:root>
      <fo:layout-master-set>
        <fo:simple-page-master master-name="page" margin="10mm">
          <xsl:choose>
            <xsl:when test="$orientation = 'landscape'">
              <xsl:attribute name="page-width">297mm</xsl:attribute>
              <xsl:attribute name="page-height">210mm</xsl:attribute>
            </xsl:when>
            <xsl:otherwise>
              <xsl:attribute name="page-width">210mm</xsl:attribute>
              <xsl:attribute name="page-height">297mm</xsl:attribute>
            </xsl:otherwise>
          </xsl:choose>
          <fo:region-body margin-top="18mm" margin-bottom="10mm"/>
          <fo:region-before extent="15mm"/>
          <fo:region-after extent="8mm"/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="page">
        <fo:static-content flow-name="xsl-region-before">
          <fo:block font-family="sans-serif" font-size="14pt" font-weight="bold">
            <xsl:value-of select="/*/@title"/>
          </fo:block>
          <fo:block font-family="sans-serif" font-size="9pt">
            <xsl:value-of select="/*/@event"/><xsl:text>  </xsl:text><xsl:value-of select="/*/@date"/>
            <xsl:if test="normalize-space(/*/@catcount) != ''">
              <xsl:text>  (</xsl:text><xsl:value-of select="/*/@catcount"/>
              <xsl:if test="normalize-space(/*/@catcounttotal) != ''">/<xsl:value-of select="/*/@catcounttotal"/></xsl:if>
              <xsl:text>)</xsl:text>
            </xsl:if>
          </fo:block>
        </fo:static-content>
        <fo:static-content flow-name="xsl-region-after">
          <fo:block font-family="sans-serif" font-size="7pt" text-align-last="justify">
            <xsl:value-of select="$licencse"/>
            <fo:leader leader-pattern="space"/>
            <xsl:value-of select="$date"/><xsl:text>  </xsl:text><fo:page-number/>
          </fo:block>
        </fo:static-content>
        <fo:flow flow-name="xsl-region-body" font-family="sans-serif" font-size="{$fontsize}">
          <xsl:for-each select="//Medals">
            <xsl:call-template name="table"/>
          </xsl:for-each>
          <xsl:if test="not(//Medal)">
            <fo:block>-</fo:block>
          </xsl:if>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>

  <!-- the values of a record, without flag file names -->
  <xsl:template name="values">
    <xsl:param name="rec"/>
    <xsl:for-each select="$rec/*[not(*)][name() != 'Nation_Img']">
      <fo:table-cell border="0.3pt solid #888888" padding="0.6mm">
        <fo:block wrap-option="wrap" hyphenate="false">
          <xsl:if test="position() &gt; 2"><xsl:attribute name="text-align">center</xsl:attribute></xsl:if>
          <xsl:value-of select="."/>
        </fo:block>
      </fo:table-cell>
    </xsl:for-each>
  </xsl:template>

  <xsl:template name="table">
    <xsl:variable name="medals" select="."/>
    <xsl:variable name="first" select="Medal[1]"/>
    <xsl:variable name="ncols" select="count($first/*[not(*)][name() != 'Nation_Img'])"/>
    <xsl:variable name="heads" select="/*/Head/Headfield"/>
    <xsl:if test="$first">
      <fo:table table-layout="fixed" width="100%" border-collapse="collapse" space-before="2mm">
        <fo:table-column column-width="12mm"/>
        <fo:table-column column-width="proportional-column-width(5)"/>
        <xsl:for-each select="$first/*[not(*)][name() != 'Nation_Img'][position() &gt; 2]">
          <fo:table-column column-width="proportional-column-width(1)"/>
        </xsl:for-each>
        <fo:table-header>
          <fo:table-row background-color="#dddddd">
            <xsl:for-each select="$first/*[not(*)][name() != 'Nation_Img']">
              <xsl:variable name="i" select="position()"/>
              <fo:table-cell border="0.3pt solid #888888" padding="0.6mm">
                <fo:block font-weight="bold" wrap-option="wrap">
                  <xsl:if test="$i &gt; 2"><xsl:attribute name="text-align">center</xsl:attribute></xsl:if>
                  <xsl:choose>
                    <xsl:when test="count($heads) = $ncols"><xsl:value-of select="$heads[$i]"/></xsl:when>
                    <xsl:when test="$medals/@*[name() = concat('head', $i)]"><xsl:value-of select="$medals/@*[name() = concat('head', $i)]"/></xsl:when>
                    <xsl:otherwise><xsl:value-of select="name()"/></xsl:otherwise>
                  </xsl:choose>
                </fo:block>
              </fo:table-cell>
            </xsl:for-each>
          </fo:table-row>
        </fo:table-header>
        <fo:table-body>
          <xsl:for-each select="Medal">
            <fo:table-row keep-together.within-page="always">
              <xsl:call-template name="values"><xsl:with-param name="rec" select="."/></xsl:call-template>
            </fo:table-row>
          </xsl:for-each>
          <xsl:for-each select="/*/Totals[count(*[not(*)][name() != 'Nation_Img']) = $ncols]">
            <fo:table-row font-weight="bold" background-color="#eeeeee">
              <xsl:call-template name="values"><xsl:with-param name="rec" select="."/></xsl:call-template>
            </fo:table-row>
          </xsl:for-each>
        </fo:table-body>
      </fo:table>
    </xsl:if>
  </xsl:template>

</xsl:stylesheet>
