<?xml version="1.0" encoding="UTF-8"?>
<!-- A PMML clustering as an HTML page -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/">
    <xsl:variable name="m" select="//ClusteringModel"/>
    <html>
      <head><title>Clustering <xsl:value-of select="$m/@modelName"/></title></head>
      <body>
        <h1>Clustering <xsl:value-of select="$m/@modelName"/></h1>
        <p>Algorithm <xsl:value-of select="$m/@algorithmName"/>; <xsl:value-of select="$m/@numberOfClusters"/> clusters;
          <xsl:value-of select="$m/@modelClass"/>; measure <xsl:value-of select="$m/ComparisonMeasure/@kind"/>
          <xsl:text> </xsl:text><xsl:value-of select="name($m/ComparisonMeasure/*[last()])"/></p>
        <table border="1">
          <tr>
            <th>Cluster</th>
            <th>Center (<xsl:for-each select="$m/ClusteringField"><xsl:value-of select="@field"/><xsl:if test="position() != last()">, </xsl:if></xsl:for-each>)</th>
            <th>Statistics</th>
          </tr>
          <xsl:for-each select="$m/Cluster">
            <tr>
              <td><xsl:value-of select="@name"/></td>
              <td><xsl:value-of select="Array"/></td>
              <td>
                <xsl:for-each select="Partition/PartitionFieldStats">
                  <xsl:value-of select="@field"/>:
                  <xsl:for-each select="NumericInfo">mean <xsl:value-of select="@mean"/>, deviation <xsl:value-of select="@standardDeviation"/></xsl:for-each>
                  <xsl:value-of select="Array"/><br/>
                </xsl:for-each>
              </td>
            </tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
