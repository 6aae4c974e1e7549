<?xml version="1.0" encoding="UTF-8"?>
<!--
  Result list (List_of_results/Results/Result): one table a category in list order, with place,
  name (team members below a team), club, nation and points.
  Parameters: orientation (portrait|landscape), hideclub, hidecountry ("true" hides the column).
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:fo="http://www.w3.org/1999/XSL/Format">
  <xsl:import href="table.xsl"/>

  <xsl:param name="hideclub" select="'false'"/>
  <xsl:param name="hidecountry" select="'false'"/>

  <xsl:key name="bycat" match="Result" use="Category"/>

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
          <fo:block font-family="sans-serif" font-size="14pt" font-weight="bold"><xsl:call-template name="title"/></fo:block>
          <fo:block font-family="sans-serif" font-size="9pt"><xsl:call-template name="subtitle"/></fo:block>
        </fo:static-content>
        <fo:static-content flow-name="xsl-region-after">
          <fo:block font-family="sans-serif" font-size="7pt" text-align-last="justify">
            <xsl:value-of select="$licencse"/><fo:leader leader-pattern="space"/><xsl:value-of select="$date"/><xsl:text>  </xsl:text><fo:page-number/>
          </fo:block>
        </fo:static-content>
        <fo:flow flow-name="xsl-region-body" font-family="sans-serif" font-size="9pt">
          <xsl:if test="not(//Result)"><fo:block>-</fo:block></xsl:if>
          <xsl:for-each select="//Result[generate-id() = generate-id(key('bycat', Category)[1])]">
            <fo:block font-weight="bold" font-size="11pt" space-before="5mm" keep-with-next="always">
              <xsl:value-of select="Category"/>
            </fo:block>
            <fo:table table-layout="fixed" width="100%" border-collapse="collapse" space-before="1mm">
              <fo:table-column column-width="12mm"/>
              <fo:table-column column-width="proportional-column-width(3)"/>
              <xsl:if test="$hideclub != 'true'"><fo:table-column column-width="proportional-column-width(3)"/></xsl:if>
              <xsl:if test="$hidecountry != 'true'"><fo:table-column column-width="proportional-column-width(1)"/></xsl:if>
              <fo:table-column column-width="20mm"/>
              <fo:table-header>
                <fo:table-row background-color="#dddddd" font-weight="bold">
                  <xsl:call-template name="cell"><xsl:with-param name="v" select="'Place'"/></xsl:call-template>
                  <xsl:call-template name="cell"><xsl:with-param name="v" select="'Name'"/></xsl:call-template>
                  <xsl:if test="$hideclub != 'true'"><xsl:call-template name="cell"><xsl:with-param name="v" select="'Club'"/></xsl:call-template></xsl:if>
                  <xsl:if test="$hidecountry != 'true'"><xsl:call-template name="cell"><xsl:with-param name="v" select="'Nation'"/></xsl:call-template></xsl:if>
                  <xsl:call-template name="cell"><xsl:with-param name="v" select="'Points'"/></xsl:call-template>
                </fo:table-row>
              </fo:table-header>
              <fo:table-body>
                <xsl:for-each select="key('bycat', Category)">
                  <fo:table-row keep-together.within-page="always">
                    <xsl:call-template name="cell"><xsl:with-param name="v" select="Place"/></xsl:call-template>
                    <fo:table-cell border="0.3pt solid #888888" padding="0.6mm">
                      <fo:block><xsl:value-of select="Name"/></fo:block>
                      <xsl:for-each select=".//Teammember">
                        <fo:block font-size="7pt" start-indent="3mm"><xsl:value-of select="normalize-space(concat(firstname, ' ', lastname, ' ', NameTeam))"/></fo:block>
                      </xsl:for-each>
                    </fo:table-cell>
                    <xsl:if test="$hideclub != 'true'"><xsl:call-template name="cell"><xsl:with-param name="v" select="Club"/></xsl:call-template></xsl:if>
                    <xsl:if test="$hidecountry != 'true'"><xsl:call-template name="cell"><xsl:with-param name="v" select="Nation_Short"/></xsl:call-template></xsl:if>
                    <xsl:call-template name="cell"><xsl:with-param name="v" select="Points"/></xsl:call-template>
                  </fo:table-row>
                </xsl:for-each>
              </fo:table-body>
            </fo:table>
          </xsl:for-each>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>

  <xsl:template name="cell">
    <xsl:param name="v"/>
    <fo:table-cell border="0.3pt solid #888888" padding="0.6mm">
      <fo:block><xsl:value-of select="$v"/></fo:block>
    </fo:table-cell>
  </xsl:template>
</xsl:stylesheet>
