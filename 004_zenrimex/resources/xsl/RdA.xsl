<?xml version="1.0" encoding="UTF-8"?>
<!-- PMML association rules as an HTML page -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:key name="item" match="Item" use="@id"/>
  <xsl:key name="itemset" match="Itemset" use="@id"/>

  <xsl:template match="/">
    <xsl:variable name="m" select="//AssociationModel"/>
    <html>
      <head><title>Association rules <xsl:value-of select="$m/@modelName"/></title></head>
      <body>
        <h1>Association rules <xsl:value-of select="$m/@modelName"/></h1>
        <p>Algorithm <xsl:value-of select="$m/@algorithmName"/>;
          minimum support <xsl:value-of select="$m/@minimumSupport"/>, minimum confidence <xsl:value-of select="$m/@minimumConfidence"/>;
          <xsl:value-of select="$m/@numberOfTransactions"/> transactions, <xsl:value-of select="$m/@numberOfItemsets"/> itemsets,
          <xsl:value-of select="$m/@numberOfRules"/> rules</p>
        <h2>Rules</h2>
        <table border="1">
          <tr><th>Body</th><th>Head</th><th>Support</th><th>Confidence</th></tr>
          <xsl:for-each select="$m/AssociationRule">
            <tr>
              <td><xsl:apply-templates select="key('itemset', @antecedent)"/></td>
              <td><xsl:apply-templates select="key('itemset', @consequent)"/></td>
              <td><xsl:value-of select="@support"/></td>
              <td><xsl:value-of select="@confidence"/></td>
            </tr>
          </xsl:for-each>
        </table>
        <h2>Itemsets</h2>
        <table border="1">
          <tr><th>Id</th><th>Items</th><th>Support</th></tr>
          <xsl:for-each select="$m/Itemset">
            <tr><td><xsl:value-of select="@id"/></td><td><xsl:apply-templates select="."/></td><td><xsl:value-of select="@support"/></td></tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="Itemset">
    <xsl:text>{ </xsl:text>
    <xsl:for-each select="ItemRef">
      <xsl:value-of select="key('item', @itemRef)/@value"/>
      <xsl:if test="position() != last()">, </xsl:if>
    </xsl:for-each>
    <xsl:text> }</xsl:text>
  </xsl:template>
</xsl:stylesheet>
