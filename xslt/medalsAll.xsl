<?xml version="1.0" encoding="UTF-8"?>
<!-- medalsAll: medal table of the List_of_medals XML, portrait (see common/medals.xsl). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="common/medals.xsl"/>
  <xsl:param name="orientation" select="'portrait'"/>
</xsl:stylesheet>
