<?xml version="1.0" encoding="UTF-8"?>
<!--
  Plain table view of a report XML (XSL-FO), shared by the report templates of this folder.
  Title: the root's title, event or name attribute (else the root's name), with its date.
  Records are the elements whose children are all plain values (or, without children, carry only
  attributes and repeat); they are listed per parent as one table a record kind: the heading is the
  parent's values, the columns are the record's element (or attribute) names, one row a record.
  Parameters set by the caller: orientation (portrait|landscape), fontsize.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
                xmlns:fo="http://www.w3.org/1999/XSL/Format">

  <xsl:output method="xml" encoding="UTF-8" indent="no"/>

  <xsl:param name="orientation" select="'portrait'"/>
  <xsl:param name="fontsize" select="'8pt'"/>
  <xsl:param name="date" select="''"/>
  <xsl:param name="dateShort" select="''"/>
  <xsl:param name="licencse" select="''"/>

  <!-- records: all children are leaf elements, or attribute-only elements with siblings -->
  <xsl:variable name="records"
      select="//*[* and not(*/*)] | //*[not(*) and @* and (preceding-sibling::* or following-sibling::*)]"/>

  <!-- a wrapper holds just one record and nothing else; its record is listed with its parent's -->
  <xsl:variable name="wrappers"
      select="//*[parent::*][count(*) = 1][not(@*)][*[count(. | $records) = count($records)]]"/>
  <xsl:variable name="groups"
      select="//*[*[count(. | $records) = count($records)] or *[count(. | $wrappers) = count($wrappers)]][count(. | $wrappers) != count($wrappers)]"/>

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
            <xsl:call-template name="title"/>
          </fo:block>
          <fo:block font-family="sans-serif" font-size="9pt">
            <xsl:call-template name="subtitle"/>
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
          <xsl:choose>
            <xsl:when test="$records">
              <xsl:for-each select="$groups">
                <xsl:call-template name="group"/>
              </xsl:for-each>
            </xsl:when>
            <xsl:otherwise>
              <xsl:for-each select="//*[not(*)]">
                <fo:block><xsl:value-of select="name()"/>: <xsl:value-of select="."/></fo:block>
              </xsl:for-each>
            </xsl:otherwise>
          </xsl:choose>
          <xsl:if test="not(//*[not(*)][normalize-space(.) != ''] | //@*[normalize-space(.) != ''])">
            <fo:block>-</fo:block>
          </xsl:if>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>

  <xsl:template name="title">
    <xsl:variable name="r" select="/*"/>
    <xsl:choose>
      <xsl:when test="normalize-space($r/@title) != ''"><xsl:value-of select="$r/@title"/></xsl:when>
      <xsl:when test="normalize-space($r/@event) != ''"><xsl:value-of select="$r/@event"/></xsl:when>
      <xsl:when test="normalize-space($r/@name) != ''"><xsl:value-of select="$r/@name"/></xsl:when>
      <xsl:when test="normalize-space($r/title) != ''"><xsl:value-of select="$r/title"/></xsl:when>
      <xsl:otherwise><xsl:value-of select="name($r)"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template name="subtitle">
    <xsl:variable name="r" select="/*"/>
    <xsl:if test="normalize-space($r/@title) != '' and normalize-space($r/@event) != ''">
      <xsl:value-of select="$r/@event"/><xsl:text>  </xsl:text>
    </xsl:if>
    <xsl:value-of select="$r/@date"/>
    <xsl:if test="normalize-space($r/@date) = ''"><xsl:value-of select="$dateShort"/></xsl:if>
  </xsl:template>

  <!-- one parent: its own values as heading, then one table a record kind -->
  <xsl:template name="group">
    <xsl:variable name="parent" select="."/>
    <xsl:variable name="heading">
      <xsl:for-each select="@*[normalize-space(.) != ''][not(starts-with(name(), 'head'))]">
        <xsl:value-of select="."/><xsl:text>   </xsl:text>
      </xsl:for-each>
      <xsl:for-each select="*[not(*)][count(. | $records) != count($records)][normalize-space(.) != '']">
        <xsl:value-of select="."/><xsl:text>   </xsl:text>
      </xsl:for-each>
    </xsl:variable>
    <xsl:if test="normalize-space($heading) != '' and count(. | /*) != 1">
      <fo:block font-weight="bold" font-size="10pt" space-before="4mm" keep-with-next="always">
        <xsl:value-of select="normalize-space($heading)"/>
      </fo:block>
    </xsl:if>
    <xsl:variable name="members"
        select="*[count(. | $records) = count($records)] | *[count(. | $wrappers) = count($wrappers)]/*"/>
    <xsl:for-each select="$members">
      <xsl:variable name="n" select="name()"/>
      <xsl:if test="generate-id(.) = generate-id($members[name() = $n][1])">
        <xsl:call-template name="table">
          <xsl:with-param name="rows" select="$members[name() = $n]"/>
        </xsl:call-template>
      </xsl:if>
    </xsl:for-each>
  </xsl:template>

  <xsl:template name="table">
    <xsl:param name="rows"/>
    <xsl:variable name="first" select="$rows[1]"/>
    <xsl:variable name="cols" select="$first/* | $first/@*[not($first/*)]"/>
    <fo:table table-layout="fixed" width="100%" border-collapse="collapse" space-before="2mm">
      <xsl:for-each select="$cols">
        <fo:table-column column-width="proportional-column-width(1)"/>
      </xsl:for-each>
      <fo:table-header>
        <fo:table-row background-color="#dddddd">
          <xsl:for-each select="$cols">
            <xsl:variable name="i" select="position()"/>
            <xsl:variable name="head" select="$first/../@*[name() = concat('head', $i)]"/>
            <fo:table-cell border="0.3pt solid #888888" padding="0.6mm">
              <fo:block font-weight="bold" wrap-option="wrap">
                <xsl:choose>
                  <xsl:when test="$head"><xsl:value-of select="$head"/></xsl:when>
                  <xsl:otherwise><xsl:value-of select="name()"/></xsl:otherwise>
                </xsl:choose>
              </fo:block>
            </fo:table-cell>
          </xsl:for-each>
        </fo:table-row>
      </fo:table-header>
      <fo:table-body>
        <xsl:for-each select="$rows">
          <xsl:variable name="row" select="."/>
          <fo:table-row keep-together.within-page="always">
            <xsl:for-each select="$cols">
              <xsl:variable name="c" select="name()"/>
              <xsl:variable name="p" select="count(preceding-sibling::*[name() = $c]) + 1"/>
              <fo:table-cell border="0.3pt solid #888888" padding="0.6mm">
                <fo:block wrap-option="wrap" hyphenate="false">
                  <xsl:value-of select="$row/*[name() = $c][position() = $p] | $row/@*[not($row/*)][name() = $c]"/>
                </fo:block>
              </fo:table-cell>
            </xsl:for-each>
          </fo:table-row>
        </xsl:for-each>
      </fo:table-body>
    </fo:table>
  </xsl:template>

</xsl:stylesheet>
