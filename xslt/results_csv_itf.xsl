<?xml version="1.0" encoding="UTF-8"?>
<!-- results_csv_itf: the result list as ";" separated lines (see common/results-csv.xsl). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="common/results-csv.xsl"/>
</xsl:stylesheet>
