<?xml version="1.0" encoding="UTF-8"?>
<!-- A PMML hierarchy (taxonomy) as an HTML page: its member-group rows -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/">
    <xsl:variable name="t" select="//Taxonomy"/>
    <html>
      <head><title>Hierarchy <xsl:value-of select="$t/@name"/></title></head>
      <body>
        <h1>Hierarchy <xsl:value-of select="$t/@name"/></h1>
        <p>Root: <xsl:value-of select="$t/ChildParent/@x-RootName"/></p>
        <table border="1">
          <tr><th>Member</th><th>Group</th></tr>
          <xsl:for-each select="$t/ChildParent/InlineTable/Extension/row">
            <tr><td><xsl:value-of select="@member"/></td><td><xsl:value-of select="@group"/></td></tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
