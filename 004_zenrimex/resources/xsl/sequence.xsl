<?xml version="1.0" encoding="UTF-8"?>
<!-- PMML sequences and sequence rules as an HTML page -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>
  <xsl:key name="item" match="Item" use="@id"/>
  <xsl:key name="itemset" match="Itemset" use="@id"/>
  <xsl:key name="sequence" match="Sequence" use="@id"/>

  <xsl:template match="/">
    <xsl:variable name="m" select="//SequenceModel"/>
    <html>
      <head><title>Sequences <xsl:value-of select="$m/@modelName"/></title></head>
      <body>
        <h1>Sequences <xsl:value-of select="$m/@modelName"/></h1>
        <p>Algorithm <xsl:value-of select="$m/@algorithmName"/>; minimum support <xsl:value-of select="$m/@minimumSupport"/>;
          <xsl:value-of select="$m/@numberOfTransactions"/> transactions, <xsl:value-of select="$m/@numberOfSequences"/> sequences,
          <xsl:value-of select="$m/@numberOfRules"/> rules</p>
        <h2>Sequences</h2>
        <table border="1">
          <tr><th>Id</th><th>Sequence</th><th>Support</th></tr>
          <xsl:for-each select="$m/Sequence">
            <tr><td><xsl:value-of select="@id"/></td><td><xsl:apply-templates select="."/></td><td><xsl:value-of select="@support"/></td></tr>
          </xsl:for-each>
        </table>
        <xsl:if test="$m/SequenceRule">
          <h2>Rules</h2>
          <table border="1">
            <tr><th>Antecedent</th><th>Consequent</th><th>Support</th><th>Confidence</th></tr>
            <xsl:for-each select="$m/SequenceRule">
              <tr>
                <td><xsl:apply-templates select="key('sequence', AntecedentSequence/SequenceReference/@seqId)"/></td>
                <td><xsl:apply-templates select="key('sequence', ConsequentSequence/SequenceReference/@seqId)"/></td>
                <td><xsl:value-of select="@support"/></td>
                <td><xsl:value-of select="@confidence"/></td>
              </tr>
            </xsl:for-each>
          </table>
        </xsl:if>
      </body>
    </html>
  </xsl:template>

  <xsl:template match="Sequence">
    <xsl:for-each select="SetReference">
      <xsl:text>{ </xsl:text>
      <xsl:for-each select="key('itemset', @setId)/ItemRef">
        <xsl:value-of select="key('item', @itemRef)/@value"/>
        <xsl:if test="position() != last()">, </xsl:if>
      </xsl:for-each>
      <xsl:text> }</xsl:text>
      <xsl:if test="position() != last()"> &#8594; </xsl:if>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
