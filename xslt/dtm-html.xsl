<?xml version="1.0" encoding="UTF-8"?>
<!-- dtm-html: the records of the XML as HTML tables (see common/html.xsl). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="common/html.xsl"/>
</xsl:stylesheet>
