<?xml version="1.0" encoding="UTF-8"?>
<!-- resultsITFPoland: the result list by category, landscape (see common/results.xsl). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="common/results.xsl"/>
  <xsl:param name="orientation" select="'landscape'"/>
</xsl:stylesheet>
