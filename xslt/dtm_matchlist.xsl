<?xml version="1.0" encoding="UTF-8"?>
<!-- dtm_matchlist: the timetable's matches (xml/dtm.xml: day / row / cell, a cell a match), one table a
     day, landscape; the page and title as in common/table.xsl. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:fo="http://www.w3.org/1999/XSL/Format">
  <xsl:import href="common/table.xsl"/>
  <xsl:param name="orientation" select="'landscape'"/>

  <!-- the matches are the records: time, ring, category, match, entries, duration -->
  <xsl:template match="/">
    <fo:root>
      <fo:layout-master-set>
        <fo:simple-page-master master-name="page" margin="10mm" page-width="297mm" page-height="210mm">
          <fo:region-body margin-top="18mm" margin-bottom="10mm"/>
          <fo:region-before extent="15mm"/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:page-sequence master-reference="page">
        <fo:static-content flow-name="xsl-region-before">
          <fo:block font-family="sans-serif" font-size="14pt" font-weight="bold"><xsl:call-template name="title"/></fo:block>
          <fo:block font-family="sans-serif" font-size="9pt"><xsl:value-of select="$date"/></fo:block>
        </fo:static-content>
        <fo:flow flow-name="xsl-region-body" font-family="sans-serif" font-size="{$fontsize}">
          <xsl:for-each select="//day">
            <fo:block font-weight="bold" font-size="10pt" space-before="4mm"><xsl:value-of select="@date"/></fo:block>
            <fo:table table-layout="fixed" width="100%" border-collapse="collapse" space-before="2mm">
              <fo:table-body>
                <xsl:for-each select="row/cell">
                  <fo:table-row>
                    <xsl:for-each select="../@time | @tataminame | @catname | @info | @entries | @duration">
                      <fo:table-cell border="0.3pt solid #888888" padding="0.6mm">
                        <fo:block><xsl:value-of select="."/></fo:block>
                      </fo:table-cell>
                    </xsl:for-each>
                  </fo:table-row>
                </xsl:for-each>
              </fo:table-body>
            </fo:table>
          </xsl:for-each>
          <xsl:if test="not(//row/cell)"><fo:block>-</fo:block></xsl:if>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>
</xsl:stylesheet>
