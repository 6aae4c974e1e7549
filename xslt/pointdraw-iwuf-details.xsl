<?xml version="1.0" encoding="UTF-8"?>
<!-- pointdraw-iwuf-details: the records of the XML as tables, landscape (see common/table.xsl). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="common/table.xsl"/>
  <xsl:param name="orientation" select="'landscape'"/>
</xsl:stylesheet>
