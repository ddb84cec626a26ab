<?xml version="1.0" encoding="UTF-8"?>
<!-- A ZENRIMEX scalar as an HTML page -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:template match="/">
    <html>
      <head><title>Scalar</title></head>
      <body>
        <h1>Scalar</h1>
        <table border="1">
          <tr><th>Type</th><th>Value</th></tr>
          <xsl:for-each select="//ZENRIMEX_SCALAR">
            <tr><td><xsl:value-of select="@type"/></td><td><xsl:value-of select="@value"/></td></tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
