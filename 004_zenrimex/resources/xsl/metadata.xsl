<?xml version="1.0" encoding="UTF-8"?>
<!-- The header of a ZENRIMEX table (or preprocessing table) as an HTML page.
     file_xml: name of the header file; data_file: page of the rows. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:param name="file_xml"/>
  <xsl:param name="data_file"/>

  <xsl:template match="/">
    <html>
      <head><title>Table <xsl:value-of select="//SCHEMA/@logical_name"/></title></head>
      <body>
        <h1>Table <xsl:value-of select="//SCHEMA/@logical_name"/></h1>
        <p>Header: <xsl:value-of select="$file_xml"/>
          <xsl:if test="$data_file != ''">
            - Rows: <a href="{$data_file}"><xsl:value-of select="//ZENRIMEX_TABLE/@data_file"/></a>
          </xsl:if>
        </p>
        <xsl:apply-templates select="//SCHEMA | //PPSCHEMA | //HISTORY"/>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="SCHEMA | PPSCHEMA">
    <h2><xsl:choose><xsl:when test="name() = 'SCHEMA'">Schema</xsl:when><xsl:otherwise>Metadata schema</xsl:otherwise></xsl:choose></h2>
    <p><xsl:value-of select="@number_of_attributes"/> attributes, <xsl:value-of select="@number_of_instances"/> rows</p>
    <table border="1">
      <tr><th>Attribute</th><th>Type</th><th>Missing</th><th>Statistics</th><th>Taxonomy</th></tr>
      <xsl:for-each select="ATTRIBUTE">
        <tr>
          <td><xsl:value-of select="@name"/></td>
          <td><xsl:value-of select="@type"/></td>
          <td><xsl:value-of select="@number_of_missing"/></td>
          <td>
            <xsl:for-each select="NUMERIC_DESCRIPTION">
              mean <xsl:value-of select="@mean"/>, variance <xsl:value-of select="@variance"/>,
              min <xsl:value-of select="@min"/>, max <xsl:value-of select="@max"/>
            </xsl:for-each>
            <xsl:for-each select="NOMINAL_DESCRIPTION/VALUE">
              <xsl:value-of select="@value"/> (<xsl:value-of select="@cardinality"/>, <xsl:value-of select="@cardinality_perc"/>)<br/>
            </xsl:for-each>
          </td>
          <td><xsl:value-of select="TAXONOMY/@name"/></td>
        </tr>
      </xsl:for-each>
    </table>
  </xsl:template>

  <xsl:template match="HISTORY">
    <h2>Preprocessing history</h2>
    <ol>
      <xsl:for-each select="PREPROCESSING_TASK">
        <li><xsl:value-of select="@operation_name"/>: <xsl:value-of select="@description"/></li>
      </xsl:for-each>
    </ol>
  </xsl:template>
</xsl:stylesheet>
